/*
 * Stand-in for the Umeng push SDK's Meizu channel receiver (a separate artifact, not served): a
 * receiver that hands each push broadcast to onMessage.
 */
package com.umeng.message.meizu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class UmengMeizuPushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        onMessage(context, intent);
    }

    public void onMessage(Context context, Intent intent) {
    }
}
