/*
 * Binds one VideoComment into a comment row: avatar, name, content, city and time, a like counter,
 * a reply label, and an optional first attached image sized from its width-to-height rate.
 * ButterKnife injects the views in the constructor. A tap on the like counter sends a like toggle
 * and rewrites the count and icon from the reply. A tap on the row or on the reply label opens
 * VideoCommentDetailListActivity with the comment, a tag and the position, while a long press
 * posts a CommentToActivityEvent. The like, row and label taps are each throttled to the first per
 * second.
 */
package com.selretor.phonelive.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selretor.phonelive.R;
import com.selretor.phonelive.api.Api;
import com.selretor.phonelive.api.ApiFactory;
import com.selretor.phonelive.entity.response.ChangeState;
import com.selretor.phonelive.entity.response.VideoComment;
import com.selretor.phonelive.event.CommentToActivityEvent;
import com.selretor.phonelive.ui.activity.ImageDetailsActivity;
import com.selretor.phonelive.ui.activity.VideoCommentDetailListActivity;
import com.selretor.phonelive.utils.GlideUtil;
import com.selretor.phonelive.utils.GsonUtils;
import com.selretor.phonelive.utils.SchedulersCompat;
import com.selretor.phonelive.utils.Toasty;
import com.jakewharton.rxbinding.view.RxView;
import com.mabeijianxi.jianxiexpression.widget.ExpressionTextView;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class VideoCommendHolder extends BaseHolder<VideoComment> {

    @BindView(R.id.civ_user_comment)
    ImageView mAvatar;
    @BindView(R.id.tv_video_comment_username)
    TextView mUsername;
    @BindView(R.id.like_num)
    TextView mLikeNums;
    @BindView(R.id.tv_video_comment_content)
    ExpressionTextView mContent;
    @BindView(R.id.time)
    TextView mTime;
    @BindView(R.id.iv_showimage_view)
    ImageView mIvShowImage;
    @BindView(R.id.city_minute)
    TextView city_minute;

    /**
     * Used to start activities and cast to Activity for the open transition, so it must be an
     * Activity.
     */
    private Context context;
    private int pos;
    protected Api api;
    public VideoCommendHolder(Context context, int res, ViewGroup parent, int VIEW, int pos) {
        super(res, parent, VIEW);
        this.context = context;
        this.pos = pos;

        api = ApiFactory.getApi(parent.getContext()).getApiServiceV2();


        // Screen size is read once per holder and used only to size the attached image.
        screenWidth = parent.getContext().getResources().getDisplayMetrics().widthPixels;
        screen_height = parent.getContext().getResources().getDisplayMetrics().heightPixels;
        // Binding follows the super call so itemView exists; the annotated fields are null before
        // this line.
        ButterKnife.bind(this, itemView);
    }

    int screenWidth = 0;
    int screen_height = 0;

    @Override
    public void refreshData(final VideoComment item, final int position) {
        super.refreshData(item, position);


        GlideUtil.getInstance().loadUrlImage_circle(itemView.getContext(), item.getAvatar(), mAvatar, 0);
        mUsername.setText(item.getNickname());
        // is_like 1 puts the clicked thumb in the end slot of the counter; any other value shows
        // the plain one.
        if (item.getIs_like() == 1) {
            mLikeNums.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.details_fabulous_click, 0);
        } else {
            mLikeNums.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.details_fabulous, 0);
        }
        // A count of exactly "0" shows an empty label instead of a zero.
        if (!TextUtils.equals(item.getLike_count(), "0")) {
            mLikeNums.setText(item.getLike_count());
        } else {
            mLikeNums.setText("");
        }
        mContent.setText(item.getContent());
        String content = "";
        // Three replies give the label "3条回复 >"; a count of "0" gives just "回复".
        if (!TextUtils.equals(item.getReply_count(), "0")) {
            content = item.getReply_count() + "条回复 >";
        } else {
            content = "回复";
        }
        city_minute.setText(item.getCity() + "\t" + item.getCreate_time());
        mTime.setText(" ·  " + content);
        // The first image's rate is truncated to a percent to pick a shape. On a 1080 by 1920
        // screen, rate 1.0 gives a 720-pixel square. Rate 1.5 gives 720 by 480, and rate 0.75
        // gives a 640-pixel height with width 480. A rate such as 0.999 truncates to 99 and takes
        // the tall branch.
        if (item.getImg_list().size() > 0) {
            if (((int) (item.getImg_list().get(0).getRate() * 100)) == 100) {
                mIvShowImage.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth / 3 * 2, screenWidth / 3 * 2));
            } else if (((int) (item.getImg_list().get(0).getRate() * 100)) > 100) {
                int width = screenWidth / 3 * 2;
                int height = (int) (width / item.getImg_list().get(0).getRate());
                mIvShowImage.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
            } else if (((int) (item.getImg_list().get(0).getRate() * 100)) < 100) {
                int height = screen_height / 3;
                int with = (int) (height * item.getImg_list().get(0).getRate());
                mIvShowImage.setLayoutParams(new RelativeLayout.LayoutParams(with, height));
            }
            // The thumbnail is shown in the row; the tap below opens the full image.
            GlideUtil.getInstance().loadUrlImage(itemView.getContext(), item.getImg_list().get(0).getThumb(), mIvShowImage, 0);
            mIvShowImage.setVisibility(View.VISIBLE);
        } else {
            mIvShowImage.setVisibility(View.GONE);
        }

        mIvShowImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(itemView.getContext(), ImageDetailsActivity.class);
                intent.putExtra("sourceImage", "web");
                // The full image address goes under a key read from a string resource, with
                // sourceImage set to "web".
                intent.putExtra(itemView.getContext().getString(R.string.id_image_uri), item.getImg_list().get(0).getImage());
                ActivityCompat.startActivity(itemView.getContext(), intent, null);
            }
        });

        // RxView.clicks sets the view's click listener when subscribed, so each bind replaces the
        // previous bind's handler.
        RxView.clicks(mLikeNums).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                zanComment(item);
            }
        });
        RxView.clicks(itemView).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                Intent intent = new Intent(context, VideoCommentDetailListActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("item", item);
                // Tag "0" marks entry from the row itself; the reply-label handler below sends
                // "1".
                bundle.putString("tag", "0");
                bundle.putInt("position", position);
                intent.putExtras(bundle);
                context.startActivity(intent);
                ((Activity) context).overridePendingTransition(R.anim.activity_open, 0);
            }
        });
        RxView.clicks(mTime).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                Intent intent = new Intent(context, VideoCommentDetailListActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("item", item);
                bundle.putString("tag", "1");
                bundle.putInt("position", position);
                intent.putExtras(bundle);
                context.startActivity(intent);
                ((Activity) context).overridePendingTransition(R.anim.activity_open, 0);
            }
        });

        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                EventBus.getDefault().post(new CommentToActivityEvent(item, position));
                // Returning true consumes the long press, so the row's click handler does not run
                // on release.
                return true;
            }
        });
    }

    /**
     * 评论点赞
     *
     * @param videoComment 被点赞的评论
     */
    private void zanComment(final VideoComment videoComment) {
        // The Api is rebuilt from the stored context on every like request.
        api = ApiFactory.getApi(context).getApiServiceV2();
        Map<String, Object> map = new HashMap<>();
        map.putAll(ApiFactory.getCommonParameters(itemView.getContext()));
        map.put("id", videoComment.getId());
        api.zanComment(map)
                .compose(SchedulersCompat.getInsatance().applyIoSchedulers())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o1 -> {
                    String toJson = GsonUtils.getInsatance().beanToJson(o1);
                    if (GsonUtils.getInsatance().checkIsObjSuccess(toJson)) {
                        // The server total becomes the shown count, with "0" again shown as an
                        // empty label.
                        String likeNums = ((ChangeState) o1.getData()).getTotal();
                        if (!TextUtils.equals(likeNums, "0")) {
                            mLikeNums.setText(likeNums);
                        } else {
                            mLikeNums.setText("");
                        }
                        // The bound comment keeps the new state, so a rebind shows it too.
                        videoComment.setLike_count(likeNums);
                        // The reply status is stored as the comment's is_like value and also picks
                        // the icon, with 1 meaning liked.
                        videoComment.setIs_like(((ChangeState) o1.getData()).getStatus());
                        if (((ChangeState) o1.getData()).getStatus() == 1) {
                            mLikeNums.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.details_fabulous_click, 0);
                        } else {
                            mLikeNums.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.details_fabulous, 0);
                        }
                    }
                },
                        throwable -> {
                            // Any exception from showing the failure toast is swallowed, so the
                            // error callback never throws.
                            throwable.printStackTrace();
                            try {
                                Toasty.info(itemView.getContext(), "点赞失败").show();
                            } catch (Exception ex) {

                            }
                        });
    }


}
