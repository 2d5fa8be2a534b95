/*
 * Runs sign-in with phone and password through api.accountLogin, and with QQ or WeChat through
 * UMeng. It also opens registration, password reset, code login, country choice and the
 * registration protocol. initView checks saved properties first: a stored nickname sends the user
 * on to phone binding or the main screen, and otherwise the form is set up. Both the password
 * login and UmengLoginEvent save the User through MyApplication, then open phone binding or
 * finish. The country picker is started with request 291; its result updates the shown prefix and
 * AppConfig.COUNTRYCODE, which the next login sends as phone_code.
 */
package com.selretor.phonelive.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.selretor.phonelive.R;
import com.selretor.phonelive.agentWebFile.JsToJumpUtil;
import com.selretor.phonelive.api.ApiFactory;
import com.selretor.phonelive.application.MyApplication;
import com.selretor.phonelive.base.BaseActivity;
import com.selretor.phonelive.config.AppConfig;
import com.selretor.phonelive.entity.response.CityChooseResponse;
import com.selretor.phonelive.entity.response.User;
import com.selretor.phonelive.event.IEventBus;
import com.selretor.phonelive.event.UmengLoginEvent;
import com.selretor.phonelive.push.umeng.UmengPushUtil;
import com.selretor.phonelive.utils.GsonUtils;
import com.selretor.phonelive.utils.SchedulersCompat;
import com.selretor.phonelive.utils.Toasty;
import com.selretor.phonelive.utils.UMengUtil;
import com.selretor.phonelive.utils.Util;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

import rx.Subscription;

public class LoginActivity extends BaseActivity implements View.OnClickListener, IEventBus {

    @BindView(R.id.title_txt)
    TextView titleTxt;
    @BindView(R.id.tv_bar_right)
    TextView tvbarright;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.et_tel)
    TextInputEditText mEtTel;
    @BindView(R.id.et_pwd)
    TextInputEditText mEtPwd;
    @BindView(R.id.cb_pwd_status)
    CheckBox mCbPwdStatus;
    @BindView(R.id.btn_dologin)
    TextView mBtnDologin;
    @BindView(R.id.iv_other_login_wechat)
    ImageView mBtnWxLogin;
    @BindView(R.id.iv_other_login_qq)
    ImageView mBtnQqLogin;
    @BindView(R.id.tv_forget_pwd)
    TextView mForgetPwd;
    @BindView(R.id.ll_user_xy)
    LinearLayout mLlUserXy;
    @BindView(R.id.textView)
    TextView textView;
    @BindView(R.id.textView2)
    TextView textView2;
    @BindView(R.id.textView3)
    TextView textView3;
    @BindView(R.id.code_login)
    TextView mCodeLogin;
    @BindView(R.id.iv_title_right)
    ImageView ivTitleRight;
    @BindView(R.id.tv_reg_protocol)
    TextView tvRegProtocol;

    /**
     * Created in initView, fed activity results in onActivityResult and released in onDestroy.
     */
    private UMShareAPI umShareAPI;

    private List<List<List<CityChooseResponse.CityBean.AreaBean>>> items3 = new ArrayList<>();

    private String loginout;
    private String accesstoken;

    /**
     * 友盟回调 参数用于分享 登录
     **/
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // UMeng needs the activity result to complete an authorization started through
        // loginPlatForm.
        if (umShareAPI != null) {
            umShareAPI.onActivityResult(requestCode, resultCode, data);
        }
        // Only the pair of result 292 and request 291 (the picker started in onClick) is handled.
        // An extra code of X shows "+X", becomes AppConfig.COUNTRYCODE and is stored with the
        // country name.
        if (resultCode == 292) {
            if (requestCode == 291) {
                String code = data.getStringExtra("code");
                textView.setText("+" + code);
                AppConfig.COUNTRYCODE = code;
                MyApplication.getInstance().setProperty("countrycode", code);
                MyApplication.getInstance().setProperty("countrytype", data.getStringExtra("country_name"));
            }
        }
    }

    @Override
    protected int getInflaterLayout() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        super.initView();
        Intent intent = getIntent();
        if (intent != null) {
            loginout = getIntent().getStringExtra("loginout");
        }
        umShareAPI = UMShareAPI.get(this);
        String username = MyApplication.getInstance().getProperty("nickname");
        String phone = MyApplication.getInstance().getProperty("phone");
        accesstoken = MyApplication.getInstance().getProperty("access_token");
        // This is written on every open of the screen, whatever happens next.
        MyApplication.getInstance().setProperty("firstlaunch", "false");
        // A saved nickname is taken to mean that the user is registered and logged in, so the
        // login form is not prepared.
        if (!TextUtils.isEmpty(username)) {
            //已注册，已登录
            if (TextUtils.isEmpty(phone)) {
                //手机号为空，进入绑定手机页面
                Bundle bundle = new Bundle();
                bundle.putString("type", "bindphone");
                gotoActivity(BindPhoneActivity.class, false, bundle);
            } else {
                gotoActivity(MainActivity.class, true);
            }
        } else {
            setUpBackToolbar("登录");
            tvbarright.setVisibility(View.VISIBLE);
            // When no code is set, the label keeps its text from the layout.
            if (!TextUtils.isEmpty(AppConfig.COUNTRYCODE)) {
                textView.setText("+" + AppConfig.COUNTRYCODE);
            }
        }
    }


    @Override
    protected void initListener() {
        super.initListener();
        textView.setOnClickListener(this);
        mBtnDologin.setOnClickListener(this);
        tvbarright.setOnClickListener(this);
        mBtnQqLogin.setOnClickListener(this);
        mBtnWxLogin.setOnClickListener(this);
        mForgetPwd.setOnClickListener(this);
        mLlUserXy.setOnClickListener(this);
        mCodeLogin.setOnClickListener(this);
        tvRegProtocol.setOnClickListener(this);
        // When checked the password is shown in plain text, and when unchecked it is masked.
        mCbPwdStatus.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            if (isChecked) {
                mEtPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                mEtPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            // Keeps the cursor at the end of the text after the switch.
            mEtPwd.setSelection(mEtPwd.getText().length());
        });
    }

    @Subscribe
    public void onEvent(UmengLoginEvent event) {
        // Events without a user are ignored.
        if (event != null && event.getUser() != null) {
            dismissDialog();
            User user = event.getUser();
            MyApplication.getInstance().saveUserInfo(user);
            String phone = user.getPhone();
            // Example: unregistered "1" opens binding with type "bindphone". A registered user
            // without a phone gets "user_bindphone", and one with a phone just closes this screen.
            if (TextUtils.equals(user.getUnregistered(), "1")) {
                Bundle bundle = new Bundle();
                bundle.putString("type", "bindphone");
                gotoActivity(BindPhoneActivity.class, false, bundle);
            } else {//老用户
                if (TextUtils.isEmpty(phone)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("type", "user_bindphone");
                    gotoActivity(BindPhoneActivity.class, false, bundle);
                } else {
                    finish();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Safe to call here only because initView always sets umShareAPI.
        umShareAPI.release();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_bar_right:
                Bundle bundle = new Bundle();
                bundle.putString("flag", "register");
                gotoActivity(RegisterAndForgetPwdActivity.class, false, bundle);
                break;
            case R.id.textView://选择国家
                // Request code 291 is the one onActivityResult checks for.
                gotoActivity(ChooseCountryListActivity.class, 291);
                break;
            case R.id.btn_dologin:
                String username = mEtTel.getText().toString();
                String pwd = mEtPwd.getText().toString();
                // Empty input stops here, before any dialog is shown or any request is sent.
                if (TextUtils.isEmpty(username)) {
                    Toasty.info(mthis, "用户名不能为空").show();
                    return;
                }
                if (TextUtils.isEmpty(pwd)) {
                    Toasty.info(mthis, "密码不能为空").show();
                    return;
                }
                // The dialog cannot be cancelled and is dismissed in both the success and the
                // error handler.
                showDialog("正在登录中，请稍后...", false);
                Map<String, Object> map = new HashMap<>();
                map.put("username", username);
                map.put("password", pwd);
                // Sends whatever code the country picker last stored, or the code set before this
                // screen opened.
                map.put("phone_code", AppConfig.COUNTRYCODE);
                map.putAll(ApiFactory.getCommonParameters(mthis));
                Subscription subscription = api.accountLogin(map)
                        .compose(SchedulersCompat.getInsatance().applyIoSchedulers())
                        .subscribe(response -> {
                            dismissDialog();
                            //解析响应结果json
                            String toJson = GsonUtils.getInsatance().beanToJson(response);
                            boolean strJson = GsonUtils.getInsatance().checkIsObjSuccess(toJson);
                            // When the success check fails, the dialog is already gone and the
                            // user stays on the form.
                            if (strJson) {
                                //添加别名
                                User user = response.getData();
                                MyApplication.getInstance().saveUserInfo(user);
                                UmengPushUtil.getInstance().addAlias();
                                String mobile = user.getPhone();
                                // A user without a phone must bind one first; otherwise the screen
                                // closes and the previous screen is shown again.
                                if (TextUtils.isEmpty(mobile)) {
                                    Bundle bundle1 = new Bundle();
                                    bundle1.putString("type", "bindphone");
                                    gotoActivity(BindPhoneActivity.class, false, bundle1);
                                } else {
                                    finish();
                                }
                            }
                        }, throwable -> {
                            throwable.printStackTrace();
                            dismissDialog();
                            // A failed request is only logged, and the user sees no message.
                            Log.d("zjp", "登录失败");
                        });
                addSubscription(subscription);
                break;
            case R.id.code_login:
                gotoActivity(IdentityCodeActivity.class);
                break;
            case R.id.tv_forget_pwd:
                Bundle bundle1 = new Bundle();
                bundle1.putString("flag", "forgetpwd");
                gotoActivity(RegisterAndForgetPwdActivity.class, false, bundle1);
                break;
            case R.id.iv_other_login_qq:
                ProgressDialog pg2 = showDialog("正在授权登录...", false);
                // The dialog is handed to loginPlatForm; onEvent also dismisses it when a user
                // arrives.
                UMengUtil.loginPlatForm(mthis, SHARE_MEDIA.QQ, umShareAPI, "loginByThrid", pg2);
                break;
            case R.id.iv_other_login_wechat:
                // WeChat login starts only when the app is installed; QQ login has no such check.
                if (Util.isWeixinAvilible()) {
                    ProgressDialog pg = showDialog("正在授权登录...", false);
                    UMengUtil.loginPlatForm(mthis, SHARE_MEDIA.WEIXIN, umShareAPI, "loginByThrid", pg);
                } else {
                    Toasty.info(mthis, "你没有安装微信").show();
                }
                break;
            case R.id.tv_reg_protocol:
                JsToJumpUtil.JsTo(AppConfig.REG_PROTOCOL, this, "", false);
                break;
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first back press finishes the activity, and the key is still passed on to super.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            this.finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
