/*
 * Collects an Alipay account, a real name and an SMS code to bind a withdrawal account. parseInt
 * reads a prefilled name, phone and account from the launch bundle, and initView shows them,
 * falling back to the application's stored phone. The code button requests an SMS for scene
 * auth_cash; its limit goes through handler to handleMessage, which runs a per-second countdown on
 * the button. Submit checks the fields, sends them to bindAccount, and on success hands the
 * account back to the caller. In onClick, whichever request starts is kept in the local s and
 * registered once after the switch.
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

import com.selretor.phonelive.R;
import com.selretor.phonelive.api.ApiFactory;
import com.selretor.phonelive.application.MyApplication;
import com.selretor.phonelive.base.BaseActivity;
import com.selretor.phonelive.entity.response.BindPhoneResponse;
import com.selretor.phonelive.entity.response.CashResponse;
import com.selretor.phonelive.utils.GsonUtils;
import com.selretor.phonelive.utils.SchedulersCompat;
import com.selretor.phonelive.utils.Toasty;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;

public class BindWithdrawAccountActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.et_alipay_account)
    EditText mEtAlipayAccount;
    @BindView(R.id.et_real_name)
    EditText mEtRealName;
    @BindView(R.id.et_phone_num)
    TextView mEtPhoneNum;
    @BindView(R.id.tv_reg_getcode)
    TextView mTvCode;
    @BindView(R.id.et_auth_code)
    EditText mEtAuthCode;
    @BindView(R.id.tv_submit)
    TextView mSubmit;

    private String phone;
    private String name;
    private String account;
    private MyHandler<BindWithdrawAccountActivity> handler;

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        showToast("短信发送成功！");
        // msg.obj is the boxed limit from the SMS reply. With limit 3, take(4) gives ticks showing
        // 2 s, 1 s and 0 s, and the fourth tick restores the label and makes the button clickable
        // again.
        result = (int) msg.obj;
        // count down the seconds until a new code may be requested
        addSubscription(Observable.interval(1, TimeUnit.SECONDS)
                .compose(SchedulersCompat.getInsatance().applyIoSchedulers())
                .take(result + 1)
                .subscribe(aLong -> {
                    if (result > 0) {
                        result--;
                        mTvCode.setText(String.valueOf(result) + " s");
                        mTvCode.setClickable(false);
                    } else {
                        mTvCode.setText(R.string.get_validate_code);
                        mTvCode.setClickable(true);// 按钮可用;
                    }
                }, Throwable::printStackTrace));
    }

    @Override
    protected int getInflaterLayout() {
        return R.layout.activity_bind_withdraw_account;
    }

    @Override
    protected void parseInt(Bundle bundle) {
        super.parseInt(bundle);
        name = bundle.getString("name");
        phone = bundle.getString("phone");
        account = bundle.getString("account");
    }

    @Override
    protected void initView() {
        super.initView();
        handler = new MyHandler<>(this);
        setUpBackToolbar("绑定提现账户");
        // A non-empty phone extra wins; otherwise the phone stored in the application is shown.
        // The code request and the submit check both read this field back.
        if (!TextUtils.isEmpty(phone)) {
            mEtPhoneNum.setText(phone);
        } else {
            mEtPhoneNum.setText(MyApplication.getInstance().getPhone());
        }
        // Name and account are filled in only when the bundle supplies them; otherwise the fields
        // keep their inflated state.
        if (!TextUtils.isEmpty(name)) {
            mEtRealName.setText(name);
        }
        if (!TextUtils.isEmpty(account)) {
            mEtAlipayAccount.setText(account);
        }
    }

    /**
     * Seconds left in the countdown. It is shared between handleMessage and the timer callback it
     * subscribes.
     */
    int result;

    @Override
    protected void initListener() {
        super.initListener();
        mTvCode.setOnClickListener(this);
        mSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Holds the subscription of whichever request the branch starts. Early returns skip
        // registration, since nothing has been subscribed by then.
        Subscription s = null;
        switch (v.getId()) {
            case R.id.tv_reg_getcode: {
                String tel = mEtPhoneNum.getText().toString();
                if (TextUtils.isEmpty(tel)) {
                    Toasty.info(mthis, "请输入手机号").show();
                    return;
                }
                Map<String, Object> map = new HashMap<>();
                map.put("scene", "auth_cash");
                map.put("phone", tel);
                map.putAll(ApiFactory.getCommonParameters(mthis));
                s = api.sendSmsCode(map)
                        .compose(SchedulersCompat.getInsatance().applyIoSchedulers())
                        .subscribe(o -> {
                            String s1 = GsonUtils.getInsatance().beanToJson(o);
                            boolean success = GsonUtils.getInsatance().checkIsObjSuccess(s1);
                            // Only a reply that passes the success check starts the countdown;
                            // other replies are dropped silently.
                            if (success) {
                                BindPhoneResponse data = o.getData();
                                int limit = data.getLimit();
                                Message message = Message.obtain();
                                message.what = 1;
                                message.obj = limit;
                                handler.sendMessage(message);
                            }
                        }, throwable -> {
                            throwable.printStackTrace();
                            Toasty.info(mthis, "发送验证码失败").show();
                        });
                break;
            }
            case R.id.tv_submit:
                String alipayVal = mEtAlipayAccount.getText().toString();
                // The fields are checked in screen order: account, name, phone, code. The first
                // empty one shows its toast and stops the submit.
                if (TextUtils.isEmpty(alipayVal)) {
                    Toasty.info(mthis, "请输入支付宝账户").show();
                    return;
                }
                String realname = mEtRealName.getText().toString();
                if (TextUtils.isEmpty(realname)) {
                    Toasty.info(mthis, "请输入真实姓名").show();
                    return;
                }
                String phone = mEtPhoneNum.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    Toasty.info(mthis, "请输入手机号").show();
                    return;
                }
                String code = mEtAuthCode.getText().toString();
                if (TextUtils.isEmpty(code)) {
                    Toasty.info(mthis, "请输入验证码").show();
                    return;
                }

                Map<String, Object> params = new HashMap<>();
                // The account type is always alipay. The phone is checked above but not put in
                // params, and the common parameters merged last replace any key they share.
                params.put("type", "alipay");
                params.put("account", alipayVal);
                params.put("name", realname);
                params.put("code", code);
                params.putAll(ApiFactory.getCommonParameters(mthis));
                s = api.bindAccount(params)
                        .compose(SchedulersCompat.getInsatance().applyIoSchedulers())
                        .subscribe(o -> {
                            String s1 = GsonUtils.getInsatance().beanToJson(o);
                            boolean success = GsonUtils.getInsatance().checkIsObjSuccess(s1);
                            if (success) {
                                CashResponse data = o.getData();
                                // A success reply with no id neither closes the screen nor shows a
                                // message.
                                if (data.getId() != null) {
                                    Intent intent = new Intent();
                                    intent.putExtra("alipayVal", alipayVal);
                                    // The caller receives result code 1000, a literal rather than
                                    // RESULT_OK, with the account in extra alipayVal.
                                    setResult(1000, intent);
                                    Toasty.info(mthis, o.getMsg()).show();
                                    finish();
                                }

                            }
                        }, throwable -> {
                            throwable.printStackTrace();
                            Toasty.info(mthis, "失败").show();
                        });

                break;
            default:
                break;
        }
        if (s != null) {
            addSubscription(s);
        }
    }

}
