package com.dralevex.sdk.interfaces;

/**
 * Success of a call to the game's server; sdkLogin hands a UserInfo.
 */
public interface IApiCallback {
	/**
	 * The result is typed Object, so callers cast it, as DebugAdapter does.
	 */
	void doSucess(Object result);
}
