/*
 * Assigns five views of UpLoadVideoDialog from a given source view by id: three TextView fields, a
 * LinearLayout and an ImageButton. Each lookup requires the view to exist with that type and fails
 * otherwise. unbind nulls all five fields and clears the target first, so a second call throws
 * IllegalStateException instead of running again.
 */
package com.selretor.phonelive.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selretor.phonelive.R;

public class UpLoadVideoDialog_ViewBinding implements Unbinder {
  private UpLoadVideoDialog target;

  @UiThread
  public UpLoadVideoDialog_ViewBinding(UpLoadVideoDialog target, View source) {
    this.target = target;

    // The ibtn_ fields are looked up as TextView here, so those layout views must be TextViews or
    // subclasses of it.
    target.ibtn_live = Utils.findRequiredViewAsType(source, R.id.ibtn_live, "field 'ibtn_live'", TextView.class);
    target.ibtn_uploadlocation = Utils.findRequiredViewAsType(source, R.id.ibtn_uploadlocation, "field 'ibtn_uploadlocation'", TextView.class);
    target.ibtn_recording = Utils.findRequiredViewAsType(source, R.id.ibtn_recording, "field 'ibtn_recording'", TextView.class);
    target.pop_layout = Utils.findRequiredViewAsType(source, R.id.pop_layout, "field 'pop_layout'", LinearLayout.class);
    target.ibtn_uploadclose = Utils.findRequiredViewAsType(source, R.id.ibtn_uploadclose, "field 'ibtn_uploadclose'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpLoadVideoDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ibtn_live = null;
    target.ibtn_uploadlocation = null;
    target.ibtn_recording = null;
    target.pop_layout = null;
    target.ibtn_uploadclose = null;
  }
}
