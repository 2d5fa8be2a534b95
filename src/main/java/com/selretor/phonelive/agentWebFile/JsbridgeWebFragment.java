/*
 * Shows a web page in an AgentWeb view inside the fragment and exposes a WebViewJavascriptBridge
 * object to the page's JavaScript. Page scripts can read the app version and the cached logged-in
 * user as JSON strings, both built by the static helpers getVersion1 and getUser1.
 */
package com.selretor.phonelive.agentWebFile;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.LinearLayout;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.Gson;
import com.selretor.phonelive.application.MyApplication;
import com.selretor.phonelive.entity.response.User;
import com.selretor.phonelive.entity.response.VersionBean;
import com.selretor.phonelive.utils.GsonUtils;
import com.selretor.phonelive.utils.Util;
import com.just.agentweb.AgentWeb;

import org.json.JSONException;
import org.json.JSONObject;

public class JsbridgeWebFragment extends AgentWebFragment {

    /**
     * Creates the fragment with the given bundle set as its arguments.
     */
    public static JsbridgeWebFragment getInstance( Bundle bundle) {
        JsbridgeWebFragment mJsbridgeWebFragment = new JsbridgeWebFragment();
        if (mJsbridgeWebFragment != null)
            mJsbridgeWebFragment.setArguments(bundle);
        return mJsbridgeWebFragment;
    }

    @Override
    public String getUrl() {
        return super.getUrl();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Builds the web view into the fragment's root view at full size, with a 2 dp progress bar
        // and strict security checks, and starts loading getUrl() at once.
        mAgentWeb=AgentWeb.with(this)//传入Activity or Fragment
                .setAgentWebParent((ViewGroup) view, new LinearLayout.LayoutParams(-1, -1))//传入AgentWeb 的父控件
                .useDefaultIndicator(-1,2)// 设置进度条颜色与高度，-1为默认值，高度为2，单位为dp。
                .setAgentWebWebSettings(getSettings())//设置 WebSettings
                .setWebChromeClient(mWebChromeClient) //WebChromeClient
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK) //严格模式
                .createAgentWeb()//
                .ready()
                .go(getUrl());
        // Replaces the whole user agent string, after loading has already been started by go().
        mAgentWeb.getAgentWebSettings().getWebSettings().setUserAgentString("bugubrowser_android");
        mAgentWeb.getAgentWebSettings().getWebSettings().setJavaScriptEnabled(true);//打开js交互
        // Page scripts reach the AndroidInterface methods through the global
        // WebViewJavascriptBridge object.
        mAgentWeb.getJsInterfaceHolder().addJavaObject("WebViewJavascriptBridge", new AndroidInterface(mAgentWeb,getActivity()));
        initView(view);
    }

    // 作用：定义注入JS的方法
    // 通过addJavaObject()将Java对象映射到JS对象
    public class AndroidInterface {

        private AgentWeb agent;
        private Context context;

        public AndroidInterface(AgentWeb agent,Context context) {
            this.agent = agent;
            this.context=context;
        }
        // 必须为public，不然WEB无法调用
        // 采用@JavascriptInterface显示注解的函数是可以被JavaScript视为js接口的
        @JavascriptInterface
        public String getVersion() {
            return getVersion1( context);
        }
        @JavascriptInterface
        public String getUser() {
           // An empty cached user string means not logged in, so an error JSON with err_code 1 is
           // returned instead of a user.
           String result=MyApplication.getInstance().getProperty("chache_userinfo").equals("")
                   ? "  {\"err_code\":1,\"err_status\":\"用户未登录\"}"
                   : JsbridgeWebFragment.getUser1();
            return result;
        }
    }

    /**
     * Reads the cached user response and converts its data field to a User; when the cache is
     * empty or lacks valid JSON with a data string, an empty User is serialized instead.
     */
    public static String getUser1(){
        String userinfo= MyApplication.getInstance().getProperty("chache_userinfo");
        User user=new User();
        try {
            if (!TextUtils.isEmpty(userinfo)){
                JSONObject jsonObject=new JSONObject(userinfo);
                user=GsonUtils.getInsatance().jsonTobean(jsonObject.getString("data"),User.class);
            }
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }
        return new Gson().toJson(user);
    }
    /**
     * Returns the version code, as a string, and the version name together as JSON for page
     * scripts.
     */
    public static String getVersion1(Context context) {
        VersionBean versionBean=new VersionBean();
        versionBean.setVcode(""+ Util.getInsatance().getVersion(context));
        versionBean.setVersion(Util.getInsatance().getVersionName(context));
        return new Gson().toJson(versionBean);
    }

}
