/*
 * Builds a welfare center screen with three tabs (gift, action and coupon) shown in a ViewPager,
 * plus a back control. onCreateView inflates the layout, initView binds the views and measures the
 * screen width, then initData builds the three child fragments, attaches the adapter and page
 * listener, and jumps to a starting tab chosen by the "action" argument. While the user swipes,
 * the page listener slides a 16dp indicator image by changing its left margin, and it recolors the
 * selected tab's text. currentIndex, set on each page selection, picks which margin formula runs
 * during a scroll.
 */
package com.sdk.tysdk.fragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sdk.tysdk.interfaces.OnFragJumpListener;
import com.sdk.tysdk.utils.DimensionUtil;
import com.sdk.tysdk.utils.Ry;
import com.tygrm.sdk.TYRUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 当前游戏中的福利中心Fragment
 */

@SuppressLint("ValidFragment")
public class CurrentGameFragment extends NewBaseF {
    public static final String TAG = CurrentGameFragment.class.getSimpleName();
    private ViewPager viewPager;
    private List<Fragment> fragmentList;
    private TextView tysdkn_welfare_gift_tv;
    private TextView tysdkn_welfare_action_tv;
    private TextView tysdkn_welfare_coupon_tv;
    private ImageView tysdkn_welfare_tab_line_iv;
    private int screenWidth;
    private int currentIndex;
    private boolean isLand;
    private String action;

    /**
     * The action string is stored in the arguments so initData can read it back and choose the
     * starting tab, while the listener goes through the constructor.
     */
    public static CurrentGameFragment newInstance(OnFragJumpListener onFragJumpListener, String action) {
        Bundle bundle = new Bundle();
        bundle.putString("action", action);
        CurrentGameFragment fragment = new CurrentGameFragment(onFragJumpListener);
        fragment.setArguments(bundle);
        return fragment;
    }

    public CurrentGameFragment(OnFragJumpListener onFragJumpListener) {
        super(onFragJumpListener);
    }

    /**
     * Orientation changes do nothing here; isLand is read once in initData, so the margin formulas
     * keep the orientation the screen was created with.
     */
    @Override
    void onScreenOrientationChange(boolean isLand) {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(Ry.layout.tysdkn_welfare_center_fragment, null, false);
        // initView must run first: initData uses viewPager, the tab views and screenWidth, which
        // initView sets.
        initView(view);
        initData();
        return view;
    }

    private void initData() {
        action = getArguments().getString("action");
        isLand = TYRUtils.isLand(getActivity());
        fragmentList = new ArrayList<>();
        fragmentList.add(GiftFragment.newInstance(onFragJumpListener));
        fragmentList.add(ActionFragment.newInstance(onFragJumpListener));
        fragmentList.add(RechargeDiscountFra.newInstance(onFragJumpListener));
        // The adapter hands out the three prebuilt instances from fragmentList by position, using
        // the activity's support fragment manager.
        viewPager.setAdapter(new FragmentStatePagerAdapter(getActivity().getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }

            @Override
            public int getCount() {
                return fragmentList.size();
            }
        });
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tysdkn_welfare_tab_line_iv.getLayoutParams();
                // In portrait with screenWidth 1080, moving from tab 0 toward tab 1 gives 0 * 360
                // + 1080/7 = 154 at offset 0, 334 at offset 0.5 and nearly 514 near offset 1. The
                // integer division 1080/7 truncates to 154.
                if (currentIndex == 0 && position == 0) {
                    if (isLand) {
                        params.leftMargin = (int) (positionOffset * (screenWidth * 1.0 / 21) + (screenWidth / 21));
                    } else {
                        params.leftMargin = (int) (positionOffset * (screenWidth * 1.0 / 3) + (screenWidth / 7));
                    }
                } else if (currentIndex == 1 && position == 0) {
                    if (isLand) {
                        params.leftMargin = (int) (-(1 - positionOffset) * (screenWidth * 1.0 / 6) + (screenWidth / 6));
                    } else {
                        params.leftMargin = (int) (-(1 - positionOffset) * (screenWidth * 1.0 / 3) + (int) (screenWidth / 2.1));
                    }
                } else if (currentIndex == 1 && position == 1) {
                    if (isLand) {
                        params.leftMargin = (int) (positionOffset * (screenWidth * 1.0 / 6) + (screenWidth / 6));
                    } else {
                        params.leftMargin = (int) (positionOffset * (screenWidth * 1.0 / 3) + (int) (screenWidth / 2.1));
                    }
                } else if (currentIndex == 2 && position == 1) {
                    if (isLand) {
                        params.leftMargin = (int) (positionOffset * (screenWidth * 1.0 / 7.1) + (int) (screenWidth / 7.1));
                    } else {
                        params.leftMargin = (int) (positionOffset * (screenWidth * 1.0 / 3) + (int) (screenWidth / 2.1));
                    }
                } else {
                    // Opened directly on the coupon tab: place the tab line once
                    if (action.equals(RechargeDiscountFra.TAG)) {
                        // Clearing action makes this one-off placement run only on the first
                        // matching callback, so later scrolls fall through without moving the
                        // line.
                        action = "";
                        if (isLand) {
                            params.leftMargin = (int) (screenWidth / 3.56);
                        } else {
                            // In portrait at 1080 px, 1080 * 1.15 = 1242, so offset 0 gives 1242 -
                            // 360 = 882.
                            params.leftMargin = (int) (-(1 - positionOffset) * (screenWidth * 1.0 / 3) + (screenWidth * 1.15));
                        }
                    }
                }
                tysdkn_welfare_tab_line_iv.setLayoutParams(params);
            }

            @Override
            public void onPageSelected(int position) {
                // All three tabs are first set to black at size 13, so the blue color alone marks
                // the selected tab.
                resetTextView();
                switch (position) {
                    case 0:
                        tysdkn_welfare_gift_tv.setTextColor(Color.parseColor("#30B8FF"));
                        tysdkn_welfare_gift_tv.setTextSize(13);
                        break;

                    case 1:
                        tysdkn_welfare_action_tv.setTextColor(Color.parseColor("#30B8FF"));
                        tysdkn_welfare_action_tv.setTextSize(13);
                        break;

                    case 2:
                        tysdkn_welfare_coupon_tv.setTextColor(Color.parseColor("#30B8FF"));
                        tysdkn_welfare_coupon_tv.setTextSize(13);
                        break;
                }
                // Updating currentIndex after the tab is highlighted makes the next onPageScrolled
                // calls use the formulas for the newly selected tab.
                currentIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Only the coupon and action tags change the starting page; any other action value stays
        // on tab 0.
        if (action.equals(RechargeDiscountFra.TAG)) {
            viewPager.setCurrentItem(2);
        } else if (action.equals(ActionFragment.TAG)) {
            viewPager.setCurrentItem(1);
        }
    }

    private void initView(View view) {
        viewPager = (ViewPager) view.findViewById(Ry.id.tysdkn_welfare_center_vp);
        RelativeLayout tysdkn_welfare_back_rl = (RelativeLayout) view.findViewById(Ry.id.tysdkn_welfare_back_rl);
        tysdkn_welfare_tab_line_iv = (ImageView) view.findViewById(Ry.id.tysdkn_welfare_tab_line_iv);
        // The back area delegates to onBack from the base class.
        tysdkn_welfare_back_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBack();
            }
        });
        tysdkn_welfare_gift_tv = (TextView) view.findViewById(Ry.id.tysdkn_welfare_gift_tv);
        tysdkn_welfare_gift_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(0);
            }
        });
        tysdkn_welfare_action_tv = (TextView) view.findViewById(Ry.id.tysdkn_welfare_action_tv);
        tysdkn_welfare_action_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(1);
            }
        });
        tysdkn_welfare_coupon_tv = (TextView) view.findViewById(Ry.id.tysdkn_welfare_coupon_tv);
        tysdkn_welfare_coupon_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(2);
            }
        });
        // Runs after the tab views are bound, so screenWidth is ready before initData installs the
        // scroll listener that reads it.
        initTabLineWidth();
    }

    /**
     * Takes the window's full pixel width, which every margin formula scales by, and fixes the
     * indicator width at 16dp. The cast requires the indicator to sit inside a LinearLayout.
     */
    private void initTabLineWidth() {
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tysdkn_welfare_tab_line_iv.getLayoutParams();
        params.width = DimensionUtil.dip2px(getActivity(), 16);
        tysdkn_welfare_tab_line_iv.setLayoutParams(params);
    }

    /**
     * Restores the unselected look on every tab before onPageSelected highlights one.
     */
    private void resetTextView() {
        tysdkn_welfare_gift_tv.setTextColor(Color.BLACK);
        tysdkn_welfare_action_tv.setTextColor(Color.BLACK);
        tysdkn_welfare_coupon_tv.setTextColor(Color.BLACK);
        tysdkn_welfare_gift_tv.setTextSize(13);
        tysdkn_welfare_action_tv.setTextSize(13);
        tysdkn_welfare_coupon_tv.setTextSize(13);
    }
}
