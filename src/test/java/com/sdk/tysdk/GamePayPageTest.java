/*
 * Opens the game pay page for an order amount through PayPageTestBase and reads its views by
 * resource id. The coupon chooser is a ChooseDiscountFragment and the history a WebViewFragment,
 * both found by tag in the pay activity's fragment manager. Coupons are chosen by clicking list
 * rows, and a taken choice must close the chooser. Price checks follow one rule: the server's rate
 * of 0.8 applies to the first two pay ways until a coupon is chosen, and a coupon then replaces
 * it.
 */
package com.sdk.tysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sdk.tysdk.fragment.ChooseDiscountFragment;
import com.sdk.tysdk.fragment.WebViewFragment;
import com.sdk.tysdk.utils.Ry;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.concurrent.Callable;

/**
 * The game's pay page (GamePayFragment) in the channel's activity: what it shows from the API
 * server, the coupon chooser, its links and dialogs, cancel, and the server's error answers.
 */
public class GamePayPageTest extends PayPageTestBase {

	@Test
	public void opensWithTheServersRateAndCouponsAndAnotherWayChangesThePrice() throws Exception {
		// 6.00 at the rate 0.8 gives 4.80; the coins way takes no rate, and its balance starts at
		// 0.00.
		openPayPage("6.00");
		assertEquals("H5 Game", text(Ry.id.tysdkn_game_name_tv));
		assertEquals("￥6.00", text(Ry.id.tysdkn_game_pay_price));
		assertEquals(Arrays.asList("支付宝支付", "微信支付", "宇币支付"), payWays());
		assertEquals("8.0折", discountLabel(0));
		assertEquals("8.0折", discountLabel(1));
		assertNull("coins take no discount", discountLabel(2));
		// 60 points is 10 for each unit of 6.00, as the points dialog below states.
		assertEquals("可获得积分:60个", text(Ry.id.tysdkn_game_pay_jf));
		assertEquals("有 2 张优惠券可用", text(Ry.id.tysdkn_recharge_tv_cotent));
		assertEquals("4.80元", text(Ry.id.tysdkn_game_pay_pay));
		assertEquals("立即支付 ¥4.80", text(Ry.id.tysdkn_game_pay_no_land_topay));
		assertEquals("0.00个", text(Ry.id.tysdkn_game_pay_yb_count_land));
		// The rate request sends the amount as 6.0, not the 6.00 passed in.
		assertEquals("6.0", request("/pay/rate").data.getString("money"));

		// Choosing coins drops the rate, so the full 6.00 is due.
		choosePayWay(2);
		assertEquals("6.00元", text(Ry.id.tysdkn_game_pay_pay));
		assertEquals("立即支付 ¥6.00", text(Ry.id.tysdkn_game_pay_no_land_topay));
	}

	@Test
	public void aChosenCouponOrNoneComesBackToThePrice() throws Exception {
		openPayPage("6.00");
		openCoupons();
		chooseCoupon(0);
		// The coupon takes 1 off 6.00 instead of the rate: 5.00, not 4.80 − 1.
		assertEquals("使用满5减1元", text(Ry.id.tysdkn_tv_use_coupon));
		assertTrue(((CheckBox) view(Ry.id.tysdkn_cb_choose_coupon)).isChecked());
		assertEquals("满5减1元", text(Ry.id.tysdkn_recharge_tv_cotent));
		assertEquals("-￥1.0", text(Ry.id.tysdkn_recharge_tv_discount));
		assertEquals("a coupon replaces the rate", "立即支付 ¥5.00", text(Ry.id.tysdkn_game_pay_no_land_topay));

		openCoupons();
		// Choosing none closes the chooser and restores the coupon count and the rated 4.80.
		click(Ry.id.tysdkn_discount_none);
		assertFalse(pageShown(ChooseDiscountFragment.TAG));
		assertEquals("暂未选择优惠券", text(Ry.id.tysdkn_tv_use_coupon));
		assertFalse(((CheckBox) view(Ry.id.tysdkn_cb_choose_coupon)).isChecked());
		assertEquals("有 2 张优惠券可用", text(Ry.id.tysdkn_recharge_tv_cotent));
		assertEquals("立即支付 ¥4.80", text(Ry.id.tysdkn_game_pay_no_land_topay));
	}

	@Test
	public void aCouponWorthMoreThanTheOrderLeavesNothingToPay() throws Exception {
		// A 1.00 order with the fourth coupon ends at 0.00 rather than below zero.
		openPayPage("1.00");
		openCoupons();
		chooseCoupon(3);
		assertEquals("立即支付 ¥0.00", text(Ry.id.tysdkn_game_pay_no_land_topay));
	}

	@Test
	public void couponsTakeOnlyOrdersThatMeetTheirConditionAndPointsCouponsAddPoints() throws Exception {
		openPayPage("6.00");
		openCoupons();
		View tooBig = coupon(1);
		assertEquals("不满足使用条件", ((TextView) tooBig.findViewById(Ry.id.tysdkn_discount_item_condition)).getText().toString());
		// An unmet coupon refuses the click, so performClick returns false and the chooser stays
		// open.
		assertFalse(tooBig.performClick());
		assertTrue(pageShown(ChooseDiscountFragment.TAG));

		chooseCoupon(2);
		assertEquals("使用每元加赠1积分", text(Ry.id.tysdkn_tv_use_coupon));
		// A points coupon adds one point per unit: 60 + 6 = 66. It still replaces the rate, so the
		// full 6.00 is due.
		assertEquals("可获得积分:66个", text(Ry.id.tysdkn_game_pay_jf));
		assertEquals("立即支付 ¥6.00", text(Ry.id.tysdkn_game_pay_no_land_topay));
	}

	@Test
	public void balanceHistoryAndTheInitDataDialogs() throws Exception {
		openPayPage("6.00");
		// The balance is set after the page opened, so 25.00 can come only from the fetch that the
		// pay-way click starts.
		api.setRemain("25.00");
		click(Ry.id.tysdkn_tv_select_pay);
		waitFor("the balance", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return text(Ry.id.tysdkn_game_pay_yb_count_land).equals("25.00个");
			}
		});

		click(Ry.id.tysdkn_tv_cz_history);
		assertTrue(pageShown(WebViewFragment.TAG));
		assertEquals("充值记录", text(Ry.id.tysdkn_webview_title));
		WebView web = view(Ry.id.tysdkn_webview);
		assertEquals("http://sdk3.example/gameorder/run.html", shadowOf(web).getLastLoadedUrl());
		click(Ry.id.tysdkn_webview_back);
		assertFalse(pageShown(WebViewFragment.TAG));

		click(Ry.id.tysdkn_game_pay_jf_dialog);
		// Both dialogs take their texts from the init data.
		assertDialog("积分说明", "每充值1元可获得10积分,积分可在积分商城兑换礼品。");
		click(Ry.id.tysdkn_game_pay_vip_dialog);
		assertDialog("VIP说明", "VIP等级随累计充值提升,等级越高福利越多。");
	}

	@Test
	public void cancelClosesThePageAndTheGameHearsIt() throws Exception {
		openPayPage("6.00");
		click(Ry.id.tysdkn_game_pay_cancel_tv);
		assertTrue(payActivity.isFinishing());
		assertPayFailed("取消支付");

		// Logs are cleared between openings, so each check reads only the messages of the opening
		// just closed.
		ShadowLog.clear();
		openPayPage("6.00");
		click(Ry.id.tysdkn_game_pay_back);
		assertTrue(payActivity.isFinishing());
		assertPayFailed("取消支付");

		ShadowLog.clear();
		openPayPage("6.00");
		// The system back key also cancels, but the game hears a different message than from the
		// two buttons.
		payActivity.onBackPressed();
		idle();
		assertTrue(payActivity.isFinishing());
		assertTrue(gameHears().startsWith("支付取消!"));
	}

	@Test
	public void theServersErrorAnswers() throws Exception {
		// A 400 on the rate toasts the server's message, hides the page and the progress bar, and
		// leaves no game-pay log.
		api.refuse("/pay/rate", 400, "服务器繁忙");
		startPay("6.00");
		waitFor("the rate's failure", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return "服务器繁忙".equals(toast());
			}
		});
		assertEquals(View.GONE, view(Ry.id.tysdkn_rl_pay_page).getVisibility());
		assertEquals(View.GONE, view(Ry.id.tysdkn_progressbar).getVisibility());
		assertNull(gamePayLog());

		// Code 1001 ends the login: the game is told and a new login starts, seen under the game's
		// log tag.
		api.refuse("/pay/rate", 1001, "登录已过期,请重新登录");
		startPay("6.00");
		waitFor("the login's end", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return "登录已过期,请重新登录".equals(toast());
			}
		});
		assertTrue("the game hears onLogout and logs in again", loggedForGame("调起登陆!"));
	}

	private boolean loggedForGame(String msg) {
		// Only an exact match among the logs under the game's tag counts.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("8USDK")) {
			if (item.msg.equals(msg)) {
				return true;
			}
		}
		return false;
	}

	private String discountLabel(int index) {
		TextView label = payWay(index).findViewById(Ry.id.tysdkn_game_pay_discount);
		// A hidden rate label reads as null.
		return label.getVisibility() == View.VISIBLE ? label.getText().toString() : null;
	}

	private boolean pageShown(String tag) {
		return payActivity.getSupportFragmentManager().findFragmentByTag(tag) != null;
	}

	private void openCoupons() {
		click(Ry.id.tysdkn_tv_game_pay_change_discount);
		assertTrue(pageShown(ChooseDiscountFragment.TAG));
	}

	private View coupon(int index) {
		return ((LinearLayout) view(Ry.id.tysdkn_discount_list)).getChildAt(index);
	}

	private void chooseCoupon(int index) {
		assertTrue(coupon(index).performClick());
		idle();
		// A taken choice closes the chooser.
		assertFalse(pageShown(ChooseDiscountFragment.TAG));
	}

	private static void assertDialog(String title, String message) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals(title, shadowOf(dialog).getTitle().toString());
		assertEquals(message, shadowOf(dialog).getMessage().toString());
		// Dismissed so that the next dialog opened is the latest one.
		dialog.dismiss();
	}
}
