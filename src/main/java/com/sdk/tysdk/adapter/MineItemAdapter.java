/*
 * Builds the cells of a grid of main-menu items taken from the static init config
 * TYAppService.sNewInitSdkBean and user info TYAppService.tyuserinfo. getMineIconInfo turns each
 * configured item into a MineIconInfo carrying its icon URL, title, optional status text and
 * optional badge drawable, and getView inflates a fresh cell, sizes it for the current orientation
 * and fills it from the entry at its position. Both static fields must be set before the adapter
 * is shown, because getCount, getView and getMineIconInfo dereference them without null checks.
 */
package com.sdk.tysdk.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sdk.tysdk.bean.MineIconInfo;
import com.sdk.tysdk.bean.NewInitSdkBean;
import com.sdk.tysdk.bean.NewMainItemBean;
import com.sdk.tysdk.bean.TYUserInfo;
import com.sdk.tysdk.ui.TYAppService;
import com.sdk.tysdk.utils.AppUtils;
import com.sdk.tysdk.utils.DimensionUtil;
import com.sdk.tysdk.utils.HttpUtils;
import com.sdk.tysdk.utils.Ry;

import java.util.ArrayList;
import java.util.List;

public class MineItemAdapter extends BaseAdapter {

    /**
     * Masked identity values: an identity equal to either one is treated as not verified in
     * getMineIconInfo.
     */
    private static final String ALLSTAR = "******************";
    private static final String MIDDLESTAR = "1****************1";
    private Context mContext;

    public MineItemAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public int getCount() {
        // One cell for each main item of the init config.
        return TYAppService.sNewInitSdkBean.new_main_item.size();
    }

    @Override
    public Object getItem(int position) {
        // No item object is exposed; getView takes its data from getMineIconInfo instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new cell is inflated on every call and convertView is not reused, so each cell starts
        // from layout defaults and no state carries over from an earlier position.
        View view = LayoutInflater.from(mContext).inflate(Ry.layout.tysdkn_fragment_mine_gridview_item,
                null, false);

        // The whole info list is rebuilt for each cell and indexed by position; it holds one entry
        // per main item, the same count getCount returns.
        List<MineIconInfo> decorInfos = getMineIconInfo();

        ImageView gameIcon = (ImageView) view.findViewById(Ry.id.tysdkn_img_game_icon);
        ImageView sendCredits = (ImageView) view.findViewById(Ry.id.tysdkn_img_send_credits_id);
        TextView featureName = (TextView) view.findViewById(Ry.id.tysdkn_text_feature_name_id);
        TextView alertName = (TextView) view.findViewById(Ry.id.tysdkn_text_alert_name_id);
        TextView numberId = (TextView) view.findViewById(Ry.id.text_number_id);
        MineIconInfo decorInfo = decorInfos.get(position);
        HttpUtils.onNetAcition(gameIcon, decorInfo.getUrl(), 1);
        boolean land = AppUtils.isLand(mContext);
        RelativeLayout.LayoutParams ivLayoutParams = null;
        RelativeLayout.LayoutParams imgLayputParams = null;
        RelativeLayout.LayoutParams viewParams = null;
        //横屏
        if (land) {
            featureName.setTextSize(10);
            viewParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    DimensionUtil.dip2px(mContext, 67));
            ivLayoutParams = new RelativeLayout.LayoutParams(DimensionUtil.dip2px(mContext, 20),
                    DimensionUtil.dip2px(mContext, 20));
            ivLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            gameIcon.setLayoutParams(ivLayoutParams);
            imgLayputParams = new RelativeLayout.LayoutParams(DimensionUtil.dip2px(mContext, 23),
                    DimensionUtil.dip2px(mContext, 11));
            // These margins are raw pixels, not passed through dip2px, so the badge's overlap does
            // not scale with screen density the way the dp sizes do.
            imgLayputParams.setMargins(-15, -20, 0, 0);

        } else {
            featureName.setTextSize(12);
            viewParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    DimensionUtil.dip2px(mContext, 67));
            ivLayoutParams = new RelativeLayout.LayoutParams(DimensionUtil.dip2px(mContext, 26),
                    DimensionUtil.dip2px(mContext, 26));
            ivLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            gameIcon.setLayoutParams(ivLayoutParams);
            imgLayputParams = new RelativeLayout.LayoutParams(DimensionUtil.dip2px(mContext, 23),
                    DimensionUtil.dip2px(mContext, 11));
            imgLayputParams.setMargins(-15, -15, 0, 0);

        }
        // The badge is placed to the right of the icon, and the negative margins pull it up and
        // left over the icon's corner.
        imgLayputParams.addRule(RelativeLayout.RIGHT_OF, Ry.id.tysdkn_img_game_icon);
        ((RelativeLayout) view).setGravity(Gravity.CENTER_VERTICAL);
        view.setLayoutParams(viewParams);

        sendCredits.setLayoutParams(imgLayputParams);
        sendCredits.setLayoutParams(imgLayputParams);

        // Only items marked in getMineIconInfo get a badge drawable; others keep the layout's
        // background.
        if (decorInfo.isRightIconShow()) {
            sendCredits.setBackgroundResource(decorInfo.getRightIconUrl());
        }
        featureName.setText(decorInfo.getFeatureName());
        String alertMessage = decorInfo.getAlertMessage();
        if (alertMessage != null && !"".equals(alertMessage)) {
            alertName.setText(alertMessage);
        }
        // Badge and status text are made visible only for positions 0 to 3; later cells keep
        // whatever visibility the layout declares.
        if (position <= 3) {
            sendCredits.setVisibility(View.VISIBLE);
            alertName.setVisibility(View.VISIBLE);
        }

        // The unread count appears only on the item whose title equals this literal, and only when
        // the user's message count is non-zero.
        if (decorInfo.getFeatureName() != null && "我的消息".equals(decorInfo.getFeatureName())) {
            int message = TYAppService.tyuserinfo.getMessage();
            if (message != 0) {
                numberId.setVisibility(View.VISIBLE);
                numberId.setText(message + "");
            }
        }


        return view;
    }

    /**
     * Returns true only when the init config exists and has at least one index config entry.
     */
    private boolean isNet() {
        boolean netType = false;
        NewInitSdkBean sNewInitSdkBean = TYAppService.sNewInitSdkBean;
        if (sNewInitSdkBean != null) {
            List<NewInitSdkBean.IndexconfigBean> indexconfig = sNewInitSdkBean.indexconfig;
            if (indexconfig != null && indexconfig.size() > 0) {
                netType = true;
            }
        }
        return netType;
    }

    public List<MineIconInfo> getMineIconInfo() {
        // The capacity of 8 is only a starting size; the list grows to however many main items are
        // configured.
        List<MineIconInfo> list = new ArrayList<>(8);
        NewInitSdkBean sNewInitSdkBean = TYAppService.sNewInitSdkBean;
        List<NewMainItemBean> new_main_item = sNewInitSdkBean.new_main_item;
        TYUserInfo tyuserinfo = TYAppService.tyuserinfo;
        for (int i = 0; i < new_main_item.size(); i++) {
            NewMainItemBean bean = new_main_item.get(i);
            MineIconInfo info = new MineIconInfo();
            info.setUrl(bean.getImg());
            info.setFeatureName(bean.getTitle());
            // For the title matched here, the status text is set only when the user has a
            // non-empty phone number, while the badge is set regardless.
            if ("绑定手机".equals(bean.getTitle())) {
                String phone = tyuserinfo.getPhone();
                if (!TextUtils.isEmpty(phone)) {
                    info.setAlertMessage("已绑定");
                }
                info.setRightIconShow(true);
                info.setRightIconUrl(Ry.drawable.tysdkn_send_credits);
            } else if ("实名认证".equals(bean.getTitle())) {
                // For this title, the identity counts as verified unless it equals one of the two
                // masked values, so a null identity also passes and the status text is shown.
                if (!ALLSTAR.equals(tyuserinfo.getIdentity()) && !MIDDLESTAR.equals(tyuserinfo.getIdentity())) {
                    info.setAlertMessage("已认证");
                }
                info.setRightIconShow(true);
                info.setRightIconUrl(Ry.drawable.tysdkn_send_credits);
            }
            list.add(info);
        }
        return list;
    }
}
