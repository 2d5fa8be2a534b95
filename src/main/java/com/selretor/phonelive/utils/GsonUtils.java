/*
 * Holds one shared Gson for converting between beans and JSON, and interprets the app's response
 * envelope. checkIsObjSuccess parses a JSON string and returns true only when its "code" is 0. For
 * other codes it acts on the response from the application context: it toasts the "msg" field,
 * clears the login and opens the login, recharge or verification screens. Callers such as the VIP
 * dialog pass the serialised response through it before using its data.
 */
package com.selretor.phonelive.utils;

import android.content.Intent;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.selretor.phonelive.application.MyApplication;
import com.selretor.phonelive.event.SkipRecommendFragment;
import com.selretor.phonelive.ui.activity.AuthActivity;
import com.selretor.phonelive.ui.activity.LoginActivity;
import com.selretor.phonelive.ui.activity.MyBeanActivity;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class GsonUtils {

    //成功返回码
    public final int SUCCESS_CODE = 0;

    //错误返回码
    public final int ERROR_CODE = 1;

    //token错误
    public final int TOKEN_WRONG_CODE = 1000;
    //token过期，需重新登录
    public final int TOKEN_OVERDUE_CODE = 1001;
    //服务端检测到异地登录，需重新登录
    public final int OTHER_LOGIN_CODE = 1002;
    //需要登录
    public final int NEED_LOGIN_CODE = 1003;
    //去绑定手机号
    public final int BIND_TEL_CODE = 1004;
    //跳转到充值界面
    public final int VIP_RECHARGE = 1005;
    //跳转到实名认证界面
    public final int VERIFICATION = 1006;

    public final Gson gson;

    private GsonUtils() {
        gson = new Gson();
    }


    public static final GsonUtils getInsatance() {

        return SingletonHolder.instance;
    }

    private static class SingletonHolder {
        private static final GsonUtils instance = new GsonUtils();
    }

    public <T> T jsonTobean(String result, Class<T> clazz) {
        return gson.fromJson(result, clazz);
    }


    public String beanToJson(Object object) {

        return gson.toJson(object);
    }


    /**
     * A lenient reader on the trimmed text is used. The input must parse to a JSON array, and each
     * element is converted with clazz so the element type is kept.
     */
    public <T> List<T> jsonToList(String result, Class<T> clazz) {
        List<T> mList = new ArrayList<>();
        JsonParser jsonParser = new JsonParser();
        JsonReader reader = new JsonReader(new StringReader(result.trim()));
        reader.setLenient(true);
        JsonArray array = jsonParser.parse(reader).getAsJsonArray();
        for (JsonElement json : array) {
            mList.add(gson.fromJson(json, clazz));
        }
        return mList;
    }


    public <T> List<T> jsonToList(String result) {
        List<T> datalist = new ArrayList<>();
        datalist = gson.fromJson(result, new TypeToken<List<T>>() {
        }.getType());
        return datalist;
    }


    public boolean checkIsObjSuccess(String res) {
        try {
            JSONObject resJson = new JSONObject(res);
            if (resJson != null) {
                // getString turns a numeric code into text, so both 0 and "0" parse the same way.
                // A missing "code" throws JSONException and ends in false.
                int code = Integer.parseInt(resJson.getString("code"));
                switch (code) {
                    case SUCCESS_CODE://请求成功
                        return true;
                    case NEED_LOGIN_CODE:
                        MyApplication.getInstance().quitLogin();
                        Toasty.info(MyApplication.getInstance(), resJson.get("msg").toString(), Toast.LENGTH_LONG).show();
                        Intent intent = new Intent(MyApplication.getInstance(), LoginActivity.class);
                        // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from
                        // the application context, not from an activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        MyApplication.getInstance().startActivity(intent);
                        return false;
                    case ERROR_CODE://请求错误，返回信息
                        Toasty.info(MyApplication.getInstance(), resJson.get("msg").toString(), Toast.LENGTH_LONG).show();
                        return false;
                    case OTHER_LOGIN_CODE://服务端检测到异地登录，需重新登录
                        MyApplication.getInstance().quitLogin();
                        // Unlike NEED_LOGIN_CODE, this case also posts SkipRecommendFragment and
                        // calls appExit after starting the login screen.
                        EventBus.getDefault().post(new SkipRecommendFragment());
                        Toasty.info(MyApplication.getInstance(), resJson.get("msg").toString(), Toast.LENGTH_LONG).show();
                        Intent intentOther = new Intent(MyApplication.getInstance(), LoginActivity.class);
                        intentOther.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        MyApplication.getInstance().startActivity(intentOther);
                        AppManager.getInstance().appExit();
                        return false;
                    // An expired token and a phone-binding request fail silently, with no toast or
                    // navigation.
                    case TOKEN_OVERDUE_CODE:
                        return false;
                    case TOKEN_WRONG_CODE:
                        Toasty.info(MyApplication.getInstance(), resJson.get("msg").toString(), Toast.LENGTH_LONG).show();
                        return false;
                    case BIND_TEL_CODE:
                        return false;
                    case VIP_RECHARGE:
                        // This code sends the user to MyBeanActivity.
                        Intent intentVip = new Intent(MyApplication.getInstance(), MyBeanActivity.class);
                        intentVip.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        MyApplication.getInstance().startActivity(intentVip);
                        return false;
                    case VERIFICATION:
                        Intent intentVerification = new Intent(MyApplication.getInstance(), AuthActivity.class);
                        intentVerification.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        MyApplication.getInstance().startActivity(intentVerification);
                        return false;
                    default:
                        // Any unknown code shows the server's message. A missing "msg" throws
                        // JSONException, which is caught and also gives false.
                        Toasty.info(MyApplication.getInstance(), resJson.get("msg").toString(), Toast.LENGTH_LONG).show();
                        return false;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // This is reached only after a JSONException.
        return false;
    }
}
