/*
 * Adapter that shows one product per row in the row layout, leaving all binding, including reuse
 * of recycled views, to the base class's productView.
 */
package cn.cyrenia.vertify.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.cyrenia.ckj10838979.R;
import cn.cyrenia.mcd.vo.dyn.DynProductReturnVo;

import java.util.ArrayList;

/** 列表: 一行一个商品 */
public class ShopProductFragmentListAdapter extends TempBaseAdapter<DynProductReturnVo> {
    public ShopProductFragmentListAdapter(Context context, ArrayList<DynProductReturnVo> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return productView(R.layout.item_product_row, convertView, parent, list.get(position));
    }
}
