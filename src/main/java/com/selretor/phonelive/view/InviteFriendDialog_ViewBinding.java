/*
 * Fills InviteFriendDialog's text field and two buttons by id from a source view and nulls them on
 * unbind; when no source is given, the dialog window's decor view is used. Every lookup is
 * required and checked against its type. A layout without one of the three ids, or with a
 * different view class at one of them, fails at bind time.
 */
package com.selretor.phonelive.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selretor.phonelive.R;

public class InviteFriendDialog_ViewBinding implements Unbinder {
  private InviteFriendDialog target;

  @UiThread
  public InviteFriendDialog_ViewBinding(InviteFriendDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InviteFriendDialog_ViewBinding(InviteFriendDialog target, View source) {
    this.target = target;

    target.mTxtEdit = Utils.findRequiredViewAsType(source, R.id.txt_edit, "field 'mTxtEdit'", EditText.class);
    target.mBtnBeg = Utils.findRequiredViewAsType(source, R.id.btn_neg, "field 'mBtnBeg'", Button.class);
    target.mBtnPos = Utils.findRequiredViewAsType(source, R.id.btn_pos, "field 'mBtnPos'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteFriendDialog target = this.target;
    // Unbinding twice throws instead of being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtEdit = null;
    target.mBtnBeg = null;
    target.mBtnPos = null;
  }
}
