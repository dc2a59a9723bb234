package com.sdk.tysdk.bean;

import java.util.List;

/**
 * The user's coupons, as the API server lists them.
 */
public class MyCouponListBean {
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
        /** 4 adds points instead of taking its value off the price. */
        private int type;
        private String title;
        private double value;
        /** The least order money that the coupon takes. */
        private String condition;

        public int getId() {
            return id;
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

        @Override
        public String toString() {
            return "{id=" + id + ", type=" + type + ", title=" + title + ", value=" + value + ", condition=" + condition + "}";
        }
    }
}
