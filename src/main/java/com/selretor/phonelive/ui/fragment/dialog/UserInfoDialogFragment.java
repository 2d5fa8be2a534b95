/*
 * Shows the profile of a user tapped in a live room, with follow, home page, report and, for
 * managers, moderation actions. initData reads roomId, uid and anchorId from the arguments and
 * calls liveUserPop. fillUi then shows the profile and uses the returned permissions to show or
 * hide the settings icon and the report link. The settings icon opens a BottomMenuView whose
 * choices come back as MessageEvents to onMessageEvent, which calls manageSwitch, shutUp or
 * kicking. These methods and getFollow post "set.*" or "follow" events for other screens. The
 * fragment is registered on EventBus only between onStart and onStop, and all requests share a
 * CompositeSubscription that onDestroy cancels.
 */
package com.selretor.phonelive.ui.fragment.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.selretor.phonelive.R;
import com.selretor.phonelive.api.Api;
import com.selretor.phonelive.api.ApiFactory;
import com.selretor.phonelive.application.MyApplication;
import com.selretor.phonelive.base.BaseDialogFragment;
import com.selretor.phonelive.entity.response.MessageEvent;
import com.selretor.phonelive.entity.response.bean.LiveSetBean;
import com.selretor.phonelive.entity.response.bean.LiveUserPopBean;
import com.selretor.phonelive.ui.activity.AuthorCenterActivity;
import com.selretor.phonelive.utils.GlideUtil;
import com.selretor.phonelive.utils.LiveUtils;
import com.selretor.phonelive.utils.SchedulersCompat;
import com.selretor.phonelive.utils.Toasty;
import com.selretor.phonelive.widget.BottomMenuView;
import com.tandong.bottomview.view.BottomView;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 用户信息对话框
 */
public class UserInfoDialogFragment extends BaseDialogFragment {

    //控件初始化
    @BindView(R.id.iv_userHead)
    ImageView ivUserHead;//头像
    @BindView(R.id.iv_level)
    ImageView ivLevel;//等级
    @BindView(R.id.tv_name)
    TextView tvName;//昵称
    @BindView(R.id.iv_sex)
    ImageView ivSex;//性别
    @BindView(R.id.tv_sign)
    TextView tvSign;//个人签名
    @BindView(R.id.tv_address)
    TextView tvAddress;//地址
    @BindView(R.id.tv_user_id)
    TextView tvUserId;//用户id
    @BindView(R.id.ib_back)
    ImageButton ibBack;//返回按钮
    @BindView(R.id.tv_follow_btn)
    TextView tvFollowBtn;//关注按钮
    @BindView(R.id.tv_home_btn)
    TextView tvHomeBtn;//主页按钮
    @BindView(R.id.tv_fans_num)
    TextView tvFansNum;//粉丝数
    @BindView(R.id.tv_send_num)
    TextView tvSendNum;//送出数
    @BindView(R.id.tv_follow_num)
    TextView tvFollowNum;//关注人
    @BindView(R.id.dialog_rl_top_bg)
    LinearLayout dialogRlTopBg;//顶部背景
    @BindView(R.id.iv_dialog_setting)
    ImageView ivDialogSetting;//设置图片
    @BindView(R.id.tv_report)
    TextView tvReport;//投诉

    /**
     * Every request and every posted event refers to this user.
     */
    private String uid;//被点击人id，用于关注
    private String roomId;//房间id
    /**
     * Compared with uid in getFollow to decide whether following also concerns the room's anchor.
     */
    private String anchorId;//主播id（当前房间）
    /**
     * Set by fillUi. showManageBottomMenu and manageSwitch read it, so they depend on liveUserPop
     * having answered. manageSwitch changes its menu flags in place.
     */
    private LiveUserPopBean.PermissionsBean prs;//权限
    private int action;//管理员操作标志
    private CompositeSubscription compositeSubscription;
    private Api api;
    /**
     * The most recent manage menu shown. onMessageEvent closes it before acting on an event.
     */
    private BottomView mManageMenu; // 管理者可操作bottom选项

    //创建
    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.dialog_no_background);
        // ColorDrawable(0) is a fully transparent color, so only the inflated layout is visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        View view = LayoutInflater.from(getActivity())
                .inflate(R.layout.fragment_dialog_user_info, null);
        dialog.setContentView(view);
        dialog.getWindow().setWindowAnimations(R.style.BottomToTopAnim);
        // Views must be bound before initData, because the request's callback ends in fillUi,
        // which writes into them.
        ButterKnife.bind(UserInfoDialogFragment.this, view);
        initView(view);
        initData();
        return dialog;
    }

    //初始化控件
    private void initView(View view) {

    }

    //初始化数据，获取上一级数据
    private void initData() {
        // Each argument falls back to "1" when absent, but getArguments() itself must not be null.
        roomId = getArguments().getString("roomId", "1");
        uid = getArguments().getString("uid", "1");
        anchorId = getArguments().getString("anchorId", "1");
        // The same service instance is used by every later request in this dialog.
        api = ApiFactory.getApi(getActivity()).getApiServiceV2();
        liveUserPop();
    }

    /**
     * 获取点击的用户的信息
     */
    private void liveUserPop() {
        Map<String, Object> map = new HashMap<>();
        map.put("room_id", roomId);
        map.put("user_id", uid);
        // The common parameters are added last, so a common key named "room_id" or "user_id" would
        // replace the values above.
        map.putAll(ApiFactory.getCommonParameters(getActivity()));
        Subscription subscription = api
                .liveUserPop(map)
                .compose(SchedulersCompat.getInsatance().applyIoSchedulers())
                .observeOn(AndroidSchedulers.mainThread())    //事件切换到主线程处理
                .subscribe(response -> {
                    LiveUserPopBean info = response.getData();
                    fillUi(info);
                }, error -> {
                    ThrowableExtension.printStackTrace(error);
                    Toasty.info(getActivity(), "数据获取错误！").show();
                });
        addSubscription(subscription);
    }

    /**
     * 把获取到的权限和用户信息分别确定更新到ui上
     */
    @SuppressLint("SetTextI18n")
    private void fillUi(LiveUserPopBean info) {
        GlideUtil.getInstance().loadUrlImage_circle(getActivity(), info.getUser().getAvatar(), ivUserHead);
        prs = info.getPermissions();
        // Each permission flag is an int: 0 hides its control and any other value shows it.
        if (prs.getRoom_manage_on() == 0) {
            ivDialogSetting.setVisibility(View.GONE);
        } else {
            ivDialogSetting.setVisibility(View.VISIBLE);
        }
        if (prs.getRoom_report_on() == 0) {
            tvReport.setVisibility(View.GONE);
        } else {
            tvReport.setVisibility(View.VISIBLE);
        }
        // An is_follow of 1 shows the followed label; any other value shows the follow label.
        if (info.getUser().getIs_follow() == 1) {
            tvFollowBtn.setText("已关注");
        } else {
            tvFollowBtn.setText("关注");
        }
        tvAddress.setText(info.getUser().getAddress());
        tvFansNum.setText(info.getUser().getFansCount());
        tvFollowNum.setText(info.getUser().getFollowCount());
        tvName.setText(info.getUser().getNickname());
        tvSendNum.setText(info.getUser().getSendCount());
        // LiveUtils turns the level and gender values into drawable resources.
        ivLevel.setImageResource(LiveUtils.getLevelRes(info.getUser().getLevel()));
        ivSex.setImageResource(LiveUtils.getSexRes(info.getUser().getGender()));
        tvUserId.setText("ID:" + info.getUser().getUser_id());
        // The follow button is hidden when the shown profile is the logged-in user's own, compared
        // as id strings.
        if (TextUtils.equals(info.getUser().getUser_id(), MyApplication.getInstance().getUserId_2())) {
            tvFollowBtn.setVisibility(View.GONE);
        } else {
            tvFollowBtn.setVisibility(View.VISIBLE);
        }
    }

    //点击事件，设置，投诉，返回，关注，主页
    @OnClick({R.id.iv_dialog_setting, R.id.tv_report, R.id.ib_back, R.id.tv_follow_btn, R.id.tv_home_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_dialog_setting://管理员操作：弹出管理菜单
                showManageBottomMenu();
                break;
            case R.id.tv_report://点击之后将点击到的人的id传出，因为投诉的时候需要被点击的人的id和投诉内容
                EventBus.getDefault().post(new MessageEvent("report", uid));
                dismiss();
                break;
            case R.id.ib_back:
                dismiss();
                break;
            case R.id.tv_follow_btn://关注
                // The button's label is not changed here; getFollow sets it from the server's
                // reply.
                getFollow(uid);
                break;
            case R.id.tv_home_btn://主页
                // Opens AuthorCenterActivity with the tapped user's id under "user_id" and closes
                // this dialog.
                Intent intent = new Intent(getActivity(), AuthorCenterActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("user_id", uid);
                intent.putExtras(bundle);
                startActivity(intent);
                dismiss();
                break;
        }
    }

    /**
     * Builds a new menu on each call. Its options come from prs, so fillUi must have run first. A
     * choice returns through EventBus to onMessageEvent.
     */
    public void showManageBottomMenu() {
        BottomMenuView mBottomMenuView = new BottomMenuView(getActivity());
        mManageMenu = new BottomView(getActivity(), R.style.BottomViewTheme_Transparent, mBottomMenuView);
        mBottomMenuView.setOptionData(prs.getRoom_manage_item(), mManageMenu);
        mManageMenu.setAnimation(R.style.BottomToTopAnim);
        mManageMenu.showBottomView(false);
    }

    /**
     * 管理菜单选项回调：设置/取消管理、禁言、踢人
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // This receives every MessageEvent posted while the dialog is started, so the menu closes
        // even on events that are not menu choices.
        if (mManageMenu != null) {
            mManageMenu.dismissBottomView();
        }
        switch (event.flag) {
            // Both set and cancel call the same request, which sends no direction; the returned
            // status tells which state now holds.
            case "setManage":
                manageSwitch();
                break;
            case "cancelManage":
                manageSwitch();
                break;
            case "shutUp":
                shutUp();
                break;
            case "kick":
                kicking();
                break;
            // Accepted but ignored, apart from the menu being closed above.
            case "manageList":
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration is paired with onStop, so events arrive only while the dialog is started.
        // The guard avoids registering twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * A status of 1 means the user is now a manager: the menu then offers cancel instead of set,
     * and a "set.manage" event carries uid. Any other status swaps the options back and posts
     * nothing. Because prs is changed in place, the next showManageBottomMenu shows the new
     * options.
     */
    private void manageSwitch() {
        Map<String, Object> map = new HashMap<>();
        map.putAll(ApiFactory.getCommonParameters(getActivity()));
        map.put("user_id", uid);
        map.put("anchor_id", anchorId);
        Subscription subscription = api
                .manageSwitch(map)
                .compose(SchedulersCompat.getInsatance().applyIoSchedulers())
                .subscribe(response -> {
                    LiveSetBean data = response.getData();
                    int status = data.getStatus();
                    if (status == 1) {
                        prs.getRoom_manage_item().setCancel_manage(1);
                        prs.getRoom_manage_item().setSetting_manage(0);
                        EventBus.getDefault().post(new MessageEvent("set." + "manage", uid));
                    } else {
                        prs.getRoom_manage_item().setSetting_manage(1);
                        prs.getRoom_manage_item().setCancel_manage(0);

                    }
                }, error -> {
                    ThrowableExtension.printStackTrace(error);
                    Toasty.info(getActivity(), "操作失败！").show();
                });
        addSubscription(subscription);
    }

    protected void addSubscription(Subscription subscription) {
        if (compositeSubscription == null) {
            compositeSubscription = new CompositeSubscription();
        }
        compositeSubscription.add(subscription);
    }

    /**
     * Only a status of 1 posts a "set.kick" event with uid. Other statuses do nothing and show no
     * message, and the dialog stays open.
     */
    private void kicking() {
        Map<String, Object> map = new HashMap<>();
        map.putAll(ApiFactory.getCommonParameters(getActivity()));
        map.put("user_id", uid);
        map.put("room_id", roomId);
        Subscription subscription = api
                .kicking(map)
                .compose(SchedulersCompat.getInsatance().applyIoSchedulers())
                .subscribe(response -> {
                    LiveSetBean data = response.getData();
                    int status = data.getStatus();
                    if (status == 1) {
                        EventBus.getDefault().post(new MessageEvent("set." + "kick", uid));
                    }
                }, error -> {
                    ThrowableExtension.printStackTrace(error);
                    Toasty.info(getActivity(), "操作失败！").show();
                });
        addSubscription(subscription);
    }

    /**
     * Follows the same pattern as kicking: a status of 1 posts "set.shutUp" with uid, and anything
     * else passes silently.
     */
    private void shutUp() {
        Map<String, Object> map = new HashMap<>();
        map.putAll(ApiFactory.getCommonParameters(getActivity()));
        map.put("user_id", uid);
        map.put("room_id", roomId);
        Subscription subscription = api
                .shutUp(map)
                .compose(SchedulersCompat.getInsatance().applyIoSchedulers())
                .subscribe(response -> {
                    LiveSetBean data = response.getData();
                    int status = data.getStatus();
                    if (status == 1) {
                        EventBus.getDefault().post(new MessageEvent("set." + "shutUp", uid));
                    }
                }, error -> {
                    ThrowableExtension.printStackTrace(error);
                    Toasty.info(getActivity(), "操作失败！").show();
                });
        addSubscription(subscription);
    }

    //关注接口
    protected void getFollow(String uid) {
        Map<String, Object> map = new HashMap<>();
        map.putAll(ApiFactory.getCommonParameters(getActivity()));
        map.put("user_id", uid);
        Subscription subscription = api
                .getFollow(map)
                .compose(SchedulersCompat.getInsatance().applyIoSchedulers())
                .subscribe(
                        response -> {
                            LiveSetBean data = response.getData();
                            // A status of 0 leaves the user not followed and resets the label; any
                            // other status shows the followed label. Only when the target is the
                            // room's anchor is a "follow" event posted, with "0" or "1" matching
                            // the label.
                            if (data.getStatus() == 0) {
                                if (anchorId.equals(uid)) {
                                    EventBus.getDefault().post(new MessageEvent("follow", "0"));
                                }
                                tvFollowBtn.setText("关注");
                            } else {
                                tvFollowBtn.setText("已关注");
                                if (anchorId.equals(uid)) {
                                    EventBus.getDefault().post(new MessageEvent("follow", "1"));
                                }
                            }
                        },
                        error -> {
                            ThrowableExtension.printStackTrace(error);
                            Toasty.info(getActivity(), "关注失败！").show();
                        });
        addSubscription(subscription);
    }


    @Override
    public void onDestroy() {
        // Unsubscribing stops pending callbacks from updating views or posting events after the
        // fragment is gone, and the null lets addSubscription start a fresh composite.
        super.onDestroy();
        if (compositeSubscription != null && !compositeSubscription.isUnsubscribed()) {
            compositeSubscription.unsubscribe();
            compositeSubscription = null;
        }
    }
}
