/*
 * Fills the four view fields of an AudienceAdapter.ViewHolder from its item view and clears them
 * on unbind. There is no one-argument constructor, so the caller must pass the item view as the
 * source.
 */
package com.selretor.phonelive.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selretor.phonelive.R;

public class AudienceAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AudienceAdapter.ViewHolder target;

  @UiThread
  public AudienceAdapter$ViewHolder_ViewBinding(AudienceAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each required lookup throws if the id is absent from the item layout or the view is of
    // another type.
    target.ivAudienceHead = Utils.findRequiredViewAsType(source, R.id.iv_audienceHead, "field 'ivAudienceHead'", ImageView.class);
    target.flHead = Utils.findRequiredViewAsType(source, R.id.fl_head, "field 'flHead'", FrameLayout.class);
    target.ivKing = Utils.findRequiredViewAsType(source, R.id.iv_king, "field 'ivKing'", ImageView.class);
    target.ivAudienceFlag = Utils.findRequiredViewAsType(source, R.id.iv_audienceFlag, "field 'ivAudienceFlag'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AudienceAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAudienceHead = null;
    target.flHead = null;
    target.ivKing = null;
    target.ivAudienceFlag = null;
  }
}
