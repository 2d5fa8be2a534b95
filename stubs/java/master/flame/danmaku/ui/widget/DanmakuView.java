/*
 * Stand-in for DanmakuFlameMaster's DanmakuView (not served by any registry): draws each barrage
 * line, the avatar in a circle and the text, moving from the right edge to past the left one in
 * one of a few rows.
 */
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import master.flame.danmaku.controller.IDanmakuView;

/**
 * Draws each queued barrage line in onDraw on the main thread, taking DURATION_MS to cross in
 * whichever row frees up earliest. The library's DanmakuView shows nothing until it has been
 * prepared with a parser, but this stub draws a line as soon as addDanmaku is called.
 */
public class DanmakuView extends View implements IDanmakuView {

    private static final int ROWS = 3;
    private static final long DURATION_MS = 6000;

    private final List<Line> lines = new ArrayList<>();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint avatarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final long[] rowFreeAt = new long[ROWS];
    private boolean paused;
    private long pausedAt;

    public DanmakuView(Context context) {
        this(context, null);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextSize(14 * getResources().getDisplayMetrics().density);
        backgroundPaint.setColor(Color.parseColor("#66000000"));
    }

    private static class Line {
        Bitmap avatar;
        String text;
        int color;
        int row;
        long start;
    }

    @Override
    public void addDanmaku(Bitmap avatar, CharSequence text, int textColor) {
        long now = SystemClock.uptimeMillis();
        int row = 0;
        for (int i = 1; i < ROWS; i++) {
            if (rowFreeAt[i] < rowFreeAt[row]) {
                row = i;
            }
        }
        Line line = new Line();
        line.avatar = avatar;
        line.text = text == null ? "" : text.toString();
        line.color = textColor;
        line.row = row;
        line.start = Math.max(now, rowFreeAt[row]);
        rowFreeAt[row] = line.start + DURATION_MS / 3;
        lines.add(line);
        invalidate();
    }

    public int getLineCount() {
        return lines.size();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        long now = paused ? pausedAt : SystemClock.uptimeMillis();
        float density = getResources().getDisplayMetrics().density;
        float lineHeight = 32 * density;
        Iterator<Line> it = lines.iterator();
        while (it.hasNext()) {
            Line line = it.next();
            if (now < line.start) {
                continue;
            }
            float textWidth = textPaint.measureText(line.text);
            float width = lineHeight + textWidth + 12 * density;
            float progress = (now - line.start) / (float) DURATION_MS;
            if (progress > 1f) {
                it.remove();
                continue;
            }
            float left = getWidth() - progress * (getWidth() + width);
            float top = line.row * (lineHeight + 6 * density);
            canvas.drawRoundRect(left, top, left + width, top + lineHeight, lineHeight / 2, lineHeight / 2, backgroundPaint);
            if (line.avatar != null) {
                Bitmap avatar = line.avatar;
                BitmapShader shader = new BitmapShader(avatar, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                Matrix matrix = new Matrix();
                float scale = lineHeight / Math.max(1, Math.min(avatar.getWidth(), avatar.getHeight()));
                matrix.setScale(scale, scale);
                matrix.postTranslate(left, top);
                shader.setLocalMatrix(matrix);
                avatarPaint.setShader(shader);
                canvas.drawCircle(left + lineHeight / 2, top + lineHeight / 2, lineHeight / 2, avatarPaint);
            }
            textPaint.setColor(line.color);
            canvas.drawText(line.text, left + lineHeight + 6 * density, top + lineHeight / 2 - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
        }
        if (!lines.isEmpty() && !paused && getVisibility() == VISIBLE) {
            postInvalidateOnAnimation();
        }
    }

    @Override
    public void show() {
        setVisibility(VISIBLE);
        invalidate();
    }

    @Override
    public void hide() {
        setVisibility(INVISIBLE);
    }

    @Override
    public void pause() {
        if (!paused) {
            paused = true;
            pausedAt = SystemClock.uptimeMillis();
        }
    }

    @Override
    public void resume() {
        if (paused) {
            long shift = SystemClock.uptimeMillis() - pausedAt;
            for (Line line : lines) {
                line.start += shift;
            }
            paused = false;
            invalidate();
        }
    }

    @Override
    public void release() {
        lines.clear();
        invalidate();
    }
}
