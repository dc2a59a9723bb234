/*
 * Stand-in for the ipaynow pay plugin (billing, not rebuilt here): a pay's outcome; respCode 00
 * paid, 01 failed, 02 cancelled, 03 unknown.
 */
package com.ipaynow.plugin.manager.route.dto;

public class ResponseParams {
	public String respCode;
	public String errorCode;
	public String respMsg;
}
