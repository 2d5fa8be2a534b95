/*
 * Shows the account's security settings (bound phone, WEIXIN and QQ binding, login password) from
 * properties stored in MyApplication, and routes taps to the matching screen or to a social login.
 * State is reread in onResume, so it refreshes whenever the user comes back from a child screen.
 * Binding goes through UMengUtil.loginPlatForm with this activity's UMShareAPI. The outcome comes
 * back as a UmengLoginEvent, which closes the progress dialog and rereads the binding flags.
 */
package com.selretor.phonelive.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.selretor.phonelive.R;
import com.selretor.phonelive.application.MyApplication;
import com.selretor.phonelive.base.BaseActivity;
import com.selretor.phonelive.event.IEventBus;
import com.selretor.phonelive.event.UmengLoginEvent;
import com.selretor.phonelive.utils.UMengUtil;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.greenrobot.eventbus.Subscribe;

public class AccountSafeActivity extends BaseActivity implements View.OnClickListener, IEventBus{

    @BindView(R.id.cons_bind_phone)
    ConstraintLayout mConsBindPhone;
    @BindView(R.id.tv_phone_ifo)
    TextView mTvPhoneIfo;
    @BindView(R.id.btn_wechat_bind)
    TextView mTvWxBind;
    @BindView(R.id.btn_qq_bind)
    TextView mTvQqBind;
    @BindView(R.id.cons_set_login_pwd)
    ConstraintLayout mConsSetPwd;
    @BindView(R.id.pwd)
    TextView pwd;
    /**
     * Cached from the stored properties in onResume and getBindData; onClick relies on them to
     * choose between binding and managing.
     */
    private String phone, bind_weixin, bind_qq;
    private UMShareAPI umShareAPI;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The social SDK needs the authorization result forwarded here to finish a WEIXIN or QQ
        // login started from onClick.
        if (umShareAPI != null) {
            umShareAPI.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected int getInflaterLayout() {
        return R.layout.activity_accountsafe;
    }

    @Override
    protected void initView() {
        super.initView();
        setUpBackToolbar(getString(R.string.account_safe));
        // Obtained here, before any click can start a login, because onClick passes it to
        // UMengUtil.
        umShareAPI = UMShareAPI.get(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        phone = MyApplication.getInstance().getProperty("phone");
        if (!TextUtils.isEmpty(phone)) mTvPhoneIfo.setText(phone);
        getBindData();
    }

    /**
     * Only the exact string "1" counts as bound or set. Null or any other value shows the unbound
     * label and clears the selected state; for example, bind_qq "0" gives "绑定", unselected.
     */
    private void getBindData() {
        bind_weixin = MyApplication.getInstance().getProperty("bind_weixin");
        bind_qq = MyApplication.getInstance().getProperty("bind_qq");
        if (TextUtils.equals(bind_weixin, "1")) {
            mTvWxBind.setText("已绑定");
            mTvWxBind.setSelected(true);
        }else{
            mTvWxBind.setText("绑定");
            mTvWxBind.setSelected(false);
        }
        if (TextUtils.equals(bind_qq, "1")) {
            mTvQqBind.setText("已绑定");
            mTvQqBind.setSelected(true);
        }else{
            mTvQqBind.setText("绑定");
            mTvQqBind.setSelected(false);
        }
        String isset_pwd = MyApplication.getInstance().getProperty("isset_pwd");
        if (TextUtils.equals("1", isset_pwd))
            pwd.setText(getString(R.string.modify_pwd));
        else
            pwd.setText(getString(R.string.modify_login_pwd));
    }

    @Override
    protected void initListener() {
        super.initListener();
        mConsBindPhone.setOnClickListener(this);
        mTvWxBind.setOnClickListener(this);
        mTvQqBind.setOnClickListener(this);
        mConsSetPwd.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cons_bind_phone:
                // With no stored phone, BindPhoneActivity opens with an empty type; otherwise the
                // existing number is shown in MinePhoneActivity.
                if (TextUtils.isEmpty(phone)) {
                    Bundle b = new Bundle();
                    b.putString("type","");
                    gotoActivity(BindPhoneActivity.class, false,b);
                } else
                    gotoActivity(MinePhoneActivity.class, false);
                break;
            case R.id.btn_wechat_bind:
                // A tap on an already bound account does nothing; only an unbound one starts the
                // platform login with a non-cancelable progress dialog.
                if (!TextUtils.equals(bind_weixin, "1")) {
                    ProgressDialog progressDialog = showDialog("正在绑定...", false);
                    UMengUtil.loginPlatForm(mthis, SHARE_MEDIA.WEIXIN, umShareAPI, "bindLogin", progressDialog);
                }
                break;
            case R.id.btn_qq_bind:
                if (!TextUtils.equals(bind_qq, "1")) {
                    ProgressDialog showDialog = showDialog("正在绑定...", false);
                    UMengUtil.loginPlatForm(mthis, SHARE_MEDIA.QQ, umShareAPI, "bindLogin", showDialog);
                }
                break;
            case R.id.cons_set_login_pwd:
                gotoActivity(ReviseAndSetPwdActivity.class, false);
                break;
        }
    }

    /**
     * Delivered when the social login started in onClick completes. dismissDialog closes the
     * dialog opened there, and getBindData rereads the flags so the buttons update.
     */
    @Subscribe
    public void onEvent(UmengLoginEvent event){
        dismissDialog();
        getBindData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        umShareAPI.release();
    }
}
