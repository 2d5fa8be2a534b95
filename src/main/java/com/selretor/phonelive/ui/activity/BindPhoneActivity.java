/*
 * Binds or changes the user's phone number after verifying it with an SMS code. Tapping the code
 * button sends the phone number and a scene to the SMS endpoint. A successful reply's limit is
 * posted through handler, and handleMessage turns it into a per-second countdown on the button
 * using the shared result field. Tapping finish sends the phone number and code to an endpoint
 * chosen by type. On success it stores the phone in application properties, then either opens the
 * main screen or returns RESULT_OK and closes. type comes from the launch bundle in parseInt and
 * drives both the SMS scene and the endpoint.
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
import com.selretor.phonelive.utils.GsonUtils;
import com.selretor.phonelive.utils.SchedulersCompat;
import com.selretor.phonelive.utils.Toasty;
import com.selretor.phonelive.utils.Util;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;

public class BindPhoneActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.ce_phone_num)
    EditText mCePhoneNum;
    @BindView(R.id.ce_get_auth_code)
    EditText mCeGetCode;
    @BindView(R.id.tv_reg_getcode)
    TextView mTvRegGetcode;
    @BindView(R.id.et_password)
    EditText mEtPassword;
    @BindView(R.id.btn_finish)
    TextView mBtnFinish;

    private String type;

    /**
     * Carries the SMS limit from the network callback to handleMessage.
     */
    private MyHandler<BindPhoneActivity> handler;
    private String imei;
    private int version;
    private String accesstoken;

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        showToast("短信发送成功！");
        // msg.obj holds the boxed int limit from the SMS reply. It seeds result, which sets the
        // countdown length and is decremented on every tick.
        result = (int) msg.obj;
        // count down the seconds until a new code may be requested
        Subscription countdown = Observable.interval(1, TimeUnit.SECONDS)
                .compose(SchedulersCompat.getInsatance().applyIoSchedulers())
                .take(result + 1)
                .subscribe(aLong -> {
                    // The take count is fixed at subscription time. With limit 60, take(61) allows
                    // 61 ticks: ticks 1 to 60 show 59 s down to 0 s with the button disabled, and
                    // tick 61 finds result at 0, restores the label and re-enables the button.
                    if (result > 0) {
                        result--;
                        mTvRegGetcode.setText(String.valueOf(result) + " s");
                        mTvRegGetcode.setClickable(false);
                    } else {
                        mTvRegGetcode.setText(R.string.get_validate_code);
                        mTvRegGetcode.setClickable(true);// 按钮可用;
                    }
                }, Throwable::printStackTrace);
        addSubscription(countdown);
    }

    @Override
    protected int getInflaterLayout() {
        return R.layout.activity_bindphone;
    }

    @Override
    protected void parseInt(Bundle bundle) {
        super.parseInt(bundle);
        // A missing key leaves type null. Every comparison on type puts the constant first or uses
        // TextUtils.equals, so null simply falls into the default branches.
        type = bundle.getString("type");
    }

    @Override
    protected void initView() {
        super.initView();
        handler = new MyHandler<>(this);
        // Both branches set the same title, so type does not change the toolbar.
        if ("bindphone".equals(type)) {
            setUpBackToolbar("绑定手机号");
        } else {
            setUpBackToolbar("绑定手机号");
        }
        imei = Util.getInsatance().getIMEI(mthis);
        version = Util.getInsatance().getVersion(mthis);
        accesstoken = MyApplication.getInstance().getProperty("access_token");
    }

    @Override
    protected void initListener() {
        super.initListener();
        mTvRegGetcode.setOnClickListener(this);
        mBtnFinish.setOnClickListener(this);
    }

    /**
     * Seconds left before a new code may be requested. It is written in handleMessage and counted
     * down by the timer callback.
     */
    int result;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_reg_getcode:
                String phone = mCePhoneNum.getText().toString();
                // Only emptiness is checked here; the number's format is not validated on this
                // screen.
                if (TextUtils.isEmpty(phone)) {
                    showToast("手机号不能为空！");
                    return;
                }
                Map<String, Object> map = new HashMap<>();
                // Only type "update" requests scene "bind". Every other type, including null,
                // requests "third_bind".
                if (TextUtils.equals(type, "update")) {
                    map.put("scene", "bind");
                } else {
                    map.put("scene", "third_bind");
                }
                map.put("phone", phone);
                // The common parameters are merged last, so they replace scene or phone if they
                // share a key.
                map.putAll(ApiFactory.getCommonParameters(mthis));
                api.sendSmsCode(map)
                        .compose(SchedulersCompat.getInsatance().applyIoSchedulers())
                        .subscribe(o -> {
                            String s = GsonUtils.getInsatance().beanToJson(o);
                            // The reply is serialised back to JSON and checked for success. A
                            // reply that fails the check is dropped with no message, so the
                            // countdown never starts.
                            boolean success = GsonUtils.getInsatance().checkIsObjSuccess(s);
                            if (success) {
                                BindPhoneResponse data = o.getData();
                                int limit = data.getLimit();
                                Message message = Message.obtain();
                                message.what = 1;
                                // limit is autoboxed to Integer here and unboxed by the cast in
                                // handleMessage.
                                message.obj = limit;
                                handler.sendMessage(message);
                            }
                        }, throwable -> {
                            throwable.printStackTrace();
                            Toasty.info(mthis, "发送验证码失败").show();
                        });

                break;
            case R.id.btn_finish:
                String tel = mCePhoneNum.getText().toString();
                String tvCode = mCeGetCode.getText().toString();
                String pwd = mEtPassword.getText().toString();
                // The phone number is checked before the code, so when both are empty only the
                // phone message appears.
                if (TextUtils.isEmpty(tel)) {
                    showToast("手机号不能为空！");
                    return;
                }
                if (TextUtils.isEmpty(tvCode)) {
                    showToast("验证码不能为空！");
                    return;
                }

                Subscription subscribe = null;
                Map<String, Object> params = new HashMap<>();
                params.put("phone", tel);
                params.put("code", tvCode);
                params.putAll(ApiFactory.getCommonParameters(this));
                // type picks the request. "bindphone" calls bindPhone and opens MainActivity,
                // "user_bindphone" calls updatePhone and opens MainActivity, and any other value
                // calls updatePhone, then returns to the caller.
                if ("bindphone".equals(type)) {
                    subscribe = api.bindPhone(params)
                            .compose(SchedulersCompat.getInsatance().applyIoSchedulers())
                            .subscribe(o -> {
                                String s = GsonUtils.getInsatance().beanToJson(o);
                                boolean success = GsonUtils.getInsatance().checkIsObjSuccess(s);
                                if (success) {
                                    // The new number is saved under the phone property only after
                                    // the success check passes; a failed check changes nothing and
                                    // shows nothing.
                                    MyApplication.getInstance().setProperty("phone", tel);
                                    Toasty.info(mthis, "绑定手机号成功！").show();
                                    gotoActivity(MainActivity.class, true);
                                }
                            }, throwable -> {
                                throwable.printStackTrace();
                                Toasty.info(mthis, "绑定手机号失败！").show();
                            });
                } else if ("user_bindphone".equals(type)) {
                    subscribe = api.updatePhone(params)
                            .compose(SchedulersCompat.getInsatance().applyIoSchedulers())
                            .subscribe(o -> {
                                String s = GsonUtils.getInsatance().beanToJson(o);
                                boolean success = GsonUtils.getInsatance().checkIsObjSuccess(s);
                                if (success) {
                                    MyApplication.getInstance().setProperty("phone", tel);
                                    // The server's own message is shown instead of a fixed text.
                                    String msg = o.getMsg();
                                    Toasty.info(mthis, msg).show();
                                    gotoActivity(MainActivity.class, true);
                                }
                            }, throwable -> {
                                throwable.printStackTrace();
                                Toasty.info(mthis, "更换手机号失败！").show();
                            });
                } else {
                    subscribe = api.updatePhone(params)
                            .compose(SchedulersCompat.getInsatance().applyIoSchedulers())
                            .subscribe(o -> {
                                String s = GsonUtils.getInsatance().beanToJson(o);
                                boolean success = GsonUtils.getInsatance().checkIsObjSuccess(s);
                                if (success) {
                                    MyApplication.getInstance().setProperty("phone", tel);
                                    String msg = o.getMsg();
                                    Toasty.info(mthis, msg).show();
                                    // An empty Intent with RESULT_OK tells the screen that started
                                    // this one that the change succeeded, and finish then closes
                                    // this screen.
                                    setResult(RESULT_OK, new Intent());
                                    finish();
                                }
                            }, throwable -> {
                                throwable.printStackTrace();
                                Toasty.info(mthis, "更换手机号失败！").show();
                            });
                }
                if (subscribe != null) {
                    addSubscription(subscribe);
                }
                break;
            default:
                break;
        }
    }
}
