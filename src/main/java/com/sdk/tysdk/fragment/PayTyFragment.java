/*
 * Runs a top-up page: a row of price tiles, a free amount field, a coupon picker and a list of pay
 * methods, and sends the order to the chosen channel. getPayDiscount loads a GamePayDiscount whose
 * type (0 to 3) decides how a tile's price, coupon and requestRate are worked out; every view
 * handler reads that object, so it must arrive first. Tile clicks and typing both feed clearStatus
 * or computeFinalPrice, which set pay_price and discountPrice, and setText turns them and the
 * chosen coupon into real_pay_price and the pay button text. Coupon choices arrive through the two
 * onEvent handlers and are kept per tile in priceToCoupons. toPay reads pay_type and payway to
 * route real_pay_price, coupon_id and requestRate to the Alipay, balance or WeChat path.
 */
package com.sdk.tysdk.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ipaynow.plugin.api.IpaynowPlugin;
import com.ipaynow.plugin.manager.route.dto.ResponseParams;
import com.ipaynow.plugin.manager.route.impl.ReceivePayResult;
import com.sdk.tysdk.TYEvent.Subscribe;
import com.sdk.tysdk.TYEvent.TYEvent;
import com.sdk.tysdk.TYEvent.ThreadMode;
import com.sdk.tysdk.adapter.PayListAdapter;
import com.sdk.tysdk.bean.GamePayDiscount;
import com.sdk.tysdk.bean.MyCouponListBean;
import com.sdk.tysdk.bean.NewInitSdkBean;
import com.sdk.tysdk.bean.OnetError;
import com.sdk.tysdk.bean.TYGameRateData;
import com.sdk.tysdk.bean.WFTData;
import com.sdk.tysdk.bean.WXGFBean;
import com.sdk.tysdk.bean.ZYFPayBean;
import com.sdk.tysdk.event.FinishSDkEvent;
import com.sdk.tysdk.event.ForgetPassEvent;
import com.sdk.tysdk.event.MyCouponEvent;
import com.sdk.tysdk.event.NewWebEvent;
import com.sdk.tysdk.event.NoSelectEvent;
import com.sdk.tysdk.event.UpdateMineEvent;
import com.sdk.tysdk.event.WFTPayEvent;
import com.sdk.tysdk.handle.NetHandler;
import com.sdk.tysdk.interfaces.NetCallBack;
import com.sdk.tysdk.interfaces.NewNetCallBack;
import com.sdk.tysdk.interfaces.OnFragJumpListener;
import com.sdk.tysdk.interfaces.PayPassCallBack;
import com.sdk.tysdk.ui.TYAppService;
import com.sdk.tysdk.utils.AppUtils;
import com.sdk.tysdk.utils.DateUtils;
import com.sdk.tysdk.utils.Dialogs;
import com.sdk.tysdk.utils.DimensionUtil;
import com.sdk.tysdk.utils.PayResult;
import com.sdk.tysdk.utils.Ry;
import com.swiftfintech.pay.MainApplication;
import com.swiftfintech.pay.activity.PayPlugin;
import com.swiftfintech.pay.bean.RequestMsg;
import com.tygrm.sdk.constan.TYRCode;

import java.math.BigDecimal;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The only constructor takes the jump listener, which the ValidFragment lint check flags; the
 * annotation silences that check.
 */
@SuppressLint("ValidFragment")
public class PayTyFragment extends NewBaseF implements com.sdk.tysdk.adapter.PayListAdapter.IPayType {

    /**
     * Set true by the NoSelectEvent handler and false by the MyCouponEvent handler.
     */
    private boolean isNotSelectCoupon;
    /**
     * Built in getPayWay from the server's pay way list; its can* checks pick the channel branch
     * in toPay and goWxPay, so those paths need getPayWay to have run.
     */
    private TYGameRateData tyGameRateData;
    /**
     * True while a coupon is applied to the price; while it holds, notifyMoney and doChargeChoose
     * leave the coupon label showing the coupon instead of the usable count.
     */
    private boolean isSelectDiscount = false;
    public static final String TAG = PayTyFragment.class.getSimpleName();
    //真实支付金额
    private double real_pay_price;
    /**
     * Display label of the chosen method; it selects the branch in toPay and starts the pay button
     * text, so it should be set before setText runs.
     */
    private String pay_type = "";
    //自己选择的价格
    private String pay_price = "";


    /**
     * Coupon id sent with the order, 0 meaning none; toPay sets it from dataBean only while
     * isCondition holds, and yueZF clears it after a failed balance payment.
     */
    private int coupon_id = 0;


    /**
     * Amount that coupon conditions are measured against in isCondition, notifyMoney and
     * doChargeChoose. For tiles it is often the tier's remain rather than what is charged: a type
     * 1 tier with remain 100 and amount 90 lets a coupon with condition 100 apply.
     */
    String discountPrice = "0";
    private CheckBox tysdkn_cb_choose_yb_coupon;
    private TextView tysdkn_tv_selected_discount,tysdkn_recharge_tv_ybi_discount;
    private RelativeLayout tysdkn_tv_change_discount;
    /**
     * True once selData has shown a coupon; the NoSelectEvent handler clears it.
     */
    private boolean isSelectDiscountValue;
    /**
     * Index of the selected tile; key into priceToCoupons and the tier that the text watcher and
     * both coupon handlers pass to clearStatus.
     */
    private int mPosition;
    private LinearLayout tysdkn_ll_yubi_package_list_id ;
    private LinearLayout tysdkn_layout_alert_id ;
    private RadioGroup tysdkn_pay_radiogroup;
    private HorizontalScrollView tysdkn_pay_scrollview;
    private GridView tysdkn_pay_float_gridview;
    /**
     * Written by Myclick with the tier index it was built for; being static, it is shared by every
     * instance.
     */
    private static int type;
    private LinearLayout tysdkn_ll_wx;
    private RelativeLayout tysdkn_recharge_wx;
    private ImageView tysdkn_recharge_yubi_ali_img;
    private ImageView tysdkn_recharge_yubi_yue_img;
    private ImageView tysdkn_recharge_wx_img;
    private ProgressBar tysdkn_progressbar;
    private LinearLayout tysdkn_ll_visible;
    private TextView tysdkn_recharge_ybi_tv_cotent;

    /**
     * Server code of the chosen pay way, such as alipayh5 or z_pay_ali_pay as compared in toPay;
     * sent with each order and set by getPayWay, payType and switchPayMethod.
     */
    private String payway = "";
    private String payType;


    private EditText mInput_et;

    /**
     * Server answer from getPayDiscount with the offer type, tiers, coupons, balances and pay
     * ways; null until that call succeeds.
     */
    GamePayDiscount mGamePayDiscount;

    private String payWay = "";

    /**
     * Coupon chosen for each tile index. For type 0 a bean with id 0 marks an explicit no-coupon
     * choice, because a missing key makes getCouponBean pick a coupon itself; types 1 to 3 simply
     * drop the key.
     */
    Map<Integer, MyCouponListBean.DataBean> priceToCoupons = new HashMap<>();
    /**
     * Price multiplier sent with every order, usually a tier's discount over 100: discount 90
     * gives 0.9, while 1 charges the full price.
     */
    double requestRate = 1;//请求服务器的得到的
    private ImageView tysdkn_recharge_ybi_icon_discount;
    private boolean isSelectCoupon;
    private TextView tysdkn_tv_cz_history;
    private TextView tysdkn_pay_discount;

    /**
     * Handed to NetHandler.aliPayTYB for the app payment result. Only what 1000 carries a result
     * string, parsed by PayResult: status 9000 counts as paid and posts UpdateMineEvent so
     * subscribers reload, 8000 as still being confirmed, anything else as failed. Any other what
     * is shown as cancelled or interrupted.
     */
    @SuppressLint("HandlerLeak")
    private Handler aliHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1000:
                    PayResult payResult = new PayResult((String) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    if (TextUtils.equals(resultStatus, "9000")) {
                        show("支付成功");
                        TYEvent.getDefault().post(new UpdateMineEvent());
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        show("支付结果确认中");
                    } else {
                        show("支付失败");
                    }
                    break;
                default:
                    show("支付取消或者支付过程中遇到了问题,中断了支付");
                    break;
            }
            if (getActivity() != null) {
            }
        }
    };

    /**
     * Passes the jump listener to NewBaseF; this class hands onFragJumpListener on to each
     * fragment it opens.
     */
    public PayTyFragment(OnFragJumpListener jumpListener) {
        super(jumpListener);
    }

    /**
     * Wraps the constructor and attaches an empty argument Bundle.
     */
    public static PayTyFragment newInstance(OnFragJumpListener jumpListener) {
        Bundle args = new Bundle();
        PayTyFragment fragment = new PayTyFragment(jumpListener);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without a parent, so container's layout params are not applied to the root.
        View view = inflater.inflate(Ry.layout.tysdkn_pay_ty_f, null, false);
        init(view);
        // A clickable root consumes touches so they do not fall through to views behind this
        // fragment.
        view.setClickable(true);
        Bundle args = getArguments();

        return view;
    }

    private Button mPay_right_tv;
    private TextView mYue_right;
    private boolean isEditInput;

    private TextView tysdkn_tv_balance_id;
    private TextView tysdkn_yubi_charge_sale_alert;


    /**
     * Looks up the views, attaches their listeners and ends with getPayDiscount; the listeners
     * read mGamePayDiscount, which only that call's success fills in, so none of them may run
     * before the load finishes.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void init(View view) {

        view.findViewById(Ry.id.tysdk_back_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBack();
            }
        });
        AppUtils.getAppIcon(getActivity());
        mPay_right_tv = (Button) view.findViewById(Ry.id.tysdkn_pay_tyb_right_pay);
        tysdkn_yubi_charge_sale_alert = (TextView) view.findViewById(Ry.id.tysdkn_yubi_charge_sale_alert);
        mYue_right = (TextView) view.findViewById(Ry.id.tysdkn_pay_right_wdye_tv);
        mInput_et = (EditText) view.findViewById(Ry.id.tysdkn_pay_tyb_item_6_et);
        tysdkn_recharge_wx = (RelativeLayout) view.findViewById(Ry.id.tysdkn_recharge_wx);
        tysdkn_recharge_yubi_ali_img = (ImageView) view.findViewById(Ry.id.tysdkn_recharge_yubi_ali_img);
        tysdkn_recharge_wx_img = (ImageView) view.findViewById(Ry.id.tysdkn_recharge_wx_img);
        tysdkn_recharge_tv_ybi_discount = (TextView) view.findViewById(Ry.id.tysdkn_recharge_tv_ybi_discount);
        tysdkn_recharge_ybi_tv_cotent = (TextView) view.findViewById(Ry.id.tysdkn_recharge_ybi_tv_cotent);
        tysdkn_recharge_ybi_icon_discount = (ImageView) view.findViewById(Ry.id.tysdkn_recharge_ybi_icon_discount);
        tysdkn_ll_wx = (LinearLayout) view.findViewById(Ry.id.tysdkn_ll_wx);
        tysdkn_tv_change_discount = (RelativeLayout) view.findViewById(Ry.id.tysdkn_tv_change_discount);
        tysdkn_tv_cz_history = (TextView) view.findViewById(Ry.id.tysdkn_tv_cz_history);
        tysdkn_progressbar = (ProgressBar) view.findViewById(Ry.id.tysdkn_progressbar);
        tysdkn_ll_visible = (LinearLayout) view.findViewById(Ry.id.tysdkn_ll_visible);
        tysdkn_pay_radiogroup = (RadioGroup) view.findViewById(Ry.id.tysdkn_pay_radiogroup);
        tysdkn_pay_scrollview = (HorizontalScrollView) view.findViewById(Ry.id.tysdkn_pay_scrollview);
        tysdkn_pay_discount = (TextView) view.findViewById(Ry.id.tysdkn_pay_discount);
        tysdkn_ll_yubi_package_list_id = (LinearLayout) view.findViewById(Ry.id.tysdkn_ll_yubi_package_list_id);
        tysdkn_tv_change_discount.setClickable(false);
        tysdkn_tv_balance_id = (TextView) view.findViewById(Ry.id.tysdkn_tv_balance_id);
        tysdkn_layout_alert_id = (LinearLayout) view.findViewById(Ry.id.tysdkn_layout_alert_id);
        // Opens the currency usage tips page from the init data, passing the session token along.
        tysdkn_layout_alert_id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewInitSdkBean tySdkBean = TYAppService.sNewInitSdkBean;
                Dialogs.showWebview(getActivity(), "", tySdkBean.tips_currency_use, TYAppService.token);
            }
        });

        // Opens the recharge record page inside the SDK through a WebViewFragment.
        tysdkn_tv_cz_history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = "http://sdk3.paysdk.example/payrecord/run.html";
                onJump(WebViewFragment.newInstance(url, "充值记录", onFragJumpListener), WebViewFragment.TAG, "");
            }
        });

        // Opens the coupon chooser with the current coupon and the whole coupon list; nothing
        // opens while max, the usable coupon count, is 0. The onEvent handlers below apply
        // whichever coupon or no-coupon choice comes back.
        tysdkn_tv_change_discount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (isSelectDiscountValue) {
                    float price;
                    if (TYAppService.rate > 0 && TYAppService.rate < 10) {
                        price = Float.valueOf(pay_price);
                    } else {
                        price = Float.valueOf(pay_price);
                    }
                }

                // TYRCode.money receives the amount coupons are measured against before the
                // chooser opens.
                TYRCode.money = Float.parseFloat(String.valueOf(discountPrice));
                if (max == 0) {
                    return;
                }
                onJump(ChooseDiscountFragment.newInstance(TAG, onFragJumpListener,dataBean,mGamePayDiscount.getCoupon()), ChooseDiscountFragment.TAG, "");
            }
        });


        // A tap shows the cursor again after defSel hid it; returning false leaves normal touch
        // handling to the EditText.
        mInput_et.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mInput_et.setCursorVisible(true);// 再次点击显示光标
                }
                return false;
            }
        });
        // Typing switches to free-amount pricing and clearing returns to the selected tile; each
        // change rebuilds the price state before setText and notifyMoney run.
        mInput_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String input = s.toString();
                // Empty field: leave edit mode, redraw the tiles around mPosition and let
                // clearStatus restore that tier's price.
                if (TextUtils.isEmpty(input)) {

                    isEditInput =false;

                    setYubiPackageView(getContext(),false);

                    clearStatus(mPosition);
                    setText();
                    notifyMoney();
                } else {

                    // Amounts above 50000 are capped: setText runs this watcher again with 50000
                    // before the rest of this call carries on with the same value.
                    if (Integer.valueOf(input) > 50000) {
                        mInput_et.setText("50000");
                        input = "50000";
                        mInputAmount = input;
                        show("最大金额不得超过5万");
                    }

                    // A typed amount drops any coupon and its discount; pay_price and
                    // discountPrice both start as the typed value, and computeFinalPrice may
                    // rewrite pay_price for type 1.
                    isEditInput =true;

                    dataBean = null;
                    isSelectDiscount = false;
                    discountValue = 0;
                    tysdkn_recharge_tv_ybi_discount.setVisibility(View.GONE);
                    setYubiPackageView(getContext(),false);
                    mInputAmount = input;
                    pay_price = input;
                    discountPrice = input;
                    //输入的金额
                    computeFinalPrice(pay_price);
                    setText();
                    notifyMoney();
                }
                // Keeps the coupon box in step with the condition. The non-empty branch has just
                // set dataBean to null, so only after the empty branch, where setText may have
                // fetched the tile's coupon, can either case change the box.
                if (isCondition()) {
                    tysdkn_cb_choose_yb_coupon.setChecked(true);
                } else {
                    if(dataBean!=null) {
                        tysdkn_cb_choose_yb_coupon.setChecked(false);
                        tysdkn_tv_selected_discount.setText(Html.fromHtml("<font color=#F4340E size=10sp size=10sp>" + "不满足使用条件" + "</font>"));
                    }

                }


            }

            @Override
            public void afterTextChanged(Editable s) {

                // Recounts usable coupons once the edit has settled.
                notifyMoney();

            }
        });

        // Shows zero usable coupons until the server data arrives.
        tysdkn_recharge_ybi_tv_cotent.setText(Html.fromHtml("有" + "<font color=" + "'#F4340E'>" + " 0 " + "</font>" + "张优惠券可用"));
        tysdkn_tv_selected_discount = (TextView) view.findViewById(Ry.id.tysdkn_tv_selected_discount);
        tysdkn_cb_choose_yb_coupon = (CheckBox) view.findViewById(Ry.id.tysdkn_cb_choose_yb_coupon);
        // Checking is refused when no coupon is chosen or its condition fails; each refusal calls
        // setChecked(false), which enters this listener again with isChecked false. Every path
        // except the no-coupon one ends with setText recomputing real_pay_price.
        tysdkn_cb_choose_yb_coupon.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if(dataBean==null){
                    tysdkn_tv_selected_discount.setText("暂未选择优惠券");
                    tysdkn_cb_choose_yb_coupon.setChecked(false);
                    return;
                }

                if (isChecked) {
                    if (!isCondition()) {

                        tysdkn_cb_choose_yb_coupon.setChecked(false);
                        tysdkn_tv_selected_discount.setText(Html.fromHtml("<font color=#F4340E size=10sp>" + "不满足使用条件"+"</font>"));

                    } else {
                        tysdkn_tv_selected_discount.setText("使用" + dataBean.getTitle());

                    }
                }

                setText();
            }
        });

        mPay_right_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                toPay();
            }
        });

        // Shows the global rate as a tenths discount when it lies between 0 and 1: rate 0.85
        // becomes 8.5 after rounding half up to two places. Any other rate hides the label.
        if (TYAppService.rate > 0 && TYAppService.rate * 10 < 10 ) {

            double v = new BigDecimal(TYAppService.rate * 10).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            tysdkn_pay_discount.setText(Html.fromHtml(v + "折"));
            tysdkn_pay_discount.setVisibility(View.VISIBLE);
        } else {
            tysdkn_pay_discount.setVisibility(View.GONE);
        }




        // Starts the server load that fills mGamePayDiscount and then the rest of the page.
        getPayDiscount();
    }
    /**
     * Progress dialog opened by showDialog; the balance path in toPay builds its own local dialogs
     * instead.
     */
    private AlertDialog dialog;

    /**
     * Replaces any open progress dialog with a new titled one kept in dialog, so the Alipay
     * callbacks and goWxPay can dismiss it later.
     */
    public AlertDialog showDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("支付中...");
        dialog = builder.show();
        return dialog;
    }


    //选择支付类型
    @Override
    public void payType(String payt, int position, String payway) {

        // PayListAdapter callback: stores the label and server code of the picked method, then
        // refreshes the button text.
        pay_type = payt;
        this.payway = payway;

        Log.w("TYYSDK",   "this.pay_type : "  + pay_type);
        Log.w("TYYSDK",   "this.payway : "  + payway);
        setText();
    }

    /**
     * Builds tyGameRateData from the pay way list, defaults payway to its first entry (or
     * z_pay_ali_pay without a list), builds the method buttons and then reveals the content area.
     * It runs after clearStatus and choosePayType in the load sequence, and showPayMethodList then
     * replaces pay_type with the first pay way's label.
     */
    private void getPayWay() {

        tysdkn_progressbar.setVisibility(View.VISIBLE);
        tyGameRateData = new TYGameRateData();
        tyGameRateData.payway  = mGamePayDiscount.getPayWayList();

        if ( tyGameRateData.payway!=null)
        payway = tyGameRateData.payway.get(0);
        else
            payway ="z_pay_ali_pay";

        PayListAdapter adapter = new PayListAdapter(getActivity(),  tyGameRateData.payway );
        adapter.setOnclickListener(this);

        showPayMethodList(mGamePayDiscount.getPayWayList());
        tysdkn_progressbar.setVisibility(View.GONE);

        tysdkn_ll_visible.setVisibility(View.VISIBLE);


    }


    private void cleanSelect() {

    }

    /**
     * Submits the order for real_pay_price through the method named in pay_type. It settles
     * coupon_id first, so a coupon that no longer meets its condition is sent as 0.
     */
    void toPay() {

        //选择的优惠券
        if (dataBean != null) {

            if (!isCondition()) {

                coupon_id = 0;

            } else {
                coupon_id = dataBean.getId();
            }
        } else {

            coupon_id = 0;

        }
        // Nothing is submitted for a total of zero or less; real_pay_price comes from the last
        // setText.
        if (real_pay_price <= 0 || TextUtils.isEmpty(real_pay_price + "")) {
            return;
        } else {
            if (real_pay_price == 0.0) {

                if (TYAppService.pay_pwd_free == 1) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle("支付中...");
                    AlertDialog dialog = builder.show();
                    yueZF(real_pay_price, "", dialog);
                } else {
                    Dialogs.showTYPayPassDialog(getActivity(), real_pay_price + "", false, new PayPassCallBack() {
                        @Override
                        public void pay(String pass) {

                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            builder.setTitle("支付中...");
                            AlertDialog dialog = builder.show();
                            yueZF(real_pay_price, pass, dialog);

                        }

                        @Override
                        public void forget() {

                            TYEvent.getDefault().post(new ForgetPassEvent());

                        }

                        @Override
                        public void close() {

                        }
                    });
                }

            } else {


                // Alipay label: the server answers with a URL opened through ACTION_VIEW. For
                // alipayh5 it opens only when the Alipay app is installed; for z_pay_ali_pay it
                // opens directly. FinishSDkEvent is posted in either case.
                if (TextUtils.equals(pay_type, "支付宝")) {
                    // A progress dialog is shown only for the H5 channel; both callbacks dismiss
                    // whatever dialog then holds.
                    if (tyGameRateData.canAlipayH5() ) {
                        showDialog();
                    }
                    // coupon_id and requestRate travel with the order, and aliHandler receives the
                    // app payment result.
                    NetHandler.aliPayTYB(getActivity(), mGamePayDiscount.getType(), real_pay_price, coupon_id, payway,aliHandler, requestRate, new NetCallBack() {
                        @Override
                        public <T> void onInitSuccess(T t) {

                            if (payway.equals("alipayh5")) {


                                if (dialog != null) {

                                    if (dialog.isShowing())
                                        dialog.dismiss();
                                }

                                if (AppUtils.checkAliPayInstalled(getActivity())) {

                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse((String) t)));
                                } else {

                                    AppUtils.show(getActivity(), "您未安装支付宝客户端！");

                                }
                            } else if (payway.equals("z_pay_ali_pay")) {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse((String) t)));
                            }
                            TYEvent.getDefault().post(new FinishSDkEvent());
                        }

                        @Override
                        public <T> void onInitFail(T t) {
                            if (dialog != null) {

                                if (dialog.isShowing())
                                    dialog.dismiss();
                            }
                            // Failures carry an OnetError whose message is shown.
                            OnetError oneterror  = (OnetError) t;
                            show(oneterror.getMsg());
                        }
                    });
                } else if (TextUtils.equals(pay_type, "余额")) {

                    if (TYAppService.pay_pwd_free == 1) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setTitle("支付中...");
                        AlertDialog dialog = builder.show();
                        yueZF(real_pay_price, "", dialog);
                    } else {
                        Dialogs.showTYPayPassDialog(getActivity(), real_pay_price + "", false, new PayPassCallBack() {
                            @Override
                            public void pay(String pass) {

                                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                builder.setTitle("支付中...");
                                AlertDialog dialog = builder.show();
                                yueZF(real_pay_price, pass, dialog);
                            }

                            @Override
                            public void forget() {

                                TYEvent.getDefault().post(new ForgetPassEvent());
                            }

                            @Override
                            public void close() {

                            }
                        });
                    }
                } else if (TextUtils.equals(pay_type, "微信")) {
                    // WeChat label: goWxPay chooses the channel.
                    goWxPay();
                } else {
                    show("未知支付方式");
                }

            }
        }

    }

    /**
     * Set in goWxPay on the canNOW branch and reused only within that payment.
     */
    private IpaynowPlugin mIpaynowplugin;


    /**
     * Requests a WeChat order and hands the answer to the first channel tyGameRateData allows,
     * checked in the order canZYFWEIXIN, canNOW, canWFT, canWX; the answer's class differs per
     * channel, so each cast depends on that order. Nothing happens without an activity, and it
     * stops early when WeChat is not installed.
     */
    private void goWxPay() {

        if (getActivity() != null) {
            if (!AppUtils.isWeixinAvailible(getActivity())) {
                show("没有安装微信!");
                return;
            }

            // canNOW() goes along as the last argument, so the request itself also reflects the
            // NOW channel choice.
            NetHandler.tyb_wxpay(getActivity(), mGamePayDiscount.getType(), real_pay_price, coupon_id, payway,requestRate, new NetCallBack() {
                @Override
                public <T> void onInitSuccess(T t) {
                    if (t != null) {

                        // canZYFWEIXIN: the answer is a ZYFPayBean whose config URL arrives
                        // URL-encoded; it is decoded as UTF-8, opened through ACTION_VIEW and
                        // followed by FinishSDkEvent. Decode or launch errors are shown as a
                        // failed payment with the exception message.
                        if (tyGameRateData.canZYFWEIXIN()) {
                            try {
                                ZYFPayBean zyfPayBean = (ZYFPayBean) t;

                                final Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_VIEW);
                                String decode = URLDecoder.decode(zyfPayBean.zpayconfig.url, "UTF-8");

                                Uri content_url = Uri.parse(decode);
                                intent.setData(content_url);
                                startActivity(intent);
                                TYEvent.getDefault().post(new FinishSDkEvent());

                            } catch (Exception e) {
                                e.printStackTrace();
                                show("支付失败 : " + e.getMessage());
                            }

                        } else  if(tyGameRateData.canNOW()){
                            // canNOW: the answer's pay_info goes to IpaynowPlugin, and an empty
                            // pay_info starts nothing.
                            WFTData data = (WFTData) t;
                            if (data != null) {
                                mIpaynowplugin = IpaynowPlugin.getInstance().init(getActivity());
                                mIpaynowplugin.unCkeckEnvironment();
                                String payinfo = data.getPay_info();
                                if (!TextUtils.isEmpty(payinfo)) {
                                    if (mIpaynowplugin != null) {
                                        mIpaynowplugin.setCallResultReceiver(new ReceivePayResult() {
                                            @Override
                                            public void onIpaynowTransResult(ResponseParams response) {
                                                String respCode = response.respCode;
                                                String errorCode = response.errorCode;
                                                String errorMsg = response.respMsg;

                                                StringBuilder temp = new StringBuilder();
                                                // respCode 00, 02, 01 and 03 map to success, cancel,
                                                // failure with its error code and unknown; any other
                                                // code shows the raw code and message.
                                                if (respCode.equals("00")) {
                                                    temp.append("交易状态:成功");
                                                } else if (respCode.equals("02")) {
                                                    temp.append("交易状态:取消");
                                                } else if (respCode.equals("01")) {
                                                    temp.append("交易状态:失败")
                                                            .append("\n").append("错误码:").append(errorCode)
                                                            .append("原因:" + errorMsg);
                                                } else if (respCode.equals("03")) {
                                                    temp.append("交易状态:未知").append("\n")
                                                            .append("原因:" + errorMsg);
                                                } else {
                                                    temp
                                                            .append("respCode=").append(respCode).append("\n")
                                                            .append("respMsg=").append(errorMsg);
                                                }

                                                // Only a successful result posts UpdateMineEvent.
                                                if (respCode.equals("00")) {
                                                    show("支付成功");
                                                    TYEvent.getDefault().post(new UpdateMineEvent());
                                                } else {

                                                    show(temp.toString());
                                                }
                                            }
                                        }).pay(payinfo);
                                    }
                                }
                            }


                        }else if(tyGameRateData.canWFT()){

                            // goWxPay shows no dialog of its own; one is open only after an alipay H5 try.
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            if (t != null) {

                                WFTData wftData = (WFTData) t;

                                //请求时的参数
                                RequestMsg msg = new RequestMsg();
                                // canWFT: amount, token and order number from the answer go into a
                                // RequestMsg sent as a WeChat WAP H5 payment through PayPlugin.
                                msg.setMoney(Double.valueOf(wftData.getPayamount()));
                                msg.setTokenId(wftData.getToken_id());
                                msg.setOutTradeNo(wftData.getOrder_no());

                                //微信Wap
                                msg.setTradeType(MainApplication.PAY_WX_WAP);
                                PayPlugin.unifiedH5Pay(getActivity(), msg);

                                // WFTPayEvent carries pay_price parsed as a double.
                                TYEvent.getDefault().post(new WFTPayEvent(Double.parseDouble(pay_price)));
                            }

                        }else if(tyGameRateData.canWX()){
                            if (t != null) {


                                // canWX: the official config is URI-encoded and joined with order
                                // number and amount into a page URL from the init data, which
                                // NewWebEvent opens under the order payment title.
                                WXGFBean wxBean = (WXGFBean) t;

                                String officialweixinconfig = wxBean.officialweixinconfig;
                                String order_no = wxBean.order_no;
                                double payamount = wxBean.payamount;

                                NewInitSdkBean tySdkBean = TYAppService.sNewInitSdkBean;
                                // Without init data no page is opened.
                                if (tySdkBean != null) {
                                    String encode = Uri.encode(officialweixinconfig);
                                    String payUrl = tySdkBean.getPayUrl(order_no, payamount + "", encode);
                                    TYEvent.getDefault().post(new NewWebEvent(payUrl, "订单支付"));
                                }
                            }
                        }

                    }
                }

                @Override
                public <T> void onInitFail(T t) {
                    // Failure shows the server message, or a generic failure text when the
                    // callback carries nothing.
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    if (t != null) {
                        OnetError msg = (OnetError) t;
                        show(msg.getMsg());
                    }else {
                        show("支付失败");
                    }

                }
            },tyGameRateData.canNOW());
        }

    }


    /**
     * Value of the chosen coupon; setText takes it off pay_price only while isSatisfyingCond
     * holds.
     */
    private double discountValue = 0;


    /**
     * Applies a coupon picked in the chooser. With a typed amount the amount is priced again;
     * otherwise the coupon is stored for the current tile so getCouponBean finds it. Tiles are
     * then redrawn and clearStatus reprices the tier, which for types 0, 1 and 3 switches it to
     * its remain value.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MyCouponEvent myCouponEvent) {
        dataBean = myCouponEvent.dataBean;

        isNotSelectCoupon =false;


        if(isEditInput){

            computeFinalPrice(mInputAmount);
        }else {
            priceToCoupons.put(mPosition,dataBean);
        }

        selData(dataBean);
        setYubiPackageView(getContext(),false);
        clearStatus(mPosition);
        setText();


    }

    /**
     * Shows a coupon and decides isSatisfyingCond, which setText uses to subtract discountValue.
     * setChecked calls the box's listener only when the state changes, so the chain selData,
     * listener, setText, selData stops after one round.
     */
    private void selData(MyCouponListBean.DataBean dataBean) {
        boolean condition = isCondition();

        if (this.dataBean != null&&condition) {

            tysdkn_cb_choose_yb_coupon.setChecked(true);
            tysdkn_tv_selected_discount.setText("使用" + this.dataBean.getTitle());
            discountValue = dataBean.getValue();
            isSatisfyingCond = true;


        } else {
            tysdkn_cb_choose_yb_coupon.setChecked(false);
            tysdkn_tv_selected_discount.setText(Html.fromHtml("<font color=#F4340E size=10sp>" + "不满足使用条件" + "</font>"));
            isSatisfyingCond = false;

            // discountValue is kept even when the condition fails; isSatisfyingCond being false
            // keeps setText from using it.
            discountValue = dataBean.getValue();
        }
        tysdkn_recharge_ybi_tv_cotent.setText(this.dataBean.getTitle());
        isSelectDiscount = true;
        tysdkn_recharge_tv_ybi_discount.setText("-￥" + this.dataBean.getValue());
        tysdkn_recharge_tv_ybi_discount.setVisibility(View.VISIBLE);
        isSelectDiscountValue = true;

    }

    /**
     * Whether the current coupon met its condition at the last selData call.
     */
    private boolean isSatisfyingCond;

    /**
     * Applies a no-coupon choice to the current tile or typed amount and resets the coupon label
     * to the usable count held in max.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NoSelectEvent noSelectEvent) {

        isNotSelectCoupon  = true;

        isSelectDiscount = false;

        // Type 0 stores an id 0 marker so getCouponBean does not pick a coupon for this tile
        // again, and sets requestRate to 1; types 1 to 3 drop the tile's entry, which
        // getCouponBean already treats as no coupon. Other types leave the map unchanged.
        switch (mGamePayDiscount.getType() ){
            case 0:
                MyCouponListBean.DataBean dataBean2 = new MyCouponListBean.DataBean();
                dataBean2.setId(0);
                priceToCoupons.put( mPosition,dataBean2);
                requestRate = 1;
                break;
            case 1:
            case 2:
            case 3:
                priceToCoupons.remove(mPosition);
                break;
        }

        isSelectDiscountValue = false;
        discountValue = 0;
        dataBean = null;

        // A typed amount is priced again without a coupon, so type 1 gets its tier discount back.
        if (isEditInput) {
            computeFinalPrice(mInputAmount);
        }
        tysdkn_cb_choose_yb_coupon.setChecked(false);

        tysdkn_tv_selected_discount.setText("暂未选择优惠券");

        if (max == 0) {
            tysdkn_recharge_ybi_tv_cotent.setText(Html.fromHtml("有" + "<font color=" + "'#F4340E'>" + " 0 " + "</font>" + "张优惠券可用"));
            tysdkn_recharge_ybi_icon_discount.setBackgroundResource(Ry.drawable.tysdkn_recharge_icon_discount_unuse);
            tysdkn_tv_change_discount.setClickable(false);
        } else {
            tysdkn_recharge_ybi_icon_discount.setBackgroundResource(Ry.drawable.tysdkn_recharge_icon_discount);
            tysdkn_tv_change_discount.setClickable(true);
            tysdkn_recharge_ybi_tv_cotent.setText(Html.fromHtml("有" + "<font color=" + "'#F4340E'>" + " " + max + " " + "</font>" + "张优惠券可用"));
        }

        tysdkn_recharge_tv_ybi_discount.setText("");
        setText();


        // Redraw the tiles and reprice the current tier without a coupon.
        setYubiPackageView(getContext(),false);
        clearStatus(mPosition);
    }


    /**
     * True when a coupon is set and discountPrice is at least its condition, compared as
     * BigDecimal: 100 against a condition of 100 passes, 99.5 fails. Both strings are parsed here,
     * so they must hold numbers.
     */
    private boolean isCondition() {
        return dataBean != null && (AppUtils.double2BigDecimal(Double.parseDouble(discountPrice))
                .compareTo(AppUtils.double2BigDecimal(Double.valueOf(dataBean.getCondition()))) == 1 ||
                (AppUtils.double2BigDecimal(Double.parseDouble(discountPrice))
                        .compareTo(AppUtils.double2BigDecimal(Double.valueOf(dataBean.getCondition()))) == 0));
    }


    /**
     * Pays from the balance with the given password (empty when password-free) and the current
     * coupon_id and requestRate. Both outcomes dismiss the dialog passed in and post
     * UpdateMineEvent; only success leaves the page.
     */
    private void yueZF(double real_money, String pass, AlertDialog dialog) {
        Log.e("TAG", real_money + "________" + coupon_id);
        NetHandler.pay(mGamePayDiscount.getType(), real_money, pass, coupon_id, requestRate,new NewNetCallBack<String>() {
            @Override
            public void onSuccess(String t) {
                show("支付成功");
                if (dialog != null) {
                    dialog.dismiss();
                }
                onBack();

                // After a successful paid order, the user's own password-free setting is reported
                // with the password that was used.
                NetHandler.getPayPasswordFree(TYAppService.pay_pwd_free + "", pass, null);
                TYEvent.getDefault().post(new UpdateMineEvent());

            }

            @Override
            public void onFail(OnetError error) {
                show("支付失败 : " + error.getMsg() );
                if (dialog != null) {
                    dialog.dismiss();
                }
                // coupon_id is cleared; toPay picks the coupon again on retry.
                coupon_id = 0;
                TYEvent.getDefault().post(new UpdateMineEvent());

            }
        });
    }

    /**
     * Derives real_pay_price from pay_price and the coupon and writes it on the pay button;
     * nothing changes while pay_price is empty. For a tile the coupon is looked up again through
     * getCouponBean, while a typed amount keeps the one in dataBean.
     */
    void setText() {

        if (!TextUtils.isEmpty(pay_price)) {

                if (!isEditInput) {
                    dataBean = getCouponBean();
                }
                if (dataBean != null) {
                    selData(dataBean);
                }

            // Example: pay_price 100 and a coupon worth 10 with condition 100 give 90; a coupon
            // worth 120 gives -20, which the checked-coupon step below raises to 0.
            if (isSatisfyingCond) {
                real_pay_price = Double.parseDouble(pay_price) - discountValue;
            } else {
                real_pay_price = Double.parseDouble(pay_price);
            }

            // The coupon label stays visible and isSelectDiscount stays true only while the
            // condition holds and the box is checked.
            if (isCondition() && tysdkn_cb_choose_yb_coupon.isChecked()) {
                tysdkn_recharge_tv_ybi_discount.setVisibility(View.VISIBLE);
                tysdkn_recharge_ybi_tv_cotent.setText(dataBean.getTitle());

                if (real_pay_price <= 0) { //对实际支付的价格处理
                    real_pay_price = 0;
                }
                isSelectDiscount = true;

            } else {
                isSelectDiscount = false;
                tysdkn_recharge_tv_ybi_discount.setVisibility(View.INVISIBLE);

            }


            // Rounds half up to two decimals, so a double result such as 89.999999 becomes 90.0
            // before it is sent or shown.
            real_pay_price = new BigDecimal(real_pay_price).setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue();

            if (dataBean != null && isSelectDiscountValue && real_pay_price < Float.parseFloat(dataBean.getCondition())) {
            }

            // The button reads the method label, the pay word and the amount in yuan.
            mPay_right_tv.setText(pay_type + "支付" + real_pay_price + "元");
        }
    }


    /**
     * Maps 1, 2 and 3 to the Alipay, balance and WeChat labels; any other value keeps the current
     * label. It then refreshes the price, the balance texts and the coupon count.
     */
    void choosePayType(int i) {
        switch (i) {

            case 1:
                pay_type = "支付宝";

                break;

            case 2:

                pay_type = "余额";

                break;

            case  3:
                pay_type = "微信";
                break;
        }
        setText();
        yue();
        notifyMoney();
    }


    /**
     * Resets six text views to the normal item color and background.
     */
    private void setTextColor(TextView tv1, TextView tv2, TextView tv3, TextView tv4, TextView tv5, TextView tv6) {
        tv1.setTextColor(Color.parseColor("#30B8FF"));
        tv2.setTextColor(Color.parseColor("#30B8FF"));
        tv3.setTextColor(Color.parseColor("#30B8FF"));
        tv4.setTextColor(Color.parseColor("#30B8FF"));
        tv5.setTextColor(Color.parseColor("#30B8FF"));
        tv6.setTextColor(Color.parseColor("#30B8FF"));

        tv1.setBackgroundResource(Ry.drawable.tysdkn_recharge_item_nor);
        tv2.setBackgroundResource(Ry.drawable.tysdkn_recharge_item_nor);
        tv3.setBackgroundResource(Ry.drawable.tysdkn_recharge_item_nor);
        tv4.setBackgroundResource(Ry.drawable.tysdkn_recharge_item_nor);
        tv5.setBackgroundResource(Ry.drawable.tysdkn_recharge_item_nor);
        tv6.setBackgroundResource(Ry.drawable.tysdkn_recharge_item_nor);


    }


    /**
     * Sets pay_price and discountPrice from tier i unless the amount was typed, then reprices; i
     * must be a valid tier index. A coupon and the tier discount do not stack. Example, type 1
     * tier with remain 100, amount 90, discount 90: without a coupon pay_price is 90.0,
     * discountPrice 100, requestRate 0.9; with a coupon both are 100.
     */
    void clearStatus(int i) {

        List<GamePayDiscount.DiscountList> discountList = mGamePayDiscount.getDiscountList();
        GamePayDiscount.DiscountList tier = discountList.get(i);

       // Whether a coupon is chosen decides which tier value is charged below.
       boolean isSelectCoupon =  dataBean == null ? false : true;


        if(!isEditInput) {
            switch (mGamePayDiscount.getType()) {
                case 0:
                case 1:
                    if (isSelectCoupon) {
                        int remain = tier.getRemain();
                        pay_price = remain + "";
                        discountPrice = remain + "";
                    } else {

                        double amount = tier.getAmount();
                        int remain = tier.getRemain();
                        pay_price = amount + "";
                        discountPrice = remain + "";
                        // An integer percent over 100 always ends in a finite decimal, so divide
                        // without a scale does not throw.
                        requestRate = new BigDecimal(tier.getDiscount()).divide(new BigDecimal(100)).doubleValue();
                        Log.d(TAG, "clearStatus" + "==" + 1 + "==" + " !isSelectCoupon" + requestRate);
                    }

                    break;
                // Type 2 charges the tier amount either way; only the no-coupon case takes the
                // tier's requestRate.
                case 2:
                    if (isSelectCoupon) {
                        double amount = tier.getAmount();
                        pay_price = amount + "";
                        discountPrice = amount + "";

                    } else {
                        double amount = tier.getAmount();
                        pay_price = amount + "";
                        discountPrice = amount + "";
                        requestRate = new BigDecimal(tier.getDiscount()).divide(new BigDecimal(100)).doubleValue();
                        Log.d(TAG, "clearStatus" + "==" + 2 + "==" + " !isSelectCoupon" + requestRate);
                    }
                    break;
                case 3:
                    // Type 3 with a coupon charges remain, like types 0 and 1.
                    if (isSelectCoupon) {
                        int remain = tier.getRemain();
                        pay_price = remain + "";
                        discountPrice = remain + "";

                    } else {


                        double amount = tier.getAmount();
                        pay_price = amount + "";
                        discountPrice = amount + "";
                        requestRate = new BigDecimal(tier.getDiscount()).divide(new BigDecimal(100)).doubleValue();
                        Log.d(TAG, "clearStatus" + "==" + 3 + "==" + " !isSelectCoupon" + requestRate);
                    }
                    break;
            }

            // Updates the gift text and, for types 2 and 3 without a coupon, sets requestRate
            // again from the same tier.
            showPriceDiscountInfo(tier,real_pay_price);
        }else {
            Log.d(TAG, "通过编辑框输入的 ，则不需要更改实际的支付金额。");
        }

        // setText has to follow the price fields set above; notifyMoney then recounts coupons
        // against the new discountPrice.
        setText();

        notifyMoney();

    }

    /**
     * Selects tier index type from a click: empties the field, which runs the text watcher, hides
     * the cursor, reprices the tier and syncs the coupon box with the condition.
     */
    private void defSel(int type) {


        mInput_et.setText("");

        mInput_et.setCursorVisible(false);// 让光标消失

        clearStatus(type);

        if (isCondition()) {
            tysdkn_cb_choose_yb_coupon.setChecked(true);
        } else {

            if (dataBean != null) {
                tysdkn_cb_choose_yb_coupon.setChecked(false);
                tysdkn_tv_selected_discount.setText(Html.fromHtml("<font color=#F4340E size=10sp>" + "不满足使用条件" + "</font>"));
            }
        }


    }

    /**
     * Updates the coupon label from real_pay_price. With a coupon applied its value is added back
     * to get the price before the coupon, so 90 plus 10 gives 100. Below the coupon's condition
     * the label shows the usable count; otherwise the change link is enabled.
     */
    private void doVis() {
        if (dataBean != null) {
            double v;
            if (isSelectDiscount) {
                v = real_pay_price + dataBean.getValue();
            } else {
                v = real_pay_price;
            }

            if (v < Float.parseFloat(dataBean.getCondition())) {
                if (max == 0) {
                    tysdkn_recharge_ybi_tv_cotent.setText(Html.fromHtml("有" + "<font color=" + "'#F4340E'>" + " 0 " + "</font>" + "张优惠券可用"));
                    tysdkn_recharge_ybi_icon_discount.setBackgroundResource(Ry.drawable.tysdkn_recharge_icon_discount_unuse);
                    tysdkn_tv_change_discount.setClickable(false);
                } else {
                    tysdkn_recharge_ybi_icon_discount.setBackgroundResource(Ry.drawable.tysdkn_recharge_icon_discount);
                    tysdkn_tv_change_discount.setClickable(true);
                    tysdkn_recharge_ybi_tv_cotent.setText(Html.fromHtml("有" + "<font color=" + "'#F4340E'>" + " " + max + " " + "</font>" + "张优惠券可用"));
                }
                tysdkn_recharge_tv_ybi_discount.setText("");


            } else {
                tysdkn_recharge_tv_ybi_discount.setText("-￥" + dataBean.getValue());
                tysdkn_tv_change_discount.setClickable(true);
                tysdkn_recharge_tv_ybi_discount.setText(dataBean.getTitle());
            }
        }
    }


    @Override
    void onScreenOrientationChange(boolean isLandscape) {

    }

    /**
     * Usable coupon count from the last notifyMoney, doChargeChoose or type 0 getCouponBean pass;
     * 0 disables the change link.
     */
    private int max = 0;


    /**
     * Writes the money balance and the currency balance from the server data.
     */
    private void yue() {

        mYue_right.setText(  mGamePayDiscount.getBalance() + "元");

        tysdkn_tv_balance_id.setText( "宇币余额:" + mGamePayDiscount.getRemain());
    }

    /**
     * Counts coupons with not_get 0, type 5 and a condition no higher than discountPrice. With
     * discountPrice 100, type 5 coupons of condition 50 and 200 and a type 3 coupon of condition
     * 80 give max 1. The label shows the count only while no coupon is applied; a missing or empty
     * list leaves max as it was.
     */
    private void notifyMoney() {
        List<MyCouponListBean.DataBean> coupons = mGamePayDiscount.getCoupon();
        if (coupons != null && coupons.size() > 0) {

            max = 0;
            List<MyCouponListBean.DataBean> usableCoupons = new ArrayList<>();
            for (MyCouponListBean.DataBean dataBean : coupons) {
                if (dataBean.getNot_get() == 0) {
                    if (Float.parseFloat(dataBean.getCondition()) <= Float.parseFloat(discountPrice)) {

                        if (dataBean.getType() != 5) {
                            continue;
                        }

                        usableCoupons.add(dataBean);
                        max = max + 1;
                    }
                }
            }

            // The change link is enabled first, then turned off again below when no coupon is
            // usable.
            tysdkn_recharge_ybi_icon_discount.setBackgroundResource(Ry.drawable.tysdkn_recharge_icon_discount);
            tysdkn_tv_change_discount.setClickable(true);
            if (!isSelectDiscount) {
                if (max == 0) {
                    tysdkn_recharge_ybi_tv_cotent.setText(Html.fromHtml("有" + "<font color=" + "'#F4340E'>" + " 0 " + "</font>" + "张优惠券可用"));
                    tysdkn_recharge_ybi_icon_discount.setBackgroundResource(Ry.drawable.tysdkn_recharge_icon_discount_unuse);
                    tysdkn_tv_change_discount.setClickable(false);
                } else {
                    tysdkn_recharge_ybi_icon_discount.setBackgroundResource(Ry.drawable.tysdkn_recharge_icon_discount);
                    tysdkn_tv_change_discount.setClickable(true);
                    tysdkn_recharge_ybi_tv_cotent.setText(Html.fromHtml("有" + "<font color=" + "'#F4340E'>" + " " + max + " " + "</font>" + "张优惠券可用"));
                }
            }
        }

    }


    private MyCouponListBean.DataBean dataBean;

    /**
     * Runs the same count as notifyMoney when the server data arrives; with no coupons at all it
     * shows zero and disables the change link.
     */
    private void doChargeChoose() {
        List<MyCouponListBean.DataBean> coupons = mGamePayDiscount.getCoupon();
        if (coupons != null && coupons.size() > 0) {

            max = 0;
            double value = 0;
            List<MyCouponListBean.DataBean> usableCoupons = new ArrayList<>();
            for (MyCouponListBean.DataBean coupon : coupons) {
                if (coupon.getNot_get() == 0) {
                    if (Float.parseFloat(coupon.getCondition()) <= Float.parseFloat(discountPrice)) {

                        if (coupon.getType() != 5) {
                            continue;
                        }

                        usableCoupons.add(coupon);
                        max = max + 1;
                    }
                }
            }
            if (!isSelectDiscount) {
                if (max == 0 || value == 0) {
                    tysdkn_tv_selected_discount.setText("没有可用优惠券");

                } else {

                    tysdkn_recharge_ybi_tv_cotent.setText(Html.fromHtml("有" + "<font color=" + "'#F4340E'>" + " " + max + " " + "</font>" + "张优惠券可用"));
                    if (max == 0) {
                        tysdkn_recharge_ybi_icon_discount.setBackgroundResource(Ry.drawable.tysdkn_recharge_icon_discount_unuse);
                        tysdkn_tv_change_discount.setClickable(false);
                    } else {
                        tysdkn_recharge_ybi_icon_discount.setBackgroundResource(Ry.drawable.tysdkn_recharge_icon_discount);
                        tysdkn_tv_change_discount.setClickable(true);
                    }
                }
            }
        } else {
            tysdkn_recharge_ybi_tv_cotent.setText(Html.fromHtml("有" + "<font color=" + "'#F4340E'>" + " 0 " + "</font>" + "张优惠券可用"));
            tysdkn_recharge_ybi_icon_discount.setBackgroundResource(Ry.drawable.tysdkn_recharge_icon_discount_unuse);
            tysdkn_tv_change_discount.setClickable(false);
        }
    }

    /**
     * 展示支付方式
     * @param payWay
     */
    public void showPayMethodList(List<String> payWay){

        // initPay sets pay_type from the first pay way, which matches the tick shown on the first
        // button.
        initPay(payWay);

        List<ImageView> imageViews = new ArrayList<ImageView>();// 存放选中标志之用

        // One button per pay way, each wrapped in its own RelativeLayout with a tick to its right.
        // The buttons are not direct children of the RadioGroup, so the group does not keep them
        // exclusive; the ticks in imageViews mark the choice instead.
        if(payWay!=null&&payWay.size()>0){
            for(int i=0;i<payWay.size();i++){

                final String payMethod = payWay.get(i);
                RadioGroup.LayoutParams mParams = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                RelativeLayout relativeLayout = new RelativeLayout(mContext);
                //设置边界
                mParams.leftMargin = 20*2 + 13*2;
                // Both margins are 66 pixels (20*2 + 13*2).
                mParams.rightMargin = 20*2 + 13*2;
                RelativeLayout.LayoutParams txtParams = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // 代表RelativeLayout中的对象的上边距
                txtParams.topMargin = 10;
                RadioButton rb = new RadioButton(mContext);

                // Ids start at 1 and switchPayMethod maps an id back to its list index as id - 1.
                rb.setId(i + 1);
                // 去掉Button的默认样式
                rb.setButtonDrawable(null);
                rb.setCompoundDrawablePadding(3);
                rb.setGravity(Gravity.CENTER);
                rb.setTextSize(10f);
                rb.setTextColor(0xFF333333);

                showItemPayMethod(payMethod,rb);

                rb.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.d(TAG,"v"+v.getId());
                        switchPayMethod(v.getId(),imageViews,payWay);
                    }
                });
                relativeLayout.addView(rb, txtParams);

                // A 36 by 36 pixel tick placed right of the button through the button's id.
                RelativeLayout.LayoutParams relParams = new RelativeLayout.LayoutParams(36,36);
                relParams.addRule(RelativeLayout.RIGHT_OF, rb.getId());
                ImageView img = new ImageView(mContext);
                img.setImageResource(Ry.drawable.tysdk_pay_method_select);
                imageViews.add(i, img);
                // Only the first tick starts visible, matching initPay's choice.
                if (i == 0) {
                    img.setVisibility(View.VISIBLE);
                } else {
                    img.setVisibility(View.INVISIBLE);
                }
                relativeLayout.addView(img, relParams);
                tysdkn_pay_radiogroup.addView(relativeLayout, mParams);


            }

        }
        // Refresh the pay button with the label initPay set.
        setText();
    }
    /**
     * 获得支付图标和描述
     *
     * @param payMethod
     * @param rb
     */
    public RadioButton showItemPayMethod(String payMethod, RadioButton rb ){

        // Maps a pay way code to the Alipay, WeChat or balance icon and label, with the icon drawn
        // above the text. Codes outside these lists leave the button without icon or text.
        String[] payMethodText = {"支付宝", "微信", "余额"};

        int[] payIcon  =  {Ry.drawable.tysdkn_alipay_icon,
                Ry.drawable.tysdkn_wechat_icon_new,
                Ry.drawable.tysdkn_recharge_yue};

        Drawable topDrawable = null;
        String popupText = null;

        if("alipay".equals(payMethod) || "alipayh5".equals(payMethod) || "z_pay_ali_pay".equals(payMethod)){
            topDrawable = getResources().getDrawable(payIcon[0]);
            popupText = payMethodText[0];
        }else if( "nowweixin".equals(payMethod) || "weixin".equals(payMethod)|| "officialweixin".equals(payMethod)|| "spay_small".equals(payMethod)
                || "fu_iou_small".equals(payMethod) || "z_pay_wei_xin".equals(payMethod)){
            topDrawable = getResources().getDrawable(payIcon[1]);
            popupText = payMethodText[1];
        }else if("gamepay".equals(payMethod)){
            topDrawable = getResources().getDrawable(payIcon[2]);
            popupText = payMethodText[2];
        }else if("ptb".equals(payMethod)) {
            topDrawable = getResources().getDrawable(payIcon[2]);
            popupText = payMethodText[2];
        }

        rb.setCompoundDrawablesWithIntrinsicBounds(null, topDrawable, null, null);
        rb.setText(popupText);
        return rb;
    }
    /**
     * 切换支付方式
     *
     * @param rdid
     * @param imageViews
     * @param payWay
     */
    public void switchPayMethod(int rdid,List<ImageView> imageViews,List<String> payWay){


        // initPay first resets pay_type to the first method's label, so a clicked code matching no
        // list keeps that label while payway still takes the clicked code. Example with alipay,
        // weixin, ptb: id 2 gives index 1, weixin, so the WeChat label.
        initPay(payWay);

        for (int i = 0; i < imageViews.size(); i++) {
            imageViews.get(i).setVisibility(View.INVISIBLE);
        }
        imageViews.get(rdid - 1).setVisibility(View.VISIBLE);

        String payMethod =   payWay.get(rdid-1);

        if ("alipay".equals(payMethod) || "alipayh5".equals(payMethod) || "z_pay_ali_pay".equals(payMethod)) {
            pay_type =  "支付宝";

        }else if( "nowweixin".equals(payMethod) || "weixin".equals(payMethod) || "officialweixin".equals(payMethod) || "spay_small".equals(payMethod)
                || "fu_iou_small".equals(payMethod) || "z_pay_wei_xin".equals(payMethod)){
            pay_type =  "微信";


        }else if("ptb".equals(payMethod) || "gamepay".equals(payMethod)) {
            pay_type =  "余额";

        }
        payway = payMethod;
        setText();
    }
    /**
     * 初始化数据
     * @param payWay
     */
    public void initPay( List<String> payWay){

        // Reads the first entry, so the list must not be empty; an unknown code leaves pay_type
        // unchanged.
        String paymethod = payWay.get(0);
        if ("alipay".equals(paymethod) || "alipayh5".equals(paymethod) || "z_pay_ali_pay".equals(paymethod)) {

            pay_type =  "支付宝";

        }else if( "nowweixin".equals(paymethod) || "weixin".equals(paymethod) || "officialweixin".equals(paymethod) || "spay_small".equals(paymethod)
                || "fu_iou_small".equals(paymethod) || "z_pay_wei_xin".equals(paymethod)){

            pay_type =  "微信";
        }else if("ptb".equals(paymethod) || "gamepay".equals(paymethod)) {

            pay_type =  "余额";

        }

    }






    public void getPayDiscount() {
        NetHandler.getPayDiscount(new NewNetCallBack<GamePayDiscount>() {
            @Override
            public void onSuccess(GamePayDiscount gamePayDiscount) {

                // mGamePayDiscount must be set before the calls below, because each of them reads
                // it. A failure shows the server's message and closes the page.
                mGamePayDiscount = gamePayDiscount;
                // Order of the load: the default tier (index 0), a default label that getPayWay
                // then replaces with the first pay way's, the method buttons, the coupon count,
                // and finally the tiles with the first one highlighted.
                yue();
                clearStatus(0);
                choosePayType(1);
                getPayWay();
                doChargeChoose();
                setYubiPackageView(getContext(),true);

            }

            @Override
            public void onFail(OnetError error) {
                Log.d(TAG,error.getMsg());
                show(error.getMsg());
                onBack();
            }
        });
    }

    /**
     * Rebuilds one tile per tier, tagged with its index, then highlights tile 0 when isInit is
     * true or the tile at mPosition otherwise. At least one tier is needed, since views.get(0) is
     * read after the loop.
     */
    public void setYubiPackageView(Context context,boolean isInit) {

        List<View> views =new ArrayList<View>();
        tysdkn_ll_yubi_package_list_id.removeAllViews();//先移除所有的view
        for(int i = 0;i<mGamePayDiscount.getDiscountList().size();i++){
            View inflate = LayoutInflater.from(context).inflate(Ry.layout.tysdkn_yubi_package, null);
            TextView  yubi_remain_id = (TextView)inflate.findViewById(Ry.id.tysdkn_yubi_remain_id);//剩余宇币数量
            TextView  price_amount_id = (TextView)inflate.findViewById(Ry.id.tysdkn_price_amount_id);//需要支付的数额
            TextView  price_discount_or_present_id = (TextView)inflate.findViewById(Ry.id.tysdkn_price_discount_or_present_id);//折扣或者赠送
            TextView  save_price_id = (TextView)inflate.findViewById(Ry.id.tysdkn_save_price_id);//原价的数额
            GamePayDiscount.DiscountList discountList = mGamePayDiscount.getDiscountList().get(i);  //价格的值
            // The last flag tells switchCouponMode whether a coupon is chosen, which changes how
            // the tile at mPosition is drawn.
            switchCouponMode(discountList,yubi_remain_id,price_amount_id,price_discount_or_present_id,save_price_id,dataBean!=null,i);
            inflate.setTag(i);
            views.add(inflate);
            tysdkn_ll_yubi_package_list_id.addView( inflate );

            final Context finalContext = context;
            // A click records the index, highlights the tile, leaves edit mode and reprices the
            // tier; clearing the field then runs the watcher's empty branch, which redraws the
            // tiles around the new mPosition.
            inflate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Integer tag = (Integer) v.getTag();
                    mPosition = tag;
                    setYubiPackageViewBackground(v,finalContext,views,v.getTag());
                    isEditInput =false;
                    clearStatus(tag);
                    //清空编辑框的金额
                    mInput_et.setText("");
                }
            });
        }
        View v = views.get(0);
        if (isInit) {
            setYubiPackageViewBackground(v, context, views, v.getTag());
        } else {
            setYubiPackageViewBackground(v, context, views, mPosition);
        }
    }

    /**
     * Last typed amount, kept so the coupon handlers can price it again through computeFinalPrice.
     */
    private String mInputAmount;

    /**
     * For every type a typed amount uses style 2 and a tile choice style 1; the coupon check in
     * the default case leads to the same choice in both branches.
     */
    public void setYubiPackageViewBackground(View v,Context finalContext,List<View> views,Object tag){
        switch (mGamePayDiscount.getType()){
            case 0:
                if(!isEditInput){
                    yubiPackageViewBackgroundStyle1(v,finalContext,views,tag);//默认模式
                }else{
                    yubiPackageViewBackgroundStyle2(v,finalContext,views,tag);//输入金额模式
                }
                break;
            default:
                if(dataBean==null) {
                    if (isEditInput) {
                        yubiPackageViewBackgroundStyle2(v, finalContext, views, tag);//输入金额模式
                    } else {
                        yubiPackageViewBackgroundStyle1(v, finalContext, views, tag);//默认模式
                    }
                }else {

                    if (isEditInput) {
                        yubiPackageViewBackgroundStyle2(v, finalContext, views, tag);

                    } else {
                       yubiPackageViewBackgroundStyle1(v, finalContext, views, tag);//默认模式
                    }
                }
                break;
        }
    }
    /**
     * Highlights the tile whose index equals tag, given as text or number, and resets the others
     * to 78 by 95 dp. The chosen one grows to 78 by 105 dp and moves down 20 pixels. A tag that is
     * not a number returns before any tile changes, and an index outside the list highlights none.
     */
    public void yubiPackageViewBackgroundStyle1(View v, Context context, List<View> views, Object tag) {//按 tag 对应的那一项设置选中背景
        for (int i = 0; i < views.size(); i++) {
            int selectedIndex;
            try {
                selectedIndex = Integer.parseInt(tag + "");
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }

            if (i != selectedIndex) {
                View view = views.get(i);
                View viewChild = ((ViewGroup) view).getChildAt(0);
                viewChild.setBackgroundResource(Ry.drawable.tysdkn_bg_yubi_package);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DimensionUtil.dip2px(context, 78), DimensionUtil.dip2px(context, 95));
                layoutParams.setMargins(DimensionUtil.dip2px(context, 5), DimensionUtil.dip2px(context, 5), DimensionUtil.dip2px(context, 5), DimensionUtil.dip2px(context, 5));
                viewChild.scrollTo(0, 0);
                viewChild.setLayoutParams(layoutParams);

            } else {
                Log.d(TAG, "onClick---Tag" + v.getTag());
                View view = views.get(i);
                View viewChild = ((ViewGroup) view).getChildAt(0);
                viewChild.setBackgroundResource(Ry.drawable.tysdkn_yubi_package_background);
                TextView yubi_remain_id = (TextView) view.findViewById(Ry.id.tysdkn_yubi_remain_id);
                TextView yubi_remain_lab_id = (TextView) view.findViewById(Ry.id.tysdkn_yubi_remain_lab_id);
                yubi_remain_id.setTextColor(Color.WHITE);
                yubi_remain_lab_id.setTextColor(Color.WHITE);

                TextView price_amount_lab_id = (TextView) view.findViewById(Ry.id.tysdkn_price_amount_lab_id);
                TextView price_amount_id = (TextView) view.findViewById(Ry.id.tysdkn_price_amount_id);
                price_amount_lab_id.setTextColor(Color.RED);
                price_amount_id.setTextColor(Color.RED);

                RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(DimensionUtil.dip2px(context, 78), DimensionUtil.dip2px(context, 105));
                layoutParams1.setMargins(DimensionUtil.dip2px(context, 5), DimensionUtil.dip2px(context, 5), DimensionUtil.dip2px(context, 5), DimensionUtil.dip2px(context, 5));
                viewChild.setLayoutParams(layoutParams1);

                viewChild.setTop(viewChild.getTop() + 20);
            }
        }
    }
    /**
     * Highlights v's first child, then the loop gives every tile, v included, the normal look and
     * size, so no tile stays marked while a typed amount is in use.
     */
    public void yubiPackageViewBackgroundStyle2(View v, Context context, List<View> views, Object tag) {
        Log.d(TAG, "onClick---Tag" + v.getTag());
        View view = ((ViewGroup) v).getChildAt(0);
        view.setBackgroundResource(Ry.drawable.tysdkn_yubi_package_background);
        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(DimensionUtil.dip2px(context, 78), DimensionUtil.dip2px(context, 105));
        layoutParams1.setMargins(DimensionUtil.dip2px(context, 5), DimensionUtil.dip2px(context, 5), DimensionUtil.dip2px(context, 5), DimensionUtil.dip2px(context, 5));
        view.setLayoutParams(layoutParams1);

        view.setTop(view.getTop() + 20);

        for (int j = 0;j<views.size();j++) {
            int selectedIndex;
            try {
                selectedIndex = Integer.parseInt(tag + "");
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            View itemView = views.get(j);
            View viewChild = ((ViewGroup) itemView).getChildAt(0);
            viewChild.setBackgroundResource(Ry.drawable.tysdkn_bg_yubi_package);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DimensionUtil.dip2px(context, 78), DimensionUtil.dip2px(context, 95));
            layoutParams.setMargins(DimensionUtil.dip2px(context, 5), DimensionUtil.dip2px(context, 5), DimensionUtil.dip2px(context, 5), DimensionUtil.dip2px(context, 5));
            viewChild.scrollTo(0, 0);
            viewChild.setLayoutParams(layoutParams);
        }
    }
    /**
     * Finds the discount percent for a typed amount by walking tiers by remain, expecting them in
     * rising order. Below the first tier it is 100; from remain i up to just below remain i+1 tier
     * i applies; above the last tier its discount applies. Example with remain 100, 500, 1000 and
     * discount 95, 90, 85: 50 gives 100, 300 gives 95, 500 gives 90, 2000 gives 85. An empty list
     * gives 100.
     */
    public int directDiscountMode(String priceStr){  //返利模式

        //判定输入框中总充值金额的范围
        int intPrice   =  Integer.parseInt(priceStr);

        int discountRate = 100;
        List<GamePayDiscount.DiscountList> discountList = mGamePayDiscount.getDiscountList();
        for(int i = 0;i<discountList.size();i++){
            GamePayDiscount.DiscountList tier = discountList.get(i);

            int remain = tier.getRemain();
            // remain remainNext
            if( (i>=0&&i<discountList.size()-1) ){
                GamePayDiscount.DiscountList nextTier = discountList.get(i+1);
                int remainNext = nextTier.getRemain();

                if(intPrice <remain){
                    discountRate = 100;
                    break;
                }else if( intPrice>=remain&&intPrice<=remainNext ){
                    // An amount equal to the next tier's remain takes the next tier's discount, so
                    // it counts as reaching that tier.
                    if(intPrice == remainNext){
                        discountRate = nextTier.getDiscount();
                        break;
                    }else {
                        discountRate = tier.getDiscount();
                        break;
                    }
                }
            } else if(i == (discountList.size()-1)){
                // The last tier applies only above its remain; with a single tier an amount at or
                // below it stays at 100.
                if(intPrice > remain){
                    discountRate = discountList.get(i).getDiscount();
                }
            }
        }
        Log.d(TAG,"---TAG ---" + "折扣为：" + discountRate);

        return discountRate;
    }

    /**
     * Same walk as directDiscountMode but over tier amounts, giving the percent used for the
     * currency gift; 100 below the first tier, and 0 for an empty list or a single tier that is
     * not exceeded.
     */
    public int returnYubiMode(String priceStr){  //返宇币
        int intPrice = Integer.parseInt(priceStr);

        int priceYubiNumber = 0;
        List<GamePayDiscount.DiscountList> discountList = mGamePayDiscount.getDiscountList();
        for(int i = 0;i<discountList.size();i++){
            GamePayDiscount.DiscountList tier = discountList.get(i);

            double amount = tier.getAmount();
            // amount amountNext
            if( (i>=0&&i<discountList.size()-1) ){
                GamePayDiscount.DiscountList nextTier = discountList.get(i+1);
                double amountNext = nextTier.getAmount();

                if(intPrice < amount){
                    priceYubiNumber = 100 ;
                    break;
                }else if( intPrice>=amount&& intPrice <= amountNext ){
                    if(intPrice == amountNext){
                        priceYubiNumber = nextTier.getDiscount();
                        break;
                    }else {
                        priceYubiNumber = tier.getDiscount();
                        break;
                    }
                }
            } else if(i == (discountList.size()-1)){
                if(intPrice > amount){
                    priceYubiNumber = discountList.get(i).getDiscount();
                }
            }
        }
        Log.d(TAG,"---TAG ---" + "返宇币折扣为：" + priceYubiNumber);

        return priceYubiNumber;
    }

    /**
     * Same walk over tier amounts, giving the percent used for the points gift, with the same 100
     * and 0 results at the edges.
     */
    public int sentPresentMode(String priceStr){  //赠送积分
        int intPrice = Integer.parseInt(priceStr);

        int presentScoreNumber = 0;
        List<GamePayDiscount.DiscountList> discountList = mGamePayDiscount.getDiscountList();
        for(int i = 0;i<discountList.size();i++){
            GamePayDiscount.DiscountList tier = discountList.get(i);

            double amount = tier.getAmount();
            // amount amountNext
            if( (i>=0&&i<discountList.size()-1) ){
                GamePayDiscount.DiscountList nextTier = discountList.get(i+1);
                double amountNext = nextTier.getAmount();

                if(intPrice < amount){
                    presentScoreNumber = 100 ;
                    break;
                }else if( intPrice>=amount&& intPrice <= amountNext ){
                    if(intPrice == amountNext){
                        presentScoreNumber = nextTier.getDiscount();
                        break;
                    }else {
                        presentScoreNumber = tier.getDiscount();
                        break;
                    }
                }
            } else if(i == (discountList.size()-1)){
                if(intPrice > amount){
                    presentScoreNumber = discountList.get(i).getDiscount();
                }
            }
        }
        Log.d(TAG,"---TAG ---" + "赠送积分折扣为：" + presentScoreNumber);

        return presentScoreNumber;
    }


    //编辑框输入金额后的处理
    public void computeFinalPrice(String s) {
        // Prices a typed amount s. Type 1 without a coupon charges s times the tier percent: 300
        // at 95 gives rate 0.95, pay_price about 285 and the same requestRate; with a coupon the
        // typed amount is charged. Types 2 and 3 keep pay_price and only work out the gift. Type 0
        // keeps the typed amount.
        switch (mGamePayDiscount.getType()){
            case 1:

                if(dataBean==null){
                    int discount = directDiscountMode(s);
                    BigDecimal bigDecimal = new BigDecimal(discount).divide(new BigDecimal(100));
                    double rate = bigDecimal.doubleValue();
                    pay_price = Integer.parseInt(s)*rate+"";
                    requestRate = rate;
                    Log.d(TAG,"computeFinalPrice" + "==" + 1 + "==" + " dataBean== null"+requestRate);
                }else {
                    pay_price = s;
                    Log.d(TAG,"computeFinalPrice" + "==" + 1 + "==" +requestRate);
                }

                break;
            case 2:
                int yubiDiscount = returnYubiMode(s);

                // A temporary tier whose present is the found percent and whose amount is
                // pay_price, read by showPriceDiscountInfo's typed-amount branch.
                GamePayDiscount.DiscountList yubiTier = new GamePayDiscount.DiscountList();
                yubiTier.setPresent(yubiDiscount);
                yubiTier.setAmount(Double.parseDouble(pay_price));

                showPriceDiscountInfo(yubiTier,real_pay_price);

                Log.d(TAG,"computeFinalPrice" + "==" + 2 + "==" + requestRate);
                break;
            case 3:

                int scoreDiscount = sentPresentMode(s);

                GamePayDiscount.DiscountList scoreTier = new GamePayDiscount.DiscountList();
                scoreTier.setPresent(scoreDiscount);
                scoreTier.setAmount(Double.parseDouble(pay_price));

                showPriceDiscountInfo(scoreTier,real_pay_price);
                Log.d(TAG,"computeFinalPrice" + "==" + 3 + "==" + requestRate);
                break;

        }
    }


    /**
     * Fills one tile's texts for the offer type. Without a coupon, type 1 shows the discount as
     * tenths and the struck-through remain as the original price, and types 2 and 3 show the
     * currency or points gift and reveal the sale alert. With a coupon, the tile at mPosition
     * hides those extras; for type 1 its price shows remain and for type 2 amount, matching what
     * clearStatus charges. Other tiles look as without a coupon.
     */
    public void switchCouponMode(GamePayDiscount.DiscountList discountList,TextView yubiRemain,TextView priceAmount,TextView discountOrPresent,TextView savePrice,boolean isSelectDiscount,int position){

        switch (mGamePayDiscount.getType()){
            case 0:
                yubiRemain.setText(discountList.getRemain()+"");
                priceAmount.setText(discountList.getAmount()+"");

                discountOrPresent.setVisibility(View.GONE);
                savePrice.setVisibility(View.GONE);
                break;

            case 1:
                if(!isSelectDiscount){
                    yubiRemain.setText(discountList.getRemain()+"");
                    priceAmount.setText(discountList.getAmount()+"");

                    // An integer percent over 10 is exact: 85 shows as 8.5.
                    BigDecimal bigDecimal = new BigDecimal(discountList.getDiscount()).divide(new BigDecimal(10));
                    discountOrPresent.setText(bigDecimal.doubleValue()+"折");

                    double remain = (discountList.getRemain());
                    BigDecimal remainDecimal = new BigDecimal(remain);
                    double originalPrice = remainDecimal.setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue();
                    savePrice.setText("¥"+originalPrice);

                    savePrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

                    discountOrPresent.setVisibility(View.VISIBLE);
                    savePrice.setVisibility(View.VISIBLE);
                } else {
                    if(position==mPosition) {

                        yubiRemain.setText(discountList.getRemain() + "");
                        priceAmount.setText(discountList.getRemain() + "");

                        discountOrPresent.setVisibility(View.GONE);
                        savePrice.setVisibility(View.GONE);
                    }else {

                        yubiRemain.setText(discountList.getRemain() + "");
                        priceAmount.setText(discountList.getAmount() + "");

                        BigDecimal bigDecimal = new BigDecimal(discountList.getDiscount()).divide(new BigDecimal(10));
                        discountOrPresent.setText(bigDecimal.doubleValue() + "折");

                        double remain = (discountList.getRemain());
                        BigDecimal remainDecimal = new BigDecimal(remain);
                        double originalPrice = remainDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                        savePrice.setText("¥" + originalPrice);

                        savePrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

                        discountOrPresent.setVisibility(View.VISIBLE);
                        savePrice.setVisibility(View.VISIBLE);
                    }
                }

                break;

            case 2:

                if(!isSelectDiscount){
                    yubiRemain.setText(discountList.getRemain()+"");
                    priceAmount.setText(discountList.getAmount()+"");

                    discountOrPresent.setText("赠"+discountList.getPresent()+"宇币");

                    savePrice.setVisibility(View.GONE);

                    tysdkn_yubi_charge_sale_alert.setVisibility(View.VISIBLE);
                } else {
                    if(position==mPosition) {

                        yubiRemain.setText(discountList.getAmount() + "");
                        priceAmount.setText(discountList.getAmount() + "");

                        discountOrPresent.setVisibility(View.GONE);
                        savePrice.setVisibility(View.GONE);
                    }else {

                        yubiRemain.setText(discountList.getRemain() + "");
                        priceAmount.setText(discountList.getAmount() + "");

                        discountOrPresent.setText("赠" + discountList.getPresent() + "宇币");

                        savePrice.setVisibility(View.GONE);
                    }
                }


                break;
            case 3:
                if(!isSelectDiscount){
                    yubiRemain.setText(discountList.getRemain()+"");
                    priceAmount.setText(discountList.getAmount()+"");

                    discountOrPresent.setText("赠"+discountList.getPresent()+"积分");

                    savePrice.setVisibility(View.GONE);
                    tysdkn_yubi_charge_sale_alert.setVisibility(View.VISIBLE);
                } else {

                    if(position==mPosition) {

                        yubiRemain.setText(discountList.getRemain() + "");
                        priceAmount.setText(discountList.getAmount() + "");

                        discountOrPresent.setVisibility(View.GONE);
                        savePrice.setVisibility(View.GONE);
                    }else {

                        yubiRemain.setText(discountList.getRemain() + "");
                        priceAmount.setText(discountList.getAmount() + "");

                        discountOrPresent.setText("赠" + discountList.getPresent() + "积分");

                        savePrice.setVisibility(View.GONE);
                    }
                }
                break;
        }

    }

    //显示价格的折扣信息及赠送提示，并更新请求的折扣比例
    public void showPriceDiscountInfo(GamePayDiscount.DiscountList discountList ,double realPayPrice) {


        // The tier here is either a real one from clearStatus or the temporary one from
        // computeFinalPrice. Types 0 and 1 only hide the alert; types 2 and 3 show the gift and
        // set requestRate only when no coupon is chosen, and hide the alert when one is.
        boolean isSelectDiscount =  dataBean == null ? false : true;

        switch (mGamePayDiscount.getType()) {
            case 0:

                tysdkn_yubi_charge_sale_alert.setVisibility(View.GONE);

                break;

            case 1:

                double saved = (discountList.getRemain()) - discountList.getAmount();

                BigDecimal bigDecimal1 = new BigDecimal(saved);

                bigDecimal1.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();

                 tysdkn_yubi_charge_sale_alert.setVisibility(View.GONE);
                Log.d(TAG, "showPriceDiscountInfo " + "requestRate " + requestRate);

                break;
            case 2:
                Log.d(TAG, "2" + " == " + "showPriceDiscountInfo" + " isSelectCoupon-- "+isSelectDiscount);
                if(!isSelectDiscount){
                    if(!isEditInput){
                        // Tile mode: the gift is remain minus amount, and requestRate is the
                        // tier's discount over 100.
                        double bonus = discountList.getRemain() - discountList.getAmount();
                        BigDecimal bigDecimal = new BigDecimal(bonus);
                        tysdkn_yubi_charge_sale_alert.setText("系统赠送" + bigDecimal + "宇币，实际到账" + discountList.getRemain() + "宇币");

                        requestRate = new BigDecimal(discountList.getDiscount()).divide(new BigDecimal(100)).doubleValue();
                        Log.d(TAG, "2" + " == " + "showPriceDiscountInfo" + " !isEditInput "+" requestRate "+ requestRate);
                    }else {
                        // Typed mode: the gift is what the amount would buy at the present rate
                        // beyond the amount itself. Amount 300 and present 95: 300 / 0.95 rounds
                        // to 315.79, the gift truncates to 15 and the arrival shows 315;
                        // requestRate becomes 0.95.
                        BigDecimal bigDecimal = new BigDecimal(discountList.getPresent()).divide(new BigDecimal(100));
                        BigDecimal bigDecimal2 = new BigDecimal(discountList.getAmount());


                        BigDecimal divide = bigDecimal2.divide(bigDecimal,2,BigDecimal.ROUND_HALF_UP);

                        BigDecimal difference  = divide.subtract(bigDecimal2);


                        BigDecimal bigDecimal3 = new BigDecimal(difference.intValue());


                        BigDecimal bigDecimal4 =  bigDecimal3.add (new BigDecimal(discountList.getAmount()));

                        requestRate = bigDecimal.doubleValue();

                        Log.d(TAG, "2" + " == " + "showPriceDiscountInfo" + " requestRate "+ requestRate);

                        tysdkn_yubi_charge_sale_alert.setText("系统赠送" + bigDecimal3.intValue() + "宇币，实际到账" + bigDecimal4.intValue() + "宇币");
                    }

                    tysdkn_yubi_charge_sale_alert.setVisibility(View.VISIBLE);
                } else {

                    tysdkn_yubi_charge_sale_alert.setVisibility(View.GONE);


                }

                break;
            case 3:
                if(!isSelectDiscount){

                    if(!isEditInput){

                        // Tile mode for points shows the tier's present as given and takes
                        // requestRate from the tier's discount.
                        tysdkn_yubi_charge_sale_alert.setText("系统赠送" + discountList.getPresent() + "积分");

                        requestRate = new BigDecimal(discountList.getDiscount()).divide(new BigDecimal(100)).doubleValue();
                        Log.d(TAG, "3" + " == " + "showPriceDiscountInfo" + " !isEditInput "+" requestRate "+ requestRate);
                    }else {

                        BigDecimal bigDecimal = new BigDecimal(discountList.getPresent()).divide(new BigDecimal(100));
                        BigDecimal bigDecimal2 = new BigDecimal(discountList.getAmount());

                        //系统赠送积分
                        BigDecimal divide = bigDecimal2.divide(bigDecimal,2,BigDecimal.ROUND_HALF_UP);

                        // Typed points use the same surplus times 100, so amount 300 at 95 gives
                        // 15.79 × 100 = 1579 points.
                        BigDecimal bigDecimal3  = divide.subtract(bigDecimal2);
                        BigDecimal multiply = bigDecimal3.multiply(new BigDecimal(100));

                        requestRate = bigDecimal.doubleValue();

                        Log.d(TAG, "3" + " == " + "showPriceDiscountInfo" + " requestRate "+ requestRate);

                        tysdkn_yubi_charge_sale_alert.setText("系统赠送" + multiply.intValue() + "积分" );
                    }

                    tysdkn_yubi_charge_sale_alert.setVisibility(View.VISIBLE);
                } else {

                    tysdkn_yubi_charge_sale_alert.setVisibility(View.GONE);
                }
                break;
        }

    }

    //按使用条件从高到低选出优惠券，前两张条件相同时按到期时间比较
    public MyCouponListBean.DataBean filterCoupon(List<MyCouponListBean.DataBean> coupon) {
        // Picks one coupon: sorts the list in place by condition, highest first, parsed as
        // integers, and returns the first, except that when the top two share a condition the one
        // with the later end time wins. Conditions 50, 100, 100 sort to 100, 100, 50 and the end
        // dates decide. A missing end time on either keeps the sorted order.
        MyCouponListBean.DataBean realDataBean = null;
        if(coupon == null || coupon.size() <= 0)
            return realDataBean;


        Collections.sort(coupon, new Comparator<MyCouponListBean.DataBean>() {
            @Override
            public int compare(MyCouponListBean.DataBean o1, MyCouponListBean.DataBean o2) {
                return Integer.parseInt(o2.getCondition()) - Integer.parseInt(o1.getCondition());
            }
        });

        if(coupon.size() > 1) {
            try {
                List<MyCouponListBean.DataBean> intersectionCoupons = new ArrayList<MyCouponListBean.DataBean>();
                MyCouponListBean.DataBean coupon1 = coupon.get(0);
                MyCouponListBean.DataBean coupon2 = coupon.get(1);
                String valueOfCondition1 = coupon1.getCondition();
                String valueOfCondition2 = coupon2.getCondition();

                int intValueOfCondition1 =  Integer.parseInt(valueOfCondition1);
                int intValueOfCondition2 =  Integer.parseInt(valueOfCondition2);
                intersectionCoupons.add(coupon1);
                intersectionCoupons.add(coupon2);
                if(intValueOfCondition1 == intValueOfCondition2){
                    //按照时间来比较
                    Collections.sort(intersectionCoupons, new Comparator<MyCouponListBean.DataBean>() {
                        @Override
                        public int compare(MyCouponListBean.DataBean o1, MyCouponListBean.DataBean o2) {
                            // Putting d02 first in compareTo sorts the later end date to the
                            // front.
                            Date d01;Date d02;int result =0;
                            if((o1.getEnd_time()== null || "".equals(o1.getEnd_time()) ||
                                    o2.getEnd_time() == null || "".equals(o2.getEnd_time())))
                                result = 0;
                            else{
                                d01 = DateUtils.parse(o1.getEnd_time());
                                d02 = DateUtils.parse(o2.getEnd_time());
                                result = d02.compareTo(d01);
                            }
                            return result;
                        }
                    });
                }
                realDataBean = intersectionCoupons.get(0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else
            realDataBean = coupon.get(0);
        return realDataBean;

    }

    //获取当前档位使用的优惠券
    public MyCouponListBean.DataBean getCouponBean() {
        // Finds the coupon for the current tile. Type 0 recounts usable coupons against pay_price
        // and, when any exist, takes the tile's stored choice or lets filterCoupon pick one, an id
        // 0 marker meaning none was wanted. Types 1 to 3 use only a stored choice and never pick
        // one themselves.
        MyCouponListBean.DataBean priorityUpCoupon = null;

        switch (mGamePayDiscount.getType()){
            case 0:
                List<MyCouponListBean.DataBean> couponDataBeans = mGamePayDiscount.getCoupon();
                if (couponDataBeans == null || couponDataBeans.size() == 0) {
                    return null;
                }
                max = 0;
                List<MyCouponListBean.DataBean> usableCoupons = new ArrayList<>();
                for (MyCouponListBean.DataBean couponDataBean : couponDataBeans) {
                    // This count compares with pay_price and does not look at not_get, unlike
                    // notifyMoney.
                    if (Float.parseFloat(couponDataBean.getCondition()) <= Double.parseDouble(pay_price)
                            && couponDataBean.getType() == 5) {
                        usableCoupons.add(couponDataBean);
                        max += 1;
                    }
                }
                if (max > 0) {
                    priorityUpCoupon = priceToCoupons.get(mPosition);
                    if (priorityUpCoupon == null) {
                        //该档位未选择过时取可用的优惠券
                        priorityUpCoupon = filterCoupon(usableCoupons);
                    } else if (priorityUpCoupon.getId() == 0) {
                        //该档位选择了不使用优惠券
                        priorityUpCoupon = null;
                        // Clearing the discount here, with notifyMoney after, lets the label fall
                        // back to the usable count.
                        isSelectDiscount = false;
                        discountValue = 0;
                        tysdkn_recharge_tv_ybi_discount.setText("-￥0");
                        tysdkn_recharge_tv_ybi_discount.setVisibility(View.GONE);
                        notifyMoney();
                    }
                } else {
                    tysdkn_recharge_tv_ybi_discount.setText("-￥0");
                    tysdkn_recharge_tv_ybi_discount.setVisibility(View.GONE);
                }
                break;
            case 1:
            case 2:
            case 3:

                // A missing entry for types 1 to 3 clears the discount value and hides its label.
                priorityUpCoupon  = priceToCoupons.get(mPosition);

                if(priorityUpCoupon!= null){
                    Log.d(TAG, "priorityUpCoupon" + priorityUpCoupon.getTitle()+"----"+priorityUpCoupon.getCondition());
                }else {
                    isSelectDiscount = false;
                    discountValue = 0;
                    tysdkn_recharge_tv_ybi_discount.setText("-￥0");
                    tysdkn_recharge_tv_ybi_discount.setVisibility(View.GONE);
                }

                break;
            default:
                break;
        }
        return priorityUpCoupon;
    }

    /**
     * Click handler bound to a tier index: stores it in the static type and selects that tier
     * through defSel.
     */
    class Myclick implements View.OnClickListener {
        int type;

        public Myclick(int type) {
            this.type = type;
        }

        @Override
        public void onClick(View v) {
            PayTyFragment.type = type;
            defSel(type);
        }
    }

    /**
     * Click handler bound to a method number that it passes to choosePayType.
     */
    class MyClick2 implements View.OnClickListener {
        int type;

        public MyClick2(int type) {
            this.type = type;
        }

        @Override
        public void onClick(View v) {
            choosePayType(type);
        }
    }
}
