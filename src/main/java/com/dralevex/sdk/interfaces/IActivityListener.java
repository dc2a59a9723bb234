/*
 * Receives each lifecycle event of the game activity so a channel can follow it. Most methods get
 * the activity, but onNewIntent and onConfigurationChanged get only the intent or the new
 * configuration, so an implementer that needs the activity there must already hold it.
 */
package com.dralevex.sdk.interfaces;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

/**
 * The game activity's lifecycle, as MultiSDK hands it to the channel.
 */
public interface IActivityListener {
	void onCreate(Activity activity);

	void onStart(Activity activity);

	void onRestart(Activity activity);

	void onPause(Activity activity);

	void onResume(Activity activity);

	void onStop(Activity activity);

	void onDestroy(Activity activity);

	void onNewIntent(Intent intent);

	void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

	void onConfigurationChanged(Configuration newConfig);

	void onBackPressed(Activity activity);
}
