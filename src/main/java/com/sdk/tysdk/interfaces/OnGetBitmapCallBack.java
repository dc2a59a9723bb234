package com.sdk.tysdk.interfaces;

import android.graphics.Bitmap;

/**
 * A loaded image; null when it could not be had. Called on a background thread.
 */
public interface OnGetBitmapCallBack {
    /**
     * Switch to the main thread before touching views, and check for null first.
     */
    void getBitmap(Bitmap bitmap);
}
