/*
 * Posts one form-encoded field to the server on a worker thread and returns the reply text to a
 * Handler. The caller builds an instance with a message code, handler, field name and value,
 * service path and method, then calls doRequest, which starts a Thread on the instance it is
 * given. run builds the URL from the application's base address, writes the body, reads a 200
 * reply fully as UTF-8, and always sends exactly one message whose obj is that text or null.
 */
package cn.cyrenia.vertify.network.request;

import android.os.Handler;

import cn.cyrenia.ckj10838979.HQCHApplication;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * 在后台线程把 paramName=paramValue POST 到 IP_CMS + subUrl + "/" + method,
 * 再把应答 (失败时为 null) 以 what 发给 handler.
 */
public class WebServicePool implements Runnable {
    /**
     * Copied into Message.what so one handler can tell requests apart.
     */
    private final int what;
    private final Handler handler;
    private final String paramName, paramValue, subUrl, method;

    public WebServicePool(int what, Handler handler, String paramName, String paramValue, String namespace, String subUrl, String method) {
        this.what = what;
        this.handler = handler;
        this.paramName = paramName;
        this.paramValue = paramValue;
        this.subUrl = subUrl;
        this.method = method;
    }

    public void doRequest(WebServicePool pool) {
        // Runs the pool it is passed rather than this; callers pass the same instance, and each
        // call starts a new thread.
        new Thread(pool).start();
    }

    @Override
    public void run() {
        String body = null;
        try {
            // Example: subUrl /ws/dynProduct with method getShopDetail appends
            // /ws/dynProduct/getShopDetail to IP_CMS.
            HttpURLConnection conn = (HttpURLConnection) new URL(HQCHApplication.IP_CMS + subUrl + "/" + method).openConnection();
            // Ten seconds to connect and thirty per read; a timeout lands in the catch and leaves
            // body null.
            conn.setConnectTimeout(10 * 1000);
            conn.setReadTimeout(30 * 1000);
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = conn.getOutputStream();
            // Only the value is URL-encoded while the name is sent as given; DynShopDetail sends
            // json= followed by the encoded JSON text.
            out.write((paramName + "=" + URLEncoder.encode(paramValue, "UTF-8")).getBytes("UTF-8"));
            out.close();
            // Any other status leaves body null, so handlers treat it like a network failure.
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                InputStream in = conn.getInputStream();
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                // read returns -1 at end of stream, which ends the loop.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    bytes.write(buffer, 0, n);
                }
                in.close();
                // Bytes are collected first and decoded once, so multi-byte characters split
                // across buffers stay intact.
                body = bytes.toString("UTF-8");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Sent outside the try so the handler always hears back, even after an exception;
        // obtainMessage puts body in obj.
        handler.sendMessage(handler.obtainMessage(what, body));
    }
}
