/*
 * Static device and UI helpers: the Wi-Fi MAC address, an installed package's version code,
 * dp-to-pixel conversion, map-to-JSON text and hiding the soft keyboard.
 */
package cn.cyrenia.mcd.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import org.json.JSONObject;

import java.util.Map;

public class PublicUtil {

    /** 设备标识: WLAN 的 MAC 地址 */
    public static String getMacAddress(Context context) {
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
        // A missing Wi-Fi service or missing connection info gives an empty string rather than
        // null.
        return info == null ? "" : info.getMacAddress();
    }

    public static int getVersionCode(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (Exception e) {
            // Any failure, including a package that is not installed, yields 0.
            return 0;
        }
    }

    public static int dip2px(int dip) {
        // Uses the system display density and adds 0.5 to round: 12 dp at density 2.625 is 31.5,
        // plus 0.5 gives 32.
        return (int) (dip * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static String map2Json(Map map) {
        // DynShopDetail uses this to build the single form value that WebServicePool posts.
        return new JSONObject(map).toString();
    }

    public static void closeKeyBoard(Activity activity) {
        View focus = activity.getCurrentFocus();
        // Without a focused view there is no window token to pass, so nothing is hidden.
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }
}
