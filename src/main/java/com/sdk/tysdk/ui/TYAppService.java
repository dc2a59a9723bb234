package com.sdk.tysdk.ui;

import com.sdk.tysdk.bean.DeviceMsg;
import com.sdk.tysdk.bean.NewInitSdkBean;
import com.sdk.tysdk.bean.TYUserInfo;

import java.math.BigDecimal;

/**
 * The channel's state while the game runs.
 */
public class TYAppService {
    /** The init data from the API server, once loaded. */
    public static NewInitSdkBean sNewInitSdkBean;
    /** The game's id in the channel. */
    public static String appid;
    public static String clientId;
    public static String clientKey;
    /** The agent that the requests name; the apk's channel file (ChannelUtil) wins over it. */
    public static String agentid = "";
    public static DeviceMsg dm;
    public static int targetSdkVersion;
    /** The user's token in the channel, when it has its own; TRCore's otherwise. */
    public static String token;
    /** The user's coins (宇币). */
    public static BigDecimal usertyb;
    /** 1: coin pays need no password. */
    public static int pay_pwd_free;
    /** The discount rate of the pay ways other than coins, from the API server (1 none). */
    public static double rate;
    /** The signed-in user, loaded when the user centre opens. */
    public static TYUserInfo tyuserinfo;
    /** Whether the gifts' red dot may show; the welfare centre's gift page clears it. */
    public static boolean isShowGiftRed = true;
    /** Turns the shake that hides and shows the float window off. */
    public static boolean isOpenYaoYiYao;
}
