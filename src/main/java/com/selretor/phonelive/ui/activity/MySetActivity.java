/*
 * Settings screen whose rows open other screens or web pages, clear the image cache, check for
 * updates or log out, plus a toggle that hides the user from ranking lists. All rows share one
 * onClick that dispatches on the view id. The toggle is restored in initView from the saved
 * rank_stealth property. Each change calls switchStatus, which sends the value to the server and
 * saves the server's returned value back to that property. Logout sends the IMEI with the common
 * parameters; on a successful response it clears the push alias, the login state and the
 * customer-chat session, then closes the screen.
 */
package com.selretor.phonelive.ui.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;

import com.selretor.phonelive.R;
import com.selretor.phonelive.agentWebFile.JsToJumpUtil;
import com.selretor.phonelive.api.ApiFactory;
import com.selretor.phonelive.application.MyApplication;
import com.selretor.phonelive.base.BaseActivity;
import com.selretor.phonelive.config.AppConfig;
import com.selretor.phonelive.push.umeng.UmengPushUtil;
import com.selretor.phonelive.utils.GlideCacheUtil;
import com.selretor.phonelive.utils.GsonUtils;
import com.selretor.phonelive.utils.NUpdateManager;
import com.selretor.phonelive.utils.SchedulersCompat;
import com.selretor.phonelive.utils.Toasty;
import com.selretor.phonelive.utils.Util;
import com.sobot.chat.SobotApi;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;

/**
 *  个人信息设置
 */
public class MySetActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.title_txt)
    TextView titleTxt;
    @BindView(R.id.iv_title_right)
    ImageView ivTitleRight;
    @BindView(R.id.tv_bar_right)
    TextView tvBarRight;

    @BindView(R.id.rv_personal_data)
    RelativeLayout rvPersonalData;
    @BindView(R.id.rv_check_new)
    RelativeLayout rvCheckNew;
    @BindView(R.id.rv_notify_manager)
    RelativeLayout rvNotifyManager;
    @BindView(R.id.rv_clear_cache)
    RelativeLayout rvClearCache;
    @BindView(R.id.rv_helpcenter)
    RelativeLayout rvHelpcenter;
    @BindView(R.id.rv_about_us)
    RelativeLayout rvAboutUs;
    @BindView(R.id.rv_safe)
    RelativeLayout rvSafe;
    @BindView(R.id.tv_clear_cache)
    TextView tvClearCache;
    @BindView(R.id.btn_loginout)
    TextView btnLoginout;
    @BindView(R.id.iv_arrow_personal_data)
    ImageView ivArrowPersonalData;

    @BindView(R.id.iv_arrow_safe)
    ImageView ivArrowSafe;
    @BindView(R.id.iv_arrow_birth)
    ImageView ivArrowBirth;
    @BindView(R.id.tb_list_invisible)
    ToggleButton tbListInvisible;
    @BindView(R.id.rv_black_menu)
    RelativeLayout rvBlackMenu;
    @BindView(R.id.rv_manage_menu)
    RelativeLayout rvManageMenu;
    @BindView(R.id.version_code)
    TextView version_code;
    /**
     * Device IMEI, read in initView and sent as meid on logout.
     */
    private String imei;
    /**
     * 1 when hidden from ranking lists, otherwise 0. It is set from the saved property, from the
     * toggle and from the server's reply, and switchStatus sends it.
     */
    private int rank_stealth = 0;

    @Override
    protected int getInflaterLayout() {
        return R.layout.activity_myset;
    }

    @Override
    protected void initView() {
        super.initView();
        setUpBackToolbar(getString(R.string.setting));
        imei = Util.getInsatance().getIMEI(mthis);

        mToolbar.setBackgroundColor(getResources().getColor(R.color.white));
        // Shows the current size of the Glide image cache.
        tvClearCache.setText(GlideCacheUtil.getInstance().getCacheSize(this));

        // Only the stored value "1" means hidden from the ranking list; any other value counts as
        // 0. The listener is attached later, in initListener, so restoring sends nothing.
        if (MyApplication.getInstance().getProperty("rank_stealth").equals("1")) {
            rank_stealth = 1;
            tbListInvisible.setChecked(true);
        } else {
            rank_stealth = 0;
            tbListInvisible.setSelected(false);
        }

        //显示版本号
        version_code.setText("4.0.2");

    }

    @Override
    protected void initListener() {
        super.initListener();

        btnLoginout.setOnClickListener(this);
        rvPersonalData.setOnClickListener(this);
        rvSafe.setOnClickListener(this);
        rvNotifyManager.setOnClickListener(this);
        rvAboutUs.setOnClickListener(this);
        rvClearCache.setOnClickListener(this);
        rvHelpcenter.setOnClickListener(this);
        rvCheckNew.setOnClickListener(this);
        // Each change maps checked to 1 and unchecked to 0 and sends it at once; the selected
        // state mirrors the checked state for drawing.
        tbListInvisible.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                tbListInvisible.setSelected(isChecked);
                if(isChecked){
                    rank_stealth =1;
                }else{
                    rank_stealth =0;
                }
                switchStatus(rank_stealth);

            }
        });
        rvBlackMenu.setOnClickListener(this);
        rvManageMenu.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rv_personal_data:
                gotoActivity(PersonalInfoActivity.class);
                break;
            case R.id.rv_safe:
                gotoActivity(AccountSafeActivity.class);
                break;
            case R.id.rv_black_menu:
                gotoActivity(BlackListActivity.class);
                break;
            case R.id.rv_manage_menu:
                gotoActivity(ManageListActivity.class);
                break;
            case R.id.rv_notify_manager:
                gotoActivity(NotifyManagerActivity.class);
                break;
            case R.id.rv_clear_cache:
                // Runs all three Glide cache clears, then removes the stored gift_info config
                // entry. The size label is set to 0.0MB directly rather than measured again.
                GlideCacheUtil.getInstance().clearImageAllCache(this);
                GlideCacheUtil.getInstance().clearImageDiskCache(this);
                GlideCacheUtil.getInstance().clearImageMemoryCache(this);

                AppConfig.getAppConfig().remove(this, "gift_info");

                tvClearCache.setText("0.0MB");
                Toasty.info(this, "清理完成").show();
                break;
            case R.id.rv_helpcenter:
                // Help and about-us open their configured pages through JsToJumpUtil.
                JsToJumpUtil.JsTo(AppConfig.HELP, this, "", false);
                break;
            case R.id.rv_check_new:
                checkAndUpdate();
                break;
            case R.id.rv_about_us:
                JsToJumpUtil.JsTo(AppConfig.ABOUT_US, this, "", false);
                break;
            case R.id.btn_loginout:
                Map<String, Object> map = new HashMap<>();
                map.putAll(ApiFactory.getCommonParameters(this));
                map.put("meid", imei);
                // Local state is cleared only when the response passes checkIsObjSuccess; a failed
                // request shows the error in a toast and keeps the user logged in.
                Subscription subscription = api.logout(map).compose(SchedulersCompat.getInsatance().applyIoSchedulers())
                        .subscribe(response -> {
                                    String toJson = GsonUtils.getInsatance().beanToJson(response);
                                    boolean strJson = GsonUtils.getInsatance().checkIsObjSuccess(toJson);
                                    if (strJson) {
                                        // Order on success: push alias removed, login state
                                        // cleared, customer-chat session ended, then the screen
                                        // closes.
                                        UmengPushUtil.getInstance().deleteAlias();
                                        MyApplication.getInstance().quitLogin();
                                        SobotApi.exitSobotChat(mthis);
                                        finish();
                                    }
                                },
                                throwable -> {
                                    throwable.printStackTrace();
                                    Toasty.info(mthis, "退出失败：" + throwable.toString()).show();
                                });
                addSubscription(subscription);
                break;
        }
    }

    private void checkNewVersion() {
        // Runs the version check through NUpdateManager.
        NUpdateManager updateManager = new NUpdateManager(this);
        updateManager.checkUpdate(2);
    }

    /**
     * 检查更新
     */
    private void checkAndUpdate() {
        // Below Android 6.0 storage permission is granted at install, so the check runs directly;
        // on newer versions it runs only if write permission is already held.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            checkNewVersion();
        } else {
            int hasPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (hasPermission == PackageManager.PERMISSION_GRANTED) {
                checkNewVersion();
            } else {
                // If the system says a rationale should be shown, a toast points the user to the
                // app settings. Otherwise read and write storage permissions are requested with
                // request code 8. In both cases no check runs during this call.
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    Toasty.info(MySetActivity.this, "请到设置-应用管理中开启此应用的读写权限").show();
                } else {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 8);
                }
            }
        }
    }

    /**
     * @param status 1：榜单隐身，0：不隐身
     */
    private void switchStatus(int status) {
        Map<String,Object> map = new HashMap<>();
        // The field is sent rather than the argument; the toggle listener sets the field just
        // before calling, so both hold the same value.
        map.put("rank_stealth",rank_stealth);
        map.putAll(ApiFactory.getCommonParameters(mthis));
        Subscription subscription = api.switchStatus(map).compose(SchedulersCompat.getInsatance().applyIoSchedulers())
                .subscribe(response -> {
                            String toJson = GsonUtils.getInsatance().beanToJson(response);
                            boolean strJson = GsonUtils.getInsatance().checkIsObjSuccess(toJson);
                            if (strJson) {
                                // The server's returned value, not the requested one, decides the
                                // field and is saved as the rank_stealth property that initView
                                // reads the next time the screen is created.
                                if(response.getData().getRank_stealth().equals("1")){
                                    rank_stealth = 1;
                                }else{
                                    rank_stealth = 0;
                                }
                                //保存状态
                                MyApplication.getInstance().setProperty("rank_stealth", response.getData().getRank_stealth());
                            }
                        },
                        throwable -> {
                            // On failure only a toast is shown, and the saved property is left as
                            // it was.
                            throwable.printStackTrace();
                            Toasty.info(mthis, "设置失败" +throwable.toString()).show();
                        });
        addSubscription(subscription);

    }
}
