/*
 * LruCache of bitmaps by string key, capped at twenty entries.
 */
package cn.cyrenia.mcd.util.imge;

import android.graphics.Bitmap;
import android.util.LruCache;

/** 网络图片的内存缓存 */
public class BitmapCache extends LruCache<String, Bitmap> {
    public BitmapCache() {
        super(20);
    }
}
