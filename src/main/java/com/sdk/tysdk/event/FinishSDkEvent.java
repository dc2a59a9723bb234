package com.sdk.tysdk.event;

/**
 * Closes the channel's pages.
 */
public class FinishSDkEvent {
}
