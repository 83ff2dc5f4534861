/*
 * Base for the product and category adapters: holds the context and backing list, answers count,
 * item and id straight from the list, and offers productView, which inflates or reuses a product
 * layout and fills name, price and image. Subclasses supply getView and may change getCount, as
 * the three-per-row adapter does.
 */
package cn.cyrenia.vertify.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cyrenia.ckj10838979.R;
import cn.cyrenia.mcd.vo.dyn.DynProductReturnVo;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public abstract class TempBaseAdapter<T> extends BaseAdapter {
    protected Context context;
    /**
     * Held by reference, not copied; changes to it show after notifyDataSetChanged.
     */
    protected ArrayList<T> list;

    public TempBaseAdapter(Context context, ArrayList<T> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids shift when the list changes.
        return position;
    }

    /** 商品的图片、名称、价格 */
    protected View productView(int layout, View convertView, ViewGroup parent, DynProductReturnVo vo) {
        // A supplied convertView is reused without checking, so it must come from the same layout;
        // the layout needs tv_name, tv_price and iv_img views.
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(layout, parent, false);
        ((TextView) view.findViewById(R.id.tv_name)).setText(vo.getName());
        ((TextView) view.findViewById(R.id.tv_price)).setText("¥" + vo.getPrice());
        // Image loading is left to the shared Universal Image Loader instance, which must be
        // initialised before the first bind.
        ImageLoader.getInstance().displayImage(vo.getImg(), (ImageView) view.findViewById(R.id.iv_img));
        return view;
    }
}
