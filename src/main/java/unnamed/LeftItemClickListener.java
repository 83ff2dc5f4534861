/*
 * Handles taps in the category column by marking exactly one category selected, refreshing the
 * column, showing the category name in the head title, storing its id as the sort id and loading
 * from page one.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import cn.cyrenia.mcd.vo.buy.BuyCarsVo;
import cn.cyrenia.vertify.activity.free.dyn.ShopProductFragment;

import java.util.ArrayList;

/** 点左侧分类: 选中它并从第一页加载它的商品 */
public class LeftItemClickListener implements AdapterView.OnItemClickListener {
    private final ShopProductFragment fragment;

    public LeftItemClickListener(ShopProductFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ArrayList<BuyCarsVo> carsVos = ShopProductFragment.getCarsVos(fragment);
        for (int i = 0; i < carsVos.size(); i++) {
            // Resetting every other entry to "0" keeps a single selection; position indexes
            // carsVos directly, so the column must show that same list.
            carsVos.get(i).setType(i == position ? "1" : "0");
        }
        // Makes the left adapter rebind its rows with the new backgrounds.
        ShopProductFragment.getLeftAdapter(fragment).notifyDataSetChanged();
        ShopProductFragment.getHeadTitle(fragment).setText(carsVos.get(position).getName());
        ShopProductFragment.setSortId(fragment, carsVos.get(position).getId());
        // Sort id and page are set before loadDetail so the request uses the new category.
        ShopProductFragment.resetPage(fragment, 1);
        ShopProductFragment.loadDetail(fragment, 1);
    }
}
