/*
 * Receives push messages and turns each into a notification whose tap and swipe-away actions send
 * a broadcast to NotificationBroadcast carrying the raw message body. onMessage parses the body,
 * reports the previous message as dismissed, stores the new one in a static field and then builds
 * the notification. Every notification uses the same id, so showing one replaces the last. Any
 * failure along the way, such as a malformed body, is logged and the message is dropped.
 */
package com.selretor.phonelive.push.umeng;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.selretor.phonelive.R;
import com.umeng.message.UTrack;
import com.umeng.message.UmengMessageService;
import com.umeng.message.entity.UMessage;

import org.json.JSONObject;

/**
 * Shows a notification for each push message; opening or clearing it goes to
 * NotificationBroadcast with the message. A new message replaces the notification of the last.
 */
public class MyNotificationService extends UmengMessageService {

    private static final String CHANNEL_ID = "push";
    private static final int NOTIFICATION_ID = 100;

    /**
     * Static, so it is shared by all instances in the process. It lets the next message report
     * this one as dismissed, and it stays set after the last message.
     */
    public static UMessage oldMessage = null;

    @Override
    public void onMessage(Context context, Intent intent) {
        try {
            String body = intent.getStringExtra("body");
            // A malformed body makes the JSONObject constructor throw. The catch below logs it,
            // leaving oldMessage and the shown notification unchanged.
            UMessage message = new UMessage(new JSONObject(body));
            if (oldMessage != null) {
                UTrack.getInstance(context).trackMsgDismissed(oldMessage);
            }
            // Assigned only after a successful parse, so the tracked message is always one that
            // was actually shown next.
            oldMessage = message;
            showNotification(context, message, body);
        } catch (Exception e) {
            Log.e("umeng_push", "bad push message", e);
        }
    }

    private void showNotification(Context context, UMessage message, String body) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist only from API 26. Creating one again with the same id is
        // allowed, so this runs on every message.
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "推送消息", NotificationManager.IMPORTANCE_DEFAULT));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(message.title)
                .setContentText(message.text)
                .setTicker(message.ticker)
                .setAutoCancel(true)
                .setContentIntent(broadcast(context, NotificationBroadcast.ACTION_CLICK, body))
                .setDeleteIntent(broadcast(context, NotificationBroadcast.ACTION_DISMISS, body));
        // The fixed id makes each new message overwrite the notification already on screen.
        manager.notify(NOTIFICATION_ID, builder.build());
    }

    private static PendingIntent broadcast(Context context, int action, String body) {
        Intent intent = new Intent(context, NotificationBroadcast.class);
        intent.putExtra(NotificationBroadcast.EXTRA_KEY_ACTION, action);
        intent.putExtra(NotificationBroadcast.EXTRA_KEY_MSG, body);
        // The action value doubles as the request code, so click and dismiss get separate
        // PendingIntents. FLAG_UPDATE_CURRENT puts the latest body into the matching existing
        // intent.
        return PendingIntent.getBroadcast(context, action, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
