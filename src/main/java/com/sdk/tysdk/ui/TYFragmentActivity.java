package com.sdk.tysdk.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.sdk.tysdk.TYEvent.Subscribe;
import com.sdk.tysdk.TYEvent.TYEvent;
import com.sdk.tysdk.TYEvent.ThreadMode;
import com.sdk.tysdk.bean.TYPayParam;
import com.sdk.tysdk.event.FinishSDkEvent;
import com.sdk.tysdk.event.NewWebEvent;
import com.sdk.tysdk.fragment.CurrentGameFragment;
import com.sdk.tysdk.fragment.GamePayFragment;
import com.sdk.tysdk.fragment.PayTyFragment;
import com.sdk.tysdk.fragment.WebViewFragment;
import com.sdk.tysdk.interfaces.OnFragJumpListener;
import com.tygrm.sdk.core.TYRSDK;

/**
 * The channel's own activity, where its pages live: each page shows over the one before it and
 * back returns to that; FinishSDkEvent closes it, NewWebEvent shows a web page.
 */
public class TYFragmentActivity extends FragmentActivity implements OnFragJumpListener {
    /** The game's order (TYPayParam) whose pay page the activity opens with. */
    public static final String EXTRA_PAY_PARAM = "pay_param";
    /** The page (its TAG) that the activity opens with, instead of the pay page. */
    public static final String EXTRA_PAGE = "page";
    /** What the page is to show first, if it says. */
    public static final String EXTRA_ACTION = "action";

    public static void startPay(Activity activity, TYPayParam param) {
        // Read back with getSerializableExtra, so TYPayParam has to stay Serializable.
        activity.startActivity(new Intent(activity, TYFragmentActivity.class).putExtra(EXTRA_PAY_PARAM, param));
    }

    /** Opens one of the channel's pages (the user centre's icons). */
    public static void startPage(Activity activity, String page, String action) {
        activity.startActivity(new Intent(activity, TYFragmentActivity.class)
                .putExtra(EXTRA_PAGE, page).putExtra(EXTRA_ACTION, action));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TYEvent.getDefault().register(this);
        // On recreation the fragment manager restores the pages itself; adding one here would
        // stack a second copy.
        if (savedInstanceState == null) {
            String page = getIntent().getStringExtra(EXTRA_PAGE);
            Fragment fragment;
            if (PayTyFragment.TAG.equals(page)) {
                fragment = PayTyFragment.newInstance(this);
            } else if (CurrentGameFragment.TAG.equals(page)) {
                fragment = CurrentGameFragment.newInstance(this, getIntent().getStringExtra(EXTRA_ACTION));
            } else {
                // A missing or unknown page opens the pay page; with no param, GamePayFragment
                // gets null.
                page = GamePayFragment.TAG;
                fragment = GamePayFragment.newInstance((TYPayParam) getIntent().getSerializableExtra(EXTRA_PAY_PARAM), this);
            }
            // Not on the back stack, so onBack from the first page finishes the activity.
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment, page).commit();
        }
    }

    @Override
    public void onJump(Fragment fragment, String tag, String extra) {
        getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment, tag)
                .addToBackStack(tag)
                .commit();
    }

    @Override
    public void onBack() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            // Asynchronous; the entry count drops only after the pop runs.
            getSupportFragmentManager().popBackStack();
        } else {
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FinishSDkEvent event) {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NewWebEvent event) {
        // The extra is unused, so an empty string is passed.
        onJump(WebViewFragment.newInstance(event.url, event.title, this), WebViewFragment.TAG, "");
    }

    /** A pay page closed with no outcome is a cancelled pay (the core keeps an order's first outcome). */
    @Override
    public void finish() {
        super.finish();
        // Stops events here rather than waiting for onDestroy, so a second FinishSDkEvent cannot
        // finish again and report again.
        TYEvent.getDefault().unregister(this);
        // Sent on every finish, also after a pay that already had its outcome.
        TYRSDK.getInstance().payResult(6, "取消支付");
    }

    @Override
    protected void onDestroy() {
        // Covers destruction that did not go through finish().
        TYEvent.getDefault().unregister(this);
        super.onDestroy();
    }
}
