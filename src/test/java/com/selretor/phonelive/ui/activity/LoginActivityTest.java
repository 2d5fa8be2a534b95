package com.selretor.phonelive.ui.activity;

import android.widget.EditText;
import android.widget.TabWidget;

import com.selretor.phonelive.Jobs;
import com.selretor.phonelive.R;
import com.selretor.phonelive.StandInRunner;
import com.selretor.phonelive.application.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(StandInRunner.class)
public class LoginActivityTest {

    @Test
    public void mineTabLogsInWithPhoneAndPassword() {
        MainActivity main = Jobs.main();
        ((TabWidget) main.findViewById(android.R.id.tabs)).getChildAt(4).performClick();
        LoginActivity login = Jobs.next(main, LoginActivity.class);

        ((EditText) login.findViewById(R.id.et_tel)).setText("13800000003");
        ((EditText) login.findViewById(R.id.et_pwd)).setText("123456");
        login.findViewById(R.id.btn_dologin).performClick();

        Jobs.waitUntil("login", login::isFinishing);
        MyApplication app = MyApplication.getInstance();
        assertEquals("1003", app.getUserId_2());
        assertEquals("萌宠日记", app.getUserName());
        assertEquals("1003", Jobs.server().backend.userOfToken(app.getAccessToken()));
    }

    @Test
    public void wrongPasswordStaysOnLoginScreen() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().visible().get();
        ((EditText) login.findViewById(R.id.et_tel)).setText("13800000003");
        ((EditText) login.findViewById(R.id.et_pwd)).setText("wrong1");
        login.findViewById(R.id.btn_dologin).performClick();

        Jobs.waitUntil("reply", () -> org.robolectric.shadows.ShadowToast.getLatestToast() != null);
        assertTrue(!login.isFinishing());
        assertEquals("", MyApplication.getInstance().getUserId_2());
    }
}
