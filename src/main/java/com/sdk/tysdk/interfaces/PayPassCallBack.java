package com.sdk.tysdk.interfaces;

/**
 * The pay password dialog's choices.
 */
public interface PayPassCallBack {
    /**
     * Gets the password as entered; forget and close take nothing.
     */
    void pay(String pass);

    void forget();

    void close();
}
