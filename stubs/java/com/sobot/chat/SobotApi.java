/*
 * Stand-in for the Sobot customer-service SDK (not served; its chat server is not rebuilt). The
 * calls return without a chat server: the chat cannot be opened, so the user is told, and there
 * are never unread messages.
 */
package com.sobot.chat;

import android.content.Context;
import android.widget.Toast;

import com.sobot.chat.api.model.Information;

public class SobotApi {

    private SobotApi() {
    }

    public static void startSobotChat(Context context, Information information) {
        Toast.makeText(context.getApplicationContext(), "客服暂不可用", Toast.LENGTH_SHORT).show();
    }

    public static int getUnreadMsg(Context context, String partnerId) {
        return 0;
    }

    public static void exitSobotChat(Context context) {
    }

    public static void initSobotChannel(Context context, String partnerId) {
    }
}
