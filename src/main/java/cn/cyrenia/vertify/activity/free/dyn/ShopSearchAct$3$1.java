package cn.cyrenia.vertify.activity.free.dyn;

import android.view.View;

import cn.cyrenia.mcd.util.PublicUtil;

import unnamed.SearchTouchListener;

/**
 * Click handler for one history entry; the entry's keyword is stored as the view tag.
 */
public class ShopSearchAct$3$1 implements View.OnClickListener {
    final SearchTouchListener binding;

    public ShopSearchAct$3$1(SearchTouchListener searchtouchlistener) {
        super();
        binding = searchtouchlistener;
    }

    @Override
    public void onClick(View v) {
        ShopSearchAct.setKeyWord(binding.act, (String) v.getTag());
        // Reset the page before loading, so setData clears the old results.
        ShopSearchAct.resetPage(binding.act, 1);
        ShopSearchAct.loadDetail(binding.act, 1);
        PublicUtil.closeKeyBoard(binding.act);
    }
}
