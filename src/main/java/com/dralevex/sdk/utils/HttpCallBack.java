package com.dralevex.sdk.utils;

/**
 * The answer of HttpUtils.doPost, on the main thread.
 */
public interface HttpCallBack {
	void doSucess(String result);

	/**
	 * errorCode is the HTTP status, or HttpUtils.ERROR_CONNECTION when no answer came.
	 */
	void doFailure(String str, int errorCode);
}
