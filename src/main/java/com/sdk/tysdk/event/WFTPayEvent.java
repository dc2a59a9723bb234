package com.sdk.tysdk.event;

/**
 * A WeChat pay went to the swiftfintech plugin.
 */
public class WFTPayEvent {
    public final double money;

    /**
     * The money of the pay handed to the plugin, as a double.
     */
    public WFTPayEvent(double money) {
        this.money = money;
    }
}
