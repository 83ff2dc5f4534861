/*
 * Adapter that shows one product per row as a card with a tall image, reusing the shared product
 * binding and then setting image height and side padding by barType.
 */
package cn.cyrenia.vertify.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.cyrenia.ckj10838979.R;
import cn.cyrenia.mcd.util.PublicUtil;
import cn.cyrenia.mcd.vo.dyn.DynProductReturnVo;

import java.util.ArrayList;

/** 卡片: 一行一张大图 */
public class ShopProductFragmentCardAdapter extends TempBaseAdapter<DynProductReturnVo> {
    private final String barType;

    public ShopProductFragmentCardAdapter(Context context, ArrayList<DynProductReturnVo> list, String barType) {
        super(context, list);
        this.barType = barType;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = productView(R.layout.item_product_cell, convertView, parent, list.get(position));
        // Changing the params height in place fixes the image at 160 dp; it takes effect at the
        // row's next layout pass.
        view.findViewById(R.id.iv_img).getLayoutParams().height = PublicUtil.dip2px(160);
        // barType "2" 的列表已有边距, 其余的卡片自带边距
        int side = "2".equals(barType) ? 0 : PublicUtil.dip2px(10);
        // Top and bottom padding are kept; both sides get the same value, set on every bind so
        // recycled rows never keep an old one.
        view.setPadding(side, view.getPaddingTop(), side, view.getPaddingBottom());
        return view;
    }
}
