/*
 * Shows one group's products as a paged list inside a scrollable layout, with an optional
 * left-hand category column. newInstance writes the layout, parent detail screen, bar type, show
 * type, categories and group id straight into fields, and initWidget relies on all of them.
 * initWidget builds the views and passes this fragment to the listeners and to ProductHandler.
 * getDetail sends a JSON request with that handler, and the callback classes use the static
 * accessors to change currPage, sortId, count and the loading flag, to start loads, and to hand
 * pages to setData. currPage, sortId and itemList are shared by the requests and setData, so a
 * reset to page 1 makes the next delivered page replace the list.
 */
package cn.cyrenia.vertify.activity.free.dyn;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.cyrenia.ckj10838979.HQCHApplication;
import cn.cyrenia.ckj10838979.R;
import cn.cyrenia.ckj10838979.YYGYContants;
import cn.cyrenia.mcd.util.FunctionPublic;
import cn.cyrenia.mcd.util.PublicUtil;
import cn.cyrenia.mcd.vo.buy.BuyCarsVo;
import cn.cyrenia.mcd.vo.dyn.DynProductReturnVo;
import cn.cyrenia.mcd.widget.PinnedHeaderListView.ScrollAbleFragment;
import cn.cyrenia.mcd.widget.PinnedHeaderListView.ScrollableHelper;
import cn.cyrenia.mcd.widget.PinnedHeaderListView.ScrollableLayout;
import cn.cyrenia.mcd.widget.PullDownListViewAutoLoad;
import cn.cyrenia.vertify.adapter.ShopProductFragmentCardAdapter;
import cn.cyrenia.vertify.adapter.ShopProductFragmentLeftAdapter;
import cn.cyrenia.vertify.adapter.ShopProductFragmentListAdapter;
import cn.cyrenia.vertify.adapter.ShopProductFragmentNineAdapter;
import cn.cyrenia.vertify.adapter.TempBaseAdapter;
import cn.cyrenia.vertify.network.request.WebServicePool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import unnamed.FragmentControlsListener;
import unnamed.LeftItemClickListener;
import unnamed.ProductHandler;
import unnamed.RightScrollListener;

/**
 * 商品明细Fragment
 */
public class ShopProductFragment extends ScrollAbleFragment implements ScrollableHelper.ScrollableContainer {
    /**
     * Right-hand product list; it carries the optional header, the footer and the scroll listener,
     * and it is the view returned by getScrollableView.
     */
    private PullDownListViewAutoLoad lv_Right;

    private LinearLayout ll_left, ll_root;
    private LinearLayout.LayoutParams lp;
    private ListView lv_left;

    /**
     * Set by newInstance for this fragment alone.
     */
    private ArrayList<BuyCarsVo> mCarsVos;
    private TempBaseAdapter rightAdapter;
    private ShopProductFragmentLeftAdapter leftAdapter;
    private Context context;
    private ProductHandler handler;

    private static final int GETDETAIL_WHAT = 1;
    private final String METHOD_GETDETAIL = "searchProduct_new";

    private String mBarType, mShowType;

    private float mLastY;

    private static final int THRESHOLD_Y_LIST_VIEW = -20;

    private ArrayList<DynProductReturnVo> itemList = new ArrayList<DynProductReturnVo>();
    /**
     * Page number sent by the next getDetail; setData advances it only when a non-empty page
     * arrives.
     */
    private int currPage = 1;
    /**
     * count holds the total item count as text, set through setCount and parsed in setData. sortId
     * starts empty and initWidget sets it to the first category's id.
     */
    private String count, sortId = "";

    private ScrollableLayout mScrollableLayout;
    private DynShopDetail dynShopDetail;

    private String groupId; //用来查询商品列表

    private View view, footView, headView;
    private int total_index, last_index;

    private TextView tv_headTitle;

    private View view_top;

    private View view_blank;

    // 供监听器与回调类访问的方法
    public static int resetPage(ShopProductFragment fragment, int page) {
        // Whatever page is passed, currPage becomes 1 and 1 is returned.
        fragment.currPage = 1;
        return 1;
    }

    public static TextView getHeadTitle(ShopProductFragment fragment) {
        return fragment.tv_headTitle;
    }

    public static String setSortId(ShopProductFragment fragment, String sortId) {
        fragment.sortId = sortId;
        return sortId;
    }

    /**
     * Returns the fragment's own category list, not a copy.
     */
    public static ArrayList getCarsVos(ShopProductFragment fragment) {
        return fragment.mCarsVos;
    }

    public static void deliverData(ShopProductFragment fragment, ArrayList list) {
        fragment.setData(list);
    }

    public static boolean resetLoading(ShopProductFragment fragment, boolean loading) {
        // Always clears the loading flag and returns false, whatever value is passed.
        fragment.isLoadding = false;
        return false;
    }

    public static ShopProductFragmentLeftAdapter getLeftAdapter(ShopProductFragment fragment) {
        return fragment.leftAdapter;
    }

    public static String setCount(ShopProductFragment fragment, String count) {
        fragment.count = count;
        return count;
    }

    public static void loadDetail(ShopProductFragment fragment, int what) {
        // Always loads with GETDETAIL_WHAT; the what argument is not used.
        fragment.getDetail(GETDETAIL_WHAT);
    }

    public static int setLastIndex(ShopProductFragment fragment, int last_index) {
        fragment.last_index = last_index;
        return last_index;
    }

    public static View getViewTop(ShopProductFragment fragment) {
        return fragment.view_top;
    }

    public static int getLastIndex(ShopProductFragment fragment) {
        return fragment.last_index;
    }

    public static int setTotalIndex(ShopProductFragment fragment, int total_index) {
        fragment.total_index = total_index;
        return total_index;
    }

    public static int getTotalIndex(ShopProductFragment fragment) {
        return fragment.total_index;
    }

    /**
     * Fills the new fragment's fields, so initWidget and setData read these values rather than
     * fragment arguments.
     */
    public static ShopProductFragment newInstance(ScrollableLayout scrollableLayout, DynShopDetail dynShopDetail, String barType, String type, ArrayList<BuyCarsVo> carVos, String groupId) {
        ShopProductFragment fragment = new ShopProductFragment();
        fragment.mScrollableLayout = scrollableLayout;
        fragment.dynShopDetail = dynShopDetail;
        fragment.mBarType = barType;
        fragment.mShowType = type;
        fragment.mCarsVos = carVos;
        fragment.groupId = groupId;

        return fragment;
    }

    private boolean isViewCreated;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.dyn_3015, container, false);
        initWidget();
        isViewCreated = true;
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // isViewCreated keeps a visibility change that comes before onCreateView from calling
        // getDetail while handler is still null. currPage goes back to 1 so the page that arrives
        // replaces the old list instead of being appended.
        if (isVisibleToUser && isViewCreated) {
            // 防止多次请求, 在fragment切换时执行加载
            currPage = 1;
            getDetail(GETDETAIL_WHAT);
        }
    }

    private boolean isLoadding = false;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Covers a fragment that is already visible when created, because its earlier
        // setUserVisibleHint call ran before the view existed and skipped the load.
        if (getUserVisibleHint() && !isLoadding) {
            isLoadding = true;
            getDetail(GETDETAIL_WHAT);
        }
    }

    private void initWidget() {
        // dynShopDetail and mCarsVos must already be set by newInstance; a null mCarsVos fails at
        // the size checks below.
        LayoutInflater inflater = (LayoutInflater) dynShopDetail.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ll_left = view.findViewById(R.id.ll_left);
        headView = inflater.inflate(R.layout.dyn_3020, null);
        footView = inflater.inflate(R.layout.foot_3005, null);
        tv_headTitle = headView.findViewById(R.id.tv_title);
        view_blank = headView.findViewById(R.id.view_blank);

        context = getContext();

        lv_left = view.findViewById(R.id.lv_left);
        lv_Right = view.findViewById(R.id.lv_right);
        view_top = view.findViewById(R.id.view_top);
        // The first category is the default sort, so the first request filters by its id.
        if (mCarsVos.size() > 0) {
            sortId = mCarsVos.get(0).getId();
        }
        // Bar type "1" hides the left column and never attaches headView; in that case the header
        // visibility changes in setData have no visible effect.
        if ("1".equals(mBarType)) {
            ll_left.setVisibility(View.GONE);
            lv_left.setVisibility(View.GONE);
        } else {
            lv_Right.addHeaderView(headView);
            // The header title and the "1" type mark are set only when there are at least two
            // categories.
            if (mCarsVos.size() > 1) {
                mCarsVos.get(0).setType("1");
                tv_headTitle.setText("" + mCarsVos.get(0).getName());
            }
            leftAdapter = new ShopProductFragmentLeftAdapter(context, mCarsVos);
            lv_left.setAdapter(leftAdapter);
            lv_left.setVisibility(View.VISIBLE);

            lv_left.setOnItemClickListener(new LeftItemClickListener(this));
        }

        // The footer stays hidden until setData finds that every item is loaded.
        lv_Right.addFooterView(footView);

        footView.setVisibility(View.GONE);
        dynShopDetail.setFragmentControls(new FragmentControlsListener(this));

        lv_Right.setVerticalScrollBarEnabled(false);
        lv_Right.setScrollingCacheEnabled(false);
        lv_Right.setFooterDividersEnabled(false);

        // The handler is created at the end of initWidget, so getDetail is called only after the
        // view exists.
        handler = new ProductHandler(this, null);
        lv_Right.setOnScrollListener(new RightScrollListener(this));
    }

    private void getDetail(int what) {
        // The request body is page-based with 10 items per page and is filtered by group and the
        // current sortId. PublicUtil.map2Json turns it into JSON, and the what code and handler go
        // with the request.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("appId", "YOUR_APP_ID");
        map.put("groupId", groupId);
        map.put("sortId", sortId);
        map.put("currPage", this.currPage);
        map.put("pageSize", 10);
        WebServicePool pool = new WebServicePool(what, handler, "json", PublicUtil.map2Json(map), "http://ws.app.example", YYGYContants.DYN_SUBURL_PRODUCT, METHOD_GETDETAIL);
        pool.doRequest(pool);
    }

    private void setData(ArrayList<DynProductReturnVo> list) {
        // Page 1 means a fresh load, such as a new sort or a visibility change, so the old items
        // are dropped.
        if (this.currPage == 1) {
            this.itemList.clear();
        }

        // Example: with currPage 1 and 10 items delivered, the list holds 10 items and the next
        // request asks for page 2. A null or empty page leaves both the list and currPage as they
        // were.
        if (list != null && list.size() > 0) {
            this.itemList.addAll(list);
            this.currPage++;
        }

        // The adapter is built once and given itemList itself, so later pages only need
        // notifyDataSetChanged. mShowType is read only here: 1 gives a plain list, 2 a nine-cell
        // adapter, 3 cards (with side margins when bar type is "2"), and any other value the plain
        // list.
        if (rightAdapter == null) {
            switch (FunctionPublic.str2int(mShowType)) {
                case 1:
                    rightAdapter = new ShopProductFragmentListAdapter(context, this.itemList);
                    lv_Right.setDividerHeight(0);
                    break;
                case 2:
                    if (!"1".equals(mBarType)) {
                        lv_Right.setBackgroundResource(R.drawable.listview_bg);
                    } else {
                        lv_Right.setBackgroundResource(R.drawable.listview_bg_full);
                    }
                    rightAdapter = new ShopProductFragmentNineAdapter(context, this.itemList);
                    break;
                case 3:
                    if ("2".equals(mBarType)) {
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) lv_Right.getLayoutParams();
                        params.leftMargin = PublicUtil.dip2px(10);
                        params.rightMargin = PublicUtil.dip2px(10);
                        lv_Right.setLayoutParams(params);
                        view_blank.setVisibility(View.GONE);
                        lv_Right.setBackgroundResource(R.drawable.listview_bg);
                    } else {
                        view_blank.setVisibility(View.VISIBLE);
                        lv_Right.setBackgroundResource(R.drawable.listview_bg_full);
                    }
                    rightAdapter = new ShopProductFragmentCardAdapter(context, this.itemList, mBarType);
                    lv_Right.setDividerHeight(0);
                    break;
                default:
                    rightAdapter = new ShopProductFragmentListAdapter(context, this.itemList);
                    break;
            }
            lv_Right.setAdapter(rightAdapter);
        } else {
            rightAdapter.notifyDataSetChanged();
        }

        // With nothing loaded, the header and footer are hidden and a "no content" toast appears.
        if (this.itemList.size() == 0) {
            HQCHApplication.instance.initToast("暂无内容", Toast.LENGTH_SHORT);
            footView.setVisibility(View.GONE);
            headView.setVisibility(View.GONE);
        } else {
            headView.setVisibility(View.VISIBLE);
        }

        if ((this.itemList != null) && (this.itemList.size() > 0)) {
            // onFootNodata receives the total from count and the loaded size. The footer shows
            // only when they match, for example count "25" with 25 items loaded; with 20 loaded it
            // stays hidden.
            lv_Right.onFootNodata(FunctionPublic.str2int(this.count), this.itemList.size());
            if (FunctionPublic.str2int(this.count) == this.itemList.size() && this.itemList.size() != 0) {
                footView.setVisibility(View.VISIBLE);
            } else {
                footView.setVisibility(View.GONE);
            }

        } else {
            lv_Right.onFootNodata(0, 0);
        }
    }

    @Override
    public View getScrollableView() {
        // Returns the right-hand list to ScrollableHelper as this fragment's scrollable view.
        return lv_Right;
    }

}
