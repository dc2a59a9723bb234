package com.sdk.tysdk.bean;

/**
 * The signed-in user, as the API server tells of them.
 */
public class TYUserInfo {
    /**
     * Filled by Gson from /user/info and kept in TYAppService.tyuserinfo by
     * NetHandler.getUserInfo.
     */
    private String phone;
    /** The masked identity number; all stars while not verified. */
    private String identity;
    /** Unread messages. */
    private int message;

    public String getPhone() {
        return phone;
    }

    public String getIdentity() {
        return identity;
    }

    public int getMessage() {
        return message;
    }
}
