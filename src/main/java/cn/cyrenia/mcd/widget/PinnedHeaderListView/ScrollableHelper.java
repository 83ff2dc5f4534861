/*
 * Holds an interface for containers that expose their scrolling view.
 */
package cn.cyrenia.mcd.widget.PinnedHeaderListView;

import android.view.View;

public class ScrollableHelper {
    public interface ScrollableContainer {
        View getScrollableView();
    }
}
