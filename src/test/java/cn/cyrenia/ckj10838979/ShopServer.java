/*
 * Test helpers shared by the Robolectric tests. They start one WsServer per JVM on a free port and
 * point IP_CMS at it, wait by polling while pumping the main looper, and look up views by the text
 * they show.
 */
package cn.cyrenia.ckj10838979;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.sun.net.httpserver.HttpServer;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import server.WsServer;

/** The stand-in of stubs/server, in-process, for the app's web service. */
public class ShopServer {
    private static HttpServer server;

    public static void pointAppAtIt() throws Exception {
        // The field is static, so the first call starts the server and later calls reuse it; every
        // call still resets IP_CMS, which undoes tests that point it at a dead port.
        if (server == null) {
            server = WsServer.start(0, Paths.get("stubs/server/shop.txt"));
        }
        HQCHApplication.IP_CMS = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Runs the main looper until done holds: answers come back from request threads. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        // Polls at most 500 times with 20 ms sleeps, about ten seconds, idling the main looper
        // each round so callbacks posted from request threads run; the final assert fails the test
        // if done never held.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** The view that shows text, or null. */
    public static View shown(Activity act, String text) {
        ArrayList<View> found = new ArrayList<View>();
        // findViewsWithText matches case-insensitively as a substring, and only the first match is
        // returned.
        act.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.isEmpty() ? null : found.get(0);
    }
}
