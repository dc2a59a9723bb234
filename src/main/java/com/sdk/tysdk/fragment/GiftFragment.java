/*
 * Welfare-centre gift page. It clears both gift red-dot flags as soon as its view is built, then
 * fetches the gift list as raw JSON text. Each gift shows as its title and content on two lines in
 * a plain ArrayAdapter list. A failed request only shows its message and leaves the empty view in
 * place.
 */
package com.sdk.tysdk.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.sdk.tysdk.bean.NewMsgNotice;
import com.sdk.tysdk.bean.OnetError;
import com.sdk.tysdk.handle.NetHandler;
import com.sdk.tysdk.interfaces.NewNetCallBack;
import com.sdk.tysdk.interfaces.OnFragJumpListener;
import com.sdk.tysdk.ui.TYAppService;
import com.sdk.tysdk.utils.Ry;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The welfare centre's gifts, as the API server lists them; once seen, their red dot goes.
 */
@SuppressLint("ValidFragment")
public class GiftFragment extends NewBaseF {
    public static final String TAG = GiftFragment.class.getSimpleName();

    public static GiftFragment newInstance(OnFragJumpListener onFragJumpListener) {
        return new GiftFragment(onFragJumpListener);
    }

    public GiftFragment(OnFragJumpListener onFragJumpListener) {
        super(onFragJumpListener);
    }

    @Override
    void onScreenOrientationChange(boolean isLand) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(Ry.layout.tysdkn_welfare_list, container, false);
        final ListView list = (ListView) view.findViewById(Ry.id.tysdkn_welfare_list_lv);
        list.setEmptyView(view.findViewById(Ry.id.tysdkn_welfare_list_empty));
        // Both flags are cleared before the request is sent, so the dot goes even if the list
        // fails to load.
        TYAppService.isShowGiftRed = false;
        NewMsgNotice.getInstance().setGiftMsg(false);
        NetHandler.getGiftList(new NewNetCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                List<String> gifts = new ArrayList<>();
                try {
                    // The input is the answer's data as JSON text, and an array is expected:
                    // [{"title":"A","content":"B"}] gives one row reading A, a newline, then B.
                    JSONArray array = new JSONArray(data);
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject gift = array.getJSONObject(i);
                        // optString returns an empty string for a missing key, so a gift with no
                        // content still gets a row.
                        gifts.add(gift.optString("title") + "\n" + gift.optString("content"));
                    }
                } catch (JSONException e) {
                    // On a parse error the gifts read so far are kept, and the list is still set
                    // below.
                    show("数据解析失败");
                }
                // mContext is the activity stored by NewBaseF.onAttach.
                list.setAdapter(new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1, gifts));
            }

            @Override
            public void onFail(OnetError onetError) {
                show(onetError.getMsg());
            }
        });
        return view;
    }
}
