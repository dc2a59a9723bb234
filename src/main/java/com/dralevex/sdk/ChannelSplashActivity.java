/*
 * Splash screen base built on TYRSplashActivity: when the library finishes the splash,
 * splashFinish calls the subclass's onSplashStop.
 */
package com.dralevex.sdk;

import android.os.Bundle;

import com.tygrm.sdk.core.TYRSplashActivity;

public abstract class ChannelSplashActivity extends TYRSplashActivity {
    /**
     * 显示闪屏页
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public abstract void onSplashStop();

    public abstract int getBackgroundColor();

    @Override
    public void splashFinish() {
        onSplashStop();
    }
}
