/*
 * Central state and dispatch point shared by the game-facing API and the channel adapter. It holds
 * the parsed client params, the current activity, the user info, the exit-dialog flag and three
 * listeners. Result methods post each event to the main thread, calling the debug listener first
 * when set and then the game's listener; they do nothing while no game listener is set. Lifecycle
 * calls go to the activity listener when one is set. onCreate also records the activity and starts
 * channel components, and onPause and onResume also notify MultiThirdSdk.
 */
package com.dralevex.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;

import com.dralevex.sdk.beans.ClientParamsInfo;
import com.dralevex.sdk.beans.UserInfo;
import com.dralevex.sdk.interfaces.IActivityListener;
import com.dralevex.sdk.interfaces.ISdkResultListener;
import com.dralevex.sdk.thirdSdk.MultiThirdSdk;

public class MultiSDK {


    /**
     * Created on first getInstance; the private constructor leaves no other way to obtain one.
     */
    private static MultiSDK sdk;

    /**
     * Every result method tests this before posting, so results arriving while it is null are
     * dropped, not queued for later.
     */
    private ISdkResultListener resultListener;

    /**
     * Set only in onCreate and returned by getContext; null until the first onCreate.
     */
    private Activity mActivity;

    /**
     * Any IActivityListener, such as ActivityCallbackAdapter; while it is null, lifecycle calls
     * reach only the side effects in this class.
     */
    private IActivityListener activityListener;

    private ClientParamsInfo clientParamsInfo;

    /**
     * Called just before resultListener inside the same runnable, so it never hears a result on
     * its own while resultListener is null.
     */
    private ISdkResultListener debugResultListener;

    private boolean isSupportExitDialog = false;

    /**
     * Set only through setUserInfo; onLoginSuccess passes its user on without storing it here.
     */
    private UserInfo userInfo;

    /**
     * Bound to the main looper when the singleton is built, so posted runnables run on the UI
     * thread whichever thread posts them.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    private MultiSDK() {
    }

    /**
     * 单例模式
     */
    public static MultiSDK getInstance() {
        if (sdk == null) {
            sdk = new MultiSDK();
        }
        return sdk;
    }

    public void init(String clientParamsString, Activity activity) {
        // The params are in place before MultiSdkChannel.init runs; getClientParamsInfo returns
        // null until this call.
        clientParamsInfo = new ClientParamsInfo(clientParamsString);
        MultiSdkChannel.getInstance().init(activity);
        MultiThirdSdk.getInstance().sendPluginThemes("initActivity", "");
    }

    public ClientParamsInfo getClientParamsInfo() {
        return clientParamsInfo;
    }

    /**
     * 获取SDK的版本号
     */
    public String getSdkVerion() {
        return MultiConfigInfo.getInstance().getMultiSDKVersion();
    }

    /**
     * 回调接口设置
     */
    public void setSDKListener(ISdkResultListener sdkResultListener) {
        this.resultListener = sdkResultListener;
    }

    /**
     * 调试回调接口设置
     */
    public void setDebugListener(ISdkResultListener sdkResultListenerDebug) {
        this.debugResultListener = sdkResultListenerDebug;
    }


    /**
     * 设置Activity生命周期监听
     */
    public void setActivityListener(IActivityListener activityListener) {
        this.activityListener = activityListener;
    }

    /**
     * 获取上下文依赖
     */
    public Activity getContext() {
        return mActivity;
    }


    /**
     * 异步线程中切回主线程
     */
    public void runMainThread(Runnable runnable) {
        // post queues the runnable even when already on the main thread, so it runs after the
        // current call returns, not inline.
        if (handler != null) {
            handler.post(runnable);
        } else if (mActivity != null) {
            mActivity.runOnUiThread(runnable);
        }
    }

    /**
     * 获取用户信息
     */
    public UserInfo getUserInfo() {
        return userInfo;
    }

    /**
     * 添加用户信息
     */
    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * 设置是否支持退出弹窗
     */
    public void setIsSupportExitDialog(boolean isSupportExitDialog) {
        this.isSupportExitDialog = isSupportExitDialog;
    }

    /**
     * 获取是否支持退出弹窗
     */
    public boolean getIsSupportExitDialog() {
        return isSupportExitDialog;
    }

    //////////////////////
    //                  //
    //  SDK Callback    //
    //                  //
    //////////////////////

    /**
     * 初始化成功
     */
    public void onInitSuccess() {
        // The listener is checked when this is called, and the runnable reads both listeners again
        // when it runs. For example, a call from a worker thread with both listeners set queues
        // one runnable that calls debugResultListener.onInitSuccess and then
        // resultListener.onInitSuccess on the main thread.
        if (resultListener != null) {
            MultiSDK.getInstance().runMainThread(new Runnable() {
                @Override
                public void run() {
                    if (debugResultListener != null) {
                        debugResultListener.onInitSuccess();
                    }
                    resultListener.onInitSuccess();
                }
            });
        }
    }

    /**
     * 初始化失败
     */
    public void onInitFailed(final String errMsg) {
        // errMsg is final so the runnable can capture it; both listeners get it unchanged.
        if (resultListener != null) {
            MultiSDK.getInstance().runMainThread(new Runnable() {
                @Override
                public void run() {
                    if (debugResultListener != null) {
                        debugResultListener.onInitFailed(errMsg);
                    }
                    resultListener.onInitFailed(errMsg);
                }
            });
        }
    }

    /**
     * 登录成功
     */
    public void onLoginSuccess(final UserInfo userInfo) {
        // The UserInfo comes from the cast in ActivityCallbackAdapter.sdkLogin and is handed on as
        // is.
        if (resultListener != null) {
            MultiSDK.getInstance().runMainThread(new Runnable() {
                @Override
                public void run() {
                    if (debugResultListener != null) {
                        debugResultListener.onLoginSuccess(userInfo);
                    }
                    resultListener.onLoginSuccess(userInfo);
                }
            });
        }
    }

    /**
     * 登录取消
     */
    public void onLoginCancel() {
        if (resultListener != null) {
            MultiSDK.getInstance().runMainThread(new Runnable() {
                @Override
                public void run() {
                    if (debugResultListener != null) {
                        debugResultListener.onLoginCancel();
                    }
                    resultListener.onLoginCancel();
                }
            });
        }
    }

    /**
     * 登录失败
     */
    public void onLoginFailed(final String errMsg) {
        if (resultListener != null) {
            MultiSDK.getInstance().runMainThread(new Runnable() {
                @Override
                public void run() {
                    if (debugResultListener != null) {
                        debugResultListener.onLoginFailed(errMsg);
                    }
                    resultListener.onLoginFailed(errMsg);
                }
            });
        }
    }

    /**
     * 角色信息设置成功
     */
    public void onSetRoleInfoSuccess() {
        if (resultListener != null) {
            MultiSDK.getInstance().runMainThread(new Runnable() {
                @Override
                public void run() {
                    if (debugResultListener != null) {
                        debugResultListener.onSetRoleInfoSuccess();
                    }
                    resultListener.onSetRoleInfoSuccess();
                }
            });
        }
    }

    /**
     * 角色信息设置失败
     */
    public void onSetRoleInfoFailed(final String errMsg) {
        if (resultListener != null) {
            MultiSDK.getInstance().runMainThread(new Runnable() {
                @Override
                public void run() {
                    if (debugResultListener != null) {
                        debugResultListener.onSetRoleInfoFailed(errMsg);
                    }
                    resultListener.onSetRoleInfoFailed(errMsg);
                }
            });
        }
    }

    /**
     * 支付成功
     */
    public void onPaySuccess(final String orderId, final String cpOrderId, final String extString) {
        // In the adapter, both ids are the copies SDKAdpater kept from the last pay request, and
        // extString is the pay id and money text, which is empty when the pay bean was null.
        if (resultListener != null) {
            MultiSDK.getInstance().runMainThread(new Runnable() {
                @Override
                public void run() {
                    if (debugResultListener != null) {
                        debugResultListener.onPaySuccess(orderId, cpOrderId, extString);
                    }
                    resultListener.onPaySuccess(orderId, cpOrderId, extString);
                }
            });
        }
    }

    /**
     * 支付取消
     */
    public void onPayCancel(final String cpOrderId) {
        // Only the cp order id is reported for a cancel.
        if (resultListener != null) {
            MultiSDK.getInstance().runMainThread(new Runnable() {
                @Override
                public void run() {
                    if (debugResultListener != null) {
                        debugResultListener.onPayCancel(cpOrderId);
                    }
                    resultListener.onPayCancel(cpOrderId);
                }
            });
        }
    }

    /**
     * 支付失败
     */
    public void onPayFailed(final String cpOrderId, final String errMsg) {
        // The adapter uses this for both code 5, with the bean's message, and code 7, with the pay
        // id and money text as errMsg.
        if (resultListener != null) {
            MultiSDK.getInstance().runMainThread(new Runnable() {
                @Override
                public void run() {
                    if (debugResultListener != null) {
                        debugResultListener.onPayFailed(cpOrderId, errMsg);
                    }
                    resultListener.onPayFailed(cpOrderId, errMsg);
                }
            });
        }
    }

    /**
     * 切换账号成功
     */
    public void onSwitchAccountSuccess(final UserInfo userInfo) {
        if (resultListener != null) {
            MultiSDK.getInstance().runMainThread(new Runnable() {
                @Override
                public void run() {
                    if (debugResultListener != null) {
                        debugResultListener.onSwitchAccountSuccess(userInfo);
                    }
                    resultListener.onSwitchAccountSuccess(userInfo);
                }
            });
        }
    }

    /**
     * 切换账号取消
     */
    public void onSwitchAccountCancel() {
        if (resultListener != null) {
            MultiSDK.getInstance().runMainThread(new Runnable() {
                @Override
                public void run() {
                    if (debugResultListener != null) {
                        debugResultListener.onSwitchAccountCancel();
                    }
                    resultListener.onSwitchAccountCancel();
                }
            });
        }
    }

    /**
     * 切换账号失败
     */
    public void onSwitchAccountFailed(final String errMsg) {
        if (resultListener != null) {
            MultiSDK.getInstance().runMainThread(new Runnable() {
                @Override
                public void run() {
                    if (debugResultListener != null) {
                        debugResultListener.onSwitchAccountFailed(errMsg);
                    }
                    resultListener.onSwitchAccountFailed(errMsg);
                }
            });
        }
    }

    /**
     * 注销成功
     */
    public void onLogoutSuccess() {
        // The adapter calls this for every logout the library reports.
        if (resultListener != null) {
            MultiSDK.getInstance().runMainThread(new Runnable() {
                @Override
                public void run() {
                    if (debugResultListener != null) {
                        debugResultListener.onLogoutSuccess();
                    }
                    resultListener.onLogoutSuccess();
                }
            });
        }
    }

    /**
     * 注销失败
     */
    public void onLogoutFailed(final String errMsg) {
        if (resultListener != null) {
            MultiSDK.getInstance().runMainThread(new Runnable() {
                @Override
                public void run() {
                    if (debugResultListener != null) {
                        debugResultListener.onLogoutFailed(errMsg);
                    }
                    resultListener.onLogoutFailed(errMsg);
                }
            });
        }
    }

    /**
     * 退出成功
     */
    public void onExitSuccess() {
        if (resultListener != null) {
            MultiSDK.getInstance().runMainThread(new Runnable() {
                @Override
                public void run() {
                    if (debugResultListener != null) {
                        debugResultListener.onExitSuccess();
                    }
                    resultListener.onExitSuccess();
                }
            });
        }
    }

    /**
     * 退出失败
     */
    public void onExitFailed(final String errMsg) {
        if (resultListener != null) {
            MultiSDK.getInstance().runMainThread(new Runnable() {
                @Override
                public void run() {
                    if (debugResultListener != null) {
                        debugResultListener.onExitFailed(errMsg);
                    }
                    resultListener.onExitFailed(errMsg);
                }
            });
        }
    }

    //////////////////////
    //                  //
    //  Activity 生命周期    //
    //                  //
    //////////////////////

    public void onCreate(Activity activity) {
        // Recorded first, so getContext already returns this activity while initComponent and the
        // listener run.
        mActivity = activity;
        // Runs even when no activity listener has been set.
        MultiSdkChannel.getInstance().initComponent();
        if (activityListener != null) {
            activityListener.onCreate(activity);
        }
    }

    public void onStart(Activity activity) {
        if (activityListener != null) {
            activityListener.onStart(activity);
        }
    }

    public void onRestart(Activity activity) {
        if (activityListener != null) {
            activityListener.onRestart(activity);
        }
    }

    public void onPause(Activity activity) {
        if (activityListener != null) {
            activityListener.onPause(activity);
        }
        // Sent after the listener and whether or not one is set; onResume does the same with its
        // own theme.
        MultiThirdSdk.getInstance().sendPluginThemes("onPause", "");

    }

    public void onResume(Activity activity) {
        if (activityListener != null) {
            activityListener.onResume(activity);
        }
        MultiThirdSdk.getInstance().sendPluginThemes("onResume", "");
    }

    public void onStop(Activity activity) {
        if (activityListener != null) {
            activityListener.onStop(activity);
        }
    }

    public void onDestroy(Activity activity) {
        if (activityListener != null) {
            activityListener.onDestroy(activity);
        }
    }

    public void onNewIntent(Intent intent) {
        // No activity is passed; ActivityCallbackAdapter supplies its own saved one to TYRSDK.
        if (activityListener != null) {
            activityListener.onNewIntent(intent);
        }
    }

    public void onConfigurationChanged(Configuration newCofig) {
        if (activityListener != null) {
            activityListener.onConfigurationChanged(newCofig);
        }
    }

    /**
     * Unlike the other lifecycle methods, this posts to the main thread, so the listener sees the
     * result after this returns; the parameters are final so the runnable can capture them.
     */
    public void onActivityResult(final Activity activity, final int requestCode, final int resultCode, final Intent data) {
        if (activityListener != null) {
            MultiSDK.getInstance().runMainThread(new Runnable() {
                @Override
                public void run() {
                    activityListener.onActivityResult(activity, requestCode, resultCode, data);
                }
            });
        }
    }

}
