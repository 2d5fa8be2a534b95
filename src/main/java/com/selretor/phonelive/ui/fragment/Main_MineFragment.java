/*
 * Shows the signed-in user's profile page: a header with avatar, level, badges and counts, rows
 * that open other screens, the top three contributors, and a strip of recently watched videos. On
 * each resume, a user with no stored name is sent to tab 0 of MainActivity. Otherwise the last
 * stored profile reply, kept in the "chache_userinfo" property, is drawn first and a fresh request
 * follows, so cached values show until the server answers. Both paths end in setData, which fills
 * the views and writes many fields back into MyApplication properties that onClick and onEvent
 * read later. UpdatePersonalInfoEvent messages patch single views from those properties, or
 * trigger a full reload.
 */
package com.selretor.phonelive.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.selretor.db.DbDownUtil;
import com.selretor.phonelive.R;
import com.selretor.phonelive.agentWebFile.JsToJumpUtil;
import com.selretor.phonelive.api.ApiFactory;
import com.selretor.phonelive.application.MyApplication;
import com.selretor.phonelive.base.BaseFragment;
import com.selretor.phonelive.config.AppConfig;
import com.selretor.phonelive.entity.response.BaseResponse;
import com.selretor.phonelive.entity.response.User;
import com.selretor.phonelive.entity.response.VideoInfo;
import com.selretor.phonelive.event.IEventBus;
import com.selretor.phonelive.event.UpdatePersonalInfoEvent;
import com.selretor.phonelive.ui.activity.AuthorCenterActivity;
import com.selretor.phonelive.ui.activity.BeanIncomeHomeActivity;
import com.selretor.phonelive.ui.activity.BeanRankActivity;
import com.selretor.phonelive.ui.activity.FeedBackActivity;
import com.selretor.phonelive.ui.activity.InterestPointActivity;
import com.selretor.phonelive.ui.activity.InviteFriendActivity;
import com.selretor.phonelive.ui.activity.MainActivity;
import com.selretor.phonelive.ui.activity.MyBeanActivity;
import com.selretor.phonelive.ui.activity.MyCollectVideoActivity;
import com.selretor.phonelive.ui.activity.MyCommentActivity;
import com.selretor.phonelive.ui.activity.MyDownloadVideoActivity;
import com.selretor.phonelive.ui.activity.MyFansActivity;
import com.selretor.phonelive.ui.activity.MySetActivity;
import com.selretor.phonelive.ui.activity.MyUpLoadVideoActivity;
import com.selretor.phonelive.ui.activity.PersonalInfoActivity;
import com.selretor.phonelive.ui.activity.VideoInfoActivity;
import com.selretor.phonelive.ui.activity.VipCenterActivity;
import com.selretor.phonelive.ui.activity.WatchHistoryActivity;
import com.selretor.phonelive.utils.GlideUtil;
import com.selretor.phonelive.utils.GsonUtils;
import com.selretor.phonelive.utils.LiveUtils;
import com.selretor.phonelive.utils.SchedulersCompat;
import com.selretor.phonelive.utils.Util;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscription;
import rx.functions.Action1;

public class Main_MineFragment extends BaseFragment implements View.OnClickListener, IEventBus {
    @BindView(R.id.title_tv)
    TextView mTitleTv;
    @BindView(R.id.iv_title_right)
    ImageView mIvTitleRight;
    @BindView(R.id.cons_header)
    ConstraintLayout mConHeader;
    @BindView(R.id.circleimg)
    ImageView mCircleImageView;
    @BindView(R.id.username_tv)
    TextView mUsernameTv;
    @BindView(R.id.iv_level)
    ImageView mIvLevel;
    @BindView(R.id.verify_iv)
    ImageView mVerify;
    @BindView(R.id.vip_iv)
    ImageView mVipIv;
    @BindView(R.id.tv_gender_mine)
    TextView mGenderTv;
    @BindView(R.id.bugu_number)
    TextView mBuguNumber;
    @BindView(R.id.mine_age_tv)
    TextView mAgeTv;
    @BindView(R.id.mine_city_tv)
    TextView mCityTv;
    //关注
    @BindView(R.id.ll_focus)
    LinearLayout mLlFocus;
    //关注人数
    @BindView(R.id.tv_focus)
    TextView mTvFocus;
    //粉丝
    @BindView(R.id.ll_fans)
    LinearLayout mLlFans;
    //粉丝人数
    @BindView(R.id.tv_fans)
    TextView mTvFans;
    //收藏
    @BindView(R.id.ll_collect)
    LinearLayout mLlCollect;
    @BindView(R.id.tv_collect)
    TextView mTvCollect;
    //金币
    @BindView(R.id.ll_guzi)
    LinearLayout mLlGuzi;

    @BindView(R.id.tv_guzi)
    TextView mTvGuzi;
    @BindView(R.id.my_bean_tv)
    TextView mMyBeanTv;

    @BindView(R.id.tv_body_bean)
    TextView mBodyBean;
    @BindView(R.id.tv_rank)
    TextView mTvRank;

    @BindView(R.id.tv_bean_num)
    TextView mTvBeanNum;

    //等级
    @BindView(R.id.rv_mine_grade)
    RelativeLayout mRvMineGrade;
    @BindView(R.id.tv_grade_num)
    TextView mTvGradeNum;

    //VIP
    @BindView(R.id.rv_mine_vip)
    RelativeLayout mRvMineVip;
    @BindView(R.id.tv_vip_num)
    TextView mTvVipNum;

    //历史记录
    @BindView(R.id.rv_mine_history)
    RelativeLayout mRvMineHistory;
    //缓存视频
    @BindView(R.id.rv_mine_offlinevideo)
    RelativeLayout mRvMineOfflineVideo;
    @BindView(R.id.tv_offlinevideo_num)
    TextView mTvOfflineVideoNum;

    //收藏视频
    @BindView(R.id.rv_mine_collectvideo)
    RelativeLayout mRvMineCollectVideo;
    @BindView(R.id.tv_collectvideo_num)
    TextView mCollectVideoNum;

    //上传视频
    @BindView(R.id.rv_mine_upload)
    RelativeLayout mRvMineUpload;

    //兴趣点
    @BindView(R.id.rv_mine_hobby)
    RelativeLayout mRvMineHobby;


    //最近观看(水平滑动)
    @BindView(R.id.horizonscrollview)
    HorizontalScrollView mHorizonScrollView;
    @BindView(R.id.horizon_ll)
    LinearLayout mHorizonll;
    //米贡献贡献榜
    @BindView(R.id.rv_millet_contribution_list)
    RelativeLayout mContribution;

    @BindView(R.id.ri_first_logo)
    ImageView mRiFirstLogo;
    @BindView(R.id.ri_second_logo)
    ImageView mRiSecondLogo;
    @BindView(R.id.ri_third_logo)
    ImageView mRiThirdLogo;

    /**
     * User ids of the top three contributors from the last setData call. Each is null when that
     * rank is absent, and onClick opens a profile only when the matching id is non-empty.
     */
    private String buguIdFirst, buguIdSecond, buguIdThird;
    /**
     * Application singleton, set in initView. initEvent dereferences it, so it must be set before
     * initEvent runs.
     */
    private MyApplication instance;
    private String accesstoken;

    @BindView(R.id.rv_mine_bean)
    RelativeLayout mRvMineBean;
    /**
     * Profile parsed from the cached reply in onResume.
     */
    private User user;
    @BindView(R.id.rl_watch_history)
    RelativeLayout mRlWatchHistory;
    @BindView(R.id.rv_mine_invitefriend)
    View rv_mine_invitefriend;
    @BindView(R.id.rv_mine_feedback)
    View rv_mine_feedback;
    @BindView(R.id.rv_mine_helpcenter)
    RelativeLayout rvMineHelpCenter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    /**
     * Sets the fixed title and shows the right title icon, which onClick uses to open settings. It
     * also captures the application instance and the stored access token.
     */
    @Override
    protected void initView() {
        mTitleTv.setText("我的");
        mIvTitleRight.setVisibility(View.VISIBLE);
        instance = MyApplication.getInstance();
        accesstoken = instance.getProperty("access_token");
    }

    /**
     * Labels are built from unit names stored as properties. For example, a stored balance unit X
     * gives the rank label X followed by 排行榜.
     */
    @Override
    protected void initEvent() {
        //金币
        mBodyBean.setText(instance.getProperty("app_balance_unit"));
        mTvRank.setText(instance.getProperty("app_balance_unit") + "排行榜");
        //我的+充值单位
        mMyBeanTv.setText("我的" + instance.getProperty("app_recharge_unit"));
    }


    /**
     * @function 重新获取个人信息
     */
    private void getUserInfo() {
        // The device id and app version code are sent with the common parameters; a version code
        // of 12 is sent as v = android_12.
        String imei = Util.getInsatance().getIMEI(mthis);
        int version = Util.getInsatance().getVersion(mthis);

        Map<String, Object> map = new HashMap<>();
        // Common parameters go in first, so the explicit meid and v entries replace any keys of
        // the same name.
        map.putAll(ApiFactory.getCommonParameters(mthis));
        map.put("meid", imei);
        map.put("v", "android_" + version);

        // The request runs on the I/O scheduler helper. Its subscription is registered through
        // addSubscription together with the fragment's other subscriptions.
        Subscription subscription = api.getUserInfo(map)
                .compose(SchedulersCompat.getInsatance().<BaseResponse<User>>applyIoSchedulers())
                .subscribe(new Action1<BaseResponse<User>>() {
                    @Override
                    public void call(BaseResponse<User> response) {
                        // Only a reply that passes the success check is stored, so the cache holds
                        // the last successful reply.
                        String toJson = GsonUtils.getInsatance().beanToJson(response);
                        boolean b = GsonUtils.getInsatance().checkIsObjSuccess(toJson);
                        if (b) {
                            MyApplication.getInstance().setProperty("chache_userinfo", toJson);
                            User data = response.getData();
                            // A successful reply without data leaves the screen as it is.
                            if (data != null) {
                                setData(data);
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Failures are only printed, so the values drawn from the cache in
                        // onResume stay on screen.
                        throwable.printStackTrace();
                    }
                });
        addSubscription(subscription);
    }

    /**
     * 设置用户信息
     *
     * @param data
     */
    @SuppressLint("SetTextI18n")
    private void setData(User data) {
        // Fills every profile view from one User and copies several fields into MyApplication
        // properties: verified, vip_status, vip_expire, user_id, collection_num, millet, bean, and
        // the province and city names. A null user is ignored.
        if (data != null) {
            MyApplication.getInstance().saveUserInfo(data);
            String avatar = data.getAvatar();
            GlideUtil.getInstance().loadUrlImage_circle(mthis, avatar, mCircleImageView, 0);
            mUsernameTv.setText(data.getNickname());
            // The level picks an icon through LiveUtils and is also saved in AppConfig as a
            // string, so level 5 is stored as "5".
            mIvLevel.setImageResource(LiveUtils.getLevelRes(data.getLevel() + ""));
            AppConfig.getAppConfig().set(getActivity(), "level", data.getLevel() + "");
            String verified = data.getVerified();
            MyApplication.getInstance().setProperty("verified", verified);//保存认证信息
            // Any verified value other than "0", null included, shows the badge.
            if (TextUtils.equals(verified, "0")) {
                mVerify.setVisibility(View.GONE);
            } else {
                mVerify.setVisibility(View.VISIBLE);
            }
            //vip状态
            String vip_status = data.getVip_status();
            MyApplication.getInstance().setProperty("vip_status", vip_status);//保存vip状态
            MyApplication.getInstance().setProperty("vip_expire", data.getVip_expire() + "");//保存vip过期时间
            // Three states: "0" means not opened, "1" means opened, and any other value, null
            // included, shows as expired. The buyvip case in onEvent repeats this mapping from the
            // stored property, so the two must change together.
            if (TextUtils.equals(vip_status, "0")) {
                mVipIv.setVisibility(View.GONE);
                mTvVipNum.setText("未开通");
            } else if (TextUtils.equals(vip_status, "1")) {
                mVipIv.setVisibility(View.VISIBLE);
                mTvVipNum.setText("已开通");
            } else {
                mVipIv.setVisibility(View.GONE);
                mTvVipNum.setText("已过期");
            }
            //性别
            String gender = data.getGender();
            // Gender codes: "1" is male, "2" is female, and anything else shows as private. The
            // gender case in onEvent uses the same mapping.
            if ("1".equals(gender)) {
                mGenderTv.setText("♂ 男");
            } else if ("2".equals(gender)) {
                mGenderTv.setText("♀ 女");
            } else {
                mGenderTv.setText("保密");
            }
            //咘谷号
            String user_id = data.getUser_id();
            // The displayed id is also stored as the user_id property, which onClick passes to the
            // fans and comment screens.
            mBuguNumber.setText("咘谷号：" + user_id);
            MyApplication.getInstance().setProperty("user_id", user_id);//保存user_id
            // 年龄
            if (data.getAge() == 0) {
                mAgeTv.setText("年龄未填写");
            } else {
                mAgeTv.setText(data.getAge() + "岁");
            }
            //城市
            GradientDrawable myGrad = (GradientDrawable) mCityTv.getBackground();
            String province_name = data.getProvince_name();
            String cityName = data.getCity_name();
            // Both province and city must be non-empty. Otherwise the placeholder shows and the
            // stored province and city properties keep their earlier values.
            if (TextUtils.isEmpty(cityName) || TextUtils.isEmpty(province_name)) {
                mCityTv.setText("城市未填写");
                myGrad.setColor(getResources().getColor(R.color.bantouming));
            } else {
                mCityTv.setText(province_name + cityName);
                MyApplication.getInstance().setProperty("province_name", province_name);
                MyApplication.getInstance().setProperty("city_name", cityName);
                myGrad.setColor(getResources().getColor(R.color.pickerview_timebtn_nor));
            }
            //关注
            String fans_num = data.getFans_num_str();
            mTvFans.setText(fans_num);

            String followNum = data.getFollow_num_str();
            mTvFocus.setText(followNum);

            String collectionNum = data.getCollection_num_str();
            // collection_num is stored so the collection_num event can redraw both collection
            // labels later without a request.
            MyApplication.getInstance().setProperty("collection_num", collectionNum);
            mTvCollect.setText(collectionNum);//收藏数量
            mCollectVideoNum.setText(collectionNum + "个收藏视频");
            //咘谷
            mTvGuzi.setText(data.getTotal_millet_str() + "");
            // The raw millet value is stored separately from the formatted total shown above.
            MyApplication.getInstance().setProperty("millet", data.getMillet() + "");
            //米贡献排行榜
            List<User.MilletRanksBean> milletRanks = data.getMillet_ranks();
            // Ids and avatars are cleared first so a shorter list than last time leaves no stale
            // contributor. For example, after a reply with one entry only buguIdFirst is set, and
            // taps on the second and third slots do nothing.
            buguIdFirst = null;
            buguIdSecond = null;
            buguIdThird = null;
            mRiFirstLogo.setImageDrawable(null);
            mRiSecondLogo.setImageDrawable(null);
            mRiThirdLogo.setImageDrawable(null);
            if (milletRanks != null && milletRanks.size() > 0) {
                // Only indexes 0 to 2 have a slot; entries past the third are read but not shown.
                for (int i = 0; i < milletRanks.size(); i++) {
                    String mAvatar = milletRanks.get(i).getAvatar();
                    switch (i) {
                        case 0:
                            GlideUtil.getInstance().loadUrlImage_circle(mthis, mAvatar, mRiFirstLogo, 0);
                            buguIdFirst = milletRanks.get(0).getUser_id();
                            break;
                        case 1:
                            GlideUtil.getInstance().loadUrlImage_circle(mthis, mAvatar, mRiSecondLogo, 0);
                            buguIdSecond = milletRanks.get(1).getUser_id();
                            break;
                        case 2:
                            GlideUtil.getInstance().loadUrlImage_circle(mthis, mAvatar, mRiThirdLogo, 0);
                            buguIdThird = milletRanks.get(2).getUser_id();
                            break;
                    }
                }
            }
            mTvBeanNum.setText(data.getBean());
            MyApplication.getInstance().setProperty("bean", data.getBean());
            // The level gets an Lv. prefix, so level 5 shows as Lv.5.
            mTvGradeNum.setText("Lv." + data.getLevel());
            // The cached-video count comes from the local download database, not the reply; 3
            // stored rows give 3个缓存视频.
            int download_num = DbDownUtil.getInstance().queryDownAll().size();
            mTvOfflineVideoNum.setText(download_num + "个缓存视频");

            List<VideoInfo> watch_history = data.getWatch_history();
            // The history strip is rebuilt from scratch on each call. The inner LinearLayout is
            // emptied and detached from the scroll view so it can be added back after the new
            // cards are in.
            mHorizonll.removeAllViews();
            mHorizonScrollView.removeAllViews();
            if (watch_history != null && watch_history.size() > 0) {
                mHorizonScrollView.setVisibility(View.VISIBLE);
                if (mHorizonScrollView.getChildCount() > 0) {
                    mHorizonScrollView.removeAllViews();
                }
                // Each card's click listener captures its own VideoInfo, so a tap opens
                // VideoInfoActivity with that video's id.
                for (VideoInfo videoInfo : watch_history) {
                    // Cards are inflated without a parent and attached to the inner layout by
                    // addView below.
                    View inflate = View.inflate(mthis, R.layout.watch_history_horizonscroll_item, null);
                    ImageView mHistoryIv = (ImageView) inflate.findViewById(R.id.history_iv);
                    TextView mHistoryTv = (TextView) inflate.findViewById(R.id.history_tv);
                    String title = videoInfo.getTitle();
                    String cover_url = videoInfo.getCover_url();
                    mHistoryTv.setText(title);
                    // An empty cover URL leaves the card image unset; the title still shows.
                    if (!TextUtils.isEmpty(cover_url)) {
                        GlideUtil.getInstance().loadUrlImage(mthis, cover_url, mHistoryIv, 0.4f);
                    }
                    //注册点击事件
                    inflate.setOnClickListener(v -> {
                        Bundle bundle = new Bundle();
                        bundle.putString("id", videoInfo.getId());
                        gotoActivity(VideoInfoActivity.class, false, bundle);
                    });
                    mHorizonll.addView(inflate);
                }
                // A HorizontalScrollView holds only one direct child, so the inner layout is added
                // back once, after all cards.
                mHorizonScrollView.addView(mHorizonll);
            } else {
                // With no history the strip is hidden, and the inner layout stays detached until a
                // later non-empty list.
                mHorizonScrollView.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Registers this fragment as the click listener on each tappable view. A view not registered
     * here never reaches onClick, even if onClick has a case for its id. The three contributor
     * avatars are always registered, so taps on empty slots arrive in onClick and are ignored
     * there.
     */
    @Override
    protected void initClickListener() {
        super.initClickListener();
        mConHeader.setOnClickListener(this);

        mLlFans.setOnClickListener(this);
        mLlFocus.setOnClickListener(this);
        mLlCollect.setOnClickListener(this);
        mLlGuzi.setOnClickListener(this);
        mLlFans.setOnClickListener(this);
        mContribution.setOnClickListener(this);
        mRvMineBean.setOnClickListener(this);
        mRvMineGrade.setOnClickListener(this);
        mRvMineVip.setOnClickListener(this);
        mRvMineHistory.setOnClickListener(this);
        mRvMineOfflineVideo.setOnClickListener(this);
        mRvMineCollectVideo.setOnClickListener(this);
        mRvMineUpload.setOnClickListener(this);
        mRvMineOfflineVideo.setOnClickListener(this);
        mRvMineHobby.setOnClickListener(this);
        mIvTitleRight.setOnClickListener(this);
        mRlWatchHistory.setOnClickListener(this);
        rv_mine_invitefriend.setOnClickListener(this);
        rv_mine_feedback.setOnClickListener(this);
        rvMineHelpCenter.setOnClickListener(this);


        mRiFirstLogo.setOnClickListener(this);
        mRiSecondLogo.setOnClickListener(this);
        mRiThirdLogo.setOnClickListener(this);
    }

    /**
     * Dispatches on view id. Screens tied to a user get a user_id in a bundle, while the level and
     * help pages open as web pages through JsToJumpUtil.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_right: //设置中心
                gotoActivity(MySetActivity.class);
                break;
            case R.id.ll_fans: //粉丝
                Bundle bundle1 = new Bundle();
                // The id comes from the property written by the last setData call, not from the
                // current User object.
                bundle1.putString("user_id", MyApplication.getInstance().getProperty("user_id"));
                gotoActivity(MyFansActivity.class, false, bundle1);
                break;
            case R.id.ll_focus://评论
                Bundle bundle2 = new Bundle();
                bundle2.putString("user_id", MyApplication.getInstance().getProperty("user_id"));
                gotoActivity(MyCommentActivity.class, false, bundle2);
                break;
            case R.id.ll_collect://收藏
            case R.id.rv_mine_collectvideo: //收藏视频
                gotoActivity(MyCollectVideoActivity.class);
                break;
            case R.id.ll_guzi: //豆收入
                gotoActivity(BeanIncomeHomeActivity.class);
                break;
            case R.id.rv_millet_contribution_list: //贡献榜
                gotoActivity(BeanRankActivity.class);
                break;
            case R.id.ri_first_logo: //第一米贡献者个人信息
                // Holds the id set in setData; it was reset to null if the latest list had no
                // first entry.
                if (!TextUtils.isEmpty(buguIdFirst)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("user_id", buguIdFirst);
                    gotoActivity(AuthorCenterActivity.class, false, bundle);
                }
                break;
            case R.id.ri_second_logo://第二米贡献者个人信息
                if (!TextUtils.isEmpty(buguIdSecond)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("user_id", buguIdSecond);
                    gotoActivity(AuthorCenterActivity.class, false, bundle);
                }
                break;
            case R.id.ri_third_logo://第三米贡献者个人信息
                if (!TextUtils.isEmpty(buguIdThird)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("user_id", buguIdThird);
                    gotoActivity(AuthorCenterActivity.class, false, bundle);
                }
                break;
            case R.id.rv_mine_bean: //我的充值单位
                gotoActivity(MyBeanActivity.class);
                break;
            case R.id.rv_mine_grade: //我的等级
                // The grade page URL carries the user id as a query parameter, built as
                // AppConfig.MY_GRADE + "?uid=" + id.
                JsToJumpUtil.JsTo(AppConfig.MY_GRADE + "?uid=" + MyApplication.getInstance().getUserId_2(),
                        getActivity(), "", false);
                break;
            case R.id.rv_mine_vip://VIP
                gotoActivity(VipCenterActivity.class);
                break;
            case R.id.rl_watch_history: //观看记录
                gotoActivity(WatchHistoryActivity.class);
                break;
            case R.id.rv_mine_offlinevideo://离线视频
                gotoActivity(MyDownloadVideoActivity.class);
                break;
            case R.id.rv_mine_upload://上传视频
                gotoActivity(MyUpLoadVideoActivity.class);
                break;
            case R.id.rv_mine_hobby: //兴趣点
                gotoActivity(InterestPointActivity.class);
                break;
            case R.id.rv_mine_invitefriend: //邀请好友
                gotoActivity(InviteFriendActivity.class);
                break;
            case R.id.rv_mine_helpcenter: //帮助中心
                JsToJumpUtil.JsTo(AppConfig.HELP, getActivity(), "", false);
                break;
            case R.id.rv_mine_feedback:
                gotoActivity(FeedBackActivity.class);
                break;
            case R.id.cons_header: { //个人信息
                Intent intent = new Intent(mthis, PersonalInfoActivity.class);
                // The header avatar is shared with the next screen under the transition name
                // transition_userhead. The target layout must use that same name for the
                // shared-element animation to match.
                ActivityOptionsCompat optionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(),
                        mCircleImageView, "transition_userhead");
                ActivityCompat.startActivity((Activity) getContext(), intent, optionsCompat.toBundle());
                break;
            }
        }
    }

    /**
     * Updates single parts of the screen from properties that other screens have already saved,
     * without a request. Only refresh_UI reloads the whole profile from the server, and flags with
     * no case are ignored.
     */
    @Subscribe
    public void onEvent(UpdatePersonalInfoEvent event1) {
        String flag = event1.getFlag();
        switch (flag) {
            case "nickname":
                // Reads the property, not the event, so whoever posts the event must store the new
                // nickname first. The gender case below works the same way.
                String niackname = MyApplication.getInstance().getProperty("nickname");
                mUsernameTv.setText(niackname);
                break;
            case "gender":
                String gender = MyApplication.getInstance().getProperty("gender");
                if ("1".equals(gender)) {
                    mGenderTv.setText("♂ 男");
                } else if ("2".equals(gender)) {
                    mGenderTv.setText("♀ 女");
                } else {
                    mGenderTv.setText("保密");
                }
                break;
            case "down_num":
                // Recounts rows in the download database, the same way setData does.
                mTvOfflineVideoNum.setText(DbDownUtil.getInstance().queryDownAll().size() + "个缓存视频");
                break;
            case "collection_num":
                // Both collection labels are redrawn from the property that setData or another
                // screen stored.
                mCollectVideoNum.setText(MyApplication.getInstance().getProperty("collection_num") + "个收藏视频");
                mTvCollect.setText("" + MyApplication.getInstance().getProperty("collection_num"));
                break;
            case "buyvip":
                // Same three-state mapping as in setData, read from the stored vip_status
                // property.
                String vip_status = MyApplication.getInstance().getProperty("vip_status");
                if (TextUtils.equals(vip_status, "0")) {
                    mVipIv.setVisibility(View.GONE);
                    mTvVipNum.setText("未开通");
                } else if (TextUtils.equals(vip_status, "1")) {
                    mVipIv.setVisibility(View.VISIBLE);
                    mTvVipNum.setText("已开通");
                } else {
                    mVipIv.setVisibility(View.GONE);
                    mTvVipNum.setText("已过期");
                }
                break;
            case "refresh_UI": //刷新界面
                // A full reload goes through the same request and setData path as onResume.
                getUserInfo();
                break;
        }
    }

    @Override
    public void onResume() {
        // Runs each time the page returns to the foreground.
        super.onResume();

        // An empty user name means nobody is signed in, so the main activity switches to its first
        // tab instead of showing this page.
        if (TextUtils.isEmpty(MyApplication.getInstance().getUserName())) {
            ((MainActivity) getActivity()).setTab(0);
        } else {
            // The stored reply is parsed for its data field and drawn at once, so the page fills
            // before the network answers.
            String userinfo = MyApplication.getInstance().getProperty("chache_userinfo");
            //缓存信息展示
            try {
                if (!TextUtils.isEmpty(userinfo)) {
                    JSONObject jsonObject = new JSONObject(userinfo);
                    user = GsonUtils.getInsatance().jsonTobean(jsonObject.getString("data"), User.class);
                    setData(user);
                }
            } catch (JSONException e) {
                // A malformed cache is only logged; the fresh request below still runs.
                e.printStackTrace();
            }

            // Always requests fresh data after the cached draw; setData runs again when the reply
            // arrives and overwrites the cached values.
            getUserInfo();
        }


    }
}
