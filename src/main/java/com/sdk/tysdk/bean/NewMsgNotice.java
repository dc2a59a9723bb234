package com.sdk.tysdk.bean;

/**
 * Whether the user has news that the float window marks with its red dot.
 */
public class NewMsgNotice {
    private static NewMsgNotice instance;
    private boolean giftMsg;

    /**
     * Made on first use. Every later call returns that same instance, so the flag is shared by the
     * whole process.
     */
    public static NewMsgNotice getInstance() {
        if (instance == null) {
            instance = new NewMsgNotice();
        }
        return instance;
    }

    public boolean isGiftMsg() {
        return giftMsg;
    }

    public void setGiftMsg(boolean giftMsg) {
        this.giftMsg = giftMsg;
    }
}
