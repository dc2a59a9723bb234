/*
 * Connects the game activity's lifecycle to the TYRSDK library and turns that library's callbacks
 * into MultiSDK result events. onCreate first rebuilds Parameter_config.json in the app's files
 * directory. It starts from the bundled asset of that name and overlays game_id, game_key, pay_key
 * and game_name from the channel config. It then starts the library and registers a listener. A
 * successful login goes through MultiSdkChannel.sdkLogin before the game hears of it, while init,
 * login failure, pay and logout results go straight to MultiSDK. The remaining lifecycle methods
 * forward to the matching TYRSDK call.
 */
package com.dralevex.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;

import com.dralevex.sdk.beans.OrderInfo;
import com.dralevex.sdk.beans.UserInfo;
import com.dralevex.sdk.interfaces.IActivityListener;
import com.dralevex.sdk.interfaces.IApiCallback;
import com.dralevex.sdk.utils.ChannelConfigInfo;
import com.dralevex.sdk.utils.SDKUtils;
import com.tygrm.sdk.bean.TYRLoginBean;
import com.tygrm.sdk.bean.TYRPayBean;
import com.tygrm.sdk.cb.TYRSDKListener;
import com.tygrm.sdk.core.TYRSDK;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityCallbackAdapter implements IActivityListener {

    /**
     * Set in onCreate and passed to TYRSDK by onNewIntent and onConfigurationChanged, whose
     * platform callbacks carry no activity; before onCreate it is null.
     */
    Activity mActivity;
    /**
     * Loaded at the start of onCreate, because the four keys written into the JSON file come from
     * it.
     */
    private ChannelConfigInfo configInfo;

    @Override
    public void onCreate(final Activity activity) {
        mActivity = activity;
        configInfo = SDKUtils.getChannelConfigInfo(activity);
        String game_id = configInfo.getString("game_id");
        String pay_key = configInfo.getString("pay_key");
        String game_key = configInfo.getString("game_key");
        String game_name = configInfo.getString("game_name");
        BufferedWriter writer = null;
        try {
            // FileWriter replaces any earlier copy of the file each time onCreate runs, so the
            // file reflects the current channel config.
            writer = new BufferedWriter(new FileWriter(new File(activity.getFilesDir(), "Parameter_config.json")));
            String content = SDKUtils.getAssetConfigs(activity, "Parameter_config.json");
            // Other keys in the asset are kept as they are; put overwrites these four if the asset
            // already holds them.
            JSONObject dataJson = new JSONObject(content);
            dataJson.put("game_id", game_id);
            dataJson.put("game_key", game_key);
            dataJson.put("pay_key", pay_key);
            dataJson.put("game_name", game_name);
            String json_data = dataJson.toString();
            writer.write(json_data);
            writer.flush();
        } catch (JSONException | IOException e) {
            e.printStackTrace();
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException ignored) {
                }
            }
        }
        //调用SDK生命周期初始化
        TYRSDK.getInstance().onCreate(activity);
        //调用SDK全局初始化
        TYRSDK.getInstance().TYRInit(activity, new TYRSDKListener() {
            @Override
            public void onInitChange(int ret, String msg) {
                // Code 0 reports failure with msg and code 1 reports success; any other code is
                // ignored, so the game gets no init result for it.
                switch (ret) {
                    case 0:
                        Log.i("MultiSDK", "tianyuyou初始化失败!");
                        MultiSDK.getInstance().onInitFailed(msg);
                        break;
                    case 1:
                        Log.i("MultiSDK", "tianyuyou初始化成功!");
                        MultiSDK.getInstance().onInitSuccess();
                        break;
                    default:
                        break;
                }
            }

            /**
             * 切换成功回调
             * @param tyrLoginBean 切换返回的新账号
             */
            @Override
            public void onSwitchAccount(TYRLoginBean tyrLoginBean) {
                // The new account in the bean is not used; the player is asked to re-enter, and
                // the button ends the whole process.
                new AlertDialog.Builder(activity).setTitle("切换成功,请重新进入游戏")//设置对话框标题
                        .setMessage("点击确定退出游戏！")//设置显示的内容
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {//添加确定按钮
                            @Override
                            public void onClick(DialogInterface dialog, int which) {//确定按钮的响应事件
                                // 退出应用
                                android.os.Process.killProcess(android.os.Process.myPid());
                            }
                        }).show().setCanceledOnTouchOutside(false);//点击对话框外部时不取消对话框
            }

            /**
             * 登录回调
             * @param ret      2:为成功,3:为失败
             * @param bean     用户信息
             */
            @Override
            public void onLoginChange(int ret, TYRLoginBean bean) {
                // On success the library's id and token are stored under release_user_id and
                // release_token and handed to sdkLogin. MultiSDK.onLoginSuccess is reached from
                // sdkLogin's callback, not from here.
                switch (ret) {
                    case 2:{
                        Log.i("MultiSDK", "tianyuyou登录成功!");
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("release_user_id", bean.getsID());
                        map.put("release_token", bean.getToken());
                        ActivityCallbackAdapter.this.sdkLogin(map, activity);
                        break;
                    }
                    case 3:{
                        Log.i("MultiSDK", "tianyuyou登录失败!");
                        MultiSDK.getInstance().onLoginFailed(bean.getMsg());
                        break;
                    }
                    default:
                        break;
                }
            }

            /**
             * 支付回调
             * @param ret       4:成功,5:失败,6:取消,7:未知错误
             * @param payBean     支付信息
             */
            @Override
            public void onPayResult(int ret, TYRPayBean payBean) {
                // Stays empty when payBean is null; otherwise it is the pay id and money joined by
                // a run of spaces. Success passes it as the extra string, and code 7 passes it as
                // the failure message.
                String orderInfo = "";
                if (payBean != null) {
                    orderInfo = payBean.getPayID() + "          " + payBean.getMoney();
                }
                // The order ids passed on are those of the last pay request, kept by SDKAdpater.
                OrderInfo objOrderInfo = new OrderInfo();
                objOrderInfo.setOrderId(SDKAdpater.getInstance().orderId);
                objOrderInfo.setCpOrderId(SDKAdpater.getInstance().cpOredrId);
                // Failure, cancel and unknown-error results carry only the cp order id; only
                // success also passes the channel order id.
                switch (ret) {
                    case 4:
                        Log.i("MultiSDK", "tianyuyou支付成功！" + orderInfo);
                        MultiSDK.getInstance().onPaySuccess(objOrderInfo.getOrderId(), objOrderInfo.getCpOrderId(), orderInfo);
                        break;
                    case 5:
                        // Here the message is the bean's own text rather than orderInfo.
                        String Msg = payBean.getMsg();
                        Log.i("MultiSDK", "tianyuyou支付失败！" + Msg);
                        MultiSDK.getInstance().onPayFailed(objOrderInfo.getCpOrderId(), Msg);
                        break;
                    case 6:
                        Log.i("MultiSDK", "tianyuyou支付取消！" + orderInfo);
                        MultiSDK.getInstance().onPayCancel(objOrderInfo.getCpOrderId());
                        break;
                    case 7:
                        Log.i("MultiSDK", "tianyuyou未知错误！" + orderInfo);
                        MultiSDK.getInstance().onPayFailed(objOrderInfo.getCpOrderId(), orderInfo);
                        break;
                    default:
                        break;
                }
            }

            /**
             *  注销后回调
             */
            @Override
            public void onLogout() {
                // Each logout from the library is reported as a success; there is no failure
                // branch here.
                MultiSDK.getInstance().onLogoutSuccess();
            }
        });
    }

    @Override
    public void onPause(Activity activity) {
        TYRSDK.getInstance().onPause(activity);
    }

    @Override
    public void onResume(Activity activity) {
        TYRSDK.getInstance().onResume(activity);
    }

    @Override
    public void onStart(Activity activity) {
        TYRSDK.getInstance().onStart(activity);
    }

    @Override
    public void onRestart(Activity activity) {
        TYRSDK.getInstance().onRestart(activity);
    }

    @Override
    public void onBackPressed(Activity activity) {
        TYRSDK.getInstance().onBackPressed(activity);
    }

    @Override
    public void onNewIntent(Intent intent) {
        // The platform callback gives no activity, so the one saved in onCreate is used.
        TYRSDK.getInstance().onNewIntent(intent, mActivity);
    }

    @Override
    public void onStop(Activity activity) {
        TYRSDK.getInstance().onStop(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        //调用SDK声明周期结束
        TYRSDK.getInstance().onDestroy(activity);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
          // TYRSDK takes the activity last, so the arguments are reordered when forwarded.
          TYRSDK.getInstance().onActivityResult(requestCode, resultCode, data, activity);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        TYRSDK.getInstance().onConfigurationChanged(newConfig, mActivity);
    }

    /**
     * Sends the login params to MultiSdkChannel. The result given to doSucess is cast to UserInfo,
     * so that call must return a UserInfo there or the cast throws.
     */
    private void sdkLogin(Map<String, String> paramsMap, Activity activity) {
        MultiSdkChannel.getInstance().sdkLogin(paramsMap, activity, new IApiCallback() {
            @Override
            public void doSucess(Object result) {
                MultiSDK.getInstance().onLoginSuccess((UserInfo) result);
            }
        });
    }
}
