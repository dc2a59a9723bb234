package com.sdk.tysdk.bean;

/**
 * The API server's answer for an official WeChat pay: the page to open, the order and its amount.
 */
public class WXGFBean {
    /**
     * Public fields filled by Gson. Here payamount is a number, unlike the text amount in WFTData.
     */
    public String officialweixinconfig;
    public String order_no;
    public double payamount;
}
