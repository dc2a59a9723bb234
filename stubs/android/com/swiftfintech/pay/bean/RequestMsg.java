/*
 * Stand-in for the swiftfintech pay plugin (billing, not rebuilt here): a pay request.
 */
package com.swiftfintech.pay.bean;

public class RequestMsg {
	private String tokenId;
	private String tradeType;
	private String appId;
	private String miniProgramId;
	private String miniProgramType;
	private String outTradeNo;
	private double money;

	public String getTokenId() {
		return tokenId;
	}

	public void setTokenId(String tokenId) {
		this.tokenId = tokenId;
	}

	public String getTradeType() {
		return tradeType;
	}

	public void setTradeType(String tradeType) {
		this.tradeType = tradeType;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public void setMiniProgramId(String miniProgramId) {
		this.miniProgramId = miniProgramId;
	}

	public void setMiniProgramType(String miniProgramType) {
		this.miniProgramType = miniProgramType;
	}

	public void setOutTradeNo(String outTradeNo) {
		this.outTradeNo = outTradeNo;
	}

	public void setMoney(double money) {
		this.money = money;
	}

	@Override
	public String toString() {
		return "tradeType=" + tradeType + ",tokenId=" + tokenId + ",outTradeNo=" + outTradeNo + ",money=" + money
				+ ",appId=" + appId + ",miniProgramId=" + miniProgramId + ",miniProgramType=" + miniProgramType;
	}
}
