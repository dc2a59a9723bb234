package com.sdk.tysdk.event;

import com.sdk.tysdk.bean.MyCouponListBean;

/**
 * The coupon chooser closed with a coupon chosen.
 */
public class MyCouponEvent {
    /**
     * When no coupon is chosen, ChooseDiscountFragment posts NoSelectEvent rather than this event
     * with a null coupon.
     */
    public final MyCouponListBean.DataBean dataBean;

    public MyCouponEvent(MyCouponListBean.DataBean dataBean) {
        this.dataBean = dataBean;
    }
}
