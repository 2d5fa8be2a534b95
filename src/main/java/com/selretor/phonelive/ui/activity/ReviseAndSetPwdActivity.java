/*
 * Lets the user set a login password, or change it when one already exists, and submits it to the
 * server. initView reads the stored isset_pwd property. Only when that property equals "1" does it
 * pick the modify title and reveal the old-password field. The submit click collects the fields
 * into a request map, adds the common parameters and calls changePwd on the IO schedulers, handing
 * the subscription to addSubscription. On success a CommonDialog shows the server's message, and
 * its button records isset_pwd as "1" before closing the screen.
 */
package com.selretor.phonelive.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.selretor.phonelive.R;
import com.selretor.phonelive.api.ApiFactory;
import com.selretor.phonelive.application.MyApplication;
import com.selretor.phonelive.base.BaseActivity;
import com.selretor.phonelive.utils.GsonUtils;
import com.selretor.phonelive.utils.SchedulersCompat;
import com.selretor.phonelive.utils.Toasty;
import com.selretor.phonelive.view.CommonDialog;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;

//设置登录密码
public class ReviseAndSetPwdActivity extends BaseActivity {

    @BindView(R.id.ce_get_auth_code)
    EditText       mLoginPwd;
    @BindView(R.id.ce_repeat_pwd)
    EditText       mLoginSecondPwd;
    @BindView(R.id.tv_submit)
    TextView       mTvSubmit;
    @BindView(R.id.old_login_pwd)
    EditText       mOldLoginPwd;

    @Override
    protected int getInflaterLayout() {
        return R.layout.activity_revise_setpwd;
    }

    @Override
    protected void initView() {
        super.initView();
        String isset_pwd = MyApplication.getInstance().getProperty("isset_pwd");

        // TextUtils.equals is null-safe, so a missing isset_pwd property takes the set-password
        // branch, which does not touch the old-password field's visibility.
        if (TextUtils.equals("1", isset_pwd)) {
            setUpBackToolbar(getString(R.string.modify_pwd));
            mOldLoginPwd.setVisibility(View.VISIBLE);
        } else {
            setUpBackToolbar(getString(R.string.modify_login_pwd));
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        mTvSubmit.setOnClickListener(v -> {
            // The new password and its confirmation are sent exactly as typed, without the
            // trimming applied to the old password.
            String password = mLoginPwd.getText().toString();
            String confirm_password = mLoginSecondPwd.getText().toString();
            Map<String, Object> map = new HashMap<>();
            map.put("password", password);
            map.put("confirm_password", confirm_password);
            if (!TextUtils.isEmpty(mOldLoginPwd.getText().toString().trim())) {
                //输入原密码
                map.put("old_password", mOldLoginPwd.getText().toString().trim());
            }
            // Added last, so a common parameter sharing a key with password, confirm_password or
            // old_password would replace that value.
            map.putAll(ApiFactory.getCommonParameters(this));
            Subscription subscription = api.changePwd(map)
                    .compose(SchedulersCompat.getInsatance().applyIoSchedulers())
                    .subscribe(o -> {
                        String str = GsonUtils.getInsatance().beanToJson(o);
                        boolean b = GsonUtils.getInsatance().checkIsObjSuccess(str);
                        if (b) {
                            CommonDialog commonDialog = new CommonDialog(mthis);
                            commonDialog.setReviseButton(v1 -> {
                                // isset_pwd becomes "1" only when this button is pressed, so the
                                // next visit shows the old-password field and the modify title.
                                MyApplication.getInstance().setProperty("isset_pwd", "1");
                                commonDialog.dismiss();
                                finish();
                            }).show();
                            commonDialog.mTxt.setText("确定");
                            commonDialog.ll.setVisibility(View.GONE);
                            commonDialog.mTxt.setVisibility(View.VISIBLE);
                            commonDialog.mTips.setText(o.getMsg());
                        }
                    }, throwable -> {
                        ThrowableExtension.printStackTrace(throwable);
                        // Failures show a fixed toast rather than a server message, and the screen
                        // stays open for another try.
                        Toasty.info(mthis, "设置密码：error").show();
                    });
            addSubscription(subscription);
        });
    }
}
