/*
 * Coupon chooser page. It builds one row per coupon it is given, dims rows whose condition is
 * above TYRCode.money, and highlights the row whose id matches the coupon chosen so far. It
 * reports the choice on TYEvent and then goes back. Its inputs are set on fields by newInstance,
 * not through fragment arguments, and are read only when the view is built.
 */
package com.sdk.tysdk.fragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sdk.tysdk.TYEvent.TYEvent;
import com.sdk.tysdk.bean.MyCouponListBean;
import com.sdk.tysdk.event.MyCouponEvent;
import com.sdk.tysdk.event.NoSelectEvent;
import com.sdk.tysdk.interfaces.OnFragJumpListener;
import com.sdk.tysdk.utils.Ry;
import com.tygrm.sdk.constan.TYRCode;

import java.util.List;

/**
 * The coupon chooser over a pay page: a coupon whose condition the order money (TYRCode.money)
 * meets can be chosen (MyCouponEvent), or none (NoSelectEvent); either goes back.
 */
@SuppressLint("ValidFragment")
public class ChooseDiscountFragment extends NewBaseF {
    public static final String TAG = ChooseDiscountFragment.class.getSimpleName();

    /**
     * Read only by the debug log line.
     */
    private String from;
    /**
     * Matched by id, not by reference, so a copy of the same coupon from a later list still
     * highlights.
     */
    private MyCouponListBean.DataBean selected;
    private List<MyCouponListBean.DataBean> coupons;

    public ChooseDiscountFragment(OnFragJumpListener onFragJumpListener) {
        super(onFragJumpListener);
    }

    /**
     * @param from     the tag of the pay page that opens it
     * @param selected the coupon chosen so far, or null
     */
    public static ChooseDiscountFragment newInstance(String from, OnFragJumpListener onFragJumpListener,
                                                     MyCouponListBean.DataBean selected,
                                                     List<MyCouponListBean.DataBean> coupons) {
        ChooseDiscountFragment fragment = new ChooseDiscountFragment(onFragJumpListener);
        fragment.from = from;
        fragment.selected = selected;
        fragment.coupons = coupons;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "coupons for " + from + ": " + coupons);
        View view = inflater.inflate(Ry.layout.tysdkn_choose_discount, null, false);
        // The back control goes back without posting anything, unlike the none row and the coupon
        // rows.
        view.findViewById(Ry.id.tysdkn_discount_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBack();
            }
        });
        view.findViewById(Ry.id.tysdkn_discount_none).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Choosing none posts NoSelectEvent to TYEvent's subscribers and then goes back,
                // in that order.
                TYEvent.getDefault().post(new NoSelectEvent());
                onBack();
            }
        });
        LinearLayout list = view.findViewById(Ry.id.tysdkn_discount_list);
        // A null list gives no rows; rows appear in the order the list gives them.
        if (coupons != null) {
            for (final MyCouponListBean.DataBean coupon : coupons) {
                list.addView(item(inflater, coupon));
            }
        }
        // A clickable root takes touches on its empty parts, so they do not pass through to the
        // pay page beneath.
        view.setClickable(true);
        return view;
    }

    /**
     * Builds one row. A type-4 coupon shows 积分券 in place of a money value; any other type shows -￥
     * and its value, so a value of 5 shows -￥5.0.
     */
    private View item(LayoutInflater inflater, final MyCouponListBean.DataBean coupon) {
        View item = inflater.inflate(Ry.layout.tysdkn_choose_discount_item, null, false);
        // condition is read as a float and compared with TYRCode.money. With condition "50" and
        // money 60 the row is usable and shows 满50元可用; with money 30 it shows 不满足使用条件.
        boolean usable = Float.parseFloat(coupon.getCondition()) <= TYRCode.money;
        ((TextView) item.findViewById(Ry.id.tysdkn_discount_item_title)).setText(coupon.getTitle());
        ((TextView) item.findViewById(Ry.id.tysdkn_discount_item_value)).setText(
                coupon.getType() == 4 ? "积分券" : "-￥" + coupon.getValue());
        ((TextView) item.findViewById(Ry.id.tysdkn_discount_item_condition)).setText(
                usable ? "满" + coupon.getCondition() + "元可用" : "不满足使用条件");
        // The highlight is applied whatever the usable result, so a chosen coupon that no longer
        // fits still shows as chosen, but dimmed.
        if (selected != null && selected.getId() == coupon.getId()) {
            item.setBackgroundColor(Color.parseColor("#FFE0B2"));
        }
        // Unusable rows are disabled and drawn at half opacity.
        item.setEnabled(usable);
        item.setAlpha(usable ? 1f : 0.5f);
        // Only usable rows get a listener, so tapping a dimmed row does nothing.
        if (usable) {
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Posts the row's coupon object itself, then goes back.
                    TYEvent.getDefault().post(new MyCouponEvent(coupon));
                    onBack();
                }
            });
        }
        return item;
    }

    @Override
    void onScreenOrientationChange(boolean isLand) {
    }
}
