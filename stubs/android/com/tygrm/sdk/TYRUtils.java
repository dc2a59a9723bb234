/*
 * Stand-in for the Tianyuyou channel SDK's core (not rebuilt here): its helpers. The game's
 * settings for the channel are what the integration ships in assets/Parameter_config.json
 * (game_id, game_key, pay_key, game_name), or the copy that it writes in the app's files at start.
 */
package com.tygrm.sdk;

import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class TYRUtils {
	public static String getGameName(Context context) {
		return getConfig(context, "game_name");
	}

	/** One of the game's settings for the channel; "" when it has none. */
	public static String getConfig(Context context, String key) {
		File written = new File(context.getFilesDir(), "Parameter_config.json");
		try (InputStream in = written.exists() ? new FileInputStream(written) : context.getAssets().open("Parameter_config.json")) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			return new JSONObject(out.toString("UTF-8")).optString(key);
		} catch (IOException | JSONException e) {
			Log.e("TYRUtils", "no Parameter_config.json: " + e);
			return "";
		}
	}

	public static boolean isLand(Context context) {
		return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
	}

	/** The value last kept under the key (FloatAdapter's new-message marks); 0 when none. */
	public static long getIsBlockNewMsgTime(Context context, String key) {
		return context.getSharedPreferences("tyr_new_msg", Context.MODE_PRIVATE).getLong(key, 0);
	}

	public static void setIsBlockNewMsgTime(Context context, long value, String key) {
		context.getSharedPreferences("tyr_new_msg", Context.MODE_PRIVATE).edit().putLong(key, value).apply();
	}
}
