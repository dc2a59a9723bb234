package com.sdk.tysdk.bean;

import java.util.List;

/**
 * What the API server offers for one order: the pay ways, the discount rate, the points per yuan
 * and the coupons.
 */
public class TYGameRateData {
    public List<String> payway;
    /** The discount rate of the pay ways other than coins: 0.8 is 8折, 1 none. */
    private double rate;
    /**
     * Points given per yuan of the order.
     */
    private double bonus_points;
    private int platform_discount_type;
    private List<MyCouponListBean.DataBean> coupon;
    /** 1: alipay only in the Tianyuyou app. */
    private int noalipay;
    /** 1: WeChat pay only in the Tianyuyou app. */
    private int nowechat;

    public List<String> getPayway() {
        return payway;
    }

    public double getRate() {
        return rate;
    }

    public double getBonus_points() {
        return bonus_points;
    }

    public int getPlatform_discount_type() {
        return platform_discount_type;
    }

    public List<MyCouponListBean.DataBean> getCoupon() {
        return coupon;
    }

    /**
     * The match is exact: "alipayh5" is a separate entry, checked by canAlipayH5.
     */
    public boolean canZFB() {
        return has("alipay");
    }

    public boolean canAlipayH5() {
        return has("alipayh5");
    }

    /** The official WeChat pay. */
    public boolean canWX() {
        return has("officialweixin");
    }

    /** WeChat pay through the swiftfintech plugin. */
    public boolean canWFT() {
        return has("weixin");
    }

    /** WeChat pay through Zhiyun. */
    public boolean canZYFWEIXIN() {
        return has("z_pay_wei_xin");
    }

    public boolean canNOW() {
        return has("nowweixin");
    }

    /** Coins. */
    public boolean canYB() {
        return has("gamepay");
    }

    /**
     * True only for 1. Any other value, including a missing field read as 0, gives false.
     */
    public boolean canGoAppAlipay() {
        return noalipay == 1;
    }

    public boolean canGoAppWechat() {
        return nowechat == 1;
    }

    /**
     * With no "payway" list, payway stays null and every can* check is false. Matching uses
     * List.contains, so "weixin" does not match "officialweixin".
     */
    private boolean has(String way) {
        return payway != null && payway.contains(way);
    }
}
