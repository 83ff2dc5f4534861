/*
 * Does nothing, whereas Baidu's initialize sets up its map SDK.
 */
package com.baidu.mapapi;

import android.content.Context;

/** Stand-in for the Baidu map SDK, which is not served: initialises nothing. */
public class SDKInitializer {
    public static void initialize(Context context) {
    }
}
