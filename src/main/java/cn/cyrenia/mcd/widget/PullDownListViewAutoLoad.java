/*
 * Same footer list as its parent with no added behaviour; the constructor only passes its
 * arguments through.
 */
package cn.cyrenia.mcd.widget;

import android.content.Context;
import android.util.AttributeSet;

/** 滚动到底自动加载的列表 (加载由其 OnScrollListener 发起) */
public class PullDownListViewAutoLoad extends PullDownListView {
    public PullDownListViewAutoLoad(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
