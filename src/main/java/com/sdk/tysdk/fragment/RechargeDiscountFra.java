/*
 * Welfare-centre coupon page. It fetches the first page of the user's coupons for this game and
 * lists each one as its title and condition on two lines. The token comes from TYAppService and
 * falls back to TRCore's when that one is empty. A failed request only shows its message.
 */
package com.sdk.tysdk.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.sdk.tysdk.bean.MyCouponListBean;
import com.sdk.tysdk.bean.OnetError;
import com.sdk.tysdk.handle.NetHandler;
import com.sdk.tysdk.interfaces.NewNetCallBack;
import com.sdk.tysdk.interfaces.OnFragJumpListener;
import com.sdk.tysdk.ui.TYAppService;
import com.sdk.tysdk.utils.Ry;
import com.tygrm.sdk.core.TRCore;

import java.util.ArrayList;
import java.util.List;

/**
 * The welfare centre's coupons: the user's, as the API server lists them.
 */
@SuppressLint("ValidFragment")
public class RechargeDiscountFra extends NewBaseF {
    public static final String TAG = RechargeDiscountFra.class.getSimpleName();

    public static RechargeDiscountFra newInstance(OnFragJumpListener onFragJumpListener) {
        return new RechargeDiscountFra(onFragJumpListener);
    }

    public RechargeDiscountFra(OnFragJumpListener onFragJumpListener) {
        super(onFragJumpListener);
    }

    @Override
    void onScreenOrientationChange(boolean isLand) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(Ry.layout.tysdkn_welfare_list, container, false);
        final ListView list = (ListView) view.findViewById(Ry.id.tysdkn_welfare_list_lv);
        // The empty view stays until an adapter is set, and shows again if the coupon list is
        // empty.
        list.setEmptyView(view.findViewById(Ry.id.tysdkn_welfare_list_empty));
        // TextUtils.isEmpty treats null and "" alike, so either falls back to
        // TRCore.tianyuyou_token, the same way NetHandler.userMap does.
        String token = TextUtils.isEmpty(TYAppService.token) ? TRCore.tianyuyou_token : TYAppService.token;
        // Only page 1 is requested; this page never fetches later pages.
        NetHandler.getMyCouponList(token, TYAppService.appid, 1, new NewNetCallBack<MyCouponListBean>() {
            @Override
            public void onSuccess(MyCouponListBean bean) {
                List<String> coupons = new ArrayList<>();
                for (MyCouponListBean.DataBean coupon : bean.getData()) {
                    // A coupon titled 满减券 with condition "50" gives the row 满减券, a newline, then
                    // 满50元可用.
                    coupons.add(coupon.getTitle() + "\n满" + coupon.getCondition() + "元可用");
                }
                list.setAdapter(new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1, coupons));
            }

            @Override
            public void onFail(OnetError onetError) {
                show(onetError.getMsg());
            }
        });
        return view;
    }
}
