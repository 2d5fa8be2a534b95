/*
 * Robolectric tests drive the search screen from end to end. Each test opens SearchActivity
 * through open(), types or taps a query, then polls the result fragments until the expected rows
 * appear. The fragments are reached through their private fields by name. results() and shows()
 * read the first RecyclerView under a named fragment's view and return null or false while that
 * fragment or its view does not exist yet, so polling conditions can call them early. seeAll()
 * finds the category row that leads to the video tab. fragment() searches nested fragment managers
 * depth first, so the last test can check fragments on the main screen as well.
 */
package com.selretor.phonelive.ui.activity;

import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.selretor.phonelive.Jobs;
import com.selretor.phonelive.R;
import com.selretor.phonelive.StandInRunner;
import com.selretor.phonelive.application.MyApplication;
import com.selretor.phonelive.ui.fragment.RecommendVideoTabFragment;
import com.selretor.phonelive.ui.fragment.VideoSearchFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(StandInRunner.class)
public class SearchTest {

    private SearchActivity open() {
        // Blocks until the application property "hot_keywords" holds the keyword the first test
        // taps, so the activity is built only after that config has loaded.
        Jobs.waitUntil("init config", () -> MyApplication.getInstance().getProperty("hot_keywords").contains("萌宠"));
        // Runs create, start and resume and makes the window visible; draining the main looper
        // afterwards runs posted work before any view is touched.
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        return search;
    }

    /** The list of one of the result pages: allSearchFragment, videoSearchFragment, liveSearchFragment, userSearchFragment. */
    private static RecyclerView results(SearchActivity search, String page) {
        // The field is looked up by name through reflection, so a renamed field shows up only when
        // the test runs, not when it compiles.
        android.support.v4.app.Fragment fragment = org.robolectric.util.ReflectionHelpers.getField(search, page);
        // Null while the fragment is not created or has no view yet; otherwise the first
        // RecyclerView found under its view.
        return fragment == null || fragment.getView() == null ? null : Jobs.firstOf(fragment.getView(), RecyclerView.class);
    }

    private static boolean shows(SearchActivity search, String page, String text) {
        RecyclerView list = results(search, page);
        // A missing list yields false rather than an exception, which keeps this usable inside
        // waitUntil before the page exists.
        return list != null && Jobs.withText(list, text) != null;
    }

    @Test
    public void hotAndHistoryChipsSearchAndHistoryClears() {
        SearchActivity search = open();
        ViewGroup hot = search.findViewById(R.id.flex_layout_hot);
        // The hot area must hold exactly four chip views.
        assertEquals(4, hot.getChildCount());
        // Tapping a chip runs a search with its keyword: the tab bar becomes visible and the
        // all-results page must show the matching title.
        Jobs.withText(hot, "萌宠").performClick();
        assertTrue(search.findViewById(R.id.ll_tablayout).isShown());
        Jobs.waitUntil("results", () -> shows(search, "allSearchFragment", "萌宠大作战"));

        // Going back returns to the history view, where the keyword just searched now appears as a
        // chip.
        Jobs.tap(search, R.id.left_back);
        ViewGroup history = search.findViewById(R.id.flex_layout_history);
        assertNotNull(Jobs.withText(history, "萌宠"));
        // A search from this state must be refused with a toast instead of running.
        Jobs.tap(search, R.id.search_tv);
        assertEquals("请输入内容再搜索！", Jobs.toast());
        Jobs.tap(search, R.id.delete_history);
        // Clearing history hides the whole history block with GONE, not just its chips.
        assertEquals(View.GONE, search.findViewById(R.id.cons_history).getVisibility());
    }

    @Test
    public void allTabShowsEachKindAndSeeAllOpensItsTab() {
        SearchActivity search = open();
        Jobs.type(search, R.id.et_search, "简介");
        Jobs.tap(search, R.id.search_tv);
        // seeAll returns -1 until the row exists, so this waits for both the list and the see-all
        // row.
        Jobs.waitUntil("all results", () -> results(search, "allSearchFragment") != null && seeAll(results(search, "allSearchFragment")) >= 0);
        RecyclerView all = results(search, "allSearchFragment");
        // The row may be off screen, and findViewHolderForAdapterPosition returns null for unbound
        // positions, so the list scrolls there and the looper is drained before the holder is
        // read.
        all.scrollToPosition(seeAll(all));
        shadowOf(Looper.getMainLooper()).idle();
        all.findViewHolderForAdapterPosition(seeAll(all)).itemView.performClick();
        // The see-all row must switch the tab bar to index 1, the video page, which then loads ten
        // items.
        assertEquals(1, ((TabLayout) search.findViewById(R.id.tablayout)).getSelectedTabPosition());
        Jobs.waitUntil("video results", () -> results(search, "videoSearchFragment") != null
                && results(search, "videoSearchFragment").getAdapter().getItemCount() == 10);
    }

    private static int seeAll(RecyclerView list) {
        // An adapter that is not set yet or of another type returns -1, the same as not found.
        if (!(list.getAdapter() instanceof MultiTypeAdapter)) {
            return -1;
        }
        List<?> items = ((MultiTypeAdapter) list.getAdapter()).getItems();
        // Linear scan for the first SearchCategory whose title equals the see-all text; with items
        // [header, video, that category] it returns 2.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) instanceof com.selretor.phonelive.entity.response.choice.SearchCategory
                    && "查看全部视频".equals(((com.selretor.phonelive.entity.response.choice.SearchCategory) items.get(i)).getTitle())) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void liveAndUserTabsOpenTheRoomAndTheAuthor() {
        Jobs.login("13800000005");
        SearchActivity search = open();
        Jobs.type(search, R.id.et_search, "王者");
        Jobs.tap(search, R.id.search_tv);
        ((TabLayout) search.findViewById(R.id.tablayout)).getTabAt(2).select();
        // getChildCount counts laid-out rows, not adapter items, so this waits for exactly one
        // visible live row.
        Jobs.waitUntil("live results", () -> results(search, "liveSearchFragment") != null && results(search, "liveSearchFragment").getChildCount() == 1);
        View room = results(search, "liveSearchFragment").getChildAt(0);
        room.performClick();
        // The room opens asynchronously, so the test polls for a started-activity intent before
        // checking its target class.
        Jobs.waitUntil("room", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // getNextStartedActivity removes the intent it returns, so the check after the user tap
        // sees only that tap's intent.
        assertEquals(VideoPlayerActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        Jobs.tap(search, R.id.left_back);
        Jobs.type(search, R.id.et_search, "阿星");
        Jobs.tap(search, R.id.search_tv);
        ((TabLayout) search.findViewById(R.id.tablayout)).getTabAt(3).select();
        Jobs.waitUntil("user results", () -> shows(search, "userSearchFragment", "阿星"));
        View user = Jobs.withText(results(search, "userSearchFragment"), "阿星");
        // withText returns a view inside the row; climbing to the list's direct child makes the
        // click land on the whole row.
        while (!(user.getParent() instanceof RecyclerView)) {
            user = (View) user.getParent();
        }
        user.performClick();
        // The screen started from a user row carries the author's id as the string extra
        // "user_id".
        assertEquals("1002", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("user_id"));

        Jobs.tap(search, R.id.left_back);
        // A history chip reruns its search, and the pager must return to page 0 even though tab 3
        // was selected before.
        Jobs.withText(search.findViewById(R.id.flex_layout_history), "王者").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ((ViewPager) search.findViewById(R.id.viewpager)).getCurrentItem());
    }

    /** The first fragment of a kind under a fragment manager, at any depth. */
    private static <T> T fragment(android.support.v4.app.FragmentManager manager, Class<T> kind) {
        // A match at this level wins; otherwise the fragment's child manager is searched before
        // the next sibling, and null comes back when nothing anywhere matches.
        for (android.support.v4.app.Fragment fragment : manager.getFragments()) {
            T found = kind.isInstance(fragment) ? kind.cast(fragment) : fragment(fragment.getChildFragmentManager(), kind);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void reportingAVideoFoundOpensOnlyTheSearchReportDialog() {
        Jobs.login("13800000005");
        MainActivity main = Jobs.main();
        ((TabLayout) main.findViewById(R.id.tablayout)).getTabAt(1).select();
        // Waits until the home recommend fragment exists and has its report reasons, so that
        // screen could also react to a report.
        Jobs.waitUntil("home feed", () -> fragment(main.getSupportFragmentManager(), RecommendVideoTabFragment.class) != null
                && org.robolectric.util.ReflectionHelpers.getField(fragment(main.getSupportFragmentManager(), RecommendVideoTabFragment.class), "reportLists") != null);
        SearchActivity search = open();
        Jobs.type(search, R.id.et_search, "简介");
        Jobs.tap(search, R.id.search_tv);
        ((TabLayout) search.findViewById(R.id.tablayout)).getTabAt(1).select();
        Jobs.waitUntil("video results", () -> results(search, "videoSearchFragment") != null
                && results(search, "videoSearchFragment").getChildCount() > 0);
        // The report action uses the reasons list, so the test waits for the video search fragment
        // to load it.
        Jobs.waitUntil("reasons", () -> org.robolectric.util.ReflectionHelpers.getField(fragment(search.getSupportFragmentManager(), VideoSearchFragment.class), "reportLists") != null);
        // The row's more button opens a popup; its report button opens a second popup, read back
        // as the latest one.
        results(search, "videoSearchFragment").getChildAt(0).findViewById(R.id.iv_more).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ibtn_report).performClick();
        android.widget.PopupWindow report = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(report instanceof com.selretor.phonelive.view.ReportViewDialog && report.isShowing());
        // The home feed fragment must not have created its own report dialog, so only the search
        // screen responds to the tap.
        assertTrue(null == org.robolectric.util.ReflectionHelpers.getField(fragment(main.getSupportFragmentManager(), RecommendVideoTabFragment.class), "reportViewDialog"));
    }
}
