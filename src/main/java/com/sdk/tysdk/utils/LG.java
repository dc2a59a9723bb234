/*
 * Writes error-level lines to Android's log: e under the caller's tag, e_ under the fixed tag
 * "TYYSDK".
 */
package com.sdk.tysdk.utils;

import android.util.Log;

/**
 * The channel's log.
 */
public class LG {
    private static final String TAG = "TYYSDK";

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void e_(String msg) {
        Log.e(TAG, msg);
    }
}
