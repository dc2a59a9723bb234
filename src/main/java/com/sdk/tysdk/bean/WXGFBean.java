package com.sdk.tysdk.bean;

/**
 * The API server's answer for an official WeChat pay: the page to open.
 */
public class WXGFBean {
    public String officialweixinconfig;
}
