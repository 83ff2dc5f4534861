/*
 * LruCache of drawables by string key; each entry counts one, capping it at twenty.
 */
package cn.cyrenia.mcd.util.imge;

import android.graphics.drawable.Drawable;
import android.util.LruCache;

/** 本地图片的内存缓存 */
public class DrawableCache extends LruCache<String, Drawable> {
    public DrawableCache() {
        super(20);
    }
}
