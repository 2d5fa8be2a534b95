/*
 * Tests one viewer inside a live room against the chat and backend servers. It checks that
 * barrage, gifts, hearts and follows cost and record as expected, and that joining viewers appear
 * in the audience row. It also checks that room modes switched by the anchor charge or prompt the
 * viewer, and that the anchor can end the room or kick the viewer. OtherApp plays a second user on
 * its own WebSocket connection, sending the same Live commands the app sends and collecting every
 * frame it gets. enter opens a room the way the app's links do and returns only once the chat
 * server lists the logged-in user as a member; newRoom puts a fresh verified anchor on air.
 */
package com.selretor.phonelive.ui.activity;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import com.selretor.phonelive.Jobs;
import com.selretor.phonelive.R;
import com.selretor.phonelive.StandInRunner;
import com.selretor.phonelive.agentWebFile.JsToJumpUtil;
import com.selretor.phonelive.ui.adapter.AudienceAdapter;
import com.selretor.phonelive.application.MyApplication;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.net.URI;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(StandInRunner.class)
public class LiveViewerTest {

    /** Another user's app in the room: a plain chat connection that joins with that user's token. */
    static class OtherApp extends WebSocketClient {
        /**
         * Filled from the client's own thread in onMessage and read by the test thread, hence a
         * copy-on-write list.
         */
        final List<String> received = new CopyOnWriteArrayList<>();
        final String uid;
        final String token;
        /**
         * Set only by newRoom; null for other instances.
         */
        String roomId;

        OtherApp(String phone, String uid) throws Exception {
            super(new URI("ws://localhost:" + Jobs.server().chat.getPort()));
            this.uid = uid;
            Map<String, String> login = new HashMap<>();
            login.put("username", phone);
            login.put("password", "123456");
            // Logs in on the backend with the fixed password and cuts the access_token value out
            // of the JSON reply: the text after the first "access_token":" up to the next quote.
            token = Jobs.server().backend.call("Account.login", login, "").split("\"access_token\":\"")[1].split("\"")[0];
            // Blocks until the WebSocket handshake completes, so act can send right after
            // construction.
            connectBlocking();
        }

        /**
         * Sends one Live command as JSON with room, user and token always in args, then each extra
         * key/value pair; act("sendGift", "3003", "gift_id", "106") yields
         * "args":{"room_id":"3003","user_id":…,"token":…,"gift_id":"106"}. Extras must come in
         * pairs, every value is sent as a string, and nothing is escaped, so values must not hold
         * quotes.
         */
        void act(String act, String roomId, String... args) {
            StringBuilder json = new StringBuilder("{\"mod\":\"Live\",\"act\":\"" + act + "\",\"args\":{\"room_id\":\"" + roomId
                    + "\",\"user_id\":\"" + uid + "\",\"token\":\"" + token + "\"");
            for (int i = 0; i < args.length; i += 2) {
                json.append(",\"").append(args[i]).append("\":\"").append(args[i + 1]).append('"');
            }
            send(json.append("}}").toString());
        }

        @Override
        public void onOpen(ServerHandshake handshake) {
        }

        @Override
        public void onMessage(String message) {
            received.add(message);
        }

        @Override
        public void onClose(int code, String reason, boolean remote) {
        }

        @Override
        public void onError(Exception ex) {
        }
    }

    /** Enters a room from the main screen through the app's room link, as the live lists do. */
    static VideoPlayerActivity enter(String roomId) {
        MainActivity main = Jobs.main();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        JsToJumpUtil.JsTo("phonelive://app/liveDetail?roomId=" + roomId, main, "", false);
        // Clearing the queue first means the intent taken here is the one this link started.
        Jobs.waitUntil("room", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        VideoPlayerActivity room = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup().visible().get();
        // Returns only once the chat server lists the logged-in user in this room, so the room's
        // chat join has completed before the caller acts.
        Jobs.waitUntil("chat joined", () -> Jobs.server().chat.members(roomId).contains(MyApplication.getInstance().getUserId_2()));
        return room;
    }

    private static boolean sent(String text) {
        // Scans under the list's monitor so a writer locking the same list cannot change it
        // mid-stream.
        synchronized (Jobs.server().chat.sent) {
            return Jobs.server().chat.sent.stream().anyMatch(frame -> frame.contains(text));
        }
    }

    @Test
    public void viewerSendsBarrageGiftsLightsAndFollows() {
        Jobs.login("13800000006");
        // Balance before any spending; the barrage and the first gift are each expected to cost
        // one bean, so it ends two lower.
        int beans = Integer.parseInt(Jobs.server().backend.userField("1006", "bean"));
        VideoPlayerActivity room = enter("3001");

        Jobs.tap(room, R.id.vtn_danMu);
        Jobs.type(room, R.id.et_live_chat_input, "弹幕来了");
        Jobs.tap(room, R.id.bt_send_chat);
        // A barrage goes out as a type 2 chat frame carrying the typed text.
        Jobs.waitUntil("barrage", () -> sent("\"type\":2,\"content\":\"弹幕来了\""));
        assertEquals(beans - 1, Integer.parseInt(Jobs.server().backend.userField("1006", "bean")));

        Jobs.tap(room, R.id.iv_live_gift);
        DialogFragment gifts = (DialogFragment) room.getSupportFragmentManager().findFragmentByTag("GiftListDialogFragment");
        Jobs.waitUntil("gifts", () -> gifts.getDialog() != null && Jobs.firstOf(gifts.getDialog().getWindow().getDecorView(), GridView.class) != null
                && Jobs.firstOf(gifts.getDialog().getWindow().getDecorView(), GridView.class).getChildCount() > 0);
        GridView grid = Jobs.firstOf(gifts.getDialog().getWindow().getDecorView(), GridView.class);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        gifts.getDialog().findViewById(R.id.btn_sendGift).performClick();
        Jobs.waitUntil("gift", () -> sent("送了1个玫瑰"));
        assertEquals(beans - 2, Integer.parseInt(Jobs.server().backend.userField("1006", "bean")));

        View root = room.getWindow().getDecorView();
        long now = SystemClock.uptimeMillis();
        // a finger on the room's empty background
        View background = root.findViewById(R.id.rl_live_root);
        // Reads the background's private touch listener by reflection and calls it directly with
        // one ACTION_DOWN at (100, 300), bypassing touch dispatch; hearts are expected to go out
        // as a showLight frame.
        View.OnTouchListener touch = org.robolectric.util.ReflectionHelpers.getField(
                org.robolectric.util.ReflectionHelpers.getField(background, "mListenerInfo"), "mOnTouchListener");
        touch.onTouch(background, MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 300, 0));
        Jobs.waitUntil("hearts", () -> sent("\"emit\":\"showLight\""));

        Jobs.tap(room, R.id.tv_attention);
        Map<String, String> params = new HashMap<>();
        params.put("user_id", "1006");
        params.put("p", "1");
        // User 1004 is the anchor of room 3001 in these tests, so the follow shows up on page 1 of
        // user 1006's follow list.
        Jobs.waitUntil("followed", () -> Jobs.server().backend.call("Follow.followList", params, "").contains("\"1004\""));
        // The follow is also announced in the chat.
        Jobs.waitUntil("follow line", () -> sent("关注了主播"));
    }

    @Test
    public void aViewerWhoJoinsShowsInTheAudienceRow() throws Exception {
        Jobs.login("13800000005");
        VideoPlayerActivity room = enter("3001");
        OtherApp viewer = new OtherApp("13800000002", "1002");
        viewer.act("enter", "3001");
        android.support.v7.widget.RecyclerView audience = room.findViewById(R.id.hl_room_user_list);
        AudienceAdapter shown = (AudienceAdapter) audience.getAdapter();
        View[] avatar = {null};
        Jobs.waitUntil("viewer's avatar", () -> {
            // Checks only attached rows; getChildAdapterPosition returns NO_POSITION (-1) for a
            // row not bound to an item, hence the position >= 0 guard.
            for (int i = 0; i < audience.getChildCount(); i++) {
                int position = audience.getChildAdapterPosition(audience.getChildAt(i));
                if (position >= 0 && "1002".equals(shown.getItem(position).getUser_id())) {
                    avatar[0] = audience.getChildAt(i);
                }
            }
            return avatar[0] != null;
        });
        android.graphics.Rect onScreen = new android.graphics.Rect();
        // The avatar must be on screen with its full width visible, not clipped by the row.
        assertTrue(avatar[0].getGlobalVisibleRect(onScreen) && onScreen.width() == avatar[0].getWidth());
        avatar[0].performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        DialogFragment card = (DialogFragment) room.getSupportFragmentManager().findFragmentByTag("UserInfoDialogFragment");
        Jobs.waitUntil("card", () -> "ID:1002".equals(((android.widget.TextView) card.getDialog().findViewById(R.id.tv_user_id)).getText().toString()));
        viewer.close();
    }

    private static boolean prompt(String text) {
        // Jobs.dialog fails with an AssertionError when no such dialog is showing, which counts as
        // the prompt not being there yet.
        try {
            return Jobs.withText(Jobs.dialog(android.support.v7.app.AlertDialog.class).getWindow().getDecorView(), text) != null;
        } catch (AssertionError none) {
            return false;
        }
    }

    /** A new verified anchor's room on the air, with that anchor's app connected to its chat. */
    private static OtherApp newRoom() throws Exception {
        // The setup map grows as it goes: verification gets token, name and card number, makeRoom
        // additionally the title, and ackLive additionally the new room_id.
        String phone = Jobs.newAccount();
        Map<String, String> setup = new HashMap<>();
        Map<String, String> login = new HashMap<>();
        login.put("username", phone);
        login.put("password", "123456");
        String reply = Jobs.server().backend.call("Account.login", login, "");
        // user_id and access_token are cut from the login reply as the text after the first
        // matching key up to the next quote.
        String uid = reply.split("\"user_id\":\"")[1].split("\"")[0];
        setup.put("access_token", reply.split("\"access_token\":\"")[1].split("\"")[0]);
        setup.put("name", "主播");
        setup.put("card_num", "11010519491231002X");
        Jobs.server().backend.call("User.verification", setup, "");
        setup.put("title", "新开的直播间");
        // makeRoom also receives the local server's URL as its third argument; the new room id is
        // parsed from its reply.
        String roomId = Jobs.server().backend.call("Room.makeRoom", setup, Jobs.server().url()).split("\"room_id\":\"")[1].split("\"")[0];
        setup.put("room_id", roomId);
        Jobs.server().backend.call("Room.ackLive", setup, "");
        // The anchor's connection only connects here; each test sends create itself.
        OtherApp anchor = new OtherApp(phone, uid);
        anchor.roomId = roomId;
        return anchor;
    }

    @Test
    public void aTimedRoomChargesOncePerMinuteAlsoAfterARecharge() throws Exception {
        OtherApp anchor = newRoom();
        Jobs.login("13800000003");
        VideoPlayerActivity room = enter(anchor.roomId);
        anchor.act("create", anchor.roomId);
        // The anchor's create is taken as done once its connection has received more than one
        // frame.
        Jobs.waitUntil("anchor joined", () -> anchor.received.size() > 1);
        int beans = Integer.parseInt(Jobs.server().backend.userField("1003", "bean"));
        // Mode 3 with value 5 makes a timed room at 5 beans per minute.
        anchor.act("switchRoomMode", anchor.roomId, "type", "3", "type_val", "5");
        Jobs.waitUntil("timer prompt", () -> prompt("本房间已切换为计时房间，每分钟5咘谷豆"));
        Jobs.dialog(android.support.v7.app.AlertDialog.class).getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        // Accepting charges the first minute at once: with 100 beans the balance drops to 95.
        Jobs.waitUntil("first minute", () -> Integer.parseInt(Jobs.server().backend.userField("1003", "bean")) == beans - 5);
        // Posts a chortcutCallback success event on the default EventBus; the test expects the
        // room to charge again on it, 100 → 90 in the example.
        org.greenrobot.eventbus.EventBus.getDefault().post(new com.selretor.phonelive.entity.response.MessageEvent("chortcutCallback", "success"));
        Jobs.waitUntil("paid again after the recharge", () -> Integer.parseInt(Jobs.server().backend.userField("1003", "bean")) == beans - 10);
        Jobs.settle();
        // One more simulated minute between two settles must add exactly one charge, 100 → 85, not
        // two.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(60));
        Jobs.settle();
        assertEquals(beans - 15, Integer.parseInt(Jobs.server().backend.userField("1003", "bean")));
        anchor.close();
    }

    @Test
    public void anchorsModeSwitchesVipAndCloseReachTheViewer() throws Exception {
        OtherApp anchor = newRoom();
        String roomId = anchor.roomId;
        Jobs.login("13800000003");
        VideoPlayerActivity room = enter(roomId);
        anchor.act("create", roomId);
        Jobs.waitUntil("anchor joined", () -> anchor.received.size() > 1);
        // Mode 2 with value 5 makes a ticket room; the balance is read before the prompt is
        // accepted so the 5-bean charge can be measured.
        anchor.act("switchRoomMode", roomId, "type", "2", "type_val", "5");
        int beans = Integer.parseInt(Jobs.server().backend.userField("1003", "bean"));
        Jobs.waitUntil("pay prompt", () -> prompt("本房间已切换为门票房间，需支付5咘谷豆"));
        Jobs.dialog(android.support.v7.app.AlertDialog.class).getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        Jobs.waitUntil("paid", () -> Integer.parseInt(Jobs.server().backend.userField("1003", "bean")) == beans - 5);

        anchor.act("switchRoomMode", roomId, "type", "4", "type_val", "");
        Jobs.waitUntil("vip prompt", () -> prompt("本房间已切换为VIP房间"));
        Jobs.dialog(android.support.v7.app.AlertDialog.class).getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        Jobs.waitUntil("vip plans", () -> room.getSupportFragmentManager().findFragmentByTag("VipRechargeDialogFragment") != null);
        DialogFragment plans = (DialogFragment) room.getSupportFragmentManager().findFragmentByTag("VipRechargeDialogFragment");
        android.support.v7.widget.RecyclerView rows = plans.getDialog().findViewById(R.id.rlv_recharge);
        // Three plans must be shown; the test expects the second to cost more than this account
        // has left, so paying opens the quick recharge instead.
        Jobs.waitUntil("three plans", () -> rows.getChildCount() == 3);
        rows.getChildAt(1).performClick();
        plans.getDialog().findViewById(R.id.tv_pay).performClick();
        Jobs.waitUntil("too few beans", () -> room.getSupportFragmentManager().findFragmentByTag("ShortcutRechargeDialogFragment") != null);
        // The failed purchase must change neither the balance nor the VIP status.
        assertEquals(beans - 5, Integer.parseInt(Jobs.server().backend.userField("1003", "bean")));
        assertEquals("0", Jobs.server().backend.userField("1003", "vip_status"));
        // The room is set back to mode 0 before the close, which must bring up the viewer's
        // room-end dialog.
        anchor.act("switchRoomMode", roomId, "type", "0", "type_val", "");
        anchor.act("close", roomId);
        Jobs.waitUntil("room end", () -> room.getSupportFragmentManager().getFragments().stream()
                .anyMatch(fragment -> fragment.getClass().getSimpleName().equals("LiveEndUserFragmentDialog")));
        anchor.close();
    }

    @Test
    public void viewerSeesGuardsUsesTheCardSharesAndIsKicked() throws Exception {
        Jobs.login(Jobs.newAccount());
        String me = MyApplication.getInstance().getUserId_2();
        VideoPlayerActivity room = enter("3001");
        Jobs.tap(room, R.id.iv_shou);
        // The guard list opens in a popup window, so it is found through the latest popup's
        // content view.
        android.support.v7.widget.RecyclerView guards = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.rlv_list);
        Jobs.waitUntil("guards", () -> guards.getChildCount() >= 2);

        Jobs.tap(room, R.id.iv_live_head);
        DialogFragment card = (DialogFragment) room.getSupportFragmentManager().findFragmentByTag("UserInfoDialogFragment");
        Jobs.waitUntil("card", () -> "ID:1004".equals(((android.widget.TextView) card.getDialog().findViewById(R.id.tv_user_id)).getText().toString()));
        card.getDialog().findViewById(R.id.tv_report).performClick();
        android.widget.ListView reasons = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_list);
        Jobs.waitUntil("reasons", () -> reasons.getChildCount() > 0);
        reasons.getChildAt(0).performClick();
        // The report must name the anchor as target and carry this viewer's id somewhere in it.
        Jobs.waitUntil("reported", () -> Jobs.server().backend.lastReport() != null
                && Jobs.server().backend.lastReport().contains("\"target_id\":\"1004\"") && Jobs.server().backend.lastReport().contains(me));
        Jobs.tap(room, R.id.iv_live_head);
        // A fresh lookup: the fragment under the tag is not assumed to be the one used for the
        // report.
        DialogFragment again = (DialogFragment) room.getSupportFragmentManager().findFragmentByTag("UserInfoDialogFragment");
        Jobs.waitUntil("card again", () -> again.getDialog() != null && "ID:1004".equals(((android.widget.TextView) again.getDialog().findViewById(R.id.tv_user_id)).getText().toString()));
        again.getDialog().findViewById(R.id.tv_follow_btn).performClick();
        Map<String, String> follows = new HashMap<>();
        follows.put("user_id", me);
        follows.put("p", "1");
        Jobs.waitUntil("followed", () -> Jobs.server().backend.call("Follow.followList", follows, "").contains("\"1004\""));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        again.getDialog().findViewById(R.id.tv_home_btn).performClick();
        // The card's home button must open the anchor's profile page for user 1004.
        Intent home = shadowOf(room).getNextStartedActivity();
        assertEquals(AuthorCenterActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("1004", home.getStringExtra("user_id"));

        Jobs.tap(room, R.id.iv_live_share);
        Jobs.waitUntil("share sheet", () -> org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog);
        android.widget.ListView platforms = Jobs.dialog(android.app.AlertDialog.class).getListView();
        // Picks the first share platform; sharing is announced in the chat.
        platforms.performItemClick(platforms.getChildAt(0), 0, 0);
        Jobs.waitUntil("shared", () -> sent("分享了直播间"));

        OtherApp anchor = new OtherApp("13800000004", "1004");
        anchor.act("create", "3001");
        // The anchor joins with create and then kicks this viewer by uid; confirming the notice
        // must finish the room.
        anchor.act("sendKicking", "3001", "uid", me);
        Jobs.waitUntil("kicked", () -> prompt("您已被踢出房间"));
        Jobs.dialog(android.support.v7.app.AlertDialog.class).getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        Jobs.waitUntil("left", room::isFinishing);
        anchor.close();
    }

    @Test
    public void vipBoughtInARoomWithBeansKeepsThePictureOn() throws Exception {
        OtherApp anchor = newRoom();
        Jobs.login("13800000007");
        int beans = Integer.parseInt(Jobs.server().backend.userField("1007", "bean"));
        VideoPlayerActivity room = enter(anchor.roomId);
        anchor.act("create", anchor.roomId);
        anchor.act("switchRoomMode", anchor.roomId, "type", "4", "type_val", "");
        Jobs.waitUntil("vip prompt", () -> prompt("本房间已切换为VIP房间"));
        Jobs.dialog(android.support.v7.app.AlertDialog.class).getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        Jobs.waitUntil("vip plans", () -> room.getSupportFragmentManager().findFragmentByTag("VipRechargeDialogFragment") != null);
        DialogFragment plans = (DialogFragment) room.getSupportFragmentManager().findFragmentByTag("VipRechargeDialogFragment");
        android.support.v7.widget.RecyclerView rows = plans.getDialog().findViewById(R.id.rlv_recharge);
        Jobs.waitUntil("three plans", () -> rows.getChildCount() == 3);
        // The first plan costs 100 beans, which this account can pay, so VIP is granted from the
        // bean balance.
        rows.getChildAt(0).performClick();
        plans.getDialog().findViewById(R.id.tv_pay).performClick();
        Jobs.waitUntil("vip", () -> "1".equals(MyApplication.getInstance().getProperty("vip_status")));
        assertEquals(beans - 100, Integer.parseInt(Jobs.server().backend.userField("1007", "bean")));
        // Reads the room's private isPay flag by reflection; it must be true after the purchase.
        assertTrue(org.robolectric.util.ReflectionHelpers.<Boolean>getField(room, "isPay"));
        anchor.close();
    }
}
