package com.selretor.phonelive.application;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import com.selretor.phonelive.api.ApiFactory;
import com.selretor.phonelive.config.AppConfig;
import com.selretor.phonelive.entity.response.InitAppResponse;
import com.selretor.phonelive.entity.response.User;
import com.selretor.phonelive.push.umeng.MyNotificationService;
import com.selretor.phonelive.ui.activity.MainActivity;
import com.selretor.phonelive.utils.GsonUtils;
import com.selretor.phonelive.utils.SchedulersCompat;
import com.selretor.phonelive.utils.SharedPreUtil;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import java.util.List;

/**
 * The application: the singleton, the logged-in user's properties and the push agent.
 */
public class MyApplication extends Application {

    private static MyApplication instance;

    /**
     * Keys of the logged-in session that quitLogin clears.
     */
    private static final String[] LOGIN_KEYS = {"access_token", "user_id", "nickname", "avatar", "phone", "sign",
            "gender", "birthday", "age", "is_creation", "isset_pwd", "verified", "vip_status", "vip_expire",
            "bind_qq", "bind_weixin", "rank_stealth", "comment_push", "like_push", "follow_push", "follow_new_push",
            "follow_live_push", "recommend_push", "msg_push", "download_switch", "autoplay_switch", "province_name",
            "city_name", "district_name", "collection_num", "bean", "level", "chache_userinfo"};

    public PushAgent mPushAgent;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        initPush();
        loadAppConfig();
    }

    /**
     * Fetches the app's init config and stores what the screens read: the channels, the search
     * keywords, the refresh captions, the currency names and the newest version. Until the first
     * reply, the lists hold what the lists' screens need to open.
     */
    private void loadAppConfig() {
        if (TextUtils.isEmpty(getProperty("refreshTxt"))) {
            setProperty("refreshTxt", "[\"正在刷新...\"]");
        }
        if (TextUtils.isEmpty(getProperty("hot_keywords"))) {
            setProperty("hot_keywords", "[]");
        }
        if (TextUtils.isEmpty(getProperty("tabDict"))) {
            setProperty("tabDict", "[]");
        }
        // The country chosen on the login screen, which the other sign-in screens restore.
        if (TextUtils.isEmpty(getProperty("countrycode"))) {
            setProperty("countrycode", AppConfig.COUNTRYCODE);
            setProperty("countrytype", AppConfig.COUNTRYTYPE);
        } else {
            AppConfig.COUNTRYCODE = getProperty("countrycode");
            AppConfig.COUNTRYTYPE = getProperty("countrytype");
        }
        ApiFactory.getApi(this).getApiServiceV2()
                .initApp(ApiFactory.getCommonParameters(this))
                .compose(SchedulersCompat.getInsatance().applyIoSchedulers())
                .subscribe(response -> {
                    InitAppResponse data = response.getData();
                    if (response.getCode() != 0 || data == null) {
                        return;
                    }
                    GsonUtils gson = GsonUtils.getInsatance();
                    setProperty("tabDict", gson.beanToJson(data.getTabDict()));
                    setProperty("hot_keywords", gson.beanToJson(data.getHot_keywords()));
                    if (data.getRefreshTxt() != null && !data.getRefreshTxt().isEmpty()) {
                        setProperty("refreshTxt", gson.beanToJson(data.getRefreshTxt()));
                    }
                    setProperty("app_balance_unit", data.getApp_balance_unit());
                    setProperty("app_recharge_unit", data.getApp_recharge_unit());
                    if (!TextUtils.isEmpty(data.getApp_recharge_unit())) {
                        AppConfig.CURRENCY_NAME = data.getApp_recharge_unit();
                    }
                    if (data.getVersion() != null) {
                        SharedPreUtil.getInsatance().setUpdateSoft(this, data.getVersion());
                    }
                }, Throwable::printStackTrace);
    }

    private void initPush() {
        mPushAgent = PushAgent.getInstance(this);
        // Messages the app receives itself are shown by MyNotificationService; a notification that
        // the system shows (the vendor channels) starts the main screen with the message when it
        // is opened, and MainActivity routes it by its custom url.
        mPushAgent.setPushIntentServiceClass(MyNotificationService.class);
        mPushAgent.setNotificationClickHandler(new UmengNotificationClickHandler() {
            @Override
            public void dealWithCustomAction(Context context, UMessage msg) {
                String body = msg.getRaw().toString();
                setProperty("body", body);
                Intent intent = new Intent(context, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("body", body);
                startActivity(intent);
            }
        });
    }

    /**
     * Returns "" for a key that is not set.
     */
    public String getProperty(String key) {
        String value = AppConfig.getAppConfig().get(this, key);
        return value == null ? "" : value;
    }

    public void setProperty(String key, String value) {
        AppConfig.getAppConfig().set(this, key, value);
    }

    public void removeProperty(String... keys) {
        AppConfig.getAppConfig().remove(this, keys);
    }

    /**
     * A reply without a token (such as User.getUserInfo) keeps the token the app holds.
     */
    public void saveUserInfo(User user) {
        if (!TextUtils.isEmpty(user.getAccess_token())) {
            setProperty("access_token", user.getAccess_token());
        }
        setProperty("user_id", user.getUser_id());
        setProperty("nickname", user.getNickname());
        setProperty("avatar", user.getAvatar());
        setProperty("phone", user.getPhone());
        setProperty("sign", user.getSign());
        setProperty("gender", user.getGender());
        setProperty("birthday", user.getBirthday());
        setProperty("age", String.valueOf(user.getAge()));
        setProperty("is_creation", user.getIs_creation());
        setProperty("isset_pwd", user.getIsset_pwd());
        setProperty("verified", user.getVerified());
        setProperty("vip_status", user.getVip_status());
        setProperty("vip_expire", user.getVip_expire());
        setProperty("bind_qq", user.getBind_qq());
        setProperty("bind_weixin", user.getBind_weixin());
        setProperty("rank_stealth", user.getRank_stealth());
        setProperty("comment_push", user.getComment_push());
        setProperty("like_push", user.getLike_push());
        setProperty("follow_push", user.getFollow_push());
        setProperty("follow_new_push", user.getFollow_new_push());
        setProperty("follow_live_push", user.getFollow_live_push());
        setProperty("recommend_push", user.getRecommend_push());
        setProperty("msg_push", user.getMsg_push());
        setProperty("download_switch", user.getDownload_switch());
        setProperty("autoplay_switch", user.getAutoplay_switch());
        setProperty("province_name", user.getProvince_name());
        setProperty("city_name", user.getCity_name());
        setProperty("district_name", user.getDistrict_name());
        setProperty("collection_num", user.getCollection_num_str());
        setProperty("bean", user.getBean());
        AppConfig.getAppConfig().set(this, "level", user.getLevel());
    }

    /**
     * Clears the session. The push alias is left alone: the caller deletes it while the user id
     * is still known.
     */
    public void quitLogin() {
        removeProperty(LOGIN_KEYS);
    }

    public String getUserId_2() {
        return getProperty("user_id");
    }

    public String getUserName() {
        return getProperty("nickname");
    }

    public String getAccessToken() {
        return getProperty("access_token");
    }

    public String getPhone() {
        return getProperty("phone");
    }

    public String getAvatar() {
        return getProperty("avatar");
    }

    /**
     * Turns an implicit service intent into an explicit one for the single service that answers
     * it, keeping its action and extras. The intent is returned as it is when no service of this
     * package answers.
     */
    public static Intent createExplicitFromImplicitIntent(Context context, Intent implicitIntent) {
        Intent query = new Intent(implicitIntent).setPackage(context.getPackageName());
        List<ResolveInfo> resolveInfo = context.getPackageManager().queryIntentServices(query, 0);
        if (resolveInfo == null || resolveInfo.size() != 1 || TextUtils.isEmpty(resolveInfo.get(0).serviceInfo.name)) {
            return implicitIntent;
        }
        ComponentName component = new ComponentName(resolveInfo.get(0).serviceInfo.packageName,
                resolveInfo.get(0).serviceInfo.name);
        Intent explicitIntent = new Intent(implicitIntent);
        explicitIntent.setComponent(component);
        return explicitIntent;
    }
}
