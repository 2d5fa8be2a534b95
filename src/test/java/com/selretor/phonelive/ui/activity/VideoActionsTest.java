/*
 * Robolectric tests cover actions on the video detail page: like, collect, follow, share, report
 * and download. Each action is reached either from the page's own buttons or from the more popup.
 * Its effect is checked by querying the backend's detail call with the logged-in user's token and
 * polling until the JSON shows the new state, so each check passes only once the request has
 * reached the server. more() opens the popup from the header row and hands back the latest popup
 * window. Each test first logs in a new account.
 */
package com.selretor.phonelive.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selretor.db.DbDownUtil;
import com.selretor.db.VideoDown;
import com.selretor.phonelive.Jobs;
import com.selretor.phonelive.R;
import com.selretor.phonelive.StandInRunner;
import com.selretor.phonelive.application.MyApplication;
import com.selretor.phonelive.view.CommonDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(StandInRunner.class)
public class VideoActionsTest {

    /**
     * The more button lives in the header at position 0, so the list scrolls to the top and waits
     * for that holder to be bound before clicking; the popup it opens is read as the application's
     * latest popup window.
     */
    private static PopupWindow more(VideoInfoActivity detail) {
        RecyclerView list = detail.findViewById(R.id.recyclerView);
        list.scrollToPosition(0);
        Jobs.waitUntil("header", () -> list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_more).performClick();
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /**
     * Returns the raw JSON of the detail reply; callers search it for substrings instead of
     * parsing it.
     */
    private static String detail(String id, String token) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        params.put("access_token", token);
        return Jobs.server().backend.call("Film.detail", params, "");
    }

    @Test
    public void detailPageLikesCollectsFollowsAndShares() {
        Jobs.login(Jobs.newAccount());
        String token = MyApplication.getInstance().getAccessToken();
        VideoInfoActivity page = VideoDetailTest.open("2006");
        RecyclerView list = page.findViewById(R.id.recyclerView);
        View header = list.findViewHolderForAdapterPosition(0).itemView;
        header.findViewById(R.id.tv_commend_num).performClick();
        Jobs.waitUntil("liked", () -> detail("2006", token).contains("\"is_zan\":true"));
        Jobs.tap(page, R.id.tv_shoucang);
        Jobs.waitUntil("collected", () -> detail("2006", token).contains("\"is_collect\":true"));
        header.findViewById(R.id.btn_attention).performClick();
        Jobs.waitUntil("followed", () -> detail("2006", token).contains("\"is_follow\":true"));

        // The share count sits in the JSON as a quoted string, so for "share_sum":"7" the two
        // splits yield "7".
        String shares = detail("2006", token).split("\"share_sum\":\"")[1].split("\"")[0];
        Jobs.tap(page, R.id.tv_fenxiang);
        PopupWindow sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The share sheet fetches its link asynchronously; the QQ button is tapped only after the
        // sheet's shareKey field is set.
        Jobs.waitUntil("share link", () -> org.robolectric.util.ReflectionHelpers.getField(sheet, "shareKey") != null);
        sheet.getContentView().findViewById(R.id.ibtn_qq).performClick();
        // Expects the quoted count one higher, for example "7" becoming "8".
        Jobs.waitUntil("shared", () -> detail("2006", token).contains("\"share_sum\":\"" + (Integer.parseInt(shares) + 1) + "\""));
    }

    @Test
    public void morePopupLikesCollectsFollowsAndReports() {
        Jobs.login(Jobs.newAccount());
        String token = MyApplication.getInstance().getAccessToken();
        VideoInfoActivity page = VideoDetailTest.open("2007");
        // actions and buttons are matched by index: each popup button pairs with a wait label and
        // the JSON fragment its tap must produce.
        String[][] actions = {{"liked", "\"is_zan\":true"}, {"collected", "\"is_collect\":true"}, {"followed", "\"is_follow\":true"}};
        int[] buttons = {R.id.ibtn_commend, R.id.ibtn_collect, R.id.ibtn_keepon};
        for (int i = 0; i < buttons.length; i++) {
            // more() is called again for each action, so every click goes to the popup just
            // opened.
            more(page).getContentView().findViewById(buttons[i]).performClick();
            // Copied into a local so the lambda can capture it; the loop variable i is not
            // effectively final.
            String[] action = actions[i];
            Jobs.waitUntil(action[0], () -> detail("2007", token).contains(action[1]));
        }
        // Report opens a second popup whose reasons list loads asynchronously; choosing the first
        // reason sends the report.
        more(page).getContentView().findViewById(R.id.ibtn_report).performClick();
        android.widget.ListView reasons = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_list);
        Jobs.waitUntil("reasons", () -> reasons.getChildCount() > 0);
        reasons.getChildAt(0).performClick();
        // The backend keeps the last report, which must name video 2007 and carry the film type.
        Jobs.waitUntil("reported", () -> Jobs.server().backend.lastReport() != null
                && Jobs.server().backend.lastReport().contains("\"target_id\":\"2007\"") && Jobs.server().backend.lastReport().contains("\"film\""));
    }

    @Test
    public void downloadsNeedAPurchaseAndPlayOfflineUntilDeleted() throws Exception {
        Jobs.login(Jobs.newAccount());
        VideoInfoActivity paid = VideoDetailTest.open("2002");
        more(paid).getContentView().findViewById(R.id.ibtn_download).performClick();
        // Video 2002 is a paid one, and the download must be refused with the purchase-required
        // toast.
        Jobs.waitUntil("refused", () -> "付费视频购买后才能缓存".equals(Jobs.toast()));

        VideoInfoActivity free = VideoDetailTest.open("2003");
        more(free).getContentView().findViewById(R.id.ibtn_download).performClick();
        // The download counts as done once the local download database has a record under the key
        // "v0003"; the file at its recorded path must then be non-empty.
        Jobs.waitUntil("downloaded", () -> DbDownUtil.getInstance().queryDownBy("v0003") != null);
        VideoDown down = DbDownUtil.getInstance().queryDownBy("v0003");
        assertTrue(new File(down.getVideopath()).length() > 0);

        MyDownloadVideoActivity mine = Robolectric.buildActivity(MyDownloadVideoActivity.class).setup().visible().get();
        RecyclerView rows = mine.findViewById(R.id.recycler_view);
        Jobs.waitUntil("row", () -> Jobs.withText(rows, "三分钟看懂一部电影") != null);
        View row = Jobs.withText(rows, "三分钟看懂一部电影");
        // Climbs from the matched text view to the list's direct child, so the click goes to the
        // whole row.
        while (row.getParent() != rows) {
            row = (View) row.getParent();
        }
        row.performClick();
        // Tapping a downloaded row plays it in the full-screen player from the local file path.
        assertTrue(cn.jzvd.JZVideoPlayerManager.getCurrentJzvd() instanceof com.selretor.phonelive.videoplayer.JZVideoPlayerStandardVolumeAfterFullscreen);
        assertEquals(down.getVideopath(), cn.jzvd.JZVideoPlayerManager.getCurrentJzvd().getCurrentUrl().toString());
        // Back leaves the player before edit mode is entered.
        mine.onBackPressed();

        // The right bar button enters edit mode and the same row is clicked again to select it;
        // delete then asks for confirmation in a CommonDialog.
        Jobs.tap(mine, R.id.tv_bar_right);
        row.performClick();
        Jobs.tap(mine, R.id.delete);
        Jobs.dialog(CommonDialog.class).findViewById(R.id.txt_sure).performClick();
        // Confirming must remove both the database record and the file on disk.
        Jobs.waitUntil("deleted", () -> DbDownUtil.getInstance().queryDownBy("v0003") == null);
        assertTrue(!new File(down.getVideopath()).exists());
    }
}
