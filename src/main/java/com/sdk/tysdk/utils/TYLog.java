package com.sdk.tysdk.utils;

import android.util.Log;

/**
 * The channel's request log.
 */
public class TYLog {
    /**
     * Every line goes out at error level under the one tag TYYSDK.
     */
    public static void e(String msg) {
        Log.e("TYYSDK", msg);
    }
}
