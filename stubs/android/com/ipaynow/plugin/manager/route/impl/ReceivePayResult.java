/*
 * Stand-in for the ipaynow pay plugin (billing, not rebuilt here): the receiver of a pay's outcome.
 */
package com.ipaynow.plugin.manager.route.impl;

import com.ipaynow.plugin.manager.route.dto.ResponseParams;

public interface ReceivePayResult {
	void onIpaynowTransResult(ResponseParams responseParams);
}
