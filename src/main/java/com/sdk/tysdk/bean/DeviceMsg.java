package com.sdk.tysdk.bean;

/**
 * The device as the channel's requests name it.
 */
public class DeviceMsg {
    /**
     * TYSDKManager.init sets this to an empty string.
     */
    public String imeil;
    public String android_id;
}
