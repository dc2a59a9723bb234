/*
 * Holds one appid set by the constructor; there is no setter, so it cannot change afterwards.
 */
package com.dralevex.sdk.beans;

public class ClientParamsInfo {
	private String appid;

	public ClientParamsInfo(String appid) {
		this.appid = appid;
	}

	public String getAppid() {
		return appid;
	}
}
