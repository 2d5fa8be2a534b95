/*
 * Exercises money and message flows: buying VIP with beans, the income screens with binding a
 * withdrawal account and cashing out, and the message tab reporting what another user did. Each
 * flow is driven through Jobs on the UI and then checked on the backend through
 * Jobs.server().backend, comparing balances read before and after. rowWith is shared by the plan
 * list and the message list to climb from a matched text view up to its row.
 */
package com.selretor.phonelive.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.selretor.phonelive.Jobs;
import com.selretor.phonelive.R;
import com.selretor.phonelive.StandInRunner;
import com.selretor.phonelive.application.MyApplication;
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
public class WalletTest {

    private static View rowWith(RecyclerView list, String text) {
        // Walks parents up to the view whose parent is the list, the adapter's item view. The text
        // must lie inside the list, or the walk leaves the view tree and a cast fails.
        View row = Jobs.withText(list, text);
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        return row;
    }

    @Test
    public void vipIsBoughtWithBeansAndRefusedWithout() {
        // A fresh account cannot pay for the one-month plan, so confirming starts MyBeanActivity
        // instead of granting VIP.
        Jobs.login(Jobs.newAccount());
        VipCenterActivity vip = Robolectric.buildActivity(VipCenterActivity.class).setup().visible().get();
        RecyclerView plans = vip.findViewById(R.id.recyclerview_pay);
        Jobs.waitUntil("plans", () -> Jobs.withText(plans, "1个月") != null);
        Jobs.waitUntil("menus", () -> Jobs.withText(vip.getWindow().getDecorView(), "专属标识") != null);
        ((View) Jobs.withText(vip.getWindow().getDecorView(), "专属标识").getParent()).performClick();
        assertTrue(shadowOf(vip).getNextStartedActivity().getStringExtra("url").endsWith("/web/help.html"));
        rowWith(plans, "1个月").findViewById(R.id.open_one_vip).performClick();
        Jobs.dialog(CommonDialog.class).findViewById(R.id.txt_sure).performClick();
        Jobs.waitUntil("no beans", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(MyBeanActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        Jobs.login("13800000004");
        // User 1004's balance is read first; the one-month plan then costs 100 beans, checked as a
        // difference once vip_status turns "1".
        int beans = Integer.parseInt(Jobs.server().backend.userField("1004", "bean"));
        VipCenterActivity rich = Robolectric.buildActivity(VipCenterActivity.class).setup().visible().get();
        RecyclerView richPlans = rich.findViewById(R.id.recyclerview_pay);
        Jobs.waitUntil("plans", () -> Jobs.withText(richPlans, "1个月") != null);
        rowWith(richPlans, "1个月").findViewById(R.id.open_one_vip).performClick();
        Jobs.dialog(CommonDialog.class).findViewById(R.id.txt_sure).performClick();
        Jobs.waitUntil("vip", () -> "1".equals(MyApplication.getInstance().getProperty("vip_status")));
        assertEquals(beans - 100, Integer.parseInt(Jobs.server().backend.userField("1004", "bean")));
        Jobs.tap(rich, R.id.tv_bar_right);
        RechargeRecordActivity records = Jobs.next(rich, RechargeRecordActivity.class);
        // The VIP purchase shows up as its own row in the recharge records.
        Jobs.waitUntil("vip row", () -> Jobs.withText(records.getWindow().getDecorView(), "开通VIP 1个月") != null);
    }

    @Test
    public void incomeIsShownAndWithdrawnToABoundAccount() {
        Jobs.login("13800000002");
        BeanIncomeHomeActivity income = Robolectric.buildActivity(BeanIncomeHomeActivity.class).setup().visible().get();
        Map<String, String> params = new HashMap<>();
        params.put("access_token", MyApplication.getInstance().getAccessToken());
        // The millet value is read from Millet.index and then expected somewhere on the overview,
        // so the check holds whatever the seeded amount is.
        String millet = Jobs.server().backend.call("Millet.index", params, "").split("\"millet\":\"")[1].split("\"")[0];
        Jobs.waitUntil("overview", () -> Jobs.withText(income.getWindow().getDecorView(), millet) != null);
        // The live income log lists a received gift, and its bar button opens the description page
        // with type=live.
        Jobs.tap(income, R.id.rv_live_income_guzi);
        BeanCommonActivity live = Jobs.next(income, BeanCommonActivity.class);
        Jobs.waitUntil("live log", () -> Jobs.withText(live.getWindow().getDecorView(), "收到礼物 游艇") != null);
        Jobs.tap(live, R.id.tv_bar_right);
        assertTrue(shadowOf(live).getNextStartedActivity().getStringExtra("url").endsWith("/web/millet_desc.html?type=live"));

        Jobs.tap(income, R.id.balance_iv);
        WithdrawCashActivity withdraw = Jobs.next(income, WithdrawCashActivity.class);
        Jobs.tap(withdraw, R.id.tv_tx_alipay_bind);
        // The for-result intent is kept because Robolectric does not route a finished activity's
        // result back by itself; it is delivered by hand once the bind screen finishes.
        android.content.Intent asked = shadowOf(withdraw).peekNextStartedActivityForResult().intent;
        BindWithdrawAccountActivity bind = Jobs.next(withdraw, BindWithdrawAccountActivity.class);
        Jobs.type(bind, R.id.et_alipay_account, "ali@example.com");
        Jobs.type(bind, R.id.et_real_name, "阿星");
        Jobs.tap(bind, R.id.tv_reg_getcode);
        // The backend records the SMS code per phone number; the test waits for it to appear and
        // types it in.
        Jobs.waitUntil("code", () -> Jobs.server().backend.smsCode("13800000002") != null);
        Jobs.type(bind, R.id.et_auth_code, Jobs.server().backend.smsCode("13800000002"));
        Jobs.tap(bind, R.id.tv_submit);
        // A successful bind finishes the screen, and the backend then reports the bound Alipay
        // account.
        Jobs.waitUntil("bound", bind::isFinishing);
        assertTrue(Jobs.server().backend.call("Millet.getBindAccount", params, "").contains("ali@example.com"));
        shadowOf(withdraw).receiveResult(asked, shadowOf(bind).getResultCode(), shadowOf(bind).getResultIntent());
        Jobs.waitUntil("account", () -> Jobs.withText(withdraw.getWindow().getDecorView(), "支付宝(ali@example.com)") != null);
        Jobs.settle();
        // Tapping next with no amount entered is refused with a toast asking for the amount of 谷子
        // to withdraw.
        Jobs.tap(withdraw, R.id.btn_tx_next);
        assertEquals("请输入提现谷子数量", Jobs.toast());
        Jobs.type(withdraw, R.id.edt_tx_gz, ".");
        Jobs.type(withdraw, R.id.edt_tx_gz, "100");
        Jobs.tap(withdraw, R.id.btn_tx_next);
        // A valid amount moves on to CashSureInfoActivity, where submitting shows the success
        // toast.
        CashSureInfoActivity sure = Jobs.next(withdraw, CashSureInfoActivity.class);
        Jobs.tap(sure, R.id.btn_tx_submit);
        Jobs.waitUntil("withdrawn", () -> "提现成功！".equals(Jobs.toast()));
        params.put("offset", "0");
        // The new cash log starts in status "wait", and the records screen shows it as pending
        // review (待审核).
        assertTrue(Jobs.server().backend.call("Millet.getCashLogs", params, "").contains("\"status\":\"wait\""));

        Jobs.tap(income, R.id.tv_bar_right);
        RechargeRecordActivity records = Jobs.next(income, RechargeRecordActivity.class);
        Jobs.waitUntil("cash row", () -> Jobs.withText(records.getWindow().getDecorView(), "提现到ali@example.com") != null);
        assertTrue(Jobs.withText(records.getWindow().getDecorView(), "待审核") != null);
    }

    @Test
    public void messagesShowWhatOthersDid() throws Exception {
        // The new account publishes a video while a seeded account, logged in straight on the
        // backend with its own token, follows it, likes that video and comments on it.
        Jobs.login(Jobs.newAccount());
        String uid = MyApplication.getInstance().getUserId_2();
        Map<String, String> other = new HashMap<>();
        Map<String, String> login = new HashMap<>();
        login.put("username", "13800000003");
        login.put("password", "123456");
        other.put("access_token", Jobs.server().backend.call("Account.login", login, "").split("\"access_token\":\"")[1].split("\"")[0]);
        // The map other is reused: user_id serves the follow, id the like, target_id and content
        // the comment, and earlier keys stay in the map.
        other.put("user_id", uid);
        Jobs.server().backend.call("Follow.follow", other, "");
        Map<String, String> mine = new HashMap<>();
        mine.put("access_token", MyApplication.getInstance().getAccessToken());
        mine.put("title", "我的小视频");
        mine.put("video_url", "http://localhost/files/v.mp4");
        // Film.publish replies with the new video's id, which the later like, comment and the like
        // list's tap all point to.
        String video = Jobs.server().backend.call("Film.publish", mine, "").split("\"id\":\"")[1].split("\"")[0];
        other.put("id", video);
        Jobs.server().backend.call("Film.support", other, "");
        other.put("target_id", video);
        other.put("content", "拍得真好");
        Jobs.server().backend.call("Comment.comment", other, "");

        MainActivity main = Jobs.main();
        ((android.widget.TabWidget) main.findViewById(android.R.id.tabs)).getChildAt(3).performClick();
        Jobs.waitUntil("rows", () -> Jobs.withText(main.getWindow().getDecorView(), "萌宠日记关注了你") != null);
        // The list is the parent of the row carrying the follow message.
        RecyclerView rows = (RecyclerView) rowWith(Jobs.firstOf(main.getWindow().getDecorView(), RecyclerView.class), "萌宠日记关注了你").getParent();
        // Positions 1 to 4 are expected in this order: like, comment, follow, then the welcome
        // notice; each pair is the row's text and a text the opened screen must show.
        String[][] expected = {{"萌宠日记赞了你的视频", "萌宠日记"}, {"萌宠日记评论了你的视频：拍得真好", "评论了你的视频：拍得真好"},
                {"萌宠日记关注了你", "萌宠日记"}, {"欢迎加入咕谷视频", "请遵守社区规范"}};
        for (int position = 1; position <= expected.length; position++) {
            String[] row = expected[position - 1];
            View home = Jobs.rowAt(rows, position);
            assertEquals(row[0], ((android.widget.TextView) home.findViewById(R.id.tv_follow_content)).getText().toString());
            home.performClick();
            android.content.Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // Rebuilds whatever activity the row started from the intent's class name, so one loop
            // serves every message type.
            android.app.Activity list = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(android.app.Activity.class), next).setup().visible().get();
            Jobs.waitUntil(row[1], () -> Jobs.withText(list.getWindow().getDecorView(), row[1]) != null);
            if (list instanceof MsgLikeActivity) {
                // In the like list, the first entry opens the published video by id.
                Jobs.firstOf(list.getWindow().getDecorView(), RecyclerView.class).getChildAt(0).performClick();
                assertEquals(video, shadowOf(list).getNextStartedActivity().getStringExtra("id"));
            }
            if (list instanceof MsgFollowActivity) {
                // In the follow list, the follow button follows the other user back, so the new
                // account's follow list comes to contain id 1003.
                Jobs.withText(list.getWindow().getDecorView(), list.getString(R.string.follow_str)).performClick();
                Map<String, String> follows = new HashMap<>();
                follows.put("user_id", uid);
                follows.put("p", "1");
                Jobs.waitUntil("followed back", () -> Jobs.server().backend.call("Follow.followList", follows, "").contains("\"1003\""));
            }
        }
    }
}
