/*
 * Fakes a channel for testing. Login and switch account both go through signIn, which keeps a
 * generated debug user id in shared preferences and logs it in through MultiSdkChannel.sdkLogin.
 * Pay asks the tester in a dialog which result to send. Logout, exit and fcm report success at
 * once, and the window calls drive DebugFloatingWindow. What persists between calls is the stored
 * user id and the user info that MultiSDK keeps.
 */
package com.dralevex.sdk.debug;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.dralevex.sdk.MultiSDK;
import com.dralevex.sdk.MultiSdkChannel;
import com.dralevex.sdk.beans.FcmInfo;
import com.dralevex.sdk.beans.OrderInfo;
import com.dralevex.sdk.beans.RoleInfo;
import com.dralevex.sdk.beans.UserInfo;
import com.dralevex.sdk.interfaces.IApiCallback;
import com.dralevex.sdk.interfaces.IFcmCallback;
import com.dralevex.sdk.interfaces.ISdkResultListener;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The debug channel's work behind DebugChannel and DebugFloatingWindow: each call shows in the log
 * window, and results go to the game through MultiSDK as a channel's do. The debug listener lights
 * the checklist item of each result.
 */
public class DebugAdapter {
	private static DebugAdapter adapter;

	protected static DebugAdapter getInstance() {
		if (adapter == null) {
			adapter = new DebugAdapter();
		}
		return adapter;
	}

	public void init(Activity activity) {
		DebugFloatLog.setLogText("init\nappid = " + MultiSDK.getInstance().getClientParamsInfo().getAppid());
		// Installed before the init result below, so that result already reaches the debug
		// listener and lights item 0.
		MultiSDK.getInstance().setDebugListener(new ISdkResultListener() {
			@Override
			public void onInitSuccess() {
				light(0);
			}

			@Override
			public void onInitFailed(String errMsg) {
			}

			@Override
			public void onLoginSuccess(UserInfo userInfo) {
				light(3);
			}

			@Override
			public void onLoginCancel() {
			}

			@Override
			public void onLoginFailed(String errMsg) {
				light(4);
			}

			@Override
			public void onSetRoleInfoSuccess() {
			}

			@Override
			public void onSetRoleInfoFailed(String errMsg) {
			}

			@Override
			public void onPaySuccess(String orderId, String cpOrderId, String extString) {
				light(6);
			}

			@Override
			public void onPayCancel(String cpOrderId) {
			}

			@Override
			public void onPayFailed(String cpOrderId, String errMsg) {
				light(7);
			}

			@Override
			public void onSwitchAccountSuccess(UserInfo userInfo) {
				light(11);
			}

			@Override
			public void onSwitchAccountCancel() {
			}

			@Override
			public void onSwitchAccountFailed(String errMsg) {
			}

			@Override
			public void onLogoutSuccess() {
				light(5);
			}

			@Override
			public void onLogoutFailed(String errMsg) {
			}

			@Override
			public void onExitSuccess() {
				light(12);
			}

			@Override
			public void onExitFailed(String errMsg) {
			}
		});
		// The debug channel has nothing to load, so init always succeeds and onInitFailed is never
		// sent from here.
		MultiSDK.getInstance().onInitSuccess();
	}

	public void login(Activity activity) {
		signIn(activity, false);
	}

	/**
	 * The tester answers the order, which the debug server already holds: success or failure.
	 */
	public void pay(final OrderInfo orderInfo, Activity activity) {
		String order = "orderId = " + orderInfo.getOrderId() + "\ncpOrderId = " + orderInfo.getCpOrderId()
				+ "\nmoney = " + orderInfo.getMoney() + "\nproductName = " + orderInfo.getProductName();
		DebugFloatLog.setLogText("pay\n" + order);
		// Not cancelable, so back and outside taps are ignored and the tester must press one of
		// the two buttons; this dialog sends no cancel result.
		new AlertDialog.Builder(activity).setTitle("Debug支付").setMessage(order).setCancelable(false)
				.setPositiveButton("支付成功", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						MultiSDK.getInstance().onPaySuccess(orderInfo.getOrderId(), orderInfo.getCpOrderId(), orderInfo.getExtString());
					}
				})
				.setNegativeButton("支付失败", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// A failure carries only cpOrderId and the fixed message 支付失败.
						MultiSDK.getInstance().onPayFailed(orderInfo.getCpOrderId(), "支付失败");
					}
				}).show();
	}

	/**
	 * Types 2, 3 and 4 (role created, server joined, level up) light items 8, 9 and 10.
	 */
	public void setRoleInfo(RoleInfo roleInfo, int type, Activity activity) {
		DebugFloatLog.setLogText("setRoleInfo type = " + type + "\nroleId = " + roleInfo.getRoleId()
				+ "\nroleName = " + roleInfo.getRoleName() + "\nroleLevel = " + roleInfo.getRoleLevel()
				+ "\nserverId = " + roleInfo.getServerId() + "\nserverName = " + roleInfo.getServerName());
		// Other types are only logged. Example: type 3 lights item 3 + 6 = 9.
		if (type >= 2 && type <= 4) {
			light(type + 6);
		}
	}

	public void logout(Activity activity) {
		DebugFloatLog.setLogText("logout");
		// The user is cleared before the logout result, so a later fcm call reports an empty uid
		// until someone signs in again.
		MultiSDK.getInstance().setUserInfo(null);
		MultiSDK.getInstance().onLogoutSuccess();
	}

	public void showFloatWindow(Activity activity) {
		DebugFloatLog.setLogText("showFloatWindow");
		DebugFloatingWindow.getInstance().showFloatWindow();
		light(1);
	}

	public void hideFloatWindow(Activity activity) {
		DebugFloatLog.setLogText("hideFloatWindow");
		DebugFloatingWindow.getInstance().hideFloatWindow();
		light(2);
	}

	public void destoryFloatWindow(Activity activity) {
		DebugFloatLog.setLogText("destoryFloatWindow");
		DebugFloatingWindow.getInstance().removeAllWindow();
	}

	public void switchAccount(Activity activity) {
		signIn(activity, true);
	}

	public void exit(Activity activity) {
		DebugFloatLog.setLogText("exit");
		MultiSDK.getInstance().onExitSuccess();
	}

	public void fcm(IFcmCallback callback, Activity activity) {
		UserInfo userInfo = MultiSDK.getInstance().getUserInfo();
		DebugFloatLog.setLogText("fcm");
		FcmInfo fcmInfo = new FcmInfo();
		// A fixed answer: not real-named, age 0, allowed to keep playing, empty ext. The uid is ""
		// when nobody is signed in, and the callback runs at once on the calling thread.
		fcmInfo.setRealName(false);
		fcmInfo.setAge(0);
		fcmInfo.setResumeGame(true);
		fcmInfo.setExt("");
		fcmInfo.setUid(userInfo == null ? "" : userInfo.getUid());
		callback.onSuccess(fcmInfo);
	}

	public void extendFunction(Activity activity, int funcType, Object data, Object callback) {
		// Only logs; the callback is never called, whatever funcType is.
		DebugFloatLog.setLogText("extendFunction funcType = " + funcType + "\ndata = " + data);
	}

	/**
	 * Signs the install's debug account in at the debug game server; a switch makes up another
	 * account first.
	 */
	private void signIn(Activity activity, final boolean switchAccount) {
		// Private preferences keep the id across launches, so a plain login brings back the same
		// debug account.
		SharedPreferences prefs = activity.getSharedPreferences("MultiSDK_Debug", Activity.MODE_PRIVATE);
		String userId = prefs.getString("user_id", null);
		if (userId == null || switchAccount) {
			// Example: a random UUID cut to its first 8 characters gives debug_ plus 8 hex digits,
			// 14 characters in all. A switch always makes a new id and overwrites the stored one.
			userId = "debug_" + UUID.randomUUID().toString().substring(0, 8);
			prefs.edit().putString("user_id", userId).commit();
		}
		DebugFloatLog.setLogText((switchAccount ? "switchAccount" : "login") + "\nrelease_user_id = " + userId);
		Map<String, String> params = new HashMap<String, String>();
		params.put("release_user_id", userId);
		// A fresh random token on every sign-in; only the user id is kept.
		params.put("release_token", UUID.randomUUID().toString());
		MultiSdkChannel.getInstance().sdkLogin(params, activity, new IApiCallback() {
			@Override
			public void doSucess(Object result) {
				// The same sdkLogin answer feeds either result, and the flag only picks which one.
				// IApiCallback has only a success method, so no login failure is sent from here.
				if (switchAccount) {
					MultiSDK.getInstance().onSwitchAccountSuccess((UserInfo) result);
				} else {
					MultiSDK.getInstance().onLoginSuccess((UserInfo) result);
				}
			}
		});
	}

	/**
	 * Checklist items: 0 init, 1 show and 2 hide float window, 3 login success, 4 login failure, 5
	 * logout, 6 pay success, 7 pay failure, 8 to 10 role types 2 to 4, 11 switch account, 12 exit.
	 */
	private static void light(int item) {
		DebugFloatLog.getInstance().textColor(item);
	}
}
