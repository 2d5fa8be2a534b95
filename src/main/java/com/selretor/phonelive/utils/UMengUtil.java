/*
 * Runs third-party sharing and sign-in through the Umeng social SDK and reports the outcomes to
 * the app's server. sharePlatform and loginPlatForm store their arguments in static fields that
 * the SDK callbacks read later, so only the latest share or login is tracked, and a new call
 * overwrites the context of one still pending. Share results go to the server through
 * shareCallBack, and a returned share count is broadcast on EventBus. A login first fetches the
 * platform profile, then either logs in or binds the account on the server, and posts
 * UmengLoginEvent on success.
 */
package com.selretor.phonelive.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.text.TextUtils;
import android.util.Log;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.selretor.phonelive.api.ApiFactory;
import com.selretor.phonelive.application.MyApplication;
import com.selretor.phonelive.entity.response.BindThirdResponse;
import com.selretor.phonelive.entity.response.User;
import com.selretor.phonelive.entity.response.bean.NextRenickTimeBean;
import com.selretor.phonelive.event.UmengLoginEvent;
import com.selretor.phonelive.event.UpdateShareNumsEvent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class UMengUtil {

    /**
     * Activity from the latest share or login call. Every callback uses it for toasts and API
     * calls, and it stays held until the next call replaces it.
     */
    private static Activity activity;
    private static UMShareAPI umShareAPI;
    private static ProgressDialog mProgressDialog;
    /**
     * Set by loginPlatForm: "loginByThrid" selects server login, and any other value selects
     * account binding.
     */
    private static String mflag;
    /**
     * Key and channel of the latest share, sent back to the server in shareCallBack.
     */
    private static String mShareKey;
    private static String mChannel;


    /**
     * Stores the activity, key and channel before starting, so the shared listener can report the
     * result for this share.
     */
    public static void sharePlatform(Activity mActivity, SHARE_MEDIA share_media,UMWeb web, String shareKey,String channel){
        activity = mActivity;
        mShareKey = shareKey;
        mChannel = channel;
        new ShareAction(mActivity).setPlatform(share_media).withMedia(web).setCallback(umShareListener).share();
    }
    /**
     * One listener serves all shares: success reports status "1", an error reports "2", and a
     * cancel only shows a toast.
     */
    private static UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toasty.info(activity, "分享成功").show();
            shareCallBack("1");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toasty.info(activity,"分享失败，错误码："+t.toString()).show();
            shareCallBack("2");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toasty.info(activity, "您取消了分享").show();
        }
    };

    private int code = 1;
    /**
     * Sends share_key, status and channel together with the common API parameters. If the response
     * counts as a success and carries a non-empty share_sum, that total is posted as
     * UpdateShareNumsEvent; failures are only logged.
     */
    private static void shareCallBack(String type){
        Map<String,Object> map = new HashMap<>();
        map.put("share_key",mShareKey);
        map.put("status",type);
        map.put("channel",mChannel);
        map.putAll(ApiFactory.getCommonParameters(activity));
        ApiFactory.getApi(activity).getApiServiceV2().shareResult(map)
                .compose(SchedulersCompat.getInsatance().applyIoSchedulers())
                .subscribe(response -> {
                    String toJson = GsonUtils.getInsatance().beanToJson(response);
                    boolean strJson = GsonUtils.getInsatance().checkIsObjSuccess(toJson);
                    if (strJson) {
                        NextRenickTimeBean oData = response.getData();
                        String shareSum = oData.getShare_sum();
                        if(!TextUtils.isEmpty(shareSum)){
                            EventBus.getDefault().post(new UpdateShareNumsEvent(shareSum));
                        }

                    }
                },throwable -> {
                    ThrowableExtension.printStackTrace(throwable);
                });
    }

    /**
     * 第三方登录
     * @param mActivity
     * @param share_media
     */
    public static void loginPlatForm(Activity mActivity,SHARE_MEDIA share_media, UMShareAPI umshareAPI,String flag, ProgressDialog progressDialog){
        // These are static because the auth callbacks run later and read them from these fields.
        activity = mActivity;
        umShareAPI = umshareAPI;
        mProgressDialog = progressDialog;
        mflag = flag;
        // Drops any stored authorization for the platform, then requests the profile at once
        // rather than from the delete callback.
        deleteOauth(share_media);
        authorization(share_media);
    }

    /**
     * 友盟注销
     */
    private static void deleteOauth(SHARE_MEDIA share_media) {
        // The "delete" listener ignores completion, but its error and cancel handlers still
        // dismiss the dialog and show their toasts.
        umShareAPI.deleteOauth(activity, share_media, new CustomeUMAuthListener("delete"));
    }

    /**
     * 友盟授权
     */
    private static void authorization(SHARE_MEDIA share_media) {
        umShareAPI.getPlatformInfo(activity, share_media, new CustomeUMAuthListener("auth"));
    }
    /**
     * Only a listener built with "auth" acts on completion; error and cancel behave the same for
     * both flags.
     */
    public static class CustomeUMAuthListener implements UMAuthListener {
        private String flag;

        public CustomeUMAuthListener(String flag){
            this.flag = flag;
        }

        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            if(TextUtils.equals(flag,"auth")){
                // 2: 获取用户资料完成
                if(action == 2) {
                    Map<String,Object> params = new HashMap<>();
                    // The Chinese labels for male and female become "1" and "2"; any other value,
                    // including null, is sent unchanged.
                    String userGender = data.get("gender");
                    if ("男".equals(userGender)) {
                        userGender = "1";
                    } else if ("女".equals(userGender)) {
                        userGender = "2";
                    }
                    params.putAll(ApiFactory.getCommonParameters(activity));
                    // Only QQ and WeChat set a type parameter; other platforms are sent without
                    // one.
                    switch (platform) {
                        case QQ:
                            params.put("type", "qq");
                            break;
                        case WEIXIN:
                            params.put("type", "weixin");
                            break;
                        default:
                            break;
                    }
                    // SDK profile keys map to server fields, e.g. screen_name becomes nickname and
                    // unionid becomes uuid.
                    params.put("openid", data.get("openid"));
                    params.put("nickname", data.get("screen_name"));
                    params.put("avatar", data.get("iconurl"));
                    params.put("gender", userGender);
                    params.put("uuid", data.get("unionid"));
                    if(TextUtils.equals(mflag,"loginByThrid")){
                        params.put("meid", Util.getInsatance().getIMEI(activity));
                        // os is "android_" followed by the system version string from Util.
                        params.put("os", "android_" + Util.getInsatance().getSystemVersion());
                        ApiFactory.getApi(activity).getApiServiceV2().otherLogin(params)
                                .compose(SchedulersCompat.getInsatance().applyIoSchedulers())
                                .subscribe(response -> {
                                    String toJson = GsonUtils.getInsatance().beanToJson(response);
                                    boolean strJson = GsonUtils.getInsatance().checkIsObjSuccess(toJson);
                                    // On success the dialog stays up here; only failed responses
                                    // and errors dismiss it.
                                    if (!strJson && mProgressDialog != null && mProgressDialog.isShowing()) {
                                        mProgressDialog.dismiss();
                                    }
                                    if (strJson) {
                                        User user = response.getData();
                                        if(user != null){
                                            // The event is posted only when the response holds a
                                            // user, so a success with null data posts nothing and
                                            // leaves the dialog showing.
                                            EventBus.getDefault().post(new UmengLoginEvent(user));
                                        }
                                    }
                                },throwable -> {
                                    ThrowableExtension.printStackTrace(throwable);
                                    if(mProgressDialog != null && mProgressDialog.isShowing()){
                                        mProgressDialog.dismiss();
                                    }
                                    Toasty.info(activity,"登录失败").show();
                                });
                    }else{//绑定第三方帐号
                        // Binding sends the same profile parameters, without meid and os.
                        ApiFactory.getApi(activity).getApiServiceV2().bindThird(params)
                                .compose(SchedulersCompat.getInsatance().applyIoSchedulers())
                                .subscribe(response -> {
                                    String toJson = GsonUtils.getInsatance().beanToJson(response);
                                    boolean strJson = GsonUtils.getInsatance().checkIsObjSuccess(toJson);
                                    if (!strJson && mProgressDialog != null && mProgressDialog.isShowing()) {
                                        mProgressDialog.dismiss();
                                    }
                                    if (strJson) {
                                        BindThirdResponse bindThirdResponse = response.getData();
                                        if(bindThirdResponse != null){
                                            // Each binding value is copied to the application
                                            // properties only when non-empty, so an empty value
                                            // keeps the previous one.
                                            if(!TextUtils.isEmpty(bindThirdResponse.getBind_qq())){
                                                MyApplication.getInstance().setProperty("bind_qq",bindThirdResponse.getBind_qq());
                                            }

                                            if(!TextUtils.isEmpty(bindThirdResponse.getBind_weixin())){
                                                MyApplication.getInstance().setProperty("bind_weixin",bindThirdResponse.getBind_weixin());
                                            }
                                            Toasty.info(activity,response.getMsg()).show();
                                            // Posted with a null user, unlike the login path,
                                            // which posts only a non-null one.
                                            EventBus.getDefault().post(new UmengLoginEvent(null));
                                        }
                                    }
                                },throwable -> {
                                    ThrowableExtension.printStackTrace(throwable);
                                    if(mProgressDialog != null && mProgressDialog.isShowing()){
                                        mProgressDialog.dismiss();
                                    }
                                    Toasty.info(activity,"绑定失败").show();
                                });
                    }
                }
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            // Dismisses the dialog if shown and toasts the throwable text; this runs for failures
            // of both the delete and the profile request.
            Log.d("UMAUTH", "share_media=" + platform + "throwable=" + t.toString());
            if(mProgressDialog != null && mProgressDialog.isShowing()){
                mProgressDialog.dismiss();
            }
            Toasty.info(activity,"授权失败，原因："+t.toString()).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int i) {
            if(mProgressDialog != null && mProgressDialog.isShowing()){
                mProgressDialog.dismiss();
            }
            // Cancel toasts name WeChat or QQ; other platforms get no message.
            switch (platform) {
                case WEIXIN:
                    Toasty.info(activity,"你取消了微信登录").show();
                    break;
                case QQ:
                    Toasty.info(activity,"你取消了QQ登录").show();
                    break;
                default:
                    break;
            }
        }
    }
}
