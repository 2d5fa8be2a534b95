/*
 * Builds a horizontal bar of player controls in code: a back icon, a title that stretches over the
 * free width, chat and share text buttons, and a full-screen icon, in that order. The views are
 * package-visible fields, so the player in the same package attaches their click listeners.
 * setPageType decides whether chat and share show.
 */
package com.selretor.phonelive.widget.wkvideoplayer.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selretor.phonelive.R;

/**
 * The controls of the film-room player: back, title, chat, share and the full-screen switch.
 */
public class MediaController extends LinearLayout {

    public enum PageType {
        SHRINK, EXPAND
    }

    final ImageView back;
    final TextView title;
    final TextView chat;
    final TextView share;
    final ImageView expand;

    public MediaController(Context context) {
        this(context, null);
    }

    public MediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(Color.parseColor("#66000000"));
        // The padding is 8dp converted to pixels; textButton uses the same amount for its sides.
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        back = new ImageView(context);
        back.setImageResource(R.mipmap.left_back);
        addView(back);
        title = new TextView(context);
        title.setTextColor(Color.WHITE);
        title.setPadding(padding, 0, padding, 0);
        // Width 0 with weight 1 lets the title take all the space the other views leave.
        addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        chat = textButton(context, R.string.movie_chat);
        share = textButton(context, R.string.share);
        expand = new ImageView(context);
        expand.setImageResource(R.mipmap.ic_fullscreen);
        addView(expand);
    }

    /**
     * Adds the view to the bar as soon as it is made, so the order of calls in the constructor is
     * the order on screen.
     */
    private TextView textButton(Context context, int text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        view.setPadding(padding, 0, padding, 0);
        addView(view);
        return view;
    }

    /**
     * In the expanded (full-screen) page the chat and share buttons show too.
     */
    public void setPageType(PageType pageType) {
        // GONE rather than INVISIBLE, so in the shrunk page the hidden buttons take no space and
        // the title widens.
        int visibility = pageType == PageType.EXPAND ? VISIBLE : GONE;
        chat.setVisibility(visibility);
        share.setVisibility(visibility);
    }
}
