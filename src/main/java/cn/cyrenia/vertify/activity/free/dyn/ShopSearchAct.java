/*
 * Runs a keyword product search inside one group, whose id comes from the launching intent, and
 * shows the results in a pull-down list that loads 20 items per page. The key, touch and
 * foot-refresh listeners receive this activity and use the static accessors to set the keyword,
 * reset the page, start loads and reach the history views and margins. getDetail posts the request
 * with SearchHandler, and results come back through deliverData to setData. The history panel
 * (ll_Root) is hidden once results arrive or when the history is cleared.
 */
package cn.cyrenia.vertify.activity.free.dyn;

import android.content.Context;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.cyrenia.ckj10838979.HQCHApplication;
import cn.cyrenia.ckj10838979.R;
import cn.cyrenia.ckj10838979.YYGYContants;
import cn.cyrenia.mcd.util.FunctionPublic;
import cn.cyrenia.mcd.util.PublicUtil;
import cn.cyrenia.mcd.vo.dyn.Dyn3012SearchHistoryVo;
import cn.cyrenia.mcd.vo.dyn.DynProductReturnVo;
import cn.cyrenia.mcd.widget.LoadDataProgress;
import cn.cyrenia.mcd.widget.PullDownListView;
import cn.cyrenia.vertify.activity.BaseAct;
import cn.cyrenia.vertify.adapter.ShopProductFragmentListAdapter;
import cn.cyrenia.vertify.base.ClientInitInfoHelpler;
import cn.cyrenia.vertify.network.request.WebServicePool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import unnamed.FootRefreshListener;
import unnamed.SearchHandler;
import unnamed.SearchKeyListener;
import unnamed.SearchTouchListener;

/**
 * 商品搜索
 *
 */
public class ShopSearchAct extends BaseAct implements View.OnClickListener {

    private LinearLayout ll_topbg, ll_Root;
    private TextView tv_cancel;

    private ImageView iv_delete;
    private EditText et_search;
    private PullDownListView listView;
    private LoadDataProgress load;

    private ClientInitInfoHelpler infoHelpler;
    private String shopSearcgHistory;
    private ArrayList<Dyn3012SearchHistoryVo> historyList;

    private static final int GETDETAIL_WHAT = 1;
    private final String METHOD_GETDETAIL = "searchProduct_new";
    /**
     * Page number for the next search request; setData moves it on only when results are
     * delivered.
     */
    private int currPage = 1;

    private String groupId;
    private String keyWord;
    private String count;

    private ShopProductFragmentListAdapter adapter;
    private ArrayList<LinearLayout> linArray = new ArrayList<LinearLayout>();

    private SearchHandler handler;

    /**
     * Starts empty and is read and written only through getNewText and setNewText.
     */
    private String newText = "";

    /**
     * Converted from dp to pixels once, when the activity object is built, and handed out through
     * the getMargin accessors.
     */
    private int margin_5 = PublicUtil.dip2px(5);
    private int margin_30 = PublicUtil.dip2px(30);
    private int margin_20 = PublicUtil.dip2px(20);

    private ArrayList<String> itemList_history = new ArrayList<String>();
    private ArrayList<DynProductReturnVo> itemList = new ArrayList<DynProductReturnVo>();

    // 供监听器与回调类访问的方法
    public static int resetPage(ShopSearchAct act, int page) {
        // Always resets to page 1, whatever page is passed.
        act.currPage = 1;
        return 1;
    }

    public static EditText getSearchEditText(ShopSearchAct act) {
        return act.et_search;
    }

    public static void showToast(ShopSearchAct act, String text) {
        act.initToast(text);
    }

    public static void deliverData(ShopSearchAct act, ArrayList list) {
        act.setData(list);
    }

    public static LoadDataProgress getLoad(ShopSearchAct act) {
        return act.load;
    }

    public static String setKeyWord(ShopSearchAct act, String keyWord) {
        act.keyWord = keyWord;
        return keyWord;
    }

    public static void loadDetail(ShopSearchAct act, int what) {
        act.getDetail(GETDETAIL_WHAT);
    }

    public static PullDownListView getListView(ShopSearchAct act) {
        return act.listView;
    }

    public static String setNewText(ShopSearchAct act, String newText) {
        act.newText = newText;
        return newText;
    }

    public static ClientInitInfoHelpler getInfoHelpler(ShopSearchAct act) {
        return act.infoHelpler;
    }

    public static String setShopSearcgHistory(ShopSearchAct act, String shopSearcgHistory) {
        act.shopSearcgHistory = shopSearcgHistory;
        return shopSearcgHistory;
    }

    public static String getNewText(ShopSearchAct act) {
        return act.newText;
    }

    public static String setCount(ShopSearchAct act, String count) {
        act.count = count;
        return count;
    }

    public static ArrayList getHistoryItems(ShopSearchAct act) {
        return act.itemList_history;
    }

    public static String getShopSearcgHistory(ShopSearchAct act) {
        return act.shopSearcgHistory;
    }

    public static LinearLayout getRootLayout(ShopSearchAct act) {
        return act.ll_Root;
    }

    public static ArrayList getLinArray(ShopSearchAct act) {
        return act.linArray;
    }

    public static Context contextOf(ShopSearchAct act) {
        // Returns the mContext field inherited from BaseAct.
        return act.mContext;
    }

    public static int getMargin30(ShopSearchAct act) {
        return act.margin_30;
    }

    public static int getMargin5(ShopSearchAct act) {
        return act.margin_5;
    }

    public static int getMargin20(ShopSearchAct act) {
        return act.margin_20;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dyn_3011);
        // getStringExtra gives null when the extra is missing, and that null is sent as groupId.
        this.groupId = this.getIntent().getStringExtra("groupId");
        initWidget();
    }

    private void initWidget() {
        this.ll_topbg = this.findViewById(R.id.ll_topbg);
        this.et_search = this.findViewById(R.id.et_search);
        this.tv_cancel = this.findViewById(R.id.tv_cancel);

        this.iv_delete = this.findViewById(R.id.iv_delete);
        this.load = this.findViewById(R.id.header_load_rel);
        this.listView = this.findViewById(R.id.listview);
        this.ll_Root = this.findViewById(R.id.rootLayout);
        // The progress view starts hidden.
        this.load.hidden();

        infoHelpler = new ClientInitInfoHelpler(this, "YOUR_APP_ID");
        // The handler must exist before any listener can start a search, because getDetail passes
        // it to the request.
        this.handler = new SearchHandler(this, null);
        FunctionPublic.setBackgroundColor(HQCHApplication.PERSIONCENTER_TOP_COLOR, ll_topbg);
        this.tv_cancel.setOnClickListener(this);

        this.iv_delete.setOnClickListener(this);
        this.et_search.setOnKeyListener(new SearchKeyListener(this));
        this.listView.setonFootRefreshListener(new FootRefreshListener(this));
        this.et_search.setOnTouchListener(new SearchTouchListener(this, this.getWindowManager()));
    }

    /**
     * Measures text with a TextPaint whose size is FunctionPublic.scaleNumber(14), and returns the
     * width in pixels.
     */
    public float getTextWidth(Context context, String text, int textSize) {
        TextPaint textPaint = new TextPaint();
        textPaint.setTextSize(FunctionPublic.scaleNumber(14));
        return textPaint.measureText(text);
    }

    /**
     * Same endpoint and method as the product list, but filtered by keyword and 20 per page. The
     * keyword is sent even when it has never been set.
     */
    private void getDetail(int what) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("appId", "YOUR_APP_ID");
        map.put("groupId", groupId);
        map.put("keyword", keyWord);
        map.put("currPage", this.currPage);
        map.put("pageSize", 20);
        WebServicePool pool = new WebServicePool(what, handler, "json", PublicUtil.map2Json(map), "http://ws.app.example", YYGYContants.DYN_SUBURL_PRODUCT, METHOD_GETDETAIL);
        pool.doRequest(pool);
    }

    private void setData(ArrayList<DynProductReturnVo> list) {
        // Any delivered result, even an empty one, replaces the history panel with the results.
        this.ll_Root.setVisibility(View.GONE);
        if (this.currPage == 1) {
            this.itemList.clear();
        }

        // Example: currPage 1 and 20 results give 20 items, and the next foot refresh requests
        // page 2. An empty page does not advance the page.
        if (list != null && list.size() > 0) {
            this.itemList.addAll(list);
            this.currPage++;
        }

        // Built once on itemList, so later deliveries only refresh it.
        if (adapter == null) {
            adapter = new ShopProductFragmentListAdapter(this, this.itemList);
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }

        if (this.itemList.size() == 0) {
            HQCHApplication.instance.initToast("暂无内容", Toast.LENGTH_SHORT);
        }

        if ((this.itemList != null) && (this.itemList.size() > 0)) {
            // The parsed total and the loaded size let the list decide its footer state; with no
            // items it gets 0 and 0.
            this.listView.onFootNodata(FunctionPublic.str2int(this.count), this.itemList.size());
        } else {
            this.listView.onFootNodata(0, 0);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                this.finish();
                break;
            case R.id.iv_delete:
                // Only the stored history string is emptied; itemList_history and linArray keep
                // their entries.
                this.infoHelpler.setShopSearcgHistory("");
                this.ll_Root.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Attached to each history entry view; it reaches the activity through the act field of the
     * SearchTouchListener it was given.
     */
    public static class HistoryClickListener implements View.OnClickListener {
        final SearchTouchListener touchListener;

        public HistoryClickListener(SearchTouchListener touchListener) {
            this.touchListener = touchListener;
        }

        @Override
        public void onClick(View v) {
            // The tapped view's tag must be a String, or the cast throws. Resetting to page 1
            // makes setData replace the previous results.
            ShopSearchAct.setKeyWord(touchListener.act, (String) v.getTag());
            ShopSearchAct.resetPage(touchListener.act, 1);
            ShopSearchAct.loadDetail(touchListener.act, 1);
            PublicUtil.closeKeyBoard(touchListener.act);
        }
    }
}
