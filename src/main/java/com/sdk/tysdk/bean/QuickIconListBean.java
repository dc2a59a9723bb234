package com.sdk.tysdk.bean;

import java.util.List;

/**
 * The user centre's quick icons, as the API server lists them.
 */
public class QuickIconListBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * Filled by Gson from the answer's data. There are no setters.
     */
    public static class ListBean {
        private String icon;
        private String title;
        /** 0 none, 1 always a red dot, above 1 a dot while not below the value last seen. */
        private int red_dot;
        /** The page that the icon opens (Dialogs.showFloatLayout). */
        private int type;

        public String getIcon() {
            return icon;
        }

        public String getTitle() {
            return title;
        }

        /**
         * Gson fills red_dot by field name, so this getter's name does not matter to parsing.
         */
        public int getRedDot() {
            return red_dot;
        }

        public int getType() {
            return type;
        }
    }
}
