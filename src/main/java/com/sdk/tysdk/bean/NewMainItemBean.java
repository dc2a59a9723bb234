package com.sdk.tysdk.bean;

/**
 * An item of the user centre's own grid, from the init data.
 */
public class NewMainItemBean {
    /**
     * Filled only by Gson from the init data. There are no setters.
     */
    private String img;
    private String title;

    public String getImg() {
        return img;
    }

    public String getTitle() {
        return title;
    }
}
