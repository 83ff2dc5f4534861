/*
 * Builds the shop screen in code: a coloured top bar with the shop title and a search label, above
 * a container that will hold the product fragment. load posts a getShopDetail request through
 * WebServicePool on a worker thread; its main-looper handler parses the reply, sets the title and
 * category list, and adds a ShopProductFragment into the container. Tapping search opens
 * ShopSearchAct with the groupId from the reply; tapping the title calls toTop on the
 * FragmentControlsListener, which does nothing until setFragmentControls is called.
 */
package cn.cyrenia.vertify.activity.free.dyn;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.cyrenia.ckj10838979.HQCHApplication;
import cn.cyrenia.ckj10838979.YYGYContants;
import cn.cyrenia.mcd.util.FunctionPublic;
import cn.cyrenia.mcd.util.PublicUtil;
import cn.cyrenia.mcd.vo.buy.BuyCarsVo;
import cn.cyrenia.mcd.widget.PinnedHeaderListView.ScrollableLayout;
import cn.cyrenia.vertify.network.request.WebServicePool;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import unnamed.FragmentControlsListener;

/**
 * 店铺页: 顶栏 (店名, 搜索入口) 和装商品 Fragment 的 ScrollableLayout
 */
public class DynShopDetail extends LinearLayout implements View.OnClickListener {
    private final TextView tv_title, tv_search;
    private final ScrollableLayout scrollableLayout;
    /**
     * Null until setFragmentControls is called; title taps are ignored meanwhile.
     */
    private FragmentControlsListener fragmentControls;
    /**
     * Set from the server reply, not from load's argument, so it holds the resolved shop even when
     * load got an empty id; it is null until the reply arrives and is then passed as the search
     * extra.
     */
    private String groupId;

    public DynShopDetail(Context context) {
        super(context);
        setOrientation(VERTICAL);
        LinearLayout topBar = new LinearLayout(context);
        // An empty configured colour falls back to the application's default colour.
        FunctionPublic.setBackgroundColor(HQCHApplication.PERSIONCENTER_TOP_COLOR, topBar);
        int padding = PublicUtil.dip2px(12);
        topBar.setPadding(padding, padding, padding, padding);
        tv_title = new TextView(context);
        tv_title.setTextColor(Color.WHITE);
        tv_title.setOnClickListener(this);
        // Zero width with weight 1 lets the title take all the space the search label leaves.
        topBar.addView(tv_title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        tv_search = new TextView(context);
        tv_search.setText("搜索");
        tv_search.setTextColor(Color.WHITE);
        tv_search.setOnClickListener(this);
        topBar.addView(tv_search);
        addView(topBar);
        scrollableLayout = new ScrollableLayout(context);
        // The fragment transaction adds into the container by id, so it needs a generated id
        // before showShop runs.
        scrollableLayout.setId(View.generateViewId());
        addView(scrollableLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** 取店铺 (groupId 为空时取第一个), 再放入它的商品 Fragment */
    public void load(String groupId) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("appId", "YOUR_APP_ID");
        map.put("groupId", groupId);
        // Bound to the main looper so the reply, sent from the worker thread, can safely touch
        // views.
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // A null obj means the request threw or returned a status other than 200.
                if (msg.obj != null) {
                    try {
                        showShop(new JSONObject((String) msg.obj));
                        return;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Both a failed request and unparseable or incomplete JSON end here.
                HQCHApplication.instance.initToast("网络异常", Toast.LENGTH_SHORT);
            }
        };
        // what is 1, and the JSON text goes out as the form field named json.
        WebServicePool pool = new WebServicePool(1, handler, "json", PublicUtil.map2Json(map), "http://ws.app.example", YYGYContants.DYN_SUBURL_PRODUCT, "getShopDetail");
        // doRequest starts a new thread running this pool, so load returns at once.
        pool.doRequest(pool);
    }

    private void showShop(JSONObject shop) throws JSONException {
        // getString throws on a missing groupId before any view changes, sending the handler to
        // its error toast.
        groupId = shop.getString("groupId");
        tv_title.setText(shop.optString("name"));
        ArrayList<BuyCarsVo> carsVos = new ArrayList<BuyCarsVo>();
        // A missing list throws after groupId and title are already set, so the error toast
        // appears without any fragment.
        JSONArray list = shop.getJSONArray("list");
        for (int i = 0; i < list.length(); i++) {
            // Each category starts with type "0", unselected; both id and name are required.
            carsVos.add(new BuyCarsVo(list.getJSONObject(i).getString("id"), list.getJSONObject(i).getString("name")));
        }
        // barType and showType come from the reply, empty when absent, along with this view and
        // the container.
        ShopProductFragment fragment = ShopProductFragment.newInstance(scrollableLayout, this, shop.optString("barType"), shop.optString("showType"), carsVos, groupId);
        ((Activity) getContext()).getFragmentManager().beginTransaction().add(scrollableLayout.getId(), fragment).commit();
    }

    public void setFragmentControls(FragmentControlsListener fragmentControls) {
        this.fragmentControls = fragmentControls;
    }

    @Override
    public void onClick(View v) {
        // Any other click comes from the title, the only other view with this listener.
        if (v == tv_search) {
            getContext().startActivity(new Intent(getContext(), ShopSearchAct.class).putExtra("groupId", groupId));
        } else if (fragmentControls != null) {
            fragmentControls.toTop();
        }
    }
}
