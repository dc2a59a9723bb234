package com.dralevex.sdk.beans;

/**
 * The logged-in user: the platform uid and token that the game's server gave at login.
 */
public class UserInfo {
	private String uid;
	private String token;

	/**
	 * Both values are fixed once the object is made; there are no setters.
	 */
	public UserInfo(String uid, String token) {
		this.uid = uid;
		this.token = token;
	}

	public String getUid() {
		return uid;
	}

	public String getToken() {
		return token;
	}
}
