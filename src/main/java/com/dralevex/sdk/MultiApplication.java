/*
 * Application subclass that points ReflectFactory at itself in attachBaseContext, onCreate and
 * onConfigurationChanged. In onCreate it also starts MultiThirdSdk and sends it an initApplication
 * theme.
 */
package com.dralevex.sdk;

import android.content.Context;
import android.content.res.Configuration;

import com.dralevex.sdk.thirdSdk.MultiThirdSdk;

public class MultiApplication extends ChannelApplication {


    @Override
    public void onCreate() {
        super.onCreate();
        ReflectFactory.getInstance().init(this);
        MultiThirdSdk.getInstance().init();
        MultiThirdSdk.getInstance().sendPluginThemes("initApplication", "");
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        ReflectFactory.getInstance().init(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ReflectFactory.getInstance().init(this);
    }
}
