/*
 * Wraps the standard JZ player for one video entry; initVideoInfo supplies the VideoInfo and its
 * list position and must come before startVideo, which uses the info without a null check. Each
 * start marks the video as playing and posts a play event when a position is known. It also
 * reports the play to the server through playFilm and posts a personal-info refresh event. While
 * playing, every progress tick enforces the free preview on type "1" videos by pausing and posting
 * a pay event once the free duration is reached. Completion shows or hides the replay controls by
 * from_way and notifies an optional listener.
 */
package com.selretor.phonelive.videoplayer;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import cn.jzvd.JZMediaManager;
import cn.jzvd.JZUtils;
import cn.jzvd.JZVideoPlayerStandard;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.selretor.phonelive.R;
import com.selretor.phonelive.api.Api;
import com.selretor.phonelive.api.ApiFactory;
import com.selretor.phonelive.application.MyApplication;
import com.selretor.phonelive.entity.response.VideoInfo;
import com.selretor.phonelive.event.PayVideoManagerEvent;
import com.selretor.phonelive.event.UpdatePersonalInfoEvent;
import com.selretor.phonelive.event.VideoPlayListenEvent;
import com.selretor.phonelive.utils.GlideBlurformation;
import com.selretor.phonelive.utils.SchedulersCompat;
import com.selretor.phonelive.utils.TLog;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;

/**
 * 封装后的视频播放器
 */
public class MyJZVideoPlayerStandard extends JZVideoPlayerStandard {
    private VideoInfo videoInfo;
    /**
     * List position of the video; -1 means none, and startVideo then skips the play-listen event.
     */
    private int mposition = -1;
    protected Api api;
    /**
     * Holds the int progress argument of the last tick, not the position in ms.
     */
    public long progress = 0;
    /**
     * Becomes "1" when the app property vip_status reads "1" at a start; nothing in this class
     * sets it back to "0".
     */
    String vipstatue = "0";
    private Context mContext;
    //  播放来源，为 2 时播放结束不显示重播按钮
    public int from_way;

    public int bg_interval_time = 1;
    // 每次开始播放时清零
    public int bg_progress_time = 0;

    public MyJZVideoPlayerStandard(Context context) {
        super(context);
    }

    public MyJZVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init(final Context context) {
        super.init(context);
        mContext = context;

        // playFilm sends its requests through this API instance.
        api = ApiFactory.getApi(context).getApiServiceV2();

        // The back button and battery indicator are hidden from creation.
        backButton.setVisibility(GONE);
        batteryLevel.setVisibility(GONE);
        //隐藏播放错误的视图
        mRetryLayout.setVisibility(View.GONE);


        thumb_bg = findViewById(R.id.thumb_bg);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.fullscreen) {
            if (currentScreen == SCREEN_WINDOW_FULLSCREEN) {
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.jz_layout_standard;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return super.onTouch(v, event);
    }

    @Override
    public void setProgressAndText(int progress, long position, long duration) {
        super.setProgressAndText(progress, position, duration);
        this.progress = progress;
        //type 为 1 的视频需检查试看时长
        if (videoInfo != null && videoInfo.getType().equals("1")) {
            if (!videoInfo.isIs_pay()
                    && !vipstatue.equals("1")
                    && !videoInfo.isIs_self()
            ) {
                // Free duration is in seconds and position is in ms. With a free duration of 30,
                // any tick at 30000 ms or later stores the watched time, pauses, and posts a pay
                // event carrying the info, list position and from_way.
                Log.e("posi==", position + "");
                Log.i("tag", "" + position + "===" + videoInfo.getFree_duration() * 1000);
                //未付费、非会员且视频不是自己的，超过试看时长则强制暂停
                if (position >= videoInfo.getFree_duration() * 1000) {
                    videoInfo.setWatched_time(position);
                    autoPause();
                    EventBus.getDefault().post(new PayVideoManagerEvent(videoInfo, mposition, from_way));

                }
            }
        }
    }

    //视频重播
    public void reStart() {
        //保存的进度清零，从头播放
        JZUtils.saveProgress(getContext(), JZUtils.getCurrentFromDataSource(dataSourceObjects, currentUrlMapIndex), 0);
        // Releases the current media player before startVideo so the restart does not reuse it;
        // the watched time is cleared to match the zeroed progress.
        final JZMediaManager mediaManager = JZMediaManager.instance();
        mediaManager.releaseMediaPlayer();
        videoInfo.setWatched_time(0);
        startVideo();
    }


    public void initVideoInfo(VideoInfo videoInfo, int position) {
        this.videoInfo = videoInfo;
        this.mposition = position;
    }

    /**
     * Same as the two-argument form, but it also sets from_way. from_way decides the replay
     * controls at completion and travels with the play and pay events.
     */
    public void initVideoInfo(VideoInfo videoInfo, int position, int fromway) {
        this.videoInfo = videoInfo;
        this.mposition = position;
        from_way = fromway;
    }

    @Override
    public void startVideo() {
        super.startVideo();
        bg_progress_time = 0;//清空记录进度
        videoInfo.setIsplaying(true);
        if (mposition >= 0) {
            EventBus.getDefault().post(new VideoPlayListenEvent(from_way, mposition, videoInfo));
        }
        playFilm();// 往服务器发送播放记录
        EventBus.getDefault().post(new UpdatePersonalInfoEvent("refresh_UI"));
        Log.e("state", "startVideo");
        // VIP status is read from the application's property store on each start and can only turn
        // vipstatue on.
        if (MyApplication.getInstance().getProperty("vip_status").equals("1")) {
            vipstatue = "1";
        }
    }

    @Override
    public void onStateNormal() {
        super.onStateNormal();
        Log.e("state", "onStateNormal");
    }

    @Override
    public void onStatePreparing() {
        super.onStatePreparing();

        Log.e("state", "onStatePreparing");
    }

    @Override
    public void onStatePlaying() {
        super.onStatePlaying();
        Log.e("state", "onStatePlaying");
    }

    @Override
    public void onStatePause() {
        super.onStatePause();
        Log.e("state", "onStatePause");
    }

    //强制暂停，不隐藏操作栏
    public void autoPause() {
        // Pauses the shared media manager and switches the UI to its paused look. It then cancels
        // the control-dismiss timer, which keeps the controls on screen.
        JZMediaManager.pause();
        changeUiToPauseShow();
        cancelDismissControlViewTimer();
    }

    @Override
    public void onStateError() {
        super.onStateError();

        Log.e("state", "onStateError");

    }

    @Override
    public void onStateAutoComplete() {
        super.onStateAutoComplete();
        //播放结束
        if (from_way == 2) {
            startButton.setVisibility(GONE);
            replayTextView.setVisibility(GONE);
        } else {
            // Any source other than 2 turns the start button into a replay icon and shows the
            // replay text.
            startButton.setVisibility(VISIBLE);
            startButton.setImageResource(R.drawable.jz_click_replay_selector);
            replayTextView.setVisibility(VISIBLE);
        }
        Log.e("state", "onStateAutoComplete");
        TLog.error("==state onStateAutoComplete");
        // The listener is optional; nothing is called when none was set.
        if (completeListener != null) {
            completeListener.onComplete();
        }


    }

    @Override
    public void onInfo(int what, int extra) {
        super.onInfo(what, extra);
        Log.e("state", "onInfo");
    }

    @Override
    public void onError(int what, int extra) {
        super.onError(what, extra);
        Log.e("state", "onError");
    }

    public ImageView thumb_bg;

    /**
     * The blurred cover is requested into this view's thumb_bg before the switch to fullscreen,
     * and it needs videoInfo to have been set.
     */
    @Override
    public void startWindowFullscreen() {
        //加载模糊图
        RequestBuilder<Drawable> builder = Glide.with(getContext()).load(videoInfo.getCover_url());
        RequestOptions options = RequestOptions.centerCropTransform().centerCrop();
        builder.apply(options.bitmapTransform(new GlideBlurformation(getContext())).placeholder(R.mipmap.ic_video_def))
                .into(thumb_bg);
        super.startWindowFullscreen();
        Log.e("state", "startWindowFullscreen");
    }

    public void playFilm() {
        // The request body is the video id plus the app's common parameters.
        Map<String, Object> map = new HashMap<>();
        map.put("id", videoInfo.getId());
        map.putAll(ApiFactory.getCommonParameters(mContext));

        // Runs on IO schedulers and delivers on the main thread. The response is ignored, and
        // failures are only printed and logged, so a failed report does not reach the caller.
        api.playFilm(map)
                .compose(SchedulersCompat.getInsatance().applyIoSchedulers())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseResponse -> {
                        },
                        throwable -> {
                            throwable.printStackTrace();
                            // getMessage() may be null; the try block keeps any exception from
                            // logging it inside the error handler.
                            try {
                                Log.e("throwable==", throwable.getMessage());
                            } catch (Exception ee) {

                            }
                        });
    }


    /**
     * Optional callback fired from onStateAutoComplete; null disables it.
     */
    private onPlayCompleteListener completeListener;

    public void setCompleteListener(onPlayCompleteListener completeListener) {
        this.completeListener = completeListener;
    }

    public interface onPlayCompleteListener {

        void onComplete();
    }




}
