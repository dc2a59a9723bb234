/*
 * Brings up the channel's pay page the way a game does. The app is launched and logged in once per
 * test, the game page's pay is called with a fixed order, and the activity that the pay starts is
 * built from its intent with Robolectric. The tests then find views on that page, click and run
 * the main looper, wait for requests recorded by the channel's API server, and read the game
 * listener's log, the toasts and the dialogs. Each page built here is kept so it can be torn down
 * after the test.
 */
package com.sdk.tysdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dralevex.h5.AppTestBase;
import com.dralevex.sdk.MultiSDK;
import com.sdk.tysdk.ui.TYAppService;
import com.sdk.tysdk.ui.TYFragmentActivity;
import com.sdk.tysdk.utils.Ry;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import stubserver.ChannelApiServer;

/**
 * The channel's pay page as the game reaches it: the app started from its splash, a login and a
 * pay from the game page (Game8UAPP.pay), with the stand-in servers.
 */
public abstract class PayPageTestBase extends AppTestBase {
	protected ChannelApiServer api;
	/**
	 * Only the latest page built by startPay; earlier pages stay in payPages.
	 */
	protected TYFragmentActivity payActivity;
	/**
	 * Every page built is kept so closePayPages can tear it down, including pages a test has
	 * replaced in payActivity.
	 */
	private final List<ActivityController<TYFragmentActivity>> payPages = new ArrayList<>();

	@Before
	public void resetChannelApi() {
		api = servers.channelApi;
		// the channel's account state as in a fresh process
		TYAppService.usertyb = null;
		TYAppService.pay_pwd_free = 0;
	}

	@After
	public void closePayPages() {
		for (ActivityController<TYFragmentActivity> page : payPages) {
			// setup() left each page resumed, so its lifecycle is walked down in order from pause
			// to destroy.
			page.pause().stop().destroy();
		}
	}

	/** Starts and logs in, unless done, then pays the money from the game page. */
	protected void startPay(String money) throws Exception {
		// activity is null until launch(), so a second startPay in the same test reuses the
		// launched, logged-in app.
		if (activity == null) {
			launch();
			login();
		}
		// The order JSON: its uid is read from the logged-in user, so login must come first, and
		// money is put in without escaping, so it must be a plain number such as "6.00".
		page().pay("{\"my_uid\":\"" + MultiSDK.getInstance().getUserInfo().getUid() + "\",\"my_appid\":\"1001\","
				+ "\"my_serverid\":\"s1\",\"my_servername\":\"一服\",\"my_roleid\":\"r100\",\"my_rolename\":\"勇者\","
				+ "\"my_rolelevel\":\"10\",\"my_cpOrderId\":\"cp-1\",\"my_money\":\"" + money + "\","
				+ "\"my_goodsId\":\"g60\",\"my_goodsName\":\"60元宝\",\"my_desc\":\"60元宝\",\"my_count\":\"1\","
				+ "\"my_quantifier\":\"个\",\"my_time\":\"1700000000\",\"my_ext\":\"\"}");
		// The pay starts the channel's activity asynchronously, so this waits until an intent is
		// queued on the game's activity.
		waitFor("the channel's activity", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return shadowOf(activity).peekNextStartedActivity() != null;
			}
		});
		// getNextStartedActivity takes the intent off the queue, so a later startPay waits for a
		// new one.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		// Robolectric does not start activities from intents, so the page is built from the intent
		// and taken through setup().
		ActivityController<TYFragmentActivity> page = Robolectric.buildActivity(TYFragmentActivity.class, intent).setup();
		payPages.add(page);
		payActivity = page.get();
	}

	/** startPay, then waits for the page with its rate, coupons and balance. */
	protected void openPayPage(String money) throws Exception {
		startPay(money);
		waitFor("the pay page", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// The page counts as ready only when its layout is visible, the coupon line has
				// its count and the coin balance is filled in.
				return view(Ry.id.tysdkn_rl_pay_page).getVisibility() == View.VISIBLE
						&& text(Ry.id.tysdkn_recharge_tv_cotent).endsWith("张优惠券可用")
						&& !text(Ry.id.tysdkn_game_pay_yb_count_land).isEmpty();
			}
		});
	}

	protected <T extends View> T view(int id) {
		return payActivity.findViewById(id);
	}

	protected String text(int id) {
		return ((TextView) view(id)).getText().toString();
	}

	protected void click(int id) {
		// performClick returns true only when a click listener ran, so a click on a view without
		// one fails here; idle() then runs the work the click posted.
		assertTrue(view(id).performClick());
		idle();
	}

	/** The pay page's ways, by name. */
	protected List<String> payWays() {
		List<String> names = new ArrayList<>();
		LinearLayout list = view(Ry.id.tysdkn_rg_pay_list_layout);
		for (int i = 0; i < list.getChildCount(); i++) {
			// Each row's name is read from its own name view, in the list's order, which is the
			// index choosePayWay takes.
			names.add(((TextView) list.getChildAt(i).findViewById(Ry.id.tysdkn_game_pay_name)).getText().toString());
		}
		return names;
	}

	protected View payWay(int index) {
		return ((LinearLayout) view(Ry.id.tysdkn_rg_pay_list_layout)).getChildAt(index);
	}

	protected void choosePayWay(int index) {
		// Unlike click, this does not check that the row handled the click.
		payWay(index).performClick();
		idle();
	}

	/** Waits for the request to the channel's API and returns the latest one. */
	protected ChannelApiServer.Request request(final String path) throws Exception {
		waitFor("a request to " + path, new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return !api.requests(path).isEmpty();
			}
		});
		List<ChannelApiServer.Request> requests = api.requests(path);
		// Requests accumulate, so the last one in the list is the latest.
		return requests.get(requests.size() - 1);
	}

	/** Waits for what the game's listener logs of the pay ("支付成功!…", "支付失败!…", "支付取消!…"). */
	protected String gameHears() throws Exception {
		waitFor("the game's listener", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return gamePayLog() != null;
			}
		});
		return gamePayLog();
	}

	protected void assertPayFailed(String errMsg) throws Exception {
		String heard = gameHears();
		// A pass needs both ends, for example "支付失败!…,errMsg=支付失败宇币余额不足" against errMsg
		// "支付失败宇币余额不足".
		assertTrue(heard, heard.startsWith("支付失败!") && heard.endsWith(",errMsg=" + errMsg));
	}

	protected static String gamePayLog() {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("8USDK")) {
			// Gives the first entry starting with "支付", so after two pays in one test this still
			// gives the first pay's outcome.
			if (item.msg.startsWith("支付")) {
				return item.msg;
			}
		}
		return null;
	}

	protected static String toast() {
		// Null when no toast has been shown.
		return ShadowToast.getTextOfLatestToast();
	}

	/** Types into the dialog's text field and presses its positive button. */
	protected static void confirm(AlertDialog dialog, String input) {
		// The password field is found by searching the dialog's view tree; a dialog without an
		// EditText throws a NullPointerException here.
		findEditText(dialog.getWindow().getDecorView()).setText(input);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
	}

	private static EditText findEditText(View view) {
		// Depth-first search, so the first EditText in child order is the one returned.
		if (view instanceof EditText) {
			return (EditText) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				EditText found = findEditText(((ViewGroup) view).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	protected void install(String packageName) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = packageName;
		// Added to the pay page's package manager, so the page's next check for the app finds it.
		shadowOf(payActivity.getPackageManager()).installPackage(info);
	}
}
