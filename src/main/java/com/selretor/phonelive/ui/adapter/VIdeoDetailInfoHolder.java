/*
 * Binds one VideoInfo into the header row of a video detail list: title, description, counters,
 * the author's avatar and badges, and the like, collect and follow states. refreshData fills the
 * views and installs the click handlers. The like, collect and follow taps each call an endpoint
 * through the Api built in the constructor. On a success reply, each updates both the views and
 * the bound VideoInfo, so later reads see the new state. Share and collect first check for a
 * logged-in user id and open LoginActivity without one, and like and collect results are also
 * posted on EventBus.
 */
package com.selretor.phonelive.ui.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.selretor.phonelive.R;
import com.selretor.phonelive.api.Api;
import com.selretor.phonelive.api.ApiFactory;
import com.selretor.phonelive.application.MyApplication;
import com.selretor.phonelive.entity.response.ChangeState;
import com.selretor.phonelive.entity.response.GoodLikeResponse;
import com.selretor.phonelive.entity.response.MessageEvent;
import com.selretor.phonelive.entity.response.VideoInfo;
import com.selretor.phonelive.event.UpdateZanNumsEvent;
import com.selretor.phonelive.ui.activity.AuthorCenterActivity;
import com.selretor.phonelive.ui.activity.LoginActivity;
import com.selretor.phonelive.utils.DimensUtil;
import com.selretor.phonelive.utils.GlideUtil;
import com.selretor.phonelive.utils.GsonUtils;
import com.selretor.phonelive.utils.LiveUtils;
import com.selretor.phonelive.utils.SchedulersCompat;
import com.selretor.phonelive.utils.Toasty;
import com.selretor.phonelive.view.MoreViewDialog;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;

/**
 * The request methods read the videoInfo field, which every refreshData sets, while the listeners
 * created in refreshData capture that call's parameter; both point at the same object until the
 * next bind.
 */
public class VIdeoDetailInfoHolder extends BaseHolder<VideoInfo> {
    private float width = 0;
    private float height = 0;
    /**
     * Set on every refreshData, null included; the request methods dereference it unchecked, but
     * they are reached only from listeners installed after refreshData's null check.
     */
    private VideoInfo videoInfo;
    /**
     * Built once per holder from the parent's context and shared by support, submitcollect and
     * submitfollow.
     */
    protected Api api;

    //标题
    private TextView tvVideotitle;
    //内容
    private TextView tvContent;
    //浏览次数
    private TextView tvBeseeNum;
    //点赞
    private TextView tvCommendNum;
    //收藏
    private TextView tvLikeNum;
    //分享
    private TextView tvShareNum;
    //头像
    private ImageView ivHeadview;
    private ImageView iv_more;
    MoreViewDialog moreViewDialog;
    /**
     * The position given to the constructor, not the one passed to refreshData; support sends this
     * value in UpdateZanNumsEvent.
     */
    private int pos;
    //昵称
    private TextView tvNickname;
    //关注
    private Button btnAttention;
    private ImageView verify_iv;//认证
    private ImageView iv_sex;//性别
    private ImageView iv_level;//等级
    private ImageView vip_iv;//是否是vip
    private ImageView creation_iv;//是否是原创

    /**
     * res, parent and VIEW go to BaseHolder; the view lookups below use itemView, so they must
     * follow the super call.
     */
    public VIdeoDetailInfoHolder(int res, ViewGroup parent, int VIEW, int position) {

        super(res, parent, VIEW);

        api = ApiFactory.getApi(parent.getContext()).getApiServiceV2();


        tvVideotitle = itemView.findViewById(R.id.tv_videotitle);

        tvContent = itemView.findViewById(R.id.tv_content);

        tvBeseeNum = itemView.findViewById(R.id.tv_besee_num);

        tvCommendNum = itemView.findViewById(R.id.tv_commend_num);

        tvLikeNum = itemView.findViewById(R.id.tv_like_num);

        tvShareNum = itemView.findViewById(R.id.tv_share_num);

        ivHeadview = itemView.findViewById(R.id.iv_headview);
        iv_more = itemView.findViewById(R.id.iv_more);
        tvNickname = itemView.findViewById(R.id.tv_nickname);
        btnAttention = itemView.findViewById(R.id.btn_attention);

        verify_iv = itemView.findViewById(R.id.verify_iv);//认证
        iv_sex = itemView.findViewById(R.id.iv_sex);//性别
        iv_level = itemView.findViewById(R.id.iv_level);//等级
        vip_iv = itemView.findViewById(R.id.vip_iv);//是否是vip
        creation_iv = itemView.findViewById(R.id.creation_iv);//是否是原创


        pos = position;

        width = DimensUtil.getInsatance().getwidthPixels(itemView.getContext());

        // Height is the screen width scaled by a fixed factor; a 1080-pixel-wide screen gives
        // about 607.7.
        height = 0.56266665F * width;

    }


    @Override
    public void refreshData(final VideoInfo videoInfo, int position) {
        super.refreshData(videoInfo, position);

        // The field is assigned before the null check, so a null bind clears it and leaves the
        // previous bind's views and listeners in place.
        this.videoInfo = videoInfo;

        if (videoInfo == null)
            return;

        tvVideotitle.setText(videoInfo.getTitle());
        // A null or empty description hides the content view entirely instead of showing a blank
        // line.
        if (TextUtils.isEmpty(videoInfo.getDescribe())) {
            tvContent.setVisibility(View.GONE);
        } else {
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setText(videoInfo.getDescribe());
        }
        tvBeseeNum.setText(videoInfo.getPlay_sum());
        tvCommendNum.setText(videoInfo.getZan_sum());
        tvLikeNum.setText(videoInfo.getCollection_sum());
        tvShareNum.setText(videoInfo.getShare_sum());
        // The like and collect icons mirror the booleans here; support and submitcollect swap the
        // same drawables after a server reply.
        if (videoInfo.isIs_zan())
            tvCommendNum.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.details_fabulous_click, 0, 0, 0);
        else
            tvCommendNum.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.details_fabulous, 0, 0, 0);

        if (videoInfo.isIs_collect())
            tvLikeNum.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.details_collection_click, 0, 0, 0);
        else
            tvLikeNum.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.details_collection, 0, 0, 0);

        // Button text tracks the follow flag; submitfollow flips both together after a success
        // reply.
        if (videoInfo.isIs_follow())
            btnAttention.setText("已关注");
        else
            btnAttention.setText("关注");

        GlideUtil.getInstance().loadUrlImage_circle(itemView.getContext(), videoInfo.getAvatar(), ivHeadview, 0);
        tvNickname.setText(videoInfo.getNickname());

        String verified = videoInfo.getVerified();
        // Only the exact string "0" hides the verified badge; null or any other value shows it.
        if (TextUtils.equals("0", verified)) {
            verify_iv.setVisibility(View.GONE);
        } else {
            verify_iv.setVisibility(View.VISIBLE);
        }

        String gender = videoInfo.getGender();
        iv_sex.setImageResource(LiveUtils.getSexRes(gender));
        int level = videoInfo.getLevel();
        // The int level is turned into a string because getLevelRes takes a string.
        iv_level.setImageResource(LiveUtils.getLevelRes("" + level));

        // The VIP badge is hidden for status 0 and 2 and shown for every other value, 1 among
        // them.
        if (videoInfo.getVip_status() == 0 || videoInfo.getVip_status() == 2) {
            vip_iv.setVisibility(View.GONE);
        } else {
            vip_iv.setVisibility(View.VISIBLE);
        }
        String is_creation = videoInfo.getIs_creation();
        // The original-work badge shows only for the string "1"; null or anything else hides it.
        if (TextUtils.equals("1", is_creation)) {
            creation_iv.setVisibility(View.VISIBLE);
        } else {
            creation_iv.setVisibility(View.GONE);
        }

        // setOnClickListener replaces any earlier listener, so rebinding does not stack handlers.
        btnAttention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitfollow();
            }
        });

        iv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh MoreViewDialog is built on each tap and anchored at bottom center using
                // tvBeseeNum; the field keeps only the latest one.
                moreViewDialog = new MoreViewDialog(itemView.getContext(), 2, null, videoInfo, -1, "more");
                moreViewDialog.showAtLocation(tvBeseeNum, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        });

        tvShareNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A non-empty user id counts as logged in; the share itself is posted as a
                // "video.share" MessageEvent carrying the VideoInfo for a subscriber to act on.
                if (!TextUtils.isEmpty(MyApplication.getInstance().getUserId_2())) {
                    EventBus.getDefault().post(new MessageEvent("video.share", videoInfo));
                } else {
                    Intent intent = new Intent(itemView.getContext(), LoginActivity.class);
                    itemView.getContext().startActivity(intent);
                }

            }
        });
        // Opens the author's page with the video's user_id in the extras; no login is required for
        // this.
        ivHeadview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(itemView.getContext(), AuthorCenterActivity.class);

                Bundle bundle = new Bundle();
                bundle.putString("user_id", videoInfo.getUser_id());
                intent.putExtras(bundle);
                itemView.getContext().startActivity(intent);
            }
        });
        // Unlike share and collect, the like tap makes no login check before sending the request.
        tvCommendNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                support();
            }
        });
        tvLikeNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(MyApplication.getInstance().getUserId_2())) {
                    submitcollect();
                } else {
                    Intent intent = new Intent(itemView.getContext(), LoginActivity.class);
                    itemView.getContext().startActivity(intent);
                }
            }
        });
    }

    /**
     * Toggles the like on the video with the common parameters plus the video id, then takes the
     * server's status and total as the new state. For example, status 1 with total "12" sets
     * is_zan true, shows the clicked icon, posts UpdateZanNumsEvent(true, "12", pos) and labels
     * the counter 12.
     */
    private void support() {
        Map<String, Object> map = new HashMap<>();
        map.putAll(ApiFactory.getCommonParameters(itemView.getContext()));
        map.put("id", videoInfo.getId());

        // The request is composed with the project's IO schedulers, and results are observed on
        // the Android main thread so the views can be touched in the callback.
        api.support(map)
                .compose(SchedulersCompat.getInsatance().applyIoSchedulers())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o1 -> {
                    String toJson = GsonUtils.getInsatance().beanToJson(o1);
                    // Success is judged on the response re-serialized to JSON; a non-success reply
                    // changes nothing and shows no message.
                    if (GsonUtils.getInsatance().checkIsObjSuccess(toJson)) {
                        String total = ((GoodLikeResponse) o1.getData()).getTotal();
                        if (((GoodLikeResponse) o1.getData()).getStatus() == 1) {
                            videoInfo.setIs_zan(true);
                            tvCommendNum.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.details_fabulous_click, 0, 0, 0);
                        } else {
                            videoInfo.setIs_zan(false);
                            tvCommendNum.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.details_fabulous, 0, 0, 0);
                        }
                        // Posted after is_zan is updated, so the event carries the new state
                        // together with the server total.
                        EventBus.getDefault().post(new UpdateZanNumsEvent(videoInfo.isIs_zan(), total, pos));

                        tvCommendNum.setText(total);
                        videoInfo.setZan_sum(total);
                    }
                },
                        throwable -> {
                            throwable.printStackTrace();
                            // Any exception from showing the toast is swallowed, so the error
                            // callback itself never throws.
                            try {
                                Toasty.info(itemView.getContext(), "提交失败").show();
                            } catch (Exception ex) {

                            }
                        });
    }

    /**
     * Toggles the favorite on the video, sent as target_id; status 1 in the reply means now
     * collected.
     */
    private void submitcollect() {
        Map<String, Object> map = new HashMap<>();
        map.putAll(ApiFactory.getCommonParameters(itemView.getContext()));
        map.put("target_id", videoInfo.getId());
        api.submitcollect(map)
                .compose(SchedulersCompat.getInsatance().applyIoSchedulers())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o1 -> {
                    String toJson = GsonUtils.getInsatance().beanToJson(o1);
                    Log.e("submitcollect==", toJson);
                    if (GsonUtils.getInsatance().checkIsObjSuccess(toJson)) {

                        if (((ChangeState) o1.getData()).getStatus() == 1) {
                            // The app-wide collection_num property moves by one in the direction
                            // of the new status, for example "5" to "6"; it is parsed with
                            // Integer.parseInt, so it must hold a numeric string.
                            MyApplication.getInstance().setProperty("collection_num", "" + (Integer.parseInt(MyApplication.getInstance().getProperty("collection_num")) + 1));

                            videoInfo.setIs_collect(true);
                            // The server total replaces both the stored collection count and the
                            // counter label.
                            videoInfo.setCollection_sum("" + ((ChangeState) o1.getData()).getTotal());
                            tvLikeNum.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.details_collection_click, 0, 0, 0);
                            tvLikeNum.setText(((ChangeState) o1.getData()).getTotal());
                        } else {
                            MyApplication.getInstance().setProperty("collection_num", "" + (Integer.parseInt(MyApplication.getInstance().getProperty("collection_num")) - 1));

                            videoInfo.setIs_collect(false);
                            videoInfo.setCollection_sum(((ChangeState) o1.getData()).getTotal());
                            tvLikeNum.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.details_collection, 0, 0, 0);
                            tvLikeNum.setText(((ChangeState) o1.getData()).getTotal());
                        }
                        // A "collection" MessageEvent with the updated VideoInfo is posted for
                        // either outcome.
                        EventBus.getDefault().post(new MessageEvent("collection", videoInfo));

                    }
                },
                        throwable -> {
                            throwable.printStackTrace();
                            try {
                                Toasty.info(itemView.getContext(), "提交失败").show();
                                Log.e("throwable==", throwable.getMessage());
                            } catch (Exception ex) {

                            }
                        });
    }

    /**
     * 关注
     */
    private void submitfollow() {
        // user_id is put before the common parameters, so a user_id key among them would replace
        // it.
        Map<String, Object> map = new HashMap<>();

        map.put("user_id", videoInfo.getUser_id());
        map.putAll(ApiFactory.getCommonParameters(itemView.getContext()));
        api.masterFollow(map)
                .compose(SchedulersCompat.getInsatance().applyIoSchedulers())
                .subscribe(o1 -> {
                    String toJson = GsonUtils.getInsatance().beanToJson(o1);
                    Log.e("submitfollow==", toJson);
                    if (GsonUtils.getInsatance().checkIsObjSuccess(toJson)) {

                        // The reply body is not read: a success reply just flips the local follow
                        // flag and the button text.
                        if (videoInfo.isIs_follow()) {
                            videoInfo.setIs_follow(false);
                            btnAttention.setText("关注");
                        } else {
                            videoInfo.setIs_follow(true);
                            btnAttention.setText("已关注");
                        }
                    }
                },
                        throwable -> {
                            throwable.printStackTrace();
                            try {
                                // The message is chosen from the flag as it stands unchanged:
                                // following gives the unfollow-failed text, otherwise the
                                // follow-failed text.
                                if (videoInfo.isIs_follow()) {
                                    Toasty.info(itemView.getContext(), "取消关注失败").show();
                                } else {
                                    Toasty.info(itemView.getContext(), "关注失败").show();
                                }
                                Log.e("throwable==", throwable.getMessage());
                            } catch (Exception ex) {

                            }
                        });
    }
}
