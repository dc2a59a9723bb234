/*
 * Page that shows one web address in a WebView under a title bar, with both the address and the
 * title taken from the arguments that newInstance sets. JavaScript is enabled, links load inside
 * the view, and the back control returns through the host listener.
 */
package com.sdk.tysdk.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.sdk.tysdk.interfaces.OnFragJumpListener;
import com.sdk.tysdk.utils.Ry;

/**
 * A web page among the channel's pages, with its title and a back control.
 */
@SuppressLint("ValidFragment")
public class WebViewFragment extends NewBaseF {
    public static final String TAG = WebViewFragment.class.getSimpleName();

    public WebViewFragment(OnFragJumpListener onFragJumpListener) {
        super(onFragJumpListener);
    }

    /**
     * The url and title go into the argument Bundle that onCreateView reads, so onCreateView
     * expects a page built through this method.
     */
    public static WebViewFragment newInstance(String url, String title, OnFragJumpListener onFragJumpListener) {
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putString("title", title);
        WebViewFragment fragment = new WebViewFragment(onFragJumpListener);
        fragment.setArguments(args);
        return fragment;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(Ry.layout.tysdkn_webview_fragment, null, false);
        ((TextView) view.findViewById(Ry.id.tysdkn_webview_title)).setText(getArguments().getString("title"));
        view.findViewById(Ry.id.tysdkn_webview_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBack();
            }
        });
        WebView webView = view.findViewById(Ry.id.tysdkn_webview);
        webView.getSettings().setJavaScriptEnabled(true);
        // With a WebViewClient set, links load in this view instead of being handed to another
        // app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getArguments().getString("url"));
        // Takes touches on its empty parts so they do not reach the page beneath.
        view.setClickable(true);
        return view;
    }

    @Override
    void onScreenOrientationChange(boolean isLand) {
    }
}
