/*
 * Static slots for two WebSocket connections, both null until some caller assigns them.
 */
package com.selretor.phonelive.utils;

import com.koushikdutta.async.http.WebSocket;

public class WebSocketUtils {

    //用于直播间通知
    public static WebSocket webSocket = null;

    //用于私聊推送
    public static WebSocket chatSocket = null;


}
