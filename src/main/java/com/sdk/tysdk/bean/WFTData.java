package com.sdk.tysdk.bean;

/**
 * The API server's answer for a WeChat pay through the swiftfintech (or ipaynow) plugin.
 */
public class WFTData {
    /**
     * The swiftfintech plugin's token. pay_info is for the ipaynow plugin instead.
     */
    private String token_id;
    private String order_no;
    /**
     * The amount is kept as the server's text and is not parsed here.
     */
    private String payamount;
    /** The ipaynow plugin's order. */
    private String pay_info;

    public String getToken_id() {
        return token_id;
    }

    public String getOrder_no() {
        return order_no;
    }

    public String getPayamount() {
        return payamount;
    }

    public String getPay_info() {
        return pay_info;
    }
}
