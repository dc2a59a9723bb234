/*
 * Stand-in for the swiftfintech pay plugin (billing, not rebuilt here): its trade types.
 */
package com.swiftfintech.pay;

public class MainApplication {
	public static final String PAY_WX_WAP = "pay.weixin.wappay";
	public static final String PAY_MINI_PROGRAM = "pay.weixin.miniprogram";
}
