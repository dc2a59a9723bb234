/*
 * Implements IChannel by forwarding each call to the SDKAdpater singleton, so all channel state
 * lives there. The constructor only registers an ActivityCallbackAdapter as MultiSDK's activity
 * listener and does not use its activity argument. init must still be called to set the adapter
 * up.
 */
package com.dralevex.sdk;

import android.app.Activity;

import com.dralevex.sdk.beans.OrderInfo;
import com.dralevex.sdk.beans.RoleInfo;
import com.dralevex.sdk.interfaces.IChannel;
import com.dralevex.sdk.interfaces.IFcmCallback;

public class TianyuyouChannel implements IChannel {
	public TianyuyouChannel(Activity activity) {
		ActivityCallbackAdapter listener = new ActivityCallbackAdapter();
		MultiSDK.getInstance().setActivityListener(listener);
	}
	  
	public void init(Activity activity) {
		SDKAdpater.getInstance().init(activity);
	}
	public void login(Activity activity) {
		SDKAdpater.getInstance().login(activity);
	}
	
	public void pay(OrderInfo orderInfo, Activity activity) {
		SDKAdpater.getInstance().pay(orderInfo, activity);
	}
	
	public void setRoleInfo(RoleInfo roleInfo, int type, Activity activity) {
		SDKAdpater.getInstance().setRoleInfo(roleInfo, type, activity);
	}
	
	public void logout(Activity activity) {
		SDKAdpater.getInstance().logout(activity);
	}
	
	public void showFloatWindow(Activity activity) {
		SDKAdpater.getInstance().showFloatWindow(activity);
	}
	public void hideFloatWindow(Activity activity) {
		SDKAdpater.getInstance().hideFloatWindow(activity);
	}
	
	/**
	 * Unlike the other float-window calls, this one is not forwarded and does nothing.
	 */
	public void destoryFloatWindow(Activity activity) {
	}

	public void switchAccount(Activity activity) {
		SDKAdpater.getInstance().switchAccount(activity);
	}

	public void exit(Activity activity) {
		SDKAdpater.getInstance().exit(activity);
	}
	
	/**
	 * The callback is answered synchronously with SDKAdpater's fixed values.
	 */
	public void fcm(IFcmCallback fcmCallback, Activity activity) {
		SDKAdpater.getInstance().fcm(fcmCallback, activity);
	}
	//预留扩展接口
	public void extendFunction(Activity activity, int funcType, Object data, Object callback) {
		SDKAdpater.getInstance().extendFunction(activity, funcType, data, activity);
	}
}
