package com.dralevex.h5;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.dralevex.sdk.MultiSDK;
import com.tygrm.sdk.core.TYRSplashActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import stubserver.StubServers;

/**
 * Starts the app as the launcher does, from SplashActivity, with the stand-in servers as its proxy.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	/**
	 * This is static so one set of servers serves every test in the JVM. Later tests only set it
	 * as the proxy again.
	 */
	protected static StubServers servers;
	protected MainActivity activity;
	protected WebView webView;

	@Before
	public void startServers() throws Exception {
		if (servers == null) {
			servers = new StubServers().start();
		} else {
			servers.useAsProxy();
		}
		// Each test starts with the channel API's refusals cleared and no signed-in user, whatever
		// the last test left.
		servers.channelApi.reset();
		MultiSDK.getInstance().setUserInfo(null);
	}

	protected MainActivity launch() throws Exception {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// The splash finishes only after its own delay, so the clock must move that far first.
		ShadowLooper.idleMainLooper(TYRSplashActivity.SPLASH_MILLIS, TimeUnit.MILLISECONDS);
		assertTrue("the splash ends", splash.isFinishing());
		Intent next = shadowOf(splash).getNextStartedActivity();
		activity = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		webView = (WebView) activity.findViewById(activity.getResId("webview", "id"));
		// Init either loads a page or logs its failure. Waiting for either one keeps a refused
		// init from timing out.
		waitFor("the init outcome", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return lastUrl() != null || logged("8USDK", "初始化失败");
			}
		});
		return activity;
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Idles the main looper until the condition holds, while answers come from the servers. */
	protected static void waitFor(String what, Callable<Boolean> condition) throws Exception {
		// This uses real time, not looper time: answers come from server threads. The loop sleeps
		// 10 ms between idles and fails after 10 s.
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			idle();
			if (condition.call()) {
				return;
			}
			Thread.sleep(10);
		}
		fail("timed out waiting for " + what);
	}

	protected String lastUrl() {
		return shadowOf(webView).getLastLoadedUrl();
	}

	/** The page's bridge, as the game page calls it. */
	protected JSInterface page() {
		return (JSInterface) shadowOf(webView).getJavascriptInterface("Game8UAPP");
	}

	/** The JSON that the last page callback got, as in javascript:loginCallback('{...}'). */
	protected JSONObject callbackJson() throws Exception {
		String url = lastUrl();
		// Takes the text between the first (' and the last '). A callback without quoted JSON
		// fails here.
		return new JSONObject(url.substring(url.indexOf("('") + 2, url.lastIndexOf("')")));
	}

	/** Whether a log line of the tag contains the text. */
	protected static boolean logged(String tag, String text) {
		// Matching is by substring, so a short text also matches any longer message that contains
		// it.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			if (item.msg.contains(text)) {
				return true;
			}
		}
		return false;
	}

	/** Logs in from the page and waits for the page's loginCallback. */
	protected void login() throws Exception {
		page().login();
		waitFor("loginCallback", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return lastUrl().startsWith("javascript:loginCallback(");
			}
		});
	}
}
