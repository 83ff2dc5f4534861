/*
 * Key listener on the search box that, on Enter, records the trimmed text as the newest history
 * entry, starts a first-page search with progress shown, and closes the keyboard.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;

import cn.cyrenia.mcd.util.PublicUtil;
import cn.cyrenia.vertify.activity.free.dyn.ShopSearchAct;
import cn.cyrenia.vertify.base.ClientInitInfoHelpler;

/** 搜索框的回车: 记入搜索历史并搜索 */
public class SearchKeyListener implements View.OnKeyListener {
    private final ShopSearchAct act;

    public SearchKeyListener(ShopSearchAct act) {
        this.act = act;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the Enter key-down counts; returning false for other keys and key-up lets normal
        // handling go on.
        if (keyCode != KeyEvent.KEYCODE_ENTER || event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        String text = ShopSearchAct.getSearchEditText(act).getText().toString().trim();
        // Blank input is consumed with a prompt and changes nothing else.
        if (text.length() == 0) {
            ShopSearchAct.showToast(act, "请输入搜索内容");
            return true;
        }
        ShopSearchAct.setKeyWord(act, text);
        ClientInitInfoHelpler helpler = ShopSearchAct.getInfoHelpler(act);
        StringBuilder history = new StringBuilder(text);
        // Rebuilds history with the new word first, dropping any earlier copy and empty pieces:
        // "a,b" after searching b becomes "b,a".
        for (String old : helpler.getShopSearcgHistory().split(",")) {
            if (old.length() > 0 && !old.equals(text)) {
                history.append(',').append(old);
            }
        }
        helpler.setShopSearcgHistory(history.toString());
        // Page reset and progress shown before loadDetail; SearchHandler hides the progress when
        // the reply arrives.
        ShopSearchAct.resetPage(act, 1);
        ShopSearchAct.getLoad(act).show();
        ShopSearchAct.loadDetail(act, 1);
        PublicUtil.closeKeyBoard(act);
        // True consumes the Enter so the box does not also handle it.
        return true;
    }
}
