/*
 * Tests the debug floating button, which is added to the activity's window manager only after
 * login. The first test covers its drag, its snap to the nearer screen edge, and the menu its tap
 * opens with switch account, logout and hide. The second checks that after the activity is
 * recreated, the new button and its dialog use the new activity.
 */
package com.dralevex.sdk.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

public class DebugFloatingWindowTest extends DebugTestBase {

	@Test
	public void theButtonDragsSnapsToTheNearerEdgeAndATapOpensItsDialog() throws Exception {
		launch();
		// No button exists before login. Login lights item 1 and places the button at the right
		// edge, with x equal to the screen width.
		assertNull(floatingButton());
		login();
		assertTrue(lit(1));
		Button button = floatingButton();
		WindowManager.LayoutParams at = (WindowManager.LayoutParams) button.getLayoutParams();
		DisplayMetrics screen = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(screen);
		assertEquals(screen.widthPixels, at.x);

		int top = DebugFloatingWindow.getStatusHeight(activity);
		// This is a drag from near the right edge to x 100. The press was 10 px into the button,
		// so the new x is 100 - 10 = 90. The new y is the raw 320 less the status bar height and
		// the 10 px press offset.
		touch(button, MotionEvent.ACTION_DOWN, screen.widthPixels - 20, 300, 10, 10);
		touch(button, MotionEvent.ACTION_MOVE, 100, 320, 130 - screen.widthPixels, 30);
		assertEquals(90, at.x);
		assertEquals(320 - top - 10, at.y);
		// Releasing at x 100, nearer the left edge, snaps the button to x 0, and a drag opens no
		// dialog.
		touch(button, MotionEvent.ACTION_UP, 100, 320, 10, 10);
		assertEquals(0, at.x);
		assertNull(ShadowDialog.getLatestDialog());

		String uid = callbackJson().getJSONObject("data").getString("uid");
		// Choice 101 switches the account: the page gets switchAccountCallback with a different
		// uid, and item 11 lights.
		tapAndChoose(button, 101, "切换用户");
		assertTrue(logText().startsWith("Log:\nswitchAccount"));
		waitFor("switchAccountCallback", () -> lastUrl().startsWith("javascript:switchAccountCallback("));
		assertTrue(lit(11));
		assertFalse(uid.equals(callbackJson().getJSONObject("data").getString("uid")));

		// Choice 102 logs out: item 5 lights, the app raises a login by itself, and a fresh
		// loginCallback follows.
		tapAndChoose(button, 102, "注销登录");
		assertEquals("Log:\nlogout", logText());
		waitForItem(5);
		// the page heard logoutCallback, and the app logs in again
		waitFor("logoutCallback", () -> logged("8USDK", "调起登陆!") && lastUrl().startsWith("javascript:loginCallback("));

		// Choice 103 hides the button with View.GONE and lights item 2.
		tapAndChoose(button, 103, "隐藏悬浮窗");
		assertEquals("Log:\nhideFloatWindow", logText());
		assertEquals(View.GONE, button.getVisibility());
		assertTrue(lit(2));
	}

	@Test
	public void afterTheActivityIsRecreatedTheButtonAndItsDialogBelongToTheNewOne() throws Exception {
		launch();
		login();
		// After the first activity is destroyed and a second is launched, the newest button must
		// belong to the new activity. The dialog's context is unwrapped through ContextWrapper
		// layers until an Activity is reached, and that must be the same new activity.
		controller.pause().stop().destroy();
		launch();
		login();
		Button button = floatingButton();
		assertSame(activity, button.getContext());
		touch(button, MotionEvent.ACTION_DOWN, 30, 320, 30, 10);
		touch(button, MotionEvent.ACTION_UP, 30, 320, 30, 10);
		Context dialogContext = ShadowDialog.getLatestDialog().getContext();
		while (!(dialogContext instanceof Activity)) {
			dialogContext = ((ContextWrapper) dialogContext).getBaseContext();
		}
		assertSame(activity, dialogContext);
	}

	/**
	 * Finds the floating button by its label among the views added to the activity's window
	 * manager; returns null when there is none.
	 */
	private Button floatingButton() {
		ShadowWindowManagerImpl windows = Shadow.extract(activity.getWindowManager());
		for (View view : windows.getViews()) {
			if (view instanceof Button && "悬浮窗".equals(((Button) view).getText().toString())) {
				return (Button) view;
			}
		}
		return null;
	}

	/** A touch at a place of the screen, given in the button's own coordinates too, as a device gives it. */
	private static void touch(View button, int action, float x, float y, float xInButton, float yInButton) {
		// obtain sets the screen position. offsetLocation then shifts the local coordinates by the
		// difference, so getX and getY report the point inside the button while getRawX and
		// getRawY keep the screen point, as on a device.
		MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
		event.offsetLocation(xInButton - x, yInButton - y);
		button.dispatchTouchEvent(event);
	}

	private static void tapAndChoose(View button, int id, String text) {
		// A down and an up at the same point count as a tap and open the dialog. The chosen button
		// must carry the expected label, and clicking it must close the dialog.
		touch(button, MotionEvent.ACTION_DOWN, 30, 320, 30, 10);
		touch(button, MotionEvent.ACTION_UP, 30, 320, 30, 10);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		Button choice = (Button) dialog.findViewById(id);
		assertEquals(text, choice.getText().toString());
		choice.performClick();
		assertFalse(dialog.isShowing());
	}
}
