/*
 * Scroll listener that records the last visible and last existing row indexes on every scroll,
 * then calls loadDetail with 1 when scrolling stops with the final row in view.
 */
package unnamed;

import android.widget.AbsListView;

import cn.cyrenia.vertify.activity.free.dyn.ShopProductFragment;

/** 滚动停在最后一行时加载下一页 */
public class RightScrollListener implements AbsListView.OnScrollListener {
    private final ShopProductFragment fragment;

    public RightScrollListener(ShopProductFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Example: first 10 with 6 visible in 16 rows gives last visible 15 and total index 15,
        // equal, so the end is reached.
        ShopProductFragment.setLastIndex(fragment, firstVisibleItem + visibleItemCount - 1);
        ShopProductFragment.setTotalIndex(fragment, totalItemCount - 1);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Checked only when scrolling settles, so one fling to the end asks for one load, not one
        // per scroll frame.
        if (scrollState == SCROLL_STATE_IDLE && ShopProductFragment.getLastIndex(fragment) == ShopProductFragment.getTotalIndex(fragment)) {
            ShopProductFragment.loadDetail(fragment, 1);
        }
    }
}
