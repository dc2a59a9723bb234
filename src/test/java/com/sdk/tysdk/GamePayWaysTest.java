/*
 * Drives the game's pay page through each pay way and checks what reaches the channel's API, the
 * game server and the game's pay listener. Each test opens the page for 6.00 through openPayPage,
 * picks a way by its place in the list, presses the pay button and then reads the recorded
 * request, the latest toast or dialog, and the listener's log. Pays end unpaid unless
 * api.setPaid(true) is called first. api.setPayways changes which ways the page lists and their
 * order, so it must come before openPayPage.
 */
package com.sdk.tysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import com.alipay.sdk.app.PayTask;
import com.sdk.tysdk.utils.Ry;
import com.swiftfintech.pay.MainApplication;
import com.swiftfintech.pay.activity.PayPlugin;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * Paying from the game's pay page: with coins (the pay password, the API server's answer), with
 * alipay (app and H5) and WeChat (the plugins' stand-ins), each ending unpaid unless the test
 * sets the server paid.
 */
public class GamePayWaysTest extends PayPageTestBase {

	@Test
	public void coinsAskThePasswordRefuseAnEmptyOneAndEndUnpaid() throws Exception {
		openPayPage("6.00");
		// Under the default ways the row at index 2 is the coin way, which the dialog title
		// checked below confirms.
		choosePayWay(2);
		click(Ry.id.tysdkn_game_pay_no_land_topay);
		AlertDialog password = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("宇币支付", shadowOf(password).getTitle().toString());

		// An empty password is refused on the page itself: the dialog stays open and no
		// /pay/gamepay request is sent.
		confirm(password, "");
		assertEquals("请输入支付密码", toast());
		assertTrue(password.isShowing());
		assertTrue(api.requests("/pay/gamepay").isEmpty());

		confirm(password, "123456");
		assertFalse(password.isShowing());
		JSONObject pay = request("/pay/gamepay").data;
		assertEquals("123456", pay.getString("password"));
		assertEquals("6.00", pay.getString("price"));
		assertEquals("r100", pay.getString("roleid"));
		assertEquals("60元宝", pay.getString("productname"));
		assertEquals("s1", pay.getString("serverid"));
		// The pay's attach value is the key of the order the game server keeps, and cp-1 is the
		// my_cpOrderId that startPay sends.
		assertEquals("the game server's order", "cp-1", servers.gameServer.orders.get(pay.getString("attach")).get("cp_orderid"));
		// With the server unpaid, the coin pay reports the server's message after errMsg=.
		assertPayFailed("支付失败宇币余额不足");
		assertTrue(payActivity.isFinishing());
	}

	@Test
	public void coinsPaidWhenTheServerSaysSo() throws Exception {
		api.setPaid(true);
		openPayPage("6.00");
		choosePayWay(2);
		click(Ry.id.tysdkn_game_pay_no_land_topay);
		confirm(ShadowAlertDialog.getLatestAlertDialog(), "123456");
		assertTrue(gameHears().startsWith("支付成功!"));
		assertTrue(payActivity.isFinishing());
		// The password-free request sent after this paid coin pay carries status "0".
		assertEquals("after a paid coin pay the password stays asked", "0",
				request("/user/paypasswordfree").data.getString("status"));
	}

	@Test
	public void aPasswordFreeUserPaysCoinsWithoutTheDialog() throws Exception {
		api.setPayPasswordFree(1);
		openPayPage("6.00");
		choosePayWay(2);
		click(Ry.id.tysdkn_game_pay_no_land_topay);
		// A password-free user gets no password dialog, so the request goes out with an empty
		// password; the dialog left on screen is the progress dialog.
		assertEquals("", request("/pay/gamepay").data.getString("password"));
		assertPayFailed("支付失败宇币余额不足");
		assertEquals("支付中...", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
	}

	@Test
	public void alipayAppGoesToTheAlipaySdkAndEndsUnpaid() throws Exception {
		openPayPage("6.00");
		// No way is chosen, so the default first row is used; the request below shows it is the
		// alipay app way.
		click(Ry.id.tysdkn_game_pay_no_land_topay);
		JSONObject pay = request("/pay/alipay").data;
		assertEquals("alipay", pay.getString("payway"));
		// The alipay request carries 4.80 for a 6.00 order, while the coin request above carries
		// 6.00 unchanged.
		assertEquals("4.80", pay.getString("price"));
		assertPayFailed("支付失败");
		// The order string given to PayTask carries the same 4.80 total as the API request.
		assertTrue(PayTask.lastOrder.contains("total_amount=4.80"));
		assertTrue(payActivity.isFinishing());
	}

	@Test
	public void alipayH5OpensThePayPageInAlipayAndEndsUnpaid() throws Exception {
		api.setPayways("alipayh5", "gamepay");
		openPayPage("6.00");
		click(Ry.id.tysdkn_game_pay_no_land_topay);
		assertEquals("alipayh5", request("/pay/alipay").data.getString("payway"));
		// Without the alipay app the page only shows a toast and stays open, so the same button
		// can be pressed again.
		waitFor("the missing alipay", () -> "您未安装支付宝客户端！".equals(toast()));
		assertFalse(payActivity.isFinishing());

		// install adds the package to the pay page's package manager, so the page's next check
		// finds the alipay app.
		install("com.eg.android.AlipayGphone");
		click(Ry.id.tysdkn_game_pay_no_land_topay);
		waitFor("alipay's pay page", () -> shadowOf(payActivity).peekNextStartedActivity() != null);
		Intent alipay = shadowOf(payActivity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, alipay.getAction());
		assertTrue(alipay.getDataString().startsWith("http://pay.sdkvendor.example/h5/alipay?order_no="));
		assertTrue(payActivity.isFinishing());
		// Once the pay leaves for the outside page, the game hears a cancel and not a failure.
		assertTrue(gameHears().startsWith("支付取消!"));
	}

	@Test
	public void wechatNeedsTheAppThenGoesToThePluginUnpaid() throws Exception {
		// lastRequest is static and outlives each test, so it is cleared here so that the wait
		// below sees only this test's request.
		PayPlugin.lastRequest = null;
		openPayPage("6.00");
		// Index 1 is the WeChat row under the default ways.
		choosePayWay(1);
		click(Ry.id.tysdkn_game_pay_no_land_topay);
		// The app check comes before any request, as the empty /pay/weixin list on the next line
		// shows.
		assertEquals("没有安装微信!", toast());
		assertTrue(api.requests("/pay/weixin").isEmpty());

		install("com.tencent.mm");
		click(Ry.id.tysdkn_game_pay_no_land_topay);
		JSONObject pay = request("/pay/weixin").data;
		assertEquals("weixin", pay.getString("payway"));
		assertEquals("4.80", pay.getString("price"));
		waitFor("the plugin", () -> PayPlugin.lastRequest != null);
		assertEquals(MainApplication.PAY_WX_WAP, PayPlugin.lastRequest.getTradeType());
		assertTrue(PayPlugin.lastRequest.getTokenId().startsWith("wftTY"));
		// nothing is paid; ten seconds on, the page ends with the outcome unconfirmed
		assertNull(gamePayLog());
		// Moving the main looper's clock ten seconds on runs the delayed step that ends the page
		// with the unconfirmed outcome.
		ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
		assertPayFailed("支付结果确认中");
	}

	/** The page closes as the pay goes outside (the game hears a cancel); its last word is no success. */
	@Test
	public void pagesOpenedOutsideEndUnconfirmedTenSecondsOn() throws Exception {
		// Each pass opens a new pay page; startPay skips launch and login because the activity is
		// already set.
		for (String way : new String[] {"z_pay_ali_pay", "officialweixin"}) {
			api.setPayways(way, "gamepay");
			openPayPage("6.00");
			install("com.tencent.mm");
			click(Ry.id.tysdkn_game_pay_no_land_topay);
			waitFor("the page outside", () -> shadowOf(payActivity).peekNextStartedActivity() != null);
			assertEquals(Intent.ACTION_VIEW, shadowOf(payActivity).getNextStartedActivity().getAction());
			ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
			// The toast is read after the ten-second delay, so it is the last word from the pay;
			// the way is the message shown if this fails.
			assertEquals(way, "支付结果确认中", toast());
		}
	}
}
