package com.sdk.tysdk.bean;

/**
 * The channel's init data from the API server.
 */
public class NewInitSdkBean {
    /** The points' explanation. */
    public String jifenjieshao;
    /** The VIP levels' explanation. */
    public String vipjieshao;
    /** Shown when alipay is only in the Tianyuyou app. */
    public String noalipay_text;
    /** Shown when WeChat pay is only in the Tianyuyou app. */
    public String nowechat_text;
}
