package com.sdk.tysdk.interfaces;

/**
 * Told when the float window has been moved, so that it goes back to the nearer edge.
 */
public interface NotifyFloatListener {
    /**
     * Called on ACTION_UP, and only after a drag went past the touch slop.
     */
    void notifyFloat();
}
