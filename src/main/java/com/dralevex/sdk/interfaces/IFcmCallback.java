package com.dralevex.sdk.interfaces;

import com.dralevex.sdk.beans.FcmInfo;

/**
 * The anti-addiction answer for the logged-in user.
 */
public interface IFcmCallback {
	/**
	 * There is only a success method here; DebugAdapter answers through it with a fixed FcmInfo.
	 */
	void onSuccess(FcmInfo fcmInfo);
}
