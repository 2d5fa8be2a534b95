/*
 * Receives Meizu push messages through the Umeng receiver, letting the parent handle each message
 * first and then logging the intent's content extra; any failure while reading it is logged
 * instead of thrown.
 */
package com.selretor.phonelive;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.umeng.message.meizu.UmengMeizuPushReceiver;

public class MeizuReceiver extends UmengMeizuPushReceiver {

    @Override
    public void onMessage(Context context, Intent intent) {
        super.onMessage(context, intent);
        try{
            String content = intent.getStringExtra("content");
            Log.i("MeizuPushReceiver","onPushMsg flyme3.0 content: "+content);

        }catch(Throwable e){
            Log.e("MeizuPushReceiver","onPushMsg error: ",e);
        }


    }

}
