/*
 * Keeps one shared ApiFactory, and on the first getApiServiceV2 call builds the Retrofit Api
 * service, which is then reused. Both accessors are synchronized, so concurrent first calls still
 * get one instance each. getCommonParameters reads the token and device marks at call time.
 */
package com.selretor.phonelive.api;

import android.content.Context;

import com.selretor.phonelive.BuildConfig;
import com.selretor.phonelive.application.MyApplication;
import com.selretor.phonelive.config.AppConfig;
import com.selretor.phonelive.utils.Util;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit service for Api and the parameters that every request carries.
 */
public class ApiFactory {

    private static ApiFactory apiFactory;

    private Api api;

    private ApiFactory() {
    }

    public static synchronized ApiFactory getApi(Context context) {
        // Created on first call; the context argument is not stored.
        if (apiFactory == null) {
            apiFactory = new ApiFactory();
        }
        return apiFactory;
    }

    public synchronized Api getApiServiceV2() {
        if (api == null) {
            // Connect timeout is 15 seconds and read timeout 30 seconds, shared by every request.
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
            api = new Retrofit.Builder()
                    .baseUrl(AppConfig.SERVER_URL + "/")
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build()
                    .create(Api.class);
        }
        return api;
    }

    /**
     * The login token and the device and version marks; no value is null.
     */
    public static Map<String, Object> getCommonParameters(Context context) {
        // A new map on every call, so callers can add their own keys without touching other
        // requests.
        Map<String, Object> map = new HashMap<>();
        map.put("access_token", MyApplication.getInstance().getAccessToken());
        map.put("os", "android");
        map.put("v", "android_" + BuildConfig.VERSION_CODE);
        map.put("meid", Util.getInsatance().getIMEI(context));
        return map;
    }
}
