/*
 * Loads plugin class names from configuration, builds plugin objects by reflection, and runs the
 * server calls behind login, order creation and role upload. init must run before
 * getChannelInterfaceObj: an empty channel config means debug mode with DebugChannel as type 1,
 * otherwise dralevex_plugin_config.xml from assets fills mPluginConfigMap by plugin type. Type 3
 * entries are third-party plugins, joined with commas and built into a list; other types map to
 * one class built with an Activity constructor. API URLs come from DebugConfigInfo in debug mode
 * or from the channel config otherwise. Server replies are JSON where code 0 means success;
 * results go to MultiSDK callbacks or to the channel plugin.
 */
package com.dralevex.sdk;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.util.Xml;
import android.widget.Toast;

import com.dralevex.sdk.beans.OrderInfo;
import com.dralevex.sdk.beans.RoleInfo;
import com.dralevex.sdk.beans.UserInfo;
import com.dralevex.sdk.debug.DebugConfigInfo;
import com.dralevex.sdk.interfaces.IApiCallback;
import com.dralevex.sdk.interfaces.IChannel;
import com.dralevex.sdk.thirdSdk.IThirdSdkFunction;
import com.dralevex.sdk.thirdSdk.MultiThirdSdk;
import com.dralevex.sdk.utils.ChannelConfigInfo;
import com.dralevex.sdk.utils.HttpCallBack;
import com.dralevex.sdk.utils.HttpUtils;
import com.dralevex.sdk.utils.SDKUtils;
import com.dralevex.sdk.utils.StringUtils;

import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 反射工厂
 */
public class ReflectFactory {

    /**
     * These constants only pick a URL in getApiUrl.
     */
    private static final int API_TYPE_SDK_LOGIN = 1;       // 用户登录
    private static final int API_TYPE_CREATE_ORDER = 2;    // 创建订单API
    private static final int API_TYPE_ROLE_INFO = 3;       // 上传角色信息API

    /**
     * Holds the ReflectFactory singleton. Like MultiSdkChannel, it is
     * lazily created without synchronization.
     */
    private static ReflectFactory factory;

    /**
     * Private so getInstance is the only way to get the shared instance.
     */
    private ReflectFactory() {
    }

    public static ReflectFactory getInstance() {
        if (factory == null) {
            factory = new ReflectFactory();
        }
        return factory;
    }

    /**
     * 渠道工程配置
     */
    private ChannelConfigInfo configInfo;

    /**
     * Maps plugin type to a class name; type 3 holds a comma-joined list. For other types, a later
     * XML entry of the same type replaces an earlier one.
     */
    private Map<Integer, String> mPluginConfigMap = new HashMap<Integer, String>();

    /**
     * 读取渠道配置及插件配置
     */
    public void init(Context context) {
        configInfo = SDKUtils.getChannelConfigInfo(context);
        // An empty channel config is debug mode, and then only type 1 is registered.
        if (configInfo.isEmpty()) {
            mPluginConfigMap.put(1, "com.dralevex.sdk.debug.DebugChannel");
        } else {
            String result = SDKUtils.getAssetConfigs(context, "dralevex_plugin_config.xml");
            if (StringUtils.isEmpty(result)) {
                // Returning here leaves the map empty, so getChannelInterfaceObj returns null for
                // every type and MultiSdkChannel's guarded methods do nothing.
                return;
            }
            XmlPullParser xmlPullParser = Xml.newPullParser();//获取pull实例
            try {
                xmlPullParser.setInput(new StringReader(result));
                int eventType = xmlPullParser.getEventType();
                String thirdClassName = "";
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    if (eventType == XmlPullParser.START_TAG && "plugin".equals(xmlPullParser.getName())) {//查找节点
                        // Attributes are read by position, not by name: the first must be the
                        // class name and the second the type. A non-numeric type makes parseInt
                        // throw NumberFormatException, which neither catch below handles.
                        String classname = xmlPullParser.getAttributeValue(0);
                        String type = xmlPullParser.getAttributeValue(1);
                        int pluginType = Integer.parseInt(type);
                        // Trace for type-3 plugins A, B, C: after A, thirdClassName is ",A" and
                        // the map holds "A"; after B ",A,B" and "A,B"; after C "A,B,C".
                        // substring(1) drops the leading comma.
                        if (pluginType == 3) {
                            // 第三方插件可有多个，以逗号拼接
                            if (mPluginConfigMap.containsKey(pluginType)) {
                                thirdClassName += ","+classname;
                                mPluginConfigMap.put(pluginType, thirdClassName.substring(1));
                            } else {
                                thirdClassName += ","+classname;
                                mPluginConfigMap.put(pluginType, classname);
                            }
                        } else {
                            mPluginConfigMap.put(pluginType, classname);
                        }
                    }
                    eventType = xmlPullParser.next();
                }
            } catch (XmlPullParserException e) {
                // A parse error stops the loop, but entries read before it stay in the map.
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取接口实例
     */
    public Object getChannelInterfaceObj(int pluginType) {

        String pluginName = getInterfaceName(pluginType);

        if (pluginName == null) {
            Log.i("MultiSDK", "The config of the MultiSDK is not support plugin type:" + pluginType);
            return null;
        }

        // Type 3 returns a List of IThirdSdkFunction rather than a single object.
        if (pluginType == 3) {
            Log.i("MultiThirdSdk","config配置："+pluginName);
            return getClassList(pluginName);
        }else{
            Object channelObj = null;
            try {
                Class<?> cls = Class.forName(pluginName);
                // Non-third-party plugins must declare a constructor taking an Activity; it is
                // given MultiSDK's context. Any failure is printed and null is returned.
                Constructor<?> con = cls.getDeclaredConstructor(Activity.class);
                channelObj = con.newInstance(MultiSDK.getInstance().getContext());
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return channelObj;
        }
    }

    /**
     * 根据逗号分隔的类名实例化第三方插件
     */
    private List<IThirdSdkFunction> getClassList(String classNames){
        // Each class needs a public no-argument constructor; a class that fails to load, build or
        // cast is skipped, so the list keeps config order, may be shorter or empty, and is never
        // null.
        List<IThirdSdkFunction> classList = new ArrayList<IThirdSdkFunction>();
        if(!TextUtils.isEmpty(classNames)){
            String[] classItem = classNames.split(",");
            if(classItem!=null){
                for(int i=0;i<classItem.length;i++){
                    Object channelObj = null;
                    try {
                        Class<?> cls = Class.forName(classItem[i]);
                        channelObj = cls.newInstance();
                        Log.i("MultiThirdSdk","obj："+classItem[i]+";"+channelObj);
                        classList.add((IThirdSdkFunction)channelObj);
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return classList;
    }

    /**
     * 获取接口名称
     */
    private String getInterfaceName(int pluginType) {

        String pluginName = null;
        // Returns null for any type not registered in init.
        if (mPluginConfigMap.containsKey(pluginType)) {
            pluginName = mPluginConfigMap.get(pluginType);
        }
        return pluginName;
    }

    /**
     * 获取当前渠道
     */
    public String getCurrentChannel() {
        String agent = null;
        // Before init, configInfo is null, so this falls back to the debug agent and isDebug
        // reports true.
        if (configInfo != null && configInfo.contains("agent")) {
            agent = configInfo.getString("agent");
        } else {
            agent = DebugConfigInfo.getInstance().getAgent();
        }
        return agent;
    }

    /**
     * 是否是Debug模式
     */
    public boolean isDebug() {
        // Debug mode means the current agent equals the debug agent.
        return getCurrentChannel().equals(DebugConfigInfo.getInstance().getAgent());
    }

    /**
     * 获取APi的链接地址
     */
    private String getApiUrl(int apiType) {
        // In debug mode the login URL is built from the client's appid.
        if (isDebug()){
            if (apiType == API_TYPE_SDK_LOGIN) {
                return DebugConfigInfo.getInstance().getSdkLoginApi(MultiSDK.getInstance().getClientParamsInfo().getAppid());
            } else if (apiType == API_TYPE_CREATE_ORDER) {
                return DebugConfigInfo.getInstance().getCreateOrderApi();
            } else if (apiType == API_TYPE_ROLE_INFO){
                return DebugConfigInfo.getInstance().getRoleInfoApi();
            }
        } else {
            if (apiType == API_TYPE_SDK_LOGIN) {
                return configInfo.getString("sdkLoginApi");
            } else if (apiType == API_TYPE_CREATE_ORDER) {
                return configInfo.getString("createOrderApi");
            } else if (apiType == API_TYPE_ROLE_INFO){
                return configInfo.getString("roleInfoApi");
            }
        }
        // Any other apiType gives an empty string.
        return "";
    }

    /**
     * 登录
     */
    protected void sdkLogin(Map<String, String> params, final Activity activity, final IApiCallback apiCallback) {
        // 调用登录API
        String loginApi = getApiUrl(API_TYPE_SDK_LOGIN);
        Log.i("MultiSDK", "sdkLoginApi====" + loginApi);

        HttpUtils.doPost(loginApi, params, new HttpCallBack() {
            @Override
            public void doSucess(String result) {

                try {
                    JSONObject json = new JSONObject(result);

                    // getInt throws when code is missing or not a number, which lands in the
                    // -10003 branch; a missing data object does the same.
                    if (json.getInt("code") == 0) {

                        JSONObject data = json.getJSONObject("data");

                        // optString yields "" for a missing uid or token rather than throwing.
                        String uid = data.optString("plat_uid");
                        String token = data.optString("token");

                        Log.i("MultiSDK", "uid==" + uid);
                        UserInfo userInfo = new UserInfo(uid, token);
                        // This stored UserInfo is what pay and setRoleInfo in MultiSdkChannel
                        // check before they run.
                        MultiSDK.getInstance().setUserInfo(userInfo);
                        // 登录通知游戏应用
                        Log.i("MultiSDK", "MultiSDK登录成功====");
                        // apiCallback hears only of success; every failure goes to
                        // MultiSDK.onLoginFailed instead.
                        apiCallback.doSucess(userInfo);

                    } else {
                        // 拿到data中的错误信息
                        String msg = json.getString("msg");
                        // Codes: -10004 means the server answered with a non-zero code, -10003 an
                        // unreadable reply, and doFailure passes the transport's errorCode. A
                        // missing msg throws and so ends up as -10003.
                        Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
                        // 登录通知游戏应用
                        Log.e("MultiSDK", "Multi登录失败====-10004");
                        MultiSDK.getInstance().onLoginFailed("登录失败error=-10004");
                    }
                } catch (JSONException e) {
                    // 登录通知游戏应用
                    MultiSDK.getInstance().onLoginFailed("登录失败error=-10003");
                    Log.e("MultiSDK", "Multi登录失败====1009");
                    e.printStackTrace();
                }
            }

            @Override
            public void doFailure(String str, int errorCode) {
                // 登录通知游戏应用
                Log.e("MultiSDK", "Multi登录失败====doFailure");
                MultiSDK.getInstance().onLoginFailed("登录失败" + "error=" + errorCode);
            }
        });
    }

    /**
     * 请求服务器创建订单
     */
    protected void createOrderAndPay(final OrderInfo orderInfo, final IChannel iChannel, final Activity activity) {

        // Order fields are posted as given, with money as the original string the caller passed
        // pay.
        String orderApi = getApiUrl(API_TYPE_CREATE_ORDER);
        Log.i("MultiSDK", "orderApi = " + orderApi);
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("uid", orderInfo.getUid());
        // gid comes from the order here, while reportRoleInfo takes it from the client's appid.
        paramsMap.put("gid", orderInfo.getAppId());
        paramsMap.put("money", orderInfo.getMoney());
        paramsMap.put("ext", orderInfo.getExtString());
        paramsMap.put("roleid", orderInfo.getRoleId());
        paramsMap.put("rolename", orderInfo.getRoleName());
        paramsMap.put("serverid", orderInfo.getServerId());
        paramsMap.put("servername", orderInfo.getServerName());
        paramsMap.put("cp_orderid", orderInfo.getCpOrderId());

        HttpUtils.doPost(orderApi, paramsMap, new HttpCallBack() {

            @Override
            public void doSucess(String result) {
                Log.i("MultiSDK", "createOrderAndPay result = " + result);
                try {
                    JSONObject json = new JSONObject(result);

                    // optInt returns 0 when code is absent, so such a reply counts as success and
                    // then depends on data.orderid being present.
                    if (json.optInt("code") == 0) {

                        JSONObject data = json.getJSONObject("data");

                        // getString throws when orderid is missing, which sends the flow to the
                        // exception branch.
                        String orderId = data.getString("orderid");
                        Log.i("MultiSDK", "订单创建成功 orderId = " + orderId);
                        // The server's order id is written into the same OrderInfo that the
                        // channel's pay then receives.
                        orderInfo.setOrderId(orderId);
                        MultiSDK.getInstance().runMainThread(new Runnable() {

                            @Override
                            public void run() {
                                iChannel.pay(orderInfo, activity);
                                //向客户端第三方框架发送状态
                                MultiThirdSdk.getInstance().sendPluginThemes("pay", "");
                            }
                        });

                    } else {
                        String msg = json.optString("msg");
                        Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
                        Log.e("MultiSDK", "创建订单失败error = 1019");
                        // Both failure paths use label 1019; only the message text, "error" or
                        // "exception", tells them apart. The game is told by its own cp order id.
                        MultiSDK.getInstance().onPayFailed(orderInfo.getCpOrderId(), "创建订单失败error=1019");
                    }
                } catch (JSONException e) {
                    Log.e("MultiSDK", "创建订单失败exception = 1019");
                    MultiSDK.getInstance().onPayFailed(orderInfo.getCpOrderId(), "创建订单失败exception=1019");
                    e.printStackTrace();
                }
            }

            @Override
            public void doFailure(String str, int errorCode) {
                Log.e("MultiSDK", "创建订单失败failure = " + errorCode);
                MultiSDK.getInstance().onPayFailed(orderInfo.getCpOrderId(), "创建订单失败failure=" + errorCode);
            }
        });
    }

    /**
     * 上传角色信息到服务器
     */
    protected void reportRoleInfo(final RoleInfo roleInfo, final int type, final IChannel iChannel, final Activity activity) {

        String roleInfoApi = getApiUrl(API_TYPE_ROLE_INFO);
        Log.i("MultiSDK", "roleInfoApi = " + roleInfoApi);
        Map<String, String> paramsMap = new HashMap<String, String>();
        // getUserInfo is non-null here because MultiSdkChannel.setRoleInfo checks login first.
        paramsMap.put("uid", MultiSDK.getInstance().getUserInfo().getUid());
        paramsMap.put("gid", MultiSDK.getInstance().getClientParamsInfo().getAppid());
        // type is sent as text, so 2 becomes "2".
        paramsMap.put("datatype", String.valueOf(type));
        paramsMap.put("serverid", roleInfo.getServerId());
        paramsMap.put("servername", roleInfo.getServerName());
        paramsMap.put("roleid", roleInfo.getRoleId());
        paramsMap.put("rolename", roleInfo.getRoleName());
        paramsMap.put("rolelevel", roleInfo.getRoleLevel());
        paramsMap.put("rolecreatetime", roleInfo.getRoleCreateTime());
        paramsMap.put("fightvalue", roleInfo.getFightValue());
        paramsMap.put("moneynum", roleInfo.getMoneyNum());
        paramsMap.put("vip", roleInfo.getVip());
        paramsMap.put("roleleveltime", roleInfo.getRoleLevelTime());
        paramsMap.put("partyid", roleInfo.getPartyId());
        paramsMap.put("partyname", roleInfo.getPartyName());
        paramsMap.put("partyroleid", roleInfo.getPartyRoleId());
        paramsMap.put("partyrolename", roleInfo.getPartyRoleName());
        paramsMap.put("gender", roleInfo.getGender());
        paramsMap.put("professionid", roleInfo.getProfessionId());
        paramsMap.put("profession", roleInfo.getProfession());
        paramsMap.put("friendlist", roleInfo.getFriendList());
        paramsMap.put("attach", roleInfo.getAttach());
        HttpUtils.doPost(roleInfoApi, paramsMap, new HttpCallBack() {
            @Override
            public void doSucess(String result) {
                Log.i("MultiSDK", "setRoleInfo result = " + result);
                try {
                    JSONObject json = new JSONObject(result);
                    // As with orders, a reply without code reads as 0 and counts as success.
                    if (json.optInt("code") == 0) {
                        MultiSDK.getInstance().onSetRoleInfoSuccess();
                    } else {
                        MultiSDK.getInstance().onSetRoleInfoFailed("上传角色失败");
                    }
                }catch (JSONException e) {
                    MultiSDK.getInstance().onSetRoleInfoFailed("上传角色失败");
                    e.printStackTrace();
                }
            }

            @Override
            public void doFailure(String str, int errorCode) {
                MultiSDK.getInstance().onSetRoleInfoFailed("上传角色失败 errorCode=" + errorCode);
            }
        });

        // The channel call is posted right after the request is started, without waiting for the
        // server, so the channel gets the role info even when the upload fails.
        MultiSDK.getInstance().runMainThread(new Runnable() {
            @Override
            public void run() {
                iChannel.setRoleInfo(roleInfo, type, activity);
                //向客户端第三方框架发送状态
                MultiThirdSdk.getInstance().sendPluginThemes("setRoleInfo", "");
            }
        });
    }
}
