/*
 * Connects a SetDialogFragment to its inflated layout. The constructor finds six required views
 * under source by id and stores four of them in the fragment's fields. Every one of the six sends
 * its clicks to the fragment's single onViewClicked, which has to tell them apart by the view it
 * receives. Each clickable view is also held in a field here so that unbind can take its listener
 * off, and unbind may run only once.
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
 * ButterKnife binding of SetDialogFragment's views and clicks.
 */
public class SetDialogFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null here is how a second unbind is detected.
   */
  private SetDialogFragment target;

  /**
   * The six view fields exist only so unbind can remove the listeners set in the constructor.
   */
  private View viewTvMute;

  private View viewTvFlashlight;

  private View viewTvFieldControlled;

  private View viewTvMirroring;

  private View viewTvCameraswitch;

  private View viewTvRoomtype;

  @UiThread
  public SetDialogFragment_ViewBinding(final SetDialogFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent under source, and the quoted description goes
    // into that error; castView likewise fails if the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.tv_flashlight, "field 'tvFlashlight' and method 'onViewClicked'");
    target.tvFlashlight = Utils.castView(view, R.id.tv_flashlight, "field 'tvFlashlight'", TextView.class);
    viewTvFlashlight = view;
    // ButterKnife's debouncing listener drops a click that follows the previous one too closely,
    // so one double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_field_controlled, "field 'tvFieldControlled' and method 'onViewClicked'");
    target.tvFieldControlled = Utils.castView(view, R.id.tv_field_controlled, "field 'tvFieldControlled'", TextView.class);
    viewTvFieldControlled = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mirroring, "field 'tvMirroring' and method 'onViewClicked'");
    target.tvMirroring = Utils.castView(view, R.id.tv_mirroring, "field 'tvMirroring'", TextView.class);
    viewTvMirroring = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mute, "field 'tvMute' and method 'onViewClicked'");
    target.tvMute = Utils.castView(view, R.id.tv_mute, "field 'tvMute'", TextView.class);
    viewTvMute = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Camera switch and room type have no field in the fragment; they are bound for their clicks
    // only, and this binding holds the sole reference used to clear them.
    view = Utils.findRequiredView(source, R.id.tv_cameraSwitch, "method 'onViewClicked'");
    viewTvCameraswitch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_roomType, "method 'onViewClicked'");
    viewTvRoomtype = view;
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
    SetDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else so the fragment is no longer reachable through this binding,
    // even if a later step throws.
    this.target = null;

    // Nulling the fields stops the fragment from holding views that belong to a hierarchy it no
    // longer shows.
    target.tvFlashlight = null;
    target.tvFieldControlled = null;
    target.tvMirroring = null;
    target.tvMute = null;

    // The anonymous listeners capture the fragment, so removing them keeps the views from keeping
    // it alive.
    viewTvMute.setOnClickListener(null);
    viewTvMute = null;
    viewTvFlashlight.setOnClickListener(null);
    viewTvFlashlight = null;
    viewTvFieldControlled.setOnClickListener(null);
    viewTvFieldControlled = null;
    viewTvMirroring.setOnClickListener(null);
    viewTvMirroring = null;
    viewTvCameraswitch.setOnClickListener(null);
    viewTvCameraswitch = null;
    viewTvRoomtype.setOnClickListener(null);
    viewTvRoomtype = null;
  }
}
