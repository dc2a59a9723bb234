/*
 * Application class whose only behaviour is MultiApplication's own onCreate, reached through
 * super.
 */
package com.dralevex.h5;

import com.dralevex.sdk.MultiApplication;

public class MainApplication extends MultiApplication{
	@Override
	public void onCreate() {
		super.onCreate();
	}
}
