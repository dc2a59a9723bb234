package com.sdk.tysdk.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.sdk.tysdk.TYEvent.TYEvent;
import com.sdk.tysdk.interfaces.OnFragJumpListener;
import com.sdk.tysdk.utils.AppUtils;

/**
 * A page of the channel: shown by its host (OnFragJumpListener), registered with TYEvent while it
 * lives, told of the screen's orientation when its view is up and when it turns.
 */
public abstract class NewBaseF extends Fragment {
    protected Context mContext;
    protected OnFragJumpListener onFragJumpListener;

    /**
     * Subclasses are made only through this constructor, with their host. There is no no-argument
     * constructor.
     */
    public NewBaseF(OnFragJumpListener onFragJumpListener) {
        this.onFragJumpListener = onFragJumpListener;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Null before attach. Nothing clears it on detach.
        mContext = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered from onCreate to onDestroy, so events still arrive while the view is torn
        // down and rebuilt.
        TYEvent.getDefault().register(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first orientation call, once the activity exists. Later calls come from
        // onConfigurationChanged.
        onScreenOrientationChange(AppUtils.isLand(mContext));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only landscape counts as land, so square or undefined orientations report false.
        onScreenOrientationChange(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE);
    }

    @Override
    public void onDestroy() {
        TYEvent.getDefault().unregister(this);
        super.onDestroy();
    }

    /** The page's activity, kept from onAttach (support-v4 r7's Fragment has no getContext). */
    public Context getContext() {
        return mContext;
    }

    public void onJump(Fragment fragment, String tag, String extra) {
        // Throws NullPointerException if the page was made with a null listener.
        onFragJumpListener.onJump(fragment, tag, extra);
    }

    public void onBack() {
        onFragJumpListener.onBack();
    }

    public void show(String msg) {
        AppUtils.show(mContext, msg);
    }

    abstract void onScreenOrientationChange(boolean isLand);
}
