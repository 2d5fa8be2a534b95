/*
 * Finds the horizontal post list of the master-recommend holder by id when the holder is built,
 * and nulls that reference on unbind, which throws if called a second time.
 */
package com.selretor.phonelive.ui.adapter.binder.choicebinder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selretor.phonelive.R;

public class ChoiceMasterRecommendItemBinder$ViewHolder_ViewBinding implements Unbinder {
  private ChoiceMasterRecommendItemBinder.ViewHolder target;

  @UiThread
  public ChoiceMasterRecommendItemBinder$ViewHolder_ViewBinding(
      ChoiceMasterRecommendItemBinder.ViewHolder target, View source) {
    this.target = target;

    // This throws if post_list is absent from the layout or is not a RecyclerView.
    target.mPostList = Utils.findRequiredViewAsType(source, R.id.post_list, "field 'mPostList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChoiceMasterRecommendItemBinder.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPostList = null;
  }
}
