/*
 * Resolves the channel's resource ids by name at run time with Resources.getIdentifier. Each
 * nested class resolves every one of its fields in its static initializer, top to bottom, the
 * first time any of its fields is read, and Java runs that initializer only once, so init must be
 * called before that first read. A missing name throws from inside the initializer, where Java
 * wraps it as ExceptionInInitializerError. Every later read of that class then fails with
 * NoClassDefFoundError, so one bad name disables every id in its group.
 */
package com.sdk.tysdk.utils;

import android.content.Context;

/**
 * The channel's resource ids, looked up by name in the app's resources once the channel has
 * started (init). A name that the app lacks stops the lookup of its class.
 */
public final class Ry {
    /**
     * Only get reads this. If a nested class is first read while it is still null, that class's
     * initializer fails with a NullPointerException and the class stays unusable for the rest of
     * the process.
     */
    private static Context sContext;

    /**
     * Keeps the application context, which lives as long as the process, so this static field
     * holds no activity. Calling init again replaces the context, but ids already resolved keep
     * their values.
     */
    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    private static int get(String type, String name) {
        // getIdentifier returns 0 when nothing of that type and name exists in the package; the
        // search uses the app's own package name, so the resources must be packed into the app
        // itself.
        int id = sContext.getResources().getIdentifier(name, type, sContext.getPackageName());
        if (id == 0) {
            // A missing resource fails here, with its type and name in the message, rather than
            // passing on as id 0 to wherever the id is used.
            throw new IllegalStateException("no resource " + type + "/" + name);
        }
        return id;
    }

    /**
     * Layout ids. Reading any one of them, as Dialogs.showFloatLayout does with
     * tysdkn_float_layout, resolves all thirteen at once.
     */
    public static final class layout {
        /**
         * These lines are looked up in this order; the first missing name stops the ones after it
         * from being resolved.
         */
        public static final int tysdkn_game_recharge_content = get("layout", "tysdkn_game_recharge_content");
        public static final int tysdkn_game_pay_item = get("layout", "tysdkn_game_pay_item");
        public static final int tysdkn_choose_discount = get("layout", "tysdkn_choose_discount");
        public static final int tysdkn_choose_discount_item = get("layout", "tysdkn_choose_discount_item");
        public static final int tysdkn_webview_fragment = get("layout", "tysdkn_webview_fragment");
        /**
         * Dialogs.showFloatLayout sets this as its dialog's content, so the layout must hold the
         * two grids tysdkn_float_gridview and tysdkn_mine_gridview defined below.
         */
        public static final int tysdkn_float_layout = get("layout", "tysdkn_float_layout");
        public static final int tysdkn_float_adapter_item = get("layout", "tysdkn_float_adapter_item");
        public static final int tysdkn_fragment_mine_gridview_item = get("layout", "tysdkn_fragment_mine_gridview_item");
        public static final int tysdkn_welfare_center_fragment = get("layout", "tysdkn_welfare_center_fragment");
        public static final int tysdkn_welfare_list = get("layout", "tysdkn_welfare_list");
        public static final int tysdkn_action_adpter_item = get("layout", "tysdkn_action_adpter_item");
        public static final int tysdkn_pay_ty_f = get("layout", "tysdkn_pay_ty_f");
        public static final int tysdkn_yubi_package = get("layout", "tysdkn_yubi_package");
    }

    /**
     * View ids, all resolved together in the same way as layout. With this many names in one
     * initializer, a single name absent from the app's resources makes every id here unreadable,
     * including those whose views exist.
     */
    public static final class id {
        public static final int tysdkn_cb_choose_coupon = get("id", "tysdkn_cb_choose_coupon");
        public static final int tysdkn_game_name_tv = get("id", "tysdkn_game_name_tv");
        public static final int tysdkn_game_pay_back = get("id", "tysdkn_game_pay_back");
        public static final int tysdkn_game_pay_bottom = get("id", "tysdkn_game_pay_bottom");
        public static final int tysdkn_game_pay_cancel_tv = get("id", "tysdkn_game_pay_cancel_tv");
        public static final int tysdkn_game_pay_discount = get("id", "tysdkn_game_pay_discount");
        public static final int tysdkn_game_pay_icon = get("id", "tysdkn_game_pay_icon");
        public static final int tysdkn_game_pay_jf = get("id", "tysdkn_game_pay_jf");
        public static final int tysdkn_game_pay_jf_dialog = get("id", "tysdkn_game_pay_jf_dialog");
        public static final int tysdkn_game_pay_name = get("id", "tysdkn_game_pay_name");
        public static final int tysdkn_game_pay_no_land_topay = get("id", "tysdkn_game_pay_no_land_topay");
        public static final int tysdkn_game_pay_pay = get("id", "tysdkn_game_pay_pay");
        public static final int tysdkn_game_pay_price = get("id", "tysdkn_game_pay_price");
        public static final int tysdkn_game_pay_refresh_iv = get("id", "tysdkn_game_pay_refresh_iv");
        public static final int tysdkn_game_pay_select = get("id", "tysdkn_game_pay_select");
        public static final int tysdkn_game_pay_vip_dialog = get("id", "tysdkn_game_pay_vip_dialog");
        public static final int tysdkn_game_pay_yb_count_land = get("id", "tysdkn_game_pay_yb_count_land");
        public static final int tysdkn_game_pay_zk = get("id", "tysdkn_game_pay_zk");
        public static final int tysdkn_layout_game_pay_zk = get("id", "tysdkn_layout_game_pay_zk");
        public static final int tysdkn_ll_game_pay_jf = get("id", "tysdkn_ll_game_pay_jf");
        public static final int tysdkn_pay_gridview = get("id", "tysdkn_pay_gridview");
        public static final int tysdkn_progressbar = get("id", "tysdkn_progressbar");
        public static final int tysdkn_recharge_icon_discount = get("id", "tysdkn_recharge_icon_discount");
        public static final int tysdkn_recharge_tv_cotent = get("id", "tysdkn_recharge_tv_cotent");
        public static final int tysdkn_recharge_tv_discount = get("id", "tysdkn_recharge_tv_discount");
        public static final int tysdkn_rg_pay_list_layout = get("id", "tysdkn_rg_pay_list_layout");
        public static final int tysdkn_rl_pay_page = get("id", "tysdkn_rl_pay_page");
        public static final int tysdkn_tv_cz_history = get("id", "tysdkn_tv_cz_history");
        public static final int tysdkn_tv_cz_integral = get("id", "tysdkn_tv_cz_integral");
        public static final int tysdkn_tv_game_pay_change_discount = get("id", "tysdkn_tv_game_pay_change_discount");
        public static final int tysdkn_tv_select_pay = get("id", "tysdkn_tv_select_pay");
        public static final int tysdkn_tv_use_coupon = get("id", "tysdkn_tv_use_coupon");
        public static final int tysdkn_discount_back = get("id", "tysdkn_discount_back");
        public static final int tysdkn_discount_list = get("id", "tysdkn_discount_list");
        public static final int tysdkn_discount_none = get("id", "tysdkn_discount_none");
        public static final int tysdkn_discount_item_title = get("id", "tysdkn_discount_item_title");
        public static final int tysdkn_discount_item_value = get("id", "tysdkn_discount_item_value");
        public static final int tysdkn_discount_item_condition = get("id", "tysdkn_discount_item_condition");
        public static final int tysdkn_webview_back = get("id", "tysdkn_webview_back");
        public static final int tysdkn_webview_title = get("id", "tysdkn_webview_title");
        public static final int tysdkn_webview = get("id", "tysdkn_webview");
        /**
         * Looked up inside the tysdkn_float_layout dialog by Dialogs.showFloatLayout and cast to
         * GridView, as tysdkn_mine_gridview below is too.
         */
        public static final int tysdkn_float_gridview = get("id", "tysdkn_float_gridview");
        public static final int tysdkn_mine_gridview = get("id", "tysdkn_mine_gridview");
        public static final int tysdkn_float_item_rl = get("id", "tysdkn_float_item_rl");
        public static final int tysdkn_float_item_iv = get("id", "tysdkn_float_item_iv");
        /**
         * Looked up by exactly this name, repeated prefix included; renaming it only here or only
         * in the resources makes the lookup fail.
         */
        public static final int tysdkn_tysdkn_float_item_red_iv = get("id", "tysdkn_tysdkn_float_item_red_iv");
        public static final int tysdkn_float_item_tv = get("id", "tysdkn_float_item_tv");
        public static final int tysdkn_img_game_icon = get("id", "tysdkn_img_game_icon");
        public static final int tysdkn_img_send_credits_id = get("id", "tysdkn_img_send_credits_id");
        public static final int tysdkn_text_feature_name_id = get("id", "tysdkn_text_feature_name_id");
        public static final int tysdkn_text_alert_name_id = get("id", "tysdkn_text_alert_name_id");
        /**
         * Like every name here, it must match the resource name exactly; this one has no tysdkn
         * prefix, so it is found under that bare name.
         */
        public static final int text_number_id = get("id", "text_number_id");
        public static final int tysdkn_welfare_back_rl = get("id", "tysdkn_welfare_back_rl");
        public static final int tysdkn_welfare_gift_tv = get("id", "tysdkn_welfare_gift_tv");
        public static final int tysdkn_welfare_action_tv = get("id", "tysdkn_welfare_action_tv");
        public static final int tysdkn_welfare_coupon_tv = get("id", "tysdkn_welfare_coupon_tv");
        public static final int tysdkn_welfare_tab_line_iv = get("id", "tysdkn_welfare_tab_line_iv");
        public static final int tysdkn_welfare_center_vp = get("id", "tysdkn_welfare_center_vp");
        public static final int tysdkn_welfare_list_lv = get("id", "tysdkn_welfare_list_lv");
        public static final int tysdkn_welfare_list_empty = get("id", "tysdkn_welfare_list_empty");
        public static final int tysdkn_action_item_ll = get("id", "tysdkn_action_item_ll");
        public static final int tysdkn_action_item_tv = get("id", "tysdkn_action_item_tv");
        public static final int tysdkn_action_item_title_tv = get("id", "tysdkn_action_item_title_tv");
        public static final int tysdkn_action_item_time_tv = get("id", "tysdkn_action_item_time_tv");
        public static final int tysdk_back_ll = get("id", "tysdk_back_ll");
        public static final int tysdkn_cb_choose_yb_coupon = get("id", "tysdkn_cb_choose_yb_coupon");
        public static final int tysdkn_layout_alert_id = get("id", "tysdkn_layout_alert_id");
        public static final int tysdkn_ll_visible = get("id", "tysdkn_ll_visible");
        public static final int tysdkn_ll_wx = get("id", "tysdkn_ll_wx");
        public static final int tysdkn_ll_yubi_package_list_id = get("id", "tysdkn_ll_yubi_package_list_id");
        public static final int tysdkn_pay_discount = get("id", "tysdkn_pay_discount");
        public static final int tysdkn_pay_radiogroup = get("id", "tysdkn_pay_radiogroup");
        public static final int tysdkn_pay_right_wdye_tv = get("id", "tysdkn_pay_right_wdye_tv");
        public static final int tysdkn_pay_scrollview = get("id", "tysdkn_pay_scrollview");
        public static final int tysdkn_pay_tyb_item_6_et = get("id", "tysdkn_pay_tyb_item_6_et");
        public static final int tysdkn_pay_tyb_right_pay = get("id", "tysdkn_pay_tyb_right_pay");
        public static final int tysdkn_price_amount_id = get("id", "tysdkn_price_amount_id");
        public static final int tysdkn_price_amount_lab_id = get("id", "tysdkn_price_amount_lab_id");
        public static final int tysdkn_price_discount_or_present_id = get("id", "tysdkn_price_discount_or_present_id");
        public static final int tysdkn_recharge_tv_ybi_discount = get("id", "tysdkn_recharge_tv_ybi_discount");
        public static final int tysdkn_recharge_wx = get("id", "tysdkn_recharge_wx");
        public static final int tysdkn_recharge_wx_img = get("id", "tysdkn_recharge_wx_img");
        public static final int tysdkn_recharge_ybi_icon_discount = get("id", "tysdkn_recharge_ybi_icon_discount");
        public static final int tysdkn_recharge_ybi_tv_cotent = get("id", "tysdkn_recharge_ybi_tv_cotent");
        public static final int tysdkn_recharge_yubi_ali_img = get("id", "tysdkn_recharge_yubi_ali_img");
        public static final int tysdkn_save_price_id = get("id", "tysdkn_save_price_id");
        public static final int tysdkn_tv_balance_id = get("id", "tysdkn_tv_balance_id");
        public static final int tysdkn_tv_change_discount = get("id", "tysdkn_tv_change_discount");
        public static final int tysdkn_tv_selected_discount = get("id", "tysdkn_tv_selected_discount");
        public static final int tysdkn_yubi_charge_sale_alert = get("id", "tysdkn_yubi_charge_sale_alert");
        public static final int tysdkn_yubi_remain_id = get("id", "tysdkn_yubi_remain_id");
        public static final int tysdkn_yubi_remain_lab_id = get("id", "tysdkn_yubi_remain_lab_id");
    }

    /**
     * Drawable ids, resolved the same way on first read. The type is part of the lookup, so an
     * image kept as a mipmap or a color under one of these names is not found.
     */
    public static final class drawable {
        public static final int tysdk_pay_method_select = get("drawable", "tysdk_pay_method_select");
        public static final int tysdkn_game_pay_unselect_background = get("drawable", "tysdkn_game_pay_unselect_background");
        public static final int tysdkn_alipay_icon = get("drawable", "tysdkn_alipay_icon");
        public static final int tysdkn_wechat_icon_new = get("drawable", "tysdkn_wechat_icon_new");
        public static final int tysdkn_yubi_icon = get("drawable", "tysdkn_yubi_icon");
        public static final int tysdkn_recharge_icon_discount = get("drawable", "tysdkn_recharge_icon_discount");
        public static final int tysdkn_recharge_icon_discount_unuse = get("drawable", "tysdkn_recharge_icon_discount_unuse");
        public static final int tysdkn_float_icon = get("drawable", "tysdkn_float_icon");
        public static final int tysdkn_float_icon_red = get("drawable", "tysdkn_float_icon_red");
        public static final int tysdkn_send_credits = get("drawable", "tysdkn_send_credits");
        public static final int tysdkn_bg_yubi_package = get("drawable", "tysdkn_bg_yubi_package");
        public static final int tysdkn_recharge_item_nor = get("drawable", "tysdkn_recharge_item_nor");
        public static final int tysdkn_recharge_yue = get("drawable", "tysdkn_recharge_yue");
        public static final int tysdkn_yubi_package_background = get("drawable", "tysdkn_yubi_package_background");
    }

    /**
     * Animation ids of type "anim", resolved together the first time any of them is read.
     */
    public static final class anim {
        public static final int tysdkn_slide_in_from_bottom_to_top = get("anim", "tysdkn_slide_in_from_bottom_to_top");
        public static final int tysdkn_slide_out_to_bottom = get("anim", "tysdkn_slide_out_to_bottom");
        public static final int tysdkn_slide_out_to_left = get("anim", "tysdkn_slide_out_to_left");
        public static final int tysdkn_slide_out_to_right = get("anim", "tysdkn_slide_out_to_right");
    }
}
