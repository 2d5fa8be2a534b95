/*
 * Renders one video row in a multi-type RecyclerView list: onCreateViewHolder inflates the row and
 * ButterKnife fills the ViewHolder's fields, then onBindViewHolder sets up the embedded player,
 * cover images, title, counters and free-preview text from a VideoInfo and wires the row's click
 * handlers. Paid videos (type "1") show a pay-to-watch overlay once the stored watched time passes
 * the free preview, unless the item is the viewer's own, already paid, or the app property
 * vip_status is "1". The like button posts to api.support and updates both the item and the views
 * from the response. Click handlers read holder.getAdapterPosition() when they fire, and playback
 * completion is reported through an optional VideoPlayListener.
 */
package com.selretor.phonelive.ui.adapter.binder.choicebinder;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jzvd.JZVideoPlayer;

import com.selretor.phonelive.R;
import com.selretor.phonelive.api.Api;
import com.selretor.phonelive.api.ApiFactory;
import com.selretor.phonelive.application.MyApplication;
import com.selretor.phonelive.entity.response.GoodLikeResponse;
import com.selretor.phonelive.entity.response.VideoInfo;
import com.selretor.phonelive.ui.activity.AuthorCenterActivity;
import com.selretor.phonelive.ui.activity.VideoInfoActivity;
import com.selretor.phonelive.ui.activity.VipCenterActivity;
import com.selretor.phonelive.utils.GlideUtil;
import com.selretor.phonelive.utils.GsonUtils;
import com.selretor.phonelive.utils.PaydoudouWarnUtil;
import com.selretor.phonelive.utils.SchedulersCompat;
import com.selretor.phonelive.utils.Toasty;
import com.selretor.phonelive.videoplayer.MyJZVideoPlayerStandard;
import com.selretor.phonelive.view.MoreViewDialog;
import com.selretor.phonelive.widget.CenterAlignImageSpan;

import java.util.HashMap;
import java.util.Map;

import me.drakeet.multitype.ItemViewBinder;

public class ChoiceNewRecommendItemBinder extends ItemViewBinder<VideoInfo, ChoiceNewRecommendItemBinder.ViewHolder> {

    /**
     * Used only by the like button to send the support request.
     */
    private Api api;
    /**
     * Overwritten by every onCreateViewHolder call, so it refers to the most recently created row;
     * onBindViewHolder works on its own parameter, which shadows this field.
     */
    private ViewHolder holder;
    /**
     * Set to the item of the latest bind; the paid-video branch reads and changes it, and during
     * that call it is the same object as item.
     */
    private VideoInfo videoInfo;
    /**
     * Callback that receives the adapter position of the row whose player finished.
     */
    public interface VideoPlayListener{
        void onComplete(int position);
    }
    private VideoPlayListener playListener;

    /**
     * Passed on to the player's initVideoInfo, the pay warning and the more dialog; this class
     * does not interpret its value.
     */
    private int from;

    /**
     * When true, the row's R.id.view element is hidden on every bind.
     */
    private boolean isGone;

    public ChoiceNewRecommendItemBinder(Api api, int from, boolean isGone) {
        this.api = api;
        this.from = from;
        this.isGone = isGone;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Inflated with attachToRoot false because the RecyclerView attaches the row itself.
        View header = inflater.inflate(R.layout.item_choice_newrecommend, parent, false);

        holder = new ViewHolder(header);

        return holder;
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull VideoInfo item) {
        videoInfo = item;

        final Context context = holder.itemView.getContext();
        // Both branches set the visibility explicitly because rows are recycled, and a reused view
        // keeps the state of its previous item.
        if (isGone){
            holder.view.setVisibility(View.GONE);
        }else {
            holder.view.setVisibility(View.VISIBLE);
        }
        // Overlay and title are reset before the paid-video check below, so a recycled row never
        // keeps an overlay that was shown for another video.
        holder.llViewpaytowatch.setVisibility(View.GONE);
        holder.mTvTitle.setVisibility(View.VISIBLE);
        // Sets the URL in the normal (non-fullscreen) window mode with an empty title.
        holder.videoplayer.setUp(item.getVideo_url(), JZVideoPlayer.SCREEN_WINDOW_NORMAL, "");

        // The same cover URL feeds a blurred backdrop and the sharp thumbnail.
        GlideUtil.getInstance().gaussianBlur(context, item.getCover_url(), holder.thumb_bg);
        GlideUtil.getInstance().loadUrlImage_videobg(context, item.getCover_url(), holder.thumbImageView, 0);
        // These static JZVideoPlayer settings apply to every player and are written again on each
        // bind.
        JZVideoPlayer.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        JZVideoPlayer.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

        // Preview text splits free_duration seconds into minutes and seconds: 125 gives 2 min 5 s,
        // 120 gives 2 min with no seconds part, and 45 (not above 59) is shown as 45 s.
        if (videoInfo.getType().equals("1")){
            holder.tvPay.setText(videoInfo.getFilm_price()+"咕谷豆购买");
            if (videoInfo.getFree_duration()>59){
                int freetime_min= videoInfo.getFree_duration()/60;
                if (videoInfo.getFree_duration()%60>0){
                    int freetime_sec= videoInfo.getFree_duration()%60;
                    holder.tvTuration.setText("可试看"+freetime_min+"分"+freetime_sec+"秒，开通VIP会员免费看");
                }else {
                    holder.tvTuration.setText("可试看"+freetime_min+"分，开通VIP会员免费看");
                }
            }else {
                holder.tvTuration.setText("可试看"+videoInfo.getFree_duration()+"秒，开通VIP会员免费看");
            }
        }

        String vipstatue= MyApplication.getInstance().getProperty("vip_status");
        // watched_time is compared with free_duration times 1000, so a 30-second preview is used
        // up once watched_time reaches 30000; the check applies only to paid videos not owned by
        // the viewer.
        if (item.getWatched_time() >= item.getFree_duration() * 1000 && item.getType().equals("1") && !item.isIs_self()) {
            // If the video is unpaid and the viewer is not VIP, the overlay is shown and the title
            // hidden; otherwise the item is marked paid and playback starts.
            if (item.getType().equals("1") && !item.isIs_pay() && !vipstatue.equals("1")){
                holder.llViewpaytowatch.setVisibility(View.VISIBLE);
                holder.mTvTitle.setVisibility(View.GONE);
            }else {

                holder.llViewpaytowatch.setVisibility(View.GONE);
                holder.mTvTitle.setVisibility(View.VISIBLE);
                videoInfo.setIs_pay(true);
                holder.videoplayer.startVideo();
            }

        }

        // Items flagged for autoplay start playing whatever the paid-video checks above decided.
        if (item.isAutoPlay()) {
            holder.videoplayer.startVideo();
        }
        // Hands the player the item, the row's current adapter position and from.
        holder.videoplayer.initVideoInfo(item, holder.getAdapterPosition(), from);
        String type =item.getType() ;
        // Free videos (type "0") show the plain title; any other type gets a fee icon in front of
        // it.
        if (TextUtils.equals("0",type)){
            holder.mTvTitle.setText(item.getTitle());
        }else {
            // The two leading characters are a placeholder that the image span covers, followed by
            // two spaces and then the title.
            String FeeTipStr="占位  "+item.getTitle();
            Spannable contents = new SpannableStringBuilder(FeeTipStr);

            CenterAlignImageSpan imageSpan = new CenterAlignImageSpan(
                    context, R.mipmap.ic_video_fee,
                    DynamicDrawableSpan.ALIGN_BASELINE
            );
            // The span range 0 to 2 covers exactly the two placeholder characters;
            // INCLUSIVE_EXCLUSIVE extends it only to text inserted at the start.
            contents.setSpan(imageSpan, 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.mTvTitle.setText(contents);
        }
        holder.mPlayNum.setText(item.getPlay_sum() + "次播放");
        // The play count is hidden while the item is flagged as playing.
        if (item.isIsplaying()) {
            holder.mPlayNum.setVisibility(View.GONE);
        } else {
            holder.mPlayNum.setVisibility(View.VISIBLE);
        }
        GlideUtil.getInstance().loadUrlImage_circle(context, item.getAvatar(), holder.mAvatar, 0);
        holder.mUsername.setText(item.getNickname());
        boolean is_zan = item.isIs_zan();
        if (is_zan) {
            holder.mZanIv.setImageResource(R.mipmap.zan_focus);
        } else {
            holder.mZanIv.setImageResource(R.mipmap.zan_unfocus);
        }
        // zan_sum holds a String (the like response writes total into it), so it is shown exactly
        // as received.
        holder.mZanNum.setText(item.getZan_sum());
        holder.mCommentNum.setText(item.getComment_sum());
        holder.mShareNum.setText(item.getShare_sum());

        // Like toggle: sends the common parameters plus the item id, and the server decides the
        // new state.
        holder.mZanIv.setOnClickListener(v -> {
            Map<String, Object> map = new HashMap<>();
            map.putAll(ApiFactory.getCommonParameters(context));
            map.put("id", item.getId());

            api.support(map)
                    .compose(SchedulersCompat.getInsatance().applyIoSchedulers())
                    .subscribe(o -> {
                        // The response is turned back into JSON so checkIsObjSuccess can judge
                        // success; on failure nothing changes and no message is shown.
                        String toJson = GsonUtils.getInsatance().beanToJson(o);
                        boolean strJson = GsonUtils.getInsatance().checkIsObjSuccess(toJson);
                        if (strJson) {
                            GoodLikeResponse goodLikeResponse = o.getData();
                            int status = goodLikeResponse.getStatus();
                            String total = goodLikeResponse.getTotal();
                            item.setZan_sum(total);
                            // Status 0 means unliked and any other status is treated as liked; in
                            // both cases total replaces the displayed count and the stored
                            // zan_sum.
                            if (status == 0) {
                                item.setIs_zan(false);
                                holder.mZanNum.setText(total);
                                holder.mZanIv.setImageResource(R.mipmap.zan_unfocus);
                            } else {
                                holder.mZanNum.setText(total);
                                holder.mZanIv.setImageResource(R.mipmap.zan_focus);
                                item.setIs_zan(true);
                            }
                        }
                    }, throwable -> {
                        // Request errors only print the stack trace and show a toast; the item and
                        // the views keep their previous like state.
                        throwable.printStackTrace();
                        Toasty.info(context, "点赞失败，请稍后再试！").show();
                    });
        });

        holder.tvOpenvip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, VipCenterActivity.class);
                context.startActivity(intent);
            }
        });

        holder.tvPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the button is clicked, so it reflects any moves since
                // binding.
                PaydoudouWarnUtil.getInsatance().showPayWarnUtil(context, item, 0, from,holder.getAdapterPosition());
            }
        });
        holder.llRestart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Replay hides the overlay, restores the title, sets the player state and restarts
                // playback.
                holder.llViewpaytowatch.setVisibility(View.GONE);
                holder.mTvTitle.setVisibility(View.VISIBLE);
                holder.videoplayer.setState(6);
                holder.videoplayer.reStart();
            }
        });
        holder.mAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AuthorCenterActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("user_id", item.getUser_id());
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });

        // Share and more open the same dialog anchored on mIvMore; share passes 3 where more
        // passes from, and the last argument selects the dialog's mode.
        holder.mShareIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 显示操作详情面板
                moreViewDialog = new MoreViewDialog(context, 3,
                        null, item, holder.getAdapterPosition(),"share");
                moreViewDialog.showAtLocation(holder.mIvMore, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        });
        holder.mIvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moreViewDialog = new MoreViewDialog(context, from,
                        null, item, holder.getAdapterPosition(),"more");
                moreViewDialog.showAtLocation(holder.mIvMore, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        });
        holder.mCon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the row opens the detail screen with the video id and the current
                // adapter position.
                Intent intent=new Intent(context, VideoInfoActivity.class);
                Bundle bundle =new Bundle();
                bundle.putString("id",item.getId());
                bundle.putInt("position",holder.getAdapterPosition());
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
        // Completion is forwarded only when a listener is set, and the position is read at the
        // moment playback completes.
        holder.videoplayer.setCompleteListener(new MyJZVideoPlayerStandard.onPlayCompleteListener() {
            @Override
            public void onComplete() {
                if (playListener!=null){
                    playListener.onComplete(holder.getAdapterPosition());
                }
            }
        });
    }

    /**
     * Holds the latest share or more dialog; each click replaces it with a new instance.
     */
    MoreViewDialog moreViewDialog;

    /**
     * Only defers to the base class; no player cleanup happens here.
     */
    @Override
    protected void onViewDetachedFromWindow(@NonNull ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }

    /**
     * Its fields are assigned by ButterKnife through
     * ChoiceNewRecommendItemBinder$ViewHolder_ViewBinding.
     */
    class ViewHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.constraintlayout)
        ConstraintLayout mCon;
        @BindView(R.id.play_num)
        TextView mPlayNum;
        @BindView(R.id.view)
        View view;
        @BindView(R.id.avatar)
        ImageView mAvatar;
        @BindView(R.id.username)
        TextView mUsername;
        @BindView(R.id.zan_iv)
        ImageView mZanIv;
        @BindView(R.id.zan_num)
        TextView mZanNum;
        @BindView(R.id.comment_iv)
        ImageView mCommentIv;
        @BindView(R.id.comment_num)
        TextView mCommentNum;
        @BindView(R.id.share_iv)
        ImageView mShareIv;
        @BindView(R.id.share_num)
        TextView mShareNum;
        @BindView(R.id.iv_more)
        ImageView mIvMore;
        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.tv_turation)
        TextView tvTuration;
        @BindView(R.id.tv_pay)
        TextView tvPay;
        @BindView(R.id.tv_openvip)
        TextView tvOpenvip;
        @BindView(R.id.ll_restart)
        LinearLayout llRestart;
        @BindView(R.id.ll_viewpaytowatch)
        LinearLayout llViewpaytowatch;

        @BindView(R.id.nvp_videoDetail)
        MyJZVideoPlayerStandard videoplayer;
        @BindView(R.id.thumb_bg)
        ImageView thumb_bg;
        @BindView(R.id.thumb)
        ImageView thumbImageView;

        /**
         * Binding in the constructor means every field is set before onBindViewHolder runs.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Completion events that arrive while no listener is set are dropped.
     */
    public void setPlayListener(VideoPlayListener playListener) {
        this.playListener = playListener;
    }
}
