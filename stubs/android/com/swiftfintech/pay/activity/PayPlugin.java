/*
 * Stand-in for the swiftfintech pay plugin (billing, not rebuilt here): it takes the WeChat pay
 * request and pays nothing.
 */
package com.swiftfintech.pay.activity;

import android.app.Activity;
import android.util.Log;

import com.swiftfintech.pay.bean.RequestMsg;

public class PayPlugin {
	/** The last request handed to the stand-in. */
	public static volatile RequestMsg lastRequest;

	public static void unifiedH5Pay(Activity activity, RequestMsg msg) {
		lastRequest = msg;
		Log.i("PayPlugin", "WeChat pay request, not paid: " + msg);
	}
}
