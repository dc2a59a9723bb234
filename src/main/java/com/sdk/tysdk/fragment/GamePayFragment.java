/*
 * Runs the payment screen for one in-game purchase described by a TYPayParam: the user picks a
 * payment channel from a server-supplied list, may apply a coupon, and then pays. onCreateView
 * reads the argument and initView requests rates through NetHandler.getRate. When that returns,
 * the fragment fetches coupons, builds the channel rows and calls setData, which derives the
 * displayed and submitted price from mParam.money, the shared TYAppService.rate, discountValue and
 * flag. Choosing a row sets payType (1, 2 or 3) and payWay; toPay then routes to goAlipay, goWxPay
 * or payYXB, and each posts an order carrying price, coupon_id and platform_discount_type and
 * reports through AppUtils.onPayReqSuc or onPayReqFail. Coupon events posted on the TYEvent bus
 * update dataBean, flag and discountValue and call setData again.
 */
package com.sdk.tysdk.fragment;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ipaynow.plugin.api.IpaynowPlugin;
import com.ipaynow.plugin.manager.route.dto.ResponseParams;
import com.ipaynow.plugin.manager.route.impl.ReceivePayResult;
import com.sdk.tysdk.TYEvent.Subscribe;
import com.sdk.tysdk.TYEvent.TYEvent;
import com.sdk.tysdk.TYEvent.ThreadMode;
import com.sdk.tysdk.adapter.PayListAdapter;
import com.sdk.tysdk.bean.ErrorMsg;
import com.sdk.tysdk.bean.MyCouponListBean;
import com.sdk.tysdk.bean.OnetError;
import com.sdk.tysdk.bean.SpaySmallBean;
import com.sdk.tysdk.bean.TYGameRateData;
import com.sdk.tysdk.bean.TYPayParam;
import com.sdk.tysdk.bean.WFTData;
import com.sdk.tysdk.bean.WXGFBean;
import com.sdk.tysdk.bean.ZYFPayBean;
import com.sdk.tysdk.event.FinishSDkEvent;
import com.sdk.tysdk.event.ForgetPassEvent;
import com.sdk.tysdk.event.MyCouponEvent;
import com.sdk.tysdk.event.NoSelectEvent;
import com.sdk.tysdk.event.WFTPayEvent;
import com.sdk.tysdk.event.YBNumberEvent;
import com.sdk.tysdk.handle.NetHandler;
import com.sdk.tysdk.interfaces.NetCallBack;
import com.sdk.tysdk.interfaces.NewNetCallBack;
import com.sdk.tysdk.interfaces.OnFragJumpListener;
import com.sdk.tysdk.interfaces.PayPassCallBack;
import com.sdk.tysdk.ui.TYAppService;
import com.sdk.tysdk.ui.WaterMarkText;
import com.sdk.tysdk.utils.AppUtils;
import com.sdk.tysdk.utils.Dialogs;
import com.sdk.tysdk.utils.LG;
import com.sdk.tysdk.utils.PayResult;
import com.sdk.tysdk.utils.Ry;
import com.swiftfintech.pay.MainApplication;
import com.swiftfintech.pay.activity.PayPlugin;
import com.swiftfintech.pay.bean.RequestMsg;
import com.tygrm.sdk.TYRUtils;
import com.tygrm.sdk.constan.TYRCode;
import com.tygrm.sdk.core.TRCore;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLDecoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * The listener is only attached when the fragment is built through the one-argument constructor,
 * normally via newInstance; the annotation silences the lint check that expects a no-argument
 * constructor.
 */
@SuppressLint("ValidFragment")
public class GamePayFragment extends NewBaseF implements PayListAdapter.IPayType {
    /**
     * Used as the back-stack tag and passed to ChooseDiscountFragment as the name of the screen
     * that opened it.
     */
    public static final String TAG = GamePayFragment.class.getSimpleName();
    /**
     * 支付宝支付
     */
    public static final String ALIPAY = "alipay";
    /**
     * 微信支付
     */
    public static final String WEIXIN = "weixin";
    /**
     * None of showItemPayMethod, switchPayMethod or initPay matches this key, so a list entry with
     * this value gets no icon or label and leaves payType unchanged.
     */
    public static final String PTB = "ptb";
    /**
     * 宇币支付
     */
    public static final String GAMEPAY = "gamepay";
    /**
     * 微信支付
     */
    public static final String OFFWEIXIN = "officialweixin";
    /**
     * 微信支付
     */
    public static final String NOWWEIXIN = "nowweixin";
    /**
     * 支付宝H5支付
     */
    public static final String ALIPAYH5 = "alipayh5";
    /**
     * 微信小程序支付
     */
    public static final String SPAY_SMALL = "spay_small";
    /**
     * 微信支付
     */
    public static final String FU_IOU_SMALL = "fu_iou_small";
    /**
     * 智云支付微信
     */
    public static final String Z_PAY_WEI_XIN = "z_pay_wei_xin";
    /**
     * 智云支付支付宝
     */
    public static final String Z_PAY_ALI_PAY = "z_pay_ali_pay";

    /**
     * Created in the getRate success callback with this fragment as its IPayType listener, so taps
     * inside the grid reach payType(String, int, String).
     */
    private PayListAdapter adapter;
    /**
     * Receives the adapter; the row list in tysdkn_rg_pay_list_layout is built separately by
     * showPayMethodList.
     */
    private GridView tysdkn_pay_gridview;

    /**
     * 优惠券选择框
     */
    private CheckBox tysdkn_cb_choose_coupon;
    private TextView tysdkn_tv_cz_integral;
    /**
     * 优惠券说明
     */
    private TextView tysdkn_tv_use_coupon;
    /**
     * 优惠券折扣图标
     */
    private ImageView tysdkn_recharge_icon_discount;
    /**
     * 优惠券内容
     */
    private TextView tysdkn_recharge_tv_cotent;
    /**
     * 优惠券优惠: - ￥xx元
     */
    private TextView tysdkn_recharge_tv_discount;
    /**
     * 点击跳转至充值记录
     */
    private TextView tysdkn_tv_cz_history;
    /**
     * 支付方式容器
     */
    private LinearLayout tysdkn_rg_pay_list_layout;
    /**
     * 水印
     */
    private WaterMarkText tysdkn_water_mark_tv1;
    private WaterMarkText tysdkn_water_mark_tv2;
    private WaterMarkText tysdkn_water_mark_tv3;
    private WaterMarkText tysdkn_water_mark_tv4;
    private WaterMarkText tysdkn_water_mark_tv5;
    private WaterMarkText tysdkn_water_mark_tv6;
    /**
     * 宇币
     */
    private TextView mYb_count1;
    /**
     * Shows the original amount rounded half-up to two decimals, before any rate or coupon is
     * applied.
     */
    private TextView mPrice;
    /**
     * Shows TYAppService.rate scaled to tenths as "x折"; for example, a rate of 0.9 shows "9.0折".
     */
    private TextView mCurrentZK;
    /**
     * 最后需要支付的钱
     */
    private TextView mNeedPay;
    /**
     * Bottom bar holding the pay button; onScreenOrientationChange hides it in landscape.
     */
    private View mNo_land_view;
    /**
     * Pay button; setData rewrites its label as "立即支付 ¥" plus price, and a tap calls toPay.
     */
    private TextView mNo_land_topay;
    /**
     * Points text; its value is recomputed in several places from mParam.money and the
     * bonus_points rate.
     */
    private TextView tysdkn_game_pay_jf;
    private ImageView tysdkn_game_pay_jf_dialog;
    /**
     * VIP说明弹窗
     */
    private ImageView tysdkn_game_pay_vip_dialog;
    private IpaynowPlugin mIpaynowplugin;
    /**
     * 选择优惠券
     */
    private RelativeLayout tysdkn_tv_game_pay_change_discount;
    /**
     * 折扣显示
     */
    private RelativeLayout tysdkn_layout_game_pay_zk;
    /**
     * Visible only while the getRate request is in flight.
     */
    private ProgressBar tysdkn_pb;
    /**
     * Hidden until getRate succeeds; it stays hidden if that request fails.
     */
    private RelativeLayout tysdkn_rl_pay_page;
    /**
     * Container for the points row; it is hidden whenever bonus_points is 0.
     */
    private LinearLayout tysdkn_ll_game_pay_jf;
    /**
     * 刷新余额
     */
    private ImageView tysdkn_game_pay_refresh_iv;

    /**
     * The listener is handed to NewBaseF and later passed on to WebViewFragment and
     * ChooseDiscountFragment so those screens can navigate too.
     */
    public GamePayFragment(OnFragJumpListener onFragJumpListener) {
        super(onFragJumpListener);
    }

    /**
     * Stores param under the key "param", which onCreateView reads back; TYPayParam therefore has
     * to be Serializable for putSerializable to accept it.
     */
    public static GamePayFragment newInstance(TYPayParam param, OnFragJumpListener onFragJumpListener) {

        Bundle args = new Bundle();
        args.putSerializable("param", param);

        GamePayFragment fragment = new GamePayFragment(onFragJumpListener);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Read from the arguments in onCreateView; almost every method reads money from it, so it must
     * be non-null once the view exists.
     */
    private TYPayParam mParam;
    /**
     * Selects the branch of goWxPay: when false, the WFT H5 path runs and a progress dialog is
     * shown; when true, the ipaynow plugin handles pay_info. The flag is also forwarded to
     * NetHandler.WFTpay.
     */
    private boolean nowPAY = false;

    /**
     * The codes are 1 for the Alipay keys, 2 for the WeChat keys, 3 for GAMEPAY, and 4 only
     * through choosice. The field starts at 3, so setData treats the screen as a game-currency
     * payment until initPay selects the first listed entry.
     */
    private int payType = 3;
    /**
     * Null until getRate succeeds; the coupon event handlers and goAlipay or goWxPay read it
     * directly, so they rely on the rate response having arrived first.
     */
    private TYGameRateData tyGameRateData;
    /**
     * Set by a MyCouponEvent and cleared by a NoSelectEvent. While it is true, setData charges the
     * coupon-reduced amount without multiplying by TYAppService.rate, and the per-row rate labels
     * are hidden.
     */
    private boolean flag;
    /**
     * The currently chosen coupon. It is passed back to ChooseDiscountFragment so that screen can
     * show the selection, and toPay sends its id as coupon_id when the checkbox is checked.
     */
    private MyCouponListBean.DataBean dataBean;
    /**
     * True only after the checkbox was checked and the coupon met its condition; any uncheck
     * clears it.
     */
    private boolean checkFlag = false;
    /**
     * The coupon list from the rate response, handed to ChooseDiscountFragment for display.
     */
    private List<MyCouponListBean.DataBean> listDataBean;
    /**
     * Index in payway of the highlighted row. It starts at 0 so the first channel is preselected,
     * and showPayMethodList restores the highlight from it every time the rows are rebuilt.
     */
    private int position = 0;
    /**
     * Amount subtracted from the payable sum in setData; it stays 0.0 for type 4 coupons and when
     * no coupon applies.
     */
    private double discountValue = 0.0;
    /**
     * The pattern "#.00" prints two decimals but no leading zero below 1, so 0.5 formats as ".50";
     * callers prepend "0" before parsing, while 12.3 formats as "12.30".
     */
    private DecimalFormat df = new DecimalFormat("#.00");
    /**
     * Spins the refresh icon during a balance query; handler message 1000 cancels it.
     */
    private ObjectAnimator objectAnimator;

    /**
     * Applies a coupon picked in ChooseDiscountFragment. A type 4 coupon gives no money off, so
     * discountValue becomes 0 and no "-￥" text is shown. Any other type subtracts its value, but
     * only when isCondition holds; otherwise the checkbox is cleared and a red warning is shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MyCouponEvent myCouponEvent) {
        dataBean = myCouponEvent.dataBean;
        if (myCouponEvent == null) {
            flag = false;
        } else {
            flag = true;
        }
        // Checking the box fires the checked-change listener, which re-runs isCondition, sets
        // checkFlag and calls setData before this handler continues.
        if (dataBean.getType() == 4 && isCondition()) {
            tysdkn_cb_choose_coupon.setChecked(true);
            tysdkn_tv_use_coupon.setText("使用" + dataBean.getTitle());
            discountValue = 0.0;
        } else {
            if (dataBean != null && isCondition() && dataBean.getType() != 4) {
                tysdkn_cb_choose_coupon.setChecked(true);
                tysdkn_tv_use_coupon.setText("使用" + dataBean.getTitle());
                discountValue = myCouponEvent.dataBean.getValue();
            } else {
                // setChecked(false) fires the listener only if the box was checked; the listener
                // then clears checkFlag and recomputes the price.
                tysdkn_cb_choose_coupon.setChecked(false);
                tysdkn_tv_use_coupon.setText(Html.fromHtml("<font color=#F4340E>" + "不满足使用条件" + "</font>"));
                discountValue = 0.0;
            }
        }
        Log.w("tysdkn_cotent", "dataBean.getTitle() : " + dataBean.getTitle());
        tysdkn_recharge_tv_cotent.setText(dataBean.getTitle());
        if (dataBean.getType() == 4) {
            tysdkn_recharge_tv_discount.setText("");
        } else {
            tysdkn_recharge_tv_discount.setText("-￥" + dataBean.getValue());
        }
        Log.d(TAG, "onEvent(MyCouponEvent myCouponEvent)");
        // Points are only recomputed when the rate grants any, so the points row keeps its hidden
        // or zero state otherwise.
        if (tyGameRateData.getBonus_points() > 0) {
            int jifen;
            if (dataBean.getType() == 4) {
                Log.d(TAG, "mParam.money==" + mParam.money
                        + "\ntyGameRateData.getBonus_points()==" + tyGameRateData.getBonus_points()
                        + "\ndataBean.getValue()==\n" + dataBean.getValue());
                // For a type 4 coupon, the coupon value adds extra points per unit of money: money
                // 100, bonus_points 1 and value 0.5 give 100 + 50 = 150, and the int cast drops
                // any fraction.
                jifen = (int) (mParam.money * tyGameRateData.getBonus_points() + mParam.money * dataBean.getValue());
            } else {
                jifen = (int) (mParam.money * tyGameRateData.getBonus_points());
            }
            tysdkn_game_pay_jf.setText("可获得积分:" + jifen + "个");//积分

        }

        // Recomputes price now that dataBean, flag and discountValue reflect the new coupon.
        setData();
    }

    /**
     * Clears the coupon choice entirely and restores the "有 N 张优惠券可用" summary through handler
     * message 1. When doChargeAuto counted no usable coupons, message 2 then greys out the
     * selector again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NoSelectEvent noSelectEvent) {
        flag = false;
        discountValue = 0.0;
        dataBean = null;
        tysdkn_cb_choose_coupon.setChecked(false);
        tysdkn_tv_use_coupon.setText("暂未选择优惠券");
        tysdkn_recharge_tv_discount.setText("");
        handler.sendEmptyMessage(1);
        if (max == 0) {
            handler.sendEmptyMessage(2);
        }
        if (tyGameRateData.getBonus_points() > 0) {
            // With no coupon, points are simply money times bonus_points; for example, 6.0 times
            // 10 gives 60.
            int jifen = (int) (mParam.money * tyGameRateData.getBonus_points());
            tysdkn_game_pay_jf.setText("可获得积分:" + jifen + "个");
        }
        Log.d(TAG, "onEvent(NoSelectEvent noSelectEvent)");
        setData();
    }

    /**
     * Shows the balance cached in TYAppService.usertyb, which is updated elsewhere before this
     * event is posted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(YBNumberEvent event) {
        mYb_count1.setText(TYAppService.usertyb.toString() + "个");
    }
    /**
     * Returns false when no coupon is chosen; otherwise it tests money >= condition. Whichever
     * branch runs, the test is the same, and the rate only decides which comparison and log is
     * used. BigDecimal.compareTo returning 1 or 0 means greater or equal: money 30 with condition
     * "30" gives 0 and passes, while condition "50" gives -1 and fails. A non-numeric condition
     * string makes Double.valueOf throw.
     */
    private boolean isCondition(){
        boolean isCondition = false;
        if(dataBean != null){
            if(payType == 3 && mParam.money  >= Double.valueOf(dataBean.getCondition())){
                isCondition = true;
            }else{
                if(payType != 3 && TYAppService.rate > 0 && TYAppService.rate < 1  ){
                    if(AppUtils.double2BigDecimal(Double.valueOf(mParam.money)).compareTo(AppUtils.double2BigDecimal(Double.valueOf(dataBean.getCondition())))
                            == 1||AppUtils.double2BigDecimal(Double.valueOf(mParam.money))
                            .compareTo(AppUtils.double2BigDecimal(Double.valueOf(dataBean.getCondition())))
                            == 0){
                        isCondition = true;
                    }
                }else {
                    Log.d(TAG, "-----" + AppUtils.double2BigDecimal(mParam.money).compareTo(AppUtils.double2BigDecimal(Double.valueOf(dataBean.getCondition()))));
                    if(AppUtils.double2BigDecimal(mParam.money).compareTo(AppUtils.double2BigDecimal(Double.valueOf(dataBean.getCondition())))
                            == 1||AppUtils.double2BigDecimal(mParam.money)
                            .compareTo(AppUtils.double2BigDecimal(Double.valueOf(dataBean.getCondition())))
                            == 0){
                        isCondition = true;
                    }
                }
            }
        }
        return isCondition;
    }
    /**
     * Reads the purchase parameters, inflates the layout and sets up the balance refresh before
     * initView wires everything else.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mParam = (TYPayParam) getArguments().getSerializable("param");
        if (mParam != null) {
            LG.e("tysdk_pay_param", mParam.toString());
        }
        View view = inflater.inflate(Ry.layout.tysdkn_game_recharge_content, null, false);
        tysdkn_game_pay_refresh_iv = view.findViewById(Ry.id.tysdkn_game_pay_refresh_iv);
        RelativeLayout tysdkn_tv_select_pay = (RelativeLayout) view.findViewById(Ry.id.tysdkn_tv_select_pay);
        // With a single target value the icon turns from its current angle to 1080 degrees, which
        // is three turns per 2000 ms cycle.
        objectAnimator = ObjectAnimator.ofFloat(tysdkn_game_pay_refresh_iv,
                "rotation", 1080f);
        objectAnimator.setDuration(2000);
        // Up to 200 repeats bound the spin to about 400 seconds if no stop message ever arrives.
        objectAnimator.setRepeatCount(200);
        tysdkn_tv_select_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                objectAnimator.start();
                queryBalance();
            }
        });

        initView(view);
        // A clickable root consumes touches, so taps do not fall through to views beneath the
        // fragment.
        view.setClickable(true);
        return view;
    }

    /**
     * Asks the server for the current game-currency balance and writes the "remain" field into
     * mYb_count1. Every outcome ends with handler message 1000, which stops the spinning icon.
     */
    private void queryBalance() {
        NetHandler.getusergamemoney(new NewNetCallBack<String>() {
            @Override
            public void onSuccess(String json) {
                //返回参数
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    String remain = jsonObject.getString("remain");
                    mYb_count1.setText(remain + "个");
                    // The delay keeps the spin visible for two seconds after a fast reply; a parse
                    // error or failure stops it immediately.
                    handler.sendEmptyMessageDelayed(1000, 2000);
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(1000);
                }
            }

            @Override
            public void onFail(OnetError onetError) {
                handler.sendEmptyMessage(1000);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Binds the views, attaches every click listener, then starts the rate request. The payment
     * page stays hidden behind the progress bar until that request returns.
     */
    private void initView(View view) {
        tysdkn_pay_gridview = view.findViewById(Ry.id.tysdkn_pay_gridview);
        tysdkn_cb_choose_coupon = (CheckBox) view.findViewById(Ry.id.tysdkn_cb_choose_coupon);
        tysdkn_tv_cz_integral = (TextView) view.findViewById(Ry.id.tysdkn_tv_cz_integral);
        tysdkn_tv_use_coupon = (TextView) view.findViewById(Ry.id.tysdkn_tv_use_coupon);
        tysdkn_recharge_icon_discount = (ImageView) view.findViewById(Ry.id.tysdkn_recharge_icon_discount);
        tysdkn_recharge_tv_cotent = (TextView) view.findViewById(Ry.id.tysdkn_recharge_tv_cotent);
        tysdkn_recharge_tv_discount = (TextView) view.findViewById(Ry.id.tysdkn_recharge_tv_discount);
        tysdkn_tv_cz_history = (TextView) view.findViewById(Ry.id.tysdkn_tv_cz_history);
        tysdkn_ll_game_pay_jf = view.findViewById(Ry.id.tysdkn_ll_game_pay_jf);

        tysdkn_rg_pay_list_layout = view.findViewById(Ry.id.tysdkn_rg_pay_list_layout);
        TextView tysdkn_game_name_tv = view.findViewById(Ry.id.tysdkn_game_name_tv);
        tysdkn_game_name_tv.setText(TYRUtils.getGameName(getActivity()));

        // Opens the recharge-record web page in a WebViewFragment through onJump, using the
        // fragment's own navigation listener.
        tysdkn_tv_cz_history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 网页充值记录
                String url = "http://sdk3.example/gameorder/run.html";
                onJump(WebViewFragment.newInstance(url, "充值记录", onFragJumpListener), WebViewFragment.TAG, "");
            }
        });
        // Keeps the checkbox consistent with dataBean and the coupon condition. The
        // setChecked(false) calls made here re-enter this listener with isChecked false; this does
        // not loop, because the box is only set to a different state once.
        tysdkn_cb_choose_coupon.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            /**
             * 选择优惠券
             */
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Without a chosen coupon the box can never stay checked.
                if (dataBean == null) {
                    tysdkn_tv_use_coupon.setText("暂未选择优惠券");
                    tysdkn_cb_choose_coupon.setChecked(false);
                } else {
                    if (isChecked) {
                        // A coupon whose condition is not met is unchecked at once; the re-entrant
                        // call clears checkFlag and recomputes the price.
                        if (!isCondition()) {
                            tysdkn_cb_choose_coupon.setChecked(false);
                            tysdkn_tv_use_coupon.setText(Html.fromHtml("<font color=#F4340E>" + "不满足使用条件" + "</font>"));
                            checkFlag = false;
                        } else {
                            checkFlag = true;
                            tysdkn_tv_use_coupon.setText("使用" + dataBean.getTitle());
                        }
                        if (dataBean.getType() == 4) {
                            // Here points are a product of money, rate and coupon value: money 50,
                            // bonus_points 2 and value 1.5 give 150.
                            int jifen = (int) (mParam.money * tyGameRateData.getBonus_points() * dataBean.getValue()); //积分
                            tysdkn_game_pay_jf.setText("可获得积分:" + jifen + "个");
                        }
                    } else {
                        checkFlag = false;
                    }
                    // Recomputes price for both the checked and the unchecked state.
                    setData();
                }
            }
        });

        tysdkn_rl_pay_page = view.findViewById(Ry.id.tysdkn_rl_pay_page);
        tysdkn_pb = view.findViewById(Ry.id.tysdkn_progressbar);
        mNo_land_topay = view.findViewById(Ry.id.tysdkn_game_pay_no_land_topay);
        tysdkn_game_pay_jf_dialog = view.findViewById(Ry.id.tysdkn_game_pay_jf_dialog);
        // Shows the points explanation from the init response; nothing happens if that bean is
        // missing or its text is empty.
        tysdkn_game_pay_jf_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != TYAppService.sNewInitSdkBean) {

                    String jifenjieshao = TYAppService.sNewInitSdkBean.jifenjieshao;
                    Log.w("TYYSDK", "jifenjieshao : " + jifenjieshao);
                    if (!TextUtils.isEmpty(jifenjieshao)) {
                        Dialogs.showMessageDialog(getActivity(), "积分说明", jifenjieshao, "我知道了");
                    }
                }
            }
        });
        tysdkn_game_pay_vip_dialog = view.findViewById(Ry.id.tysdkn_game_pay_vip_dialog);
        // Same pattern as the points dialog, using the VIP explanation text.
        tysdkn_game_pay_vip_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != TYAppService.sNewInitSdkBean) {
                    String vipjieshao = TYAppService.sNewInitSdkBean.vipjieshao;
                    if (!TextUtils.isEmpty(vipjieshao)) {
                        Dialogs.showMessageDialog(getActivity(), "VIP说明", vipjieshao, "我知道了");
                    }
                }
            }
        });

        mYb_count1 = view.findViewById(Ry.id.tysdkn_game_pay_yb_count_land);
        tysdkn_game_pay_jf = view.findViewById(Ry.id.tysdkn_game_pay_jf);
        tysdkn_tv_game_pay_change_discount = view.findViewById(Ry.id.tysdkn_tv_game_pay_change_discount);
        // Opens the coupon chooser with the current selection and list; its choice comes back as a
        // MyCouponEvent or a NoSelectEvent.
        tysdkn_tv_game_pay_change_discount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Publishes the amount as a float through its decimal string for the chooser to
                // read; for example, 6.0 becomes 6.0f.
                TYRCode.money = Float.parseFloat(mParam.money + "");
                onJump(ChooseDiscountFragment.newInstance(TAG, onFragJumpListener, dataBean, listDataBean), ChooseDiscountFragment.TAG, "");
            }
        });
        // Shows the cached balance at once if one is known; queryBalance or a YBNumberEvent
        // refreshes it later.
        BigDecimal usertyb = TYAppService.usertyb;
        if (usertyb != null) {
            String usertybStr = usertyb.toString() + "个";
            mYb_count1.setText(usertybStr);
        }
        // Backing out is reported to the game as a failed payment with the message "取消支付".
        view.findViewById(Ry.id.tysdkn_game_pay_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.onPayReqFail(getActivity(), "取消支付", mParam.money);

            }
        });
        // Reports the cancellation first, then picks the exit animation by orientation: a sideways
        // slide in landscape and a downward slide in portrait.
        view.findViewById(Ry.id.tysdkn_game_pay_cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.onPayReqFail(getActivity(), "取消支付", mParam.money);
                boolean land = AppUtils.isLand(getActivity());
                if (land) {
                    getActivity().overridePendingTransition(
                            Ry.anim.tysdkn_slide_out_to_left, Ry.anim.tysdkn_slide_out_to_right);
                } else {
                    getActivity().overridePendingTransition(
                            Ry.anim.tysdkn_slide_in_from_bottom_to_top, Ry.anim.tysdkn_slide_out_to_bottom);
                }
            }
        });
        mNo_land_view = view.findViewById(Ry.id.tysdkn_game_pay_bottom);
        mPrice = view.findViewById(Ry.id.tysdkn_game_pay_price);
        mCurrentZK = view.findViewById(Ry.id.tysdkn_game_pay_zk);
        tysdkn_layout_game_pay_zk = view.findViewById(Ry.id.tysdkn_layout_game_pay_zk);
        mNeedPay = view.findViewById(Ry.id.tysdkn_game_pay_pay);

        mNo_land_topay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toPay();
            }
        });
        AppUtils.setTextViewBackground(mNo_land_topay);
        // Hides the page until rates arrive, because setData and the channel rows need
        // tyGameRateData and TYAppService.rate.
        tysdkn_pb.setVisibility(View.VISIBLE);
        tysdkn_rl_pay_page.setVisibility(View.GONE);
        // The amount goes to the server as a string, and the response carries the channel list,
        // coupons, bonus_points and platform_discount_type.
        NetHandler.getRate("" + mParam.money, new NewNetCallBack<TYGameRateData>() {

            @Override
            public void onSuccess(TYGameRateData rateData) {
                tysdkn_pb.setVisibility(View.GONE);
                tysdkn_rl_pay_page.setVisibility(View.VISIBLE);
                if (rateData != null) {
                    //优惠券
                    doChargeChoose();
                    listDataBean = rateData.getCoupon();
                    tyGameRateData = rateData;
                    //支付方式列表
                    showPayMethodList(rateData.payway);
                    setData();
                    //适配器
                    adapter = new PayListAdapter(getActivity(), rateData.payway);
                    // Makes the first listed channel the default payWay, matching the row
                    // preselected by position 0.
                    payWay = rateData.payway.get(0);
                    // Stored so that every order request below can forward it to the server.
                    platform_discount_type = rateData.getPlatform_discount_type();
                    adapter.setOnclickListener(GamePayFragment.this);
                    tysdkn_pay_gridview.setAdapter(adapter);
                }
                if (tyGameRateData != null) {
                    // When the rate grants no points, the whole points row is hidden; otherwise it
                    // shows money times bonus_points, so 6.0 and 10 give 60.
                    if (tyGameRateData.getBonus_points() == 0) {
                        tysdkn_ll_game_pay_jf.setVisibility(View.GONE);
                    } else {
                        tysdkn_ll_game_pay_jf.setVisibility(View.VISIBLE);
                        int jifen = (int) (mParam.money * tyGameRateData.getBonus_points());
                        tysdkn_game_pay_jf.setText("可获得积分:" + jifen + "个");//积分
                    }

                    rateData.canZFB();
                    rateData.canWX();
                    rateData.canWFT();
                    rateData.canYB();
                    rateData.canNOW();
                    alipayh5 = rateData.canAlipayH5();
                }
            }

            // On failure only the progress bar is hidden and a toast shows the server message, or
            // "onFail null"; the payment page stays hidden.
            @Override
            public void onFail(OnetError onetError) {
                tysdkn_pb.setVisibility(View.GONE);
                if (onetError != null) {
                    String msg = onetError.getMsg();
                    show(msg);
                } else {
                    show("onFail null");
                }
            }
        });
    }


    /**
     * @param type 选择充值方式 1 支付宝 2 微信 3 宇币
     */
    void firstChoose(int type) {
        // Runs the same selection logic as a tap, through MyClick1 with a null view, so the coupon
        // checkbox is re-evaluated for the new type.
        clearStatue();
        new MyClick1(type).onClick(null);
    }

    /**
     * Central recomputation of the row list, the price labels and price itself. For example, with
     * payType 1, rate 0.9, money 100 and no coupon, 100 formats to "0100.00", which parses to
     * 100.0; 100.0 times 0.9 gives 90.0, so price is "90.00". With flag set and a coupon worth 10,
     * the sum is 90 without the rate.
     */
    void setData() {
        if (tyGameRateData != null) {
            // Rebuilds every channel row, which also resets payType and payWay from position
            // through initPay.
            showPayMethodList(tyGameRateData.payway);
        }
        Log.d(TAG, "setData()" + mParam.money);
        // Rounds half-up to two decimals, so 6.499 shows as ￥6.50.
        BigDecimal roundedMoney = new BigDecimal(mParam.money.doubleValue()).setScale(2, BigDecimal.ROUND_HALF_UP);
        mPrice.setText("￥" + roundedMoney.toString());
        if (payType != 3) {
            // The discount text is only updated for rates strictly between 0 and 1.
            if (TYAppService.rate > 0 && TYAppService.rate * 10 < 10) {
                double zk = new BigDecimal(TYAppService.rate * 10).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                mCurrentZK.setText(zk + "折");
                tysdkn_layout_game_pay_zk.setVisibility(View.GONE);
            }
            if (tyGameRateData != null && tyGameRateData.getBonus_points() > 0) {
                tysdkn_game_pay_jf.setVisibility(View.VISIBLE);
                tysdkn_game_pay_jf_dialog.setVisibility(View.VISIBLE);
            }
        } else if (payType == 3) {
            tysdkn_game_pay_jf.setVisibility(View.GONE);
            tysdkn_layout_game_pay_zk.setVisibility(View.GONE);
            tysdkn_game_pay_jf_dialog.setVisibility(View.GONE);
        }
        //折扣
        float mn = Float.valueOf(mParam.money + "");
        Log.w("TYYSDK", "mn : " + mn + "          payType : " + payType);
        if (payType == 3) { //宇币支付 不参与折扣
            tysdkn_layout_game_pay_zk.setVisibility(View.GONE);
            // The "0" prefix turns ".50" back into a parseable "0.50"; for amounts of 1 or more
            // the extra zero is harmless, because "06.00" parses as 6.0.
            Double money = Double.valueOf("0" + df.format(mn));
            Log.w("TYYSDK", "money : " + money);
            String mmoney = String.valueOf(money);
            BigDecimal setScale = new BigDecimal(mmoney).setScale(2, BigDecimal.ROUND_HALF_UP);
            if (isCondition() && checkFlag) {
                setScale = setScale.setScale(2, BigDecimal.ROUND_HALF_UP);
                Log.w("TYYSDK", "setScale  if11111 : " + setScale.toString());
            }
            // Any non-positive result is shown and charged as 0.00.
            if (Double.valueOf(setScale.toString()) <= 0) {
                setScale = new BigDecimal(0).setScale(2, BigDecimal.ROUND_HALF_UP);
                Log.w("TYYSDK", "setScale  if222222 : " + setScale.toString());
            }
            mNeedPay.setText(Html.fromHtml("<font color='#E6454A' size='14sp'>" + setScale.toString() + "元</font>"));
            price = setScale.toString();
        } else {
            // Math.max stops a coupon larger than the amount from going negative: money 5 with a
            // discount of 10 formats 0 as ".00", which becomes "0.00" and then 0.0.
            Double money = Double.valueOf("0" + df.format(Math.max(0, mn - discountValue)));
            Log.w("TYYSDK", "money : " + discountValue);
            String mmoney;
            // With a coupon applied, the rate is skipped; without one, the reduced amount is
            // multiplied by the rate, so 100 at rate 0.9 becomes 90.0 and then "90.00".
            if (flag) {
                mmoney = String.valueOf(money);
            } else {
                mmoney = String.valueOf(money * TYAppService.rate);
            }
            // When the rate is not positive, price and mNeedPay keep whatever they held before.
            if (TYAppService.rate > 0) {
                BigDecimal setScale = new BigDecimal(mmoney)
                        .setScale(2, BigDecimal.ROUND_HALF_UP);
                if (Double.valueOf(setScale.toString()) <= 0) {
                    setScale = new BigDecimal(0).setScale(2, BigDecimal.ROUND_HALF_UP);
                }
                mNeedPay.setText(Html.fromHtml("<font color='#E6454A' size='14sp'>" + setScale.toString() + "元</font>"));
                price = setScale.toString();
                Log.d(TAG, "setData()-->price" + price);
            }
        }

        // Runs after showPayMethodList, so this switch decides the final visibility of the coupon
        // selector: visible for types 1 and 2, hidden for 3, and left as the rows set it for 4.
        switch (payType) {
            case 1:
                tysdkn_tv_game_pay_change_discount.setVisibility(View.VISIBLE);
                setPayText("支付宝");
                break;
            case 2:
                tysdkn_tv_game_pay_change_discount.setVisibility(View.VISIBLE);
                setPayText("微信");
                break;
            case 3:
                tysdkn_tv_game_pay_change_discount.setVisibility(View.GONE);
                setPayText("宇币");
                break;
        }
        // The button always shows the latest price string.
        mNo_land_topay.setText("立即支付 ¥" + price);
    }

    /**
     * For the game-currency label it rewrites mNeedPay from price. Any other label only parses
     * price and computes a local value, so price must already hold a number when this runs.
     */
    @SuppressLint("SetTextI18n")
    private void setPayText(String s) {
        if (s.equals("宇币")) {
            mNeedPay.setText(Html.fromHtml("<font color='#E6454A' size='14sp'>" + price + "元</font>"));

        } else {
            Double money = Double.valueOf(df.format(Float.parseFloat(price) - discountValue));
            String price;
            if (money >= 1) {
                price = "<font color='#E6454A' size='14sp'>" + money + "元</font>";
            } else {
                price = "<font color='#E6454A' size='14sp'>0" + money + "元</font>";
            }
        }
    }

    /**
     * @param type 选择充值方式 1 支付宝 2 微信 3 宇币
     */
    void choosice(int type) {

        clearStatue();
        // Types 1 and 2 show the points text and the coupon selector, and the points row only when
        // bonus_points is positive. Type 3 hides all of them, and type 4 only sets payType and
        // shows the points text; setData then recomputes the price.
        switch (type) {
            case 1:
                tysdkn_game_pay_jf.setVisibility(View.VISIBLE);
                payType = 1;
                if (tyGameRateData != null && tyGameRateData.getBonus_points() > 0) {
                    tysdkn_ll_game_pay_jf.setVisibility(View.VISIBLE);
                } else {
                    tysdkn_ll_game_pay_jf.setVisibility(View.GONE);
                }
                tysdkn_recharge_icon_discount.setBackgroundResource(Ry.drawable.tysdkn_recharge_icon_discount);
                tysdkn_tv_game_pay_change_discount.setClickable(true);
                tysdkn_recharge_tv_discount.setVisibility(View.VISIBLE);
                tysdkn_tv_game_pay_change_discount.setVisibility(View.VISIBLE);
                break;
            case 2:
                tysdkn_game_pay_jf.setVisibility(View.VISIBLE);
                payType = 2;
                if (tyGameRateData != null && tyGameRateData.getBonus_points() > 0) {
                    tysdkn_ll_game_pay_jf.setVisibility(View.VISIBLE);
                } else {
                    tysdkn_ll_game_pay_jf.setVisibility(View.GONE);
                }
                tysdkn_recharge_icon_discount.setBackgroundResource(Ry.drawable.tysdkn_recharge_icon_discount);
                tysdkn_tv_game_pay_change_discount.setClickable(true);
                tysdkn_recharge_tv_discount.setVisibility(View.VISIBLE);
                tysdkn_tv_game_pay_change_discount.setVisibility(View.VISIBLE);
                break;
            case 3:
                payType = 3;
                tysdkn_game_pay_jf.setVisibility(View.INVISIBLE);
                tysdkn_ll_game_pay_jf.setVisibility(View.GONE);
                tysdkn_tv_game_pay_change_discount.setVisibility(View.GONE);
                break;
            case 4:
                tysdkn_game_pay_jf.setVisibility(View.VISIBLE);
                payType = 4;
                break;
        }
        if (payType == 3) {
        }
        setData();
    }

    /**
     * Has no body; firstChoose and choosice call it before changing payType.
     */
    void clearStatue() {
    }


    /**
     * The bottom bar with the pay button is shown only in portrait.
     */
    @Override
    void onScreenOrientationChange(boolean isLand) {
        if (isLand) {
            mNo_land_view.setVisibility(View.GONE);
        } else {
            mNo_land_view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Two-decimal amount string produced by setData, such as "90.00". It is sent as the charged
     * amount by every order call and parsed by toPay and setPayText; it is null until setData
     * first computes it.
     */
    private String price;//价钱

    /**
     * Exact channel key of the chosen row. It picks the sub-path inside goAlipay and goWxPay, and
     * goWxPay may replace it with SPAY_SMALL.
     */
    String payWay = "";

    /**
     * Adapter callback: pos is stored as payType unchanged, so setData and toPay assume the
     * adapter passes the same 1, 2 or 3 codes that initPay uses. Only setPayText runs here; price
     * is not recomputed.
     */
    @Override
    public void payType(String payType, int pos, String payWay) {
        this.payType = pos;
        this.payWay = payWay;
        setPayText(payType);
    }

    /**
     * Number of usable coupons counted by doChargeAuto; 0 makes handler message 2 grey out the
     * coupon selector.
     */
    private int max = 0;
    /**
     * Created without a Looper argument, so it posts to the thread that builds the fragment,
     * normally the main thread. Message 1 shows the coupon count and enables the selector, 2 greys
     * it out, 1000 stops the refresh spin, and 419 shows zero coupons and disables the selector.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    Log.e("TAG", max + "______1");
                    tysdkn_recharge_tv_cotent.setText(Html.fromHtml("有<font color='#F4340E'>" + " " + max + " " + "</font>" + "张优惠券可用"));
                    tysdkn_recharge_icon_discount.setBackgroundResource(Ry.drawable.tysdkn_recharge_icon_discount);
                    tysdkn_tv_game_pay_change_discount.setClickable(true);
                    break;
                case 2:
                    Log.e("TAG", max + "______2");
                    tysdkn_recharge_icon_discount.setBackgroundResource(Ry.drawable.tysdkn_recharge_icon_discount_unuse);
                    tysdkn_tv_game_pay_change_discount.setClickable(false);
                    break;
                case 1000:
                    objectAnimator.cancel();
                    break;
                case 419:
                    Log.e("TAG", max + "______419");
                    tysdkn_recharge_tv_cotent.setText(Html.fromHtml("有<font color='#F4340E'>" + " 0 " + "</font>" + "张优惠券可用"));
                    tysdkn_recharge_icon_discount.setBackgroundResource(Ry.drawable.tysdkn_recharge_icon_discount_unuse);
                    tysdkn_tv_game_pay_change_discount.setClickable(false);
                    break;
            }
        }
    };
    /**
     * Set by toPay just before each order: the chosen coupon's id when the box is checked,
     * otherwise 0.
     */
    int coupon_id;//优惠券id
    /**
     * Copied from the rate response and forwarded unchanged with every order.
     */
    private int platform_discount_type;//折扣类型

    /**
     * Carries a payment type code into choosice. onClick ignores its view argument, which lets
     * firstChoose call it directly with null.
     */
    private class MyClick1 implements View.OnClickListener {

        MyClick1(int type) {
            this.type = type;
        }

        int type;

        @Override
        public void onClick(View v) {
            choosice(type);
            // When the coupon qualifies, checking the box lets its listener set checkFlag and
            // recompute the price.
            if (isCondition()) {
                tysdkn_cb_choose_coupon.setChecked(true);
            } else {
                if (dataBean != null) {
                    // Type 4 coupons are left as they are, without the red warning, when the
                    // condition fails.
                    if (dataBean.getType() != 4) {
                        tysdkn_cb_choose_coupon.setChecked(false);
                        tysdkn_tv_use_coupon.setText(Html.fromHtml("<font color=#F4340E>" + "不满足使用条件" + "</font>"));
                    }
                }
            }
        }
    }

    /**
     * 支付宝支付结果
     */
    private Handler aliHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Message 1000 must carry the raw Alipay result string in obj for PayResult to parse;
            // any other message code is reported to the game as an interrupted payment.
            switch (msg.what) {
                case 1000:
                    PayResult payResult = new PayResult((String) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();// 判断resultStatus
                    // 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        AppUtils.onPayReqSuc(getActivity(), "支付成功", mParam.money);
                    } else {
                        // 8000 支付结果确认中，其他为支付失败
                        if (TextUtils.equals(resultStatus, "8000")) {

                            AppUtils.onPayReqFail(getActivity(), "支付结果确认中", mParam.money);

                        } else {
                            AppUtils.onPayReqFail(getActivity(), "支付失败", mParam.money);

                        }
                    }
                    break;
                default:
                    AppUtils.onPayReqFail(getActivity(), "支付取消或者支付过程供遇到的问题,中断了支付", mParam.money);
                    break;
            }
        }
    };

    private boolean alipayh5;

    /**
     * 支付宝支付
     */
    private void goAlipay() {
        // When the rate response asks for the app payment instead, a dialog with noalipay_text is
        // shown and no order is sent.
        if (tyGameRateData.canGoAppAlipay()) {
            Dialogs.toAppPayDialog(getActivity(), 1, TYAppService.sNewInitSdkBean.noalipay_text);
        } else {
            final FragmentActivity act = getActivity();
            if (act == null) {
                Log.e(TAG, "goalipay act is null");
            }
            if (alipayh5) {
            }

            // The progress dialog opens before the request, and dismissDialog closes it on the H5
            // path.
            showDialog();
            Log.d(TAG, "price==" + price + "discountValue==" + discountValue);
            Double val = Double.valueOf(df.format(Float.parseFloat(price) - discountValue));
            String s;
            if (val >= 1) {
                s = val + "";
            } else {
                s = "0" + df.format(Float.parseFloat(price) - discountValue);
            }
            Log.w("TYYSDK", "payway : " + payWay);
            Log.w("TYYSDK", "TYGameRateData : " + platform_discount_type);

            // The order carries both the original money and the already discounted price, plus
            // coupon_id and platform_discount_type. aliHandler receives the SDK result for the app
            // path, while the callback below handles the channels that return a URI.
            NetHandler.Alipay(act, mParam.roleid,
                    mParam.money, price, mParam.productname,
                    mParam.productdesc, mParam.remark,
                    mParam.serverid, mParam.attach, payWay,coupon_id,platform_discount_type, aliHandler, new NetCallBack() {
                        @Override
                        public <T> void onInitSuccess(T result) {
                            Log.w("TYYSDK", "onInitSuccess : " + result);
                            //H5支付
                            if (payWay.equals(ALIPAYH5)) {
                                dismissDialog();
                                if (AppUtils.checkAliPayInstalled(getActivity())) {
                                    try {
                                        Log.w("TYYSDK", "startActivity : " + result);
                                        getActivity().startActivity(new Intent(Intent.ACTION_VIEW,
                                                Uri.parse((String) result)));
                                        TYEvent.getDefault().post(new FinishSDkEvent());

                                    } catch (Exception e) {

                                    }
                                } else {
                                    AppUtils.show(getActivity(), "您未安装支付宝客户端！");
                                }
                            } else if (payWay.equals(Z_PAY_ALI_PAY)) {
                                Uri uri = Uri.parse((String) result);
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                startActivity(intent);


                                // After ten seconds the game is told the result is still being
                                // confirmed, because the outcome arrives outside this screen.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        AppUtils.onPayReqFail(getActivity(), "支付结果确认中", mParam.money);
                                        Log.w("TYYSDK", " zfb pay handed out");
                                    }
                                }, 10 * 1000);
                                TYEvent.getDefault().post(new FinishSDkEvent());
                            }
                        }

                        @Override
                        public <T> void onInitFail(T result) {
                            // A non-null failure result is cast to ErrorMsg, and its msg is shown
                            // as a toast and forwarded to the game.
                            if (result != null) {
                                ErrorMsg msg = (ErrorMsg) result;
                                String mmsg = msg.msg;
                                show(mmsg);
                                AppUtils.onPayReqFail(getActivity(), mmsg, mParam.money);
                            } else {
                                AppUtils.onPayReqFail(getActivity(), null, mParam.money);
                            }
                        }
                    });
        }
    }

    /**
     * The single progress dialog: showDialog replaces it, and dismissDialog and onDestroyView
     * close it.
     */
    private AlertDialog show;

    private void dismissDialog() {
        if (show != null && show.isShowing()) {
            show.dismiss();
        }
    }

    /**
     * Official WeChat path: the returned officialweixinconfig URL is opened, the SDK screens are
     * closed, and ten seconds later the payment is reported as being confirmed.
     */
    private void goWXPay() {
        if (getActivity() != null) {
            final AlertDialog alertDialog = showDialog();
            NetHandler.WXPay(getActivity(), mParam.roleid,
                    mParam.money, price, mParam.productname,
                    mParam.productdesc, mParam.remark,
                    mParam.serverid, mParam.attach,coupon_id,platform_discount_type,new NewNetCallBack<WXGFBean>() {
                        @Override
                        public void onSuccess(WXGFBean wxBean) {
                            alertDialog.dismiss();
                            String url = wxBean.officialweixinconfig;
                            Uri uri = Uri.parse(url);
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(intent);
                            TYEvent.getDefault().post(new FinishSDkEvent());
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    AppUtils.onPayReqFail(getActivity(), "支付结果确认中", mParam.money);
                                }
                            }, 10 * 1000);
                        }

                        @Override
                        public void onFail(OnetError onetError) {
                            // On failure the server message is shown and the progress dialog
                            // closed; nothing is reported to the game here.
                            show(onetError.getMsg());
                            Log.w("TYYSDK", "onFail");
                            alertDialog.dismiss();
                        }
                    });
        }
    }

    /**
     * Checks run in this order: a WeChat client must be installed, a server flag may redirect to
     * app payment, then the official path runs if canWX allows it. Otherwise the order goes
     * through NetHandler.WFTpay, whose result type depends on payWay and nowPAY.
     */
    private void goWxPay() {
        if (getActivity() != null) {


            if (!AppUtils.isWeixinAvailible(getActivity())) {
                show("没有安装微信!");
            } else if (tyGameRateData.canGoAppWechat()) {
                Dialogs.toAppPayDialog(getActivity(), 2, TYAppService.sNewInitSdkBean.nowechat_text);
            } else {
                //微信小程序支付
                if (tyGameRateData.getPayway().contains(GamePayFragment.SPAY_SMALL)) {
                    payWay = GamePayFragment.SPAY_SMALL;
                }
                Log.w("TYYSDK", "tyGameRateData.canWX() : " + tyGameRateData.canWX());
                if (tyGameRateData.canWX()) {
                    goWXPay();
                } else {
                    // With nowPAY set, no progress dialog is shown, because the ipaynow plugin
                    // presents its own screen.
                    if (!nowPAY) {
                        showDialog();
                    }
                    Double val = Double.valueOf(df.format(Float.parseFloat(price) - discountValue));
                    String s;
                    if (val > 1) {
                        s = val + "";
                    } else {
                        s = "0" + df.format(Float.parseFloat(price) - discountValue);
                    }
                    NetHandler.WFTpay(getActivity(), mParam.roleid, mParam.money,
                            price, coupon_id,mParam.productname, mParam.productdesc,
                            mParam.remark, mParam.serverid, mParam.attach,
                            payWay, platform_discount_type,new NetCallBack() {

                                @Override
                                public <T> void onInitSuccess(T result) {
                                    Log.w("TYYSDK", "result : " + result);
                                    if (result != null) {

                                        if (payWay != null) {
                                            // Fills a swiftfintech RequestMsg from the
                                            // mini-program config and hands it to PayPlugin. The
                                            // early return skips the delayed "confirming" report
                                            // used by the WFT H5 path.
                                            if (payWay.equals(GamePayFragment.SPAY_SMALL)) {
                                                SpaySmallBean param = (SpaySmallBean) result;
                                                //取得一个微信支付请求对象
                                                RequestMsg msg = new RequestMsg();
                                                //给请求对象设置对应参数
                                                msg.setTokenId(param.getSpayconfig().getToken_id());
                                                //微信公众号appId
                                                msg.setAppId(param.getSpayconfig().getWx_app_id());
                                                //微信小程序原始ID
                                                msg.setMiniProgramId(param.getSpayconfig().getWx_mini_id());
                                                //选择微信小程序类型
                                                msg.setMiniProgramType(param.getSpayconfig().getWx_mini_type());
                                                //微信小程序支付
                                                msg.setTradeType(MainApplication.PAY_MINI_PROGRAM);
                                                PayPlugin.unifiedH5Pay(getActivity(), msg);
                                                return;
                                            }
                                        }
                                        // The zpayconfig URL arrives percent-encoded, so "a%2Fb"
                                        // becomes "a/b" before it is opened with ACTION_VIEW.
                                        if (!TextUtils.isEmpty(payWay) && payWay.equals(GamePayFragment.Z_PAY_WEI_XIN)) {
                                            try {
                                                ZYFPayBean zyfPayBean = (ZYFPayBean) result;
                                                Intent weixin = new Intent();
                                                weixin.setAction(Intent.ACTION_VIEW);
                                                Log.w("TYYSDK", "zyfPayBean.zpayconfig.url : " + zyfPayBean.zpayconfig.url);
                                                //解码URL
                                                String url = URLDecoder.decode(zyfPayBean.zpayconfig.url, "UTF-8");
                                                Uri content_url = Uri.parse(url);
                                                weixin.setData(content_url);
                                                startActivity(weixin);
                                                TYEvent.getDefault().post(new FinishSDkEvent());
                                            } catch (UnsupportedEncodingException e) {
                                                e.printStackTrace();
                                            }
                                        } else {
                                            // The ipaynow branch passes pay_info to the plugin; an
                                            // empty pay_info, or a plugin that was never set,
                                            // leaves this branch without starting a payment.
                                            if (nowPAY) {
                                                WFTData data = (WFTData) result;
                                                if (data == null) {
                                                    return;
                                                }
                                                String pay_info = data.getPay_info();


                                                if (!TextUtils.isEmpty(pay_info)) {
                                                    if (mIpaynowplugin != null) {

                                                        // Posting to the main looper makes the plugin setup
                                                        // run on the UI thread, whatever thread delivers
                                                        // onInitSuccess.
                                                        Handler handler = new Handler(Looper.getMainLooper());
                                                        handler.post(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                mIpaynowplugin.setCallResultReceiver(new ReceivePayResult() {
                                                                    @Override
                                                                    public void onIpaynowTransResult(ResponseParams responseParams) {
                                                                        String respCode = responseParams.respCode;
                                                                        String errorCode = responseParams.errorCode;
                                                                        String errorMsg = responseParams.respMsg;
                                                                        StringBuilder temp = new StringBuilder();
                                                                        // Builds the text sent to the game: "01" adds the
                                                                        // error code and reason, "03" adds the reason, and
                                                                        // any unlisted code is echoed together with its
                                                                        // message.
                                                                        if (respCode.equals("00")) {
                                                                            temp.append("交易状态:成功");
                                                                        } else if (respCode.equals("02")) {
                                                                            temp.append("交易状态:取消");
                                                                        } else if (respCode.equals("01")) {
                                                                            temp.append("交易状态:失败").append("\n")
                                                                                    .append("错误码:").append(errorCode).append("原因:" + errorMsg);
                                                                        } else if (respCode.equals("03")) {
                                                                            temp.append("交易状态:未知").append("\n").append("原因:" + errorMsg);
                                                                        } else {
                                                                            // 其他状态
                                                                            temp.append("respCode=")
                                                                                    .append(respCode).append("\n")
                                                                                    .append("respMsg=")
                                                                                    .append(errorMsg);
                                                                        }
                                                                        // 00 为支付成功，其他状态均按失败处理
                                                                        if (respCode.equals("00")) {
                                                                            AppUtils.onPayReqSuc(getActivity(), "支付成功", mParam.money);
                                                                        } else {
                                                                            AppUtils.onPayReqFail(getActivity(), temp.toString(), mParam.money);
                                                                        }


                                                                    }
                                                                }).pay(pay_info);
                                                            }


                                                        });


                                                    }
                                                }
                                            } else if (result != null) {
                                                // WFT H5 path: the order's amount, token and order
                                                // number go into a WAP-type RequestMsg, and
                                                // WFTPayEvent announces the payment amount.
                                                WFTData data = (WFTData) result;
                                                RequestMsg msg = new RequestMsg();
                                                msg.setMoney(Double.valueOf(data.getPayamount()));
                                                msg.setTokenId(data.getToken_id());
                                                msg.setOutTradeNo(data.getOrder_no());
                                                //微信H5支付
                                                msg.setTradeType(MainApplication.PAY_WX_WAP);
                                                PayPlugin.unifiedH5Pay(getActivity(), msg);
                                                TYEvent.getDefault().post(new WFTPayEvent(mParam.money));
                                            }
                                            // This delayed report applies to the WFT H5 path only;
                                            // the ipaynow receiver reports its own result.
                                            if (!nowPAY) {
                                                new Handler().postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        Log.w("TYYSDK", " wx pay handed out");
                                                        AppUtils.onPayReqFail(getActivity(), "支付结果确认中", mParam.money);
                                                    }
                                                }, 10 * 1000);
                                            }

                                        }

                                    }

                                }

                                @Override
                                public <T> void onInitFail(T result) {
                                    // A failure result is cast to ErrorMsg and its message
                                    // forwarded; a null result is reported with a null message.
                                    if (result != null) {
                                        ErrorMsg msg = (ErrorMsg) result;
                                        String mmsg = msg.msg;
                                        AppUtils.onPayReqFail(getActivity(), mmsg, mParam.money);
                                    } else {
                                        AppUtils.onPayReqFail(getActivity(), null, mParam.money);
                                    }
                                }
                            }, nowPAY);
                }
            }

        }


    }

    /**
     * 宇币支付
     */
    private void payYXB() {
        // When pay_pwd_free is 0, a password dialog collects the password, or posts
        // ForgetPassEvent, before yuePay runs. Any other value pays immediately with an empty
        // password.
        if (getActivity() != null) {
            if (TYAppService.pay_pwd_free == 0) {
                Dialogs.showTYPayPassDialog(getActivity(), "" + mParam.money, true, new PayPassCallBack() {
                    @Override
                    public void pay(String pass) {
                        showDialog();
                        yuePay(pass);
                    }

                    @Override
                    public void forget() {
                        TYEvent.getDefault().post(new ForgetPassEvent());
                    }

                    @Override
                    public void close() {
                        dismissDialog();
                    }
                });
            } else {
                showDialog();
                yuePay("");
            }
        }
    }

    /**
     * Pays from the game-currency balance. Both outcomes close the dialog and refresh the account
     * balance; success also sends the password-free setting with the password used.
     */
    private void yuePay(final String pass) {
        NetHandler.TYBPay(getActivity(), mParam.roleid,
                mParam.money, price, mParam.productname,
                mParam.productdesc, mParam.remark,
                mParam.serverid, mParam.attach, pass,coupon_id,platform_discount_type, new NetCallBack() {


                    @Override
                    public <T> void onInitSuccess(T result) {
                        dismissDialog();
                        NetHandler.getPayPasswordFree(TYAppService.pay_pwd_free + "", pass, null);
                        NetHandler.getpayaccount(null);
                        AppUtils.onPayReqSuc(getActivity(), "支付成功", mParam.money);
                    }

                    @Override
                    public <T> void onInitFail(T result) {
                        dismissDialog();
                        NetHandler.getpayaccount(null);//重新查询账号余额
                        ErrorMsg error = (ErrorMsg) result;
                        AppUtils.onPayReqFail(getActivity(), "支付失败" + error.msg, mParam.money);
                    }
                });

    }

    /**
     * Fixes coupon_id first, so it matches the checkbox at the moment of paying. A zero price
     * always goes through the game-currency path, whatever channel is selected: a coupon worth 10
     * on a money of 5 yields "0.00" and calls payYXB. A payType of 4, or any other value, does
     * nothing.
     */
    private void toPay() {

        if(dataBean != null && tysdkn_cb_choose_coupon.isChecked()){
            coupon_id = dataBean.getId();
        }else{
            coupon_id = 0;
        }
        if (Double.valueOf(price) == 0) {
            payYXB();
        } else {
            Log.w("TYYSDK", "payType : " + payType);
            switch (payType) {
                case 1:
                    goAlipay();
                    break;
                case 2:
                    goWxPay();
                    break;
                case 3:
                    payYXB();
                    break;
            }
        }
    }


    /**
     * Closes any dialog already showing before opening a new "支付中..." dialog, so at most one
     * exists. The return value lets goWXPay dismiss the one it opened.
     */
    public AlertDialog showDialog() {
        if (show != null && show.isShowing()) {
            show.dismiss();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("支付中...");
        show = builder.show();
        return show;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closing the dialog here keeps it from outliving the fragment's view.
        if (show != null) {
            show.dismiss();
        }
    }

    /**
     * 统计可用优惠券数量
     *
     * @param auto 优惠券列表
     */
    private void doChargeAuto(MyCouponListBean auto) {
        // Runs setData first so that price holds a number before it is parsed below.
        setData();
        if (auto != null && auto.getData().size() > 0) {
            Log.e("TAG", auto.toString());
            List<MyCouponListBean.DataBean> userForBean = new ArrayList<>();
            Log.d(TAG, price + "==price");
            Float newPrice = Float.parseFloat(price);
            Log.d(TAG, newPrice + "==newPrice");
            // A coupon counts as usable when its condition is at most the money and it is type 6,
            // type 4, or type 1 while TYRCode.scene is 1. With money 30, coupons of type 6 with
            // condition 20, type 6 with condition 50 and type 1 with condition 10 at scene 0 add 1
            // to max.
            for (MyCouponListBean.DataBean couponDataBean : auto.getData()) {
                if (Float.parseFloat(couponDataBean.getCondition()) <= mParam.money) {
                    if (couponDataBean.getType() == 6) {
                        userForBean.add(couponDataBean);
                        max++;
                    } else if (couponDataBean.getType() == 1 && TYRCode.scene == 1) {
                        userForBean.add(couponDataBean);
                        max++;
                    } else if (couponDataBean.getType() == 4) {
                        userForBean.add(couponDataBean);
                        max++;
                    }
                }
            }
            Log.d(TAG, newPrice + "==max : " + max);
            // Message 1 shows the count, and when it is zero message 2 follows and disables the
            // selector; a null or empty list goes straight to message 419.
            handler.sendEmptyMessage(1);
            if (max == 0) {
                handler.sendEmptyMessage(2);
            }
        } else {
            handler.sendEmptyMessage(419);
        }
    }


    /**
     * 获取优惠券列表
     */
    private void doChargeChoose() {
        String token;
        // Prefers the session token held by TYAppService and falls back to TRCore.tianyuyou_token
        // when that is empty.
        if (!TextUtils.isEmpty(TYAppService.token)) {
            token = TYAppService.token;
        } else {
            token = TRCore.tianyuyou_token;
        }

        NetHandler.getMyCouponList(token, TYAppService.appid, 1, new NewNetCallBack<MyCouponListBean>() {
            @Override
            public void onSuccess(MyCouponListBean myCouponListBean) {
                Log.e("TAG", myCouponListBean.toString());
                doChargeAuto(myCouponListBean);
            }

            @Override
            public void onFail(OnetError onetError) {
                // A failed coupon request is only logged, so the coupon summary keeps its layout
                // default.
                Log.e("TAG", onetError.toString());
            }
        });
    }

    /**
     * Rebuilds the channel rows from scratch; setData calls it on every recomputation, so row
     * state must come from position and flag rather than from old views. initPay runs first, so
     * payType and payWay follow position even before any tap.
     */
    public void showPayMethodList(final List<String> payWay) {
        tysdkn_rg_pay_list_layout.removeAllViews();
        initPay(payWay, position);
        final List<View> views = new ArrayList<>();
        if (payWay != null && payWay.size() > 0) {
            for (int i = 0; i < payWay.size(); i++) {
                String payMethod = payWay.get(i);
                View view = View.inflate(getContext(), Ry.layout.tysdkn_game_pay_item, null);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                // Each row gets a 50-pixel top margin.
                layoutParams.setMargins(0, 50, 0, 0);
                ImageView gamePayIcon = view.findViewById(Ry.id.tysdkn_game_pay_icon);
                TextView gamePayName = view.findViewById(Ry.id.tysdkn_game_pay_name);
                TextView gamePayDiscount = view.findViewById(Ry.id.tysdkn_game_pay_discount);
                final ImageView gamePaySelect = view.findViewById(Ry.id.tysdkn_game_pay_select);
                showItemPayMethod(payMethod, gamePayIcon, gamePayName);
                view.setTag(i);
                views.add(view);
                tysdkn_rg_pay_list_layout.addView(view, layoutParams);
                // The rate label appears only for non-GAMEPAY rows when the rate is positive and
                // not 1, rounded half-up to tenths: a rate of 0.9 shows "9.0折". While a coupon is
                // applied, flag hides it.
                if (TYAppService.rate > 0 && (!GAMEPAY.equals(payMethod) && TYAppService.rate != 1)) {
                    gamePayDiscount.setVisibility(View.VISIBLE);
                    BigDecimal zk = new BigDecimal(TYAppService.rate * 10).
                            setScale(1, BigDecimal.ROUND_HALF_UP);
                    gamePayDiscount.setText(zk.toString() + "折");
                } else {
                    gamePayDiscount.setVisibility(View.GONE);
                }
                if (flag) {
                    gamePayDiscount.setVisibility(View.GONE);
                }
                if (position == i) {
                    gamePaySelect.setBackgroundResource(Ry.drawable.tysdk_pay_method_select);
                }
                // The coupon selector visibility is set row by row, so after the loop it reflects
                // the last entry until setData's switch sets it again.
                if (GAMEPAY.equals(payMethod)) { //宇币支付不参与券和折扣计算
                    tysdkn_tv_game_pay_change_discount.setVisibility(View.GONE);
                } else {
                    tysdkn_tv_game_pay_change_discount.setVisibility(View.VISIBLE);
                }
                // A tap moves the highlight to the tapped row, records it in position and
                // re-derives payType and payWay through initPay; the remaining rows get the
                // unselected background.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        for (int j = 0; j < payWay.size(); j++) {
                            View view = views.get(j);
                            TextView gamePayDiscount = view.findViewById(Ry.id.tysdkn_game_pay_discount);
                            if (j == (int) v.getTag()) {
                                position = j;
                                view.findViewById(Ry.id.tysdkn_game_pay_select).
                                        setBackgroundResource(Ry.drawable.tysdk_pay_method_select);
                                initPay(payWay, j);
                                if (flag) {
                                    gamePayDiscount.setVisibility(View.GONE);
                                    tysdkn_tv_game_pay_change_discount.setVisibility(View.VISIBLE);
                                    if (GAMEPAY.equals(payMethod)) { //宇币支付不参与券和折扣计算
                                        tysdkn_tv_game_pay_change_discount.setVisibility(View.GONE);
                                    } else {
                                        tysdkn_tv_game_pay_change_discount.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    if (TYAppService.rate > 0 && !GAMEPAY.equals(payMethod)) {
                                        tysdkn_tv_game_pay_change_discount.setVisibility(View.VISIBLE);
                                        gamePayDiscount.setVisibility(View.VISIBLE);
                                        // Unlike the label set when the row is built, this one is
                                        // not rounded.
                                        gamePayDiscount.setText(TYAppService.rate * 10 + "折");
                                    } else {
                                        gamePayDiscount.setVisibility(View.GONE);
                                        tysdkn_tv_game_pay_change_discount.setVisibility(View.GONE);
                                    }
                                }
                                // The selector is hidden before setData runs; setData's rebuild
                                // and payType switch then decide its final state.
                                tysdkn_tv_game_pay_change_discount.setVisibility(View.GONE);

                                // This rebuilds all rows from position, so the highlight set above
                                // survives only through position.
                                setData();
                            } else {
                                view.findViewById(Ry.id.tysdkn_game_pay_select).
                                        setBackgroundResource(Ry.drawable.tysdkn_game_pay_unselect_background);
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Maps a channel key to its icon and label: the three Alipay keys share the first entry, the
     * six WeChat keys the second, and GAMEPAY the third. An unknown key gets a null drawable and
     * null text. It returns the same icon view it was given.
     */
    public ImageView showItemPayMethod(String payMethod, ImageView gamePayIcon, TextView gamePayName) {
        String[] payMethodText =
                new String[]{
                        "支付宝支付",
                        "微信支付",
                        "宇币支付"};
        int[] payIcon = new int[]{
                Ry.drawable.tysdkn_alipay_icon,
                Ry.drawable.tysdkn_wechat_icon_new,
                Ry.drawable.tysdkn_yubi_icon
        };
        Drawable top = null;
        String payMethodString = null;
        if (GamePayFragment.ALIPAY.equals(payMethod) ||
                GamePayFragment.ALIPAYH5.equals(payMethod)
                || GamePayFragment.Z_PAY_ALI_PAY.equals(payMethod)) {
            top = getResources().getDrawable(payIcon[0]);
            payMethodString = payMethodText[0];
        } else if (GamePayFragment.NOWWEIXIN.equals(payMethod) ||
                GamePayFragment.WEIXIN.equals(payMethod) ||
                GamePayFragment.OFFWEIXIN.equals(payMethod) ||
                GamePayFragment.SPAY_SMALL.equals(payMethod) ||
                FU_IOU_SMALL.equals(payMethod) ||
                GamePayFragment.Z_PAY_WEI_XIN.equals(payMethod)) {
            top = getResources().getDrawable(payIcon[1]);
            payMethodString = payMethodText[1];
        } else if (GamePayFragment.GAMEPAY.equals(payMethod)) {
            top = getResources().getDrawable(payIcon[2]);
            payMethodString = payMethodText[2];
        }
        gamePayIcon.setBackgroundDrawable(top);
        gamePayName.setText(payMethodString);
        return gamePayIcon;
    }

    /**
     * index is 1-based, so 1 selects element 0. All markers are hidden and only the chosen one is
     * shown, then payType follows the same key mapping as initPay; an unknown key keeps the
     * previous payType. setData then recomputes the price.
     */
    public void switchPayMethod(int index, List<ImageView> ivSelectList, List<String> payWayList) {
        for (int i = 0; i < ivSelectList.size(); i++) {
            ivSelectList.get(i).setVisibility(View.INVISIBLE);
        }
        index--;
        ivSelectList.get(index).setVisibility(View.VISIBLE);
        String payMethod = payWayList.get(index);
        if (GamePayFragment.ALIPAY.equals(payMethod) ||
                GamePayFragment.ALIPAYH5.equals(payMethod) ||
                GamePayFragment.Z_PAY_ALI_PAY.equals(payMethod)) {
            payType = 1;
        } else if (GamePayFragment.NOWWEIXIN.equals(payMethod) ||
                GamePayFragment.WEIXIN.equals(payMethod) ||
                GamePayFragment.OFFWEIXIN.equals(payMethod) ||
                GamePayFragment.SPAY_SMALL.equals(payMethod) ||
                GamePayFragment.FU_IOU_SMALL.equals(payMethod) ||
                GamePayFragment.Z_PAY_WEI_XIN.equals(payMethod)) {
            payType = 2;
        } else if (GamePayFragment.GAMEPAY.equals(payMethod)) {
            payType = 3;
        }
        payWay = payMethod;
        setData();
        return;
    }

    /**
     * Same key-to-payType mapping as switchPayMethod, but without touching any view or recomputing
     * the price. currentPosition must be a valid index; payWay is set even for unknown keys, which
     * leave payType unchanged.
     */
    public void initPay(List<String> payWayList, int currentPosition) {
        String payMethod = payWayList.get(currentPosition);
        if (GamePayFragment.ALIPAY.equals(payMethod) ||
                GamePayFragment.ALIPAYH5.equals(payMethod) ||
                GamePayFragment.Z_PAY_ALI_PAY.equals(payMethod)) {
            payType = 1;
        } else if (GamePayFragment.NOWWEIXIN.equals(payMethod) ||
                GamePayFragment.WEIXIN.equals(payMethod) ||
                GamePayFragment.OFFWEIXIN.equals(payMethod) ||
                GamePayFragment.SPAY_SMALL.equals(payMethod) ||
                FU_IOU_SMALL.equals(payMethod) ||
                GamePayFragment.Z_PAY_WEI_XIN.equals(payMethod)) {
            payType = 2;
        } else if (GamePayFragment.GAMEPAY.equals(payMethod)) {
            payType = 3;
        }
        payWay = payMethod;
        return;
    }
}
