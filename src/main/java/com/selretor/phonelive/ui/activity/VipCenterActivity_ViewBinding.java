/*
 * Connects the @BindView fields of VipCenterActivity to views found by id, searching either the
 * window's decor view or a given root. unbind nulls the same fields again. ButterKnife's
 * findRequiredViewAsType throws if an id is missing or has the wrong view type.
 */
package com.selretor.phonelive.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selretor.phonelive.R;

public class VipCenterActivity_ViewBinding implements Unbinder {
    private VipCenterActivity target;

    @UiThread
    public VipCenterActivity_ViewBinding(VipCenterActivity target) {
        // Searches the whole window through its decor view, so the layout must already be set on
        // the activity.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VipCenterActivity_ViewBinding(VipCenterActivity target, View source) {
        this.target = target;

        // The description string names the field in the exception thrown when a view is absent.
        target.mTvBarRight = Utils.findRequiredViewAsType(source, R.id.tv_bar_right, "field 'mTvBarRight'", TextView.class);
        target.mAvatar = Utils.findRequiredViewAsType(source, R.id.vip_avatar, "field 'mAvatar'", ImageView.class);
        target.mVipName = Utils.findRequiredViewAsType(source, R.id.vip_name, "field 'mVipName'", TextView.class);
        target.mVipIv = Utils.findRequiredViewAsType(source, R.id.vip_iv, "field 'mVipIv'", ImageView.class);
        target.mTvUnOpen = Utils.findRequiredViewAsType(source, R.id.tv_un_open, "field 'mTvUnOpen'", TextView.class);
        target.mContainerLl = Utils.findRequiredViewAsType(source, R.id.container_ll, "field 'mContainerLl'", LinearLayout.class);
        target.mRecyclerPay = Utils.findRequiredViewAsType(source, R.id.recyclerview_pay, "field 'mRecyclerPay'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VipCenterActivity target = this.target;
        // unbind works only once; a second call throws because target was set to null on the
        // first.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Clearing every bound field means the activity keeps no view references after unbind.
        target.mTvBarRight = null;
        target.mAvatar = null;
        target.mVipName = null;
        target.mVipIv = null;
        target.mTvUnOpen = null;
        target.mContainerLl = null;
        target.mRecyclerPay = null;

    }
}
