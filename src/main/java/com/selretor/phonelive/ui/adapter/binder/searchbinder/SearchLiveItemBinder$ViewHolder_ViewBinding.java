/*
 * Connects the fields of a SearchLiveItemBinder row holder to the views of its inflated layout,
 * and clears them again. The constructor looks up each id in the source view, checks its type and
 * assigns it to the matching holder field. unbind drops the holder and nulls the same nine fields,
 * so the pair must be used as bind once, then unbind once.
 */
package com.selretor.phonelive.ui.adapter.binder.searchbinder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selretor.phonelive.R;
import com.selretor.phonelive.widget.AvatarView;
import com.selretor.phonelive.widget.LoadUrlImageView;

public class SearchLiveItemBinder$ViewHolder_ViewBinding implements Unbinder {
    private SearchLiveItemBinder.ViewHolder target;

    @UiThread
    public SearchLiveItemBinder$ViewHolder_ViewBinding(SearchLiveItemBinder.ViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the layout or the view is not of
        // the given class; the quoted field name is only used in that exception's message.
        target.avLiveHead = Utils.findRequiredViewAsType(source, R.id.av_liveHead, "field 'avLiveHead'", AvatarView.class);
        target.tvLiveNick = Utils.findRequiredViewAsType(source, R.id.tv_live_nick, "field 'tvLiveNick'", TextView.class);
        target.tvLiveTime = Utils.findRequiredViewAsType(source, R.id.tv_live_time, "field 'tvLiveTime'", TextView.class);
        target.tvLiveCity = Utils.findRequiredViewAsType(source, R.id.tv_live_city, "field 'tvLiveCity'", TextView.class);
        target.llItemHotAdd = Utils.findRequiredViewAsType(source, R.id.ll_item_hot_add, "field 'llItemHotAdd'", LinearLayout.class);
        target.tvLiveNum = Utils.findRequiredViewAsType(source, R.id.tv_live_num, "field 'tvLiveNum'", TextView.class);
        target.relItemHotTop = Utils.findRequiredViewAsType(source, R.id.rel_item_hot_top, "field 'relItemHotTop'", RelativeLayout.class);
        target.ivLiveUserPic = Utils.findRequiredViewAsType(source, R.id.iv_live_user_pic, "field 'ivLiveUserPic'", LoadUrlImageView.class);
        target.mLiveStatus = Utils.findRequiredViewAsType(source, R.id.live_status, "field 'mLiveStatus'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchLiveItemBinder.ViewHolder target = this.target;
        // A second unbind finds target already null and fails here instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropping the reference before clearing the fields marks the binding as spent even if a
        // later line throws.
        this.target = null;

        target.avLiveHead = null;
        target.tvLiveNick = null;
        target.tvLiveTime = null;
        target.tvLiveCity = null;
        target.llItemHotAdd = null;
        target.tvLiveNum = null;
        target.relItemHotTop = null;
        target.ivLiveUserPic = null;
        target.mLiveStatus = null;
    }
}
