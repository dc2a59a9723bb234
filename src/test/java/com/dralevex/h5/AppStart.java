package com.dralevex.h5;

import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start command (README): the app from SplashActivity with the stand-in servers, printing what
 * the main screen shows. Not one of the tests.
 */
public class AppStart extends AppTestBase {

	@Test
	public void start() throws Exception {
		launch();
		System.out.println("== " + activity.getClass().getName() + " ("
				+ (activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT ? "portrait" : "landscape") + ")");
		System.out.println("WebView page: " + lastUrl());
		System.out.println("JS bridge Game8UAPP: " + (page() != null ? "bound" : "none"));
		if (ShadowToast.getLatestToast() != null) {
			System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
		}
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			System.out.println("dialog: " + texts(dialog.getWindow().getDecorView()));
		}
	}

	private static String texts(View view) {
		if (view instanceof TextView) {
			return ((TextView) view).getText() + " ";
		}
		StringBuilder out = new StringBuilder();
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				out.append(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return out.toString();
	}
}
