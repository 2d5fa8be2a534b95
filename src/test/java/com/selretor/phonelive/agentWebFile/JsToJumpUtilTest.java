package com.selretor.phonelive.agentWebFile;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;

import com.selretor.phonelive.Jobs;
import com.selretor.phonelive.R;
import com.selretor.phonelive.StandInRunner;
import com.selretor.phonelive.application.MyApplication;
import com.selretor.phonelive.push.umeng.NotificationBroadcast;
import com.selretor.phonelive.ui.activity.AgnetWebViewActivity;
import com.selretor.phonelive.ui.activity.MainActivity;
import com.selretor.phonelive.ui.activity.MsgCommentActivity;
import com.selretor.phonelive.ui.activity.VideoInfoActivity;
import com.selretor.phonelive.ui.activity.VideoPlayerActivity;
import com.selretor.phonelive.ui.activity.VipCenterActivity;
import com.selretor.shortvideo.choose.TCVideoChooseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(StandInRunner.class)
public class JsToJumpUtilTest {

    /**
     * Takes the next started intent off the application's queue, so each call consumes one launch
     * and returns null once none is left.
     */
    private static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Checks both the target class and whether FLAG_ACTIVITY_NEW_TASK is set on the next launch.
     */
    private static void assertStarts(Class<? extends Activity> screen, boolean newTask) {
        Intent intent = started();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertEquals(newTask, (intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void appLinksOpenTheirScreensAndPushLinksOpenThemInANewTask() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The id query value is passed on as the "id" string extra, "2002" here.
        JsToJumpUtil.JsTo("phonelive://app/videoDetailActivity?id=2002", activity, "", false);
        Intent detail = started();
        assertEquals(VideoInfoActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("2002", detail.getStringExtra("id"));
        // The comment category opens MsgCommentActivity in a new task even though the last
        // argument is false.
        JsToJumpUtil.JsTo("phonelive://app/messageList?cat_type=comment", activity, "", false);
        assertStarts(MsgCommentActivity.class, true);
        // Without cat_type, nothing is started, so the queue is empty.
        JsToJumpUtil.JsTo("phonelive://app/messageList", activity, "", false);
        assertNull(started());
        // With the last argument true, postVideo and vip start in a new task; the vip call with
        // false below shows that the flag follows the argument there.
        JsToJumpUtil.JsTo("phonelive://app/postVideo", activity, "", true);
        assertStarts(TCVideoChooseActivity.class, true);
        JsToJumpUtil.JsTo("phonelive://app/vip", activity, "", true);
        assertStarts(VipCenterActivity.class, true);
        JsToJumpUtil.JsTo("phonelive://app/vip", activity, "", false);
        assertStarts(VipCenterActivity.class, false);
    }

    @Test
    public void webLinkOpensThePageWithItsBridge() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String url = Jobs.server().url() + "/web/help.html";
        JsToJumpUtil.JsTo(url, activity, "帮助", false);
        // Builds the web screen from the very intent JsTo started, so it receives the URL and
        // title extras.
        AgnetWebViewActivity page = Robolectric.buildActivity(AgnetWebViewActivity.class, started()).setup().get();
        WebView web = Jobs.firstOf(page.getWindow().getDecorView(), WebView.class);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        // Fetches the object registered under that JavaScript name, to call its methods as page
        // script would.
        JsbridgeWebFragment.AndroidInterface bridge = (JsbridgeWebFragment.AndroidInterface) shadowOf(web).getJavascriptInterface("WebViewJavascriptBridge");
        // No user is logged in here, so getUser returns the logged-out text, and getVersion
        // returns JSON with vcode "72".
        assertTrue(bridge.getUser().contains("用户未登录"));
        assertTrue(bridge.getVersion().contains("\"vcode\":\"72\""));
    }

    @Test
    public void ticketRoomLinkAsksToPayThenEnters() {
        // Reads the seeded account's bean balance from the backend before entering, to compare it
        // after paying.
        Jobs.login("13800000006");
        int beans = Integer.parseInt(Jobs.server().backend.userField("1006", "bean"));
        MainActivity main = Jobs.main();
        // Entering room 3005 first shows a CommonDialog asking to pay; the wait covers the reply
        // arriving asynchronously.
        JsToJumpUtil.JsTo("phonelive://app/liveDetail?roomId=3005", main, "", false);
        Jobs.waitUntil("pay dialog", () -> ShadowDialog.getLatestDialog() instanceof com.selretor.phonelive.view.CommonDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.txt_sure).performClick();
        // Uses peek rather than get, so the wait does not consume the player intent while polling.
        Jobs.waitUntil("room", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null
                && VideoPlayerActivity.class.getName().equals(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity().getComponent().getClassName()));
        // The ticket costs 10 beans, e.g. a balance of 100 ends at 90.
        assertEquals(beans - 10, Integer.parseInt(Jobs.server().backend.userField("1006", "bean")));
    }

    @Test
    public void pushClickOpensTheLinkedVideoInANewTask() {
        // The custom field is itself a JSON string holding the link, hence the doubled escaping.
        Intent click = new Intent(RuntimeEnvironment.getApplication(), NotificationBroadcast.class)
                .putExtra(NotificationBroadcast.EXTRA_KEY_ACTION, NotificationBroadcast.ACTION_CLICK)
                .putExtra(NotificationBroadcast.EXTRA_KEY_MSG, "{\"msg_id\":\"m1\",\"display_type\":\"notification\",\"body\":{\"title\":\"t\",\"text\":\"x\","
                        + "\"custom\":\"{\\\"url\\\":\\\"phonelive://app/videoDetailActivity?id=2001\\\"}\"}}");
        // Calls onReceive directly with a click action, as the system would deliver the
        // notification click.
        new NotificationBroadcast().onReceive(RuntimeEnvironment.getApplication(), click);
        assertStarts(VideoInfoActivity.class, true);
    }

    @Test
    public void pushPayloadAtStartIsRouted() {
        String body = "{\"body\":{\"custom\":\"{\\\"url\\\":\\\"phonelive://app/videoDetailActivity?id=2003\\\"}\"}}";
        // The payload is stored as an app property and also sent as the start intent's "body"
        // extra.
        MyApplication.getInstance().setProperty("body", body);
        Intent start = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("body", body);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, start).setup().get();
        Intent next = shadowOf(main).getNextStartedActivity();
        // Skips started intents that have no component, until the routed screen's intent appears.
        while (next != null && next.getComponent() == null) {
            next = shadowOf(main).getNextStartedActivity();
        }
        assertEquals("2003", next.getStringExtra("id"));

        // a payload without a link still starts the app
        String plain = "{\"body\":{\"title\":\"t\",\"text\":\"x\"}}";
        // This second part asserts nothing; it passes as long as MainActivity sets up without
        // throwing on a payload with no link.
        MyApplication.getInstance().setProperty("body", plain);
        Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("body", plain)).setup();
    }
}
