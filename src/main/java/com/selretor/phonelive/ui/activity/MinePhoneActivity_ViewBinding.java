/*
 * Binds MinePhoneActivity's tvPhoneNum to R.id.tv_phone_num and clears it on unbind. The
 * one-argument constructor looks up views from the window's decor view. unbind nulls the field and
 * throws if it is called a second time.
 */
package com.selretor.phonelive.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selretor.phonelive.R;

public class MinePhoneActivity_ViewBinding implements Unbinder {
    private MinePhoneActivity target;

    @UiThread
    public MinePhoneActivity_ViewBinding(MinePhoneActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MinePhoneActivity_ViewBinding(MinePhoneActivity target, View source) {
        this.target = target;

        // Throws if the layout has no view with that id or the view is not a TextView.
        target.tvPhoneNum = Utils.findRequiredViewAsType(source, R.id.tv_phone_num, "field 'tvPhoneNum'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MinePhoneActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind call fail with IllegalStateException.
        this.target = null;

        target.tvPhoneNum = null;
    }
}
