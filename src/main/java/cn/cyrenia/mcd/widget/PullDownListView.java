/*
 * ListView with a tappable text footer for loading the next page. The owner registers an
 * OnFootRefreshListener, then after each page calls onFootNodata with the total and loaded counts;
 * the footer shows only while rows remain, and a tap on it calls the listener.
 */
package cn.cyrenia.mcd.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.cyrenia.mcd.util.PublicUtil;

/** 带"加载更多"尾部的 ListView */
public class PullDownListView extends ListView {
    private final TextView footer;
    private OnFootRefreshListener footRefreshListener;

    public interface OnFootRefreshListener {
        void onFootRefresh();
    }

    public PullDownListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        footer = new TextView(context);
        footer.setText("加载更多");
        footer.setGravity(Gravity.CENTER);
        footer.setMinHeight(PublicUtil.dip2px(44));
        // Stays hidden until onFootNodata reports more rows to load.
        footer.setVisibility(GONE);
        footer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps made before a listener is set are ignored.
                if (footRefreshListener != null) {
                    footRefreshListener.onFootRefresh();
                }
            }
        });
        // Added in the constructor, before any adapter is set, which older Android versions
        // require; isSelectable false keeps it out of item selection while its own click listener
        // still fires.
        addFooterView(footer, null, false);
    }

    public void setonFootRefreshListener(OnFootRefreshListener listener) {
        this.footRefreshListener = listener;
    }

    /** 已加载 loaded 条, 共 total 条: 还有时显示尾部 */
    public void onFootNodata(int total, int loaded) {
        // Example: total 45 with 20 loaded shows the footer; 45 loaded, or more than total, hides
        // it.
        footer.setVisibility(loaded < total ? VISIBLE : GONE);
    }
}
