/*
 * Turns a Sobot unread-count broadcast into a SendSobotEvent on the default EventBus, carrying the
 * noReadCount extra, which is 0 when the extra is missing; broadcasts with other actions are
 * ignored.
 */
package com.selretor.phonelive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.selretor.phonelive.event.SendSobotEvent;

import org.greenrobot.eventbus.EventBus;

public class SobotUnReadMsgReceiver extends BroadcastReceiver {


    @Override
    public void onReceive(Context context, Intent intent) {
        if("sobot_unreadCountBrocast".equals(intent.getAction())){
            int noReadNum = intent.getIntExtra("noReadCount",0);
            String content= intent.getStringExtra("content");
            EventBus.getDefault().post(new SendSobotEvent(noReadNum));
        }
    }
}
