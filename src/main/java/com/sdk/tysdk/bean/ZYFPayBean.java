package com.sdk.tysdk.bean;

/**
 * The API server's answer for a WeChat pay through Zhiyun: the URL-encoded page to open.
 */
public class ZYFPayBean {
    public Zpayconfig zpayconfig;

    public static class Zpayconfig {
        /**
         * Kept URL-encoded as the server sends it. Null when "zpayconfig" is missing.
         */
        public String url;
    }
}
