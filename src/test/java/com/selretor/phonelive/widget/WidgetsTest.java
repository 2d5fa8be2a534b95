/*
 * Drives CustomRefreshLayout and FlowTagLayout with synthetic input on a bare Activity. The
 * refresh tests record each listener callback by name in calls, then check which drags or method
 * calls lead to a refresh, a load more or nothing, and how the refreshing and loading flags
 * change. The tag tests seed selections from JSON beans, tap children, and read
 * getSelectedPositions in multi, single and no-check modes.
 */
package com.selretor.phonelive.widget;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import com.selretor.phonelive.R;
import com.selretor.phonelive.entity.response.bean.InterestindexBean;
import com.selretor.phonelive.ui.adapter.TagAdapter;
import com.selretor.phonelive.widget.floating.FlowTagLayout;
import com.selretor.phonelive.widget.headrefresh.CustomRefreshLayout;
import com.selretor.phonelive.widget.headrefresh.OnRefreshListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.selretor.phonelive.StandInRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(StandInRunner.class)
public class WidgetsTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Callback names in the order they arrive; JUnit creates a new instance per test, so each test
     * starts with an empty list.
     */
    private final List<String> calls = new ArrayList<>();

    /**
     * Inflates the refresh layout, then measures and lays it out at 720 by 1280 so it has a real
     * size before touch events arrive. It also attaches a listener that records refresh, load and
     * bottom callbacks.
     */
    private CustomRefreshLayout refreshLayout() {
        activity.setTheme(R.style.AppTheme);
        View root = LayoutInflater.from(activity).inflate(R.layout.base_refresh_layout, null);
        CustomRefreshLayout layout = root.findViewById(R.id.refreshLayout);
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                calls.add("refresh");
            }

            @Override
            public void onLoadMore() {
                calls.add("load");
            }

            @Override
            public void onLoadBottom() {
                calls.add("bottom");
            }
        });
        return layout;
    }

    /**
     * Sends one down, ten evenly spaced moves at 10 ms steps, and an up at 200 ms, all at x = 100.
     * From 200 to 1000, the moves land at y = 280, 360 and so on up to 1000.
     */
    private static void drag(View view, float from, float to) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, from, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, from + (to - from) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 100, to, 0));
    }

    @Test
    public void autoRefreshReachesAListenerSetAfterItAndRunsOnce() {
        activity.setTheme(R.style.AppTheme);
        View root = LayoutInflater.from(activity).inflate(R.layout.base_refresh_layout, null);
        CustomRefreshLayout layout = root.findViewById(R.id.refreshLayout);
        // Auto refresh is requested before any listener is set.
        layout.setAutoRefresh(true);
        layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                calls.add("refresh");
            }

            @Override
            public void onLoadMore() {
                calls.add("load");
            }

            @Override
            public void onLoadBottom() {
            }
        });
        // Runs whatever the layout posted to the main thread before the explicit autoRefresh call.
        shadowOf(Looper.getMainLooper()).idle();
        layout.autoRefresh();
        // The queued auto refresh and the explicit call together reach the listener exactly once.
        assertEquals(Arrays.asList("refresh"), calls);
        assertTrue(layout.isRefreshing());

        // Stopping load more leaves an active refresh running; only stopRefresh clears it.
        layout.stopLoadMore(true);
        assertTrue(layout.isRefreshing());
        layout.stopRefresh(true);
        assertFalse(layout.isRefreshing());
    }

    @Test
    public void pullsRefreshOrLoadOnlyPastTheirEdgeAndNotWhenDisabled() {
        CustomRefreshLayout layout = refreshLayout();
        // A 30 px pull down neither calls the listener nor starts refreshing.
        drag(layout, 300, 330);
        assertTrue(calls.isEmpty());
        assertFalse(layout.isRefreshing());

        // An 800 px pull down from y = 200 triggers one refresh and leaves the layout refreshing.
        drag(layout, 200, 1000);
        assertEquals(Arrays.asList("refresh"), calls);
        assertTrue(layout.isRefreshing());
        // Pulling up while a refresh is running must not start a load.
        drag(layout, 1000, 100);
        assertEquals("no load while refreshing", 1, calls.size());
        layout.stopRefresh(true);

        // The same upward drag, once the refresh has stopped, starts load more.
        drag(layout, 1000, 100);
        assertEquals(Arrays.asList("refresh", "load"), calls);
        assertTrue(layout.isLoadingMore());
        layout.stopLoadMore(false);
        assertFalse(layout.isLoadingMore());

        // With loading disabled, an upward drag calls nothing.
        layout.setCanLoad(false);
        drag(layout, 1000, 100);
        assertEquals(2, calls.size());
    }

    /**
     * Builds a tag layout in the given mode with one bean per argument: ids 1, 2 and on, names
     * tag0, tag1 and on, and the argument as the selected value, where "1" marks the tag selected.
     * Items are added only after setAdapter, so the layout must pick them up after it is attached.
     */
    private FlowTagLayout tags(int mode, String... selected) {
        FlowTagLayout flow = new FlowTagLayout(activity);
        flow.setTagCheckedMode(mode);
        TagAdapter adapter = new TagAdapter(activity);
        List<InterestindexBean> items = new ArrayList<>();
        for (int i = 0; i < selected.length; i++) {
            items.add(new com.google.gson.Gson().fromJson("{\"id\":\"" + (i + 1) + "\",\"name\":\"tag" + i
                    + "\",\"selected\":\"" + selected[i] + "\"}", InterestindexBean.class));
        }
        flow.setAdapter(adapter);
        adapter.onlyAddAll(items);
        return flow;
    }

    @Test
    public void flowTagsKeepOneOrManySelectionsByMode() {
        FlowTagLayout multi = tags(FlowTagLayout.FLOW_TAG_CHECKED_MULTI, "1", "0", "0");
        assertEquals(Arrays.asList(0), multi.getSelectedPositions());
        // In multi mode, a tap adds a tag to the selection, and tapping a selected tag removes it.
        multi.getChildAt(2).performClick();
        assertEquals(Arrays.asList(0, 2), multi.getSelectedPositions());
        multi.getChildAt(0).performClick();
        assertEquals(Arrays.asList(2), multi.getSelectedPositions());
        assertTrue(multi.getChildAt(2).isSelected());

        FlowTagLayout single = tags(FlowTagLayout.FLOW_TAG_CHECKED_SINGLE, "0", "1", "0");
        // In single mode, tapping tag 2 replaces the preselected tag 1.
        single.getChildAt(2).performClick();
        assertEquals(Arrays.asList(2), single.getSelectedPositions());
        assertFalse(single.getChildAt(1).isSelected());

        FlowTagLayout none = tags(FlowTagLayout.FLOW_TAG_CHECKED_NONE, "0", "0");
        // In none mode, taps change nothing.
        none.getChildAt(1).performClick();
        assertTrue(none.getSelectedPositions().isEmpty());
    }
}
