/*
 * Touch listener on the search box that rebuilds the search history panel on each press. It
 * removes the rows it added last time, reads the comma-separated history, and lays words out left
 * to right, starting a new row when the next word's estimated width would pass the window width
 * less a margin. Each word becomes a clickable grey tag, and the panel is hidden when history is
 * empty.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cyrenia.vertify.activity.free.dyn.ShopSearchAct;

import java.util.ArrayList;

/** 触摸搜索框: 按窗口宽度分行显示搜索历史 */
public class SearchTouchListener implements View.OnTouchListener {
    /**
     * Public so the history click listener built from this object can reach the activity.
     */
    public final ShopSearchAct act;
    private final WindowManager wm;

    public SearchTouchListener(ShopSearchAct act, WindowManager wm) {
        this.act = act;
        this.wm = wm;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_DOWN) {
            return false;
        }
        LinearLayout root = ShopSearchAct.getRootLayout(act);
        ArrayList<LinearLayout> rows = ShopSearchAct.getLinArray(act);
        // Old rows are tracked in the activity's list, so only rows this listener added are
        // removed, then the list is emptied for the new set.
        for (LinearLayout row : rows) {
            root.removeView(row);
        }
        rows.clear();
        String history = ShopSearchAct.getInfoHelpler(act).getShopSearcgHistory();
        // Empty history hides the panel; returning false still lets the box take the touch.
        if (history.length() == 0) {
            root.setVisibility(View.GONE);
            return false;
        }
        Context context = ShopSearchAct.contextOf(act);
        int margin5 = ShopSearchAct.getMargin5(act), margin20 = ShopSearchAct.getMargin20(act);
        // Available width is the display width in pixels minus margin30.
        int maxWidth = wm.getDefaultDisplay().getWidth() - ShopSearchAct.getMargin30(act);
        LinearLayout row = null;
        int used = 0;
        for (String word : history.split(",")) {
            // Estimated tag width is text width at size 14 plus side padding and left margin: text
            // 60, margin20 40, margin5 10 gives 60+80+10 = 150.
            int width = (int) act.getTextWidth(context, word, 14) + 2 * margin20 + margin5;
            // The first word opens the first row; a new row starts when the word would pass
            // maxWidth, e.g. used 400, width 150, maxWidth 500, and an over-wide word sits alone.
            if (row == null || used + width > maxWidth) {
                row = new LinearLayout(context);
                rows.add(row);
                root.addView(row);
                used = 0;
            }
            TextView item = new TextView(context);
            item.setText(word);
            item.setTag(word);
            item.setTextColor(Color.DKGRAY);
            item.setBackgroundColor(Color.rgb(0xEE, 0xEE, 0xEE));
            item.setPadding(margin20, margin5, margin20, margin5);
            item.setOnClickListener(new ShopSearchAct.HistoryClickListener(this));
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Left and top margins of margin5 match the margin5 counted in the width estimate.
            lp.setMargins(margin5, margin5, 0, 0);
            row.addView(item, lp);
            used += width;
        }
        root.setVisibility(View.VISIBLE);
        // Returns false even after showing history, so the box still handles the touch.
        return false;
    }
}
