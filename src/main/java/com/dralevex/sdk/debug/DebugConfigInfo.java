/*
 * Builds the URLs for login, order creation, role reporting and payment callback by appending
 * fixed paths to api_base. Each path includes the fixed agent, and the login and pay-callback
 * paths also include sdk_id. One shared instance is created lazily by getInstance.
 */
package com.dralevex.sdk.debug;

public class DebugConfigInfo {
	private String agent = "mix001";
	private String api_base;
	private String sdk_id;
	private static DebugConfigInfo config;

	public static DebugConfigInfo getInstance() {
		if (config == null)
			config = new DebugConfigInfo();
		return config;
	}

	public DebugConfigInfo() {
		// 渠道标识
		this.sdk_id = "265";

		// sdk接入的根地址
		this.api_base = "http://sdk-gateway.example";
	}

	/**
	 * The token is inserted as a path segment between 8u_gid and 8u_sdk_id with no encoding.
	 */
	public String getSdkLoginApi(String sdktoken) {
		return api_base + "/api_app/api_login/agent/" + agent + "/8u_gid/" + sdktoken + "/8u_sdk_id/" + sdk_id + "/";
	}

	public String getCreateOrderApi() {
		return api_base + "/api_app/api_create_order/agent/" + agent + "/";
	}
	
	public String getRoleInfoApi() {
		return api_base + "/api_app/api_reportrole/agent/" + agent + "/";
	}
	
	public String getPayCallbackApi(String callbackInfo) {
		return api_base + "/api_app/pay/agent/" + agent + "/8u_gid/" + callbackInfo + "/8u_sdk_id/" + sdk_id + "/";
	}
	public String getAgent() {
		return agent;
	}
}
