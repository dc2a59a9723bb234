/*
 * Stand-in for the Tianyuyou channel SDK's core (not rebuilt here): the channel's splash, which
 * ends by calling splashFinish().
 */
package com.tygrm.sdk.core;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

public abstract class TYRSplashActivity extends Activity {

	/** How long the channel's splash shows. */
	public static final long SPLASH_MILLIS = 1000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView splash = new TextView(this);
		splash.setText("Tianyuyou");
		setContentView(splash);
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				splashFinish();
			}
		}, SPLASH_MILLIS);
	}

	public abstract void splashFinish();
}
