package com.sdk.tysdk.TYEvent;

/**
 * Where a subscriber method of {@link TYEvent} runs.
 */
public enum ThreadMode {
    /** On the main thread: at once when posted there, else posted to it. */
    MAIN
}
