/*
 * Holds the actions as a list of entries, each with a label, title, creation time and web URL.
 * There are only getters, and getList gives null while nothing has filled the list.
 */
package com.sdk.tysdk.bean;

import java.util.List;

/**
 * The game's actions (events), as the API server lists them.
 */
public class ActionListBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String label;
        private String title;
        /** Seconds since 1970. */
        private long create_time;
        private String weburl;

        public String getLabel() {
            return label;
        }

        public String getTitle() {
            return title;
        }

        public long getCreate_time() {
            return create_time;
        }

        public String getWeburl() {
            return weburl;
        }
    }
}
