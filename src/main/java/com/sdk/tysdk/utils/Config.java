/*
 * Holds the SDK's fixed settings. One debug switch picks between test and production values for
 * the API base address, app id and app key, and a version string goes into the requests built by
 * HttpUtils.
 */
package com.sdk.tysdk.utils;

/**
 * 关于sdk的所有静态常量
 */
public final class Config {
	
	/**
	 * Compile-time switch read by getUrl, getAppID and getAppKey; with false, each public value
	 * takes its non-test counterpart.
	 */
	public static final boolean ISDEBUG = false;

	public static final String DEBUG_BASE_URL = "http://sdk3.sdkvendor.example/";//测试环境
	public static final String RELEASE_BASE_URL = "http://sdk3.sdkvendor-cn.example/";//正式环境

	/**
	 * Set by a method call that runs before the private fields below appear in the text. This
	 * still works because those fields are compile-time constants that the compiler inlines, so
	 * getUrl never sees them unset.
	 */
	public static final String TYY_BASE_URL = getUrl();
	private static final String _TYY_BASE_URL = "http://api.sdkvendor.example";
	private static final String _TYY_BASE_URL_TEST = "http://api3.sdkvendor.example";

	private static String getUrl() {
		return ISDEBUG?_TYY_BASE_URL_TEST:_TYY_BASE_URL;
	}

	public static final String TYY_BASE_APPID = getAppID();
	private static final String _TYY_BASE_APPID_TEST = "YOUR_APP_ID_TEST";
	private static final String _TYY_BASE_APPID = "YOUR_APP_ID";

	private static String getAppID() {
		return ISDEBUG?_TYY_BASE_APPID_TEST:_TYY_BASE_APPID
				;
	}

	public static final String TYY_BASE_APPkey = getAppKey();
	private static final String _TYY_BASE_APPkey_TEST = "YOUR_APP_KEY_TEST";
	private static final String _TYY_BASE_APPkey = "YOUR_APP_KEY";

	private static String getAppKey() {
		return ISDEBUG?_TYY_BASE_APPkey_TEST:_TYY_BASE_APPkey
				;
	}


	/**
	 * Appended to the client description and sent as the sdkver field by both request methods in
	 * HttpUtils.
	 */
	public static final String SDKVER ="v5.0.1";
}
