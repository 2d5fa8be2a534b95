/*
 * Tests the video cards on the home screen's second tab, each a VideoInfo item of a
 * MultiTypeAdapter with its own player, like, share, report and author controls. recommendTab logs
 * in, selects the tab and stores in list the first visible MultiTypeAdapter list whose first item
 * is a VideoInfo and which holds more than one item. card finds a video by id, scrolls to it and
 * idles, and the tests call it again after each asynchronous step, since a RecyclerView may rebind
 * a holder's view to another position.
 */
package com.selretor.phonelive.ui.fragment;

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
import com.selretor.phonelive.entity.response.VideoInfo;
import com.selretor.phonelive.ui.activity.MainActivity;
import com.selretor.phonelive.videoplayer.MyJZVideoPlayerStandard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(StandInRunner.class)
public class VideoCardTest {

    private RecyclerView list;

    /** The recommend tab of the home screen, with its first page of video cards. */
    private void recommendTab(String phone) {
        Jobs.login(phone);
        MainActivity main = Jobs.main();
        ((TabLayout) main.findViewById(R.id.tablayout)).getTabAt(1).select();
        Jobs.waitUntil("cards", () -> {
            // Several lists exist across the tabs, so the search walks the whole view tree and
            // keeps only one that is shown.
            for (RecyclerView candidate : lists(main.getWindow().getDecorView())) {
                if (candidate.getAdapter() instanceof MultiTypeAdapter && candidate.isShown()
                        && ((MultiTypeAdapter) candidate.getAdapter()).getItems().size() > 1
                        && ((MultiTypeAdapter) candidate.getAdapter()).getItems().get(0) instanceof VideoInfo) {
                    list = candidate;
                    return true;
                }
            }
            return false;
        });
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    /**
     * Depth-first and pre-order: a RecyclerView is added before any lists nested inside it.
     */
    private static List<RecyclerView> lists(View root) {
        List<RecyclerView> found = new java.util.ArrayList<>();
        if (root instanceof RecyclerView) {
            found.add((RecyclerView) root);
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                found.addAll(lists(((android.view.ViewGroup) root).getChildAt(i)));
            }
        }
        return found;
    }

    private View card(String videoId) {
        List<?> items = ((MultiTypeAdapter) list.getAdapter()).getItems();
        for (int i = 0; i < items.size(); i++) {
            // Every item is cast to VideoInfo; if no card has the id, the AssertionError names the
            // missing video.
            if (videoId.equals(((VideoInfo) items.get(i)).getId())) {
                list.scrollToPosition(i);
                shadowOf(Looper.getMainLooper()).idle();
                return list.findViewHolderForAdapterPosition(i).itemView;
            }
        }
        throw new AssertionError("no card " + videoId);
    }

    @Test
    public void paidCardStopsAtItsTrialAndPlaysOnOnceBought() {
        recommendTab("13800000006");
        MyJZVideoPlayerStandard player = card("2011").findViewById(R.id.nvp_videoDetail);
        Jobs.play(player);
        // 16000 ms of a 70000 ms clip is 22 percent, past the 15-second trial on card 2011.
        player.setProgressAndText(22, 16000, 70000);
        Jobs.waitUntil("paywall", () -> card("2011").findViewById(R.id.ll_viewpaytowatch).isShown());
        // At the trial end the player stops, so the decoder is found PAUSED and not just covered.
        Jobs.waitUntil("paused", () -> Jobs.decoder() == org.robolectric.shadows.ShadowMediaPlayer.State.PAUSED);
        assertEquals("可试看15秒，开通VIP会员免费看", ((TextView) card("2011").findViewById(R.id.tv_turation)).getText().toString());
        int beans = Integer.parseInt(Jobs.server().backend.userField("1006", "bean"));
        card("2011").findViewById(R.id.tv_pay).performClick();
        Jobs.dialog(com.selretor.phonelive.view.CommonDialog.class).findViewById(R.id.txt_sure).performClick();
        Jobs.waitUntil("bought", () -> !card("2011").findViewById(R.id.ll_viewpaytowatch).isShown());
        // The card unlocks at 30 beans, the same price as on the detail screen.
        assertEquals(beans - 30, Integer.parseInt(Jobs.server().backend.userField("1006", "bean")));
    }

    @Test
    public void cardLikesSharesReportsAndOpensItsVideoAndAuthor() {
        Jobs.grantAll();
        // Registers a package with that name in the shadow package manager before the tab opens.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(packageOf("com.tencent.mm"));
        recommendTab("13800000001");
        View card = card("2010");
        String likes = ((TextView) card.findViewById(R.id.zan_num)).getText().toString();
        card.findViewById(R.id.zan_iv).performClick();
        Jobs.waitUntil("liked", () -> !likes.equals(((TextView) card("2010").findViewById(R.id.zan_num)).getText().toString()));
        // A like raises the shown count by exactly one.
        assertEquals(Integer.parseInt(likes) + 1, Integer.parseInt(((TextView) card("2010").findViewById(R.id.zan_num)).getText().toString()));

        String shares = ((TextView) card.findViewById(R.id.share_num)).getText().toString();
        card("2010").findViewById(R.id.share_iv).performClick();
        PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Reads the popup's private shareKey by reflection and waits until it is set before
        // tapping the friend button.
        Jobs.waitUntil("share link", () -> org.robolectric.util.ReflectionHelpers.getField(share, "shareKey") != null);
        share.getContentView().findViewById(R.id.ibtn_wxfriend).performClick();
        java.util.Map<String, String> params = new java.util.HashMap<>();
        params.put("id", "2010");
        Jobs.waitUntil("shared", () -> Jobs.server().backend.call("Film.detail", params, "")
                .contains("\"share_sum\":\"" + (Integer.parseInt(shares) + 1) + "\""));

        card("2010").findViewById(R.id.iv_more).performClick();
        PopupWindow more = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        more.getContentView().findViewById(R.id.ibtn_report).performClick();
        PopupWindow report = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView reasons = report.getContentView().findViewById(R.id.ll_list);
        Jobs.waitUntil("reasons", () -> reasons.getChildCount() > 1);
        // Position 1 of the reasons is the first one picked; the backend's lastReport then names
        // target 2010.
        reasons.getChildAt(1).performClick();
        Jobs.waitUntil("reported", () -> Jobs.server().backend.lastReport() != null && Jobs.server().backend.lastReport().contains("\"target_id\":\"2010\""));

        card("2010").findViewById(R.id.constraintlayout).performClick();
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Earlier taps may have queued intents without an id extra, so they are drained until one
        // carries it.
        while (detail.getStringExtra("id") == null) {
            detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertEquals("2010", detail.getStringExtra("id"));
        card("2010").findViewById(R.id.avatar).performClick();
        // The avatar opens the author's page, user 1002 for card 2010.
        assertEquals("1002", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("user_id"));
    }

    private static android.content.pm.PackageInfo packageOf(String name) {
        // Both package names are set, giving the package manager a PackageInfo with its
        // ApplicationInfo filled in.
        android.content.pm.PackageInfo info = new android.content.pm.PackageInfo();
        info.packageName = name;
        info.applicationInfo = new android.content.pm.ApplicationInfo();
        info.applicationInfo.packageName = name;
        return info;
    }
}
