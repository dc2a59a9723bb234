/*
 * Stand-in for the Tianyuyou channel SDK's core (not rebuilt here): the outcome of one payment.
 */
package com.tygrm.sdk.bean;

public class TYRPayBean {
	private String payID;
	private String money;
	private String msg;

	public TYRPayBean(String payID, String money, String msg) {
		this.payID = payID;
		this.money = money;
		this.msg = msg;
	}

	public String getPayID() {
		return payID;
	}

	public String getMoney() {
		return money;
	}

	public String getMsg() {
		return msg;
	}
}
