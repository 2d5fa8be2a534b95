/*
 * Supplies AgentWeb's IWebLayout by inflating fragment_twk_web and finding its webView child. Both
 * getters hand back that one WebView, so it serves as both the layout and the browser view.
 */
package com.selretor.phonelive.widget;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.selretor.phonelive.R;
import com.just.agentweb.IWebLayout;

public class WebLayout implements IWebLayout {
    private Activity mActivity;
    private LinearLayout ll_linearLayout;
    private WebView mWebView =null;
    public WebLayout(Activity activity){
        mActivity = activity;
        // Inflated with a null root, so the LinearLayout is not attached anywhere.
        ll_linearLayout = (LinearLayout)LayoutInflater.from(activity).inflate(R.layout.fragment_twk_web,null);
        mWebView = (WebView) ll_linearLayout.findViewById(R.id.webView);

    }
    @Override
    @NonNull
    public ViewGroup getLayout() {
        return mWebView;
    }

    @Nullable
    @Override
    public WebView getWebView() {
        return mWebView;
    }
}
