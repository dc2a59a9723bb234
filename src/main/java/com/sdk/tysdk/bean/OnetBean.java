package com.sdk.tysdk.bean;

/**
 * An answer of the channel's API server as parsed: its code and message.
 */
public class OnetBean {
    public final int code;
    public final String msg;

    /**
     * Both fields are final and set once here.
     */
    public OnetBean(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }
}
