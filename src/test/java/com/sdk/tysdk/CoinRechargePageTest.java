/*
 * Opens the coin recharge page the way a user reaches it, from the float window's user centre, and
 * checks it against the fake API server. Each open goes through startRecharge, which sets the
 * discount mode on the server, logs in once per test, clicks the first user-centre icon and builds
 * the started activity under the controller kept in rechargePage. openRecharge then waits until
 * the packages show. The controller is torn down before each reopen and after each test, and
 * helpers read the pay button, packages and pay-way radio group by resource id.
 */
package com.sdk.tysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.sdk.tysdk.ui.FloatWindowView;
import com.sdk.tysdk.fragment.WebViewFragment;
import com.sdk.tysdk.ui.TYFragmentActivity;
import com.sdk.tysdk.utils.FloatWindowUtils;
import com.sdk.tysdk.utils.Ry;
import com.swiftfintech.pay.activity.PayPlugin;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * The coin recharge page (PayTyFragment), opened as the user centre opens it after login: what it
 * shows from the API server in each discount mode, its coupons and amount limit, paying with
 * alipay, WeChat and the balance (unpaid unless the test sets the server paid), and its links.
 */
public class CoinRechargePageTest extends PayPageTestBase {
	/**
	 * Controller of the recharge activity now open, or null; startRecharge replaces it and
	 * closeRechargePage destroys it.
	 */
	private ActivityController<TYFragmentActivity> rechargePage;

	@After
	public void closeRechargePage() {
		// Null when the page was never opened or is already closed, so a second call does nothing.
		if (rechargePage != null) {
			rechargePage.pause().stop().destroy();
			rechargePage = null;
		}
	}

	@Test
	public void showsTheBalancePackagesAndModeAndAPackageOrAnAmountSetsThePrice() throws Exception {
		// Mode 1 discounts each package: 50 coins at 0.98 cost 49.0, and 500 at 0.95 cost 475.0;
		// the first package with the first pay way sets the button.
		openRecharge(1);
		assertEquals("宇币余额:0.00", text(Ry.id.tysdkn_tv_balance_id));
		assertEquals("0.0元", text(Ry.id.tysdkn_pay_right_wdye_tv));
		assertPackage(0, "50", "49.0", "9.8折", "¥50.0");
		assertPackage(2, "500", "475.0", "9.5折", "¥500.0");
		assertEquals("支付宝 微信 余额 ", payWayNames());
		assertEquals("支付宝支付49.0元", payButton());

		choosePackage(1);
		assertEquals("支付宝支付96.0元", payButton());
		type("300");
		// A typed amount takes the rate of the package below it: 300 × 0.96 = 288.0.
		assertEquals("the discount of the package below", "支付宝支付288.0元", payButton());
	}

	@Test
	public void anAmountOver50000IsCutTo50000() throws Exception {
		openRecharge(1);
		type("50001");
		// Typing past the limit shows a toast and rewrites the field to 50000, which is priced at
		// the top package's 0.95: 47500.0.
		assertEquals("最大金额不得超过5万", toast());
		assertEquals("50000", text(Ry.id.tysdkn_pay_tyb_item_6_et));
		assertEquals("支付宝支付47500.0元", payButton());
	}

	@Test
	public void theModesWithoutADiscountGiveCoinsOrPoints() throws Exception {
		openRecharge(2);
		// Mode 2 charges the face value and gives coins instead: the 50 package shows 51 coins,
		// and a typed 300 gets 12 more, 312 in all.
		assertPackage(0, "51", "50.0", "赠1宇币", null);
		assertEquals("系统赠送1宇币，实际到账51宇币", text(Ry.id.tysdkn_yubi_charge_sale_alert));
		assertEquals("支付宝支付50.0元", payButton());
		type("300");
		assertEquals("系统赠送12宇币，实际到账312宇币", text(Ry.id.tysdkn_yubi_charge_sale_alert));
		assertEquals("支付宝支付300.0元", payButton());

		openRecharge(3);
		// Mode 3 gives points instead: 102 for the 50 package and 1250 for a typed 300.
		assertPackage(0, "50", "50.0", "赠102积分", null);
		assertEquals("系统赠送102积分", text(Ry.id.tysdkn_yubi_charge_sale_alert));
		type("300");
		assertEquals("系统赠送1250积分", text(Ry.id.tysdkn_yubi_charge_sale_alert));

		openRecharge(0);
		// Mode 0 shows neither offer nor former price and hides the gift line.
		assertPackage(0, "50", "50.0", null, null);
		assertEquals(View.GONE, view(Ry.id.tysdkn_yubi_charge_sale_alert).getVisibility());
	}

	@Test
	public void couponsApplyByTheirConditions() throws Exception {
		openRecharge(0);
		// Without a discount a coupon comes off the face value: 50 − 5 = 45.0, and the second
		// package ends at its price less 8, 92.0.
		assertEquals("without a discount the best coupon that fits applies", "使用满50减5元", text(Ry.id.tysdkn_tv_selected_discount));
		assertEquals("支付宝支付45.0元", payButton());
		choosePackage(1);
		assertEquals("of equal conditions the later to expire", "使用满100减8元", text(Ry.id.tysdkn_tv_selected_discount));
		assertEquals("支付宝支付92.0元", payButton());

		openRecharge(1);
		// In mode 1 the user chooses: the first listed coupon takes 5 off the face value 50,
		// giving 45.0 rather than 49.0 − 5, and choosing none puts back the discounted 49.0.
		assertEquals("taken coin coupons that fit", "有 1 张优惠券可用", text(Ry.id.tysdkn_recharge_ybi_tv_cotent));
		click(Ry.id.tysdkn_tv_change_discount);
		assertTrue(((ViewGroup) view(Ry.id.tysdkn_discount_list)).getChildAt(0).performClick());
		idle();
		assertEquals("使用满50减5元", text(Ry.id.tysdkn_tv_selected_discount));
		assertEquals("a coupon takes the coins' price, not the discount", "支付宝支付45.0元", payButton());
		click(Ry.id.tysdkn_tv_change_discount);
		click(Ry.id.tysdkn_discount_none);
		assertEquals("暂未选择优惠券", text(Ry.id.tysdkn_tv_selected_discount));
		assertEquals("支付宝支付49.0元", payButton());
	}

	@Test
	public void alipayGoesToTheServerAndTheAlipaySdkAndEndsUnpaid() throws Exception {
		// Cleared first so that an order left in this static by an earlier test cannot pass the
		// check.
		PayTask.lastOrder = null;
		openRecharge(1);
		click(Ry.id.tysdkn_pay_tyb_right_pay);
		// The request carries the pay way, the discounted 49.0 and the rate 0.98, since 50 × 0.98
		// = 49.0.
		JSONObject pay = request("/tyb/alipay").data;
		assertEquals("alipay", pay.getString("payway"));
		assertEquals(49.0, pay.getDouble("money"), 0);
		assertEquals(0.98, pay.getDouble("rate"), 0);
		// The server answers unpaid unless setPaid is called, so the flow ends in the failure
		// toast.
		waitFor("the result", () -> "支付失败".equals(toast()));
		assertTrue(PayTask.lastOrder.contains("total_amount=49.0"));
	}

	@Test
	public void wechatNeedsTheAppThenGoesToTheServerAndThePlugins() throws Exception {
		// Cleared first so only a request from this test can satisfy the wait.
		PayPlugin.lastRequest = null;
		openRecharge(1);
		choosePayWay(1);
		click(Ry.id.tysdkn_pay_tyb_right_pay);
		// Without the WeChat package installed, the click stops at a toast; after installing it,
		// the second click reaches the server and the plugin.
		assertEquals("没有安装微信!", toast());
		install("com.tencent.mm");
		click(Ry.id.tysdkn_pay_tyb_right_pay);
		assertEquals("weixin", request("/tyb/weixin").data.getString("payway"));
		waitFor("the plugin", () -> PayPlugin.lastRequest != null);
		assertTrue(PayPlugin.lastRequest.getTokenId().startsWith("wftTY"));

		// With nowweixin listed, the same button goes through the other plugin, whose cancelled
		// answer shows as a toast.
		api.setRechargePayways("nowweixin", "ptb");
		openRecharge(1);
		click(Ry.id.tysdkn_pay_tyb_right_pay);
		waitFor("the ipaynow plugin's answer", () -> "交易状态:取消".equals(toast()));
		assertEquals("nowweixin", request("/tyb/weixin").data.getString("payway"));
	}

	@Test
	public void officialWechatOpensItsPayPage() throws Exception {
		api.setRechargePayways("officialweixin", "ptb");
		openRecharge(1);
		install("com.tencent.mm");
		click(Ry.id.tysdkn_pay_tyb_right_pay);
		assertEquals("officialweixin", request("/tyb/weixin").data.getString("payway"));
		// The pay page opens as a web fragment; its URL must carry the order number, the amount
		// 49.0, and the app id with the order number encoded together in one parameter.
		waitFor("the pay page", () -> shown(WebViewFragment.TAG));
		assertEquals("订单支付", text(Ry.id.tysdkn_webview_title));
		String url = shadowOf((WebView) view(Ry.id.tysdkn_webview)).getLastLoadedUrl();
		assertTrue(url, url.matches("http://pay\\.sdkvendor\\.example/h5/officialweixin\\?order_no=TY\\d+"
				+ "&payamount=49\\.0&officialweixinconfig=appid%3Dwx_stub_app%26order_no%3DTY\\d+"));
	}

	@Test
	public void theBalanceAsksThePasswordAndEndsUnpaidUnlessPaid() throws Exception {
		openRecharge(1);
		choosePayWay(2);
		// The balance is the third pay way and keeps the discounted price.
		assertEquals("余额支付49.0元", payButton());
		click(Ry.id.tysdkn_pay_tyb_right_pay);
		AlertDialog password = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("支付金额: 49.0元", shadowOf(password).getMessage().toString());
		confirm(password, "123456");
		// The password typed in the dialog reaches the server as typed, with the pay way ptb.
		JSONObject pay = request("/tyb/ptbpay").data;
		assertEquals("123456", pay.getString("password"));
		assertEquals("ptb", pay.getString("payway"));
		waitFor("the result", () -> "支付失败 : 余额不足".equals(toast()));
		// An unpaid result leaves the page open; the paid run below finishes it.
		assertFalse(payActivity.isFinishing());

		api.setPaid(true);
		click(Ry.id.tysdkn_pay_tyb_right_pay);
		confirm(ShadowAlertDialog.getLatestAlertDialog(), "123456");
		waitFor("the result", () -> "支付成功".equals(toast()));
		assertTrue(payActivity.isFinishing());
		// Paying does not turn the password off: the free-password request still reads status 0.
		assertEquals("the password stays asked", "0", request("/user/paypasswordfree").data.getString("status"));
		// No log line may contain the password.
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			assertFalse(item.msg, item.msg.contains("123456"));
		}
	}

	@Test
	public void aCouponLeftOutAfterACancelledPayIsNotSent() throws Exception {
		openRecharge(1);
		// A coupon is chosen, then the balance pay is cancelled at its password dialog through the
		// negative button.
		click(Ry.id.tysdkn_tv_change_discount);
		assertTrue(((ViewGroup) view(Ry.id.tysdkn_discount_list)).getChildAt(0).performClick());
		idle();
		choosePayWay(2);
		click(Ry.id.tysdkn_pay_tyb_right_pay);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		click(Ry.id.tysdkn_tv_change_discount);
		click(Ry.id.tysdkn_discount_none);
		// After choosing no coupon, the second pay must send coupon_id 0, not the coupon chosen
		// before the cancel.
		click(Ry.id.tysdkn_pay_tyb_right_pay);
		confirm(ShadowAlertDialog.getLatestAlertDialog(), "123456");
		assertEquals(0, request("/tyb/ptbpay").data.getInt("coupon_id"));
	}

	@Test
	public void theBalanceListedAsGamepayPaysFromTheBalance() throws Exception {
		// A pay way named gamepay must show as the balance, with the same button text as ptb.
		api.setRechargePayways("alipay", "gamepay");
		openRecharge(1);
		choosePayWay(1);
		assertEquals("余额支付49.0元", payButton());
	}

	@Test
	public void aRefusedOfferClosesThePageWithTheServersMessage() throws Exception {
		api.refuse("/tyb/discount", 500, "服务器维护中");
		// startRecharge, not openRecharge: a refused offer never shows the packages, and the page
		// closes with the server's message.
		startRecharge(1);
		waitFor("the refusal", () -> "服务器维护中".equals(toast()));
		assertTrue(payActivity.isFinishing());
	}

	@Test
	public void theRechargeHistoryAndTheCoinUseTipsOpen() throws Exception {
		openRecharge(1);
		// The history opens in a web fragment over the page, and its back button removes it again.
		click(Ry.id.tysdkn_tv_cz_history);
		assertTrue(shown(WebViewFragment.TAG));
		assertEquals("充值记录", text(Ry.id.tysdkn_webview_title));
		assertEquals("http://sdk3.paysdk.example/payrecord/run.html",
				shadowOf((WebView) view(Ry.id.tysdkn_webview)).getLastLoadedUrl());
		click(Ry.id.tysdkn_webview_back);
		assertFalse(shown(WebViewFragment.TAG));

		// The tip icon opens an alert dialog that holds a web view.
		click(Ry.id.tysdkn_layout_alert_id);
		AlertDialog tips = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(tips.isShowing());
		assertEquals("http://pay.sdkvendor.example/h5/tips/currency.html",
				shadowOf((WebView) shadowOf(tips).getView()).getLastLoadedUrl());
	}

	/** Logs in from the app's start, unless done, and opens the page from the user centre's recharge icon. */
	private void openRecharge(int discountMode) throws Exception {
		startRecharge(discountMode);
		// Waiting for this container keeps the checks off a page whose offer is still loading.
		waitFor("the packages and pay ways", () -> view(Ry.id.tysdkn_ll_visible).getVisibility() == View.VISIBLE);
	}

	private void startRecharge(int discountMode) throws Exception {
		// The earlier page is destroyed first, so one recharge activity is alive at a time.
		closeRechargePage();
		// The mode is set on the server before the new page asks for its offer.
		api.setDiscountType(discountMode);
		// Only the first open in a test launches and logs in; later opens reuse the logged-in
		// activity.
		if (activity == null) {
			FloatWindowUtils.closeFloatWindow();
			FloatWindowUtils.stop();
			launch();
			login();
		}
		// Clicking the float window opens the user centre as the latest dialog, and its first
		// quick icon opens the recharge page.
		FloatWindowView.getInstance(activity).performClick();
		Dialog centre = ShadowDialog.getLatestDialog();
		GridView icons = (GridView) centre.findViewById(Ry.id.tysdkn_float_gridview);
		// The icons arrive after the dialog shows, so the test waits for the adapter.
		waitFor("the user centre's icons", () -> icons.getAdapter() != null);
		icons.getAdapter().getView(0, null, icons).findViewById(Ry.id.tysdkn_float_item_rl).performClick();
		// The click only records an intent; the test builds the recharge activity from it under
		// its own controller.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		rechargePage = Robolectric.buildActivity(TYFragmentActivity.class, intent).setup();
		payActivity = rechargePage.get();
	}

	private boolean shown(String tag) {
		return payActivity.getSupportFragmentManager().findFragmentByTag(tag) != null;
	}

	private String payButton() {
		return text(Ry.id.tysdkn_pay_tyb_right_pay);
	}

	private void type(String amount) {
		((EditText) view(Ry.id.tysdkn_pay_tyb_item_6_et)).setText(amount);
		idle();
	}

	private View coinPackage(int index) {
		return ((ViewGroup) view(Ry.id.tysdkn_ll_yubi_package_list_id)).getChildAt(index);
	}

	private void choosePackage(int index) {
		assertTrue(coinPackage(index).performClick());
		idle();
	}

	/** The package's coins, price, discount or gift and former price (null: not shown). */
	private void assertPackage(int index, String coins, String price, String offer, String formerPrice) {
		View coinPackage = coinPackage(index);
		int[] ids = {Ry.id.tysdkn_yubi_remain_id, Ry.id.tysdkn_price_amount_id,
				Ry.id.tysdkn_price_discount_or_present_id, Ry.id.tysdkn_save_price_id};
		String[] expected = {coins, price, offer, formerPrice};
		for (int i = 0; i < ids.length; i++) {
			TextView label = coinPackage.findViewById(ids[i]);
			// A hidden label reads as null, so a null expectation asserts that the label is not
			// visible.
			assertEquals(expected[i], label.getVisibility() == View.VISIBLE ? label.getText().toString() : null);
		}
	}

	private View payWayButton(int index) {
		// Each radio group child wraps its pay-way button as its first child.
		return ((ViewGroup) ((ViewGroup) view(Ry.id.tysdkn_pay_radiogroup)).getChildAt(index)).getChildAt(0);
	}

	private String payWayNames() {
		StringBuilder names = new StringBuilder();
		for (int i = 0; i < ((ViewGroup) view(Ry.id.tysdkn_pay_radiogroup)).getChildCount(); i++) {
			// Each name is followed by a space, so the result ends with one.
			names.append(((TextView) payWayButton(i)).getText()).append(' ');
		}
		return names.toString();
	}

	@Override
	protected void choosePayWay(int index) {
		assertTrue(payWayButton(index).performClick());
		idle();
	}
}
