/*
 * Forwards game calls to a channel plugin (IChannel) that ReflectFactory builds by reflection as
 * plugin type 1, through one lazily created shared instance. initComponent must run after
 * ReflectFactory.init has loaded the plugin map and before anything else; until then, or if the
 * plugin could not be built, each method that checks iChannel returns silently. Most methods post
 * the channel call to the main thread through MultiSDK.runMainThread. pay and setRoleInfo first
 * check the user that MultiSDK holds from sdkLogin, then hand off to ReflectFactory, which calls
 * the server before it calls the channel.
 */
package com.dralevex.sdk;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.dralevex.sdk.beans.OrderInfo;
import com.dralevex.sdk.beans.RoleInfo;
import com.dralevex.sdk.interfaces.IApiCallback;
import com.dralevex.sdk.interfaces.IChannel;
import com.dralevex.sdk.interfaces.IFcmCallback;
import com.dralevex.sdk.thirdSdk.MultiThirdSdk;
import com.dralevex.sdk.utils.StringUtils;

import java.util.Map;

/**
 * 渠道sdk实现类单例 提供Multi功能接口
 *
 */
public class MultiSdkChannel {

    /**
     * Created on the first getInstance call; there is no locking around the null check.
     */
    private static MultiSdkChannel channel;

    /**
     * Null until initComponent runs, and still null afterwards when no type-1 class is configured
     * or building it threw, since getChannelInterfaceObj then returns null.
     */
    private IChannel iChannel;

    public static MultiSdkChannel getInstance() {

        if (channel == null) {
            channel = new MultiSdkChannel();
        }

        return channel;
    }

    /**
     * 初始化相关组件信息（初始化IChannel）
     */
    public void initComponent() {
        // getChannelInterfaceObj returns Object; for type 1 that is the single reflected instance,
        // so a configured class that does not implement IChannel fails here with
        // ClassCastException.
        iChannel = (IChannel) ReflectFactory.getInstance().getChannelInterfaceObj(1);
        Log.d("MultiSDKChannel", "initComponent");
    }

    /**
     * 初始化SDK
     */
    public void init(final Activity activity) {

        if (iChannel == null) {
            return;
        }
        // activity is final so the posted Runnable can still reach it when the main thread runs it
        // later.
        MultiSDK.getInstance().runMainThread(new Runnable() {

            @Override
            public void run() {
                iChannel.init(activity);
            }
        });

    }

    /**
     * 登录
     */
    public void login(final Activity activity) {

        if (iChannel == null) {
            return;
        }

        MultiSDK.getInstance().runMainThread(new Runnable() {

            @Override
            public void run() {
                // The "login" theme goes to third-party plugins as soon as iChannel.login returns;
                // this code does not wait for a login result.
                iChannel.login(activity);
                //向客户端第三方框架发送状态
                MultiThirdSdk.getInstance().sendPluginThemes("login", "");
            }
        });

    }

    /**
     * 登录
     */
    public void sdkLogin(Map<String, String> params, Activity activity, IApiCallback apiCallback) {

        // Unlike the other methods this has no iChannel check and no main-thread hop; on success
        // ReflectFactory stores the UserInfo in MultiSDK that pay and setRoleInfo require.
        ReflectFactory.getInstance().sdkLogin(params, activity, apiCallback);

    }

    /**
     * 支付
     */
    public void pay(OrderInfo orderInfo, Activity activity) {

        if (iChannel == null) {
            return;
        }

        // Checks run in order: order present, user logged in, uid matching, money non-empty,
        // numeric, positive. Each failure logs, shows a toast and returns without calling
        // onPayFailed.
        if (orderInfo == null) {
            Log.e("MultiSDK", "orderInfo is empty");
            Toast.makeText(activity, "支付参数不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        if (MultiSDK.getInstance().getUserInfo() == null || StringUtils.isEmpty(MultiSDK.getInstance().getUserInfo().getUid())) {
            Log.e("MultiSDK", "uid is empty");
            Toast.makeText(activity, "用户必须登录才能支付", Toast.LENGTH_SHORT).show();
            return;
        }

        // The user's uid is already known non-empty here, so a null uid on the order just compares
        // unequal and is rejected.
        if (!MultiSDK.getInstance().getUserInfo().getUid().equals(orderInfo.getUid())) {
            Log.e("MultiSDK", "uid is not match");
            Toast.makeText(activity, "uid不正确", Toast.LENGTH_SHORT).show();
            return;
        }

        if (StringUtils.isEmpty(orderInfo.getMoney())) {
            Log.e("MultiSDK", "money is empty");
            Toast.makeText(activity, "支付金额不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        // money is parsed only for this check; the server gets the original string. "6.00" gives
        // 6.0 and passes, "0" and "-1" stop at the <= 0 test, "abc" stops in the catch.
        double money = 0;
        try {
            money = Double.parseDouble(orderInfo.getMoney());
        } catch (NumberFormatException e) {
            e.printStackTrace();
            Log.e("MultiSDK", "money is not number");
            Toast.makeText(activity, "支付金额必须为数字", Toast.LENGTH_SHORT).show();
            return;
        }

        if (money <= 0) {
            Log.e("MultiSDK", "money <=0");
            Toast.makeText(activity, "支付金额必须大于0", Toast.LENGTH_SHORT).show();
            return;
        }

        // ReflectFactory creates the server order first and calls iChannel.pay only when the
        // server returns an order id.
        ReflectFactory.getInstance().createOrderAndPay(orderInfo, iChannel, activity);

    }

    /**
     * 设置角色信息接口
     */
    public void setRoleInfo(RoleInfo roleInfo, int type, Activity activity) {

        if (iChannel == null) {
            return;
        }

        // Only login is checked; roleInfo itself is not checked for null before ReflectFactory
        // reads its fields.
        if (MultiSDK.getInstance().getUserInfo() == null || StringUtils.isEmpty(MultiSDK.getInstance().getUserInfo().getUid())) {
            Log.e("MultiSDK", "uid is empty");
            Toast.makeText(activity, "用户必须登录才能上传角色", Toast.LENGTH_SHORT).show();
            return;
        }

        // The server upload and the channel's own setRoleInfo are both started from here and do
        // not wait on each other.
        ReflectFactory.getInstance().reportRoleInfo(roleInfo, type, iChannel, activity);
    }

    /**
     * 扩展接口
     */
    public void extendFunction(final Activity activity, final int funcType, final Object data, final Object callback) {
        if (iChannel == null) {
            return;
        }
        // funcType, data and callback go to the channel unchanged. Their meaning is up to the
        // channel implementation.
        MultiSDK.getInstance().runMainThread(new Runnable() {

            @Override
            public void run() {
                // funcType, data and callback are forwarded unchanged on the main thread.
                iChannel.extendFunction(activity, funcType, data, callback);
            }
        });
    }

    /**
     * 显示浮点窗口
     */
    public void showFloatWindow(final Activity activity) {
        // The three floating-window methods share one shape: a null check, then a main-thread call
        // to the matching IChannel method.
        if (iChannel == null) {
            return;
        }
        MultiSDK.getInstance().runMainThread(new Runnable() {

            @Override
            public void run() {
                iChannel.showFloatWindow(activity);
            }
        });
    }

    /**
     * 隐藏浮点窗口
     */
    public void hideFloatWindow(final Activity activity) {
        if (iChannel == null) {
            return;
        }
        MultiSDK.getInstance().runMainThread(new Runnable() {

            @Override
            public void run() {
                iChannel.hideFloatWindow(activity);
            }
        });
    }

    /**
     * 销毁浮点窗口
     */
    public void destoryFloatWindow(final Activity activity) {
        if (iChannel == null) {
            return;
        }
        MultiSDK.getInstance().runMainThread(new Runnable() {

            @Override
            public void run() {
                iChannel.destoryFloatWindow(activity);
            }
        });
    }

    /**
     * 登出
     */
    public void logout(final Activity activity) {

        if (iChannel == null) {
            return;
        }

        // Logout, switchAccount and exit only forward to the channel; none of them clears the
        // UserInfo held by MultiSDK.
        MultiSDK.getInstance().runMainThread(new Runnable() {

            @Override
            public void run() {
                iChannel.logout(activity);
            }
        });

    }

    /**
     * 切换用户
     */
    public void switchAccount(final Activity activity) {

        if (iChannel == null) {
            return;
        }

        MultiSDK.getInstance().runMainThread(new Runnable() {

            @Override
            public void run() {
                iChannel.switchAccount(activity);
            }
        });
    }

    /**
     * 退出
     */
    public void exit(final Activity activity) {

        if (iChannel == null) {
            return;
        }

        MultiSDK.getInstance().runMainThread(new Runnable() {

            @Override
            public void run() {
                iChannel.exit(activity);
            }
        });

    }

    /**
     * 防沉迷查询（给游戏应用调用，并且通过IFcmCallback返回结果）
     */
    public void fcm(final IFcmCallback fcmCallback, final Activity activity) {
        if (iChannel == null) {
            return;
        }

        MultiSDK.getInstance().runMainThread(new Runnable() {

            @Override
            public void run() {
                // The result comes back only through fcmCallback from the channel; when iChannel
                // is null the method returns early and the callback is never called.
                iChannel.fcm(fcmCallback, activity);
            }
        });

    }

}
