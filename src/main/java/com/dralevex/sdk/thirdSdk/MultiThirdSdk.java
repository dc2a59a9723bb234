package com.dralevex.sdk.thirdSdk;

import android.util.Log;

import com.dralevex.sdk.ReflectFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the third-party plugins that the plugin config names (type 3) and hands each plugin theme
 * to every one of them.
 */
public class MultiThirdSdk {

	private static MultiThirdSdk multiThirdSdk;

	/**
	 * The list is empty until init runs, so themes sent before init reach no plugin.
	 */
	private List<IThirdSdkFunction> plugins = new ArrayList<IThirdSdkFunction>();

	public static MultiThirdSdk getInstance() {
		if (multiThirdSdk == null) {
			multiThirdSdk = new MultiThirdSdk();
		}
		return multiThirdSdk;
	}

	/**
	 * Creates the plugins; without a type-3 entry there are none.
	 */
	@SuppressWarnings("unchecked")
	public void init() {
		Object list = ReflectFactory.getInstance().getChannelInterfaceObj(3);
		// The cast is unchecked, so an element of the wrong type fails only later, in
		// sendPluginThemes.
		plugins = list == null ? new ArrayList<IThirdSdkFunction>() : (List<IThirdSdkFunction>) list;
	}

	public void sendPluginThemes(String theme, String params) {
		Log.i("MultiThirdSdk", "theme：" + theme);
		for (IThirdSdkFunction plugin : plugins) {
			plugin.onPluginTheme(theme, params);
		}
	}
}
