/*
 * Connects the row layout's views to the fields of ChoiceNewRecommendItemBinder.ViewHolder and
 * later releases them. The constructor looks up each view by resource id under the given root view
 * and assigns it, cast to the field's type. unbind clears the stored holder reference first and
 * then nulls every field, so it must come after construction and can run only once.
 */
package com.selretor.phonelive.ui.adapter.binder.choicebinder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selretor.phonelive.R;
import com.selretor.phonelive.videoplayer.MyJZVideoPlayerStandard;

public class ChoiceNewRecommendItemBinder$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled in; it is null after unbind, and that null is how a repeated
   * unbind is detected.
   */
  private ChoiceNewRecommendItemBinder.ViewHolder target;

  /**
   * Each Utils lookup throws if the id is absent under source, and the typed variant also fails
   * when the view is not the expected class, so the layout must contain all twenty-one ids.
   */
  @UiThread
  public ChoiceNewRecommendItemBinder$ViewHolder_ViewBinding(ChoiceNewRecommendItemBinder.ViewHolder target,
      View source) {
    this.target = target;

    target.mCon = Utils.findRequiredViewAsType(source, R.id.constraintlayout, "field 'mCon'", ConstraintLayout.class);
    target.mPlayNum = Utils.findRequiredViewAsType(source, R.id.play_num, "field 'mPlayNum'", TextView.class);
    // Only this lookup returns a plain View, because the field is declared as View; the binder
    // only toggles its visibility.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'mAvatar'", ImageView.class);
    target.mUsername = Utils.findRequiredViewAsType(source, R.id.username, "field 'mUsername'", TextView.class);
    target.mZanIv = Utils.findRequiredViewAsType(source, R.id.zan_iv, "field 'mZanIv'", ImageView.class);
    target.mZanNum = Utils.findRequiredViewAsType(source, R.id.zan_num, "field 'mZanNum'", TextView.class);
    target.mCommentIv = Utils.findRequiredViewAsType(source, R.id.comment_iv, "field 'mCommentIv'", ImageView.class);
    target.mCommentNum = Utils.findRequiredViewAsType(source, R.id.comment_num, "field 'mCommentNum'", TextView.class);
    target.mShareIv = Utils.findRequiredViewAsType(source, R.id.share_iv, "field 'mShareIv'", ImageView.class);
    target.mShareNum = Utils.findRequiredViewAsType(source, R.id.share_num, "field 'mShareNum'", TextView.class);
    target.mIvMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'mIvMore'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.tvTuration = Utils.findRequiredViewAsType(source, R.id.tv_turation, "field 'tvTuration'", TextView.class);
    target.tvPay = Utils.findRequiredViewAsType(source, R.id.tv_pay, "field 'tvPay'", TextView.class);
    target.tvOpenvip = Utils.findRequiredViewAsType(source, R.id.tv_openvip, "field 'tvOpenvip'", TextView.class);
    target.llRestart = Utils.findRequiredViewAsType(source, R.id.ll_restart, "field 'llRestart'", LinearLayout.class);
    target.llViewpaytowatch = Utils.findRequiredViewAsType(source, R.id.ll_viewpaytowatch, "field 'llViewpaytowatch'", LinearLayout.class);
    // The player is found under nvp_videoDetail, so this field's name and its id differ.
    target.videoplayer = Utils.findRequiredViewAsType(source, R.id.nvp_videoDetail, "field 'videoplayer'", MyJZVideoPlayerStandard.class);
    target.thumb_bg = Utils.findRequiredViewAsType(source, R.id.thumb_bg, "field 'thumb_bg'", ImageView.class);
    target.thumbImageView = Utils.findRequiredViewAsType(source, R.id.thumb, "field 'thumbImageView'", ImageView.class);
  }

  /**
   * The target is copied to a local before the field is cleared, so the nulling below still has a
   * reference; a second call finds null and throws IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    ChoiceNewRecommendItemBinder.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each view drops the holder's references into the view tree.
    target.mCon = null;
    target.mPlayNum = null;
    target.view = null;
    target.mAvatar = null;
    target.mUsername = null;
    target.mZanIv = null;
    target.mZanNum = null;
    target.mCommentIv = null;
    target.mCommentNum = null;
    target.mShareIv = null;
    target.mShareNum = null;
    target.mIvMore = null;
    target.mTvTitle = null;
    target.tvTuration = null;
    target.tvPay = null;
    target.tvOpenvip = null;
    target.llRestart = null;
    target.llViewpaytowatch = null;
    target.videoplayer = null;
    target.thumb_bg = null;
    target.thumbImageView = null;
  }
}
