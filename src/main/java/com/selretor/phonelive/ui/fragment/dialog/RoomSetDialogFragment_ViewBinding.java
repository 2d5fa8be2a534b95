/*
 * Binds six live-mode text views of a RoomSetDialogFragment. A click on any of them goes to the
 * dialog's single onViewClicked, which receives the tapped view. Each view is stored both in the
 * dialog's field and in a private field here. unbind clears the dialog's references, then detaches
 * all six listeners and drops its own copies. Construction belongs on the UI thread, after the
 * dialog's layout has been inflated into source.
 */
package com.selretor.phonelive.ui.fragment.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.selretor.phonelive.R;

/**
 * ButterKnife binding of RoomSetDialogFragment's views and clicks.
 */
public class RoomSetDialogFragment_ViewBinding implements Unbinder {
  private RoomSetDialogFragment target;

  /**
   * These private copies exist only so unbind can still reach the views after the dialog's fields
   * have been nulled.
   */
  private View viewTvNormalLive;

  private View viewTvPasswordLive;

  private View viewTvFeeLive;

  private View viewTvTimeLive;

  private View viewTvGradeLive;

  private View viewTvVipLive;

  @UiThread
  public RoomSetDialogFragment_ViewBinding(final RoomSetDialogFragment target, View source) {
    this.target = target;

    // One holder reused for each of the six views, between its lookup, its cast and its listener
    // setup.
    View view;
    // Lookup and cast are separate steps. A missing id throws IllegalStateException with both the
    // field and the method in the message, and a view that is not a TextView fails in castView.
    view = Utils.findRequiredView(source, R.id.tv_normal_live, "field 'tvNormalLive' and method 'onViewClicked'");
    target.tvNormalLive = Utils.castView(view, R.id.tv_normal_live, "field 'tvNormalLive'", TextView.class);
    viewTvNormalLive = view;
    // Debounced, so a tap arriving before the main thread has run the posted re-enable is dropped,
    // and a double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six listeners call this same method and pass the tapped view along as p0.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_password_live, "field 'tvPasswordLive' and method 'onViewClicked'");
    target.tvPasswordLive = Utils.castView(view, R.id.tv_password_live, "field 'tvPasswordLive'", TextView.class);
    viewTvPasswordLive = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_fee_live, "field 'tvFeeLive' and method 'onViewClicked'");
    target.tvFeeLive = Utils.castView(view, R.id.tv_fee_live, "field 'tvFeeLive'", TextView.class);
    viewTvFeeLive = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_grade_live, "field 'tvGradeLive' and method 'onViewClicked'");
    target.tvGradeLive = Utils.castView(view, R.id.tv_grade_live, "field 'tvGradeLive'", TextView.class);
    viewTvGradeLive = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_vip_live, "field 'tvVipLive' and method 'onViewClicked'");
    target.tvVipLive = Utils.castView(view, R.id.tv_vip_live, "field 'tvVipLive'", TextView.class);
    viewTvVipLive = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Binding order carries no meaning: each view is looked up and wired on its own, and unbind
    // releases them in a different order.
    view = Utils.findRequiredView(source, R.id.tv_time_live, "field 'tvTimeLive' and method 'onViewClicked'");
    target.tvTimeLive = Utils.castView(view, R.id.tv_time_live, "field 'tvTimeLive'", TextView.class);
    viewTvTimeLive = view;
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
    RoomSetDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target here means a second unbind throws at the check above instead of nulling
    // again.
    this.target = null;

    target.tvNormalLive = null;
    target.tvPasswordLive = null;
    target.tvFeeLive = null;
    target.tvGradeLive = null;
    target.tvVipLive = null;
    target.tvTimeLive = null;

    // Each listener is removed before the reference is dropped, since the anonymous listener keeps
    // the dialog reachable through target.
    viewTvNormalLive.setOnClickListener(null);
    viewTvNormalLive = null;
    viewTvPasswordLive.setOnClickListener(null);
    viewTvPasswordLive = null;
    viewTvFeeLive.setOnClickListener(null);
    viewTvFeeLive = null;
    viewTvTimeLive.setOnClickListener(null);
    viewTvTimeLive = null;
    viewTvGradeLive.setOnClickListener(null);
    viewTvGradeLive = null;
    viewTvVipLive.setOnClickListener(null);
    viewTvVipLive = null;
  }
}
