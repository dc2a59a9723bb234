/*
 * Shows a view as a small square panel over the activity and keeps one LayoutParams whose x and y
 * are its live position. Dragging and the edge snap both change that position. addWindowView must
 * come before setOnClickListener and notifyFloat, because both use the stored view. The touch
 * listener moves the window while dragging and, on release, calls the notify listener; notifyFloat
 * moves it to the nearer side and mirrors the icon to match.
 */
package com.sdk.tysdk.ui;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import com.sdk.tysdk.interfaces.NotifyFloatListener;
import com.sdk.tysdk.utils.DimensionUtil;

/**
 * Puts the float window over the activity at its left edge; it can be dragged, and goes back to
 * the nearer edge when let go.
 */
public class FloatWindowManager {
    private final Activity activity;
    private final WindowManager windowManager;
    private final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
    private View windowView;
    /**
     * Tracked here rather than asked of the WindowManager, so it is only correct if views are
     * added and removed through this class.
     */
    private boolean added;
    /**
     * Starts true to match x = 0 set in the constructor; only notifyFloat changes it.
     */
    private boolean left = true;

    public FloatWindowManager(Activity activity, WindowManager windowManager) {
        this.activity = activity;
        this.windowManager = windowManager;
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
        params.format = PixelFormat.RGBA_8888;
        // Not focusable, so key input stays with the game; not touch-modal, so touches outside the
        // square reach the windows behind it.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        params.gravity = Gravity.LEFT | Gravity.TOP;
        params.width = params.height = DimensionUtil.dip2px(activity, 48);
        params.x = 0;
        // The window starts a third of the way down, e.g. y = 640 on a 1920 px tall screen.
        params.y = activity.getResources().getDisplayMetrics().heightPixels / 3;
    }

    public void addWindowView(View view) {
        windowView = view;
        windowManager.addView(view, params);
        added = true;
    }

    public void removeWindowView(View view) {
        windowManager.removeView(view);
        added = false;
    }

    public boolean isAddedWindow() {
        return added;
    }

    /** Whether the window is at the left edge. */
    public boolean isLeftOrRight() {
        return left;
    }

    /** A tap goes to the click listener; the end of a drag to the notify listener. */
    public void setOnClickListener(View.OnClickListener clickListener, final NotifyFloatListener notifyListener) {
        windowView.setOnClickListener(clickListener);
        // A finger that moves no farther than this is still a tap, so the click listener fires.
        final int slop = ViewConfiguration.get(activity).getScaledTouchSlop();
        windowView.setOnTouchListener(new View.OnTouchListener() {
            private float downX, downY;
            private int startX, startY;
            private boolean dragging;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                float dx = event.getRawX() - downX;
                float dy = event.getRawY() - downY;
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = event.getRawX();
                        downY = event.getRawY();
                        startX = params.x;
                        startY = params.y;
                        dragging = false;
                        // Returning false lets the view's own touch handling see the press, which
                        // it needs to produce a click later.
                        return false;
                    case MotionEvent.ACTION_MOVE:
                        // The |= keeps a drag going once the slop is passed, even if the finger
                        // returns near its start.
                        dragging |= Math.abs(dx) > slop || Math.abs(dy) > slop;
                        if (dragging) {
                            // The position is the start plus the total offset since the press, so
                            // rounding never builds up. A start x of 0 and a 100 px move give x =
                            // 100.
                            params.x = startX + (int) dx;
                            params.y = startY + (int) dy;
                            windowManager.updateViewLayout(v, params);
                        }
                        return dragging;
                    case MotionEvent.ACTION_UP:
                        if (dragging) {
                            // The release is consumed, so no click fires; the pressed state from
                            // the down event is cleared here instead.
                            v.setPressed(false);
                            notifyListener.notifyFloat();
                        }
                        return dragging;
                    default:
                        return false;
                }
            }
        });
    }

    /** Back to the nearer edge. */
    public void notifyFloat() {
        int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        // The window's centre is compared with the screen's. With a 1080 px width and a 144 px
        // window, x = 500 has its centre at 572 and goes right to x = 936. x = 300 has its centre
        // at 372 and goes left to 0.
        left = params.x + params.width / 2 < screenWidth / 2;
        params.x = left ? 0 : screenWidth - params.width;
        if (left) {
            FloatWindowView.getInstance(activity).showLeftStyle();
        } else {
            FloatWindowView.getInstance(activity).showRightStyle();
        }
        windowManager.updateViewLayout(windowView, params);
    }
}
