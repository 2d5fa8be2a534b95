/*
 * Drives one viewer from the live tab into a room and checks that a typed chat line reaches the
 * chat server and shows up in the room's chat list. The test clicks through the UI and waits on
 * each step. It then checks both the views on screen and the frames the chat server recorded.
 */
package com.selretor.phonelive.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TabWidget;

import com.selretor.phonelive.Jobs;
import com.selretor.phonelive.R;
import com.selretor.phonelive.StandInRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertTrue;

@RunWith(StandInRunner.class)
public class LiveRoomChatTest {

    /** From the live tab into a free room; its chat joins through WsChatService and carries a line both ways. */
    @Test
    public void viewerJoinsRoomChatAndChats() {
        Jobs.login("13800000002");
        MainActivity main = Jobs.main();
        ((TabWidget) main.findViewById(android.R.id.tabs)).getChildAt(1).performClick();
        View root = main.getWindow().getDecorView();
        Jobs.waitUntil("live list", () -> Jobs.withText(root, "王者开黑") != null);
        View row = Jobs.withText(root, "王者开黑");
        // Climbs from the matched text view to the direct child of the RecyclerView, which is the
        // row itself, so the click lands on the row; the text must sit inside a RecyclerView row.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
        Jobs.waitUntil("room check", () -> org.robolectric.Shadows.shadowOf(main).peekNextStartedActivity() != null);
        VideoPlayerActivity room = Jobs.next(main, VideoPlayerActivity.class);

        View chat = room.findViewById(R.id.lv_live_room);
        Jobs.waitUntil("entering the chat", () -> containsText(chat, "进入直播间"));
        ((EditText) room.findViewById(R.id.et_live_chat_input)).setText("大家好");
        room.findViewById(R.id.bt_send_chat).performClick();
        Jobs.waitUntil("the line back from the chat", () -> containsText(chat, "大家好"));
        // The frame is matched as a raw substring, so key and value must appear with no spaces
        // between them.
        assertTrue(sentContains("\"content\":\"大家好\""));
    }

    private static boolean sentContains(String text) {
        // Holds the list's monitor while scanning, so a writer that locks the same list cannot
        // change it mid-iteration.
        synchronized (Jobs.server().chat.sent) {
            for (String frame : Jobs.server().chat.sent) {
                if (frame.contains(text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean containsText(View view, String text) {
        // EditText and Button extend TextView, so their text counts as a match as well.
        if (view instanceof android.widget.TextView && ((android.widget.TextView) view).getText().toString().contains(text)) {
            return true;
        }
        // Depth-first: returns on the first match among this view and all its descendants, and a
        // leaf that is not a TextView yields false.
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                if (containsText(((android.view.ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
