/*
 * Logs in with a phone number and an SMS code. A country picker sets the dialing prefix held in
 * AppConfig.COUNTRYCODE. Asking for a code calls sendSmsCode; on success the wait limit it returns
 * is posted through the handler to handleMessage, which runs a per-second countdown on the "get
 * code" button. Login calls quickLogin with the phone, code and prefix, saves the returned user,
 * then opens MainActivity and closes LoginActivity. onDestroy reloads the country values from
 * stored properties.
 */
package com.selretor.phonelive.ui.activity;

import android.content.Intent;
import android.os.Message;
import android.support.design.widget.TextInputEditText;
import android.text.TextUtils;
import android.view.View;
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
import com.selretor.phonelive.utils.AppManager;
import com.selretor.phonelive.utils.GsonUtils;
import com.selretor.phonelive.utils.SchedulersCompat;
import com.selretor.phonelive.utils.Toasty;
import com.selretor.phonelive.utils.Util;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;

public class IdentityCodeActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.et_tel)
    TextInputEditText mEtTel;
    @BindView(R.id.et_code)
    TextInputEditText mEtCode;
    @BindView(R.id.tv_reg_getcode)
    TextView mTvGetCode;
    @BindView(R.id.tv_dologin)
    TextView mTvDologin;
    @BindView(R.id.textView)
    TextView textView;

    /**
     * Delivers the SMS wait limit from the network callback to handleMessage.
     */
    private MyHandler<IdentityCodeActivity> handler;
    /**
     * Seconds left in the countdown; handleMessage sets it and each tick lowers it.
     */
    private int result;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_CANCELED) {
            return;
        }
        // 291 is the request code passed when opening ChooseCountryListActivity, and 292 is the
        // result that carries the chosen "code" extra.
        if (resultCode == 292 && requestCode == 291) {
            String text =  data.getStringExtra("code");
            textView.setText("+" + text);
            AppConfig.COUNTRYCODE = text;
        }
    }

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        showToast("短信发送成功！");
        result = (Integer) msg.obj;
        mTvGetCode.setClickable(false);
        // take(result + 1) gives one more tick than the limit. With a limit of 60, ticks 1 to 60
        // show "59 s" down to "0 s", and tick 61 sees 0, restoring the label and making the button
        // clickable again.
        Subscription subscription = Observable.interval(1, TimeUnit.SECONDS).compose(SchedulersCompat.<Long>getInsatance().applyIoSchedulers()).take(result + 1).subscribe(aLong -> {
            if (result > 0) {
                result -= 1;
                mTvGetCode.setText(String.valueOf(result) + " s");
                mTvGetCode.setClickable(false);
            } else {
                mTvGetCode.setText(R.string.get_validate_code);
                mTvGetCode.setClickable(true);
            }
        }, throwable -> ThrowableExtension.printStackTrace(throwable));
        addSubscription(subscription);
    }

    @Override
    protected int getInflaterLayout() {
        return R.layout.activity_identitycode;
    }

    @Override
    protected void initView() {
        super.initView();
        setUpBackToolbar(getString(R.string.code_login));
        handler = new MyHandler<>(this);
        // Shows a prefix only if one is already set; otherwise the label keeps its layout text.
        if (!TextUtils.isEmpty(AppConfig.COUNTRYCODE))
            textView.setText("+"+ AppConfig.COUNTRYCODE);
    }

    @Override
    protected void initListener() {
        super.initListener();
        textView.setOnClickListener(this);
        mTvGetCode.setOnClickListener(this);
        mTvDologin.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_reg_getcode:
                String phonenumber = mEtTel.getText().toString();
                if (TextUtils.isEmpty(phonenumber)) {
                    Toasty.info(mthis, "手机号不能为空！").show();
                    return;
                }
                // The number must pass Util.minLength before any request is sent; otherwise the
                // user is asked for a correct number.
                if (Util.minLength(phonenumber)) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("access_token", MyApplication.getInstance().getAccessToken());
                    // Scene "login" is sent with this code request.
                    map.put("scene", "login");
                    map.put("phone", phonenumber);
                    map.put("os", "android_" + Util.getInsatance().getSystemVersion());
                    Subscription subscription = api.sendSmsCode(map).compose(SchedulersCompat.<BaseResponse<BindPhoneResponse>>getInsatance().applyIoSchedulers()).subscribe(response -> {
                        String json = GsonUtils.getInsatance().beanToJson(response);
                        boolean strJson = GsonUtils.getInsatance().checkIsObjSuccess(json);
                        // A non-success response shows nothing and starts no countdown.
                        if (strJson) {
                            BindPhoneResponse bindPhoneResponse = response.getData();
                            int limit = bindPhoneResponse.getLimit();
                            Message message = Message.obtain();
                            message.what = 1;
                            message.obj = limit;
                            handler.sendMessage(message);
                        }
                    }, throwable -> {
                        throwable.printStackTrace();
                        Toasty.info(mthis, "发送验证码失败").show();
                    });
                    addSubscription(subscription);
                } else {
                    Toasty.info(mthis, "请输入正确的手机号").show();
                }
                break;
            case R.id.textView:
                gotoActivity(ChooseCountryListActivity.class, 291);
                break;
            case R.id.tv_dologin:
                //快速登录
                String phone = mEtTel.getText().toString();
                String code = mEtCode.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    Toasty.info(mthis, "手机号不能为空！").show();
                    return;
                }
                if (TextUtils.isEmpty(code)) {
                    Toasty.info(mthis, "验证码不能为空！").show();
                    return;
                }
                showDialog("正在登录中...", false);
                Map<String, Object> map1 = new HashMap<>();
                map1.putAll(ApiFactory.getCommonParameters(mthis));
                map1.put("phone", phone);
                map1.put("code", code);
                map1.put("os", "android_" + Util.getInsatance().getSystemVersion());
                //机型
                map1.put("device_brand", Util.getSystemModel());
                //国家区号
                map1.put("phone_code", AppConfig.COUNTRYCODE);
                Subscription subscription = api.quickLogin(map1).compose(SchedulersCompat.<BaseResponse<User>>getInsatance().applyIoSchedulers()).subscribe(response -> {
                    dismissDialog();
                    String json = GsonUtils.getInsatance().beanToJson(response);
                    boolean strJson = GsonUtils.getInsatance().checkIsObjSuccess(json);
                    // A non-success response, or one without user data, only closes the dialog.
                    if (strJson) {
                        User des = response.getData();
                        if (des != null) {
                            MyApplication.getInstance().saveUserInfo(des);
                            UmengPushUtil.getInstance().addAlias();
                            gotoActivity(MainActivity.class, true);
                            // LoginActivity is closed here because it is still on the back stack
                            // below this screen.
                            AppManager.getInstance().finishActivity(LoginActivity.class);
                        }
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                    dismissDialog();
                    Toasty.info(mthis, "快捷登录失败").show();
                });
                addSubscription(subscription);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the shared country values from stored properties, so a prefix picked here ends
        // with this screen unless it was stored elsewhere.
        AppConfig.COUNTRYTYPE = MyApplication.getInstance().getProperty("countrytype");
        AppConfig.COUNTRYCODE = MyApplication.getInstance().getProperty("countrycode");
    }
}
