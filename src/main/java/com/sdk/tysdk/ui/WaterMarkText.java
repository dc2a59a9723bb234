package com.sdk.tysdk.ui;

import android.content.Context;
import android.widget.TextView;

/**
 * A text drawn over a page as its watermark.
 */
public class WaterMarkText extends TextView {
    /**
     * Only this code constructor exists, so the view cannot be inflated from a layout file.
     */
    public WaterMarkText(Context context) {
        super(context);
    }
}
