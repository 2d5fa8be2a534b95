/*
 * Extends the standard JZ player so playback is muted in the normal window and audible in
 * fullscreen. One static VideoDown record and one static position are shared by all instances.
 * setVideoDown must run first, since startVideo and playOnThisJzvd read the record without a null
 * check. Each progress tick overwrites the shared position. onPrepared in fullscreen saves it as
 * the resume point for the current URL, and playOnThisJzvd writes it back to the record and the
 * database before muting again.
 */
package com.selretor.phonelive.videoplayer;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import cn.jzvd.JZMediaManager;
import cn.jzvd.JZUtils;
import cn.jzvd.JZVideoPlayerStandard;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.selretor.db.DbDownUtil;
import com.selretor.db.VideoDown;
import com.selretor.phonelive.R;
import com.selretor.phonelive.utils.GlideBlurformation;

public class JZVideoPlayerStandardVolumeAfterFullscreen extends JZVideoPlayerStandard {
    /**
     * Shared by every instance and set only through setVideoDown.
     */
    public static VideoDown videoDown;
    /**
     * Shared by every instance; stays 0 until setVideoDown seeds it from the record.
     */
    public static long progress = 0;
    public ImageView thumb_bg;

    public JZVideoPlayerStandardVolumeAfterFullscreen(Context context) {
        super(context);
    }

    public JZVideoPlayerStandardVolumeAfterFullscreen(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init(Context context) {
        super.init(context);
        thumb_bg = findViewById(R.id.thumb_bg);
    }

    @Override
    public void onStatePreparing() {
        super.onStatePreparing();
        Log.e("progress==", "" + progress);
    }

    @Override
    public void onPrepared() {
        super.onPrepared();
        if (currentScreen == SCREEN_WINDOW_FULLSCREEN) {
            // Fullscreen plays with sound and stores the shared position for the current URL so
            // playback can resume from it; any other screen mode is muted.
            JZMediaManager.instance().jzMediaInterface.setVolume(1, 1);
            JZUtils.saveProgress(getContext(), JZUtils.getCurrentFromDataSource(dataSourceObjects, currentUrlMapIndex), progress);
        } else {
            JZMediaManager.instance().jzMediaInterface.setVolume(0, 0);
        }
    }

    @Override
    public void startVideo() {
        super.startVideo();
        // A blurred, center-cropped cover of the shared record fills thumb_bg, with a default
        // image shown while it loads.
        RequestBuilder<Drawable> builder = Glide.with(getContext()).load(videoDown.getCover_url());
        RequestOptions options = RequestOptions.centerCropTransform().centerCrop();
        builder.apply(options.bitmapTransform(new GlideBlurformation(getContext())).placeholder(R.mipmap.ic_video_def))
                .into(thumb_bg);
    }

    public static void setVideoDown(VideoDown videoDown) {
        JZVideoPlayerStandardVolumeAfterFullscreen.videoDown = videoDown;
        setProgress(videoDown.getProgress());
    }

    @Override
    public void setProgressAndText(int progress, long position, long duration) {
        super.setProgressAndText(progress, position, duration);
        // Every progress update replaces the shared value with the latest position in ms, the
        // point playback resumes from.
        JZVideoPlayerStandardVolumeAfterFullscreen.progress = position;
    }

    public static void setProgress(long progress) {
        JZVideoPlayerStandardVolumeAfterFullscreen.progress = progress;
    }

    @Override
    public void startWindowFullscreen() {
        super.startWindowFullscreen();
        JZMediaManager.instance().jzMediaInterface.setVolume(1, 1);
    }

    @Override
    public void playOnThisJzvd() {
        super.playOnThisJzvd();
        // Copies the last position into the record and persists it before muting, so the stored
        // record matches where playback stopped.
        videoDown.setProgress(progress);
        DbDownUtil.getInstance().update(videoDown);
        JZMediaManager.instance().jzMediaInterface.setVolume(0, 0);
    }


}
