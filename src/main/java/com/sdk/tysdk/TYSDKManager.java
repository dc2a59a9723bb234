package com.sdk.tysdk;

import android.app.Activity;
import android.provider.Settings;
import android.util.Log;

import com.sdk.tysdk.bean.DeviceMsg;
import com.sdk.tysdk.bean.NewInitSdkBean;
import com.sdk.tysdk.bean.OnetError;
import com.sdk.tysdk.handle.NetHandler;
import com.sdk.tysdk.interfaces.NewNetCallBack;
import com.sdk.tysdk.ui.TYAppService;
import com.sdk.tysdk.utils.Config;
import com.sdk.tysdk.utils.Ry;
import com.tygrm.sdk.cb.TYRSDKListener;

/**
 * The channel's start, done by the channel's core when the game inits it.
 */
public class TYSDKManager {
    /** The game's activity. */
    public static Activity sActivity;
    /** The game's listener; while set, a login that the API server ends logs the user out. */
    public static TYRSDKListener mNeedLogoutCallBack;

    /**
     * Looks up the channel's resources, keeps the game's settings and loads the init data
     * (TYAppService.sNewInitSdkBean) from the API server; the listener hears the outcome.
     */
    public static void init(Activity activity, String appid, final TYRSDKListener listener) {
        // Set first, so the activity and the listener can be reached while the init data loads.
        sActivity = activity;
        mNeedLogoutCallBack = listener;
        // Must run before any Ry resource id is used, as PayListAdapter uses them.
        Ry.init(activity);
        TYAppService.appid = appid;
        TYAppService.clientId = Config.TYY_BASE_APPID;
        TYAppService.clientKey = Config.TYY_BASE_APPkey;
        TYAppService.targetSdkVersion = activity.getApplicationInfo().targetSdkVersion;
        DeviceMsg dm = new DeviceMsg();
        // This is sent empty; only the Android id names the device.
        dm.imeil = "";
        dm.android_id = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        TYAppService.dm = dm;
        NetHandler.initSdk(new NewNetCallBack<NewInitSdkBean>() {
            @Override
            public void onSuccess(NewInitSdkBean data) {
                Log.i("TYYSDK", "init data loaded");
                // 1 means success and 0 failure. listener must not be null, since both paths call
                // it.
                listener.onInitChange(1, "初始化成功");
            }

            @Override
            public void onFail(OnetError onetError) {
                Log.e("TYYSDK", "init data not loaded: " + onetError);
                listener.onInitChange(0, onetError.getMsg());
            }
        });
    }
}
