package com.sdk.tysdk.bean;

import java.util.List;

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
    /** The user centre's extra panels; none are given by this server. */
    public List<IndexconfigBean> indexconfig;
    /** The user centre's own grid: 8 items. */
    public List<NewMainItemBean> new_main_item;
    /** The page that tells how coins are used. */
    public String tips_currency_use;
    /** The page that pays an official WeChat order. */
    public String payurl;

    /** The official WeChat pay page of an order, with its amount and the order's config (URI-encoded). */
    public String getPayUrl(String order_no, String payamount, String officialweixinconfig) {
        // The values are joined as given, with no encoding, so officialweixinconfig must already
        // be URI-encoded. Order "A1" with amount "6.00" gives payurl +
        // "?order_no=A1&payamount=6.00&officialweixinconfig=" + the config. A null payurl becomes
        // the text "null".
        return payurl + "?order_no=" + order_no + "&payamount=" + payamount + "&officialweixinconfig=" + officialweixinconfig;
    }

    /**
     * Has no fields, so Gson drops whatever each panel carries.
     */
    public static class IndexconfigBean {
    }
}
