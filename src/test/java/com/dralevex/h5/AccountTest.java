/*
 * Drives the signed-in app through four checks: a logout from the game side and from the channel,
 * a channel account switch, and the remaining Game8USDK calls. A fifth test presses the back key
 * without signing in. Each outcome is read from the WebView's last loaded URL, the latest dialog
 * or toast, the 8USDK log or the recorded process kill. Every test first calls launch, and all but
 * the back-key test then call login, so they start from a page that has already had its
 * loginCallback.
 */
package com.dralevex.h5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

import com.dralevex.sdk.Game8USDK;
import com.dralevex.sdk.MultiSDK;
import com.dralevex.sdk.beans.FcmInfo;
import com.dralevex.sdk.interfaces.IFcmCallback;
import com.tygrm.sdk.core.TYRSDK;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

public class AccountTest extends AppTestBase {

	/**
	 * Shared ending of both logout tests. After idling, the page must have been sent
	 * logoutCallback. The app is then expected to start a login by itself, so the wait ends only
	 * when a later loginCallback URL replaces the logout one.
	 */
	private void loggedOutThenLoggedInAgain() throws Exception {
		idle();
		assertEquals("javascript:logoutCallback()", lastUrl());
		waitFor("a new login", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return lastUrl().startsWith("javascript:loginCallback(");
			}
		});
	}

	@Test
	public void theGameLogsOut() throws Exception {
		launch();
		login();
		Game8USDK.getInstance().logout(activity);
		loggedOutThenLoggedInAgain();
	}

	@Test
	public void theChannelLogsOut() throws Exception {
		launch();
		login();
		TYRSDK.getInstance().setSubSDKLogout();
		loggedOutThenLoggedInAgain();
	}

	@Test
	public void anAccountSwitchInTheChannelAsksToRestart() throws Exception {
		launch();
		login();
		TYRSDK.getInstance().switchAccount();
		idle();
		// The channel's account switch is answered with a confirmation dialog. Its positive button
		// is expected to kill the app's own process, which ShadowProcess records for the assertion
		// below.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("点击确定退出游戏！", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}

	@Test
	public void theBackKeyAsksThenExits() throws Exception {
		launch();
		// Only the key's ACTION_UP event is sent; the test expects that alone to raise the exit
		// question.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("是否退出游戏?", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(logged("8USDK", "退出游戏成功!"));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void theOtherCallsReachTheChannel() throws Exception {
		launch();
		login();
		assertEquals("2.0.0", Game8USDK.getInstance().getSdkVersion());
		// A one-element array lets the anonymous callback hand its FcmInfo back to the test. It
		// stays null unless the callback runs during the idle below.
		final FcmInfo[] answer = new FcmInfo[1];
		Game8USDK.getInstance().fcm(new IFcmCallback() {
			@Override
			public void onSuccess(FcmInfo fcmInfo) {
				answer[0] = fcmInfo;
			}
		}, activity);
		Game8USDK.getInstance().extendFunction(activity, 1, null, null);
		Game8USDK.getInstance().hideFloatWindow(activity);
		Game8USDK.getInstance().destoryFloatWindow(activity);
		// Idling runs the posted work of all four calls before the checks. The FcmInfo must carry
		// the signed-in uid with resumeGame true, and one of the calls must end in the
		// unsupported-feature toast.
		idle();
		assertEquals(MultiSDK.getInstance().getUserInfo().getUid(), answer[0].getUid());
		assertTrue(answer[0].getResumeGame());
		assertEquals("不支持该功能", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Narrows Robolectric's Shadows.shadowOf to the AlertDialog shadow, whose getMessage the tests
	 * read.
	 */
	private static org.robolectric.shadows.ShadowAlertDialog shadowOf(AlertDialog dialog) {
		return org.robolectric.Shadows.shadowOf(dialog);
	}
}
