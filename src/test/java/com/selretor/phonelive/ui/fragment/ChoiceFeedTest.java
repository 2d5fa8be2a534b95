/*
 * Tests the home tab's feed, a MultiTypeAdapter list mixing Category headers with section rows, a
 * banner at position 0 and the newest videos last. open fills the shared fields main and list once
 * the newest-videos header appears, position finds a header's index by title, and row scrolls to
 * an index and idles the main looper so its view holder exists. After each tap the tests read the
 * intent it started through started, relying on open having cleared earlier ones.
 */
package com.selretor.phonelive.ui.fragment;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.selretor.phonelive.Jobs;
import com.selretor.phonelive.R;
import com.selretor.phonelive.StandInRunner;
import com.selretor.phonelive.entity.response.FilmChannelResponse;
import com.selretor.phonelive.entity.response.VideoInfo;
import com.selretor.phonelive.entity.response.choice.Category;
import com.selretor.phonelive.event.ChannelChooseEvent;
import com.selretor.phonelive.ui.activity.MainActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(StandInRunner.class)
public class ChoiceFeedTest {

    private MainActivity main;
    private RecyclerView list;

    /** Opens the app on the home tab and waits for the feed's sections and its newest videos. */
    private void open() {
        main = Jobs.main();
        View root = main.getWindow().getDecorView();
        Jobs.waitUntil("feed", () -> {
            RecyclerView feed = Jobs.firstOf(root, RecyclerView.class);
            // The header must sit past index 0, which holds the banner row, and the adapter must
            // be the feed's MultiTypeAdapter, not another list found first.
            return feed != null && feed.getAdapter() instanceof MultiTypeAdapter && position("最新推荐", feed) > 0;
        });
        list = Jobs.firstOf(root, RecyclerView.class);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    private static int position(String header, RecyclerView feed) {
        // Returns the first Category with that title, or -1 when none matches.
        List<?> items = ((MultiTypeAdapter) feed.getAdapter()).getItems();
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) instanceof Category && header.equals(((Category) items.get(i)).getTitle())) {
                return i;
            }
        }
        return -1;
    }

    /** The row at an adapter position, scrolled into view. */
    private View row(int position) {
        list.scrollToPosition(position);
        // findViewHolderForAdapterPosition returns null for a position not yet laid out; idling
        // runs the layout pass the scroll requested.
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void feedSectionsOpenWhatTheirHeadersAndCardsPointTo() {
        open();
        assertTrue(position("正在直播", list) > 0 && position("精选推荐", list) > 0 && position("达人推荐", list) > 0);
        int liked = position("大家都在看", list);
        List<?> items = ((MultiTypeAdapter) list.getAdapter()).getItems();
        // The item after the header is kept by identity, so the wait sees the rl_right tap replace
        // it with another batch.
        Object shown = items.get(liked + 1);
        row(liked).findViewById(R.id.rl_right).performClick();
        Jobs.waitUntil("another batch", () -> items.get(liked + 1) != shown);
        View card = row(liked + 1);
        String title = ((TextView) card.findViewById(R.id.text_desc)).getText().toString();
        card.performClick();
        Intent detail = started();
        assertEquals("com.selretor.phonelive.ui.activity.VideoInfoActivity", detail.getComponent().getClassName());
        java.util.Map<String, String> params = new java.util.HashMap<>();
        params.put("id", detail.getStringExtra("id"));
        // The card's text must be the backend title of the video id the detail intent carries.
        assertTrue(Jobs.server().backend.call("Film.detail", params, "").contains("\"title\":\"" + title + "\""));

        View banner = row(0);
        banner.findViewById(R.id.iv_choice_pro).performClick();
        // The two banner buttons start screens with type "0" and "1"; the banner's first slide
        // opens video 2002.
        assertEquals("0", started().getStringExtra("type"));
        banner.findViewById(R.id.iv_pay_pro).performClick();
        assertEquals("1", started().getStringExtra("type"));
        ViewGroup slides = (ViewGroup) ((ViewGroup) banner.findViewById(R.id.banner_choice)).getChildAt(0);
        ((ViewGroup) slides).getChildAt(0).performClick();
        assertEquals("2002", started().getStringExtra("id"));

        TabHost tabs = main.findViewById(android.R.id.tabhost);
        // The experts header's more button moves the top TabLayout to position 2; tab 0 is then
        // reselected and the looper idled so the feed is on screen again.
        row(position("达人推荐", list)).findViewById(R.id.rl_right).performClick();
        assertEquals(2, ((android.support.design.widget.TabLayout) main.findViewById(R.id.tablayout)).getSelectedTabPosition());
        ((android.support.design.widget.TabLayout) main.findViewById(R.id.tablayout)).getTabAt(0).select();
        shadowOf(Looper.getMainLooper()).idle();
        // The live header's more button moves the bottom TabHost to tab 1.
        row(position("正在直播", list)).findViewById(R.id.rl_right).performClick();
        assertEquals(1, tabs.getCurrentTab());
    }

    @Test
    public void newestVideosPageOnAndFollowTheChosenChannel() {
        Jobs.login("13800000001");
        open();
        int newest = position("最新推荐", list);
        List<?> items = ((MultiTypeAdapter) list.getAdapter()).getItems();
        // Newest videos are the last items, so their count is items.size() - newest - 1; page one
        // gives 10.
        assertEquals(10, items.size() - newest - 1);
        list.scrollToPosition(items.size() - 1);
        org.robolectric.util.ReflectionHelpers.callInstanceMethod(Jobs.firstOf(main.getWindow().getDecorView(),
                com.selretor.phonelive.widget.headrefresh.CustomRefreshLayout.class), "startLoadMore");
        java.util.Map<String, String> page = new java.util.HashMap<>();
        page.put("p", "2");
        // Counts "video_url" in the backend's page 2 reply to get how many videos page two adds,
        // e.g. 3 more makes 13 newest rows.
        int more = Jobs.server().backend.call("Home.newFilm", page, "").split("\"video_url\"").length - 1;
        assertTrue(more >= 2);
        Jobs.waitUntil("second page", () -> items.size() - newest - 1 == 10 + more);

        FilmChannelResponse games = new com.google.gson.Gson().fromJson("{\"id\":\"8\",\"name\":\"游戏\"}", FilmChannelResponse.class);
        // Posting ChannelChooseEvent for channel id 8 reloads the newest section with that
        // channel's videos: only 2008.
        EventBus.getDefault().post(new ChannelChooseEvent(games));
        Jobs.waitUntil("channel", () -> items.size() - newest - 1 == 1);
        assertEquals("2008", ((VideoInfo) items.get(newest + 1)).getId());

        // The row after the live header holds a nested post_list; its first child opens
        // VideoPlayerActivity.
        RecyclerView lives = row(position("正在直播", list) + 1).findViewById(R.id.post_list);
        lives.getChildAt(0).performClick();
        Jobs.waitUntil("room", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals("com.selretor.phonelive.ui.activity.VideoPlayerActivity", started().getComponent().getClassName());

        int masters = position("达人推荐", list);
        View follow = row(masters + 1).findViewById(R.id.tv_master_follow);
        // The first expert card's follow button toggles: the first tap adds 1002 to user 1001's
        // follow list, the second removes it.
        follow.performClick();
        java.util.Map<String, String> params = new java.util.HashMap<>();
        params.put("user_id", "1001");
        params.put("p", "1");
        Jobs.waitUntil("followed", () -> Jobs.server().backend.call("Follow.followList", params, "").contains("1002"));
        follow.performClick();
        Jobs.waitUntil("unfollowed", () -> !Jobs.server().backend.call("Follow.followList", params, "").contains("1002"));
    }
}
