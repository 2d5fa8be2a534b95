package com.selretor.phonelive.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.selretor.phonelive.Jobs;
import com.selretor.phonelive.R;
import com.selretor.phonelive.StandInRunner;
import com.selretor.phonelive.application.MyApplication;
import com.selretor.phonelive.config.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(StandInRunner.class)
public class AccountSettingsTest {

    /**
     * Grants every permission first, so screens that ask at start go on without a prompt;
     * visible() attaches the window so taps reach the views.
     */
    private static <T extends Activity> T open(Class<T> screen) {
        Jobs.grantAll();
        return Robolectric.buildActivity(screen).setup().visible().get();
    }

    /**
     * Returns the short class name, such as ".ui.activity.AccountSafeActivity", for an explicit
     * intent, and the action for an intent without a component.
     */
    private static String started(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return intent.getComponent() == null ? intent.getAction() : intent.getComponent().getShortClassName();
    }

    @Test
    public void accountSafetyBindsQqAndChangesThePassword() {
        // A fresh account keeps binding and password changes away from the seeded users that other
        // tests rely on.
        Jobs.login(Jobs.newAccount());
        String uid = MyApplication.getInstance().getUserId_2();
        AccountSafeActivity safe = open(AccountSafeActivity.class);
        Jobs.tap(safe, R.id.btn_qq_bind);
        // The bind reply arrives asynchronously, so the test waits for the button text to change
        // to the bound label before checking the backend.
        Jobs.waitUntil("bound", () -> "已绑定".equals(((TextView) safe.findViewById(R.id.btn_qq_bind)).getText().toString()));
        assertTrue(!Jobs.server().backend.userField(uid, "openid_qq").isEmpty());

        assertEquals("修改登录密码", ((TextView) safe.findViewById(R.id.pwd)).getText().toString());
        Jobs.tap(safe, R.id.cons_set_login_pwd);
        ReviseAndSetPwdActivity pwd = Jobs.next(safe, ReviseAndSetPwdActivity.class);
        assertEquals("修改登录密码", ((TextView) pwd.findViewById(R.id.title_txt)).getText().toString());
        // A wrong old password comes first, so the server refuses with a toast; then the correct
        // old password "123456" lets the change through.
        Jobs.type(pwd, R.id.old_login_pwd, "wrong1");
        Jobs.type(pwd, R.id.ce_get_auth_code, "654321");
        Jobs.type(pwd, R.id.ce_repeat_pwd, "654321");
        Jobs.tap(pwd, R.id.tv_submit);
        Jobs.waitUntil("refusal", () -> "原密码错误".equals(Jobs.toast()));
        Jobs.type(pwd, R.id.old_login_pwd, "123456");
        Jobs.tap(pwd, R.id.tv_submit);
        Jobs.waitUntil("done", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // Confirming the success dialog finishes the screen, and the backend then holds "654321".
        ShadowDialog.getLatestDialog().findViewById(R.id.txt).performClick();
        assertTrue(pwd.isFinishing());
        assertEquals("654321", Jobs.server().backend.userField(uid, "password"));
    }

    @Test
    public void phoneIsBoundFromSettingsAndChangedOnTheMyPhoneScreen() {
        // Sets a new ANDROID_ID made from the current nanosecond time, so the device id differs
        // between runs before the QQ sign-in.
        android.provider.Settings.Secure.putString(org.robolectric.RuntimeEnvironment.getApplication().getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID, "safe" + System.nanoTime());
        LoginActivity login = open(LoginActivity.class);
        Jobs.tap(login, R.id.iv_other_login_qq);
        Jobs.waitUntil("sign-in", () -> !MyApplication.getInstance().getUserId_2().isEmpty());
        String uid = MyApplication.getInstance().getUserId_2();
        // Drops the launches queued during sign-in, so Jobs.next sees only launches from the
        // settings screens.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        // Keeps the controller so the screen can be paused and resumed after the phone is bound.
        org.robolectric.android.controller.ActivityController<AccountSafeActivity> screen = Robolectric.buildActivity(AccountSafeActivity.class).setup();
        AccountSafeActivity safe = screen.get();
        Jobs.tap(safe, R.id.cons_bind_phone);
        BindPhoneActivity bind = Jobs.next(safe, BindPhoneActivity.class);
        Jobs.type(bind, R.id.ce_phone_num, "13900000003");
        Jobs.tap(bind, R.id.tv_reg_getcode);
        // The SMS code is read from the backend's record for that number, since no message is
        // delivered.
        Jobs.waitUntil("code", () -> Jobs.server().backend.smsCode("13900000003") != null);
        Jobs.type(bind, R.id.ce_get_auth_code, Jobs.server().backend.smsCode("13900000003"));
        Jobs.tap(bind, R.id.btn_finish);
        Jobs.waitUntil("bound", bind::isFinishing);
        assertEquals("13900000003", MyApplication.getInstance().getPhone());

        // Pausing and resuming refreshes the screen with the bound phone, so the same row now
        // opens MinePhoneActivity instead of BindPhoneActivity.
        screen.pause().resume();
        Jobs.tap(safe, R.id.cons_bind_phone);
        MinePhoneActivity mine = Jobs.next(safe, MinePhoneActivity.class);
        // Spaces are removed before comparing, because the number is shown grouped.
        assertEquals("13900000003", ((TextView) mine.findViewById(R.id.tv_phone_num)).getText().toString().replace(" ", ""));
        // Calls the click handler directly with a null view.
        mine.updatephone(null);
        BindPhoneActivity update = Jobs.next(mine, BindPhoneActivity.class);
        Jobs.type(update, R.id.ce_phone_num, "13900000004");
        Jobs.tap(update, R.id.tv_reg_getcode);
        Jobs.waitUntil("code", () -> Jobs.server().backend.smsCode("13900000004") != null);
        Jobs.type(update, R.id.ce_get_auth_code, Jobs.server().backend.smsCode("13900000004"));
        Jobs.tap(update, R.id.btn_finish);
        Jobs.waitUntil("changed", update::isFinishing);
        assertEquals("13900000004", Jobs.server().backend.userField(uid, "phone"));
    }

    @Test
    public void realNameCheckNeedsANameAndAValidIdNumber() {
        Jobs.login(Jobs.newAccount());
        String uid = MyApplication.getInstance().getUserId_2();
        AuthActivity auth = open(AuthActivity.class);
        Jobs.tap(auth, R.id.fb_auth_immediate);
        // With the name empty, the name prompt appears before the ID number is looked at.
        assertEquals(auth.getString(R.string.input_your_real_name), Jobs.toast());
        Jobs.type(auth, R.id.et_real_name, "张三");
        // "12345" is rejected locally with the ID prompt; the 18-character number then passes and
        // reaches the server.
        Jobs.type(auth, R.id.et_id_card, "12345");
        Jobs.tap(auth, R.id.fb_auth_immediate);
        assertEquals(auth.getString(R.string.input_id_card), Jobs.toast());
        Jobs.type(auth, R.id.et_id_card, "11010519491231002X");
        Jobs.tap(auth, R.id.fb_auth_immediate);
        Jobs.waitUntil("verified", () -> "1".equals(Jobs.server().backend.userField(uid, "verified")));
    }

    @Test
    public void settingsHubOpensItsScreensHidesFromRanksAndLogsOut() {
        Jobs.login("13800000003");
        MySetActivity set = open(MySetActivity.class);
        // rows and screens are parallel: tapping rows[i] must start screens[i].
        int[] rows = {R.id.rv_personal_data, R.id.rv_safe, R.id.rv_black_menu, R.id.rv_manage_menu, R.id.rv_notify_manager, R.id.rv_helpcenter};
        String[] screens = {".ui.activity.PersonalInfoActivity", ".ui.activity.AccountSafeActivity", ".ui.activity.BlackListActivity",
                ".ui.activity.ManageListActivity", ".ui.activity.NotifyManagerActivity", ".ui.activity.AgnetWebViewActivity"};
        for (int i = 0; i < rows.length; i++) {
            Jobs.tap(set, rows[i]);
            assertEquals(screens[i], started(set));
        }
        // Stores a cached value first, so the clearing step can be seen to remove it.
        AppConfig.getAppConfig().set(set, "gift_info", "[]");
        Jobs.tap(set, R.id.rv_clear_cache);
        assertEquals("0.0MB", ((TextView) set.findViewById(R.id.tv_clear_cache)).getText().toString());
        assertNull(AppConfig.getAppConfig().get(set, "gift_info"));
        Jobs.tap(set, R.id.rv_check_new);
        assertEquals("您的版本已是最新", Jobs.toast());

        // Toggling hides the user from rankings on the server and stores rank_stealth locally; the
        // reopened screen shows the stored state as checked.
        Jobs.tap(set, R.id.tb_list_invisible);
        Jobs.waitUntil("hidden", () -> "1".equals(Jobs.server().backend.userField("1003", "rank_stealth")));
        Jobs.waitUntil("stored", () -> "1".equals(MyApplication.getInstance().getProperty("rank_stealth")));
        MySetActivity again = open(MySetActivity.class);
        assertTrue(((ToggleButton) again.findViewById(R.id.tb_list_invisible)).isChecked());
        Jobs.tap(again, R.id.tb_list_invisible);
        Jobs.waitUntil("shown", () -> "0".equals(Jobs.server().backend.userField("1003", "rank_stealth")));

        // The token is kept so the test can check that, after logout, the backend no longer maps
        // it to any user.
        String token = MyApplication.getInstance().getAccessToken();
        Jobs.tap(again, R.id.btn_loginout);
        Jobs.waitUntil("logout", again::isFinishing);
        assertEquals("", MyApplication.getInstance().getUserId_2());
        assertNull(Jobs.server().backend.userOfToken(token));
    }

    @Test
    public void notificationSwitchesStartFromTheStoredStateAndSendAllNine() {
        Jobs.login(Jobs.newAccount());
        String uid = MyApplication.getInstance().getUserId_2();
        NotifyManagerActivity notify = open(NotifyManagerActivity.class);
        ToggleButton follow = notify.findViewById(R.id.comment_togglebtn);
        ToggleButton download = notify.findViewById(R.id.allow_video_toggle);
        // The switch starts checked from the stored state; clicking it sets follow_push to 0 on
        // the server.
        assertTrue(follow.isChecked());
        follow.performClick();
        Jobs.waitUntil("off", () -> "0".equals(Jobs.server().backend.userField(uid, "follow_push")));
        download.performClick();
        Jobs.waitUntil("download on", () -> "1".equals(Jobs.server().backend.userField(uid, "download_switch")));
        // Each change sends all nine values: the two switched above plus these seven, which keep
        // 1.
        for (String key : new String[]{"like_push", "comment_push", "follow_new_push", "follow_live_push", "recommend_push", "msg_push", "autoplay_switch"}) {
            assertEquals(key, "1", Jobs.server().backend.userField(uid, key));
        }
    }

    @Test
    public void blacklistListsBlockedUsersAndRemovesOne() {
        Jobs.login(Jobs.newAccount());
        Map<String, String> params = new HashMap<>();
        params.put("access_token", MyApplication.getInstance().getAccessToken());
        // Blocks two seeded users through direct backend calls; the shared map is reused with
        // user_id overwritten each time.
        for (String uid : new String[]{"1003", "1004"}) {
            params.put("user_id", uid);
            Jobs.server().backend.call("Blacklist.add", params, "");
        }
        BlackListActivity black = open(BlackListActivity.class);
        RecyclerView list = Jobs.firstOf(black.getWindow().getDecorView(), RecyclerView.class);
        Jobs.waitUntil("rows", () -> list.getChildCount() == 2);
        list.getChildAt(0).performClick();
        // Tapping a row opens that user's AuthorCenterActivity.
        assertEquals(".ui.activity.AuthorCenterActivity", started(black));
        // The row's button removes the user from the blacklist, leaving one row.
        list.getChildAt(0).findViewById(R.id.tv_masterFollow).performClick();
        Jobs.waitUntil("removed", () -> list.getAdapter().getItemCount() == 1);
        params.remove("user_id");
        // Counts "to_uid" in the reply: split gives n+1 pieces for n matches, e.g. one entry gives
        // 2 pieces and a count of 1.
        assertEquals(1, Jobs.server().backend.call("Blacklist.index", params, "").split("to_uid").length - 1);
    }

    @Test
    public void adminListShowsMyRoomAdminsAndCancelsOne() {
        Jobs.login(Jobs.newAccount());
        Map<String, String> params = new HashMap<>();
        params.put("access_token", MyApplication.getInstance().getAccessToken());
        for (String uid : new String[]{"1005", "1006"}) {
            params.put("user_id", uid);
            // One call per user makes both admins of the new account's room, so the list shows two
            // rows.
            Jobs.server().backend.call("Room.manageSwitch", params, "");
        }
        MySetActivity settings = open(MySetActivity.class);
        Jobs.tap(settings, R.id.rv_manage_menu);
        ManageListActivity admins = Jobs.next(settings, ManageListActivity.class);
        RecyclerView list = Jobs.firstOf(admins.getWindow().getDecorView(), RecyclerView.class);
        Jobs.waitUntil("rows", () -> list.getChildCount() == 2);
        list.getChildAt(0).findViewById(R.id.tv_masterFollow).performClick();
        Jobs.waitUntil("cancelled", () -> list.getAdapter().getItemCount() == 1);
        params.remove("user_id");
        // Counts the "user_id" keys the same way: one admin left gives 2 pieces, minus 1.
        assertEquals(1, Jobs.server().backend.call("Room.manageList", params, "").split("\"user_id\"").length - 1);
    }

    @Test
    public void feedbackGoesWithoutAPhotoAndNeedsContent() {
        Jobs.login("13800000001");
        FeedBackActivity feedback = open(FeedBackActivity.class);
        Jobs.tap(feedback, R.id.btn_submit);
        // Submitting with no content gives this toast and sends nothing.
        assertEquals("请写点内容再提交吧！", Jobs.toast());
        Jobs.type(feedback, R.id.et_content, "播放有时会卡");
        // No photo is attached, so the feedback goes with text only and the screen finishes once
        // it is sent.
        Jobs.type(feedback, R.id.ce_get_contact_type, "qq 10001");
        Jobs.tap(feedback, R.id.btn_submit);
        Jobs.waitUntil("sent", feedback::isFinishing);
        assertTrue(Jobs.server().backend.lastFeedback().contains("播放有时会卡"));
    }
}
