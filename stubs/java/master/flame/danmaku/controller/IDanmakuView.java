/*
 * Stand-in for DanmakuFlameMaster's IDanmakuView (not served by any registry): a layer on which
 * barrage lines cross the screen.
 */
package master.flame.danmaku.controller;

import android.graphics.Bitmap;

public interface IDanmakuView {
    /**
     * Starts a line crossing the view from right to left, with the sender's avatar before the
     * text.
     */
    void addDanmaku(Bitmap avatar, CharSequence text, int textColor);

    void show();

    void hide();

    void pause();

    void resume();

    void release();

    boolean isShown();
}
