/*
 * Robolectric tests for the Mine tab of MainActivity and for the fans list in MyFansActivity. Each
 * test logs in a seeded phone number with Jobs and prepares state by calling the server backend
 * directly. It then drives the UI and compares what is shown with what the backend returns. The
 * Mine test clicks each entry row and checks the class of the activity it starts. The fans test
 * follows back from a fan's row and checks the server's follow list.
 */
package com.selretor.phonelive.ui.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TabWidget;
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
public class MineTabTest {

    /**
     * Returns a TextView's text by id, or an empty string when the view is absent, so waits can
     * poll before the layout is filled.
     */
    private static String text(View root, int id) {
        TextView view = root.findViewById(id);
        return view == null ? "" : view.getText().toString();
    }

    @Test
    public void mineTabShowsTheProfileAndOpensEachOfItsScreens() {
        Jobs.login("13800000002");
        Map<String, String> play = new HashMap<>();
        play.put("access_token", MyApplication.getInstance().getAccessToken());
        // Plays films 2003 then 2004 as this user so the watch history has two entries, with 2004
        // the latest.
        for (String id : new String[]{"2003", "2004"}) {
            play.put("id", id);
            Jobs.server().backend.call("Film.playFilm", play, "");
        }
        // Kept to check that loading the Mine tab leaves the access token unchanged.
        String token = MyApplication.getInstance().getAccessToken();
        MainActivity main = Jobs.main();
        ((TabWidget) main.findViewById(android.R.id.tabs)).getChildAt(4).performClick();
        View root = main.getWindow().getDecorView();
        // Waits for the nickname and for at least two history items in horizon_ll, matching the
        // two plays above.
        Jobs.waitUntil("profile", () -> "阿星".equals(text(root, R.id.username_tv))
                && ((android.view.ViewGroup) root.findViewById(R.id.horizon_ll)).getChildCount() >= 2);
        assertEquals(token, MyApplication.getInstance().getAccessToken());
        root.findViewById(R.id.rv_mine_bean).performClick();
        MyBeanActivity beans = Jobs.next(main, MyBeanActivity.class);
        RecyclerView packages = beans.findViewById(R.id.recyclerview);
        // Waits until the bean screen lists more than two recharge packages before reading the
        // counts.
        Jobs.waitUntil("recharge packages", () -> packages.getAdapter().getItemCount() > 2);
        // Strips every non-digit from the shown text so it compares with the raw backend value;
        // the shown count may carry a label or unit.
        assertEquals(Jobs.server().backend.userField("1002", "bean"), text(root, R.id.tv_bean_num).replaceAll("[^0-9]", ""));
        Map<String, String> author = new HashMap<>();
        author.put("user_id", "1002");
        // Takes fans_num_str out of the raw JSON by splitting on the key and then on the next
        // quote; this needs the key present with a quoted value.
        String fans = Jobs.server().backend.call("Personal.getHomeInfo", author, "").split("\"fans_num_str\":\"")[1].split("\"")[0];
        assertEquals(fans, text(root, R.id.tv_fans).replaceAll("[^0-9]", ""));

        // rows and screens are parallel arrays: clicking rows[i] must start screens[i], so both
        // must keep the same order and length.
        int[] rows = {R.id.iv_title_right, R.id.ll_fans, R.id.ll_collect, R.id.ll_guzi, R.id.rv_millet_contribution_list, R.id.rv_mine_bean,
                R.id.rv_mine_vip, R.id.rl_watch_history, R.id.rv_mine_offlinevideo, R.id.rv_mine_upload, R.id.rv_mine_hobby,
                R.id.rv_mine_invitefriend, R.id.rv_mine_feedback, R.id.rv_mine_grade};
        String[] screens = {"MySetActivity", "MyFansActivity", "MyCollectVideoActivity", "BeanIncomeHomeActivity", "BeanRankActivity",
                "MyBeanActivity", "VipCenterActivity", "WatchHistoryActivity", "MyDownloadVideoActivity", "MyUpLoadVideoActivity",
                "InterestPointActivity", "InviteFriendActivity", "FeedBackActivity", "AgnetWebViewActivity"};
        // Empties the queue of started activities so each getNextStartedActivity below returns the
        // intent from the click just made.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        for (int i = 0; i < rows.length; i++) {
            root.findViewById(rows[i]).performClick();
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // getShortClassName leaves a name relative to the package, such as
            // .ui.activity.MySetActivity; removing the prefix leaves MySetActivity.
            assertEquals(screens[i], started.getComponent().getShortClassName().replace(".ui.activity.", ""));
        }
        ((android.view.ViewGroup) root.findViewById(R.id.horizon_ll)).getChildAt(0).performClick();
        Intent history = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("2004", history.getStringExtra("id"));
    }

    @Test
    public void fansListFollowsBack() {
        // User 1003 is the one whose fans are listed; a second account logs in on the backend and
        // follows 1003, so it appears in that list.
        Jobs.login("13800000003");
        Map<String, String> follow = new HashMap<>();
        // Extracts access_token from the raw login JSON by splitting on the key and then on the
        // next quote.
        follow.put("access_token", Jobs.server().backend.call("Account.login", credentials("13800000005"), "").split("\"access_token\":\"")[1].split("\"")[0]);
        follow.put("user_id", "1003");
        Jobs.server().backend.call("Follow.follow", follow, "");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyFansActivity.class).putExtra("user_id", "1003");
        MyFansActivity fans = Robolectric.buildActivity(MyFansActivity.class, intent).setup().visible().get();
        RecyclerView list = Jobs.firstOf(fans.getWindow().getDecorView(), RecyclerView.class);
        Jobs.waitUntil("fans", () -> Jobs.withText(list, "夜话电台") != null);
        View row = Jobs.withText(list, "夜话电台");
        // Climbs from the matched text view up to the row that is a direct child of the list, so
        // that row's follow button can be found.
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        TextView button = row.findViewById(R.id.tv_masterFollow);
        assertEquals(fans.getString(R.string.follow_str), button.getText().toString());
        button.performClick();
        // Following back is checked in the UI and then on the server: page 1 of user 1003's follow
        // list must contain 1005.
        Jobs.waitUntil("followed", () -> fans.getString(R.string.already_follow).equals(button.getText().toString()));
        Map<String, String> mine = new HashMap<>();
        mine.put("user_id", "1003");
        mine.put("p", "1");
        assertTrue(Jobs.server().backend.call("Follow.followList", mine, "").contains("\"1005\""));
        // A second click unfollows, restoring the follow label.
        button.performClick();
        Jobs.waitUntil("unfollowed", () -> fans.getString(R.string.follow_str).equals(button.getText().toString()));
    }

    /**
     * Builds the login fields for a seeded phone number with the password it is checked against.
     */
    private static Map<String, String> credentials(String phone) {
        Map<String, String> login = new HashMap<>();
        login.put("username", phone);
        login.put("password", "123456");
        return login;
    }
}
