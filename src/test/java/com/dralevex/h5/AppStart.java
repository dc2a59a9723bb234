/*
 * Launches the app once and prints what its main screen holds: the activity class and its
 * orientation, the loaded page, and whether the Game8UAPP bridge is bound. It also prints the
 * latest toast, the debug log window's tab titles and first log entry, and any showing dialog.
 * Each optional part is printed only when present, so with debug off or no toast the output is
 * shorter.
 */
package com.dralevex.h5;

import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.dralevex.sdk.ReflectFactory;
import com.dralevex.sdk.debug.DebugFloatLog;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/**
 * The start command (README): the app from SplashActivity with the stand-in servers, printing what
 * the main screen shows. Not one of the tests.
 */
public class AppStart extends AppTestBase {

	@Test
	public void start() throws Exception {
		launch();
		// Advancing the clock by a second, only in debug mode, lets the log window be checked
		// below. Without it, the block that prints the window would find it not yet showing and
		// skip it.
		if (ReflectFactory.getInstance().isDebug()) {
			// the log window shows after a second
			ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		}
		System.out.println("== " + activity.getClass().getName() + " ("
				+ (activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT ? "portrait" : "landscape") + ")");
		System.out.println("WebView page: " + lastUrl());
		System.out.println("JS bridge Game8UAPP: " + (page() != null ? "bound" : "none"));
		if (ShadowToast.getLatestToast() != null) {
			System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
		}
		PopupWindow log = DebugFloatLog.popupWindow;
		if (log != null && log.isShowing()) {
			TabWidget tabs = ((TabHost) log.getContentView()).getTabWidget();
			StringBuilder titles = new StringBuilder();
			for (int i = 0; i < tabs.getTabCount(); i++) {
				titles.append(texts(tabs.getChildTabViewAt(i)));
			}
			// the log tab: its title, then the log text ("Log:" and its lines)
			ViewGroup logTab = (ViewGroup) log.getContentView().findViewById(101);
			System.out.println("log window tabs: " + titles);
			// Index 1 of the split log text skips the heading line and takes the first logged
			// entry.
			System.out.println("log window, first log line: "
					+ ((TextView) logTab.getChildAt(1)).getText().toString().split("\n")[1]);
		}
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			System.out.println("dialog: " + texts(dialog.getWindow().getDecorView()));
		}
	}

	/**
	 * Collects the text of every TextView under the view, depth first, each followed by a space; a
	 * view that is neither a TextView nor a ViewGroup adds nothing. For a tab holding one TextView
	 * titled A, it returns "A ".
	 */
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
