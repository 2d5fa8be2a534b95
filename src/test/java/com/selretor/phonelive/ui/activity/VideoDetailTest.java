/*
 * Drives the video detail screen under Robolectric against the backend reached through
 * Jobs.server(). The tests cover the paywall shown when a trial runs out, buying with beans, VIP
 * viewing, the replay offered at the end and a bean recharge left unpaid. The static helpers are
 * shared: open starts VideoInfoActivity for a video id and waits until the title, fetched straight
 * from the backend by title, is on screen, and watch pushes the player to a given second. Each
 * test logs in before it opens any screen.
 */
package com.selretor.phonelive.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.selretor.phonelive.Jobs;
import com.selretor.phonelive.R;
import com.selretor.phonelive.StandInRunner;
import com.selretor.phonelive.application.MyApplication;
import com.selretor.phonelive.videoplayer.MyJZVideoPlayerStandard;
import com.selretor.phonelive.view.CommonDialog;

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
public class VideoDetailTest {

    static VideoInfoActivity open(String id) {
        // Permissions are granted before the activity is built, so its setup runs with them
        // already in place.
        Jobs.grantAll();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoInfoActivity.class).putExtra("id", id);
        VideoInfoActivity detail = Robolectric.buildActivity(VideoInfoActivity.class, intent).setup().visible().get();
        // Waiting on the backend's own title means later assertions see a detail screen whose data
        // has loaded, not an empty layout.
        Jobs.waitUntil("detail", () -> Jobs.withText(detail.getWindow().getDecorView(), title(id)) != null);
        // Clears intents queued while the screen set itself up, so a later getNextStartedActivity
        // returns only what the test's own taps started.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return detail;
    }

    static String title(String id) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        String reply = Jobs.server().backend.call("Film.detail", params, "");
        // Cuts the text between "title":" and the next quote out of the Film.detail reply. A reply
        // without a title field makes index [1] throw ArrayIndexOutOfBoundsException.
        return reply.split("\"title\":\"")[1].split("\"")[0];
    }

    /** Plays the detail's video as far as the given second. */
    static MyJZVideoPlayerStandard watch(VideoInfoActivity detail, int seconds) {
        MyJZVideoPlayerStandard player = detail.findViewById(R.id.nvp_videoDetail);
        Jobs.play(player);
        // Progress is a percent of a 70000 ms clip and the position is in milliseconds: for 16
        // seconds, 16 * 100 / 70 = 22 by integer division and 16000 ms; for 10 seconds, 14 and
        // 10000 ms.
        player.setProgressAndText(seconds * 100 / 70, seconds * 1000L, 70000);
        Jobs.waitUntil("tick", () -> true);
        return player;
    }

    @Test
    public void aNewUserHitsTheTrialEndCannotPayAndMayRestartOrOpenVip() {
        Jobs.login(Jobs.newAccount());
        VideoInfoActivity detail = open("2005");
        View paywall = detail.findViewById(R.id.ll_viewpaytowatch);
        // Ten seconds is inside the 15-second trial stated by the tv_turation text, so the paywall
        // stays hidden; sixteen seconds passes it.
        watch(detail, 10);
        assertTrue(!paywall.isShown());
        watch(detail, 16);
        assertTrue(paywall.isShown());
        assertEquals("可试看15秒，开通VIP会员免费看", ((TextView) detail.findViewById(R.id.tv_turation)).getText().toString());

        Jobs.tap(detail, R.id.tv_pay);
        // A fresh account cannot cover the price, so confirming starts MyBeanActivity instead of
        // unlocking, and the paywall stays up.
        Jobs.dialog(CommonDialog.class).findViewById(R.id.txt_sure).performClick();
        Jobs.waitUntil("no beans", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(MyBeanActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(paywall.isShown());

        Jobs.tap(detail, R.id.tv_openvip);
        assertEquals(VipCenterActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        // Restart hides the paywall, but the trial limit still holds, so passing 16 seconds again
        // brings it back.
        Jobs.tap(detail, R.id.ll_restart);
        assertTrue(!paywall.isShown());
        watch(detail, 16);
        assertTrue(paywall.isShown());
    }

    @Test
    public void buyingWithBeansOrBeingVipLetsThePaidVideoPlayOn() {
        Jobs.login("13800000006");
        // Account 13800000006 maps to user 1006 on the backend; its balance is read first so the
        // 30-bean price can be checked as a difference.
        int beans = Integer.parseInt(Jobs.server().backend.userField("1006", "bean"));
        VideoInfoActivity detail = open("2005");
        watch(detail, 16);
        assertTrue(detail.findViewById(R.id.ll_viewpaytowatch).isShown());
        Jobs.tap(detail, R.id.tv_pay);
        Jobs.dialog(CommonDialog.class).findViewById(R.id.txt_sure).performClick();
        Jobs.waitUntil("bought", () -> !detail.findViewById(R.id.ll_viewpaytowatch).isShown());
        assertEquals(beans - 30, Integer.parseInt(Jobs.server().backend.userField("1006", "bean")));
        watch(detail, 30);
        assertTrue(!detail.findViewById(R.id.ll_viewpaytowatch).isShown());

        // Switching to an account whose vip_status is "1" lets video 2008 run to 40 seconds with
        // no paywall at all.
        Jobs.login("13800000002");
        assertEquals("1", MyApplication.getInstance().getProperty("vip_status"));
        VideoInfoActivity vip = open("2008");
        watch(vip, 40);
        assertTrue(!vip.findViewById(R.id.ll_viewpaytowatch).isShown());
    }

    @Test
    public void theEndOffersAReplayFromTheStart() {
        Jobs.login(Jobs.newAccount());
        VideoInfoActivity detail = open("2001");
        MyJZVideoPlayerStandard player = watch(detail, 69);
        // watch only moves the progress bar, so completion is signalled to the player directly to
        // bring up the end panel.
        player.onAutoCompletion();
        View end = detail.findViewById(R.id.ll_viewvideoend);
        assertTrue(end.isShown());
        Jobs.tap(detail, R.id.tv_restart);
        assertTrue(!end.isShown());
        // Either the decoder has already started or the player is still preparing; both show that
        // playback began again after the restart.
        Jobs.waitUntil("playing again", () -> Jobs.decoder() == org.robolectric.shadows.ShadowMediaPlayer.State.STARTED
                || player.currentState == cn.jzvd.JZVideoPlayer.CURRENT_STATE_PREPARING);
    }

    @Test
    public void beansBoughtThroughAPaymentAppStayUnpaid() {
        Jobs.login(Jobs.newAccount());
        MyBeanActivity beans = Robolectric.buildActivity(MyBeanActivity.class).setup().visible().get();
        android.support.v7.widget.RecyclerView packages = Jobs.firstOf(beans.getWindow().getDecorView(), android.support.v7.widget.RecyclerView.class);
        Jobs.waitUntil("packages", () -> Jobs.withText(packages, "300豆") != null);
        View row = Jobs.withText(packages, "300豆");
        // Climbs from the matching text view to the RecyclerView's direct child, the item view
        // that takes the click.
        while (row.getParent() != packages) {
            row = (View) row.getParent();
        }
        row.performClick();
        Jobs.dialog(CommonDialog.class).findViewById(R.id.txt_sure).performClick();
        Jobs.dialog(com.selretor.phonelive.view.PaymentDialog.class).findViewById(R.id.ll_ali).performClick();
        // Choosing Alipay ends with the cancel toast, after which the backend lists the order as
        // unpaid and the balance of user id getUserId_2 is still "0".
        Jobs.waitUntil("payment answered", () -> "取消支付".equals(Jobs.toast()));
        Map<String, String> params = new HashMap<>();
        params.put("access_token", MyApplication.getInstance().getAccessToken());
        params.put("offset", "0");
        assertTrue(Jobs.server().backend.call("Recharge.getOrders", params, "").contains("未支付"));
        assertEquals("0", Jobs.server().backend.userField(MyApplication.getInstance().getUserId_2(), "bean"));

        // The bar's right button opens the recharge records, where the unpaid 300-bean order has a
        // row.
        Jobs.tap(beans, R.id.tv_bar_right);
        RechargeRecordActivity records = Jobs.next(beans, RechargeRecordActivity.class);
        Jobs.waitUntil("order row", () -> Jobs.withText(records.getWindow().getDecorView(), "充值300咘谷豆") != null);
        // The agreement link sits inside the package list and opens a page whose url extra ends in
        // /web/rec_protocol.html.
        Jobs.withText(packages, "《充值协议》").performClick();
        assertTrue(shadowOf(beans).getNextStartedActivity().getStringExtra("url").endsWith("/web/rec_protocol.html"));
    }
}
