/*
 * Checks what launch alone leaves behind: a landscape activity with the login page loaded and the
 * page bridge bound, and the channel settings file written to the app's files directory. It also
 * checks how the WebViewClient routes links, and that a refused channel init stops the start.
 */
package com.dralevex.h5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.webkit.WebViewClient;

import org.json.JSONObject;
import org.junit.Test;

import java.io.File;
import java.nio.file.Files;

public class LaunchTest extends AppTestBase {

	@Test
	public void launchLoadsTheLoginPageOnceTheChannelIsReady() throws Exception {
		launch();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
		assertEquals("https://login.platform.example/juhe/android/login/agent/tyy_h5/8u_gid/1001/8u_sdk_id/265/", lastUrl());
		assertNotNull(page());
	}

	@Test
	public void theChannelSettingsAreWrittenForTheChannelCore() throws Exception {
		launch();
		// The settings must be on disk as Parameter_config.json under getFilesDir, as UTF-8 JSON
		// holding the game's id, both keys and its name.
		JSONObject written = new JSONObject(new String(Files.readAllBytes(
				new File(activity.getFilesDir(), "Parameter_config.json").toPath()), "UTF-8"));
		assertEquals("1001", written.getString("game_id"));
		assertEquals("tyy_game_key_1001", written.getString("game_key"));
		assertEquals("tyy_pay_key_1001", written.getString("pay_key"));
		assertEquals("H5 Game", written.getString("game_name"));
	}

	@Test
	public void onlyThePlatformsOwnSecurePagesOpenInTheGameView() throws Exception {
		launch();
		WebViewClient client = shadowOf(webView).getWebViewClient();
		String game = "https://game.platform.example/play/1001";
		// shouldOverrideUrlLoading returns true for every URL here, so the routing is seen only in
		// its side effects. An https page on the platform's own host is loaded into the same
		// WebView. Any other link leaves the last URL unchanged and goes out as an ACTION_VIEW
		// intent.
		assertTrue(client.shouldOverrideUrlLoading(webView, game));
		assertEquals(game, lastUrl());
		// The three cases are another host, a host whose name ends like the platform's without
		// being a subdomain of it, and the platform's own host over plain http.
		for (String other : new String[] {"https://foreign.example/", "https://notplatform.example/",
				"http://game.platform.example/play/1001"}) {
			assertTrue(client.shouldOverrideUrlLoading(webView, other));
			assertEquals(game, lastUrl());
			Intent opened = shadowOf(activity).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, opened.getAction());
			assertEquals(other, opened.getDataString());
		}
	}

	@Test
	public void aRefusedChannelInitFailsTheStartWithTheServersMessageAndLoadsNoPage() throws Exception {
		// Refusing /sdk/init with status 500 makes the channel's init fail. launch also stops
		// waiting on the init-failure log, so it returns with no page loaded instead of timing
		// out.
		servers.channelApi.refuse("/sdk/init", 500, "服务器维护中");
		launch();
		assertTrue(logged("8USDK", "初始化失败!,errMsg=服务器维护中"));
		assertNull(lastUrl());
	}
}
