/*
 * Finds the two input fields and the submit view, assigns them to the activity's fields, and sends
 * a click on the submit view to onViewClicked. unbind nulls those fields and removes the listener,
 * and may run only once.
 */
package com.selretor.phonelive.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.selretor.phonelive.R;

/**
 * ButterKnife binding of AuthActivity's views and clicks.
 */
public class AuthActivity_ViewBinding implements Unbinder {
  private AuthActivity target;

  /**
   * The view is kept here so unbind can remove its listener after the activity's own field has
   * been nulled.
   */
  private View viewFbAuthImmediate;

  @UiThread
  public AuthActivity_ViewBinding(AuthActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuthActivity_ViewBinding(final AuthActivity target, View source) {
    this.target = target;

    View view;
    target.etRealName = Utils.findRequiredViewAsType(source, R.id.et_real_name, "field 'etRealName'", EditText.class);
    target.etIdCard = Utils.findRequiredViewAsType(source, R.id.et_id_card, "field 'etIdCard'", EditText.class);
    // The view is found once and then cast, so the same object serves both as the field and as the
    // click source.
    view = Utils.findRequiredView(source, R.id.fb_auth_immediate, "field 'fbAuthImmediate' and method 'onViewClicked'");
    target.fbAuthImmediate = Utils.castView(view, R.id.fb_auth_immediate, "field 'fbAuthImmediate'", TextView.class);
    viewFbAuthImmediate = view;
    // The debouncing listener drops clicks that arrive before the first one's handling re-enables
    // it, so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etRealName = null;
    target.etIdCard = null;
    target.fbAuthImmediate = null;

    // Removing the listener drops the view's reference to the anonymous class that holds the
    // activity.
    viewFbAuthImmediate.setOnClickListener(null);
    viewFbAuthImmediate = null;
  }
}
