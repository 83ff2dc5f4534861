/*
 * Tests the product search screen using the intent that Main really sends. @Before opens Main,
 * waits for the shop page, clicks its search entry and keeps the started intent, which each test
 * replays to build ShopSearchAct. Keywords are typed through enter, and results are counted by
 * loaded. The tests cover paging with a more footer, blank input, no match, a failed call, and the
 * stored search history.
 */
package cn.cyrenia.vertify.activity.free.dyn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import cn.cyrenia.ckj10838979.HQCHApplication;
import cn.cyrenia.ckj10838979.Main;
import cn.cyrenia.ckj10838979.R;
import cn.cyrenia.ckj10838979.ShopServer;
import cn.cyrenia.vertify.base.ClientInitInfoHelpler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShopSearchActTest {
    private Intent searchIntent;

    /** The app starts at Main; the shop page's search entry opens the search. */
    @Before
    public void openShop() throws Exception {
        ShopServer.pointAppAtIt();
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        // Waiting for the shop name makes sure the page and its search entry are on screen before
        // the click.
        ShopServer.await(() -> ShopServer.shown(main, "鲜果铺") != null);
        ShopServer.shown(main, "搜索").performClick();
        // Robolectric records the intent instead of starting the activity; it is taken here and
        // must carry groupId 1.
        searchIntent = shadowOf(main).getNextStartedActivity();
        assertEquals("1", searchIntent.getStringExtra("groupId"));
    }

    private ShopSearchAct openSearch() {
        return Robolectric.buildActivity(ShopSearchAct.class, searchIntent).setup().get();
    }

    private static void enter(ShopSearchAct act, String text) {
        EditText et_search = act.findViewById(R.id.et_search);
        et_search.setText(text);
        // Only the key-down of Enter is sent, and it alone must start the search; setText first
        // puts the keyword in the box.
        et_search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    }

    private static int loaded(ListView listView) {
        // -1 means there is no adapter yet, which tells an unsearched list apart from an empty
        // result; footer rows are subtracted so that only products count.
        return listView.getAdapter() == null ? -1 : listView.getCount() - listView.getFooterViewsCount();
    }

    @Test
    public void searchesTheGroupPageByPage() throws Exception {
        ShopSearchAct act = openSearch();
        ListView listView = act.findViewById(R.id.listview);
        enter(act, "果");
        // The loading header shows as soon as the search starts, before any answer arrives.
        assertEquals(View.VISIBLE, act.findViewById(R.id.header_load_rel).getVisibility());
        ShopServer.await(() -> loaded(listView) == 20);
        assertEquals(View.GONE, act.findViewById(R.id.header_load_rel).getVisibility());

        // The last row is the more footer; getView returns that view itself, so its visibility
        // reflects later changes.
        View more = listView.getAdapter().getView(listView.getCount() - 1, null, listView);
        assertEquals(View.VISIBLE, more.getVisibility());
        more.performClick();
        // 21 of group 1's products hold the keyword; group 2's do not count
        ShopServer.await(() -> loaded(listView) == 21);
        // With all 21 loaded no further page exists, so the footer is hidden.
        assertEquals(View.GONE, more.getVisibility());

        act.findViewById(R.id.tv_cancel).performClick();
        assertTrue(act.isFinishing());
    }

    @Test
    public void emptyBoxSendsNothing() throws Exception {
        ShopSearchAct act = openSearch();
        // Whitespace-only input counts as empty: it gets a toast, and no loading header appears.
        enter(act, "  ");
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, act.findViewById(R.id.header_load_rel).getVisibility());
        // Sleeping and then idling gives any stray request time to answer; the adapter staying
        // null proves that none was sent.
        Thread.sleep(300);
        shadowOf(act.getMainLooper()).idle();
        assertNull(((ListView) act.findViewById(R.id.listview)).getAdapter());
    }

    @Test
    public void noMatchAndFailedCallAreToasted() throws Exception {
        ShopSearchAct act = openSearch();
        enter(act, "榴莲");
        ShopServer.await(() -> "暂无内容".equals(ShadowToast.getTextOfLatestToast()));
        // Nothing listens on port 1, so the second search fails, and the loading header must be
        // hidden again afterwards.
        HQCHApplication.IP_CMS = "http://127.0.0.1:1";
        enter(act, "苹果");
        ShopServer.await(() -> "网络异常".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, act.findViewById(R.id.header_load_rel).getVisibility());
    }

    @Test
    public void historyIsStoredShownSearchedAndCleared() throws Exception {
        // Repeating 苹果 must not add a third entry: the history holds 苹果, then 芒果.
        ShopSearchAct first = openSearch();
        enter(first, "苹果");
        enter(first, "芒果");
        enter(first, "苹果");
        // A fresh activity is opened so that the history must come from storage, not from the
        // first instance.
        first.finish();

        ShopSearchAct act = openSearch();
        View et_search = act.findViewById(R.id.et_search);
        // A touch-down on the search box shows the history panel.
        et_search.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        ViewGroup rootLayout = act.findViewById(R.id.rootLayout);
        assertEquals(View.VISIBLE, rootLayout.getVisibility());
        // Child 1 of rootLayout is the row of history entries, each tagged with its keyword.
        ViewGroup row = (ViewGroup) rootLayout.getChildAt(1);
        assertEquals(2, rootLayout.getChildCount());
        assertEquals("苹果", row.getChildAt(0).getTag());
        assertEquals("芒果", row.getChildAt(1).getTag());

        ListView listView = act.findViewById(R.id.listview);
        row.getChildAt(1).performClick();
        // Clicking a history entry searches it at once and hides the panel.
        ShopServer.await(() -> loaded(listView) == 4); // 芒果, 青芒果, 芒果干, 芒果汁
        assertEquals(View.GONE, rootLayout.getVisibility());

        act.findViewById(R.id.iv_delete).performClick();
        // Deleting leaves the stored history as an empty string, read back through
        // ClientInitInfoHelpler.
        assertEquals("", new ClientInitInfoHelpler(act, "YOUR_APP_ID").getShopSearcgHistory());
        et_search.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertEquals(View.GONE, rootLayout.getVisibility());
        // The history row is removed, leaving only child 0, and with no history a touch leaves the
        // panel hidden.
        assertEquals(1, rootLayout.getChildCount());
    }
}
