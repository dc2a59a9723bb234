package com.sdk.tysdk.ui;

import android.content.Context;
import android.widget.ImageView;

import com.sdk.tysdk.bean.NewMsgNotice;
import com.sdk.tysdk.utils.Ry;

/**
 * The channel's float window: one icon over the game, with a red dot while the user has news.
 */
public class FloatWindowView extends ImageView {
    private static FloatWindowView instance;

    /** The activity's float window; another activity gets its own. */
    public static FloatWindowView getInstance(Context context) {
        // A different context gets a new view, so one activity's window never holds another's
        // view; the old one is dropped.
        if (instance == null || instance.getContext() != context) {
            instance = new FloatWindowView(context);
        }
        return instance;
    }

    private FloatWindowView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_CENTER);
    }

    public void setImageResource() {
        // Reads the gift news only when called, so call it again after the news changes.
        setImageResource(NewMsgNotice.getInstance().isGiftMsg() ? Ry.drawable.tysdkn_float_icon_red
                : Ry.drawable.tysdkn_float_icon);
    }

    /** At the left edge, the icon faces right; at the right edge, mirrored. */
    public void showLeftStyle() {
        setScaleX(1f);
    }

    public void showRightStyle() {
        // The scale is about the view's centre, so mirroring does not move the icon.
        setScaleX(-1f);
    }
}
