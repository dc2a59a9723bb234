/*
 * Stand-in for the ipaynow pay plugin (billing, not rebuilt here): every pay ends unpaid, as
 * cancelled (respCode 02).
 */
package com.ipaynow.plugin.api;

import com.ipaynow.plugin.manager.route.dto.ResponseParams;
import com.ipaynow.plugin.manager.route.impl.ReceivePayResult;

public class IpaynowPlugin {
	private ReceivePayResult receiver;

	public IpaynowPlugin setCallResultReceiver(ReceivePayResult receiver) {
		this.receiver = receiver;
		return this;
	}

	public void pay(String payInfo) {
		ResponseParams params = new ResponseParams();
		params.respCode = "02";
		params.respMsg = "未支付";
		receiver.onIpaynowTransResult(params);
	}
}
