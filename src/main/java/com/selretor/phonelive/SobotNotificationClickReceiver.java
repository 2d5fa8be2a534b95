/*
 * Opens a Sobot customer-service chat when a broadcast with the sobot_notification_click action
 * arrives, passing the info that Util.upLoadInfo2Sobot builds from the context; other actions are
 * ignored.
 */
package com.selretor.phonelive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.selretor.phonelive.utils.Util;
import com.sobot.chat.SobotApi;

/**
 * 智齿客服通知点击接收，打开客服会话
 */
public class SobotNotificationClickReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if("sobot_notification_click".equals(intent.getAction())){
            SobotApi.startSobotChat(context,
                    Util.upLoadInfo2Sobot(context)
            );

        }
    }
}
