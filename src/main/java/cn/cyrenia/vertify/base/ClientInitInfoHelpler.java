/*
 * Reads and writes client settings in private SharedPreferences named by the caller: a debug flag
 * and the shop search history text that SearchKeyListener writes and SearchTouchListener reads.
 */
package cn.cyrenia.vertify.base;

import android.content.Context;
import android.content.SharedPreferences;

/** 客户端设置, 存在以 name 命名的 SharedPreferences 里 */
public class ClientInitInfoHelpler {
    private final SharedPreferences preferences;

    public ClientInitInfoHelpler(Context context, String name) {
        this.preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public boolean getIsDebug() {
        // False when the key was never written.
        return preferences.getBoolean("isDebug", false);
    }

    /** 以逗号分隔, 最新的在前 */
    public String getShopSearcgHistory() {
        // Empty string before any search is saved.
        return preferences.getString("shopSearcgHistory", "");
    }

    public void setShopSearcgHistory(String history) {
        // apply writes to disk in the background, but the next read sees the new value at once.
        preferences.edit().putString("shopSearcgHistory", history).apply();
    }
}
