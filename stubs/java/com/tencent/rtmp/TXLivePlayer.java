/*
 * Stand-in for the Tencent live SDK's player (the decoder and renderer are not rebuilt): a
 * started play reports that it began and that its first frame arrived; a stop reports nothing
 * more.
 */
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXLivePlayer {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private ITXLivePlayListener listener;
    private String playUrl;

    public TXLivePlayer(Context context) {
    }

    public void setPlayerView(TXCloudVideoView view) {
    }

    public void setConfig(TXLivePlayConfig config) {
    }

    public void setPlayListener(ITXLivePlayListener listener) {
        this.listener = listener;
    }

    public void setRenderMode(int mode) {
    }

    public void setRenderRotation(int rotation) {
    }

    public void enableHardwareDecode(boolean enable) {
    }

    public int startPlay(String url, int type) {
        if (TextUtils.isEmpty(url)) {
            return -1;
        }
        playUrl = url;
        // Both events are posted at once without opening the stream, and neither a play end nor
        // any network status is ever reported; the Tencent player sends its events only as the
        // stream really connects and renders.
        report(TXLiveConstants.PLAY_EVT_PLAY_BEGIN, "视频播放开始");
        report(TXLiveConstants.PLAY_EVT_RCV_FIRST_I_FRAME, "渲染首个视频数据包");
        return 0;
    }

    private void report(int event, String msg) {
        handler.post(() -> {
            if (listener != null && playUrl != null) {
                Bundle bundle = new Bundle();
                bundle.putString(TXLiveConstants.EVT_MSG, msg);
                listener.onPlayEvent(event, bundle);
            }
        });
    }

    public int stopPlay(boolean clearLastFrame) {
        playUrl = null;
        handler.removeCallbacksAndMessages(null);
        return 0;
    }

    public boolean isPlaying() {
        return playUrl != null;
    }

    public void setMute(boolean mute) {
    }
}
