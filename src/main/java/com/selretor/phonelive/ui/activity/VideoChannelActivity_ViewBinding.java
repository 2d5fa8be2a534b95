/*
 * Connects VideoChannelActivity's four annotated view fields to views found by id, and nulls them
 * again on unbind.
 */
package com.selretor.phonelive.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selretor.phonelive.R;

public class VideoChannelActivity_ViewBinding implements Unbinder {
  private VideoChannelActivity target;

  @UiThread
  public VideoChannelActivity_ViewBinding(VideoChannelActivity target) {
    // With no explicit root, the window's decor view is searched, so the content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoChannelActivity_ViewBinding(VideoChannelActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id, or a view that is not of the named class, throws with
    // the field name in the message.
    target.rlvVideoChannel = Utils.findRequiredViewAsType(source, R.id.rlv_videoChannel, "field 'rlvVideoChannel'", RecyclerView.class);
    target.titleTxt = Utils.findRequiredViewAsType(source, R.id.title_txt, "field 'titleTxt'", TextView.class);
    target.tvBarRight = Utils.findRequiredViewAsType(source, R.id.tv_bar_right, "field 'tvBarRight'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoChannelActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a second unbind throws instead of running again.
    this.target = null;

    target.rlvVideoChannel = null;
    target.titleTxt = null;
    target.tvBarRight = null;
    target.toolbar = null;
  }
}
