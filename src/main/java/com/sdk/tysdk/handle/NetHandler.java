/*
 * Client for the channel's API server. Each public method builds a form map (the user token, the
 * game id or an order), sends it through request() to Config.TYY_BASE_URL plus a path, and turns
 * the JSON answer into a bean, a string or a pay step. Several methods store results in
 * TYAppService fields before calling back: the init data, the rate, the coin balance, the
 * password-free flag and the user info. Every failure outcome from HttpUtils ends in onFail with
 * an OnetError. Alipay app orders finish on the given Handler instead of the callback.
 */
package com.sdk.tysdk.handle;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.sdk.tysdk.TYEvent.TYEvent;
import com.sdk.tysdk.bean.ActionListBean;
import com.sdk.tysdk.bean.ErrorMsg;
import com.sdk.tysdk.bean.GamePayDiscount;
import com.sdk.tysdk.bean.MyCouponListBean;
import com.sdk.tysdk.bean.NewInitSdkBean;
import com.sdk.tysdk.bean.OnetBean;
import com.sdk.tysdk.bean.OnetError;
import com.sdk.tysdk.bean.QuickIconListBean;
import com.sdk.tysdk.bean.SpaySmallBean;
import com.sdk.tysdk.bean.TYGameRateData;
import com.sdk.tysdk.bean.TYUserInfo;
import com.sdk.tysdk.bean.WFTData;
import com.sdk.tysdk.bean.WXGFBean;
import com.sdk.tysdk.bean.ZYFPayBean;
import com.sdk.tysdk.event.YBNumberEvent;
import com.sdk.tysdk.fragment.GamePayFragment;
import com.sdk.tysdk.interfaces.NetCallBack;
import com.sdk.tysdk.interfaces.NewNetCallBack;
import com.sdk.tysdk.interfaces.onNetListener;
import com.sdk.tysdk.ui.TYAppService;
import com.sdk.tysdk.utils.Config;
import com.sdk.tysdk.utils.HttpUtils;
import com.tygrm.sdk.core.TRCore;

import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

/**
 * The requests of the channel's API server (Config.TYY_BASE_URL). Answers come on the main
 * thread; a null callback is allowed where the caller wants none.
 */
public class NetHandler {
    /**
     * Paths appended to Config.TYY_BASE_URL; the /tyb paths serve coin recharges, and the rest
     * serve the game's own orders and the user centre.
     */
    private static final String INIT = "/sdk/init";
    private static final String RATE = "/pay/rate";
    private static final String COUPONS = "/coupon/mylist";
    private static final String GAME_MONEY = "/user/gamemoney";
    private static final String PAY_ACCOUNT = "/user/payaccount";
    private static final String PAY_PASSWORD_FREE = "/user/paypasswordfree";
    private static final String COIN_PAY = "/pay/gamepay";
    private static final String ALIPAY = "/pay/alipay";
    private static final String WX_PAY = "/pay/officialweixin";
    private static final String WFT_PAY = "/pay/weixin";
    private static final String QUICK_ICONS = "/float/quickicon";
    private static final String USER_INFO = "/user/info";
    private static final String GIFTS = "/gift/list";
    private static final String ACTIONS = "/action/list";
    private static final String TYB_DISCOUNT = "/tyb/discount";
    private static final String TYB_PAY = "/tyb/ptbpay";
    private static final String TYB_ALIPAY = "/tyb/alipay";
    private static final String TYB_WX_PAY = "/tyb/weixin";

    /**
     * One Gson instance handles all parsing in this class.
     */
    private static final Gson GSON = new Gson();

    /** The channel's init data, kept in TYAppService.sNewInitSdkBean. */
    public static void initSdk(final NewNetCallBack<NewInitSdkBean> callBack) {
        request(INIT, new HashMap<String, Object>(), new NewNetCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject answer) {
                // Stored before the callback runs, so the callback can already read
                // TYAppService.sNewInitSdkBean; callBack is called with no null check.
                TYAppService.sNewInitSdkBean = GSON.fromJson(data(answer), NewInitSdkBean.class);
                callBack.onSuccess(TYAppService.sNewInitSdkBean);
            }

            @Override
            public void onFail(OnetError onetError) {
                callBack.onFail(onetError);
            }
        });
    }

    /** The pay ways, discount rate (kept in TYAppService.rate), points and coupons for an order. */
    public static void getRate(String money, final NewNetCallBack<TYGameRateData> callBack) {
        // money is sent as the caller gives it, as a string, along with the user token.
        Map<String, Object> map = userMap();
        map.put("money", money);
        request(RATE, map, new NewNetCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject answer) {
                TYGameRateData rateData = GSON.fromJson(data(answer), TYGameRateData.class);
                // Stored before the callback runs, so the callback already sees the new value in
                // TYAppService.rate.
                TYAppService.rate = rateData.getRate();
                callBack.onSuccess(rateData);
            }

            @Override
            public void onFail(OnetError onetError) {
                callBack.onFail(onetError);
            }
        });
    }

    public static void getMyCouponList(String token, String appid, int page,
                                       final NewNetCallBack<MyCouponListBean> callBack) {
        // Unlike the other requests, this one takes the token and game id from the caller rather
        // than from TYAppService.
        Map<String, Object> map = new HashMap<>();
        map.put("token", token);
        map.put("game_id", appid);
        map.put("page", page);
        request(COUPONS, map, new NewNetCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject answer) {
                // The whole answer is parsed, not only its data, because MyCouponListBean holds
                // the data list itself: {"code":0,"data":[...]} makes getData() return that list.
                callBack.onSuccess(GSON.fromJson(answer.toString(), MyCouponListBean.class));
            }

            @Override
            public void onFail(OnetError onetError) {
                callBack.onFail(onetError);
            }
        });
    }

    /** The user's coins, as the answer's data: {"remain": ...}. */
    public static void getusergamemoney(NewNetCallBack<String> callBack) {
        // The data comes back as JSON text, such as {"remain":"12.50"}, for the caller to parse.
        requestData(GAME_MONEY, userMap(), String.class, callBack);
    }

    /**
     * The user's pay account: the coins (TYAppService.usertyb, with a YBNumberEvent) and whether
     * coin pays need the password (TYAppService.pay_pwd_free).
     */
    public static void getpayaccount(final NewNetCallBack<String> callBack) {
        request(PAY_ACCOUNT, userMap(), new NewNetCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject answer) {
                JSONObject data = answer.optJSONObject("data");
                // A missing remain counts as "0", so the balance becomes zero.
                TYAppService.usertyb = new BigDecimal(data.optString("remain", "0"));
                // optInt returns 0 when the key is missing.
                TYAppService.pay_pwd_free = data.optInt("pay_pwd_free");
                // The event is posted before the callback, whether or not a callback was given.
                TYEvent.getDefault().post(new YBNumberEvent());
                // The callback receives the data object as JSON text.
                if (callBack != null) {
                    callBack.onSuccess(data.toString());
                }
            }

            @Override
            public void onFail(OnetError onetError) {
                if (callBack != null) {
                    callBack.onFail(onetError);
                }
            }
        });
    }

    /**
     * Turns password-free coin pays on ("1") or off ("0"), the pay password proving the user.
     */
    public static void getPayPasswordFree(String status, String password, final NewNetCallBack<String> callBack) {
        Map<String, Object> map = userMap();
        map.put("status", status);
        map.put("password", password);
        request(PAY_PASSWORD_FREE, map, new NewNetCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject answer) {
                // The server's new flag is stored whatever status was requested, so
                // TYAppService.pay_pwd_free follows the answer, not the request.
                TYAppService.pay_pwd_free = answer.optJSONObject("data").optInt("pay_pwd_free");
                if (callBack != null) {
                    callBack.onSuccess(data(answer));
                }
            }

            @Override
            public void onFail(OnetError onetError) {
                if (callBack != null) {
                    callBack.onFail(onetError);
                }
            }
        });
    }

    /** A coin pay; the server takes the coins or refuses. */
    public static void TYBPay(Activity activity, String roleid, Double money, String price, String productname,
                              String productdesc, String remark, String serverid, String attach, String password,
                              int coupon_id, int platform_discount_type, final NetCallBack callBack) {
        // The pay way is fixed to GamePayFragment.GAMEPAY, and the pay password is added after the
        // order fields.
        Map<String, Object> map = orderMap(roleid, money, price, productname, productdesc, remark, serverid,
                attach, GamePayFragment.GAMEPAY, coupon_id, platform_discount_type);
        map.put("password", password);
        request(COIN_PAY, map, new NewNetCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject answer) {
                // The callback receives the answer's data as text, or null when the answer has
                // none.
                callBack.onInitSuccess(data(answer));
            }

            @Override
            public void onFail(OnetError onetError) {
                // Only the message is passed on, wrapped in an ErrorMsg; the code is dropped.
                callBack.onInitFail(new ErrorMsg(onetError.getMsg()));
            }
        });
    }

    /**
     * An alipay order. An app order ("paystr") goes to the alipay SDK, whose answer comes to
     * aliHandler as message 1000; a page to open ("url", for H5 and Zhiyun) comes to the callback.
     */
    public static void Alipay(final Activity activity, String roleid, Double money, String price, String productname,
                              String productdesc, String remark, String serverid, String attach, String payway,
                              int coupon_id, int platform_discount_type, final Handler aliHandler,
                              final NetCallBack callBack) {
        // payway is sent as given, so the same call serves app alipay, H5 and Zhiyun orders.
        Map<String, Object> map = orderMap(roleid, money, price, productname, productdesc, remark, serverid,
                attach, payway, coupon_id, platform_discount_type);
        request(ALIPAY, map, new NewNetCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject answer) {
                // The data object decides the next step, in alipayOrder.
                alipayOrder(activity, answer.optJSONObject("data"), aliHandler, callBack);
            }

            @Override
            public void onFail(OnetError onetError) {
                callBack.onInitFail(new ErrorMsg(onetError.getMsg()));
            }
        });
    }

    /** An official WeChat order: the page that pays it. */
    public static void WXPay(Activity activity, String roleid, Double money, String price, String productname,
                             String productdesc, String remark, String serverid, String attach, int coupon_id,
                             int platform_discount_type, NewNetCallBack<WXGFBean> callBack) {
        Map<String, Object> map = orderMap(roleid, money, price, productname, productdesc, remark, serverid,
                attach, GamePayFragment.OFFWEIXIN, coupon_id, platform_discount_type);
        // Failures keep their OnetError, unlike the methods that take a NetCallBack.
        requestData(WX_PAY, map, WXGFBean.class, callBack);
    }

    /**
     * A WeChat order for a plugin: SpaySmallBean for the mini program (spay_small), ZYFPayBean for
     * Zhiyun, WFTData otherwise (swiftfintech; ipaynow when nowPay).
     */
    public static void WFTpay(Activity activity, String roleid, Double money, String price, int coupon_id,
                              String productname, String productdesc, String remark, String serverid, String attach,
                              final String payway, int platform_discount_type, final NetCallBack callBack,
                              boolean nowPay) {
        // When nowPay is set, the pay way sent is GamePayFragment.NOWWEIXIN in place of payway.
        Map<String, Object> map = orderMap(roleid, money, price, productname, productdesc, remark, serverid,
                attach, nowPay ? GamePayFragment.NOWWEIXIN : payway, coupon_id, platform_discount_type);
        request(WFT_PAY, map, new NewNetCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject answer) {
                // The answer's type is chosen from the payway argument, not from the way that was
                // sent, so nowPay alone still yields WFTData unless payway names the mini program
                // or Zhiyun.
                Class<?> type = GamePayFragment.SPAY_SMALL.equals(payway) ? SpaySmallBean.class
                        : GamePayFragment.Z_PAY_WEI_XIN.equals(payway) ? ZYFPayBean.class : WFTData.class;
                callBack.onInitSuccess(GSON.fromJson(data(answer), type));
            }

            @Override
            public void onFail(OnetError onetError) {
                callBack.onInitFail(new ErrorMsg(onetError.getMsg()));
            }
        });
    }

    /** The user centre's quick icons. */
    public static void getQuickIconList(NewNetCallBack<QuickIconListBean> callBack) {
        // gameMap sends both the token and the game id.
        requestData(QUICK_ICONS, gameMap(), QuickIconListBean.class, callBack);
    }

    /** The signed-in user, kept in TYAppService.tyuserinfo. */
    public static void getUserInfo(final NewNetCallBack<TYUserInfo> callBack) {
        requestData(USER_INFO, gameMap(), TYUserInfo.class, new NewNetCallBack<TYUserInfo>() {
            @Override
            public void onSuccess(TYUserInfo userInfo) {
                // Stored before the callback runs, so TYAppService.tyuserinfo is already current
                // when it does.
                TYAppService.tyuserinfo = userInfo;
                callBack.onSuccess(userInfo);
            }

            @Override
            public void onFail(OnetError onetError) {
                callBack.onFail(onetError);
            }
        });
    }

    /** The game's gifts, as the answer's data: [{"title": ..., "content": ...}]. */
    public static void getGiftList(NewNetCallBack<String> callBack) {
        // The data is passed on as JSON text for the caller to read.
        requestData(GIFTS, gameMap(), String.class, callBack);
    }

    /** The game's actions. */
    public static void getActionList(NewNetCallBack<ActionListBean> callBack) {
        requestData(ACTIONS, gameMap(), ActionListBean.class, callBack);
    }

    /** A request whose answer's data is read as the type (String: as it stands). */
    private static <T> void requestData(String path, Map<String, Object> map, final Class<T> type,
                                        final NewNetCallBack<T> callBack) {
        request(path, map, new NewNetCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject answer) {
                // For String the data text is passed on as it stands; for any other type Gson
                // parses it. When the data is absent, the callback receives null either way.
                callBack.onSuccess(type == String.class ? type.cast(data(answer)) : GSON.fromJson(data(answer), type));
            }

            @Override
            public void onFail(OnetError onetError) {
                callBack.onFail(onetError);
            }
        });
    }

    /** The coin recharge's offer: the discount mode, the packages, pay ways, coupons and the user's balance. */
    public static void getPayDiscount(NewNetCallBack<GamePayDiscount> callBack) {
        requestData(TYB_DISCOUNT, userMap(), GamePayDiscount.class, callBack);
    }

    /** A coin recharge paid from the balance; the server takes the money or refuses. */
    public static void pay(int type, double money, String password, int coupon_id, double rate,
                           NewNetCallBack<String> callBack) {
        // The pay way is fixed to "ptb", and the rate is sent to the server as the caller gives
        // it.
        Map<String, Object> map = rechargeMap(type, money, coupon_id, "ptb", rate);
        map.put("password", password);
        // The callback receives the answer's data as text.
        requestData(TYB_PAY, map, String.class, callBack);
    }

    /**
     * A coin recharge by alipay: an app order ("paystr") goes to the alipay SDK, whose answer comes
     * to aliHandler as message 1000; a page to open ("url", for H5 and Zhiyun) comes to the
     * callback. A failure carries the OnetError.
     */
    public static void aliPayTYB(final Activity activity, int type, double money, int coupon_id, String payway,
                                 final Handler aliHandler, double rate, final NetCallBack callBack) {
        request(TYB_ALIPAY, rechargeMap(type, money, coupon_id, payway, rate), new NewNetCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject answer) {
                // Handled the same way as in Alipay: paystr goes to the alipay SDK, otherwise url
                // goes to the callback.
                alipayOrder(activity, answer.optJSONObject("data"), aliHandler, callBack);
            }

            @Override
            public void onFail(OnetError onetError) {
                // The OnetError itself goes to onInitFail, not an ErrorMsg as in the game-order
                // methods.
                callBack.onInitFail(onetError);
            }
        });
    }

    /**
     * A coin recharge by WeChat: ZYFPayBean for Zhiyun, WXGFBean for the official pay, WFTData
     * otherwise (swiftfintech; ipaynow when nowPay, which then names the pay way). A failure carries
     * the OnetError.
     */
    public static void tyb_wxpay(Activity activity, int type, double money, int coupon_id, String payway,
                                 double rate, final NetCallBack callBack, boolean nowPay) {
        // The chosen way is both sent and used to pick the answer's type, unlike in WFTpay.
        final String way = nowPay ? GamePayFragment.NOWWEIXIN : payway;
        request(TYB_WX_PAY, rechargeMap(type, money, coupon_id, way, rate), new NewNetCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject answer) {
                // Way Z_PAY_WEI_XIN gives ZYFPayBean, OFFWEIXIN gives WXGFBean, and NOWWEIXIN or
                // any other way gives WFTData.
                Class<?> type = GamePayFragment.Z_PAY_WEI_XIN.equals(way) ? ZYFPayBean.class
                        : GamePayFragment.OFFWEIXIN.equals(way) ? WXGFBean.class : WFTData.class;
                callBack.onInitSuccess(GSON.fromJson(data(answer), type));
            }

            @Override
            public void onFail(OnetError onetError) {
                callBack.onInitFail(onetError);
            }
        });
    }

    /** An alipay order's answer: "paystr" to the alipay SDK, then aliHandler; else "url" to the callback. */
    private static void alipayOrder(final Activity activity, JSONObject data, final Handler aliHandler,
                                    NetCallBack callBack) {
        // optString returns "" when paystr is missing, and TextUtils.isEmpty counts that as empty,
        // so the order is then treated as a page to open.
        final String payString = data.optString("paystr");
        if (TextUtils.isEmpty(payString)) {
            // The url goes to onInitSuccess, and it is "" when the data has no url either.
            callBack.onInitSuccess(data.optString("url"));
            return;
        }
        // PayTask.pay waits until the user finishes in the alipay SDK, so it runs on a new thread
        // rather than the main one.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = new PayTask(activity).pay(payString, true);
                // The result string travels as the message's obj, with what set to 1000, and is
                // received on the Handler's own thread.
                Message.obtain(aliHandler, 1000, result).sendToTarget();
            }
        }).start();
    }

    /**
     * Fields shared by every coin-recharge request, added on top of the token.
     */
    private static Map<String, Object> rechargeMap(int type, double money, int coupon_id, String payway, double rate) {
        Map<String, Object> map = userMap();
        map.put("type", type);
        map.put("money", money);
        map.put("coupon_id", coupon_id);
        map.put("payway", payway);
        map.put("rate", rate);
        return map;
    }

    private static Map<String, Object> userMap() {
        Map<String, Object> map = new HashMap<>();
        // A null or empty TYAppService.token falls back to TRCore.tianyuyou_token; the other map
        // builders in this class start from this one.
        map.put("token", TextUtils.isEmpty(TYAppService.token) ? TRCore.tianyuyou_token : TYAppService.token);
        return map;
    }

    /** The user and the game (the user centre's requests). */
    private static Map<String, Object> gameMap() {
        Map<String, Object> map = userMap();
        map.put("game_id", TYAppService.appid);
        return map;
    }

    /**
     * Each argument goes in under its own name, nulls included.
     */
    private static Map<String, Object> orderMap(String roleid, Double money, String price, String productname,
                                                String productdesc, String remark, String serverid, String attach,
                                                String payway, int coupon_id, int platform_discount_type) {
        Map<String, Object> map = userMap();
        map.put("roleid", roleid);
        map.put("money", money);
        map.put("price", price);
        map.put("productname", productname);
        map.put("productdesc", productdesc);
        map.put("remark", remark);
        map.put("serverid", serverid);
        map.put("attach", attach);
        map.put("payway", payway);
        map.put("coupon_id", coupon_id);
        map.put("platform_discount_type", platform_discount_type);
        return map;
    }

    /**
     * opt returns null for a missing key, and this returns that null. An object or array comes
     * back as its JSON text and a string as itself: {"data":"ok"} gives ok, and {"data":{"a":1}}
     * gives {"a":1}.
     */
    private static String data(JSONObject answer) {
        Object data = answer.opt("data");
        return data == null ? null : data.toString();
    }

    /** Sends through HttpUtils and hands the whole answer, or the failure, to the callback. */
    private static void request(String path, Map<String, Object> map, final NewNetCallBack<JSONObject> callBack) {
        // The full URL is the base address plus the path, and the map supplies the request's
        // parameters.
        HttpUtils.onNetAcition(Config.TYY_BASE_URL + path, map, new onNetListener() {
            @Override
            public void getSuccess(String jsonData) {
                try {
                    // Text that is not a JSON object becomes the -2 failure through parseError
                    // below.
                    callBack.onSuccess(new JSONObject(jsonData));
                } catch (JSONException e) {
                    parseError();
                }
            }

            @Override
            public void getError(OnetError error) {
                callBack.onFail(error);
            }

            @Override
            public void parseError() {
                // Codes -2 and -3 are set here on the client side, not by the server.
                callBack.onFail(new OnetError(-2, "数据解析失败"));
            }

            @Override
            public void getNull() {
                callBack.onFail(new OnetError(-3, "服务器没有返回数据"));
            }

            // Nothing is done after parsing; success reaches the caller only through getSuccess.
            @Override
            public void afterParse(OnetBean tokenBean) {
            }

            @Override
            public void needLoginOverdue(OnetError error) {
                // An expired login, an expired interface and a required phone binding all reach
                // the caller as plain failures carrying the server's error.
                callBack.onFail(error);
            }

            @Override
            public void interfaceOverdue(OnetError error) {
                callBack.onFail(error);
            }

            @Override
            public void needBindPhone(OnetError error) {
                callBack.onFail(error);
            }
        });
    }
}
