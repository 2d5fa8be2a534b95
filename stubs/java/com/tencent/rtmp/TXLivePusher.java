/*
 * Stand-in for the Tencent live SDK's pusher (the camera and encoder are not rebuilt): the
 * preview is the plain video view, and a started push reports the events of a push that connects
 * and begins, so the app's own broadcast code runs on.
 */
package com.tencent.rtmp;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXLivePusher {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private ITXLivePushListener listener;
    private TXLivePushConfig config;
    private TXCloudVideoView preview;
    private String pushUrl;
    private boolean paused;
    private boolean mute;

    public TXLivePusher(Context context) {
    }

    public void setConfig(TXLivePushConfig config) {
        this.config = config;
    }

    public void setPushListener(ITXLivePushListener listener) {
        this.listener = listener;
    }

    /**
     * Only the view is kept and no camera is opened, so the view stays blank, unlike the Tencent
     * pusher, which draws the camera preview into it.
     */
    public void startCameraPreview(TXCloudVideoView view) {
        this.preview = view;
    }

    public void stopCameraPreview(boolean clearLastFrame) {
        this.preview = null;
    }

    /**
     * Reports a connected push (1001) and a begun one (1002); an empty url is refused (-1).
     */
    public int startPusher(String url) {
        if (TextUtils.isEmpty(url)) {
            return -1;
        }
        pushUrl = url;
        // Both events are posted at once without contacting the url; the Tencent pusher sends them
        // only after the server is reached and the handshake is done.
        report(TXLiveConstants.PUSH_EVT_CONNECT_SUCC, "已经连接推流服务器");
        report(TXLiveConstants.PUSH_EVT_PUSH_BEGIN, "已经与服务器握手完毕,开始推流");
        return 0;
    }

    private void report(int event, String msg) {
        handler.post(() -> {
            if (listener != null && pushUrl != null) {
                Bundle bundle = new Bundle();
                bundle.putString(TXLiveConstants.EVT_MSG, msg);
                listener.onPushEvent(event, bundle);
            }
        });
    }

    public void stopPusher() {
        pushUrl = null;
        handler.removeCallbacksAndMessages(null);
    }

    public boolean isPushing() {
        return pushUrl != null;
    }

    public void pausePusher() {
        paused = true;
    }

    public void resumePusher() {
        paused = false;
    }

    public void stopBGM() {
    }

    public void stopScreenCapture() {
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public boolean turnOnFlashLight(boolean enable) {
        return false;
    }

    public void switchCamera() {
        if (config != null) {
            config.setFrontCamera(!config.isFrontCamera());
        }
    }

    public boolean setMirror(boolean mirror) {
        return true;
    }

    /**
     * This and the other face setters return true without changing any picture.
     */
    public boolean setBeautyFilter(int style, int beautyLevel, int whiteningLevel, int ruddyLevel) {
        return true;
    }

    public void setExposureCompensation(float value) {
    }

    public boolean setFaceSlimLevel(int level) {
        return true;
    }

    public boolean setEyeScaleLevel(int level) {
        return true;
    }

    public void setFilter(Bitmap bitmap) {
    }

    public void setSpecialRatio(float ratio) {
    }

    public void setMotionTmpl(String path) {
    }

    public boolean setGreenScreenFile(String path) {
        return false;
    }

    public boolean setNoseSlimLevel(int level) {
        return true;
    }

    public boolean setChinLevel(int level) {
        return true;
    }

    public boolean setFaceVLevel(int level) {
        return true;
    }

    public boolean setFaceShortLevel(int level) {
        return true;
    }
}
