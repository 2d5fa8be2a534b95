/*
 * Drives the browse screens under Robolectric and checks each one against the backend behind
 * Jobs.server(): saving interest tags and their effect on the Home.recommend feed, channel pages
 * and the channel picker, an author page (following, reporting, blocking), and the home toolbar
 * with the master tab. Each test builds activities with Robolectric.buildActivity and clicks views
 * directly. It then checks adapter data, the next Intent the application was asked to start, or
 * backend calls made with the same parameter maps. The chosen field is filled only after a test
 * registers this instance on the default EventBus. The helpers videos and masterRow search view
 * trees for the current channel page's items and a master row by name.
 */
package com.selretor.phonelive.ui.activity;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selretor.phonelive.Jobs;
import com.selretor.phonelive.R;
import com.selretor.phonelive.StandInRunner;
import com.selretor.phonelive.application.MyApplication;
import com.selretor.phonelive.entity.response.VideoInfo;
import com.selretor.phonelive.event.ChannelChooseEvent;
import com.selretor.phonelive.utils.SharedPreUtil;
import com.selretor.phonelive.widget.floating.FlowTagLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.drakeet.multitype.MultiTypeAdapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(StandInRunner.class)
public class BrowseScreensTest {

    /**
     * Latest ChannelChooseEvent delivered to onEvent; stays null until this instance is registered
     * on EventBus and an event is posted.
     */
    private ChannelChooseEvent chosen;

    /**
     * Called by EventBus for each ChannelChooseEvent while this instance is registered; each call
     * overwrites the previous event.
     */
    @Subscribe
    public void onEvent(ChannelChooseEvent event) {
        chosen = event;
    }

    /**
     * Removes and returns the next Intent the application was asked to start, or null when none is
     * queued, so each call consumes one start.
     */
    private static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void interestTagsAreSavedAndPutFirstOnTheHomeFeed() {
        // Logs in as a fresh account and keeps its token, because the feed is fetched for this
        // user after the interest screen has closed.
        Jobs.login(Jobs.newAccount());
        String token = MyApplication.getInstance().getAccessToken();
        InterestPointActivity interests = Robolectric.buildActivity(InterestPointActivity.class).setup().visible().get();
        FlowTagLayout tags = interests.findViewById(R.id.flow_layout);
        // Tags arrive after setup, so the condition requires exactly six child views before the
        // first and third are clicked.
        Jobs.waitUntil("tags", () -> tags.getChildCount() == 6);
        tags.getChildAt(0).performClick();
        tags.getChildAt(2).performClick();
        Jobs.tap(interests, R.id.save);
        // Saving asks a question in a support AlertDialog; the test answers it with the positive
        // button on the next line.
        Jobs.waitUntil("question", () -> org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof android.support.v7.app.AlertDialog);
        Jobs.dialog(android.support.v7.app.AlertDialog.class).getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        // Idles the main looper after the positive click so posted work runs before isFinishing
        // and the isSetInterest preference are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(interests.isFinishing());
        assertTrue((Boolean) SharedPreUtil.getInsatance().get(interests, "isSetInterest", false));
        // The feed is requested straight from the backend as the same user, page 1, with an empty
        // third argument.
        Map<String, String> params = new HashMap<>();
        params.put("access_token", token);
        params.put("p", "1");
        String feed = Jobs.server().backend.call("Home.recommend", params, "");
        // Compares text positions in the JSON: ids 2006 and 2001 must both come before 2012. If
        // 2012 is absent its index is -1 and both comparisons fail.
        assertTrue(feed.indexOf("\"id\":\"2006\"") < feed.indexOf("\"id\":\"2012\"") && feed.indexOf("\"id\":\"2001\"") < feed.indexOf("\"id\":\"2012\""));
    }

    @Test
    public void channelPagesListTheirVideosAndThePickerReportsTheChannel() {
        // The channel page must not be built before the tabDict property is loaded; the condition
        // requires it to contain a known tab title.
        Jobs.waitUntil("init config", () -> MyApplication.getInstance().getProperty("tabDict").contains("电影"));
        // type is passed as the string "1"; under it the first tab is expected to list exactly
        // four videos.
        Intent paid = new Intent(RuntimeEnvironment.getApplication(), ChoiceEssayActivity.class).putExtra("type", "1");
        ChoiceEssayActivity pages = Robolectric.buildActivity(ChoiceEssayActivity.class, paid).setup().visible().get();
        TabLayout tabs = pages.findViewById(R.id.tablayout);
        // Thirteen tabs are expected, the same count the picker grid shows below.
        Jobs.waitUntil("tabs", () -> tabs.getTabCount() == 13);
        Jobs.waitUntil("paid videos", () -> videos(pages).size() == 4);
        // Tab index 8 must then show a single video, id 2008; the videos helper reads whatever
        // page is current.
        tabs.getTabAt(8).select();
        Jobs.waitUntil("games", () -> videos(pages).size() == 1 && "2008".equals(videos(pages).get(0).getId()));

        // Registers before the picker is built so its ChannelChooseEvent reaches onEvent and fills
        // chosen.
        EventBus.getDefault().register(this);
        // With flag "choice" the test expects a cell click to post the event and finish the
        // picker.
        Intent pick = new Intent(RuntimeEnvironment.getApplication(), VideoChannelActivity.class).putExtra("flag", "choice");
        VideoChannelActivity picker = Robolectric.buildActivity(VideoChannelActivity.class, pick).setup().visible().get();
        RecyclerView grid = picker.findViewById(R.id.rlv_videoChannel);
        assertEquals(13, grid.getAdapter().getItemCount());
        // getChildAt indexes laid-out child views, so this relies on at least three cells being
        // laid out after setup().visible().
        grid.getChildAt(2).performClick();
        assertEquals("搞笑", chosen.bean.getName());
        assertTrue(picker.isFinishing());
    }

    /** The videos of the channel page now shown. */
    private static List<VideoInfo> videos(ChoiceEssayActivity pages) {
        android.support.v4.view.ViewPager pager = pages.findViewById(R.id.viewpager);
        // instantiateItem is used as a lookup of the page at getCurrentItem; the cast assumes the
        // pager's items are support Fragments.
        android.support.v4.app.Fragment page = (android.support.v4.app.Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
        // A page whose view is not created yet gives null here, and the method then returns an
        // empty list instead of throwing, so wait conditions can compare sizes safely.
        RecyclerView list = page.getView() == null ? null : Jobs.firstOf(page.getView(), RecyclerView.class);
        List<VideoInfo> found = new java.util.ArrayList<>();
        // Only a MultiTypeAdapter is read, and only its VideoInfo items are collected, in adapter
        // order.
        if (list != null && list.getAdapter() instanceof MultiTypeAdapter) {
            for (Object item : ((MultiTypeAdapter) list.getAdapter()).getItems()) {
                if (item instanceof VideoInfo) {
                    found.add((VideoInfo) item);
                }
            }
        }
        return found;
    }

    @Test
    public void authorPageFollowedFromItsMenuListsEachVideoOnce() {
        // The author is a new account; its user id is later opened by a second account.
        Jobs.login(Jobs.newAccount());
        String uid = MyApplication.getInstance().getUserId_2();
        Map<String, String> params = new HashMap<>();
        params.put("access_token", MyApplication.getInstance().getAccessToken());
        params.put("video_url", "http://localhost/files/v.mp4");
        List<String> ids = new java.util.ArrayList<>();
        // Publishes 13 videos, more than the 10 rows the first wait accepts, so the rest must
        // arrive through a later load. Each id is cut from the JSON text after the first "id":"
        // marker.
        for (int i = 0; i < 13; i++) {
            params.put("title", "第" + i + "个");
            ids.add(Jobs.server().backend.call("Film.publish", params, "").split("\"id\":\"")[1].split("\"")[0]);
        }
        // The finally block deletes every published video even when the checks throw, so the
        // backend keeps no extra videos for later tests.
        try {
            followedAuthorListsEachVideoOnce(uid);
        } finally {
            for (String id : ids) {
                // params still holds the author's token, video_url and the last title; only id
                // changes on each call.
                params.put("id", id);
                Jobs.server().backend.call("Film.delOwnFilm", params, "");
            }
        }
    }

    private static void followedAuthorListsEachVideoOnce(String uid) {
        // Logs in as a second new account, which becomes the viewer of the author page.
        Jobs.login(Jobs.newAccount());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AuthorCenterActivity.class).putExtra("user_id", uid);
        AuthorCenterActivity author = Robolectric.buildActivity(AuthorCenterActivity.class, intent).setup().visible().get();
        RecyclerView videos = author.findViewById(R.id.srl_commendvideo);
        com.chad.library.adapter.base.BaseQuickAdapter<?, ?> rows = (com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) videos.getAdapter();
        Jobs.waitUntil("videos", () -> rows.getData().size() >= 10);
        // Keeps the current data list object; the reload after the menu click is detected by the
        // adapter holding a different list, not by its contents.
        List<?> shown = rows.getData();
        Jobs.tap(author, R.id.tv_bar_right);
        // Opens the bar-right popup and clicks its ibtn_keepon entry, the menu action this test is
        // named after.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ibtn_keepon).performClick();
        Jobs.waitUntil("reloaded", () -> rows.getData() != shown);
        // Asks for the row at the last adapter position, after which the remaining videos are
        // expected to be appended.
        Jobs.rowAt(videos, rows.getItemCount() - 1);
        // Thirteen distinct ids together with a size of 13 below means no video is listed twice; a
        // page appended again would push the size past 13.
        Jobs.waitUntil("all 13 videos once", () -> rows.getData().stream().map(video -> ((VideoInfo) video).getId()).distinct().count() == 13);
        assertEquals(13, rows.getData().size());
    }

    @Test
    public void authorPageShowsTheAuthorFollowsBlocksAndReports() {
        Jobs.login(Jobs.newAccount());
        String uid = MyApplication.getInstance().getUserId_2();
        // Opens the page of existing user 1004; the header must show that user's name before the
        // checks go on.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AuthorCenterActivity.class).putExtra("user_id", "1004");
        AuthorCenterActivity author = Robolectric.buildActivity(AuthorCenterActivity.class, intent).setup().visible().get();
        Jobs.waitUntil("header", () -> "游戏主播老王".equals(((TextView) author.findViewById(R.id.username_tv)).getText().toString()));
        RecyclerView videos = author.findViewById(R.id.srl_commendvideo);
        Jobs.waitUntil("videos", () -> videos.getAdapter().getItemCount() >= 3);

        // The follow tap is confirmed through the backend's follow list for the logged-in user,
        // page 1.
        Jobs.tap(author, R.id.btn_attention);
        Map<String, String> params = new HashMap<>();
        params.put("user_id", uid);
        params.put("p", "1");
        Jobs.waitUntil("followed", () -> Jobs.server().backend.call("Follow.followList", params, "").contains("\"1004\""));
        // Tapping the fans area must start an activity carrying the author's id.
        Jobs.tap(author, R.id.ll_fans);
        assertEquals("1004", started().getStringExtra("user_id"));

        Jobs.tap(author, R.id.tv_bar_right);
        PopupWindow more = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Reporting opens a second popup, so the latest popup window is read again to reach it.
        more.getContentView().findViewById(R.id.ibtn_report).performClick();
        PopupWindow report = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView reasons = report.getContentView().findViewById(R.id.ll_list);
        Jobs.waitUntil("reasons", () -> reasons.getChildCount() > 0);
        reasons.getChildAt(0).performClick();
        // The last report must name target 1004 and contain "user".
        Jobs.waitUntil("reported", () -> Jobs.server().backend.lastReport() != null
                && Jobs.server().backend.lastReport().contains("\"target_id\":\"1004\"") && Jobs.server().backend.lastReport().contains("\"user\""));

        // Blacklist.index also needs the token; the map already holds user_id and p.
        params.put("access_token", MyApplication.getInstance().getAccessToken());
        // Two rounds: the menu first offers 黑名单 and then 移出黑名单. blocked is true only in the first
        // round, so 1004 must appear in the blacklist and then disappear.
        for (String label : new String[]{"黑名单", "移出黑名单"}) {
            Jobs.tap(author, R.id.tv_bar_right);
            TextView black = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ibtn_blacklist);
            assertEquals(label, black.getText().toString());
            black.performClick();
            boolean blocked = label.equals("黑名单");
            Jobs.waitUntil(label, () -> Jobs.server().backend.call("Blacklist.index", params, "").contains("\"1004\"") == blocked);
            // Jobs.settle runs between rounds before the menu is reopened for the second label.
            Jobs.settle();
        }
    }

    @Test
    public void homePlusAndMasterTab() {
        // Grants permissions before MainActivity is built.
        Jobs.grantAll();
        MainActivity main = Jobs.main();
        // Clears queued starts so started() returns the Intent caused by the next tap, not one
        // from building the screen.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        Jobs.tap(main, R.id.iv_search);
        assertEquals(SearchActivity.class.getName(), started().getComponent().getClassName());
        // Before login, the add-video button starts LoginActivity.
        Jobs.tap(main, R.id.iv_add_video);
        assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());

        // The follow list queried below uses user_id 1003 for the account logged in here.
        Jobs.login("13800000003");
        MainActivity again = Jobs.main();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // Runs up to two seconds of scheduled main-looper work so delayed tasks after the rebuild
        // finish before the menu opens.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        Jobs.tap(again, R.id.iv_add_video);
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // For this account the live entry is hidden and the recording entry starts an activity in
        // another package.
        assertEquals(View.GONE, menu.getContentView().findViewById(R.id.ibtn_live).getVisibility());
        menu.getContentView().findViewById(R.id.ibtn_recording).performClick();
        assertEquals("com.selretor.videorecord.TCVideoRecordActivity", started().getComponent().getClassName());

        ((TabLayout) again.findViewById(R.id.tablayout)).getTabAt(2).select();
        // The row is searched from the decor view because the master tab's content lives inside
        // the pager's fragment.
        Jobs.waitUntil("masters", () -> masterRow(again.getWindow().getDecorView(), "阿星") != null);
        View row = masterRow(again.getWindow().getDecorView(), "阿星");
        View follow = row.findViewById(R.id.tv_masterFollow);
        follow.performClick();
        Map<String, String> params = new HashMap<>();
        params.put("user_id", "1003");
        params.put("p", "1");
        // The follow button toggles: the first click must add 1002 to user 1003's follow list and
        // the second must remove it.
        Jobs.waitUntil("followed", () -> Jobs.server().backend.call("Follow.followList", params, "").contains("\"1002\""));
        follow.performClick();
        Jobs.waitUntil("unfollowed", () -> !Jobs.server().backend.call("Follow.followList", params, "").contains("\"1002\""));
        row.findViewById(R.id.iv_cover_left).performClick();
        // The left cover must start a video screen whose id extra has the 20 prefix shared by the
        // backend video ids used in these tests.
        assertTrue(started().getStringExtra("id").startsWith("20"));
    }

    /** The row of the master tab for the given master. */
    private static View masterRow(View root, String name) {
        // A match holds a tv_masterFollow view, is a direct child of a RecyclerView, contains the
        // name and is shown; isShown skips rows on pages that are off screen.
        if (root.findViewById(R.id.tv_masterFollow) != null && root.getParent() instanceof RecyclerView
                && Jobs.withText(root, name) != null && root.isShown()) {
            return root;
        }
        // Otherwise searches children depth first and returns the first match in child order; null
        // when no view matches.
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                View found = masterRow(((android.view.ViewGroup) root).getChildAt(i), name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
