/*
 * Stand-in for the Tianyuyou channel SDK's core, a sign-in and billing service that is not rebuilt
 * here. It does the core's part and no more: init starts the channel (com.sdk.tysdk: its resources,
 * settings and init data), whose outcome reaches the listener on the main thread, login signs in an
 * account made up once for the install and opens the channel's float window, pay opens the
 * channel's pay page with the order and reports the page's outcome (payResult), and the lifecycle
 * calls only keep the activity.
 */
package com.tygrm.sdk.core;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.sdk.tysdk.TYSDKManager;
import com.sdk.tysdk.bean.TYPayParam;
import com.sdk.tysdk.handle.NetHandler;
import com.sdk.tysdk.ui.TYFragmentActivity;
import com.sdk.tysdk.utils.FloatWindowUtils;
import com.tygrm.sdk.TYRUtils;
import com.tygrm.sdk.bean.TYRLoginBean;
import com.tygrm.sdk.bean.TYRPayBean;
import com.tygrm.sdk.bean.TYRPayGameParams;
import com.tygrm.sdk.bean.TYRUploadInfo;
import com.tygrm.sdk.cb.TYRSDKListener;

import java.util.UUID;

public class TYRSDK {
	private static final String TAG = "TYRSDK";
	private static TYRSDK sdk;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private Activity activity;
	private TYRSDKListener listener;
	/** The order whose pay page is open; null once its outcome is reported. */
	private TYRPayGameParams paying;

	public static TYRSDK getInstance() {
		if (sdk == null) {
			sdk = new TYRSDK();
		}
		return sdk;
	}

	public void TYRInit(Activity activity, TYRSDKListener listener) {
		this.activity = activity;
		this.listener = listener;
		TYSDKManager.init(activity, TYRUtils.getConfig(activity, "game_id"), listener);
	}

	public void login() {
		if (listener == null) {
			Log.e(TAG, "login before TYRInit");
			return;
		}
		final TYRLoginBean bean = signIn(accountId(false));
		handler.post(new Runnable() {
			@Override
			public void run() {
				FloatWindowUtils.openFloatWindow(activity);
				listener.onLoginChange(2, bean);
			}
		});
	}

	/**
	 * The channel's own account switch (its user centre's button): another account is signed in.
	 */
	public void switchAccount() {
		final TYRLoginBean bean = signIn(accountId(true));
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onSwitchAccount(bean);
			}
		});
	}

	/**
	 * Opens the channel's pay page (GamePayFragment) with the order, the user's pay account being
	 * refreshed meanwhile.
	 */
	public void pay(final TYRPayGameParams params) {
		Log.i(TAG, "pay order=" + params.getCporder_sn() + ",amount=" + params.getAmount());
		paying = params;
		TYPayParam param = new TYPayParam();
		param.roleid = params.getRoleid();
		param.money = params.getAmount();
		param.productname = params.getProduct_name();
		param.productdesc = params.getProduct_des();
		param.serverid = params.getServerId();
		param.attach = params.getCporder_sn();
		NetHandler.getpayaccount(null);
		TYFragmentActivity.startPay(activity, param);
	}

	/**
	 * The pay page's outcome, for the listener: 4 success, 5 failure, 6 cancel. Only an order's
	 * first outcome is reported.
	 */
	public void payResult(final int ret, final String msg) {
		final TYRPayGameParams params = paying;
		if (params == null) {
			Log.i(TAG, "no pay open, outcome " + ret + " dropped");
			return;
		}
		paying = null;
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onPayResult(ret, new TYRPayBean(params.getCporder_sn(), String.valueOf(params.getAmount()), msg));
			}
		});
	}

	public void reportedRoleInfo(TYRUploadInfo info) {
		Log.i(TAG, "reportedRoleInfo " + info);
	}

	/**
	 * The game logged out: the channel's session ends.
	 */
	public void setGameLogOut(Activity activity) {
		TRCore.tianyuyou_token = null;
	}

	/**
	 * The channel's session ended on its side: the game hears onLogout.
	 */
	public void setSubSDKLogout() {
		TRCore.tianyuyou_token = null;
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onLogout();
			}
		});
	}

	private TYRLoginBean signIn(String accountId) {
		TRCore.tianyuyou_token = UUID.randomUUID().toString().replace("-", "");
		return new TYRLoginBean(accountId, TRCore.tianyuyou_token, "登录成功");
	}

	/**
	 * The install's account id, made up on first use; renew makes up another one.
	 */
	private String accountId(boolean renew) {
		SharedPreferences prefs = activity.getSharedPreferences("tyr_account", Activity.MODE_PRIVATE);
		String id = prefs.getString("sid", null);
		if (id == null || renew) {
			id = String.valueOf(10000000 + (UUID.randomUUID().getLeastSignificantBits() & 0x3fffffffL) % 90000000);
			prefs.edit().putString("sid", id).apply();
		}
		return id;
	}

	public void onCreate(Activity activity) {
		this.activity = activity;
	}

	public void onStart(Activity activity) {
		this.activity = activity;
	}

	public void onRestart(Activity activity) {
		this.activity = activity;
	}

	public void onResume(Activity activity) {
		this.activity = activity;
	}

	public void onPause(Activity activity) {
		this.activity = activity;
	}

	public void onStop(Activity activity) {
		this.activity = activity;
	}

	public void onDestroy(Activity activity) {
		this.activity = activity;
	}

	public void onBackPressed(Activity activity) {
		this.activity = activity;
	}

	public void onNewIntent(Intent intent, Activity activity) {
		this.activity = activity;
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data, Activity activity) {
		this.activity = activity;
	}

	public void onConfigurationChanged(Configuration newConfig, Activity activity) {
		this.activity = activity;
	}
}
