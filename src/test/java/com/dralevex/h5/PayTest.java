/*
 * Sends pay requests from the page. A series of bad orders must each be stopped by its own toast
 * before any order is created. A good order must be created on the game server, passed to the
 * channel's pay page and cancelled there.
 */
package com.dralevex.h5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.dralevex.sdk.MultiSDK;
import com.sdk.tysdk.ui.TYFragmentActivity;
import com.sdk.tysdk.utils.Ry;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import stubserver.StubServers;

public class PayTest extends AppTestBase {

	/**
	 * Builds the page's order JSON. Every other field holds its own name plus "-value", e.g.
	 * my_roleid becomes my_roleid-value; only uid, money and the cp order id come from the caller.
	 */
	private static String order(String uid, String money) throws Exception {
		JSONObject json = new JSONObject();
		String[] fields = {"my_appid", "my_serverid", "my_servername", "my_roleid", "my_rolename", "my_rolelevel",
				"my_goodsId", "my_goodsName", "my_desc", "my_count", "my_quantifier", "my_time", "my_ext"};
		for (String field : fields) {
			json.put(field, field + "-value");
		}
		json.put("my_uid", uid);
		json.put("my_money", money);
		json.put("my_cpOrderId", "cp-42");
		return json.toString();
	}

	@Test
	public void eachCheckStopsThePaymentWithItsToast() throws Exception {
		launch();
		int before = servers.requests("/api_create_order/").size();
		// Each check is read from the latest toast right after its call, so the test expects it to
		// be answered before pay returns. The checks come in this order: login, uid match, then
		// empty, non-numeric and non-positive money.
		page().pay(order("8u1", "6"));
		assertEquals("用户必须登录才能支付", ShadowToast.getTextOfLatestToast());
		login();
		String uid = MultiSDK.getInstance().getUserInfo().getUid();
		page().pay(order(uid + "x", "6"));
		assertEquals("uid不正确", ShadowToast.getTextOfLatestToast());
		page().pay(order(uid, ""));
		assertEquals("支付金额不能为空", ShadowToast.getTextOfLatestToast());
		page().pay(order(uid, "six"));
		assertEquals("支付金额必须为数字", ShadowToast.getTextOfLatestToast());
		page().pay(order(uid, "0.00"));
		assertEquals("支付金额必须大于0", ShadowToast.getTextOfLatestToast());
		// After idling, the create-order count must be unchanged, so none of the bad orders
		// reached the server.
		idle();
		assertEquals(before, servers.requests("/api_create_order/").size());
	}

	@Test
	public void aGoodOrderIsCreatedThenPaidThroughTheChannel() throws Exception {
		launch();
		login();
		String uid = MultiSDK.getInstance().getUserInfo().getUid();
		page().pay(order(uid, "6"));
		waitFor("the channel's pay page", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return shadowOf(activity).peekNextStartedActivity() != null;
			}
		});
		// the channel's pay page; its 取消 control ends the pay unpaid
		ActivityController<TYFragmentActivity> payPage = Robolectric.buildActivity(TYFragmentActivity.class,
				shadowOf(activity).getNextStartedActivity()).setup();
		// The pay page is built by hand from the intent the game activity started. The wait ends
		// on the 8USDK failure log that the click is expected to produce.
		payPage.get().findViewById(Ry.id.tysdkn_game_pay_cancel_tv).performClick();
		waitFor("the channel's answer", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return logged("8USDK", "支付失败!");
			}
		});
		List<StubServers.Request> created = servers.requests("/api_create_order/");
		// The last create-order request must carry the page's uid, money, cp order id and role id
		// under the server's own parameter names.
		Map<String, String> params = created.get(created.size() - 1).params;
		assertEquals(uid, params.get("uid"));
		assertEquals("6", params.get("money"));
		assertEquals("cp-42", params.get("cp_orderid"));
		assertEquals("my_roleid-value", params.get("roleid"));
		String orderId = null;
		// The game server's order id is found by identity: it is the stored order whose params map
		// is the same object as this request's. The channel's pay log must name that id with the
		// amount as a float, 6 becoming 6.0.
		for (Map.Entry<String, Map<String, String>> order : servers.gameServer.orders.entrySet()) {
			if (order.getValue() == params) {
				orderId = order.getKey();
			}
		}
		assertTrue(logged("TYRSDK", "pay order=" + orderId + ",amount=6.0"));
		assertTrue(logged("8USDK", "支付失败!,cpOrderId=cp-42,errMsg=取消支付"));
		// The pay page's controller is taken through pause, stop and destroy so its activity does
		// not outlive the test.
		payPage.pause().stop().destroy();
	}
}
