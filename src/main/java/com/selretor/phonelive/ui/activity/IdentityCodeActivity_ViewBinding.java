/*
 * Looks up five views of IdentityCodeActivity by resource id and stores them in the activity's
 * fields: two TextInputEditText inputs and three TextViews. unbind clears those fields again. The
 * binding keeps the activity in its own field between the two steps and gives it up on unbind, so
 * unbind can run only once.
 */
package com.selretor.phonelive.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.view.View;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.selretor.phonelive.R;

/**
 * ButterKnife binding of IdentityCodeActivity's views.
 */
public class IdentityCodeActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind. unbind reads its null state to detect a
   * second call.
   */
  private IdentityCodeActivity target;

  @UiThread
  public IdentityCodeActivity_ViewBinding(IdentityCodeActivity target) {
    // The decor view is the search root, so every id is looked up across the whole window. Before
    // setContentView the views are absent and each required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IdentityCodeActivity_ViewBinding(IdentityCodeActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing or the view is not of the given class. The
    // quoted text names the field in that error message.
    target.mEtTel = Utils.findRequiredViewAsType(source, R.id.et_tel, "field 'mEtTel'", TextInputEditText.class);
    target.mEtCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'mEtCode'", TextInputEditText.class);
    target.mTvGetCode = Utils.findRequiredViewAsType(source, R.id.tv_reg_getcode, "field 'mTvGetCode'", TextView.class);
    target.mTvDologin = Utils.findRequiredViewAsType(source, R.id.tv_dologin, "field 'mTvDologin'", TextView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IdentityCodeActivity target = this.target;
    // Clearing target before the fields makes a second unbind fail fast here instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtTel = null;
    target.mEtCode = null;
    target.mTvGetCode = null;
    target.mTvDologin = null;
    target.textView = null;
  }
}
