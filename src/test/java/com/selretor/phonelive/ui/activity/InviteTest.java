/*
 * Covers the invite screen end to end. The card must show the logged-in user's id, the share url
 * must be built for that uid, and a QQ share must end in a success toast. Thirteen sign-ups are
 * then posted to the invite web page, an inviter is bound by id through a dialog, and the invited
 * list must show all thirteen across two loads.
 */
package com.selretor.phonelive.ui.activity;

import android.widget.TextView;

import com.selretor.phonelive.Jobs;
import com.selretor.phonelive.R;
import com.selretor.phonelive.StandInRunner;
import com.selretor.phonelive.application.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(StandInRunner.class)
public class InviteTest {

    @Test
    public void inviteCardShowsTheUserIsSharedAndTheInvitedAreListed() throws Exception {
        Jobs.login(Jobs.newAccount());
        String uid = MyApplication.getInstance().getUserId_2();
        InviteFriendActivity invite = Robolectric.buildActivity(InviteFriendActivity.class).setup().visible().get();
        // The card text must contain the new user's uid.
        Jobs.waitUntil("card", () -> ((TextView) invite.findViewById(R.id.tv_bugu_num)).getText().toString().contains(uid));

        // shareKey and url are private fields read by reflection; once shareKey is set, url must
        // end with the invite page for this uid.
        Jobs.waitUntil("share link", () -> org.robolectric.util.ReflectionHelpers.getField(invite, "shareKey") != null);
        assertTrue(org.robolectric.util.ReflectionHelpers.<String>getField(invite, "url").endsWith("/web/invite.html?uid=" + uid));
        Jobs.tap(invite, R.id.tv_qq);
        Jobs.waitUntil("shared", () -> "分享成功".equals(Jobs.toast()));

        // Phones 2210 through 2222 inclusive make 13 sign-ups. Each one is a form POST
        // (setDoOutput) to the invite page carrying this uid.
        for (int phone = 2210; phone <= 2222; phone++) {
            HttpURLConnection page = (HttpURLConnection) new URL(Jobs.server().url() + "/web/invite.html?uid=" + uid).openConnection();
            page.setDoOutput(true);
            try (OutputStream out = page.getOutputStream()) {
                // The suffix is appended to a fixed prefix; for phone 2210 the body starts
                // phone=13711112210.
                out.write(("phone=1371111" + phone + "&password=abcdef").getBytes(StandardCharsets.UTF_8));
            }
            // Each response body must contain 注册成功.
            assertTrue(new String(page.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains("注册成功"));
        }

        // A long click on the image opens InviteFriendDialog; entering 1001 and confirming must
        // put that user's nickname on the card.
        invite.findViewById(R.id.squareImageView).performLongClick();
        com.selretor.phonelive.view.InviteFriendDialog other = Jobs.dialog(com.selretor.phonelive.view.InviteFriendDialog.class);
        other.mTxtEdit.setText("1001");
        other.findViewById(R.id.btn_pos).performClick();
        Jobs.waitUntil("inviter's card", () -> "小咕".equals(((TextView) invite.findViewById(R.id.tv_nick_name)).getText().toString()));

        Jobs.tap(invite, R.id.tv_bar_right);
        InviteFriendListActivity list = Jobs.next(invite, InviteFriendListActivity.class);
        Jobs.waitUntil("invited", () -> Jobs.withText(list.getWindow().getDecorView(), "用户2222") != null);
        // startLoadMore is called by reflection on the refresh layout to fetch the next page of
        // invited users.
        org.robolectric.util.ReflectionHelpers.callInstanceMethod(Jobs.firstOf(list.getWindow().getDecorView(),
                com.selretor.phonelive.widget.headrefresh.CustomRefreshLayout.class), "startLoadMore");
        android.support.v7.widget.RecyclerView rows = Jobs.firstOf(list.getWindow().getDecorView(), android.support.v7.widget.RecyclerView.class);
        // All 13 rows must be loaded and index 12 must show 用户2210, the first sign-up, while
        // 用户2222 is already on the first page: the list runs newest first.
        Jobs.waitUntil("all 13 invited", () -> ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) rows.getAdapter()).getData().size() == 13
                && Jobs.withText(Jobs.rowAt(rows, 12), "用户2210") != null);
    }
}
