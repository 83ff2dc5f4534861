/*
 * Adapter for the category column: each row is the platform one-line text item showing a category
 * name, with a background picked from the type flag that LeftItemClickListener sets.
 */
package cn.cyrenia.vertify.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.cyrenia.mcd.vo.buy.BuyCarsVo;

import java.util.ArrayList;

/** 左侧分类, 选中的为白底 */
public class ShopProductFragmentLeftAdapter extends TempBaseAdapter<BuyCarsVo> {
    public ShopProductFragmentLeftAdapter(Context context, ArrayList<BuyCarsVo> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row when given; the cast holds because simple_list_item_1's root is
        // a TextView.
        TextView view = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false));
        BuyCarsVo vo = list.get(position);
        view.setText(vo.getName());
        // Set on every bind so a recycled row drops a stale white background; only type "1" counts
        // as selected.
        view.setBackgroundColor("1".equals(vo.getType()) ? Color.WHITE : Color.rgb(0xE8, 0xE8, 0xE8));
        return view;
    }
}
