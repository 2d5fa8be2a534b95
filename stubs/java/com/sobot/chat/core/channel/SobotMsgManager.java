/*
 * Stand-in for the Sobot SDK's message manager (not served; its chat server is not rebuilt):
 * there is no channel to reconnect.
 */
package com.sobot.chat.core.channel;

import android.content.Context;

public class SobotMsgManager {

    private static SobotMsgManager instance;
    private final ZhiChiApi api = new ZhiChiApi();

    public static synchronized SobotMsgManager getInstance(Context context) {
        if (instance == null) {
            instance = new SobotMsgManager();
        }
        return instance;
    }

    public ZhiChiApi getZhiChiApi() {
        return api;
    }

    public static class ZhiChiApi {
        public void reconnectChannel() {
        }
    }
}
