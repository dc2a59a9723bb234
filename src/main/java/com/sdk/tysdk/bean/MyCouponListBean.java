package com.sdk.tysdk.bean;

import java.util.List;

/**
 * The user's coupons, as the API server lists them.
 */
public class MyCouponListBean {
    /**
     * Stays null when the answer carries no "data" list.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    @Override
    public String toString() {
        return "MyCouponListBean{data=" + data + "}";
    }

    public static class DataBean {
        private int id;
        /** 4 adds points instead of taking its value off the price; 5 is for coin recharges. */
        private int type;
        private String title;
        /**
         * Money off the price. It is shown as "-￥" + value, except for type 4.
         */
        private double value;
        /** The least order money that the coupon takes. */
        private String condition;
        /** 1: offered, not yet taken by the user. */
        private int not_get;
        /** When it expires ("2030-01-31 23:59:59"). */
        private String end_time;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public double getValue() {
            return value;
        }

        public String getCondition() {
            return condition;
        }

        public int getNot_get() {
            return not_get;
        }

        public String getEnd_time() {
            return end_time;
        }

        @Override
        public String toString() {
            // Leaves out not_get and end_time.
            return "{id=" + id + ", type=" + type + ", title=" + title + ", value=" + value + ", condition=" + condition + "}";
        }
    }
}
