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
        View row = Jobs.withText(list, text);
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        return row;
    }

    @Test
    public void vipIsBoughtWithBeansAndRefusedWithout() {
        Jobs.login(Jobs.newAccount());
        VipCenterActivity vip = Robolectric.buildActivity(VipCenterActivity.class).setup().visible().get();
        RecyclerView plans = vip.findViewById(R.id.recyclerview_pay);
        Jobs.waitUntil("plans", () -> Jobs.withText(plans, "1个月") != null);
        rowWith(plans, "1个月").findViewById(R.id.open_one_vip).performClick();
        Jobs.dialog(CommonDialog.class).findViewById(R.id.txt_sure).performClick();
        Jobs.waitUntil("no beans", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(MyBeanActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        Jobs.login("13800000004");
        int beans = Integer.parseInt(Jobs.server().backend.userField("1004", "bean"));
        VipCenterActivity rich = Robolectric.buildActivity(VipCenterActivity.class).setup().visible().get();
        RecyclerView richPlans = rich.findViewById(R.id.recyclerview_pay);
        Jobs.waitUntil("plans", () -> Jobs.withText(richPlans, "1个月") != null);
        rowWith(richPlans, "1个月").findViewById(R.id.open_one_vip).performClick();
        Jobs.dialog(CommonDialog.class).findViewById(R.id.txt_sure).performClick();
        Jobs.waitUntil("vip", () -> "1".equals(MyApplication.getInstance().getProperty("vip_status")));
        assertEquals(beans - 100, Integer.parseInt(Jobs.server().backend.userField("1004", "bean")));
    }

    @Test
    public void incomeIsShownAndWithdrawnToABoundAccount() {
        Jobs.login("13800000002");
        BeanIncomeHomeActivity income = Robolectric.buildActivity(BeanIncomeHomeActivity.class).setup().visible().get();
        Map<String, String> params = new HashMap<>();
        params.put("access_token", MyApplication.getInstance().getAccessToken());
        String millet = Jobs.server().backend.call("Millet.index", params, "").split("\"millet\":\"")[1].split("\"")[0];
        Jobs.waitUntil("overview", () -> Jobs.withText(income.getWindow().getDecorView(), millet) != null);

        BindWithdrawAccountActivity bind = Robolectric.buildActivity(BindWithdrawAccountActivity.class).setup().visible().get();
        Jobs.type(bind, R.id.et_alipay_account, "ali@example.com");
        Jobs.type(bind, R.id.et_real_name, "阿星");
        Jobs.tap(bind, R.id.tv_reg_getcode);
        Jobs.waitUntil("code", () -> Jobs.server().backend.smsCode("13800000002") != null);
        Jobs.type(bind, R.id.et_auth_code, Jobs.server().backend.smsCode("13800000002"));
        Jobs.tap(bind, R.id.tv_submit);
        Jobs.waitUntil("bound", () -> Jobs.server().backend.call("Millet.getBindAccount", params, "").contains("ali@example.com"));
        String account = Jobs.server().backend.call("Millet.getBindAccount", params, "").split("\"id\":")[1].split(",")[0];
        params.put("millet", "100");
        params.put("cash_account", account);
        assertTrue(Jobs.server().backend.call("Millet.cash", params, "").contains("\"code\":0"));
        params.put("offset", "0");
        assertTrue(Jobs.server().backend.call("Millet.getCashLogs", params, "").contains("\"status\":\"wait\""));
    }

    @Test
    public void messagesShowWhatOthersDidAndRanksList() {
        Jobs.login(Jobs.newAccount());
        String uid = MyApplication.getInstance().getUserId_2();
        Map<String, String> other = new HashMap<>();
        Map<String, String> login = new HashMap<>();
        login.put("username", "13800000003");
        login.put("password", "123456");
        other.put("access_token", Jobs.server().backend.call("Account.login", login, "").split("\"access_token\":\"")[1].split("\"")[0]);
        other.put("user_id", uid);
        Jobs.server().backend.call("Follow.follow", other, "");

        MainActivity main = Jobs.main();
        ((android.widget.TabWidget) main.findViewById(android.R.id.tabs)).getChildAt(3).performClick();
        Jobs.waitUntil("rows", () -> Jobs.withText(main.getWindow().getDecorView(), "萌宠日记关注了你") != null);
        RecyclerView rows = (RecyclerView) rowWith(Jobs.firstOf(main.getWindow().getDecorView(), RecyclerView.class), "萌宠日记关注了你").getParent();
        rowWith(rows, "萌宠日记关注了你").performClick();
        android.content.Intent follows = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MsgFollowActivity.class.getName(), follows.getComponent().getClassName());
        MsgFollowActivity list = Robolectric.buildActivity(MsgFollowActivity.class, follows).setup().visible().get();
        Jobs.waitUntil("follower", () -> Jobs.withText(list.getWindow().getDecorView(), "萌宠日记") != null);

        BeanRankActivity ranks = Robolectric.buildActivity(BeanRankActivity.class).setup().visible().get();
        assertTrue(ranks.findViewById(R.id.viewpager) != null);
    }
}
