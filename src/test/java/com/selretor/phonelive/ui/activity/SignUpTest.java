/*
 * Robolectric tests cover registration, password reset and code login. Each test fills the sign-up
 * screens field by field, then checks both the UI's reaction and the state on the test server's
 * backend. code() asks for an SMS code through the screen and reads it back from the backend. It
 * waits until that code differs from the one held before the request, so an old code is never
 * typed. open() starts an activity with one string extra; here that extra puts the register screen
 * into password-reset mode.
 */
package com.selretor.phonelive.ui.activity;

import android.app.Dialog;
import android.content.Intent;

import com.selretor.phonelive.Jobs;
import com.selretor.phonelive.R;
import com.selretor.phonelive.StandInRunner;
import com.selretor.phonelive.application.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(StandInRunner.class)
public class SignUpTest {

    private static <T extends android.app.Activity> T open(Class<T> screen, String key, String value) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra(key, value);
        // setup() runs create, start and resume with the given intent.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Asks for a code on the screen and returns the one the stand-in sent. */
    private static String code(android.app.Activity screen, String phone) {
        // The previous code, possibly null, is kept so the wait below ends only once a new code
        // has been issued.
        String before = Jobs.server().backend.smsCode(phone);
        Jobs.tap(screen, R.id.tv_reg_getcode);
        Jobs.waitUntil("sms", () -> Jobs.server().backend.smsCode(phone) != null && !Jobs.server().backend.smsCode(phone).equals(before));
        return Jobs.server().backend.smsCode(phone);
    }

    @Test
    public void registerCreatesTheAccountAndLogsIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Jobs.tap(login, R.id.tv_bar_right);
        RegisterAndForgetPwdActivity register = Jobs.next(login, RegisterAndForgetPwdActivity.class);
        Jobs.type(register, R.id.edt_reg_phone, "13900000001");
        Jobs.type(register, R.id.et_code, code(register, "13900000001"));
        Jobs.type(register, R.id.edt_reg_pwd, "abcdef");
        // The repeat password differs in its last letter, and the mismatch must be rejected with a
        // toast before sign-up goes ahead.
        Jobs.type(register, R.id.edt_repeat_pwd, "abcdee");
        Jobs.tap(register, R.id.tv_register);
        assertEquals("两次密码不一致！", Jobs.toast());
        Jobs.type(register, R.id.edt_repeat_pwd, "abcdef");
        Jobs.tap(register, R.id.tv_register);
        // Sign-up completes asynchronously; the register screen finishing marks it done.
        Jobs.waitUntil("sign-up", register::isFinishing);
        assertEquals("用户0001", MyApplication.getInstance().getUserName());
        // Success also starts the main screen.
        assertEquals(MainActivity.class.getName(), shadowOf(register).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void leavingASignInScreenKeepsTheCountryCode() {
        // Takes the code-login screen through its full lifecycle, including destroy; afterwards
        // AppConfig.COUNTRYCODE must still be non-empty and equal to the stored "countrycode"
        // property.
        Robolectric.buildActivity(IdentityCodeActivity.class).setup().pause().stop().destroy();
        assertTrue(!com.selretor.phonelive.config.AppConfig.COUNTRYCODE.isEmpty());
        assertEquals(MyApplication.getInstance().getProperty("countrycode"), com.selretor.phonelive.config.AppConfig.COUNTRYCODE);
    }

    @Test
    public void resetPasswordNeedsTheRightCodeThenTheNewOneLogsIn() {
        String phone = Jobs.newAccount();
        RegisterAndForgetPwdActivity reset = open(RegisterAndForgetPwdActivity.class, "flag", "forgetpwd");
        Jobs.type(reset, R.id.edt_reg_phone, phone);
        String code = code(reset, phone);
        Jobs.type(reset, R.id.edt_reg_pwd, "newpass");
        Jobs.type(reset, R.id.edt_repeat_pwd, "newpass");
        // Enters a code that is sure to be wrong: "000000", or "111111" if the real code happens
        // to be "000000".
        Jobs.type(reset, R.id.et_code, code.equals("000000") ? "111111" : "000000");
        Jobs.tap(reset, R.id.tv_register);
        // The backend's refusal of the wrong code reaches the user as a toast.
        Jobs.waitUntil("refusal", () -> "验证码错误".equals(Jobs.toast()));
        Jobs.type(reset, R.id.et_code, code);
        Jobs.tap(reset, R.id.tv_register);
        // A successful reset shows a reply dialog; tapping its txt view must finish the screen.
        Jobs.waitUntil("reply dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.txt).performClick();
        assertTrue(reset.isFinishing());
        java.util.Map<String, String> login = new java.util.HashMap<>();
        login.put("username", phone);
        login.put("password", "newpass");
        // Proves the reset on the backend side: logging in directly with the new password returns
        // code 0.
        assertTrue(Jobs.server().backend.call("Account.login", login, "").contains("\"code\":0"));
    }

    @Test
    public void codeLoginSignsInAndClosesTheLoginScreen() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Jobs.tap(login, R.id.code_login);
        IdentityCodeActivity quick = Jobs.next(login, IdentityCodeActivity.class);
        // A three-digit number is rejected with a toast before any code is requested.
        Jobs.type(quick, R.id.et_tel, "123");
        Jobs.tap(quick, R.id.tv_reg_getcode);
        assertEquals("请输入正确的手机号", Jobs.toast());
        Jobs.type(quick, R.id.et_tel, "13800000003");
        Jobs.type(quick, R.id.et_code, code(quick, "13800000003"));
        Jobs.tap(quick, R.id.tv_dologin);
        Jobs.waitUntil("login", quick::isFinishing);
        // The code login stores user id 1003 and a non-empty access token, and finishes both the
        // quick-login screen and the login screen beneath it.
        assertEquals("1003", MyApplication.getInstance().getUserId_2());
        assertTrue(login.isFinishing());
        assertFalse(MyApplication.getInstance().getAccessToken().isEmpty());
    }
}
