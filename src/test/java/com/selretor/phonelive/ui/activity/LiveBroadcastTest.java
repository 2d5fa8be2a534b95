package com.selretor.phonelive.ui.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.selretor.phonelive.Jobs;
import com.selretor.phonelive.R;
import com.selretor.phonelive.StandInRunner;
import com.selretor.phonelive.application.MyApplication;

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
public class LiveBroadcastTest {

    private static boolean sent(String text) {
        synchronized (Jobs.server().chat.sent) {
            return Jobs.server().chat.sent.stream().anyMatch(frame -> frame.contains(text));
        }
    }

    @Test
    public void broadcastIsPreparedStartedAnnouncedAndEndedWithItsIncome() {
        Jobs.login(Jobs.newAccount());
        String uid = MyApplication.getInstance().getUserId_2();
        Map<String, String> auth = new HashMap<>();
        auth.put("access_token", MyApplication.getInstance().getAccessToken());
        auth.put("name", "主播");
        auth.put("card_num", "11010519491231002X");
        Jobs.server().backend.call("User.verification", auth, "");
        Jobs.grantAll();

        ReadyStartLiveActivity ready = Robolectric.buildActivity(ReadyStartLiveActivity.class).setup().visible().get();
        Jobs.type(ready, R.id.et_start_live_title, "第一次开播");
        Jobs.tap(ready, R.id.tv_game_choice);
        Intent asked = shadowOf(ready).getNextStartedActivity();
        LiveChannelActivity channels = Robolectric.buildActivity(LiveChannelActivity.class, asked).setup().visible().get();
        RecyclerView list = Jobs.firstOf(channels.getWindow().getDecorView(), RecyclerView.class);
        Jobs.waitUntil("channels", () -> list.getChildCount() == 3);
        list.getChildAt(1).performClick();
        shadowOf(ready).receiveResult(asked, shadowOf(channels).getResultCode(), shadowOf(channels).getResultIntent());
        Jobs.tap(ready, R.id.btn_start_live);
        Jobs.waitUntil("room made", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(StartLiveActivity.class.getName(), start.getComponent().getClassName());

        StartLiveActivity live = Robolectric.buildActivity(StartLiveActivity.class, start).setup().visible().get();
        Map<String, String> lists = new HashMap<>();
        lists.put("p", "1");
        Jobs.waitUntil("on the air", () -> {
            org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
            return Jobs.server().backend.call("Room.newLiveList", lists, Jobs.server().url()).contains("第一次开播");
        });
        Jobs.waitUntil("chat opened", () -> sent("直播间已开启"));
        assertTrue(Jobs.server().backend.call("Room.newLiveList", lists, Jobs.server().url()).contains("\"title\":\"第一次开播\""));

        Jobs.tap(live, R.id.iv_live_meiYan);
        Jobs.tap(live, R.id.iv_live_camera_control);
        Jobs.tap(live, R.id.iv_live_close);
        Jobs.dialog(android.support.v7.app.AlertDialog.class).getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        Jobs.waitUntil("ended", () -> !Jobs.server().backend.call("Room.newLiveList", lists, Jobs.server().url()).contains("第一次开播"));
        Jobs.waitUntil("income shown", () -> live.getSupportFragmentManager().getFragments().stream()
                .anyMatch(fragment -> fragment.getClass().getSimpleName().contains("End")));
    }
}
