package com.selretor.phonelive.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.qiniu.android.common.Zone;
import com.selretor.phonelive.api.Api;

/**
 * The app's settings and its one persistent key/value store. MyApplication's properties are kept
 * here too, so a value written through either is read back through both.
 */
public class AppConfig {

    private static final String PREFS_NAME = "app_config";

    /**
     * The server the app talks to. The system property "phonelive.server" points it at another
     * host (the stand-in server on this machine); without it the address of Api is used.
     */
    public static final String SERVER_URL = System.getProperty("phonelive.server", Api.API_SERVER_URL);

    /**
     * Where pictures are uploaded to: the image store's form upload under the server address.
     */
    public static final Zone QINIU_ZONE = new Zone() {
        @Override
        public String upHost(String token, boolean useHttps, String frozenDomain) {
            return SERVER_URL + "/qiniu";
        }

        @Override
        public void frozenDomain(String upHostUrl) {
        }

        @Override
        public void preQuery(String token, QueryHandler complete) {
            complete.onSuccess();
        }

        @Override
        public boolean preQuery(String token) {
            return true;
        }
    };

    //国家区号，国家名称
    public static String COUNTRYCODE = "86";
    public static String COUNTRYTYPE = "中国";

    //虚拟币名称
    public static String CURRENCY_NAME = "豆豆";

    //聊天服务器，进入房间时赋值
    public static String chat_server = "";
    public static String chat_server_port = "";

    //视频可设为付费观看的最短时长（秒）
    public static int CHARGE_REC_DURATION = 30;

    //客服电话
    public static String TELEPHONE = "400-000-0000";

    //网页地址
    public static final String REG_PROTOCOL = SERVER_URL + "/web/reg_protocol.html";
    public static final String REC_PROTOCOL = SERVER_URL + "/web/rec_protocol.html";
    public static final String PUB_RULE = SERVER_URL + "/web/pub_rule.html";
    public static final String MY_GRADE = SERVER_URL + "/web/my_grade.html";
    public static final String MILLET_DESC = SERVER_URL + "/web/millet_desc.html";
    public static final String CREATIVE = SERVER_URL + "/web/creative.html";
    public static final String ABOUT_US = SERVER_URL + "/web/about_us.html";
    public static final String HELP = SERVER_URL + "/web/help.html";

    private static AppConfig appConfig;

    public static synchronized AppConfig getAppConfig() {
        if (appConfig == null) {
            appConfig = new AppConfig();
        }
        return appConfig;
    }

    private SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public String get(Context context, String key) {
        return prefs(context).getString(key, null);
    }

    public void set(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public void remove(Context context, String... keys) {
        SharedPreferences.Editor editor = prefs(context).edit();
        for (String key : keys) {
            editor.remove(key);
        }
        editor.apply();
    }

    public String getToken(Context context) {
        String token = get(context, "access_token");
        return token == null ? "" : token;
    }
}
