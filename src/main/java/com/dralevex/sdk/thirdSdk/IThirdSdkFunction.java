package com.dralevex.sdk.thirdSdk;

/**
 * A third-party plugin (type 3): it hears each plugin theme ("initApplication", "initActivity",
 * "login", "pay", "setRoleInfo", "onPause", "onResume").
 */
public interface IThirdSdkFunction {
	/**
	 * The form of params depends on the theme.
	 */
	void onPluginTheme(String theme, String params);
}
