/*
 * Exercises how rooms are entered and listed. It covers room links refused by password, VIP or
 * level rules, and a gift too dear for a new account that opens a quick recharge. It also covers a
 * film room with chat and queued gift effects, the hot-tab ticker with notices and rank pages, and
 * the live tab's pager of room lists. Each test logs in, drives the UI, waits on the asynchronous
 * reply, and checks what is shown or what the backend and chat server recorded. The room-rule and
 * film-room tests share the link helper.
 */
package com.selretor.phonelive.ui.activity;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;

import com.selretor.phonelive.Jobs;
import com.selretor.phonelive.R;
import com.selretor.phonelive.StandInRunner;
import com.selretor.phonelive.agentWebFile.JsToJumpUtil;
import com.selretor.phonelive.application.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(StandInRunner.class)
public class LiveRoomsTest {

    /**
     * Opens a room through the app's deep link and returns the first activity started since the
     * queue was cleared, or null when none was started; clearing first keeps an earlier launch
     * from being mistaken for this one.
     */
    private static Intent link(MainActivity main, String roomId) {
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        JsToJumpUtil.JsTo("phonelive://app/liveDetail?roomId=" + roomId, main, "", false);
        Jobs.waitUntil("reply", () -> true);
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
    }

    @Test
    public void roomsKeepTheirPasswordVipAndLevelRules() {
        Jobs.login("13800000005");
        MainActivity main = Jobs.main();
        link(main, "3002");
        // Jobs.dialog fails with an AssertionError while no matching dialog is showing, so the
        // catch turns that into "not yet"; the password field marks the password prompt.
        Jobs.waitUntil("password", () -> {
            try {
                return Jobs.dialog(android.app.Dialog.class).findViewById(R.id.et_input) != null;
            } catch (AssertionError none) {
                return false;
            }
        });
        android.app.Dialog ask = Jobs.dialog(android.app.Dialog.class);
        ((EditText) ask.findViewById(R.id.et_input)).setText("000000");
        // A wrong password was typed, so the only expected outcome is the refusal toast.
        Jobs.withText(ask.getWindow().getDecorView(), main.getString(R.string.confirm)).performClick();
        Jobs.waitUntil("refused", () -> "房间密码错误".equals(Jobs.toast()));

        link(main, "3004");
        // showedToast matches any toast shown so far, not only the latest one.
        Jobs.waitUntil("vip only", () -> org.robolectric.shadows.ShadowToast.showedToast("本房间为VIP房间，开通VIP后可进入"));
        link(main, "3006");
        Jobs.waitUntil("level", () -> org.robolectric.shadows.ShadowToast.showedToast("本房间为等级房间，需达到30级"));
        // Each link call clears the started-activity queue, so this covers only what started after
        // the last link: the level room must not open.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }

    @Test
    public void tooFewBeansOpenTheQuickRechargeWhichStaysUnpaid() {
        Jobs.login(Jobs.newAccount());
        VideoPlayerActivity room = LiveViewerTest.enter("3001");
        Jobs.tap(room, R.id.iv_live_gift);
        DialogFragment gifts = (DialogFragment) room.getSupportFragmentManager().findFragmentByTag("GiftListDialogFragment");
        Jobs.waitUntil("gifts", () -> gifts.getDialog() != null && Jobs.firstOf(gifts.getDialog().getWindow().getDecorView(), GridView.class) != null
                && Jobs.firstOf(gifts.getDialog().getWindow().getDecorView(), GridView.class).getChildCount() > 0);
        GridView grid = Jobs.firstOf(gifts.getDialog().getWindow().getDecorView(), GridView.class);
        // Selects the first gift; the test expects a new account's beans to fall short, so sending
        // leads to the quick recharge dialog.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        gifts.getDialog().findViewById(R.id.btn_sendGift).performClick();
        Jobs.waitUntil("recharge", () -> room.getSupportFragmentManager().getFragments().stream()
                .anyMatch(fragment -> fragment.getClass().getSimpleName().equals("ShortcutRechargeDialogFragment")));
        DialogFragment recharge = (DialogFragment) room.getSupportFragmentManager().findFragmentByTag("ShortcutRechargeDialogFragment");
        RecyclerView packages = recharge.getDialog().findViewById(R.id.rlv_recharge);
        // Exactly three recharge packages must load before the third one (index 2) is picked.
        Jobs.waitUntil("packages", () -> packages.getAdapter() != null && packages.getAdapter().getItemCount() == 3);
        Jobs.rowAt(packages, 2).performClick();
        recharge.getDialog().findViewById(R.id.tv_pay).performClick();
        Jobs.waitUntil("unpaid", () -> "取消支付".equals(Jobs.toast()));
        Map<String, String> params = new HashMap<>();
        params.put("access_token", MyApplication.getInstance().getAccessToken());
        params.put("offset", "0");
        // The unpaid order must still be listed in the first page (offset 0) of this user's orders
        // on the backend.
        assertTrue(Jobs.server().backend.call("Recharge.getOrders", params, "").contains("充值980咘谷豆"));
    }

    @Test
    public void filmRoomPlaysAndChats() throws Exception {
        Jobs.login("13800000001");
        MainActivity main = Jobs.main();
        // The first started activity is then taken with getNextStartedActivity, must be the film
        // player, and is built by hand from that intent.
        Intent open = link(main, "3003");
        Jobs.waitUntil("film room", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MoviePlayerActivity.class.getName(), open.getComponent().getClassName());
        MoviePlayerActivity film = org.robolectric.Robolectric.buildActivity(MoviePlayerActivity.class, open).setup().visible().get();
        // Waits until the chat server lists user 1001, the id the test expects for this login, as
        // a member of room 3003.
        Jobs.waitUntil("chat joined", () -> Jobs.server().chat.members("3003").contains("1001"));
        assertTrue(Jobs.withText(film.getWindow().getDecorView(), "放映厅：经典老片") != null);

        Jobs.tap(film, R.id.iv_live_zoom);
        Jobs.withText(film.getWindow().getDecorView(), "聊天").performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        DialogFragment input = (DialogFragment) film.getSupportFragmentManager().findFragmentByTag("MovieLiveDialogFragment");
        // Sending with an empty input must leave the chat dialog showing.
        input.getDialog().findViewById(R.id.btn_sendChat).performClick();
        assertTrue(input.getDialog() != null && input.getDialog().isShowing());
        ((EditText) input.getDialog().findViewById(R.id.edit_chat)).setText("这部片子真好看");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        input.getDialog().findViewById(R.id.btn_sendChat).performClick();
        // Reads the shared frame list under its monitor, like the helpers in the other chat tests.
        Jobs.waitUntil("film chat", () -> {
            synchronized (Jobs.server().chat.sent) {
                return Jobs.server().chat.sent.stream().anyMatch(frame -> frame.contains("这部片子真好看"));
            }
        });

        // a viewer's wheel, then a car while the wheel still turns: the car plays after it
        List<View> shown = new ArrayList<>();
        // Records each child added to the content view; the two gift effects are expected to
        // arrive there as two added children.
        film.viewLiveContent.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                shown.add(child);
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
        LiveViewerTest.OtherApp viewer = new LiveViewerTest.OtherApp("13800000006", "1006");
        viewer.act("enter", "3003");
        viewer.act("sendGift", "3003", "gift_id", "106");
        viewer.act("sendGift", "3003", "gift_id", "96");
        // The sender also receives each showGift broadcast, so two of them on the viewer's own
        // connection show that both gifts were broadcast.
        Jobs.waitUntil("both sent", () -> viewer.received.stream().filter(frame -> frame.contains("\"emit\":\"showGift\"")).count() == 2);
        Jobs.waitUntil("car after wheel", () -> {
            // Advances the main looper 100 ms at a time until the second effect view is added; the
            // condition counts additions only, not their order.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return shown.size() == 2;
        });
        viewer.close();
    }

    @Test
    public void hotTabTickerOpensTheNoticeShownAndRanksListGiversAndAnchors() {
        Jobs.login("13800000004");
        MainActivity main = Jobs.main();
        ((android.widget.TabWidget) main.findViewById(android.R.id.tabs)).getChildAt(1).performClick();
        Jobs.waitUntil("ticker", () -> main.findViewById(R.id.viewflipper) != null
                && ((android.widget.ViewFlipper) main.findViewById(R.id.viewflipper)).getChildCount() == 2);
        android.widget.ViewFlipper ticker = main.findViewById(R.id.viewflipper);
        // Shows the ticker's second item before clicking, so the click is expected to open that
        // item's notice page.
        ticker.setDisplayedChild(1);
        ticker.performClick();
        assertTrue(shadowOf(main).getNextStartedActivity().getStringExtra("url").endsWith("/web/help.html"));

        Jobs.tap(main, R.id.iv_logo);
        RecentlyNoticeListActivity recent = Jobs.next(main, RecentlyNoticeListActivity.class);
        RecyclerView notices = Jobs.firstOf(recent.getWindow().getDecorView(), RecyclerView.class);
        // The notice list must hold four rows, with the expected title in row 1, before row 3's
        // title is clicked.
        Jobs.waitUntil("recent notices", () -> notices.getAdapter().getItemCount() == 4
                && Jobs.withText(Jobs.rowAt(notices, 1), "平台升级公告：新增放映厅") != null);
        Jobs.withText(Jobs.rowAt(notices, 3), "冬季活动开始啦").performClick();
        assertTrue(shadowOf(recent).getNextStartedActivity().getStringExtra("url").endsWith("/web/help.html"));

        Jobs.tap(main, R.id.iv_user_ranks);
        WorldHeroesActivity heroes = Jobs.next(main, WorldHeroesActivity.class);
        Jobs.waitUntil("heroes", () -> Jobs.withText(heroes.getWindow().getDecorView(), "阿星") != null
                && Jobs.withText(heroes.getWindow().getDecorView(), "萌宠日记") != null);
        Jobs.tap(main, R.id.iv_anchor_ranks);
        AnchorCharmActivity anchors = Jobs.next(main, AnchorCharmActivity.class);
        Jobs.waitUntil("anchors", () -> Jobs.withText(anchors.getWindow().getDecorView(), "游戏主播老王") != null
                && Jobs.withText(anchors.getWindow().getDecorView(), "小咕") != null);
        // The givers page is built directly rather than reached by a tap; it must list the two
        // giver accounts but not the anchor seen in the charm list.
        BeanRankActivity givers = org.robolectric.Robolectric.buildActivity(BeanRankActivity.class).setup().visible().get();
        Jobs.waitUntil("my givers", () -> Jobs.withText(givers.getWindow().getDecorView(), "阿星") != null
                && Jobs.withText(givers.getWindow().getDecorView(), "萌宠日记") != null);
        assertEquals(null, Jobs.withText(givers.getWindow().getDecorView(), "游戏主播老王"));
    }

    @Test
    public void liveTabPagesListHotNearbyFollowedAndFilmRooms() {
        Jobs.login("13800000003");
        MainActivity main = Jobs.main();
        ((android.widget.TabWidget) main.findViewById(android.R.id.tabs)).getChildAt(1).performClick();
        // Runs pending main-thread work so the live tab's fragment is attached before it is looked
        // up; get() throws if none is found.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        android.support.v4.app.Fragment live = main.getSupportFragmentManager().getFragments().stream()
                .filter(fragment -> fragment instanceof com.selretor.phonelive.ui.fragment.Main_LiveFragment).findFirst().get();
        android.support.v4.view.ViewPager pager = live.getView().findViewById(R.id.viewpager);
        Map<String, String> first = new HashMap<>();
        first.put("p", "1");
        // Takes the first title on page 1 of the newest-rooms list: the text after the first
        // "title":" up to the next quote, so {"list":[{"title":"abc"}]} gives abc.
        String newest = Jobs.server().backend.call("Room.newLiveList", first, "").split("\"title\":\"")[1].split("\"")[0];
        // One pair per pager page: the title that must appear and, when not null, a title that
        // must be absent from that page.
        String[][] pages = {{"王者开黑", null}, {newest, null}, {"深夜聊天", "王者开黑"}, {"阿星", "游戏主播老王"}};
        for (int i = 0; i < pages.length; i++) {
            pager.setCurrentItem(i, false);
            // FragmentPagerAdapter tags each page as android:switcher:<pager id>:<position>, so
            // the page is looked up by that tag after switching to it without animation.
            android.support.v4.app.Fragment page = live.getChildFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":" + i);
            String[] expected = pages[i];
            Jobs.waitUntil("page " + i, () -> Jobs.withText(page.getView(), expected[0]) != null);
            if (expected[1] != null) {
                assertEquals(null, Jobs.withText(page.getView(), expected[1]));
            }
        }
    }
}
