/*
 * Stand-in for the alipay SDK's PayTask (billing, not rebuilt here): it pays nothing and answers
 * every order as alipay does when the user leaves without paying.
 */
package com.alipay.sdk.app;

import android.app.Activity;
import android.util.Log;

public class PayTask {
	/** The last order handed to the stand-in. */
	public static volatile String lastOrder;

	public PayTask(Activity activity) {
	}

	public String pay(String orderInfo, boolean isShowPayLoading) {
		lastOrder = orderInfo;
		Log.i("PayTask", "alipay order, not paid: " + orderInfo);
		// Every order gets an immediate cancel (6001) in this stub, unlike the alipay SDK, which
		// runs the pay in alipay.
		return "resultStatus={6001};memo={用户中途取消};result={}";
	}
}
