package com.dralevex.sdk;

import android.app.Application;

/**
 * The channel's Application; the Tianyuyou channel needs nothing at application level.
 */
public class ChannelApplication extends Application {
}
