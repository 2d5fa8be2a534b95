/*
 * Drives a broadcast from the anchor's screens and checks the results through the backend, the
 * chat server's sent frames and a second client. goLive verifies a new account and fills the ready
 * screen, with a cover and ticket price when a ticket is given. It then picks a channel, starts
 * the room and returns the StartLiveActivity once the room is listed and the chat server has sent
 * the opening notice. The tests exercise chat, the beauty panel, the camera switch and ending, the
 * user card's manager menu (admin, mute, kick), and the settings dialog (removing admins,
 * switching to a ticketed room). card and manage wrap the audience click and the menu steps the
 * tests share.
 */
package com.selretor.phonelive.ui.activity;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selretor.phonelive.Jobs;
import com.selretor.phonelive.R;
import com.selretor.phonelive.StandInRunner;
import com.selretor.phonelive.application.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(StandInRunner.class)
public class LiveBroadcastTest {

    /**
     * Synchronizes on the sent list while streaming it, so the read does not overlap code that
     * locks the same list; a frame matches when it contains the text anywhere.
     */
    private static boolean sent(String text) {
        synchronized (Jobs.server().chat.sent) {
            return Jobs.server().chat.sent.stream().anyMatch(frame -> frame.contains(text));
        }
    }

    /** Prepares a broadcast from the app's screens as a new verified user, with a ticket when one is given, and goes on the air. */
    private static StartLiveActivity goLive(String title, String ticket) {
        // The new account is verified directly through the backend with a name and card number
        // before the ready screen opens.
        Jobs.login(Jobs.newAccount());
        Map<String, String> auth = new HashMap<>();
        auth.put("access_token", MyApplication.getInstance().getAccessToken());
        auth.put("name", "主播");
        auth.put("card_num", "11010519491231002X");
        Jobs.server().backend.call("User.verification", auth, "");
        Jobs.grantAll();

        ReadyStartLiveActivity ready = Robolectric.buildActivity(ReadyStartLiveActivity.class).setup().visible().get();
        Jobs.type(ready, R.id.et_start_live_title, title);
        // Only with a ticket: a cover is chosen and cropped, then the fee dialog gets the ticket
        // value.
        if (ticket != null) {
            Jobs.tap(ready, R.id.iv_live_select_pic);
            com.flyco.dialog.widget.ActionSheetDialog sheet = Jobs.dialog(com.flyco.dialog.widget.ActionSheetDialog.class);
            // Item 1 of the action sheet leads to the album request captured on the next line.
            sheet.getListView().performItemClick(sheet.getListView().getChildAt(1), 1, 1);
            Intent album = shadowOf(ready).getNextStartedActivity();
            java.util.ArrayList<com.selretor.phonelive.entity.response.ImageBean> chosen = new java.util.ArrayList<>();
            chosen.add(new com.selretor.phonelive.entity.response.ImageBean().setImageUri("file:///sdcard/photo.png"));
            // The album result is delivered with receiveResult, carrying one ImageBean under
            // choose; the activity then starts the crop request.
            shadowOf(ready).receiveResult(album, android.app.Activity.RESULT_OK, new Intent().putExtra("choose", chosen));
            Intent crop = shadowOf(ready).getNextStartedActivity();
            // The crop output must be a real file with some bytes, since its Uri is handed back
            // through UCrop.EXTRA_OUTPUT_URI.
            java.io.File cropped = new java.io.File(android.os.Environment.getExternalStorageDirectory(), "cropByCover.png");
            try {
                java.nio.file.Files.write(cropped.toPath(), new byte[]{1, 2, 3});
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
            shadowOf(ready).receiveResult(crop, android.app.Activity.RESULT_OK,
                    new Intent().putExtra(com.yalantis.ucrop.UCrop.EXTRA_OUTPUT_URI, android.net.Uri.fromFile(cropped)));
            // coverUrl must hold an uploaded path before the fee is set.
            Jobs.waitUntil("cover", () -> org.robolectric.util.ReflectionHelpers.<String>getField(ready, "coverUrl").contains("/files/uploads/"));
            Jobs.tap(ready, R.id.rb_live_fee);
            android.app.Dialog fee = Jobs.dialog(android.app.Dialog.class);
            ((android.widget.EditText) fee.findViewById(R.id.et_input)).setText(ticket);
            fee.findViewById(R.id.btn_confirm).performClick();
        }
        Jobs.tap(ready, R.id.tv_game_choice);
        // The channel request Intent is used to build LiveChannelActivity, and its result code and
        // Intent are passed back to ready with receiveResult.
        Intent asked = shadowOf(ready).getNextStartedActivity();
        LiveChannelActivity channels = Robolectric.buildActivity(LiveChannelActivity.class, asked).setup().visible().get();
        RecyclerView list = Jobs.firstOf(channels.getWindow().getDecorView(), RecyclerView.class);
        Jobs.waitUntil("channels", () -> list.getChildCount() == 3);
        // Three channels are expected; the second one is chosen.
        list.getChildAt(1).performClick();
        shadowOf(ready).receiveResult(asked, shadowOf(channels).getResultCode(), shadowOf(channels).getResultIntent());
        Jobs.tap(ready, R.id.btn_start_live);
        // peekNextStartedActivity leaves the Intent queued so the next line can take it and check
        // it targets StartLiveActivity.
        Jobs.waitUntil("room made", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(StartLiveActivity.class.getName(), start.getComponent().getClassName());

        StartLiveActivity live = Robolectric.buildActivity(StartLiveActivity.class, start).setup().visible().get();
        Map<String, String> lists = new HashMap<>();
        lists.put("p", "1");
        // Each check idles the main looper for one second so timed work in the live screen runs,
        // then looks for the title in the new-live list.
        Jobs.waitUntil("on the air", () -> {
            org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
            return Jobs.server().backend.call("Room.newLiveList", lists, Jobs.server().url()).contains(title);
        });
        // The room is handed back only after the chat server has sent the 直播间已开启 notice.
        Jobs.waitUntil("chat opened", () -> sent("直播间已开启"));
        return live;
    }

    @Test
    public void broadcastIsPreparedStartedAnnouncedAndEndedWithItsIncome() {
        StartLiveActivity live = goLive("第一次开播", "8");
        Map<String, String> lists = new HashMap<>();
        lists.put("p", "1");
        String listed = Jobs.server().backend.call("Room.newLiveList", lists, Jobs.server().url());
        // The text before this title ends with this room's entry; from its last roomId key onward
        // the entry must hold the uploaded cover path.
        String before = listed.split("\"title\":\"第一次开播\"")[0];
        assertTrue(before.substring(before.lastIndexOf("\"roomId\"")).contains("/files/uploads/"));
        Map<String, String> viewer = new HashMap<>();
        Map<String, String> login = new HashMap<>();
        login.put("username", "13800000005");
        login.put("password", "123456");
        // A second existing account logs in through the backend; with its token and this room's
        // id, Room.verifyRoom must answer with the 8-bean ticket notice.
        viewer.put("access_token", Jobs.server().backend.call("Account.login", login, "").split("\"access_token\":\"")[1].split("\"")[0]);
        viewer.put("room_id", org.robolectric.util.ReflectionHelpers.getField(live, "roomId"));
        assertTrue(Jobs.server().backend.call("Room.verifyRoom", viewer, "").contains("需支付8咘谷豆"));

        Jobs.tap(live, R.id.iv_live_chat);
        Jobs.type(live, R.id.et_live_chat_input, "欢迎来到直播间");
        Jobs.tap(live, R.id.bt_send_chat);
        // The anchor's line must reach the chat server as a frame with that content.
        Jobs.waitUntil("anchor's line", () -> sent("\"content\":\"欢迎来到直播间\""));
        Jobs.tap(live, R.id.iv_live_meiYan);
        assertEquals(View.VISIBLE, live.findViewById(R.id.layoutFaceBeauty).getVisibility());
        // mLivePushConfig is read by reflection; the camera button must flip isFrontCamera on that
        // same object.
        com.tencent.rtmp.TXLivePushConfig camera = org.robolectric.util.ReflectionHelpers.getField(live, "mLivePushConfig");
        boolean front = camera.isFrontCamera();
        Jobs.tap(live, R.id.iv_live_camera_control);
        assertEquals(!front, camera.isFrontCamera());
        Jobs.tap(live, R.id.iv_live_close);
        // Closing asks for confirmation. After the positive button the room must leave the list
        // and a fragment whose class name contains End must be added.
        Jobs.dialog(android.support.v7.app.AlertDialog.class).getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        Jobs.waitUntil("ended", () -> !Jobs.server().backend.call("Room.newLiveList", lists, Jobs.server().url()).contains("第一次开播"));
        Jobs.waitUntil("income shown", () -> live.getSupportFragmentManager().getFragments().stream()
                .anyMatch(fragment -> fragment.getClass().getSimpleName().contains("End")));
    }

    /** Opens the user card of the first viewer in the anchor's audience row. */
    private static DialogFragment card(StartLiveActivity live) {
        // The first audience cell is expected to be user 1005, the second client that entered the
        // room.
        RecyclerView audience = live.findViewById(R.id.hl_room_user_list);
        Jobs.waitUntil("audience", () -> audience.getChildCount() > 0);
        audience.getChildAt(0).performClick();
        Jobs.waitUntil("card", () -> live.getSupportFragmentManager().findFragmentByTag("UserInfoDialogFragment") != null);
        DialogFragment card = (DialogFragment) live.getSupportFragmentManager().findFragmentByTag("UserInfoDialogFragment");
        // The card fills after it is shown; its id text must read ID:1005.
        Jobs.waitUntil("card filled", () -> "ID:1005".equals(((TextView) card.getDialog().findViewById(R.id.tv_user_id)).getText().toString()));
        return card;
    }

    /** Picks a row of the manager menu that the user card's setting button opens, and closes the card once done. */
    private static void manage(StartLiveActivity live, String row, String what, java.util.function.BooleanSupplier done) {
        // A fresh card is opened on each call because every call ends by closing the card with
        // ib_back.
        DialogFragment card = card(live);
        card.getDialog().findViewById(R.id.iv_dialog_setting).performClick();
        // The manager menu is the latest Dialog; its row is found by visible text.
        Jobs.withText(Jobs.dialog(android.app.Dialog.class).getWindow().getDecorView(), row).performClick();
        Jobs.waitUntil(what, done);
        card.getDialog().findViewById(R.id.ib_back).performClick();
    }

    @Test
    public void anchorsUserCardSetsAdminMutesAndKicks() throws Exception {
        StartLiveActivity live = goLive("管理测试", null);
        String roomId = org.robolectric.util.ReflectionHelpers.getField(live, "roomId");
        // A second client logs in as user 1005 and enters the room; its received messages are
        // checked after each menu action.
        LiveViewerTest.OtherApp viewer = new LiveViewerTest.OtherApp("13800000005", "1005");
        viewer.act("enter", roomId);

        Map<String, String> mine = new HashMap<>();
        mine.put("access_token", MyApplication.getInstance().getAccessToken());
        // The admin row must both notify the viewer and add 1005 to the anchor's Room.manageList.
        manage(live, "设为管理", "admin told", () -> viewer.received.stream().anyMatch(m -> m.contains("被设为管理员")));
        assertTrue(Jobs.server().backend.call("Room.manageList", mine, "").contains("\"1005\""));
        manage(live, "取消管理", "admin no more", () -> !Jobs.server().backend.call("Room.manageList", mine, "").contains("\"1005\""));

        manage(live, "禁言", "muted", () -> viewer.received.stream().anyMatch(m -> m.contains("被禁言了")));
        // A muted viewer sending a type 1 message must receive the 你已被禁言 refusal.
        viewer.act("sendMsg", roomId, "type", "1", "content", "还能说话吗");
        Jobs.waitUntil("refused", () -> viewer.received.stream().anyMatch(m -> m.contains("你已被禁言")));

        manage(live, "踢出房间", "kicked", () -> viewer.received.stream().anyMatch(m -> m.contains("\"kicking\"")));
        // After the kick the viewer disconnects, and Room.verifyRoom must refuse re-entry for its
        // token.
        viewer.close();
        Map<String, String> back = new HashMap<>();
        back.put("access_token", viewer.token);
        back.put("room_id", roomId);
        assertTrue(Jobs.server().backend.call("Room.verifyRoom", back, "").contains("您已被踢出该房间"));
    }

    @Test
    public void settingsListAdminsAndSwitchTheRoomType() throws Exception {
        StartLiveActivity live = goLive("设置测试", null);
        String roomId = org.robolectric.util.ReflectionHelpers.getField(live, "roomId");
        Map<String, String> mine = new HashMap<>();
        mine.put("access_token", MyApplication.getInstance().getAccessToken());
        mine.put("user_id", "1005");
        // Room.manageSwitch is called for 1005 up front; the admins popup is then expected to show
        // one row, and clicking its button must drop 1005 from Room.manageList.
        Jobs.server().backend.call("Room.manageSwitch", mine, "");
        LiveViewerTest.OtherApp viewer = new LiveViewerTest.OtherApp("13800000005", "1005");
        viewer.act("enter", roomId);

        Jobs.tap(live, R.id.iv_live_set);
        DialogFragment settings = (DialogFragment) live.getSupportFragmentManager().findFragmentByTag("GameSetDialogFragment");
        settings.getDialog().findViewById(R.id.tv_field_controlled).performClick();
        PopupWindow admins = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView rows = admins.getContentView().findViewById(R.id.rlv_list);
        Jobs.waitUntil("admins", () -> rows.getChildCount() == 1);
        rows.getChildAt(0).findViewById(R.id.tv_masterFollow).performClick();
        Jobs.waitUntil("no admins", () -> !Jobs.server().backend.call("Room.manageList", mine, "").contains("\"1005\""));

        Jobs.tap(live, R.id.iv_live_set);
        settings.getDialog().findViewById(R.id.tv_roomType).performClick();
        // Idles the main looper so the RoomSetDialogFragment opened by the click is attached
        // before it is looked up by tag.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        DialogFragment types = (DialogFragment) live.getSupportFragmentManager().findFragmentByTag("RoomSetDialogFragment");
        types.getDialog().findViewById(R.id.tv_fee_live).performClick();
        android.app.Dialog fee = Jobs.dialog(android.app.Dialog.class);
        // Confirming with an empty fee must show the 门票费用不能为空 toast. After 8 is entered,
        // confirming must reach the viewer as the 8-bean ticket notice.
        fee.findViewById(R.id.btn_confirm).performClick();
        assertEquals("门票费用不能为空", Jobs.toast());
        ((android.widget.EditText) fee.findViewById(R.id.et_input)).setText("8");
        fee.findViewById(R.id.btn_confirm).performClick();
        Jobs.waitUntil("ticket room", () -> viewer.received.stream().anyMatch(m -> m.contains("需支付8咘谷豆")));
        viewer.close();
    }
}
