package com.sdk.tysdk.utils;

import android.app.Activity;

import com.sdk.tysdk.ui.TYAppService;

/**
 * The signed-in user's state in the channel.
 */
public class UserStatasUtils {
    /** Forgets the user's session and account. */
    public static void logout(Activity activity) {
        // Only these three static fields of TYAppService are reset here. Nothing else about the
        // user is cleared.
        TYAppService.token = null;
        TYAppService.usertyb = null;
        TYAppService.pay_pwd_free = 0;
    }
}
