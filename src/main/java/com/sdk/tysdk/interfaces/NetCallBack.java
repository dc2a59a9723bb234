package com.sdk.tysdk.interfaces;

/**
 * The answer of a request of the channel's API server; a failure carries an ErrorMsg.
 */
public interface NetCallBack {
    <T> void onInitSuccess(T result);

    <T> void onInitFail(T result);
}
