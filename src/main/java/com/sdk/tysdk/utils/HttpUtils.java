/*
 * Builds and sends the SDK's encrypted POST requests and loads remote images. Both request
 * variants add device and channel fields to the caller's map, fill in agent, game and client
 * identifiers through addPara, serialize the map to JSON with Gson, encrypt it with AES, and post
 * it as the data form field through TYHttp. Every TYHttp callback is re-posted through a Handler
 * made on the calling thread, so listener methods run on that thread's looper. The image overload
 * tries a memory cache, then local storage, then a download; isNetWorkConneted checks
 * connectivity.
 */
package com.sdk.tysdk.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.sdk.tysdk.TYSDKManager;
import com.sdk.tysdk.bean.OnetBean;
import com.sdk.tysdk.bean.OnetError;
import com.sdk.tysdk.interfaces.OnGetBitmapCallBack;
import com.sdk.tysdk.interfaces.onNetListener;
import com.sdk.tysdk.net.TYHttp;
import com.sdk.tysdk.ui.TYAppService;
import com.sdk.tysdk.utils.wxaes.AES;
import com.sdk.tysdk.utils.wxaes.AesException;
import com.tygrm.sdk.core.TYRSDK;

import java.util.HashMap;
import java.util.Map;

public final class HttpUtils {

    private static final String TAG = HttpUtils.class.getSimpleName();

    /**
     * Writes into the caller's map in place: client, devicecode, targetSdkVersion and the addPara
     * fields all land in jsonmap, and that map is what gets serialized. The channel is read from
     * the gamechannel entry by ChannelUtil when TYSDKManager has an activity; otherwise it stays
     * empty.
     */
    public static void onNetAcition(final String url,
                                    final Map<String, Object> jsonmap,
                                   final onNetListener listener) {

        String channel = "";
        String channel2 = "";
        if (TYSDKManager.sActivity != null) {
            channel = ChannelUtil.getChannel(TYSDKManager.sActivity, "META-INF/gamechannel");
            Log.w("TYYSDK", "if  channel : " + channel);
        } else if (TYSDKManager.sActivity != null) {
            channel = ChannelUtil.getChannel(TYSDKManager.sActivity, "META-INF/gamechannel");
            Log.w("TYYSDK", "else if  channel : " + channel);
        }

        TYLog.e("请求开始->channel:"+channel +"，channel2："+channel2);




        // Example: model X on API 28, release 9, gives "X,sys ver28,sys api9,sdk ver v5.0.1". The
        // SDK_INT number follows "sys ver" and the release name follows "sys api".
        String deviceinfo = Build.MODEL + ",sys ver"
                + Build.VERSION.SDK_INT + ",sys api"
                + Build.VERSION.RELEASE+",sdk ver "+Config.SDKVER;
        jsonmap.put("client", deviceinfo);
        jsonmap.put("devicecode", "android");
        jsonmap.put("targetSdkVersion",""+TYAppService.targetSdkVersion);
        Log.w("TYYSDK","00000 if  channel : "+channel);

        // Only the key names are logged here, not their values.
        Log.w("TYYSDK","jsonmap : "+new Gson().toJson(jsonmap.keySet()));


        // addPara returns the map it was given, so newMap and jsonmap are the same object.
        final Map<String, Object> newMap =addPara(jsonmap, channel, channel2);
        Gson gson = new Gson();

        String jsonData = gson.toJson(newMap);
        // 明文数据含clientKey，不写入日志
        Log.e("TYYSDK", "请求 未加密--->" + " " + url);

        Map<String, String> parammap = new HashMap<String, String>();

        try {
            // If encryption throws AesException, the stack trace is printed and no request is
            // sent, so the listener is never called.
            String encrypt = AES.encrypt(jsonData);
            parammap.put("data", encrypt);
            // This form field uses the service agentid directly, not the fallback that addPara
            // chose. It can therefore be empty while the encrypted body carries a channel value.
            parammap.put("agentgame", TYAppService.agentid == null ? "" : TYAppService.agentid);
            parammap.put("agentgame1", "" + channel);
            parammap.put("agentgame2", "" + channel2);
            // Made on the thread that called onNetAcition so that every callback returns there.
            // That thread needs a Looper, or this constructor throws.
            final Handler handler = new Handler();
            TYHttp.Post(url, parammap, new onNetListener() {
                @Override
                public void getSuccess(final String jsonData) {
                    // Each callback below has the same shape: capture the argument as final and
                    // replay it on the handler's thread in the same method of the caller's
                    // listener.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            Log.e("TYYSDK", "返回 未加密--->" +  " " + jsonData);
                            listener.getSuccess(jsonData);
                        }
                    });
                }

                @Override
                public void getError(final OnetError error) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.getError(error);
                        }
                    });

                }

                @Override
                public void parseError() {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.parseError();
                        }
                    });
                }

                @Override
                public void getNull() {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.getNull();
                        }
                    });
                }

                @Override
                public void afterParse(final OnetBean tokenBean) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.afterParse(tokenBean);
                        }
                    });
                }

                @Override
                public void needLoginOverdue(final OnetError error) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // On session expiry, when a logout callback is registered, the local
                            // user is logged out (if an activity is present) and the sub-SDK is
                            // told, all before the caller's listener hears of it.
                            if (TYSDKManager.mNeedLogoutCallBack != null) {
                                if (TYSDKManager.sActivity != null)
                                    UserStatasUtils.logout(TYSDKManager.sActivity);
                                TYRSDK.getInstance().setSubSDKLogout();
                            }
                            listener.needLoginOverdue(error);
                        }
                    });
                }

                @Override
                public void interfaceOverdue(final OnetError error) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.interfaceOverdue(error);
                        }
                    });
                }

                @Override
                public void needBindPhone(final OnetError error) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.needBindPhone(error);
                        }
                    });
                }
            });
        } catch (AesException e) {
            e.printStackTrace();
        }

    }



    /**
     * Same flow as the overload above, with these differences: the base64 string is sent
     * unencrypted as the uploadfile form field, targetSdkVersion is not added, and
     * needLoginOverdue only forwards to the listener, without the logout step.
     */
    public static void onNetAcition(final String url,
                                    final Map<String, Object> jsonmap,
                                          final String base64,
                                          final onNetListener listener) {
        LG.e_("请求 url "+url +"\n\n");

        String channel = "";
        String channel2 = "";
        if (TYSDKManager.sActivity != null) {
            channel = ChannelUtil.getChannel(TYSDKManager.sActivity, "META-INF/gamechannel");

        } else if (TYSDKManager.sActivity != null) {
            channel = ChannelUtil.getChannel(TYSDKManager.sActivity, "META-INF/gamechannel");

        }
        LG.e_("请求 ---> channel "+ channel);


        LG.e_("请求 ---> channel2 "+ channel2);


        String deviceinfo = Build.MODEL + ",sys ver"
                + Build.VERSION.SDK_INT + ",sys api"
                + Build.VERSION.RELEASE +",sdk ver "+Config.SDKVER;
        jsonmap.put("client", deviceinfo);
        jsonmap.put("devicecode", "android");

        // Upload requests get their agent and identifier fields through the same addPara rules.
        Map<String, Object> newMap = addPara(jsonmap,  channel, channel2);
        Gson gson = new Gson();


        final String jsonData = gson.toJson(newMap);
        // 明文数据含clientKey，不写入日志
        LG.e_("请求 未加密---> "  + url);

        Map<String, String> parammap = new HashMap<String, String>();

        try {
            String encrypt = AES.encrypt(jsonData);
            parammap.put("data", encrypt);
            parammap.put("uploadfile", base64);
            parammap.put("agentgame", TYAppService.agentid == null ? "" : TYAppService.agentid);
            parammap.put("agentgame1", "" + channel);
            parammap.put("agentgame2", "" + channel2);
            final Handler handler = new Handler();
            TYHttp.Post(url, parammap, new onNetListener() {
                @Override
                public void getSuccess(final String jsonData) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.getSuccess(jsonData);
                        }
                    });
                }

                @Override
                public void getError(final OnetError error) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.getError(error);
                        }
                    });

                }

                @Override
                public void parseError() {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.parseError();
                        }
                    });
                }

                @Override
                public void getNull() {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.getNull();
                        }
                    });
                }

                @Override
                public void afterParse(final OnetBean tokenBean) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.afterParse(tokenBean);
                        }
                    });
                }

                @Override
                public void needLoginOverdue(final OnetError error) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.needLoginOverdue(error);
                        }
                    });
                }

                @Override
                public void interfaceOverdue(final OnetError error) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.interfaceOverdue(error);
                        }
                    });
                }

                @Override
                public void needBindPhone(final OnetError error) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.needBindPhone(error);
                        }
                    });
                }
            });
        } catch (AesException e) {
            e.printStackTrace();
        }
    }
    /**
     * 替换掉默认的android_id、agent
     */
    private static Map<String, Object> addPara(Map<String, Object> jsonmap,String agent1,String agent2) {

        Log.w("TYYSDK","agent1 : "+agent1+"        agentid : "+TYAppService.agentid+"        "+TextUtils.isEmpty(TYAppService.agentid));


        // Agent id priority: the service agentid, else agent1, else agent2. Example: agentid null
        // and agent1 "c1" gives "c1". A null service value is turned into "" first so that the
        // empty checks treat null and blank alike.
        String agentid = TYAppService.agentid == null ? "" : TYAppService.agentid;

        Log.w("TYYSDK","agent1 : "+agent1+"        agentid : "+agentid+"        "+TextUtils.isEmpty(agentid));


        if (TextUtils.isEmpty(agentid)) {
            LG.e_("请求--->添加参数 从服务中获得的agent为空" + agentid);
            if (!TextUtils.isEmpty(agent1)) {
                agentid = agent1;
                Log.w("TYYSDK"," 000000 agent1 : "+agentid);
            } else {
                LG.e_("请求--->添加参数 agent1为空" + agentid);
                if (!TextUtils.isEmpty(agent2)) {
                    agentid = agent2;
                    Log.w("TYYSDK"," 111111111 agent1 : "+agentid);
                } else {
                    LG.e_("请求--->添加参数 agent2为空" + agentid);
                    Log.w("TYYSDK"," 22222222 agent1 : "+agentid);
                }
            }
        }
        // Applied last, so a non-empty ChannelUtil.agentId wins over all three sources above.
        if (!TextUtils.isEmpty(ChannelUtil.agentId)) {
            agentid = ChannelUtil.agentId;
        }
        LG.e_("请求--->添加参数" + agentid);

        // Values already in the caller's map are kept: agent_id, agentgame, imei, game_id,
        // client_id and clientKey are filled only when their key is absent.
        boolean agent_id = jsonmap.containsKey("agent_id");
        Log.w("TYYSDK","agent_id : "+agent_id+"      agentid : "+agentid);
        if (!agent_id) {
            jsonmap.put("agent_id", agentid);
        }
        boolean agentgame = jsonmap.containsKey("agentgame");
        Log.w("TYYSDK","  ========= agentid : "+agentid);
        if (!agentgame) {
            jsonmap.put("agentgame", agentid);
        }
        boolean imei = jsonmap.containsKey("imei");
        if (!imei) {
            // With no device info, the four-letter string "null" is sent, not a JSON null.
            if (TYAppService.dm != null)
                jsonmap.put("imei", TYAppService.dm.imeil+"");
            else
                jsonmap.put("imei", "null");

        }
        boolean game_id = jsonmap.containsKey("game_id");
        if (!game_id) {
            // String concatenation turns the value into text; a null reference would become the
            // string "null".
            jsonmap.put("game_id", TYAppService.appid+"");
        }
        boolean client_id = jsonmap.containsKey("client_id");
        if (!client_id) {
            jsonmap.put("client_id", TYAppService.clientId+"");
        }
        boolean clientKey = jsonmap.containsKey("clientKey");
        if (!clientKey) {
            jsonmap.put("clientKey", TYAppService.clientKey+"");
        }


        // Unlike the fields above, android_id and sdkver are written every time and replace any
        // value the caller supplied.
        if (TYAppService.dm != null) {
            jsonmap.put("android_id", TYAppService.dm.android_id+"");
        }else{
            jsonmap.put("android_id", "null");
        }

        jsonmap.put("sdkver",Config.SDKVER);

        return jsonmap;
    }


    private static int REQUESTCAMERA = 4545;

    private static int REQUESTWRITE = REQUESTCAMERA + 1;


    /**
     * On a memory-cache hit, the bitmap is shown and nothing is downloaded. On a miss, a locally
     * stored bitmap is shown at once if one is found, and a download starts either way. The result
     * is set through imageview.post so it lands on the UI thread, and it is stored in the memory
     * cache under the url key. A null download result changes nothing. ratio is passed unchanged
     * to AppUtils.getBitmap4UrlCon.
     */
    public static void onNetAcition(final ImageView imageview,
                                    final String url, final int ratio) {
        Context context = null;
        if (imageview != null) {
            context = imageview.getContext();
        }
        final Bitmap bitmapFromMemCache = LruCacheUtils.getInstance()
                .getBitmapFromMemCache(url);
        if (bitmapFromMemCache != null) {
            if (imageview != null) {
                imageview.setImageBitmap(bitmapFromMemCache);
            }
        } else {
            Bitmap localBitmap = new BitmapCache().getBitmapFromLocal(url, context);
            if (localBitmap != null) {
                imageview.setImageBitmap(localBitmap);
            }
            AppUtils.getBitmap4UrlCon(url, new OnGetBitmapCallBack() {
                @Override
                public void getBitmap(final Bitmap bitmap) {
                    imageview.post(new Runnable() {
                        @Override
                        public void run() {
                            if (bitmap != null) {
                                if (imageview != null) {
                                    imageview.setImageBitmap(bitmap);
                                }
                                LruCacheUtils.getInstance().addBitmapToMemoryCache(
                                        url, bitmap);

                            }
                        }
                    });
                }

            }, context,ratio);
        }
    }


    /**
     * Returns true only when an active network is connected or connecting and also reports itself
     * available. An exception returns false without a message. A connected but unavailable network
     * also returns false without a message. Having no manager, no active network or no connection
     * shows a network-error message through AppUtils.show.
     */
    public static boolean isNetWorkConneted(Context ctx) {
        try {
            ConnectivityManager cmr = (ConnectivityManager) ctx
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cmr != null) {
                NetworkInfo networkinfo = cmr.getActiveNetworkInfo();
                if (networkinfo != null && networkinfo.isConnectedOrConnecting()) {
                    return networkinfo.isAvailable();
                }
            }
        } catch (Exception e) {
            LG.e(TAG, "网络错误200");
            return false;
        }
        AppUtils.show(ctx, "网络错误");
        LG.e(TAG, "网络错误201");
        return false;

    }

}
