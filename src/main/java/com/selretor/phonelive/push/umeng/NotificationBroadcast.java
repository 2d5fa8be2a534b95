/*
 * Handles clicks and dismissals of push notifications: the intent carries the raw message JSON
 * under "MSG" and an action code under "ACTION". Both actions report the event through UTrack. A
 * click also clears the static MyNotificationService.oldMessage and opens the page named by the
 * message's custom url through JsToJumpUtil.
 */
package com.selretor.phonelive.push.umeng;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.selretor.phonelive.agentWebFile.JsToJumpUtil;
import com.selretor.phonelive.entity.response.UmengPushResponse;
import com.selretor.phonelive.utils.GsonUtils;
import com.umeng.message.UTrack;
import com.umeng.message.entity.UMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationBroadcast extends BroadcastReceiver {
    public final static int ACTION_CLICK = 10; //通知被点击的ACTION

    public final static int ACTION_DISMISS = 11; //通知被关闭的ACTION

    public final static int EXTRA_ACTION_NOT_EXIST = -1; //无效的ACTION
    public final static String EXTRA_KEY_ACTION = "ACTION"; //action的Key

    public final static String EXTRA_KEY_MSG = "MSG"; //消息体的key
    @Override
    public void onReceive(Context context, Intent intent) {
        String messageBodyJson = intent.getStringExtra(EXTRA_KEY_MSG);
        // A missing action yields -1, which matches neither case, so the message is parsed but
        // nothing else happens.
        int action = intent.getIntExtra(EXTRA_KEY_ACTION, EXTRA_ACTION_NOT_EXIST);
        try {
            // If "MSG" is absent, the JSONObject constructor fails and the catch blocks below drop
            // the intent.
            UMessage message = new UMessage(new JSONObject(messageBodyJson));
            switch (action) {
                case ACTION_CLICK:
                    Log.d("umeng_push", "click notification===>" + messageBodyJson);

                    UTrack.getInstance(context).setClearPrevMessage(true);

                    MyNotificationService.oldMessage = null;

                    //发送点击日志
                    UTrack.getInstance(context).trackMsgClick(message);

                    //解析自定义参数，跳转到对应的页面
                    UmengPushResponse umengPushResponse = GsonUtils.getInsatance().jsonTobean(messageBodyJson, UmengPushResponse.class);
                    String custom = umengPushResponse.getBody().getCustom();
                    UmengPushResponse.Custom customResponse = GsonUtils.getInsatance().jsonTobean(custom, UmengPushResponse.Custom.class);
                    JsToJumpUtil.JsTo(customResponse.getUrl(),context,"",true);
                    break;
                case ACTION_DISMISS:
                    Log.d("umeng_push", "dismiss notification===>" + messageBodyJson);
                    UTrack.getInstance(context).setClearPrevMessage(true);
                    //发送默认的dismiss日志
                    UTrack.getInstance(context).trackMsgDismissed(message);
                    break;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
