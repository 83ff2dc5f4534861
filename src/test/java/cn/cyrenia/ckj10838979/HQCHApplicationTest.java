/*
 * Starts the Main activity under Robolectric, with requests going to the local shop server, and
 * checks what application start-up leaves behind. It checks the device id and version constants,
 * the resource and image cache directories, the initialised image loader, the stored main
 * activity, and the loading dialog helper.
 */
package cn.cyrenia.ckj10838979;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HQCHApplicationTest {

    @Test
    public void startReadsDeviceAndSetsUpCaches() throws Exception {
        // IP_CMS is pointed at the local server before the activity is built, so any request made
        // during setup reaches it.
        ShopServer.pointAppAtIt();
        Main main = Robolectric.buildActivity(Main.class).setup().get();

        WifiManager wifi = (WifiManager) main.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // IMEI must equal the Wi-Fi MAC address that Robolectric's WifiManager reports.
        assertEquals(wifi.getConnectionInfo().getMacAddress(), YYGYContants.IMEI);
        assertEquals(1, YYGYContants.VERSION_CODE);
        // The image cache path is the resource directory's path plus /imgcache/, so it ends in a
        // slash.
        assertEquals(HQCHApplication.getInstance().getResourceDir() + "/imgcache/", HQCHApplication.baseImgCachePath);
        assertTrue(HQCHApplication.getInstance().getResourceDir().isDirectory());
        assertTrue(ImageLoader.getInstance().isInited());
        assertFalse(YYGYContants.HAS_BAIDUKEY);
        assertSame(main, HQCHApplication.mainActivity);

        // Once shown, the dialog's tipTextView must carry the text of the string resource id that
        // was passed in.
        Dialog dialog = HQCHApplication.createLoadingDialog(main, android.R.string.ok);
        dialog.show();
        assertEquals(main.getString(android.R.string.ok), ((TextView) dialog.findViewById(R.id.tipTextView)).getText().toString());
    }
}
