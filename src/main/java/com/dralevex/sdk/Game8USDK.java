/*
 * Public entry point for the game. It is a lazily created singleton whose every method delegates
 * with the same arguments. Listener, init, exit-dialog flag, version and lifecycle calls go to
 * MultiSDK. Login, pay, role info, float window, logout, switch account, exit, fcm and
 * extendFunction go to MultiSdkChannel. Call setSDKListener before init, because MultiSDK drops
 * any result that arrives while no listener is set.
 */
package com.dralevex.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import com.dralevex.sdk.beans.OrderInfo;
import com.dralevex.sdk.beans.RoleInfo;
import com.dralevex.sdk.interfaces.IFcmCallback;
import com.dralevex.sdk.interfaces.ISdkResultListener;

public class Game8USDK {

    private static Game8USDK sdk;

    /**
     * Created on first call and kept for the life of the process.
     */
    public static Game8USDK getInstance() {
        if (sdk == null) {
            sdk = new Game8USDK();
        }
        return sdk;
    }

    /**
     * SDK监听器设置
     */
    public void setSDKListener(ISdkResultListener resultListener) {
        // Stored in MultiSDK, where each result method checks it before posting anything.
        MultiSDK.getInstance().setSDKListener(resultListener);
    }

    /**
     * SDK初始化
     */
    public void init(String clientParamsString, Activity activity) {
        // MultiSDK parses clientParamsString into a ClientParamsInfo before starting the channel.
        MultiSDK.getInstance().init(clientParamsString, activity);
    }

    /**
     * 登录
     */
    public void login(Activity activity) {
        MultiSdkChannel.getInstance().login(activity);
    }

    /**
     * 支付
     */
    public void pay(OrderInfo orderInfo, Activity activity) {
        MultiSdkChannel.getInstance().pay(orderInfo, activity);
    }

    /**
     * 设置角色信息
     */
    public void setRoleInfo(RoleInfo roleInfo, int roleInfoType, Activity activity) {
        MultiSdkChannel.getInstance().setRoleInfo(roleInfo, roleInfoType, activity);
    }

    /**
     * 展示浮窗
     */
    public void showFloatWindow(Activity activity) {
        MultiSdkChannel.getInstance().showFloatWindow(activity);
    }

    /**
     * 隐藏浮窗
     */
    public void hideFloatWindow(Activity activity) {
        MultiSdkChannel.getInstance().hideFloatWindow(activity);
    }

    /**
     * 销毁浮窗
     */
    public void destoryFloatWindow(Activity activity) {
        MultiSdkChannel.getInstance().destoryFloatWindow(activity);
    }

    /**
     * 注销账号
     */
    public void logout(Activity activity) {
        MultiSdkChannel.getInstance().logout(activity);
    }

    /**
     * 切换账号
     */
    public void switchAccount(Activity activity) {
        MultiSdkChannel.getInstance().switchAccount(activity);
    }

    /**
     * 退出游戏
     */
    public void exit(Activity activity) {
        MultiSdkChannel.getInstance().exit(activity);
    }

    /**
     * 实名制
     */
    public void fcm(IFcmCallback fcmCallback, Activity activity) {
        MultiSdkChannel.getInstance().fcm(fcmCallback, activity);
    }

    /**
     * 是否支持退出弹窗
     */
    public boolean isSupportExitDialog() {
        // Returns whatever was last passed to MultiSDK.setIsSupportExitDialog, or false if that
        // was never called.
        return MultiSDK.getInstance().getIsSupportExitDialog();
    }

    /**
     * 扩展方法，其他功能都通过该接口统一调用
     */
    public void extendFunction(Activity activity, int eventCode, Object data, Object callback) {
        // eventCode, data and callback are passed through untouched; MultiSdkChannel gives them
        // their meaning.
        MultiSdkChannel.getInstance().extendFunction(activity, eventCode, data, callback);
    }

    /**
     * 获取SDK版本
     */
    public String getSdkVersion() {
        // Comes from the fixed string in MultiConfigInfo.
        return MultiSDK.getInstance().getSdkVerion();
    }

    public void onCreate(Activity activity) {
        // MultiSDK records this activity and starts channel components before any activity
        // listener sees onCreate.
        MultiSDK.getInstance().onCreate(activity);
    }

    public void onStart(Activity activity) {
        MultiSDK.getInstance().onStart(activity);
    }

    public void onRestart(Activity activity) {
        MultiSDK.getInstance().onRestart(activity);
    }

    public void onPause(Activity activity) {
        MultiSDK.getInstance().onPause(activity);
    }

    public void onResume(Activity activity) {
        MultiSDK.getInstance().onResume(activity);
    }

    public void onStop(Activity activity) {
        MultiSDK.getInstance().onStop(activity);
    }

    public void onDestroy(Activity activity) {
        MultiSDK.getInstance().onDestroy(activity);
    }

    public void onNewIntent(Intent intent) {
        // No activity is passed; the listener relies on the one saved at onCreate.
        MultiSDK.getInstance().onNewIntent(intent);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // The result reaches the activity listener later, on the main thread, not within this
        // call.
        MultiSDK.getInstance().onActivityResult(activity, requestCode, resultCode, data);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        MultiSDK.getInstance().onConfigurationChanged(newConfig);
    }
}
