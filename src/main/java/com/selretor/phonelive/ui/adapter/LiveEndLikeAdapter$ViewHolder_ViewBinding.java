/*
 * Binds the two views of a LiveEndLikeAdapter.ViewHolder from its item view: the cover and the
 * live badge. It fails if either id is absent or has the wrong type. unbind clears both fields
 * again.
 */
package com.selretor.phonelive.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selretor.phonelive.R;
import com.selretor.phonelive.widget.LoadUrlImageView;

public class LiveEndLikeAdapter$ViewHolder_ViewBinding implements Unbinder {
    private LiveEndLikeAdapter.ViewHolder target;

    @UiThread
    public LiveEndLikeAdapter$ViewHolder_ViewBinding(LiveEndLikeAdapter.ViewHolder target, View source) {
        this.target = target;

        target.ivLiveUserPic = Utils.findRequiredViewAsType(source, R.id.iv_live_user_pic, "field 'ivLiveUserPic'", LoadUrlImageView.class);
        target.live_ing = Utils.findRequiredViewAsType(source, R.id.live_ing, "field 'live_ing'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LiveEndLikeAdapter.ViewHolder target = this.target;
        // A second unbind call finds target already null and throws, so each binding can be
        // cleared only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivLiveUserPic = null;
        target.live_ing = null;
    }
}
