/*
 * Lists every call a channel must answer. Every method returns void, so results travel by other
 * means; fcm is the only one given its own callback. extendFunction's data and callback are bare
 * Objects whose meaning rests on funcType.
 */
package com.dralevex.sdk.interfaces;

import android.app.Activity;

import com.dralevex.sdk.beans.OrderInfo;
import com.dralevex.sdk.beans.RoleInfo;

/**
 * A channel plugin (type 1): created by ReflectFactory with the game activity, called by
 * MultiSdkChannel.
 */
public interface IChannel {
	void init(Activity activity);

	void login(Activity activity);

	void pay(OrderInfo orderInfo, Activity activity);

	void setRoleInfo(RoleInfo roleInfo, int type, Activity activity);

	void logout(Activity activity);

	void showFloatWindow(Activity activity);

	void hideFloatWindow(Activity activity);

	void destoryFloatWindow(Activity activity);

	void switchAccount(Activity activity);

	void exit(Activity activity);

	void fcm(IFcmCallback fcmCallback, Activity activity);

	void extendFunction(Activity activity, int funcType, Object data, Object callback);
}
