package com.sdk.tysdk.bean;

import java.util.List;

/**
 * What the API server offers for a coin recharge: the discount mode, the user's balance and coins,
 * the pay ways, the coupons and the coin packages.
 */
public class GamePayDiscount {
    /** The discount mode: 0 none, 1 a discount on the price, 2 coins given, 3 points given. */
    private int type;
    /** The user's balance in yuan, the pay way 余额 (ptb). */
    private float balance;
    /** The user's coins. */
    private String remain;
    /**
     * The pay way names, as the API server gives them.
     */
    private List<String> payway;
    /**
     * The coupons, in the form of MyCouponListBean's entries.
     */
    private List<MyCouponListBean.DataBean> coupon;
    /**
     * The coin packages, one DiscountList each.
     */
    private List<DiscountList> list;

    public int getType() {
        return type;
    }

    public float getBalance() {
        return balance;
    }

    public String getRemain() {
        return remain;
    }

    public List<String> getPayWayList() {
        return payway;
    }

    public List<MyCouponListBean.DataBean> getCoupon() {
        return coupon;
    }

    public List<DiscountList> getDiscountList() {
        return list;
    }

    /**
     * A coin package: the coins it brings (remain) for the money paid (amount), its discount in
     * percent (95 is 9.5折) and the coins or points given with it (present).
     */
    public static class DiscountList {
        private int remain;
        private double amount;
        /**
         * The discount is in percent: at 95, a price of 100 costs 95.
         */
        private int discount;
        private int present;

        public int getRemain() {
            return remain;
        }

        public double getAmount() {
            return amount;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }

        public int getDiscount() {
            return discount;
        }

        public int getPresent() {
            return present;
        }

        public void setPresent(int present) {
            this.present = present;
        }
    }
}
