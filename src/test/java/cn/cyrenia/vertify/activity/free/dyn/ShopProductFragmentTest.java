/*
 * Drives the shop product page inside Main against the local server. The start helper waits until
 * the right-hand product list has an adapter. The tests then check category loading, paging on
 * scroll, the header that jumps to the top, category switching, the nine-grid layout of group 2,
 * and the toasts for empty and failed calls. Counts come from the wrapped adapter, so header and
 * footer rows are not counted.
 */
package cn.cyrenia.vertify.activity.free.dyn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.cyrenia.ckj10838979.HQCHApplication;
import cn.cyrenia.ckj10838979.Main;
import cn.cyrenia.ckj10838979.R;
import cn.cyrenia.ckj10838979.ShopServer;
import cn.cyrenia.vertify.adapter.ShopProductFragmentCardAdapter;
import cn.cyrenia.vertify.adapter.ShopProductFragmentNineAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ShopProductFragmentTest {

    @Before
    public void pointAtServer() throws Exception {
        ShopServer.pointAppAtIt();
    }

    private static Main start(Intent intent) throws Exception {
        Main main = Robolectric.buildActivity(Main.class, intent).setup().get();
        // Both checks are needed: findViewById gives null until the view is inflated, and products
        // gives null until the list has an adapter.
        ShopServer.await(() -> main.findViewById(R.id.lv_right) != null && products(main) != null);
        return main;
    }

    private static ListAdapter products(Main main) {
        HeaderViewListAdapter adapter = (HeaderViewListAdapter) ((ListView) main.findViewById(R.id.lv_right)).getAdapter();
        // The cast assumes lv_right carries header or footer views, so that ListView wraps its
        // adapter; the wrapped adapter counts products only.
        return adapter == null ? null : adapter.getWrappedAdapter();
    }

    @Test
    public void firstGroupLoadsCategoriesAndPages() throws Exception {
        Main main = start(new Intent());
        ListView lv_right = main.findViewById(R.id.lv_right);
        ListView lv_left = main.findViewById(R.id.lv_left);
        assertTrue(products(main) instanceof ShopProductFragmentCardAdapter);
        // A full first page of 10 products, and 4 categories on the left, are expected from the
        // data file.
        assertEquals(10, products(main).getCount());
        assertEquals(4, lv_left.getCount());
        assertEquals("水果", ((TextView) main.findViewById(R.id.tv_title)).getText().toString());
        // The last row of the whole list is the footer; HeaderViewListAdapter returns the footer
        // view object itself, so later visibility changes show on this reference.
        View noMore = lv_right.getAdapter().getView(lv_right.getCount() - 1, null, lv_right);
        assertEquals(View.GONE, noMore.getVisibility());

        // Robolectric does no real scrolling, so the private scroll listener is called directly:
        // reporting the last rows as visible, then the idle state, asks for the next page.
        AbsListView.OnScrollListener scroll = ReflectionHelpers.getField(lv_right, "mOnScrollListener");
        scroll.onScroll(lv_right, 3, lv_right.getCount() - 3, lv_right.getCount());
        scroll.onScrollStateChanged(lv_right, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // The second page brings the total to 14, so it held only 4, fewer than a page of 10, and
        // the no-more footer is then shown.
        ShopServer.await(() -> products(main).getCount() == 14);
        assertEquals(View.VISIBLE, noMore.getVisibility());

        // Clicking the header that shows the shop name must bring the list back from position 8 to
        // position 0.
        lv_right.setSelection(8);
        ShopServer.shown(main, "鲜果铺").performClick();
        assertEquals(0, lv_right.getSelectedItemPosition());

        // With a null view, performItemClick selects category 1; the title changes at once, while
        // its 7 products arrive later.
        lv_left.performItemClick(null, 1, 1);
        assertEquals("果干", ((TextView) main.findViewById(R.id.tv_title)).getText().toString());
        ShopServer.await(() -> products(main).getCount() == 7);
        // Building a page for another group in between must not disturb Main's page, which still
        // reloads category 0 and hides the footer again once a full page of 10 returns.
        ShopProductFragment.newInstance(null, null, "1", "1", new ArrayList<>(), "2"); // another group's page
        lv_left.performItemClick(null, 0, 0);
        ShopServer.await(() -> products(main).getCount() == 10);
        assertEquals(View.GONE, noMore.getVisibility());
    }

    @Test
    public void secondGroupShowsNineGridWithoutCategoryColumn() throws Exception {
        // The groupId extra 2 selects a group shown as a nine-grid, with no category column and no
        // header.
        Main main = start(new Intent().putExtra("groupId", "2"));
        assertNotNull(ShopServer.shown(main, "零食屋"));
        assertTrue(products(main) instanceof ShopProductFragmentNineAdapter);
        // Rounded up: rows of 3, 3, 3 and 1.
        assertEquals(4, products(main).getCount()); // 10 products, 3 a row
        assertEquals(View.GONE, main.findViewById(R.id.ll_left).getVisibility());
        assertEquals(0, ((ListView) main.findViewById(R.id.lv_right)).getHeaderViewsCount());
    }

    @Test
    public void emptyCategoryAndFailedCallAreToasted() throws Exception {
        Main main = start(new Intent());
        ListView lv_left = main.findViewById(R.id.lv_left);
        // Category 3 has no products: the list empties, the 暂无内容 toast appears and the row holding
        // the title is hidden.
        lv_left.performItemClick(null, 3, 3);
        ShopServer.await(() -> products(main).getCount() == 0);
        assertEquals("暂无内容", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, ((View) main.findViewById(R.id.tv_title).getParent()).getVisibility());
        // Nothing listens on port 1, so the next call fails and must toast 网络异常; the next test's
        // @Before resets IP_CMS.
        HQCHApplication.IP_CMS = "http://127.0.0.1:1";
        lv_left.performItemClick(null, 0, 0);
        ShopServer.await(() -> "网络异常".equals(ShadowToast.getTextOfLatestToast()));
    }
}
