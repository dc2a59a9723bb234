/*
 * Splash screen on a white background; when the splash ends, it starts MainActivity and finishes
 * itself, so back does not return to it.
 */
package com.dralevex.h5;

import android.content.Intent;
import android.graphics.Color;

import com.dralevex.sdk.MultiSplashActivity;

public class SplashActivity extends MultiSplashActivity
{
    @Override
    public void onSplashStop()
    {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

	@Override
	public int getBackgroundColor() {
		return Color.WHITE;
	}
}
