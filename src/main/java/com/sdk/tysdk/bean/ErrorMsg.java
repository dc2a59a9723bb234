package com.sdk.tysdk.bean;

/**
 * The failure handed to NetCallBack.onInitFail.
 */
public class ErrorMsg {
    public String msg;

    /**
     * The text is kept as given, and null stays null.
     */
    public ErrorMsg(String msg) {
        this.msg = msg;
    }
}
