/*
 * ButterKnife glue: the constructor looks up three views in the source and stores them in the
 * dialog's fields, and unbind clears those fields again.
 */
package com.selretor.phonelive.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.selretor.phonelive.R;

/**
 * ButterKnife binding of NewlywedsDialog's views.
 */
public class NewlywedsDialog_ViewBinding implements Unbinder {
  private NewlywedsDialog target;

  @UiThread
  public NewlywedsDialog_ViewBinding(NewlywedsDialog target, View source) {
    this.target = target;

    // A missing view, or one of the wrong type, makes this throw; the quoted field name goes into
    // that error.
    target.iv_close = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'iv_close'", ImageView.class);
    target.iv_dialog = Utils.findRequiredViewAsType(source, R.id.iv_dialog, "field 'iv_dialog'", ImageView.class);
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewlywedsDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Because target is cleared first, a second call to unbind hits the exception above.
    this.target = null;

    target.iv_close = null;
    target.iv_dialog = null;
    target.ll = null;
  }
}
