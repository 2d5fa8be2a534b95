/*
 * Stacks a VideoView, a DanmakuView for scrolling chat lines, the MediaController bar at the top
 * and an advert label at the bottom right. loadMultipleVideo flattens the chosen videos into one
 * queue of addresses, and playNext walks it. It moves on when an address completes or fails, and
 * calls onPlayFinish once it runs past the end. The index current and the queue are shared by
 * playback, the prepared listener, touch handling and the lifecycle methods, which act on both the
 * video and the chat layer.
 */
package com.selretor.phonelive.widget.wkvideoplayer.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.selretor.phonelive.widget.wkvideoplayer.model.Video;
import com.selretor.phonelive.widget.wkvideoplayer.model.VideoUrl;

import java.util.ArrayList;
import java.util.List;

import master.flame.danmaku.ui.widget.DanmakuView;

/**
 * The film room's player: it plays a list of videos one address after another (adverts first,
 * each opening its link when tapped, then the film from the seek point), shows the room's chat
 * lines over the picture and reports to the callback.
 */
public class SuperVideoPlayer extends RelativeLayout {

    private final VideoView videoView;
    private final MediaController controller;
    private final DanmakuView danmakuView;
    private final TextView adLabel;
    private VideoPlayCallbackImpl callback;
    /**
     * The flattened addresses in play order. current indexes it: -1 before the first playNext, and
     * queue.size() once all have played.
     */
    private final List<VideoUrl> queue = new ArrayList<>();
    private int current;
    /**
     * The number of seconds into the last address at which playback starts; 0 or less means from
     * the start.
     */
    private int seekSeconds;
    private boolean autoHideController = true;
    /**
     * Set by alwaysHideController, it keeps touches from showing the bar until setPageType clears
     * it.
     */
    private boolean alwaysHide;

    public interface VideoPlayCallbackImpl {
        void onCloseVideo();

        void onSwitchPageType();

        void onPlayFinish();

        void onBack();

        void onLoadVideoInfo(VodRspData vodRspData);

        void onSendChatMsg();

        void onShare();

        void openWeb(String data);
    }

    public SuperVideoPlayer(Context context) {
        this(context, null);
    }

    public SuperVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        videoView = new VideoView(context);
        LayoutParams videoParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        videoParams.addRule(CENTER_IN_PARENT);
        addView(videoView, videoParams);
        danmakuView = new DanmakuView(context);
        addView(danmakuView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        controller = new MediaController(context);
        LayoutParams controllerParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        controllerParams.addRule(ALIGN_PARENT_TOP);
        addView(controller, controllerParams);
        adLabel = new TextView(context);
        adLabel.setTextColor(Color.WHITE);
        adLabel.setBackgroundColor(Color.parseColor("#88000000"));
        adLabel.setGravity(Gravity.CENTER);
        adLabel.setVisibility(GONE);
        LayoutParams adParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        adParams.addRule(ALIGN_PARENT_BOTTOM);
        adParams.addRule(ALIGN_PARENT_RIGHT);
        addView(adLabel, adParams);
        controller.setPageType(MediaController.PageType.SHRINK);

        controller.back.setOnClickListener(v -> {
            if (callback != null) {
                callback.onBack();
            }
        });
        controller.expand.setOnClickListener(v -> {
            if (callback != null) {
                callback.onSwitchPageType();
            }
        });
        controller.chat.setOnClickListener(v -> {
            if (callback != null) {
                callback.onSendChatMsg();
            }
        });
        controller.share.setOnClickListener(v -> {
            if (callback != null) {
                callback.onShare();
            }
        });
        videoView.setOnPreparedListener(mp -> {
            VodRspData data = new VodRspData();
            // Guards against an empty queue, such as after onDestroy clears it.
            data.url = queue.isEmpty() ? null : queue.get(current).getFormatUrl();
            data.duration = mp.getDuration();
            data.width = mp.getVideoWidth();
            data.height = mp.getVideoHeight();
            // The seek applies only to the last address, the film after any adverts; for example,
            // seekSeconds 90 seeks to 90000 ms.
            if (current == queue.size() - 1 && seekSeconds > 0) {
                videoView.seekTo(seekSeconds * 1000);
            }
            if (callback != null) {
                callback.onLoadVideoInfo(data);
            }
        });
        videoView.setOnCompletionListener(mp -> playNext());
        // Returning true marks the error handled, so the player does not also fire the completion
        // listener, and the failed address is skipped only once.
        videoView.setOnErrorListener((mp, what, extra) -> {
            playNext();
            return true;
        });
    }

    public void setVideoPlayCallback(VideoPlayCallbackImpl callback) {
        this.callback = callback;
    }

    public void setAutoHideController(boolean autoHideController) {
        this.autoHideController = autoHideController;
    }

    public void updateUI(String title) {
        controller.title.setText(title);
    }

    /**
     * Plays the addresses of the videos in order, starting at the given video and address; the
     * last one (the film) starts seekSeconds in. With hasAds the addresses before the last are
     * adverts.
     */
    public void loadMultipleVideo(ArrayList<Video> videos, String startTimeStamp, int videoIndex, int urlIndex,
                                  int seekSeconds, boolean hasAds) {
        // Example: video A with addresses a0 and a1, and video B with b0, with videoIndex 0 and
        // urlIndex 1, give the queue a1, b0. urlIndex applies only to the first chosen video, and
        // a video with null addresses adds nothing.
        queue.clear();
        for (int i = videoIndex; i < videos.size(); i++) {
            ArrayList<VideoUrl> urls = videos.get(i).getVideoUrl();
            for (int j = (i == videoIndex ? urlIndex : 0); urls != null && j < urls.size(); j++) {
                queue.add(urls.get(j));
            }
        }
        this.seekSeconds = seekSeconds;
        // Set to -1 so that playNext's increment starts at the first entry; an empty queue goes
        // straight to onPlayFinish.
        current = -1;
        playNext();
    }

    private void playNext() {
        current++;
        if (current >= queue.size()) {
            adLabel.setVisibility(GONE);
            if (callback != null) {
                callback.onPlayFinish();
            }
            return;
        }
        VideoUrl url = queue.get(current);
        // An address counts as an advert when it carries an ad link, and the label shows only
        // then.
        boolean isAd = !TextUtils.isEmpty(url.getAdUrl());
        adLabel.setText("广告");
        adLabel.setVisibility(isAd ? VISIBLE : GONE);
        videoView.setVideoPath(url.getFormatUrl());
        videoView.start();
    }

    public boolean isPlayingAd() {
        // False before loading, after the queue ends and after onDestroy, since current then falls
        // outside the queue.
        return current >= 0 && current < queue.size() && !TextUtils.isEmpty(queue.get(current).getAdUrl());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // A touch released below the controller's height during an advert opens the advert link
        // and consumes the event, so touches on the top bar still reach its buttons.
        if (ev.getActionMasked() == MotionEvent.ACTION_UP && isPlayingAd() && callback != null
                && ev.getY() > controller.getHeight()) {
            callback.openWeb(queue.get(current).getAdUrl());
            return true;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && !alwaysHide) {
            controller.setVisibility(VISIBLE);
            if (autoHideController) {
                // Removing the pending hide first makes each touch restart the three-second timer
                // instead of stacking hides.
                removeCallbacks(hideController);
                postDelayed(hideController, 3000);
            }
        }
        // Returns false so the children still get the touch.
        return false;
    }

    private final Runnable hideController = new Runnable() {
        @Override
        public void run() {
            controller.setVisibility(GONE);
        }
    };

    public void setPageType(MediaController.PageType pageType) {
        controller.setPageType(pageType);
        // Clears alwaysHide, so the next touch can show the bar again.
        alwaysHide = false;
    }

    public void setIsShowToolBar(boolean show) {
        controller.setVisibility(show ? VISIBLE : GONE);
    }

    public void alwaysHideController() {
        alwaysHide = true;
        controller.setVisibility(GONE);
    }

    /**
     * The back arrow shows on the small page too.
     */
    public void setImgBack() {
        controller.back.setVisibility(VISIBLE);
    }

    /**
     * A chat line of the room crossing the picture.
     */
    public void addDanMu(String content) {
        danmakuView.addDanmaku(null, content, Color.WHITE);
    }

    public void onResume() {
        // Restarts only while an address is in play, not before loading or after the queue has
        // finished.
        if (current >= 0 && current < queue.size()) {
            videoView.start();
        }
        danmakuView.resume();
    }

    public void onPause() {
        videoView.pause();
        danmakuView.pause();
    }

    public void onDestroy() {
        videoView.stopPlayback();
        danmakuView.release();
        // Drops a pending hide so it does not run after teardown; clearing the queue also makes
        // isPlayingAd false.
        removeCallbacks(hideController);
        queue.clear();
    }
}
