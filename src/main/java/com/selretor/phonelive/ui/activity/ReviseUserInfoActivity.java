/*
 * Edits either the user's nickname or signature, with the mode fixed by whether the username
 * string read in parseInt is empty. In nickname mode initView shows the name field and asks
 * nextRenickTime for a tip to display. In signature mode it shows the sign field with a character
 * counter out of 250. The save button sends saveInfo with the common parameters, an android_
 * version tag and the one edited field. On success the new value is stored as an application
 * property, an UpdatePersonalInfoEvent names the changed field, and the screen finishes with
 * RESULT_OK.
 */
package com.selretor.phonelive.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.selretor.phonelive.R;
import com.selretor.phonelive.api.ApiFactory;
import com.selretor.phonelive.application.MyApplication;
import com.selretor.phonelive.base.BaseActivity;
import com.selretor.phonelive.event.UpdatePersonalInfoEvent;
import com.selretor.phonelive.utils.GsonUtils;
import com.selretor.phonelive.utils.SchedulersCompat;
import com.selretor.phonelive.utils.Toasty;
import com.selretor.phonelive.utils.Util;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import rx.Subscription;

//修改用户信息
public class ReviseUserInfoActivity extends BaseActivity {
    @BindView(R.id.et_revise)
    TextInputEditText mEtRevise;
    @BindView(R.id.tv_bar_right)
    TextView mTvBarRight;
    @BindView(R.id.ll_revise_name)
    LinearLayout mLlReviseName;
    @BindView(R.id.et_sign)
    TextInputEditText mEtSign;
    @BindView(R.id.ll_revise_sign)
    RelativeLayout mLlReviseSign;
    @BindView(R.id.txt_nums_limit)
    TextView mTxtNumsLimit;
    @BindView(R.id.tv_prompt)
    TextView tvPrompt;

    /**
     * nickname and signVal hold the value actually sent, so the success callback stores that value
     * rather than re-reading an edit box the user may have changed meanwhile.
     */
    private String nickname;
    private String signVal;
    private String username;
    private String sign;
    private int version;

    @Override
    protected int getInflaterLayout() {
        return R.layout.activity_reviseuserinfo;
    }

    @Override
    protected void parseInt(Bundle savedInstanceState) {
        super.parseInt(savedInstanceState);
        // A non-empty username selects nickname mode everywhere in this class, and initView and
        // the save click both rely on these fields being read first.
        username = savedInstanceState.getString("username");
        sign = savedInstanceState.getString("sign");
    }

    @Override
    protected void initView() {
        super.initView();
        if (!TextUtils.isEmpty(username)) {
            setUpBackToolbar(getString(R.string.revise_nickname));
            mLlReviseName.setVisibility(View.VISIBLE);
            mLlReviseSign.setVisibility(View.GONE);
            mEtRevise.setText(username);
            mEtRevise.setSelection(username.length());
            //修改昵称进来就调接口获取提示文案
            getPrompt();
        } else {
            setUpBackToolbar(getString(R.string.revise_sign));
            mLlReviseName.setVisibility(View.GONE);
            mLlReviseSign.setVisibility(View.VISIBLE);
            mEtSign.setText(sign);
            // In signature mode sign must be non-null, because its length seeds the counter; for
            // example, a sign of "hello" shows "5/250".
            int length = sign.length();
            mTxtNumsLimit.setText(length + "/250");
            mEtSign.setSelection(sign.length());
        }
        mTvBarRight.setVisibility(View.VISIBLE);
        mTvBarRight.setText(getString(R.string.save));
        // version is read once here and reused for every save click.
        version = Util.getInsatance().getVersion(mthis);
    }

    private void getPrompt() {
        Map<String, Object> map = new HashMap<>();
        map.putAll(ApiFactory.getCommonParameters(mthis));
        Subscription subscription = api.nextRenickTime(map)
                .compose(SchedulersCompat.getInsatance().applyIoSchedulers())
                .subscribe(o -> {
                    String str = GsonUtils.getInsatance().beanToJson(o);
                    boolean b = GsonUtils.getInsatance().checkIsObjSuccess(str);
                    if (b) {
                        // On failure or on an error the tip is left unchanged, since the error
                        // handler does nothing.
                        tvPrompt.setText(o.getData().getTip());
                    }
                }, throwable -> {
                });
        addSubscription(subscription);
    }

    @Override
    protected void initListener() {
        super.initListener();
        mTvBarRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String,Object> map=new HashMap<>();
                map.putAll(ApiFactory.getCommonParameters(mthis));
                // For example, a version of 12 sends v as "android_12".
                map.put("v","android_"+version);
                // The mode is re-checked from username, which is only assigned in parseInt, so the
                // field sent always matches the layout chosen in initView.
                if (!TextUtils.isEmpty(username)) {
                    nickname = mEtRevise.getText().toString();
                    map.put("nickname",nickname);
                } else {
                    signVal = mEtSign.getText().toString();
                    map.put("sign",signVal);
                }
                Subscription subscription = api.saveInfo(map)
                        .compose(SchedulersCompat.getInsatance().applyIoSchedulers())
                        .subscribe(o -> {
                            String str = GsonUtils.getInsatance().beanToJson(o);
                            boolean b = GsonUtils.getInsatance().checkIsObjSuccess(str);
                            if (b) {
                                if (!TextUtils.isEmpty(username)) {
                                    MyApplication.getInstance().setProperty("nickname", nickname);
                                    EventBus.getDefault().post(new UpdatePersonalInfoEvent("nickname"));
                                    Toasty.info(mthis, "修改昵称成功").show();
                                } else {
                                    MyApplication.getInstance().setProperty("sign", signVal);
                                    EventBus.getDefault().post(new UpdatePersonalInfoEvent("sign"));
                                    Toasty.info(mthis, "修改签名成功").show();
                                }
                                // The result Intent carries no extras, so the caller only learns
                                // that the save succeeded.
                                Intent intent = new Intent();
                                setResult(RESULT_OK, intent);
                                finish();
                            }
                        }, throwable -> {
                            // Errors are only logged: no toast is shown and the screen stays open.
                            ThrowableExtension.printStackTrace(throwable);
                            Log.d("ReviseUserInfo", "保存用户数据错误");
                        });
                addSubscription(subscription);
            }
        });
        mEtSign.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Recounts on every edit using String.length, so typing "abc" shows "3/250"; the
                // counter only reports the length.
                mTxtNumsLimit.setText(s.toString().length() + "/250");
            }
        });
    }
}
