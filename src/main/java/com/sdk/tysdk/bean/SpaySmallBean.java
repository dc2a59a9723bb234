/*
 * Gson target for the data of a mini-program WeChat answer: one nested spayconfig object with four
 * string fields, all read-only.
 */
package com.sdk.tysdk.bean;

/**
 * The API server's answer for a WeChat mini program pay through the swiftfintech plugin.
 */
public class SpaySmallBean {
    /**
     * Stays null when the answer's data has no spayconfig object; NetHandler.WFTpay picks this
     * type when the pay way equals GamePayFragment.SPAY_SMALL.
     */
    private SpayconfigBean spayconfig;

    public SpayconfigBean getSpayconfig() {
        return spayconfig;
    }

    public static class SpayconfigBean {
        private String token_id;
        private String wx_app_id;
        private String wx_mini_id;
        private String wx_mini_type;

        public String getToken_id() {
            return token_id;
        }

        public String getWx_app_id() {
            return wx_app_id;
        }

        public String getWx_mini_id() {
            return wx_mini_id;
        }

        public String getWx_mini_type() {
            return wx_mini_type;
        }
    }
}
