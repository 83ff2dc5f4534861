/*
 * Lets DynShopDetail scroll the product fragment's list back to its first row; toTop requires
 * getScrollableView to return a ListView.
 */
package unnamed;

import android.widget.ListView;

import cn.cyrenia.vertify.activity.free.dyn.ShopProductFragment;

/** DynShopDetail 对商品列表的控制 */
public class FragmentControlsListener {
    private final ShopProductFragment fragment;

    public FragmentControlsListener(ShopProductFragment fragment) {
        this.fragment = fragment;
    }

    public void toTop() {
        ((ListView) fragment.getScrollableView()).setSelection(0);
    }
}
