/*
 * Extends the base list activity's binding. The superclass constructor binds its views first, then
 * three views of InviteFriendListActivity are bound from the same root. unbind() clears those
 * three fields before calling super.unbind(), and a second call throws because target is already
 * null.
 */
package com.selretor.phonelive.ui.activity;

import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.selretor.phonelive.R;
import com.selretor.phonelive.base.BaseListActivity_ViewBinding;

public class InviteFriendListActivity_ViewBinding extends BaseListActivity_ViewBinding {
  private InviteFriendListActivity target;

  @UiThread
  public InviteFriendListActivity_ViewBinding(InviteFriendListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InviteFriendListActivity_ViewBinding(InviteFriendListActivity target, View source) {
    super(target, source);

    this.target = target;

    target.cons_invite = Utils.findRequiredViewAsType(source, R.id.cons_invite, "field 'cons_invite'", ConstraintLayout.class);
    target.invite_people_nums = Utils.findRequiredViewAsType(source, R.id.invite_people_nums, "field 'invite_people_nums'", TextView.class);
    target.invite_acounts_income = Utils.findRequiredViewAsType(source, R.id.invite_acounts_income, "field 'invite_acounts_income'", TextView.class);
  }

  @Override
  public void unbind() {
    InviteFriendListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cons_invite = null;
    target.invite_people_nums = null;
    target.invite_acounts_income = null;

    // The base bindings are cleared last, after this class's fields.
    super.unbind();
  }
}
