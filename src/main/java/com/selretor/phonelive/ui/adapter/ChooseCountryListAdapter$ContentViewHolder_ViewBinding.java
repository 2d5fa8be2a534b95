/*
 * Fills the two TextView fields of a country row holder from its item view by id, and clears them
 * again on unbind.
 */
package com.selretor.phonelive.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selretor.phonelive.R;

public class ChooseCountryListAdapter$ContentViewHolder_ViewBinding implements Unbinder {
  private ChooseCountryListAdapter.ContentViewHolder target;

  @UiThread
  public ChooseCountryListAdapter$ContentViewHolder_ViewBinding(
      ChooseCountryListAdapter.ContentViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the layout lacks the id or the view is not a TextView, so
    // both ids must exist in the row layout.
    target.country_name = Utils.findRequiredViewAsType(source, R.id.country_name, "field 'country_name'", TextView.class);
    target.country_code = Utils.findRequiredViewAsType(source, R.id.country_code, "field 'country_code'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseCountryListAdapter.ContentViewHolder target = this.target;
    // A second unbind call throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.country_name = null;
    target.country_code = null;
  }
}
