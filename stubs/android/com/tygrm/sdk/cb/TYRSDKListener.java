/*
 * Stand-in for the Tianyuyou channel SDK's core (a sign-in and billing service, not rebuilt here):
 * the game's listener of the channel's results.
 */
package com.tygrm.sdk.cb;

import com.tygrm.sdk.bean.TYRLoginBean;
import com.tygrm.sdk.bean.TYRPayBean;

public interface TYRSDKListener {
	/** 1 success, 0 failure. */
	void onInitChange(int ret, String msg);

	void onSwitchAccount(TYRLoginBean tyrLoginBean);

	/** 2 success, 3 failure. */
	void onLoginChange(int ret, TYRLoginBean bean);

	/** 4 success, 5 failure, 6 cancel, 7 unknown error. */
	void onPayResult(int ret, TYRPayBean payBean);

	void onLogout();
}
