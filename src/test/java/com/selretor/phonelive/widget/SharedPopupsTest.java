/*
 * Exercises shared popups and views over a bare Activity: the manager list, the guard list, the
 * broadcast banner, the full-screen photo and the refresh header caption. List rows arrive
 * asynchronously, so the tests poll with Jobs.waitUntil before reading them.
 */
package com.selretor.phonelive.widget;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selretor.phonelive.Jobs;
import com.selretor.phonelive.R;
import com.selretor.phonelive.StandInRunner;
import com.selretor.phonelive.application.MyApplication;
import com.selretor.phonelive.entity.response.socket.BroadCast;
import com.selretor.phonelive.ui.activity.AuthorCenterActivity;
import com.selretor.phonelive.utils.GsonUtils;
import com.selretor.phonelive.utils.PropertyAnimationUtils;
import com.selretor.phonelive.widget.headrefresh.CustomHeadRefresh;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(StandInRunner.class)
public class SharedPopupsTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void managerPopupListsTheAnchorsManagersAndCancelsOne() {
        Jobs.login("13800000004");
        Map<String, String> params = new HashMap<>();
        params.put("access_token", MyApplication.getInstance().getAccessToken());
        // The same map is reused, and each pass overwrites user_id, so Room.manageSwitch is called
        // for 1001 and then 1003.
        for (String uid : new String[]{"1001", "1003"}) {
            params.put("user_id", uid);
            Jobs.server().backend.call("Room.manageSwitch", params, "");
        }
        // Gives the bare Activity the app theme before the popup inflates its layout from it.
        activity.setTheme(R.style.AppTheme);
        ManagerPopupWindow popup = new ManagerPopupWindow(activity, "3001", "1004");
        popup.show(activity.getWindow().getDecorView(), activity);
        RecyclerView list = popup.getContentView().findViewById(R.id.rlv_list);
        // Two visible rows means both managers have loaded.
        Jobs.waitUntil("managers", () -> list.getChildCount() == 2);
        list.getChildAt(0).findViewById(R.id.tv_masterFollow).performClick();
        // Cancelling the first manager through its row button must shrink the adapter to one item.
        Jobs.waitUntil("one left", () -> list.getAdapter().getItemCount() == 1);
        // Without user_id, the same map serves as the Room.manageList request.
        params.remove("user_id");
        // Counts managers by splitting on the quoted key. One occurrence gives two pieces, so 2 -
        // 1 = 1 manager is left on the server.
        assertEquals(1, Jobs.server().backend.call("Room.manageList", params, "").split("\"user_id\"").length - 1);
    }

    @Test
    public void guardPopupListsTheTopGiversAndOpensOne() {
        ShowListPopupWindow popup = new ShowListPopupWindow(activity, "1004");
        popup.show(activity.getWindow().getDecorView(), activity);
        RecyclerView list = popup.getContentView().findViewById(R.id.rlv_list);
        Jobs.waitUntil("guards", () -> list.getChildCount() >= 2);
        // Row 0 holds the top giver in the server's data.
        assertEquals("阿星", ((TextView) list.getChildAt(0).findViewById(R.id.tv_guard_name)).getText().toString());
        list.getChildAt(0).performClick();
        // Tapping a row starts AuthorCenterActivity from the given activity, so the intent is read
        // from that activity's shadow rather than the application's.
        assertEquals(AuthorCenterActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void broadcastBannerSlidesThroughAndLeaves() {
        RelativeLayout container = new RelativeLayout(activity);
        BroadCast broadCast = GsonUtils.getInsatance().jsonTobean("{\"emit\":\"broadCast\",\"data\":{\"msg\":\"阿星送出了跑车\","
                + "\"user_info\":{\"user_id\":\"1002\",\"avatar\":\"\"}}}", BroadCast.class);
        // Adds the banner as the container's first child, showing the broadcast's data.msg text.
        PropertyAnimationUtils.playWithAfter(activity, container, broadCast, "3001", "systemBroadCast");
        assertEquals("阿星送出了跑车", ((TextView) container.getChildAt(0).findViewById(R.id.tv_flutter)).getText().toString());
        // Runs five seconds of main-looper time so the slide animation finishes and the banner
        // removes itself.
        ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void photoTapOpensItFullScreenAndRefreshCaptionComesFromTheConfig() {
        FullPhotoView photo = new FullPhotoView(activity);
        photo.setImageResource(R.mipmap.ic_launcher);
        // Even with a null click listener set, a tap must still open the full-screen popup.
        photo.setOnClickListener(null);
        photo.performClick();
        PopupWindow full = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(full.isShowing());
        assertTrue(((ImageView) full.getContentView().findViewById(R.id.photoView)).getDrawable() != null);

        // refreshTxt holds a JSON array of captions; with a single entry, the header has only that
        // caption to show.
        MyApplication.getInstance().setProperty("refreshTxt", "[\"马上就好\"]");
        CustomHeadRefresh header = new CustomHeadRefresh(activity);
        header.onRefreshing(100, 100, 100);
        assertEquals("马上就好", ((TextView) header.findViewById(R.id.tv_header)).getText().toString());
    }
}
