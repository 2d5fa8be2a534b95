/*
 * Robolectric tests that drive MainActivity through the Jobs helpers and check each result in the
 * UI and by calling the server backend directly. Each test builds the activity with Jobs.main().
 * It clicks tab indicators by index on the TabWidget and watches dialogs and popups through
 * Robolectric shadows. Work that finishes asynchronously is awaited with Jobs.waitUntil. The tests
 * cover the init config kept on MyApplication, the notice dialogs, the update dialog driven by the
 * stored SoftUpdate, and tabs that send a logged-out user to LoginActivity. They also cover the
 * publish menu, pressing back twice to exit, and an unread-count broadcast.
 */
package com.selretor.phonelive.ui.activity;

import android.app.Dialog;
import android.widget.PopupWindow;
import android.widget.TabWidget;
import android.widget.TextView;

import com.selretor.phonelive.Jobs;
import com.selretor.phonelive.R;
import com.selretor.phonelive.StandInRunner;
import com.selretor.phonelive.application.MyApplication;
import com.selretor.phonelive.entity.response.bean.SoftUpdate;
import com.selretor.phonelive.event.SkipLiveFrament;
import com.selretor.phonelive.utils.GsonUtils;
import com.selretor.phonelive.utils.SharedPreUtil;
import com.selretor.phonelive.utils.Util;
import com.selretor.phonelive.view.NewlywedsDialog;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(StandInRunner.class)
public class MainActivityTest {

    /**
     * Looks up the tab strip by the framework id android.R.id.tabs; child i is the indicator of
     * tab i, which the tests click directly.
     */
    private static TabWidget tabs(MainActivity main) {
        return main.findViewById(android.R.id.tabs);
    }

    @Test
    public void startStoresInitConfigAndShowsEachNoticeUntilClosed() {
        MyApplication app = MyApplication.getInstance();
        MainActivity main = Jobs.main();
        // Five indicators are expected; the tests below click indices 1 to 4, so this count guards
        // those indices.
        assertEquals(5, tabs(main).getTabCount());
        // The init config arrives asynchronously, so the test first waits for its tab dictionary
        // to be stored and then checks the other properties from the same response.
        Jobs.waitUntil("init config", () -> app.getProperty("tabDict").contains("电影"));
        assertTrue(app.getProperty("hot_keywords").contains("萌宠"));
        assertEquals("咘谷豆", app.getProperty("app_recharge_unit"));

        // Waits for the first notice; closing it must bring up another, so the latest dialog after
        // the click is compared by identity to prove a new one appeared.
        Jobs.waitUntil("first notice", () -> ShadowDialog.getLatestDialog() instanceof NewlywedsDialog);
        Dialog first = ShadowDialog.getLatestDialog();
        first.findViewById(R.id.iv_close).performClick();
        Dialog second = ShadowDialog.getLatestDialog();
        assertNotSame(first, second);
        assertTrue(second.isShowing());
        second.findViewById(R.id.iv_close).performClick();
        // Closing the second notice leaves it hidden, with no further notice expected in this
        // test.
        assertFalse(second.isShowing());

        // Queries the notices for this device's mark, which is its IMEI as returned by Util; an
        // empty data array shows the server recorded both closes, which may arrive after the
        // clicks, hence the wait.
        Map<String, String> mark = new HashMap<>();
        mark.put("mark", Util.getInsatance().getIMEI(main));
        Jobs.waitUntil("closed on the server", () -> Jobs.server().backend.call("Common.getNotices", mark, "").contains("\"data\":[]"));
    }

    @Test
    public void updateDialogOnlyWhenTheKnownVersionIsNewer() {
        MyApplication app = MyApplication.getInstance();
        // The update check in MainActivity reads the SoftUpdate from SharedPreUtil, so the test
        // waits until the init config has stored one before starting the activity.
        Jobs.waitUntil("init config", () -> SharedPreUtil.getInsatance().getUpdateSoft(app) != null);
        Jobs.main();
        // With the version stored as it came from the server, no update dialog is shown.
        assertEquals(null, updateDialog());

        // Round-trips the stored SoftUpdate through JSON, raising the code from 72 to 73 and the
        // name from 4.0.2 to 4.0.3, so a second MainActivity sees a newer version and shows the
        // dialog.
        SoftUpdate newer = GsonUtils.getInsatance().jsonTobean(GsonUtils.getInsatance().beanToJson(SharedPreUtil.getInsatance().getUpdateSoft(app))
                .replace("\"code\":\"72\"", "\"code\":\"73\"").replace("4.0.2", "4.0.3"), SoftUpdate.class);
        SharedPreUtil.getInsatance().setUpdateSoft(app, newer);
        Jobs.main();
        assertEquals("最新版本：4.0.3", ((TextView) updateDialog().findViewById(R.id.soft_version)).getText().toString());
    }

    /**
     * Returns the first showing dialog that contains the soft_version view, or null; other dialogs
     * such as notices may be showing too, so that view id picks out the update dialog.
     */
    private static Dialog updateDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.soft_version) != null) {
                return dialog;
            }
        }
        return null;
    }

    /** The view shows whole below the status bar colour that the screen adds on top of its content. */
    private static void belowStatusBarColour(android.app.Activity screen, int id) {
        // Runs pending main-looper work so layout and the added status bar views are in place
        // before positions are read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        android.view.ViewGroup content = screen.findViewById(android.R.id.content);
        // Child 0 is the screen's own content; every later child is a status bar view checked
        // below.
        assertTrue(content.getChildCount() > 1);
        int[] view = new int[2];
        screen.findViewById(id).getLocationOnScreen(view);
        for (int i = 1; i < content.getChildCount(); i++) {
            int[] bar = new int[2];
            content.getChildAt(i).getLocationOnScreen(bar);
            // The view's top must be at or below each bar's bottom; for example, a bar at y 0 with
            // height 24 needs the view's top at 24 or more.
            assertTrue(view[1] >= bar[1] + content.getChildAt(i).getHeight());
        }
    }

    @Test
    public void loggedOutGatedTabsAndPublishGoToLoginAndBackToFirstTab() {
        MainActivity main = Jobs.main();
        belowStatusBarColour(main, R.id.tablayout);
        // Tab 3 is gated, so the click starts LoginActivity, and the host falls back to tab 0.
        tabs(main).getChildAt(1).performClick();
        tabs(main).getChildAt(3).performClick();
        belowStatusBarColour(Jobs.next(main, LoginActivity.class), R.id.toolbar);
        assertEquals(0, ((android.widget.TabHost) main.findViewById(android.R.id.tabhost)).getCurrentTab());
        // The publish button in tab 2 is gated too when logged out.
        tabs(main).getChildAt(2).performClick();
        Jobs.next(main, LoginActivity.class);
    }

    @Test
    public void loggedInPublishMenuEventsAndDoubleBack() {
        // Logs in first so tabs 4 and 2 act instead of redirecting to login.
        Jobs.login("13800000001");
        MainActivity main = Jobs.main();
        android.widget.TabHost host = main.findViewById(android.R.id.tabhost);
        tabs(main).getChildAt(4).performClick();
        assertEquals(4, host.getCurrentTab());
        // Posting SkipLiveFrament on the default EventBus switches the host to tab 1; the check
        // runs right after the post, so the switch must happen on this thread.
        EventBus.getDefault().post(new SkipLiveFrament());
        assertEquals(1, host.getCurrentTab());

        tabs(main).getChildAt(2).performClick();
        // The publish tab opens a PopupWindow, reached here through the application shadow's
        // latest popup.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        // Choosing the upload item dismisses the menu and starts TCVideoChooseActivity.
        menu.getContentView().findViewById(R.id.ibtn_uploadlocation).performClick();
        assertFalse(menu.isShowing());
        Jobs.next(main, com.selretor.shortvideo.choose.TCVideoChooseActivity.class);

        // The first back press must not finish the activity; the second one does.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void customerServiceUnreadBroadcastShowsOnTheMessageTab() {
        Jobs.login("13800000001");
        MainActivity main = Jobs.main();
        tabs(main).getChildAt(3).performClick();
        // Waits for the message tab to list its customer service row before the broadcast, so the
        // adapter holding the badge has been bound.
        Jobs.waitUntil("message rows", () -> Jobs.withText(main.getWindow().getDecorView(), "在线客服") != null);
        // The action and extra names must match what the receiver listens for; idling the main
        // looper delivers the broadcast.
        main.sendBroadcast(new android.content.Intent("sobot_unreadCountBrocast").putExtra("noReadCount", 3));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The unread badge is a static TextView on MessageHomeAdapter, so it is read without
        // finding its row.
        assertEquals("3", com.selretor.phonelive.ui.adapter.MessageHomeAdapter.tv_follow_num.getText().toString());
    }
}
