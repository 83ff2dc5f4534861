/*
 * Adapter that groups products three to a row, so a list position is a row index rather than a
 * product index, and each row is built fresh from weighted cells.
 */
package cn.cyrenia.vertify.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.cyrenia.ckj10838979.R;
import cn.cyrenia.mcd.vo.dyn.DynProductReturnVo;

import java.util.ArrayList;

/** 九宫格: 一行三个商品 */
public class ShopProductFragmentNineAdapter extends TempBaseAdapter<DynProductReturnVo> {
    public ShopProductFragmentNineAdapter(Context context, ArrayList<DynProductReturnVo> list) {
        super(context, list);
    }

    @Override
    public int getCount() {
        // Rounds up: 7 products give (7+2)/3 = 3 rows, the last holding one product; 0 products
        // give 0 rows.
        return (list.size() + 2) / 3;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is built on every call, with no view recycling.
        LinearLayout row = new LinearLayout(context);
        for (int i = position * 3; i < position * 3 + 3; i++) {
            // Past the end of the list an empty View fills the slot so the weights keep every cell
            // a third wide; row 2 of 7 products uses index 6 and two fillers.
            View cell = i < list.size() ? productView(R.layout.item_product_cell, null, row, list.get(i)) : new View(context);
            row.addView(cell, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        return row;
    }
}
