/*
 * Lazily created singleton holding the fixed SDK version string that MultiSDK.getSdkVerion
 * returns.
 */
package com.dralevex.sdk;

public class MultiConfigInfo {

    private String multiSDKVersion = "2.0.0";

    private static MultiConfigInfo multiConfigInfo;

    public static MultiConfigInfo getInstance() {
        if (multiConfigInfo == null) {
            multiConfigInfo = new MultiConfigInfo();
        }
        return multiConfigInfo;
    }

    /**
     * 获取版本号
     */
    public String getMultiSDKVersion() {
        return multiSDKVersion;
    }
}
