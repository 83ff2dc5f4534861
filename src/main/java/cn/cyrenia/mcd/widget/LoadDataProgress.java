/*
 * Progress bar inflated from layout XML, shown with show and removed with hidden; GONE frees its
 * layout space, unlike INVISIBLE.
 */
package cn.cyrenia.mcd.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/** 加载中的进度 */
public class LoadDataProgress extends ProgressBar {
    public LoadDataProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hidden() {
        setVisibility(GONE);
    }
}
