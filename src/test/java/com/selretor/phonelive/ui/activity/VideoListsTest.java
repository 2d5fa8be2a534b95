/*
 * Checks three list screens: watch history and collected videos, both grouped under day headers,
 * and a user's following list. The helper rows flattens the adapter's MySection items into
 * strings, "#" plus the title for a header and the video id otherwise, so tests compare whole
 * lists at once. Further pages are loaded by calling the refresh layout's private startLoadMore
 * through reflection. Deletion runs in order through edit mode (tv_bar_right), row selection,
 * delete and the confirmation dialog, and the tests then wait on both the backend and the reloaded
 * list.
 */
package com.selretor.phonelive.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selretor.phonelive.Jobs;
import com.selretor.phonelive.R;
import com.selretor.phonelive.StandInRunner;
import com.selretor.phonelive.application.MyApplication;
import com.selretor.phonelive.entity.response.MySection;
import com.selretor.phonelive.view.CommonDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(StandInRunner.class)
public class VideoListsTest {

    /** The rows of a grouped list: "#title" for a header, the video id for a video. */
    private static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        // The casts assume a BaseQuickAdapter whose items are all MySection; any other item throws
        // ClassCastException.
        for (Object item : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
            MySection section = (MySection) item;
            rows.add(section.isHeader ? "#" + section.header : section.t.getId());
        }
        return rows;
    }

    @Test
    public void historyIsGroupedByDayAcrossPagesAndRecordsAreDeleted() {
        Jobs.login("13800000005");
        WatchHistoryActivity history = Robolectric.buildActivity(WatchHistoryActivity.class).setup().visible().get();
        RecyclerView list = history.findViewById(R.id.recyclerView);
        // Account 13800000005's first page is 13 rows; headers at positions 0 and 5 put four
        // videos under the first day.
        Jobs.waitUntil("first page", () -> list.getAdapter().getItemCount() > 0 && rows(list).size() == 13);
        assertEquals("#今天", rows(list).get(0));
        assertEquals("#昨天", rows(list).get(5));
        org.robolectric.util.ReflectionHelpers.callInstanceMethod(Jobs.firstOf(history.getWindow().getDecorView(),
                com.selretor.phonelive.widget.headrefresh.CustomRefreshLayout.class), "startLoadMore");
        Jobs.waitUntil("second page", () -> rows(list).size() == 15);
        List<String> all = rows(list);
        // After page two, 15 rows are made up of 3 headers and 12 distinct ids, 3 + 12 = 15, so no
        // video is listed twice across the two pages.
        assertEquals(3, all.stream().filter(row -> row.startsWith("#")).count());
        assertEquals(12, all.stream().distinct().filter(row -> !row.startsWith("#")).count());

        Jobs.tap(history, R.id.tv_bar_right);
        // In edit mode a row click toggles selection. The ids of rows 1 and 2 are taken from the
        // snapshot all, before the list changes.
        Jobs.rowAt(list, 1).performClick();
        Jobs.rowAt(list, 2).performClick();
        List<String> deleted = all.subList(1, 3);
        Jobs.tap(history, R.id.delete);
        Jobs.dialog(CommonDialog.class).findViewById(R.id.txt_sure).performClick();
        Map<String, String> params = new HashMap<>();
        params.put("access_token", MyApplication.getInstance().getAccessToken());
        params.put("offset", "0");
        // Counts the "id":"20 matches in the first page of history: split length minus one, 12
        // before minus the 2 deleted = 10.
        Jobs.waitUntil("deleted", () -> Jobs.server().backend.call("Film.playHistory", params, "").split("\"id\":\"20").length - 1 == 10);
        // After deleting, the screen reloads from page one and again shows 13 rows, neither
        // holding a deleted id.
        Jobs.waitUntil("reloaded from the first page", () -> rows(list).size() == 13 && !rows(list).contains(deleted.get(0)) && !rows(list).contains(deleted.get(1)));
    }

    @Test
    public void collectedVideosAreListedAndRemoved() {
        Jobs.login(Jobs.newAccount());
        Map<String, String> params = new HashMap<>();
        params.put("access_token", MyApplication.getInstance().getAccessToken());
        // Collects videos 2001 to 2012, twelve in all, straight on the backend, replacing
        // target_id in the one map on each pass.
        for (int id = 2001; id <= 2012; id++) {
            params.put("target_id", String.valueOf(id));
            Jobs.server().backend.call("Collection.submitCollection", params, "");
        }
        MyCollectVideoActivity collects = Robolectric.buildActivity(MyCollectVideoActivity.class).setup().visible().get();
        RecyclerView list = collects.findViewById(R.id.recyclerView);
        // All twelve were collected today, so page one is 1 header + 10 videos = 11 rows, and page
        // two brings the other 2 for 13.
        Jobs.waitUntil("collects", () -> rows(list).size() == 11);
        assertEquals("#今天", rows(list).get(0));
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Opening a row starts the detail screen with that video's id, one of the 20xx ids
        // collected above.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("id").startsWith("20"));
        org.robolectric.util.ReflectionHelpers.callInstanceMethod(Jobs.firstOf(collects.getWindow().getDecorView(),
                com.selretor.phonelive.widget.headrefresh.CustomRefreshLayout.class), "startLoadMore");
        Jobs.waitUntil("second page", () -> rows(list).size() == 13);

        Jobs.tap(collects, R.id.tv_bar_right);
        String removed = rows(list).get(1);
        Jobs.rowAt(list, 1).performClick();
        Jobs.tap(collects, R.id.delete);
        Jobs.dialog(CommonDialog.class).findViewById(R.id.txt_sure).performClick();
        // With one video removed, 11 remain: page one again shows 11 rows, and loading more adds
        // just the last one, 11 + 1 = 12.
        Jobs.waitUntil("reloaded from the first page", () -> rows(list).size() == 11 && !rows(list).contains(removed));
        org.robolectric.util.ReflectionHelpers.callInstanceMethod(Jobs.firstOf(collects.getWindow().getDecorView(),
                com.selretor.phonelive.widget.headrefresh.CustomRefreshLayout.class), "startLoadMore");
        Jobs.waitUntil("second page again", () -> rows(list).size() == 12);

        Jobs.tap(collects, R.id.tv_bar_right);
        // all_choose selects every loaded row, so deleting empties the backend list, which then
        // replies "data":[].
        Jobs.tap(collects, R.id.all_choose);
        Jobs.tap(collects, R.id.delete);
        Jobs.dialog(CommonDialog.class).findViewById(R.id.txt_sure).performClick();
        // The map still carries the access token, so only target_id is dropped and an offset is
        // added for the list query.
        params.remove("target_id");
        params.put("offset", "0");
        Jobs.waitUntil("removed", () -> Jobs.server().backend.call("Collection.collectionList", params, "").contains("\"data\":[]"));
    }

    @Test
    public void followingListOpensEachAuthor() {
        Jobs.login("13800000001");
        // MyCommentActivity opened with user_id 1001 lists that user's follows, and tapping a row
        // opens that author with user_id 1004.
        android.content.Intent intent = new android.content.Intent(RuntimeEnvironment.getApplication(), MyCommentActivity.class)
                .putExtra("user_id", "1001");
        MyCommentActivity following = Robolectric.buildActivity(MyCommentActivity.class, intent).setup().visible().get();
        RecyclerView list = Jobs.firstOf(following.getWindow().getDecorView(), RecyclerView.class);
        Jobs.waitUntil("rows", () -> Jobs.withText(list, "游戏主播老王") != null);
        View row = Jobs.withText(list, "游戏主播老王");
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        row.performClick();
        assertEquals("1004", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("user_id"));
    }
}
