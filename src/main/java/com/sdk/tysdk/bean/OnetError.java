package com.sdk.tysdk.bean;

/**
 * A failed request of the channel's API server: the answer's code and message, or the client's.
 */
public class OnetError {
    private final int code;
    private final String msg;

    /**
     * NetHandler.request makes code -2 when the answer is not JSON and -3 when no answer came.
     * Other codes come from the server's answer.
     */
    public OnetError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public String toString() {
        return "OnetError{code=" + code + ", msg=" + msg + "}";
    }
}
