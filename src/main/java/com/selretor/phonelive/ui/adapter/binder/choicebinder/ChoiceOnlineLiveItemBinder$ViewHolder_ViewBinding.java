/*
 * Assigns the RecyclerView with id post_list to ChoiceOnlineLiveItemBinder.ViewHolder.mPostList
 * and clears it on unbind, which throws if called a second time.
 */
package com.selretor.phonelive.ui.adapter.binder.choicebinder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selretor.phonelive.R;

public class ChoiceOnlineLiveItemBinder$ViewHolder_ViewBinding implements Unbinder {
  private ChoiceOnlineLiveItemBinder.ViewHolder target;

  @UiThread
  public ChoiceOnlineLiveItemBinder$ViewHolder_ViewBinding(ChoiceOnlineLiveItemBinder.ViewHolder target,
      View source) {
    this.target = target;

    // Throws if the layout has no post_list RecyclerView.
    target.mPostList = Utils.findRequiredViewAsType(source, R.id.post_list, "field 'mPostList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChoiceOnlineLiveItemBinder.ViewHolder target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPostList = null;
  }
}
