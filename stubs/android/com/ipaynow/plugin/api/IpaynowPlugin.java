/*
 * Stand-in for the ipaynow pay plugin (billing, not rebuilt here): every pay ends unpaid, as
 * cancelled (respCode 02).
 */
package com.ipaynow.plugin.api;

import android.content.Context;

import com.ipaynow.plugin.manager.route.dto.ResponseParams;
import com.ipaynow.plugin.manager.route.impl.ReceivePayResult;

public class IpaynowPlugin {
	private static final IpaynowPlugin INSTANCE = new IpaynowPlugin();
	private ReceivePayResult receiver;

	public static IpaynowPlugin getInstance() {
		return INSTANCE;
	}

	public IpaynowPlugin init(Context context) {
		return this;
	}

	/** The plugin skips its check of the device; the stand-in has none. */
	public IpaynowPlugin unCkeckEnvironment() {
		return this;
	}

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
