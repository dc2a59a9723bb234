/*
 * Shows one grid cell per pay-way string from the API server. Each string is sorted into one of
 * three kinds by the two lists below, and the cell gets that kind's label and icon. The page
 * learns of a choice through the IPayType listener, which gets the kind's name, its number and the
 * original way string.
 */
package com.sdk.tysdk.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sdk.tysdk.fragment.GamePayFragment;
import com.sdk.tysdk.utils.Ry;

import java.util.Arrays;
import java.util.List;

/**
 * The pay ways as a grid; a tap names the way's kind to the page.
 */
public class PayListAdapter extends BaseAdapter {

    /** A pay way was chosen. */
    public interface IPayType {
        /**
         * @param payType "支付宝", "微信" or "宇币"
         * @param pos     its kind: 1 alipay, 2 WeChat, 3 coins
         * @param payWay  the way as the API server names it
         */
        void payType(String payType, int pos, String payWay);
    }

    /**
     * These three ways share kind 1 and the wechat list below gives kind 2; every other string,
     * unknown ones included, is kind 3.
     */
    private static final List<String> ALIPAY_WAYS = Arrays.asList(GamePayFragment.ALIPAY,
            GamePayFragment.ALIPAYH5, GamePayFragment.Z_PAY_ALI_PAY);
    private static final List<String> WECHAT_WAYS = Arrays.asList(GamePayFragment.WEIXIN, GamePayFragment.OFFWEIXIN,
            GamePayFragment.NOWWEIXIN, GamePayFragment.SPAY_SMALL, GamePayFragment.FU_IOU_SMALL,
            GamePayFragment.Z_PAY_WEI_XIN);

    private final Activity activity;
    private final List<String> payways;
    private IPayType listener;

    public PayListAdapter(Activity activity, List<String> payways) {
        this.activity = activity;
        this.payways = payways;
    }

    public void setOnclickListener(IPayType listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // A null list shows no cells, so getItem and getView are not asked for rows.
        return payways == null ? 0 : payways.size();
    }

    @Override
    public Object getItem(int position) {
        return payways.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused, so the label, icon and click listener are all set again below
        // for the current way.
        View view = convertView != null ? convertView
                : View.inflate(activity, Ry.layout.tysdkn_game_pay_item, null);
        final String payway = payways.get(position);
        // Example: GamePayFragment.OFFWEIXIN is not in the alipay list but is in the wechat list,
        // so it gets kind 2, name 微信, label 微信支付 and the wechat icon.
        final int kind = ALIPAY_WAYS.contains(payway) ? 1 : WECHAT_WAYS.contains(payway) ? 2 : 3;
        final String name = kind == 1 ? "支付宝" : kind == 2 ? "微信" : "宇币";
        ((TextView) view.findViewById(Ry.id.tysdkn_game_pay_name)).setText(name + "支付");
        ((ImageView) view.findViewById(Ry.id.tysdkn_game_pay_icon)).setBackgroundResource(kind == 1
                ? Ry.drawable.tysdkn_alipay_icon : kind == 2 ? Ry.drawable.tysdkn_wechat_icon_new : Ry.drawable.tysdkn_yubi_icon);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps made before setOnclickListener do nothing.
                if (listener != null) {
                    listener.payType(name, kind, payway);
                }
            }
        });
        return view;
    }
}
