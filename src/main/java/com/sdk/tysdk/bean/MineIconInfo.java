/*
 * Data holder for one cell of the user centre's own grid: its image address, feature name, alert
 * message, and whether a right-side icon shows and which one. Every field is set and read through
 * a plain getter and setter, with no checks.
 */
package com.sdk.tysdk.bean;

/**
 * A cell of the user centre's own grid (MineItemAdapter).
 */
public class MineIconInfo {
    private String url;
    private String featureName;
    private String alertMessage;
    private boolean rightIconShow;
    /**
     * Held as an int, unlike url, which is a string; the setter accepts any value.
     */
    private int rightIconUrl;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFeatureName() {
        return featureName;
    }

    public void setFeatureName(String featureName) {
        this.featureName = featureName;
    }

    public String getAlertMessage() {
        return alertMessage;
    }

    public void setAlertMessage(String alertMessage) {
        this.alertMessage = alertMessage;
    }

    public boolean isRightIconShow() {
        return rightIconShow;
    }

    public void setRightIconShow(boolean rightIconShow) {
        this.rightIconShow = rightIconShow;
    }

    public int getRightIconUrl() {
        return rightIconUrl;
    }

    public void setRightIconUrl(int rightIconUrl) {
        this.rightIconUrl = rightIconUrl;
    }
}
