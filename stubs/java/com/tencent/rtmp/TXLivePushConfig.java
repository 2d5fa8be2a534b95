/*
 * Stand-in for the Tencent live SDK's push settings (not rebuilt): the settings are taken and
 * kept, as there is no encoder to apply them to.
 */
package com.tencent.rtmp;

import android.graphics.Bitmap;

public class TXLivePushConfig {
    public static final int VIDEO_RESOLUTION_TYPE_360_640 = 0;
    public static final int VIDEO_RESOLUTION_TYPE_540_960 = 1;
    public static final int VIDEO_RESOLUTION_TYPE_720_1280 = 2;

    private boolean frontCamera = true;
    private int videoResolution;
    private int videoFPS = 15;

    /**
     * Most setters ignore their argument and only camera side, resolution and frame rate are kept,
     * while the Tencent config keeps each setting for the pusher to use.
     */
    public void enableNearestIP(boolean enable) {
    }

    public void enableHighResolutionCaptureMode(boolean enable) {
    }

    public void enableAEC(boolean enable) {
    }

    public void enablePureAudioPush(boolean enable) {
    }

    public void enableScreenCaptureAutoRotate(boolean enable) {
    }

    public void enableVideoHardEncoderMainProfile(boolean enable) {
    }

    public void setAutoAdjustBitrate(boolean enable) {
    }

    public void setANS(boolean enable) {
    }

    public void setFrontCamera(boolean front) {
        this.frontCamera = front;
    }

    public boolean isFrontCamera() {
        return frontCamera;
    }

    public void setTouchFocus(boolean enable) {
    }

    public void setVideoEncoderXMirror(boolean mirror) {
    }

    public void setAudioChannels(int channels) {
    }

    public void setAudioSampleRate(int rate) {
    }

    public void setMaxVideoBitrate(int bitrate) {
    }

    public void setMinVideoBitrate(int bitrate) {
    }

    public void setVideoFPS(int fps) {
        this.videoFPS = fps;
    }

    public void setVideoResolution(int resolution) {
        this.videoResolution = resolution;
    }

    public void setConnectRetryCount(int count) {
    }

    public void setConnectRetryInterval(int interval) {
    }

    public void setHardwareAcceleration(int mode) {
    }

    public void setPauseFlag(int flag) {
    }

    public void setPauseImg(int time, int fps) {
    }

    public void setPauseImg(Bitmap bitmap) {
    }
}
