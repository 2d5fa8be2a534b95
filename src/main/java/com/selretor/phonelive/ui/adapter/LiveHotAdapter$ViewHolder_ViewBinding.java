/*
 * Binds the ten views of a hot-list item row onto a LiveHotAdapter.ViewHolder and releases them on
 * unbind. Each view is looked up by id in the inflated row and cast to its declared type; a
 * missing or mistyped view fails at construction, with the field name in the message. unbind sets
 * every bound field back to null and can run only once per binding.
 */
package com.selretor.phonelive.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selretor.phonelive.R;
import com.selretor.phonelive.widget.AvatarView;
import com.selretor.phonelive.widget.LoadUrlImageView;

public class LiveHotAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the bound holder from construction until unbind, where it is set to null.
   */
  private LiveHotAdapter.ViewHolder target;

  @UiThread
  public LiveHotAdapter$ViewHolder_ViewBinding(LiveHotAdapter.ViewHolder target, View source) {
    this.target = target;

    target.avLiveHead = Utils.findRequiredViewAsType(source, R.id.av_liveHead, "field 'avLiveHead'", AvatarView.class);
    target.tvLiveNick = Utils.findRequiredViewAsType(source, R.id.tv_live_nick, "field 'tvLiveNick'", TextView.class);
    target.tvLiveTime = Utils.findRequiredViewAsType(source, R.id.tv_live_time, "field 'tvLiveTime'", TextView.class);
    target.tvLiveCity = Utils.findRequiredViewAsType(source, R.id.tv_live_city, "field 'tvLiveCity'", TextView.class);
    target.llItemHotAdd = Utils.findRequiredViewAsType(source, R.id.ll_item_hot_add, "field 'llItemHotAdd'", LinearLayout.class);
    target.tvLiveNum = Utils.findRequiredViewAsType(source, R.id.tv_live_num, "field 'tvLiveNum'", TextView.class);
    target.relItemHotTop = Utils.findRequiredViewAsType(source, R.id.rel_item_hot_top, "field 'relItemHotTop'", RelativeLayout.class);
    target.ivLiveUserPic = Utils.findRequiredViewAsType(source, R.id.iv_live_user_pic, "field 'ivLiveUserPic'", LoadUrlImageView.class);
    // live_title is bound as a Button, so the view with this id in the row layout must be a Button
    // or a subclass of it.
    target.live_title = Utils.findRequiredViewAsType(source, R.id.live_title, "field 'live_title'", Button.class);
    target.mLiveStatus = Utils.findRequiredViewAsType(source, R.id.live_status, "field 'mLiveStatus'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveHotAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a repeated unbind fails at the check above instead
    // of running again.
    this.target = null;

    // Nulling each field drops the holder's references to the row's views.
    target.avLiveHead = null;
    target.tvLiveNick = null;
    target.tvLiveTime = null;
    target.tvLiveCity = null;
    target.llItemHotAdd = null;
    target.tvLiveNum = null;
    target.relItemHotTop = null;
    target.ivLiveUserPic = null;
    target.live_title = null;
    target.mLiveStatus = null;
  }
}
