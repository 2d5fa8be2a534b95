/*
 * Drives one screen for two flows, chosen by the "flag" bundle string: "register" creates an
 * account, and any other value resets a password. The code button sends an SMS request, and its
 * success callback posts the returned limit through handler; handleMessage turns that limit into a
 * once-a-second countdown that keeps the button disabled. The submit button checks the four inputs
 * in order, then calls regsiter or resetPwd. The country row starts ChooseCountryListActivity with
 * request code 291, and its result writes the chosen code into the global AppConfig.COUNTRYCODE.
 * That code is sent when registering, and onDestroy restores it from saved properties.
 */
package com.selretor.phonelive.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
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
import com.selretor.phonelive.config.AppConfig;
import com.selretor.phonelive.entity.response.BaseResponse;
import com.selretor.phonelive.entity.response.BindPhoneResponse;
import com.selretor.phonelive.entity.response.User;
import com.selretor.phonelive.push.umeng.UmengPushUtil;
import com.selretor.phonelive.utils.GsonUtils;
import com.selretor.phonelive.utils.SchedulersCompat;
import com.selretor.phonelive.utils.Toasty;
import com.selretor.phonelive.utils.Util;
import com.selretor.phonelive.view.CommonDialog;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

/**
 * 注册或忘记密码页面
 *
 */

public class RegisterAndForgetPwdActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.edt_reg_phone)
    EditText mEdtRegPhone;
    @BindView(R.id.tv_reg_getcode)
    TextView mTvRegGetcode;
    @BindView(R.id.et_code)
    EditText mEtCode;
    @BindView(R.id.edt_reg_pwd)
    EditText mEdtPwd;
    @BindView(R.id.edt_repeat_pwd)
    EditText mEdtRepeatPwd;
    @BindView(R.id.tv_register)
    TextView mRegister;
    /**
     * Seconds left on the countdown, set from msg.obj in handleMessage and decremented by the
     * interval callback.
     */
    private int result;
    private MyHandler<RegisterAndForgetPwdActivity> handler;
    /**
     * "register" selects sign-up; null or any other value selects reset.
     */
    private String flag;
    @BindView(R.id.rl_country)
    View rl_country;
    @BindView(R.id.country_code)
    TextView country_code;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_CANCELED) {

        } else {
            // 291 matches the request code used for ChooseCountryListActivity in onClick, and 292
            // is the result code for a chosen country. For example, a code extra of "44" is shown
            // as the name, a tab and " (+44)". The code goes into the global
            // AppConfig.COUNTRYCODE, so it outlives this screen until onDestroy overwrites it.
            if (resultCode == 292 && requestCode == 291) {
                String country_name = data.getStringExtra("country_name");
                String code = data.getStringExtra("code");
                country_code.setText(country_name + "\t (+" + code + ")");
                AppConfig.COUNTRYCODE = code;
                return;
            }
        }

    }

    @Override
    protected void handleMessage(Message msg) {
        // Every message that reaches here is treated as a successful SMS send. msg.what is not
        // checked, and msg.obj must hold the Integer limit posted by the sendSmsCode callback.
        super.handleMessage(msg);
        Toasty.info(this.mthis, "短信发送成功！").show();
        result = (int) msg.obj;
        // take(result + 1) lets through one tick more than the limit. With a limit of 60, ticks 1
        // to 60 count result down from 59 to 0, shown as "59 s" to "0 s" with the button
        // unclickable; tick 61 finds result at 0 and restores the label and clickability.
        Subscription countdown = Observable.interval(1, TimeUnit.SECONDS)
                .compose(SchedulersCompat.<Long>getInsatance().<Long>applyIoSchedulers())
                .take(result + 1)//发送的次数
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long tick) {
                        if (result > 0) {
                            result--;
                            mTvRegGetcode.setText((String.valueOf(result)) + " s");
                            mTvRegGetcode.setClickable(false);
                        } else {
                            mTvRegGetcode.setText(R.string.get_validate_code);
                            mTvRegGetcode.setClickable(true);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ThrowableExtension.printStackTrace(throwable);
                    }
                });
        addSubscription(countdown);
    }

    @Override
    protected void parseInt(Bundle bundle) {
        super.parseInt(bundle);
        flag = bundle.getString("flag");
    }

    @Override
    protected int getInflaterLayout() {
        return R.layout.activity_register;
    }

    @Override
    protected void initView() {
        super.initView();

        // Created here, before any click can send a code, because the SMS success callback posts
        // to it.
        handler = new MyHandler<>(this);
        // Reset mode hides the country row and relabels the submit button; the country code is
        // sent only when registering.
        if ("register".equals(flag)) {
            setUpBackToolbar(getString(R.string.register));
            rl_country.setVisibility(View.VISIBLE);
        } else {
            setUpBackToolbar(getString(R.string.forget_password));
            rl_country.setVisibility(View.GONE);
            mRegister.setText("重置密码");
        }


        // Shows the saved country label, if there is one, before the user picks a country.
        if (!TextUtils.isEmpty(AppConfig.COUNTRYTYPE)) {
            country_code.setText(AppConfig.COUNTRYTYPE);
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        mTvRegGetcode.setOnClickListener(this);
        mRegister.setOnClickListener(this);
        rl_country.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_reg_getcode:
                // The phone is checked for empty first, then by Util.minLength. If minLength
                // rejects it, the toast at the end of this case asks for a longer number and no
                // request is sent.
                String phone = mEdtRegPhone.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    Toasty.info(mthis, "手机号不能为空！").show();
                    return;
                }
                if (Util.minLength(phone)) {
                    // Disabled before sending so that repeated taps don't start parallel requests.
                    // It is enabled again after an unsuccessful response or an error, and after a
                    // success only when the countdown ends.
                    mTvRegGetcode.setClickable(false);
                    Map<String, Object> map = new HashMap<String, Object>();
                    // The scene sent with the code request follows flag: "reg" for sign-up,
                    // "reset_pwd" otherwise.
                    if ("register".equals(flag)) {
                        map.put("scene", "reg");
                    } else {
                        map.put("scene", "reset_pwd");

                    }
                    map.put("phone", phone);
                    map.put("access_token", MyApplication.getInstance().getAccessToken());
                    Subscription subscription = api.sendSmsCode(map)
                            .compose(SchedulersCompat.<BaseResponse<BindPhoneResponse>>getInsatance()
                                    .<BaseResponse<BindPhoneResponse>>applyIoSchedulers())
                            .subscribe(new Action1<BaseResponse<BindPhoneResponse>>() {
                                @Override
                                public void call(BaseResponse<BindPhoneResponse> response) {
                                    String toJson = GsonUtils.getInsatance().beanToJson(response);
                                    boolean strJson = GsonUtils.getInsatance().checkIsObjSuccess(toJson);
                                    if (strJson) {
                                        BindPhoneResponse data = response.getData();
                                        // The limit from the response becomes the countdown length
                                        // and is posted to handler with what set to 1.
                                        int limit = data.getLimit();
                                        Message message = Message.obtain();
                                        message.what = 1;
                                        message.obj = limit;
                                        handler.sendMessage(message);
                                    } else {
                                        mTvRegGetcode.setClickable(true);
                                    }
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    ThrowableExtension.printStackTrace(throwable);
                                    Toasty.info(mthis, "发送验证码失败").show();
                                    mTvRegGetcode.setClickable(true);
                                }
                            });
                    addSubscription(subscription);

                } else {
                    Toasty.info(mthis, "请输入长度大于5的手机号").show();
                }

                break;
            case R.id.rl_country:

                // 291 is matched in onActivityResult together with result code 292.
                gotoActivity(ChooseCountryListActivity.class, 291);

                break;
            case R.id.tv_register:
                // Checks run in order: phone, code, password, repeat password, then equality. The
                // first failure shows a toast and returns without sending a request.
                String tel = mEdtRegPhone.getText().toString();
                String tvCode = mEtCode.getText().toString();
                String pwd = mEdtPwd.getText().toString();
                String secondPwd = mEdtRepeatPwd.getText().toString();
                if (TextUtils.isEmpty(tel)) {
                    Toasty.info(mthis, "手机号不能为空！").show();
                    return;
                }

                if (TextUtils.isEmpty(tvCode)) {
                    Toasty.info(mthis, "验证码不能为空！").show();
                    return;
                }

                if (TextUtils.isEmpty(pwd)) {
                    Toasty.info(mthis, "密码不能为空！").show();
                    return;
                }

                if (TextUtils.isEmpty(secondPwd)) {
                    Toasty.info(mthis, "确认密码不能为空！").show();
                    return;
                }

                if (!TextUtils.equals(pwd, secondPwd)) {
                    Toasty.info(mthis, "两次密码不一致！").show();
                    return;
                }

                Map<String, Object> params = new HashMap<>();
                params.put("phone", tel);
                params.put("code", tvCode);
                params.put("password", pwd);
                // The common parameters are merged last, so a common key named phone, code or
                // password would replace the value put above.
                params.putAll(ApiFactory.getCommonParameters(mthis));

                Subscription subscribe = null;
                if ("register".equals(flag)) {
                    // Read from the global that onActivityResult sets, or whatever it held before
                    // this screen if no country was picked.
                    params.put("phone_code", AppConfig.COUNTRYCODE);
                    showDialog("正在注册中，请稍后...", false);
                    subscribe = api.regsiter(params)
                            .compose(SchedulersCompat.<BaseResponse<User>>getInsatance()
                                    .<BaseResponse<User>>applyIoSchedulers())
                            .subscribe(new Action1<BaseResponse<User>>() {
                                @Override
                                public void call(BaseResponse<User> response) {
                                    // The progress dialog is dismissed on every response; an
                                    // unsuccessful one ends here with no further action in this
                                    // callback.
                                    dismissDialog();
                                    String toJson = GsonUtils.getInsatance().beanToJson(response);
                                    boolean strJson = GsonUtils.getInsatance().checkIsObjSuccess(toJson);
                                    if (strJson) {
                                        // After a successful sign-up, the user is saved and the
                                        // alias registered before moving to the main screen.
                                        User user = response.getData();
                                        MyApplication.getInstance().saveUserInfo(user);
                                        UmengPushUtil.getInstance().addAlias();
                                        gotoActivity(MainActivity.class, true);
                                    }
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    ThrowableExtension.printStackTrace(throwable);
                                    dismissDialog();
                                    Toasty.info(mthis, "绑定手机号失败！").show();
                                }
                            });
                } else {
                    // Reset sends both passwords while register sends only one, and no progress
                    // dialog is shown for this request.
                    params.put("confirm_password", secondPwd);
                    subscribe = api.resetPwd(params)
                            .compose(SchedulersCompat.<BaseResponse<String>>getInsatance()
                                    .<BaseResponse<String>>applyIoSchedulers())
                            .subscribe(new Action1<BaseResponse<String>>() {
                                @Override
                                public void call(BaseResponse<String> response) {
                                    String toJson = GsonUtils.getInsatance().beanToJson(response);
                                    boolean strJson = GsonUtils.getInsatance().checkIsObjSuccess(toJson);
                                    if (strJson) {
                                        String msg = response.getMsg();
                                        // On success, a dialog shows the response message, and its
                                        // button dismisses the dialog and finishes this activity.
                                        final CommonDialog commonDialog = new CommonDialog(mthis);
                                        commonDialog.setReviseButton(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                commonDialog.dismiss();
                                                finish();
                                            }
                                        }).show();
                                        commonDialog.mTxt.setText("确定");
                                        commonDialog.ll.setVisibility(View.GONE);
                                        commonDialog.mTxt.setVisibility(View.VISIBLE);

                                        commonDialog.mTips.setText(msg);
                                    }


                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    ThrowableExtension.printStackTrace(throwable);
                                    Toasty.info(mthis, "忘记密码重置失败！").show();
                                }
                            });
                }

                if (subscribe != null) {
                    addSubscription(subscribe);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The global country label and code are reloaded from saved properties, so a country
        // chosen here lasts only while this screen is open.
        AppConfig.COUNTRYTYPE = MyApplication.getInstance().getProperty("countrytype");
        AppConfig.COUNTRYCODE = MyApplication.getInstance().getProperty("countrycode");
    }
}
