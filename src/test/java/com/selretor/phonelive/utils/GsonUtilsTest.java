/*
 * Checks how GsonUtils handles reply codes and how the app reacts to an expired session, using the
 * server from Jobs and Robolectric's queue of started activities. Each nextScreen call consumes
 * the intent it reads.
 */
package com.selretor.phonelive.utils;

import android.content.Intent;
import android.widget.TabWidget;

import com.selretor.phonelive.Jobs;
import com.selretor.phonelive.StandInRunner;
import com.selretor.phonelive.application.MyApplication;
import com.selretor.phonelive.ui.activity.AuthActivity;
import com.selretor.phonelive.ui.activity.LoginActivity;
import com.selretor.phonelive.ui.activity.MainActivity;
import com.selretor.phonelive.ui.activity.MyBeanActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(StandInRunner.class)
public class GsonUtilsTest {

    /**
     * Pops the oldest queued start intent, requires FLAG_ACTIVITY_NEW_TASK on it, and returns its
     * target class name. With nothing queued the intent is null and the call fails.
     */
    private static String nextScreen() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        return intent.getComponent().getClassName();
    }

    /** A session the server no longer knows ends in the login screen, logged out. */
    @Test
    public void expiredSessionLogsOutAndOpensLogin() {
        Jobs.login("13800000001");
        Map<String, String> logout = new HashMap<>();
        logout.put("access_token", MyApplication.getInstance().getAccessToken());
        // Ends the session on the server only, so the app still holds a token the backend no
        // longer accepts.
        Jobs.server().backend.call("Account.logout", logout, "");
        MainActivity main = Jobs.main();
        // Drops earlier starts, so the next queued intent is the one caused by tapping the fourth
        // tab.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        ((TabWidget) main.findViewById(android.R.id.tabs)).getChildAt(3).performClick();
        Jobs.waitUntil("login screen", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), nextScreen());
        // Logging out resets the stored user id to the empty string.
        assertEquals("", MyApplication.getInstance().getUserId_2());
    }

    @Test
    public void replyCodesOpenTheScreenTheyNeedOrShowTheMessage() {
        GsonUtils gson = GsonUtils.getInsatance();
        // A code sent as the string "0" still counts as success.
        assertTrue(gson.checkIsObjSuccess("{\"code\":\"0\",\"msg\":\"ok\"}"));
        // Codes 1005 and 1006 each start a specific screen, read back here in call order.
        assertFalse(gson.checkIsObjSuccess("{\"code\":1005,\"msg\":\"余额不足\"}"));
        assertEquals(MyBeanActivity.class.getName(), nextScreen());
        assertFalse(gson.checkIsObjSuccess("{\"code\":1006,\"msg\":\"请实名\"}"));
        assertEquals(AuthActivity.class.getName(), nextScreen());
        assertFalse(gson.checkIsObjSuccess("{\"code\":1,\"msg\":\"密码错误\"}"));
        // Code 1 toasts the reply's msg text.
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(gson.checkIsObjSuccess("{\"code\":1001,\"msg\":\"silent\"}"));
        // Code 1001 shows no toast, so the latest toast is still the one from code 1.
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        // Text that is not JSON yields false rather than an exception.
        assertFalse(gson.checkIsObjSuccess("not json"));
    }
}
