/*
 * Wraps a barrage view that is handed in later; every other method is a no-op while none is set,
 * and destroy releases the view and clears the reference, so later calls are no-ops until
 * setDanmakuView is called again.
 */
package com.selretor.phonelive.widget;

import android.content.Context;
import android.graphics.Color;

import com.selretor.phonelive.entity.response.bean.DanMu;

import master.flame.danmaku.controller.IDanmakuView;

/**
 * Puts the paid barrage lines of a room on the room's barrage layer: "nickname: text" after the
 * sender's avatar.
 */
public class DanMuControl {

    private IDanmakuView danmakuView;

    public DanMuControl(Context context) {
    }

    public void setDanmakuView(IDanmakuView danmakuView) {
        this.danmakuView = danmakuView;
    }

    public void addDanmu(DanMu danMu, String nickname, int type) {
        if (danmakuView == null) {
            return;
        }
        // The line is the nickname, a full-width colon and the content, drawn in white, with the
        // avatar passed alongside.
        danmakuView.addDanmaku(danMu.getAvatar(), nickname + "：" + danMu.getContent(), Color.WHITE);
    }

    public void show() {
        if (danmakuView != null) {
            danmakuView.show();
        }
    }

    public void hide() {
        if (danmakuView != null) {
            danmakuView.hide();
        }
    }

    public void pause() {
        if (danmakuView != null) {
            danmakuView.pause();
        }
    }

    public void resume() {
        if (danmakuView != null) {
            danmakuView.resume();
        }
    }

    public void destroy() {
        if (danmakuView != null) {
            danmakuView.release();
            danmakuView = null;
        }
    }
}
