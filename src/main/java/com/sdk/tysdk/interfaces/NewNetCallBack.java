package com.sdk.tysdk.interfaces;

import com.sdk.tysdk.bean.OnetError;

/**
 * The answer of a request of the channel's API server, as the data it asked for.
 */
public interface NewNetCallBack<T> {
    /**
     * Gets the data that the request asked for.
     */
    void onSuccess(T data);

    /**
     * Carries the code and message of the failed request.
     */
    void onFail(OnetError onetError);
}
