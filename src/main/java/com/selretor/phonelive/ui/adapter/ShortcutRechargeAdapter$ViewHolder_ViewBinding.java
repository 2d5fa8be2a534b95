/*
 * Connects the two price TextViews of a ShortcutRechargeAdapter row holder to their views in the
 * inflated item, and clears them again when unbound.
 */
package com.selretor.phonelive.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selretor.phonelive.R;

public class ShortcutRechargeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ShortcutRechargeAdapter.ViewHolder target;

  @UiThread
  public ShortcutRechargeAdapter$ViewHolder_ViewBinding(ShortcutRechargeAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted field name if the id is missing or has another
    // view type.
    target.tvGetGold = Utils.findRequiredViewAsType(source, R.id.tv_getGold, "field 'tvGetGold'", TextView.class);
    target.tvPayMoney = Utils.findRequiredViewAsType(source, R.id.tv_payMoney, "field 'tvPayMoney'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShortcutRechargeAdapter.ViewHolder target = this.target;
    // unbind may be called only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvGetGold = null;
    target.tvPayMoney = null;
  }
}
