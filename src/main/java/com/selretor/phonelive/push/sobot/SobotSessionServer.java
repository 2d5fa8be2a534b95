package com.selretor.phonelive.push.sobot;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.sobot.chat.SobotApi;

/**
 * Keeps the customer-service chat channel open for the user named by the extra
 * "sobot_current_im_partnerid", so unread-message broadcasts arrive.
 */
public class SobotSessionServer extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String partnerId = intent == null ? null : intent.getStringExtra("sobot_current_im_partnerid");
        SobotApi.initSobotChannel(getApplicationContext(), partnerId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
