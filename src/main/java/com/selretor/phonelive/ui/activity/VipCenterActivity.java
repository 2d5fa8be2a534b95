/*
 * Runs a VIP membership screen. Each time the activity resumes, it requests VIP center data using
 * the common API parameters plus "os", then fills in the avatar, nickname, VIP badge, expiry text,
 * the adapter's plan list and a set of menu rows. Tapping a plan opens a confirmation dialog whose
 * positive button calls buyVip. On success, buyVip updates the badge and expiry, stores both as
 * application properties and posts two events. The right toolbar label opens the purchase records
 * screen, and a RechargeEvent shows a dialog that leads to MyBeanActivity.
 */
package com.selretor.phonelive.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.selretor.phonelive.R;
import com.selretor.phonelive.agentWebFile.JsToJumpUtil;
import com.selretor.phonelive.api.ApiFactory;
import com.selretor.phonelive.application.MyApplication;
import com.selretor.phonelive.base.BaseActivity;
import com.selretor.phonelive.entity.response.VipCenterResponse;
import com.selretor.phonelive.event.IEventBus;
import com.selretor.phonelive.event.RechargeEvent;
import com.selretor.phonelive.event.UpdatePersonalInfoEvent;
import com.selretor.phonelive.event.VideoOpenVipEvent;
import com.selretor.phonelive.ui.adapter.BuyVipResponse;
import com.selretor.phonelive.ui.adapter.VipcenterRechargeAdapter;
import com.selretor.phonelive.utils.GlideUtil;
import com.selretor.phonelive.utils.GsonUtils;
import com.selretor.phonelive.utils.SchedulersCompat;
import com.selretor.phonelive.utils.Toasty;
import com.selretor.phonelive.utils.Util;
import com.selretor.phonelive.view.CommonDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Subscription;

public class VipCenterActivity extends BaseActivity implements View.OnClickListener, VipcenterRechargeAdapter.OnRecyclerViewItemClickListener, IEventBus {

    @BindView(R.id.tv_bar_right)
    TextView mTvBarRight;
    @BindView(R.id.vip_avatar)
    ImageView mAvatar;
    @BindView(R.id.vip_name)
    TextView mVipName;
    @BindView(R.id.vip_iv)
    ImageView mVipIv;
    @BindView(R.id.tv_un_open)
    TextView mTvUnOpen;
    @BindView(R.id.container_ll)
    LinearLayout mContainerLl;
    @BindView(R.id.recyclerview_pay)
    RecyclerView mRecyclerPay;

    private String access_token;
    private String imei;
    private int version;
    private VipcenterRechargeAdapter vipcenterRechargeAdapter;
    /**
     * Holds the most recent plan list from onResume; each successful load replaces it.
     */
    private List<VipCenterResponse.VipsBean> vips;

    @Override
    protected int getInflaterLayout() {
        return R.layout.activity_vipcenter;
    }

    @Override
    protected void initView() {
        super.initView();
        setUpBackToolbar(getString(R.string.mine_vip));
        mTvBarRight.setVisibility(View.VISIBLE);
        // The label reads "purchase records"; the click is wired in initListener and handled in
        // onClick.
        mTvBarRight.setText("购买记录");
        access_token = MyApplication.getInstance().getProperty("access_token");
        imei = Util.getInsatance().getIMEI(mthis);
        version = Util.getInsatance().getVersion(mthis);
        mRecyclerPay.setLayoutManager(new LinearLayoutManager(mthis));
        vipcenterRechargeAdapter = new VipcenterRechargeAdapter(mthis);
        // Plan clicks come back to this activity through onItemClick, which receives the plan's id
        // as a string.
        vipcenterRechargeAdapter.setOnRecyclerViewItemClickListener(this);
        mRecyclerPay.setAdapter(vipcenterRechargeAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The request is made in onResume, so the screen is fetched again every time the activity
        // returns to the foreground, not only on first creation.
        Map<String, Object> map = new HashMap<>();
        map.putAll(ApiFactory.getCommonParameters(this));
        map.put("os","android");
        Subscription subscription = api.vipCenter(map)
                .compose(SchedulersCompat.getInsatance().applyIoSchedulers())
                .subscribe(vipCenterResponseBaseResponse -> {
                    // The response is turned back into JSON so checkIsObjSuccess can judge success
                    // from it; when it reports failure, nothing on screen changes and no message
                    // is shown.
                    String vipCenter = GsonUtils.getInsatance().beanToJson(vipCenterResponseBaseResponse);
                    boolean strJson = GsonUtils.getInsatance().checkIsObjSuccess(vipCenter);
                    if (strJson){
                        VipCenterResponse vipCenterResponse = vipCenterResponseBaseResponse.getData();
                        VipCenterResponse.UserBean user = vipCenterResponse.getUser();
                        GlideUtil.getInstance().loadUrlImage_circle(mthis,user.getAvatar(),mAvatar,0);
                        mVipName.setText(user.getNickname());
                        // Only "1" shows the badge; "0", null and any other value hide it, because
                        // TextUtils.equals returns false for null.
                        String vip_status = user.getVip_status();
                        if (TextUtils.equals(vip_status,"0")){
                            mVipIv.setVisibility(View.GONE);
                        }else if (TextUtils.equals(vip_status,"1")){
                            mVipIv.setVisibility(View.VISIBLE);
                        }else {
                            mVipIv.setVisibility(View.GONE);
                        }
                        String vip_expire = user.getVip_expire_str();
                        mTvUnOpen.setText(vip_expire);
                        vips = vipCenterResponse.getVips();
                        vipcenterRechargeAdapter.setNewData(vips);
                        List<VipCenterResponse.MenusBean> menus = vipCenterResponse.getMenus();
                        // Old rows must be removed first because this runs on every resume;
                        // without this, each return to the screen would append another copy of the
                        // menu.
                        if (mContainerLl.getChildCount()>0){
                            mContainerLl.removeAllViews();
                        }
                        for (VipCenterResponse.MenusBean menusBean : menus) {
                            // Each row is inflated with the container as parent but not attached,
                            // so it takes the container's layout params and is added explicitly
                            // below.
                            View view = LayoutInflater.from(mthis).inflate(R.layout.vipcenter_item, mContainerLl, false);
                            ImageView vipIv = view.findViewById(R.id.vip_iv);
                            TextView vipTv = view.findViewById(R.id.vip_tv);
                            ImageView arrowRight = view.findViewById(R.id.arrow_right);
                            GlideUtil.getInstance().loadUrlImage(mthis,menusBean.getIcon(),vipIv,0f);
                            vipTv.setText(menusBean.getName());
                            // A row with an empty or null URL only loses its arrow; it still gets
                            // the click listener below.
                            if (TextUtils.isEmpty(menusBean.getUrl())){
                                arrowRight.setVisibility(View.GONE);
                            }
                            view.setOnClickListener((v) -> {
                                // The lambda captures this iteration's menusBean, so each row
                                // opens its own URL rather than the last one.
                                JsToJumpUtil.JsTo(menusBean.getUrl(), mthis, "", false);
                            });
                            mContainerLl.addView(view);
                        }
                    }
                }, throwable -> {
                    // Network or parsing errors show a toast reading "error loading member center"
                    // and leave the current views unchanged.
                    throwable.printStackTrace();
                    Toasty.info(mthis, "获取会员中心错误").show();
                });
        addSubscription(subscription);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initListener() {
        super.initListener();
        mTvBarRight.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_bar_right:
                Bundle bundle = new Bundle();
                // The "buy" type is passed to RechargeRecordActivity in the bundle; onClick
                // handles only the toolbar label's id.
                bundle.putString("type", "buy");
                gotoActivity(RechargeRecordActivity.class, false, bundle);
                break;
        }
    }

    @Override
    public void onItemClick(View view, String id) {
        // No purchase request is sent until the user confirms; cancelling only dismisses the
        // dialog.
        CommonDialog commonDialog = new CommonDialog(mthis);
        commonDialog.setPositiveButton((v) -> {
            commonDialog.dismiss();
            buyVip(id);
        }).setNegativeButton((v) -> {
            commonDialog.dismiss();
        }).show();
        // The labels and the "buy VIP?" question are set after show() on the dialog's exposed
        // fields.
        commonDialog.mTxtSure.setText("确定");
        commonDialog.mTxtCancel.setText("取消");
        commonDialog.mTips.setText("确定要购买Vip吗？");
    }

    /**
     * Sends the chosen plan id with the common parameters and, on success, updates this screen
     * without reloading the whole VIP center.
     */
    private void buyVip(String id) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        params.putAll(ApiFactory.getCommonParameters(this));
        Subscription subscription = api.buyVip(params)
                .compose(SchedulersCompat.getInsatance().applyIoSchedulers())
                .subscribe(buyvipResponseBaseResponse -> {
                    String buyVip = GsonUtils.getInsatance().beanToJson(buyvipResponseBaseResponse);
                    boolean success = GsonUtils.getInsatance().checkIsObjSuccess(buyVip);
                    String msg = buyvipResponseBaseResponse.getMsg();
                    // The server's message is toasted whether or not the purchase succeeded, so a
                    // refusal still shows its reason.
                    Toasty.info(mthis, msg).show();
                    if (success) {
                        BuyVipResponse vipResponse = buyvipResponseBaseResponse.getData();
                        String vip_status = vipResponse.getVip_status();
                        String vip_expire_str = vipResponse.getVip_expire_str();
                        mTvUnOpen.setText(vip_expire_str);
                        // Uses the same rule as onResume: only "1" shows the badge.
                        if (TextUtils.equals(vip_status,"0")){
                            mVipIv.setVisibility(View.GONE);
                        }else if (TextUtils.equals(vip_status,"1")){
                            mVipIv.setVisibility(View.VISIBLE);
                        }else {
                            mVipIv.setVisibility(View.GONE);
                        }
                        // Storing the new status and expiry as application properties lets code
                        // elsewhere that reads these keys see the purchase without asking the
                        // server.
                        MyApplication.getInstance().setProperty("vip_status",vip_status);
                        MyApplication.getInstance().setProperty("vip_expire",vip_expire_str);
                        // Other screens learn of the purchase only through these two events; the
                        // second carries the tag "buyvip".
                        EventBus.getDefault().post(new VideoOpenVipEvent());
                        EventBus.getDefault().post(new UpdatePersonalInfoEvent("buyvip"));
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                    // On a request error the badge and expiry stay as they were and only a "buy
                    // VIP error" toast is shown.
                    Toasty.info(mthis, "购买VIP错误！").show();
                });
        addSubscription(subscription);
    }

    @Subscribe
    public void onEvent(RechargeEvent bean) {
        final CommonDialog commonDialog = new CommonDialog(mthis);
        commonDialog.setPositiveButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commonDialog.dismiss();
                gotoActivity(MyBeanActivity.class);
            }
        })
                .setNegativeButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        commonDialog.dismiss();
                    }
                })
        .show();
        commonDialog.mTips.setText("您的咘谷豆不足，需要充值");
        commonDialog.mTxtSure.setText("确定");
    }
}
