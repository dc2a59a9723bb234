package com.dralevex.sdk.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * The channel settings (agent, the game server's API URLs, the channel's game keys); empty when
 * the app ships none, which is debug mode.
 */
public class ChannelConfigInfo {
	private Map<String, String> values = new HashMap<String, String>();

	public void put(String key, String value) {
		values.put(key, value);
	}

	/**
	 * True in debug mode, when the app ships no settings.
	 */
	public boolean isEmpty() {
		return values.isEmpty();
	}

	/**
	 * Tells an unset key apart from one set to "", which getString cannot do.
	 */
	public boolean contains(String key) {
		return values.containsKey(key);
	}

	/**
	 * The setting, or "" when it is not set.
	 */
	public String getString(String key) {
		String value = values.get(key);
		return value == null ? "" : value;
	}
}
