/*
 * Connects InviteFriedActivity's view fields to the views in its layout and disconnects them
 * again. The one-argument constructor searches the window's decor view, while the two-argument
 * form accepts any root view that contains the listed ids. unbind clears the target reference and
 * every field the constructor set, and a second call throws IllegalStateException.
 */
package com.selretor.phonelive.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selretor.phonelive.R;

public class InviteFriedActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. The null check in unbind relies on this to detect a
   * repeated call.
   */
  private InviteFriedActivity target;

  @UiThread
  public InviteFriedActivity_ViewBinding(InviteFriedActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InviteFriedActivity_ViewBinding(InviteFriedActivity target, View source) {
    this.target = target;

    // Each lookup must find a view of the given type. The quoted field description appears in the
    // library's error when it does not. Direct assignment works because the fields are
    // package-private and this class is in the activity's package.
    target.mRvIcon = Utils.findRequiredViewAsType(source, R.id.rv_icon, "field 'mRvIcon'", ImageView.class);
    target.mNickName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'mNickName'", TextView.class);
    target.mTvBuguNum = Utils.findRequiredViewAsType(source, R.id.tv_bugu_num, "field 'mTvBuguNum'", TextView.class);
    target.mSquareIv = Utils.findRequiredViewAsType(source, R.id.squareImageView, "field 'mSquareIv'", ImageView.class);
    target.mTvWx = Utils.findRequiredViewAsType(source, R.id.tv_wx, "field 'mTvWx'", TextView.class);
    target.mTvCircle = Utils.findRequiredViewAsType(source, R.id.tv_circle, "field 'mTvCircle'", TextView.class);
    target.mTvQq = Utils.findRequiredViewAsType(source, R.id.tv_qq, "field 'mTvQq'", TextView.class);
    target.mTvQqZone = Utils.findRequiredViewAsType(source, R.id.tv_qq_zone, "field 'mTvQqZone'", TextView.class);
    target.tv_bar_right = Utils.findRequiredViewAsType(source, R.id.tv_bar_right, "field 'tv_bar_right'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteFriedActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvIcon = null;
    target.mNickName = null;
    target.mTvBuguNum = null;
    target.mSquareIv = null;
    target.mTvWx = null;
    target.mTvCircle = null;
    target.mTvQq = null;
    target.mTvQqZone = null;
    target.tv_bar_right = null;
  }
}
