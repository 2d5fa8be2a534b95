/*
 * Binds InterestPointActivity's tag layout, close icon and save button. Both clickable views are
 * routed to the activity's single onViewClicked through debounced listeners. The binding keeps its
 * own references to the two clickable views so unbind can detach their listeners after it has
 * nulled the activity's fields.
 */
package com.selretor.phonelive.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.selretor.phonelive.R;
import com.selretor.phonelive.widget.floating.FlowTagLayout;

/**
 * ButterKnife binding of InterestPointActivity's views and clicks.
 */
public class InterestPointActivity_ViewBinding implements Unbinder {
  private InterestPointActivity target;

  /**
   * A private copy of the close view. It lets unbind reach the view to remove its listener,
   * because the activity's icClose field is nulled first.
   */
  private View viewIcClose;

  /**
   * Same role as viewIcClose, for the save button.
   */
  private View viewSave;

  @UiThread
  public InterestPointActivity_ViewBinding(InterestPointActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InterestPointActivity_ViewBinding(final InterestPointActivity target, View source) {
    this.target = target;

    View view;
    target.flowLayout = Utils.findRequiredViewAsType(source, R.id.flow_layout, "field 'flowLayout'", FlowTagLayout.class);
    // The untyped lookup plus castView, instead of a single typed lookup, keeps the plain View for
    // the listener while the field gets the cast type.
    view = Utils.findRequiredView(source, R.id.ic_close, "field 'icClose' and method 'onViewClicked'");
    target.icClose = Utils.castView(view, R.id.ic_close, "field 'icClose'", ImageView.class);
    viewIcClose = view;
    // Debounced so rapid repeat taps are dropped. Both listeners call the same onViewClicked,
    // which has to tell close from save by the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.save, "field 'save' and method 'onViewClicked'");
    target.save = Utils.castView(view, R.id.save, "field 'save'", Button.class);
    viewSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InterestPointActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flowLayout = null;
    target.icClose = null;
    target.save = null;

    // Removing the listeners drops the anonymous listeners' captured reference to the activity,
    // which a retained view would otherwise hold.
    viewIcClose.setOnClickListener(null);
    viewIcClose = null;
    viewSave.setOnClickListener(null);
    viewSave = null;
  }
}
