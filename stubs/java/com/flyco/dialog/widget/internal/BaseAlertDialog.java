/*
 * Stand-in for FlycoDialog's BaseAlertDialog (not served by any registry): a dialog whose whole
 * content is the view the subclass builds in onCreateView. The view is built on the first show,
 * before show returns.
 */
package com.flyco.dialog.widget.internal;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

public abstract class BaseAlertDialog<T extends BaseAlertDialog<T>> extends Dialog {

    protected Context mContext;
    private boolean created;

    public BaseAlertDialog(Context context) {
        super(context);
        this.mContext = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public abstract View onCreateView();

    @Override
    public void show() {
        if (!created) {
            created = true;
            setContentView(onCreateView());
            Window window = getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
                window.setLayout((int) (dm.widthPixels * 0.88f), ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
        super.show();
    }

    protected int dp2px(float dp) {
        final float scale = mContext.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }
}
