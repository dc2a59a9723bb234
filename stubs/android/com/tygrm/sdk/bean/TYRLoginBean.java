/*
 * Stand-in for the Tianyuyou channel SDK's core (not rebuilt here): the signed-in account.
 */
package com.tygrm.sdk.bean;

public class TYRLoginBean {
	private String sID;
	private String token;
	private String msg;

	public TYRLoginBean(String sID, String token, String msg) {
		this.sID = sID;
		this.token = token;
		this.msg = msg;
	}

	public String getsID() {
		return sID;
	}

	public String getToken() {
		return token;
	}

	public String getMsg() {
		return msg;
	}
}
