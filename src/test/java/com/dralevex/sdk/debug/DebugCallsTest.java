/*
 * Runs the game's calls in debug mode and reads two things for each. One is the checklist item it
 * lights, checked with lit and waitForItem. The other is the log window's text, which starts with
 * "Log:", then the call's name, then its values. Login, role reports, pay and exit are covered;
 * pay also reads the order id back from the log text for the later success check.
 */
package com.dralevex.sdk.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

import com.dralevex.sdk.MultiSDK;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The game's calls from the page and the back key: each reaches the page's side and lights its
 * checklist item, and the log window shows the call.
 */
public class DebugCallsTest extends DebugTestBase {
	/**
	 * The order id that the last pay() cut from the log window, used to check the success log.
	 */
	private String lastOrderId;

	@Test
	public void aRefusedLoginLightsItsItemAndTheNextLoginReachesThePage() throws Exception {
		launch();
		servers.gameServer.setRefuseLogin(true);
		try {
			page().login();
			// With the game server refusing, item 4 lights, and the log already shows the login
			// call with a release_user_id that starts with debug_.
			waitForItem(4);
			assertTrue(logText(), logText().startsWith("Log:\nlogin\nrelease_user_id = debug_"));
		} finally {
			servers.gameServer.setRefuseLogin(false);
		}
		// the app logs in again after a failure
		waitFor("loginCallback", () -> lastUrl().startsWith("javascript:loginCallback("));
		// Item 3 lights for the successful retry, whose uid is the debug user id with an 8u
		// prefix. The first request on the login path with agent, game id and sdk id must have
		// gone to the gateway host.
		assertTrue(lit(3));
		assertTrue(callbackJson().getJSONObject("data").getString("uid").startsWith("8udebug_"));
		assertEquals("sdk-gateway.example", servers.requests("/api_login/agent/mix001/8u_gid/1001/8u_sdk_id/265/").get(0).host);
	}

	@Test
	public void eachRoleReportTypeLightsItsItem() throws Exception {
		launch();
		login();
		String[] fields = {"roleid", "rolename", "rolelevel", "serverid", "servername", "rolecreatetime", "fightvalue",
				"moneynum", "vip", "roleleveltime", "partyid", "partyname", "partyroleid", "partyrolename", "gender",
				"professionid", "profession", "friendlist", "attach"};
		JSONObject role = new JSONObject();
		for (String field : fields) {
			role.put(field, field + "-value");
		}
		// Datatypes 2, 3 and 4 light items 8, 9 and 10, each being type plus 6. The same
		// JSONObject is reused, with datatype overwritten on each pass.
		for (int type = 2; type <= 4; type++) {
			page().uploadGameRoleInfo(role.put("datatype", String.valueOf(type)).toString());
			waitForItem(type + 6);
			assertTrue(logText(), logText().startsWith("Log:\nsetRoleInfo type = " + type + "\nroleId = roleid-value"));
		}
		// The exact count of 3 needs all three reports to have reached /api_reportrole/, and the
		// game must also have heard of a success.
		waitFor("the reports' answers", () -> servers.requests("/api_reportrole/").size() == 3 && logged("8USDK", "提交角色信息成功"));
	}

	@Test
	public void payLetsTheTesterAnswerSuccessOrFailure() throws Exception {
		launch();
		login();
		// The debug pay dialog lets the tester choose the outcome. Its positive button lights item
		// 6 and logs success with the order id and the ext field; its negative button lights item
		// 7 and logs failure.
		pay().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitForItem(6);
		assertTrue(logged("8USDK", "支付成功!,orderId=" + lastOrderId + ",cpOrderId=cp-42,extString=my_ext-value"));
		pay().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		waitForItem(7);
		assertTrue(logged("8USDK", "支付失败!,cpOrderId=cp-42"));
	}

	/** Pays from the page; the order that the log window shows exists on the debug server. */
	private AlertDialog pay() throws Exception {
		JSONObject order = new JSONObject();
		String[] fields = {"my_appid", "my_serverid", "my_servername", "my_roleid", "my_rolename", "my_rolelevel",
				"my_goodsId", "my_goodsName", "my_desc", "my_count", "my_quantifier", "my_time", "my_ext"};
		for (String field : fields) {
			order.put(field, field + "-value");
		}
		order.put("my_uid", MultiSDK.getInstance().getUserInfo().getUid()).put("my_money", "6").put("my_cpOrderId", "cp-42");
		page().pay(order.toString());
		waitFor("the pay dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& ShadowAlertDialog.getLatestAlertDialog().isShowing());
		// The order id is the token after "orderId = " on the log's third line; (?s) lets the
		// trailing .* span the rest. That id must already exist among the game server's orders.
		lastOrderId = logText().replaceFirst("(?s)Log:\npay\norderId = (\\S+)\n.*", "$1");
		assertTrue(logText(), servers.gameServer.orders.containsKey(lastOrderId));
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void exitFromTheBackKeyLightsItsItemAndEndsTheGame() throws Exception {
		launch();
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		// Confirming the back key's exit dialog lights item 12, leaves only the exit call in the
		// log, and finishes the activity.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitForItem(12);
		assertEquals("Log:\nexit", logText());
		assertTrue(activity.isFinishing());
	}
}
