package com.sdk.tysdk.event;

/**
 * The coupon chooser closed with no coupon chosen.
 */
public class NoSelectEvent {
}
