/*
 * Receives messages from the vendor push channel served by UmengMeizuPushReceiver, lets the
 * superclass process each one, then logs its custom "content" extra.
 */
package com.selretor.phonelive.push.umeng;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.umeng.message.meizu.UmengMeizuPushReceiver;

/**
 * 魅族手机的接收广播
 */

public class MeizuReceiver extends UmengMeizuPushReceiver {

    @Override
    public void onMessage(Context context, Intent intent) {
        super.onMessage(context, intent);
        // Any failure while reading or logging the extra is caught and logged, so it never escapes
        // the receiver.
        try {
            //自定义厂商通道消息
            String content = intent.getStringExtra("content");
            Log.i("MeizuPushReceiver", "onPushMsg flyme3.0 content: " + content);
        } catch (Throwable throwable) {
            Log.e("MeizuPushReceiver", "onPushMsg error: ", throwable);
        }

    }
}
