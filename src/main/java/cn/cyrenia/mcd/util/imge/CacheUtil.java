/*
 * Keeps the app's private cache directory, read once from the given context.
 */
package cn.cyrenia.mcd.util.imge;

import android.content.Context;

import java.io.File;

/** 下载的缓存目录 */
public class CacheUtil {
    private final File cacheDir;

    public CacheUtil(Context context) {
        this.cacheDir = context.getCacheDir();
    }
}
