/*
 * Binds the six views of the hot list's header row onto a LiveHotAdapter.HeadHolder and clears
 * them again on unbind. The constructor looks up each view by id and casts it; unbind nulls the
 * same six fields.
 */
package com.selretor.phonelive.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selretor.phonelive.R;

public class LiveHotAdapter$HeadHolder_ViewBinding implements Unbinder {
  private LiveHotAdapter.HeadHolder target;

  @UiThread
  public LiveHotAdapter$HeadHolder_ViewBinding(LiveHotAdapter.HeadHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view has another type,
    // and the quoted field name goes into that error.
    target.ivAnchorRanks = Utils.findRequiredViewAsType(source, R.id.iv_anchor_ranks, "field 'ivAnchorRanks'", ImageView.class);
    target.ivUserRanks = Utils.findRequiredViewAsType(source, R.id.iv_user_ranks, "field 'ivUserRanks'", ImageView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    target.mIvLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'mIvLogo'", ImageView.class);
    target.mViewFlipper = Utils.findRequiredViewAsType(source, R.id.viewflipper, "field 'mViewFlipper'", ViewFlipper.class);
    target.mCons = Utils.findRequiredViewAsType(source, R.id.cons, "field 'mCons'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveHotAdapter.HeadHolder target = this.target;
    // Only the first unbind succeeds; it nulls target, so any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAnchorRanks = null;
    target.ivUserRanks = null;
    target.llEmpty = null;
    target.mIvLogo = null;
    target.mViewFlipper = null;
    target.mCons = null;
  }
}
