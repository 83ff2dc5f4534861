/*
 * Plain LinearLayout subclass created from code; DynShopDetail uses it as the fragment container.
 */
package cn.cyrenia.mcd.widget.PinnedHeaderListView;

import android.content.Context;
import android.widget.LinearLayout;

public class ScrollableLayout extends LinearLayout {
    public ScrollableLayout(Context context) {
        super(context);
    }
}
