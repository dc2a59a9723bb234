/*
 * Checks the login started from the page: the channel's token is sent to the game server, the
 * returned user becomes MultiSDK's user, and the page's loginCallback carries that user's uid and
 * token. A refusal from the game server makes the app ask for a login again.
 */
package com.dralevex.h5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dralevex.sdk.MultiSDK;
import com.dralevex.sdk.beans.UserInfo;
import com.tygrm.sdk.core.TRCore;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.Callable;

import stubserver.StubServers;

public class LoginTest extends AppTestBase {

	@Test
	public void loginSignsInWithTheChannelThenTheGameServer() throws Exception {
		launch();
		login();
		List<StubServers.Request> logins = servers.requests("/api_login/");
		// The newest /api_login/ request is the one this login made. Its release_token must be the
		// channel core's token, and the uid is release_user_id with an 8u prefix, e.g. 123 gives
		// 8u123.
		StubServers.Request request = logins.get(logins.size() - 1);
		assertEquals(TRCore.tianyuyou_token, request.params.get("release_token"));
		UserInfo user = MultiSDK.getInstance().getUserInfo();
		assertEquals("8u" + request.params.get("release_user_id"), user.getUid());
		JSONObject answer = callbackJson();
		assertEquals(1, answer.getInt("status"));
		assertEquals(user.getUid(), answer.getJSONObject("data").getString("uid"));
		assertEquals(user.getToken(), answer.getJSONObject("data").getString("token"));
	}

	@Test
	public void aRefusedLoginFailsAndLoginIsAskedAgain() throws Exception {
		launch();
		final int before = servers.requests("/api_login/").size();
		servers.gameServer.setRefuseLogin(true);
		try {
			page().login();
			// At least two new login requests show that the app retried by itself after the
			// refusal. Once the finally block switches refusal off, a later retry succeeds and
			// loginCallback follows.
			waitFor("a second login after the refusal", new Callable<Boolean>() {
				@Override
				public Boolean call() {
					return servers.requests("/api_login/").size() >= before + 2;
				}
			});
			assertTrue(ShadowToast.showedToast("登录验证失败"));
			assertTrue(logged("8USDK", "登陆失败!,errMsg=登录失败error=-10004"));
		} finally {
			servers.gameServer.setRefuseLogin(false);
		}
		waitFor("loginCallback once the server accepts", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return lastUrl().startsWith("javascript:loginCallback(");
			}
		});
	}
}
