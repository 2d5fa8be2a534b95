/*
 * Covers the login screen: password sign-in from the mine tab, a refused password, skipping ahead
 * when a session already exists, a QQ sign-in that must bind a phone, and the agreement and
 * country-picker links. Results are checked in the app's stored user properties and against the
 * backend's records.
 */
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
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(StandInRunner.class)
public class LoginActivityTest {

    @Test
    public void mineTabLogsInWithPhoneAndPassword() {
        MainActivity main = Jobs.main();
        ((TabWidget) main.findViewById(android.R.id.tabs)).getChildAt(4).performClick();
        // With nobody logged in, the fifth tab must have started the login screen.
        LoginActivity login = Jobs.next(main, LoginActivity.class);

        ((EditText) login.findViewById(R.id.et_tel)).setText("13800000003");
        ((EditText) login.findViewById(R.id.et_pwd)).setText("123456");
        login.findViewById(R.id.btn_dologin).performClick();

        Jobs.waitUntil("login", login::isFinishing);
        MyApplication app = MyApplication.getInstance();
        assertEquals("1003", app.getUserId_2());
        assertEquals("萌宠日记", app.getUserName());
        // The stored token must belong to user 1003 on the backend, not merely be non-empty.
        assertEquals("1003", Jobs.server().backend.userOfToken(app.getAccessToken()));
    }

    @Test
    public void wrongPasswordStaysOnLoginScreen() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().visible().get();
        ((EditText) login.findViewById(R.id.et_tel)).setText("13800000003");
        ((EditText) login.findViewById(R.id.et_pwd)).setText("wrong1");
        login.findViewById(R.id.btn_dologin).performClick();

        // Any toast counts as the reply; what matters is that the screen stays and no user id was
        // stored.
        Jobs.waitUntil("reply", () -> org.robolectric.shadows.ShadowToast.getLatestToast() != null);
        assertTrue(!login.isFinishing());
        assertEquals("", MyApplication.getInstance().getUserId_2());
    }

    @Test
    public void anExistingSessionGoesStraightOnAndOneWithoutPhoneToBinding() {
        MyApplication.getInstance().setProperty("nickname", "小咕");
        MyApplication.getInstance().setProperty("phone", "13800000001");
        // Built without visible(): the stored nickname and phone alone are expected to send it
        // straight to the main screen.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), org.robolectric.Shadows.shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // With the phone cleared, the same start must go to phone binding with type bindphone
        // instead.
        MyApplication.getInstance().setProperty("phone", "");
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("bindphone", Jobs.next(login, BindPhoneActivity.class).getIntent().getExtras().getString("type"));
    }

    @Test
    public void qqSignInOfANewAccountBindsAPhoneThenOpensTheMainScreen() {
        // A device id that differs on each run (nanoTime), so the QQ sign-in is not matched to a
        // device seen before.
        android.provider.Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID, "device" + System.nanoTime());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.iv_other_login_qq).performClick();
        Jobs.waitUntil("sign-in", () -> org.robolectric.Shadows.shadowOf(login).peekNextStartedActivity() != null);
        BindPhoneActivity bind = Jobs.next(login, BindPhoneActivity.class);
        String uid = MyApplication.getInstance().getUserId_2();
        assertTrue(MyApplication.getInstance().getUserName().startsWith("qq用户"));

        Jobs.type(bind, R.id.ce_phone_num, "13900000002");
        // A made-up code, typed before any code was requested, must be refused and leave the phone
        // unset.
        Jobs.type(bind, R.id.ce_get_auth_code, "000000");
        Jobs.tap(bind, R.id.btn_finish);
        Jobs.waitUntil("refusal", () -> "验证码错误".equals(Jobs.toast()));
        assertEquals("", MyApplication.getInstance().getPhone());
        Jobs.tap(bind, R.id.tv_reg_getcode);
        // The backend keeps the code it issued, so the test reads it back instead of receiving an
        // SMS.
        Jobs.waitUntil("code", () -> Jobs.server().backend.smsCode("13900000002") != null);
        Jobs.type(bind, R.id.ce_get_auth_code, Jobs.server().backend.smsCode("13900000002"));
        Jobs.tap(bind, R.id.btn_finish);
        Jobs.waitUntil("bound", bind::isFinishing);
        assertEquals("13900000002", Jobs.server().backend.userField(uid, "phone"));
        assertEquals("13900000002", MyApplication.getInstance().getPhone());
    }

    @Test
    public void agreementAndCountryPickerFromTheLoginScreen() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_reg_protocol).performClick();
        android.content.Intent page = org.robolectric.Shadows.shadowOf(login).getNextStartedActivity();
        assertEquals(com.selretor.phonelive.config.AppConfig.REG_PROTOCOL, page.getStringExtra("url"));

        login.findViewById(R.id.textView).performClick();
        // The request intent is kept here because receiveResult below must be given the request
        // that started the picker.
        android.content.Intent asked = org.robolectric.Shadows.shadowOf(login).peekNextStartedActivity();
        ChooseCountryListActivity countries = Jobs.next(login, ChooseCountryListActivity.class);
        android.support.v7.widget.RecyclerView list = countries.findViewById(R.id.recyclerview);
        Jobs.waitUntil("countries", () -> list.getAdapter().getItemCount() == 22);
        com.selretor.phonelive.widget.LetterView letters = countries.findViewById(R.id.letterView);
        float textHeight = ((Number) org.robolectric.util.ReflectionHelpers.getField(letters, "textHeight")).floatValue();
        float space = ((Number) org.robolectric.util.ReflectionHelpers.getField(letters, "textSpace")).floatValue();
        float dWidth = ((Number) org.robolectric.util.ReflectionHelpers.getField(letters, "dWidth")).floatValue();
        // Touch point on the letter bar, the top offset plus one and a half letter pitches: with
        // textHeight 20, dWidth 10 and textSpace 4 it is 20 + 5 + 1.5 × 24 = 61.
        float y = textHeight + dWidth / 2 + 1.5f * (textHeight + space);
        letters.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 5, y, 0));
        // A RecyclerView moves its children only on layout, so measuring and laying out again
        // makes child 0 the row the letter scrolled to.
        list.measure(0, 0);
        list.layout(0, 0, list.getWidth(), list.getHeight());
        assertEquals("巴西", ((android.widget.TextView) list.getLayoutManager().getChildAt(0).findViewById(R.id.country_name)).getText().toString());

        Jobs.type(countries, R.id.search_et, "nothing");
        Jobs.type(countries, R.id.search_et, "xianggang");
        // Exactly one country must match xianggang, and none zzz.
        Jobs.waitUntil("filtered", () -> list.getAdapter().getItemCount() == 1);
        Jobs.type(countries, R.id.search_et, "zzz");
        Jobs.waitUntil("no match", () -> list.getAdapter().getItemCount() == 0);
        Jobs.type(countries, R.id.search_et, "xianggang");
        Jobs.waitUntil("filtered", () -> list.getChildCount() == 1);
        list.getChildAt(0).performClick();
        org.robolectric.shadows.ShadowActivity picked = org.robolectric.Shadows.shadowOf(countries);
        // Robolectric does not deliver activity results on its own, so the picker's result code
        // and intent are handed back to the login screen here.
        org.robolectric.Shadows.shadowOf(login).receiveResult(asked,
                picked.getResultCode(), picked.getResultIntent());
        assertEquals("+852", ((android.widget.TextView) login.findViewById(R.id.textView)).getText().toString());
        assertEquals("852", MyApplication.getInstance().getProperty("countrycode"));
    }
}
