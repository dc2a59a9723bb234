package com.dralevex.sdk.utils;

import android.content.Context;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class SDKUtils {

	/**
	 * The channel settings that the app ships in its assets.
	 */
	public static final String CHANNEL_CONFIG = "dralevex_channel_config.json";

	/**
	 * Reads the channel settings; without the file (debug mode) or with a broken one, they are
	 * empty.
	 */
	public static ChannelConfigInfo getChannelConfigInfo(Context context) {
		ChannelConfigInfo configInfo = new ChannelConfigInfo();
		// An asset that cannot be opened gives "", and so empty settings, which is debug mode.
		String result = getAssetConfigs(context, CHANNEL_CONFIG);
		if (StringUtils.isEmpty(result)) {
			return configInfo;
		}
		try {
			JSONObject json = new JSONObject(result);
			Iterator<String> keys = json.keys();
			while (keys.hasNext()) {
				String key = keys.next();
				// optString turns numbers and booleans into text, so every setting is read as a
				// string.
				configInfo.put(key, json.optString(key));
			}
		} catch (JSONException e) {
			// The constructor parses the file as a whole, so a broken file leaves every setting
			// unset.
			Log.e("MultiSDK", "channel config is not valid json: " + e.getMessage());
		}
		return configInfo;
	}

	/**
	 * The text of an asset file, or "" when there is none.
	 */
	public static String getAssetConfigs(Context context, String fileName) {
		InputStream in = null;
		try {
			in = context.getAssets().open(fileName);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			return out.toString("UTF-8");
		} catch (IOException e) {
			return "";
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException ignored) {
				}
			}
		}
	}
}
