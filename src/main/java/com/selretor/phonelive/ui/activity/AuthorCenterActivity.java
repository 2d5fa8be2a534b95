/*
 * Shows another user's profile screen: the user id comes from the "user_id" intent extra,
 * getAuthorInfo fetches the profile, and setData fills the header and seeds the video list from
 * the profile's film list. Later pages come from getVodeoList, which uses the number of videos
 * already held as the offset. The follow button, the more-options dialog and the report dialog all
 * work on the same loaded profile. EventBus subscribers refetch the profile or update the
 * blacklist flag. authorInfo, listvideos, is_black and reportLists are the state these methods
 * share, and most of them are filled by asynchronous callbacks that run after initView and
 * initListener.
 */
package com.selretor.phonelive.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.animation.ScaleInAnimation;
import com.selretor.phonelive.R;
import com.selretor.phonelive.api.ApiFactory;
import com.selretor.phonelive.application.MyApplication;
import com.selretor.phonelive.base.BaseActivity;
import com.selretor.phonelive.entity.response.AuthorInfo;
import com.selretor.phonelive.entity.response.BaseResponse;
import com.selretor.phonelive.entity.response.MasterClickItemResponse;
import com.selretor.phonelive.entity.response.ReportList;
import com.selretor.phonelive.entity.response.VideoInfo;
import com.selretor.phonelive.event.AuthorChangeUIEvent;
import com.selretor.phonelive.event.BaseEvent;
import com.selretor.phonelive.event.IEventBus;
import com.selretor.phonelive.event.PopReportViewEvent;
import com.selretor.phonelive.event.RefreshMyCommentListEvent;
import com.selretor.phonelive.event.RefreshVideoDetailEvent;
import com.selretor.phonelive.event.UpdateBlackListTxtEvent;
import com.selretor.phonelive.ui.adapter.AuthorVideoAdapter;
import com.selretor.phonelive.utils.GlideUtil;
import com.selretor.phonelive.utils.GsonUtils;
import com.selretor.phonelive.utils.LiveUtils;
import com.selretor.phonelive.utils.MyLinearLayoutManager;
import com.selretor.phonelive.utils.SchedulersCompat;
import com.selretor.phonelive.utils.Toasty;
import com.selretor.phonelive.view.MoreViewDialog;
import com.selretor.phonelive.view.RefreshLayout;
import com.selretor.phonelive.view.ReportViewDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * The two Event methods are EventBus subscribers that run on the main thread. onClick serves the
 * back button, the more button, the follow button, the fans row and the focus row.
 */
public class AuthorCenterActivity extends BaseActivity implements View.OnClickListener, IEventBus {
    /**
     * Set once in initView from the intent extra, then used as the request key for the profile,
     * video paging, follow and report calls. getAuthorInfo closes the screen when it is empty.
     */
    private String user_id;
    @BindView(R.id.circleimg)
    ImageView circleimg;
    @BindView(R.id.iv_status)
    ImageView ivStatus;
    @BindView(R.id.ll_focus)
    LinearLayout llFocus;
    @BindView(R.id.iv_goinfo)
    ImageView ivGoinfo;
    @BindView(R.id.ll_fans)
    LinearLayout llFans;
    @BindView(R.id.ll_follect)
    LinearLayout llFollect;
    @BindView(R.id.tv_fans)
    TextView tvFans;
    @BindView(R.id.tv_focus)
    TextView tvFocus;
    @BindView(R.id.ll_collect)
    LinearLayout llCollect;
    @BindView(R.id.tv_collect)
    TextView tvCollect;
    @BindView(R.id.ll_like)
    LinearLayout llLike;
    @BindView(R.id.tv_like)
    TextView tvLike;
    @BindView(R.id.ll_guzi)
    LinearLayout llGuzi;
    @BindView(R.id.verify_iv)
    ImageView verifyIv;
    @BindView(R.id.srl_commendvideo)
    RecyclerView srlCommendvideo;
    @BindView(R.id.refresh_layout)
    RefreshLayout scrollView;
    @BindView(R.id.tv_gender_mine)
    TextView tvGenderMine;
    @BindView(R.id.tv_bar_right)
    TextView tvBarRight;
    @BindView(R.id.username_tv)
    TextView usernameTv;
    @BindView(R.id.vip_iv)
    ImageView vipIv;
    @BindView(R.id.creation_iv)
    ImageView creation_iv;
    @BindView(R.id.iv_level)
    ImageView ivLevel;
    @BindView(R.id.tv_sign)
    TextView tvSign;
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.tv_baseinfo)
    TextView tvBaseinfo;
    @BindView(R.id.mine_age_tv)
    TextView mineAgeTv;
    @BindView(R.id.mine_city_tv)
    TextView mineCityTv;
    @BindView(R.id.viewcont)
    View viewcont;
    @BindView(R.id.cons_header)
    ConstraintLayout consHeader;
    @BindView(R.id.rl_top)
    RelativeLayout rlTop;
    @BindView(R.id.title_txt)
    TextView titleTxt;
    @BindView(R.id.btn_attention)
    Button btnAttention;
    @BindView(R.id.bugu_number)
    TextView buguNumber;
    @BindView(R.id.bar_layout)
    AppBarLayout barLayout;
    /**
     * Stays null until the first successful getHomeInfo response. setData, setbaseinfo, the fans
     * and focus clicks and submitfollow all read it.
     */
    private AuthorInfo authorInfo;
    MoreViewDialog moreViewDialog;
    ReportViewDialog reportViewDialog;
    private MyLinearLayoutManager layoutManager;
    /**
     * Holds the same rows as the adapter, because its size is sent as the paging offset. setData
     * resets it and getVodeoList appends to it.
     */
    private List<VideoInfo> listvideos = new ArrayList<>();
    private AuthorVideoAdapter authorVideoAdapter;
    /**
     * Report reasons, taken from the cached "reportlist" property or from reportList. The report
     * dialog is shown only when this list is non-empty.
     */
    private List<ReportList> reportLists;
    /**
     * Blacklist flag passed to MoreViewDialog. It starts from the profile and is replaced by
     * UpdateBlackListTxtEvent.
     */
    private String is_black;
    /**
     * Follow state as of the last setData call. submitfollow does not update it.
     */
    private int startFollow;
    private AppBarLayout.OnOffsetChangedListener onOffsetChangedListener;//监听器
    @Override

    protected int getInflaterLayout() {
        return R.layout.activity_authorcenter;
    }

    @Override
    protected void initView() {
        super.initView();
        // Must be read before initData runs, since getAuthorInfo checks it.
        user_id = getIntent().getStringExtra("user_id");

        // This screen hides the collect and guzi header sections and shows like and follect. The
        // live icon stays hidden until setData decides.
        llCollect.setVisibility(View.GONE);
        llGuzi.setVisibility(View.GONE);
        llLike.setVisibility(View.VISIBLE);
        llFollect.setVisibility(View.VISIBLE);
        ivGoinfo.setVisibility(View.GONE);
        ivStatus.setVisibility(View.GONE);
        scrollView.setColorSchemeResources(R.color.colorAccent);
        // Pull-to-refresh is switched off, so this layout only sets colours. New data comes from
        // load-more or from AuthorChangeUIEvent.
        scrollView.setEnabled(false);
        layoutManager = new MyLinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        srlCommendvideo.setLayoutManager(layoutManager);
        authorVideoAdapter = new AuthorVideoAdapter(this, R.layout.item_video_author, listvideos);
        authorVideoAdapter.openLoadAnimation(new ScaleInAnimation(.9f));//加载动画
        // The scale-in animation skips the first three rows, so the first visible items appear
        // without it.
        authorVideoAdapter.setNotDoAnimationCount(3);
        // Load-more is enabled here, but its listener is attached in initListener.
        authorVideoAdapter.setEnableLoadMore(true);
        srlCommendvideo.setAdapter(authorVideoAdapter);
    }

    @Override
    protected void initData() {
        super.initData();
        // The non-cancelable loading dialog is closed by dismissDialog in every path of
        // getAuthorInfo, including its empty-id branch.
        showDialog(getResources().getString(R.string.showmessage), false);
        getAuthorInfo();
        // Report reasons are fetched over the network only when no cached JSON exists. reportList
        // writes that cache, so later visits parse the stored string instead.
        if (TextUtils.isEmpty(MyApplication.getInstance().getProperty("reportlist"))) {
            reportList();
        } else {
            reportLists = GsonUtils.getInsatance().jsonToList(MyApplication.getInstance().getProperty("reportlist"), ReportList.class);
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        llFocus.setOnClickListener(this);
        llFans.setOnClickListener(this);
        tvBack.setOnClickListener(this);
        tvBarRight.setOnClickListener(this);
        btnAttention.setOnClickListener(this);
        onOffsetChangedListener = new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset is 0 when the bar is fully expanded and negative once it
                // collapses at all. So the fixed title shows only at the top, and the nickname
                // shows only when a profile is loaded.
                if (verticalOffset >= 0) {
                    titleTxt.setText("用户中心");
                } else {
                    if (authorInfo != null) {
                        titleTxt.setText(authorInfo.getNickname());
                    }
                }
            }
        };
        barLayout.addOnOffsetChangedListener(onOffsetChangedListener);
        // Each load-more request pulls the next page, keyed by the current size of listvideos.
        authorVideoAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getVodeoList();
            }
        });
    }

    /**
     * Fills every header view from authorInfo and replaces the video list with the profile's first
     * page. getAuthorInfo calls it after each successful fetch, so an AuthorChangeUIEvent refetch
     * also resets paging.
     */
    public void setData() {
        if (authorInfo != null) {
            is_black = authorInfo.getIs_black();
            String avatar = authorInfo.getAvatar();
            // A value of "1" means the user is live. The live icon then takes the title's place
            // and the title is hidden.
            if (authorInfo.getIs_live().equals("1")) {
                ivStatus.setVisibility(View.VISIBLE);
                titleTxt.setVisibility(View.GONE);
                Glide.with(mthis).load(R.mipmap.icon_live_ing).into(ivStatus);
            } else {
                ivStatus.setVisibility(View.GONE);
                titleTxt.setVisibility(View.VISIBLE);
            }
            GlideUtil.getInstance().loadUrlImage_circle(mthis, avatar, circleimg, 0);
            usernameTv.setText(authorInfo.getNickname());
            // The numeric level is turned into text before LiveUtils maps it to a badge drawable.
            ivLevel.setImageResource(LiveUtils.getLevelRes(authorInfo.getLevel() + ""));
            // Only "0" hides the verified badge. Any other value, including null, shows it.
            if (TextUtils.equals(authorInfo.getVerified(), "0")) {
                verifyIv.setVisibility(View.GONE);
            } else {
                verifyIv.setVisibility(View.VISIBLE);
            }

            // An is_follow of 1 shows the followed label. Any other value shows the follow label.
            startFollow = authorInfo.getIs_follow();
            if (startFollow == 1) {
                btnAttention.setText("已关注");
            } else {
                btnAttention.setText("关注");
            }


            String gender = authorInfo.getGender();
            // Gender "1" shows male, "2" shows female, and anything else, including null, shows
            // the private text.
            if ("1".equals(gender)) {
                tvGenderMine.setText("♂ 男");
            } else if ("2".equals(gender)) {
                tvGenderMine.setText("♀ 女");
            } else {
                tvGenderMine.setText("保密");
            }
            // This local value shadows the field and comes from the profile, not the intent. It is
            // used only for the id label.
            String user_id = authorInfo.getUser_id();
            buguNumber.setText("咕谷号：" + user_id);
            String vipStatus = authorInfo.getVip_status();
            // VIP status "0" or "2" hides the VIP icon. Every other value, including null, shows
            // it.
            if (TextUtils.equals("0", vipStatus) || TextUtils.equals("2", vipStatus)) {
                vipIv.setVisibility(View.GONE);
            } else {
                vipIv.setVisibility(View.VISIBLE);
            }
            String is_creation = authorInfo.getIs_creation();
            if (TextUtils.equals("1", is_creation))
                creation_iv.setVisibility(View.VISIBLE);
            else
                creation_iv.setVisibility(View.GONE);
            int age = authorInfo.getAge();
            // An age of 0 is treated as not filled in and shows a placeholder instead of "0岁".
            if (age == 0) {
                mineAgeTv.setText("年龄未填写");
            } else {
                mineAgeTv.setText(age + "岁");
            }

            String cityName = authorInfo.getCity_name();
            if (!TextUtils.isEmpty(cityName)) {
                mineCityTv.setText(cityName);
            } else {
                mineCityTv.setText("城市未填写");
            }
            // The counts are shown as the server's preformatted strings. Appending "" turns a null
            // into the text "null" instead of throwing.
            tvFans.setText(authorInfo.getFans_num_str() + "");
            tvFocus.setText(authorInfo.getFollow_num_str() + "");
            tvLike.setText(authorInfo.getLike_num_str() + "");
            if (TextUtils.isEmpty(authorInfo.getSign())) {
                tvSign.setVisibility(View.GONE);
            } else {
                tvSign.setText(authorInfo.getSign());
                tvSign.setVisibility(View.VISIBLE);
            }
            setbaseinfo();
            // Clearing and refilling keeps listvideos in step with the adapter. For example, a
            // first page of 10 films makes the next getVodeoList request send offset 10.
            listvideos.clear();
            listvideos.addAll(authorInfo.getFilm_list());
            authorVideoAdapter.setNewData(authorInfo.getFilm_list());
        }
    }

    /**
     * Fetches the next page of this user's videos and appends it. An empty page ends load-more. A
     * failed response or an error closes the screen.
     */
    private void getVodeoList() {
        if (!user_id.equals("")) {
            Map<String, Object> map = new HashMap<>();
            map.put("user_id", user_id);
            // The offset is the count already shown, so pages are never requested twice as long as
            // listvideos matches the adapter.
            map.put("offset", listvideos.size());
            map.putAll(ApiFactory.getCommonParameters(mthis));
            Subscription subscription = api.getFilmList(map)
                    .compose(SchedulersCompat.getInsatance().<BaseResponse<List<VideoInfo>>>applyIoSchedulers()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<BaseResponse<List<VideoInfo>>>() {
                        @Override
                        public void call(BaseResponse<List<VideoInfo>> response) {
                            dismissDialog();
                            String s = GsonUtils.getInsatance().beanToJson(response);
                            Log.e("getFilmList==", s);
                            if (GsonUtils.getInsatance().checkIsObjSuccess(s)) {
                                // A non-empty page marks this load complete and appends to both
                                // lists. An empty page calls loadMoreEnd, which stops further
                                // load-more requests.
                                if (response.getData().size() > 0) {
                                    authorVideoAdapter.loadMoreComplete();
                                    listvideos.addAll(response.getData());
                                    authorVideoAdapter.addData(response.getData());
                                } else {
                                    authorVideoAdapter.loadMoreEnd();
                                }
                            } else {
                                // Any unsuccessful response closes the whole screen, not just the
                                // paging.
                                finish();
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            throwable.printStackTrace();
                            // The catch makes sure finish still runs if dismissing the dialog or
                            // showing the toast throws.
                            try {
                                dismissDialog();
                                Toasty.info(AuthorCenterActivity.this, "数据获取失败").show();
                                finish();
                            } catch (Exception e) {
                                Log.e("throwerrow catch", e.getMessage());
                                finish();
                            }
                        }
                    });
            addSubscription(subscription);
        } else {
            // This branch is reached when user_id is empty. Load-more is ended before the screen
            // closes.
            if (scrollView != null)
                authorVideoAdapter.loadMoreEnd();
            dismissDialog();
            Toasty.info(AuthorCenterActivity.this, "数据异常").show();
            finish();
        }
    }

    /**
     * Loads the profile for user_id and hands it to setData. Any failure, including success with
     * no data, closes the screen.
     */
    private void getAuthorInfo() {
        if (!TextUtils.isEmpty(user_id)) {
            Map<String, Object> map = new HashMap<>();
            map.put("user_id", user_id);
            map.putAll(ApiFactory.getCommonParameters(mthis));
            Subscription subscription = api.getHomeInfo(map)
                    .compose(SchedulersCompat.getInsatance().<BaseResponse<AuthorInfo>>applyIoSchedulers()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<BaseResponse<AuthorInfo>>() {
                        @Override
                        public void call(BaseResponse<AuthorInfo> response) {
                            dismissDialog();
                            String s = GsonUtils.getInsatance().beanToJson(response);
                            Log.e("getHomeInfo==", s);
                            // Both a success flag and non-null data are needed before setData
                            // runs, because setData dereferences many fields of authorInfo.
                            if (GsonUtils.getInsatance().checkIsObjSuccess(s)) {
                                authorInfo = response.getData();
                                if (authorInfo != null) {
                                    setData();
                                } else
                                    finish();
                            } else {
                                finish();
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            throwable.printStackTrace();
                            try {
                                dismissDialog();
                                Toasty.info(AuthorCenterActivity.this, "数据获取失败").show();
                                Log.e("throwable==", throwable.getMessage());
                                finish();
                            } catch (Exception e) {
                                Log.e("throwerrow catch", e.getMessage());
                                finish();
                            }
                        }
                    });
            addSubscription(subscription);
        } else {
            dismissDialog();
            Toasty.info(AuthorCenterActivity.this, "数据异常").show();
            finish();
        }
    }

    /**
     * Builds the "watched / shared / received" summary line. Each total above 10000 is divided by
     * 10000.0 and given a 万 suffix. For example, 25000 becomes "2.5万" and 12345 becomes "1.2345万".
     * Exactly 10000 stays "10000" because the test is strictly greater.
     */
    public void setbaseinfo() {
        String playnum = authorInfo.getPlay_sum() > 10000 ? authorInfo.getPlay_sum() / 10000.0 + "万" : authorInfo.getPlay_sum() + "";
        String sharesum = authorInfo.getShare_sum() > 10000 ? authorInfo.getShare_sum() / 10000.0 + "万" : authorInfo.getShare_sum() + "";
        String milletsum = authorInfo.getTotal_millet() > 10000 ? authorInfo.getTotal_millet() / 10000.0 + "万" : authorInfo.getTotal_millet() + "";
        // The line is hidden only when all three totals format to "0". A single non-zero total
        // shows the whole sentence.
        if (TextUtils.equals("0", playnum) && TextUtils.equals("0", sharesum) && TextUtils.equals("0", milletsum)) {
            tvBaseinfo.setVisibility(View.GONE);
        } else {
            tvBaseinfo.setVisibility(View.VISIBLE);
            String str01 = "作者的视频被观看了";
            String str02 = str01 + playnum;
            str02 = str02 + "次 被分享";
            String str03 = str02 + sharesum;
            str03 = str03 + "次 收获谷子";

            String str04 = str03 + milletsum;
            str04 = str04 + "个";
            // Each number is coloured by a span that starts at the length of the text before it.
            // For example, str01 is 9 characters, so a playnum of "2.5万" is coloured from 9 to 13.
            // str02 and str03 give the starts of the other two numbers the same way.
            SpannableStringBuilder msg = new SpannableStringBuilder(str04);
            msg.setSpan(new ForegroundColorSpan(Color.parseColor("#0accac")), str01.length(), str01.length() + playnum.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            msg.setSpan(new ForegroundColorSpan(Color.parseColor("#0accac")), str02.length(), str02.length() + sharesum.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            msg.setSpan(new ForegroundColorSpan(Color.parseColor("#0accac")), str03.length(), str03.length() + milletsum.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvBaseinfo.setText(msg);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_bar_right:
                // The value 12 is one of the two from values that Event(PopReportViewEvent)
                // accepts, so a report chosen in this dialog can open the report dialog.
                moreViewDialog = new MoreViewDialog(this, 12, authorInfo, is_black);
                moreViewDialog.showAtLocation(tvBarRight, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.btn_attention:
                submitfollow();
                break;
            case R.id.ll_fans:
                Intent intent = new Intent(this, MyFansActivity.class);
                Bundle bundle1 = new Bundle();
                // The fans and focus screens receive the loaded profile's user id. These clicks
                // need authorInfo to be set first.
                bundle1.putString("user_id", authorInfo.getUser_id());
                intent.putExtras(bundle1);
                startActivity(intent);
                break;
            case R.id.ll_focus:
                Intent intent3 = new Intent(this, MyCommentActivity.class);
                Bundle bundle3 = new Bundle();
                bundle3.putString("user_id", authorInfo.getUser_id());
                intent3.putExtras(bundle3);
                startActivity(intent3);
                break;
            default:
                break;
        }
    }

    /**
     * Opens the report dialog for user_id with type "user", but only when the event's from is 12
     * or 8 and report reasons are loaded. Otherwise the event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(PopReportViewEvent event) {
        if (reportLists != null && reportLists.size() > 0) {
            if (event.from == 12 || event.from == 8) {
                reportViewDialog = new ReportViewDialog(this, user_id, reportLists, "user");
                reportViewDialog.showAtLocation(tvBarRight, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        }
    }

    /**
     * 关注用户
     */
    private void submitfollow() {
        // Sends a follow request for user_id. The response's status, not the current label,
        // decides which label is shown.
        Map<String, Object> map = new HashMap<>();
        map.putAll(ApiFactory.getCommonParameters(mthis));
        map.put("user_id", user_id);
        Subscription subscription = api.masterFollow(map)
                .compose(SchedulersCompat.getInsatance().<BaseResponse<MasterClickItemResponse>>applyIoSchedulers())
                .subscribe(((response) -> {
                    String s = GsonUtils.getInsatance().beanToJson(response);
                    if (GsonUtils.getInsatance().checkIsObjSuccess(s)) {
                        Toasty.info(this, response.getMsg()).show();
                        // These events let other screens refresh their follow-related lists after
                        // the change.
                        EventBus.getDefault().post(new RefreshMyCommentListEvent());
                        EventBus.getDefault().post(new RefreshVideoDetailEvent());
                        MasterClickItemResponse oData = response.getData();
                        // Status 1 means the user is now followed. Any other status is treated as
                        // not followed.
                        if (oData.getStatus() == 1) {//已关注
                            authorInfo.setIs_follow(1);
                            btnAttention.setText("已关注");
                        } else {
                            authorInfo.setIs_follow(0);
                            btnAttention.setText("关注");
                        }
                        // fans_num_str may be formatted text that is not a plain integer. On a
                        // parse failure the stored count is left unchanged and the error is
                        // logged, while the label still shows the server's string.
                        try {
                            authorInfo.setFans_num(Integer.parseInt(oData.getFans_num_str()));
                        } catch (NumberFormatException e) {
                            Log.e("fans_num", "not a plain number: " + oData.getFans_num_str());
                        }
                        tvFans.setText(oData.getFans_num_str());
                    }
                }), throwable -> {
                    throwable.printStackTrace();
                    Toasty.info(this, "提交失败").show();
                    Log.e("throwable==", throwable.getMessage());
                });
        addSubscription(subscription);
    }

    /**
     * An AuthorChangeUIEvent refetches the profile, and setData then also resets the video list.
     * An UpdateBlackListTxtEvent with a non-null string replaces is_black, so the next
     * more-options dialog receives the new value.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(BaseEvent event) {
        if (event instanceof AuthorChangeUIEvent) {
            getAuthorInfo();
        } else if (event instanceof UpdateBlackListTxtEvent) {
            if (((UpdateBlackListTxtEvent) event).getStr() != null) {
                String str = ((UpdateBlackListTxtEvent) event).getStr();
                is_black = str;
            }
        }
    }


    /**
     * Fetches the report reasons, keeps them in reportLists and caches them as JSON under
     * "reportlist", which initData reads on later visits. Failures are only logged, so reportLists
     * stays null and the report dialog does not open.
     */
    public void reportList() {
        Map<String, Object> map = new HashMap<>();
        map.putAll(ApiFactory.getCommonParameters(mthis));
        Subscription subscription = api.reportList(map).compose(SchedulersCompat.getInsatance().applyIoSchedulers())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    String s = GsonUtils.getInsatance().beanToJson(o);
                    Log.e("reportList==", s);
                    if (GsonUtils.getInsatance().checkIsObjSuccess(s)) {
                        reportLists = o.getData();
                        MyApplication.getInstance().setProperty("reportlist", GsonUtils.getInsatance().beanToJson(o.getData()));
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                    // The empty catch keeps any failure from the logging call itself inside this
                    // error handler.
                    try {
                        Log.e("throwable==", throwable.getMessage());
                    } catch (Exception e) {
                    }
                });
        addSubscription(subscription);
    }
}
