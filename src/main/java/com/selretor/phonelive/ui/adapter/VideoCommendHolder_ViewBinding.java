/*
 * Wires a VideoCommendHolder's seven view fields to views found by id inside the given root view,
 * and clears them again on unbind. All lookups happen once, in the constructor. unbind works only
 * once per instance: a second call finds the target already cleared and throws.
 */
package com.selretor.phonelive.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selretor.phonelive.R;
import com.mabeijianxi.jianxiexpression.widget.ExpressionTextView;

public class VideoCommendHolder_ViewBinding implements Unbinder {
  private VideoCommendHolder target;

  @UiThread
  public VideoCommendHolder_ViewBinding(VideoCommendHolder target, View source) {
    this.target = target;

    // Each lookup is required. A missing id, or a view of a different class, makes construction
    // fail at once instead of leaving a null field.
    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.civ_user_comment, "field 'mAvatar'", ImageView.class);
    target.mUsername = Utils.findRequiredViewAsType(source, R.id.tv_video_comment_username, "field 'mUsername'", TextView.class);
    target.mLikeNums = Utils.findRequiredViewAsType(source, R.id.like_num, "field 'mLikeNums'", TextView.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.tv_video_comment_content, "field 'mContent'", ExpressionTextView.class);
    target.mIvShowImage = Utils.findRequiredViewAsType(source, R.id.iv_showimage_view, "field 'mIvShowImage'", ImageView.class);
    target.city_minute = Utils.findRequiredViewAsType(source, R.id.city_minute, "field 'city_minute'", TextView.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.time, "field 'mTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoCommendHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The stored reference is dropped before the fields are nulled, so the next unbind call hits
    // the check above.
    this.target = null;

    target.mAvatar = null;
    target.mUsername = null;
    target.mLikeNums = null;
    target.mContent = null;
    target.mIvShowImage = null;
    target.city_minute = null;
    target.mTime = null;
  }
}
