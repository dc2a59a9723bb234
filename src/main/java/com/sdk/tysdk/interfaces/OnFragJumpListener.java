package com.sdk.tysdk.interfaces;

import android.support.v4.app.Fragment;

/**
 * The channel's page host: shows another page over the current one, or goes back.
 */
public interface OnFragJumpListener {
    /**
     * @param fragment the page to show
     * @param tag      its tag, also the back stack entry's name
     * @param extra    unused by the channel's activity
     */
    void onJump(Fragment fragment, String tag, String extra);

    /** Back to the previous page, or closes the host when there is none. */
    void onBack();
}
