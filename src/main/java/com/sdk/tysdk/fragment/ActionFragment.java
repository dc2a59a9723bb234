/*
 * Welfare-centre page that asks NetHandler for the action list each time its view is built, then
 * fills a ListView with an ActionAdapter over that list. A tap on an action passes its web address
 * to a WebViewFragment, which opens through the host's onJump. A failed request only shows its
 * message.
 */
package com.sdk.tysdk.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.sdk.tysdk.adapter.ActionAdapter;
import com.sdk.tysdk.bean.ActionListBean;
import com.sdk.tysdk.bean.OnetError;
import com.sdk.tysdk.handle.NetHandler;
import com.sdk.tysdk.interfaces.NewNetCallBack;
import com.sdk.tysdk.interfaces.OnFragJumpListener;
import com.sdk.tysdk.utils.Ry;

/**
 * The welfare centre's actions, as the API server lists them; an action opens its web page.
 */
@SuppressLint("ValidFragment")
public class ActionFragment extends NewBaseF {
    public static final String TAG = ActionFragment.class.getSimpleName();

    public static ActionFragment newInstance(OnFragJumpListener onFragJumpListener) {
        return new ActionFragment(onFragJumpListener);
    }

    /**
     * The host listener goes straight to NewBaseF, which uses it for onJump and onBack; this class
     * has no no-argument constructor.
     */
    public ActionFragment(OnFragJumpListener onFragJumpListener) {
        super(onFragJumpListener);
    }

    /**
     * The list needs no layout change when the screen turns, so this method is empty.
     */
    @Override
    void onScreenOrientationChange(boolean isLand) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(Ry.layout.tysdkn_welfare_list, container, false);
        final ListView list = (ListView) view.findViewById(Ry.id.tysdkn_welfare_list_lv);
        // The empty view shows while no adapter is set, so it is visible until the answer arrives,
        // and again if the list comes back empty.
        list.setEmptyView(view.findViewById(Ry.id.tysdkn_welfare_list_empty));
        // The request starts on every onCreateView, so coming back to this page after its view was
        // destroyed fetches the list again.
        NetHandler.getActionList(new NewNetCallBack<ActionListBean>() {
            @Override
            public void onSuccess(ActionListBean bean) {
                list.setAdapter(new ActionAdapter(getActivity(), bean.getList(), new ActionAdapter.ItemOnClick() {
                    @Override
                    public void onClick(String weburl) {
                        // Opens the web page with the title 活动 and an empty extra, through the
                        // same host listener this page was given.
                        onJump(WebViewFragment.newInstance(weburl, "活动", onFragJumpListener), WebViewFragment.TAG, "");
                    }
                }));
            }

            @Override
            public void onFail(OnetError onetError) {
                // Shows the OnetError's message, which may come from the server or from NetHandler
                // itself (-2 for a parse failure, -3 for no data).
                show(onetError.getMsg());
            }
        });
        return view;
    }
}
