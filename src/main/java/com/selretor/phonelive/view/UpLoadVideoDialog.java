package com.selretor.phonelive.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selretor.phonelive.R;

/**
 * The publish menu at the bottom of the screen: record a video, upload one from the device or go
 * live. The three choices go to the given listener; the close button and a tap outside close it.
 */
public class UpLoadVideoDialog extends PopupWindow {

    @BindView(R.id.ibtn_live)
    public TextView ibtn_live;
    @BindView(R.id.ibtn_uploadlocation)
    public TextView ibtn_uploadlocation;
    @BindView(R.id.ibtn_recording)
    public TextView ibtn_recording;
    @BindView(R.id.pop_layout)
    public LinearLayout pop_layout;
    @BindView(R.id.ibtn_uploadclose)
    public ImageButton ibtn_uploadclose;

    public UpLoadVideoDialog(Activity context, View.OnClickListener itemsOnClick) {
        super(context);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_upload_video, null);
        ButterKnife.bind(this, contentView);
        ibtn_live.setOnClickListener(itemsOnClick);
        ibtn_uploadlocation.setOnClickListener(itemsOnClick);
        ibtn_recording.setOnClickListener(itemsOnClick);
        ibtn_uploadclose.setOnClickListener(v -> dismiss());
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setAnimationStyle(R.style.AnimBottom);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setOnDismissListener(() -> lightoff(1f, context));
    }

    /**
     * Sets the alpha of the activity's window, dimming it behind the menu.
     */
    public void lightoff(float alpha, Activity activity) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }
}
