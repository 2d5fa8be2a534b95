/*
 * Extends the base show-live binding for StartLiveActivity. It binds six fields and routes seven
 * clickable views to onViewClicked through debounced listeners. The base lookups run first in the
 * constructor. unbind clears this level's fields, removes the seven listeners through private view
 * references, and then calls the base unbind. Four clickable views are also stored in activity
 * fields; three are held only by this binding for listener cleanup.
 */
package com.selretor.phonelive.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.selretor.phonelive.R;
import com.selretor.phonelive.widget.BeautySettingPannel;

/**
 * ButterKnife binding of StartLiveActivity's views and clicks.
 */
public class StartLiveActivity_ViewBinding extends ShowLiveActivityBase_ViewBinding {
  /**
   * The subclass keeps its own typed reference to the activity, apart from the base binding's.
   * unbind checks and clears this one.
   */
  private StartLiveActivity target;

  /**
   * Each view field below exists so unbind can remove that view's listener. For three of the views
   * it is the binding's only reference.
   */
  private View viewBtSendChat;

  private View viewIvLiveChat;

  private View viewIvLiveClose;

  private View viewIvLiveCameraControl;

  private View viewIvLiveMeiyan;

  /**
   * The ic_close view gets a listener but no activity field. Only this binding can reach it for
   * cleanup.
   */
  private View viewIcClose;

  private View viewIvLiveSet;

  @UiThread
  public StartLiveActivity_ViewBinding(StartLiveActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StartLiveActivity_ViewBinding(final StartLiveActivity target, View source) {
    // The base bindings are made before any subclass lookup.
    super(target, source);

    this.target = target;

    View view;
    target.flBottomMenu = Utils.findRequiredViewAsType(source, R.id.fl_bottom_menu, "field 'flBottomMenu'", FrameLayout.class);
    // An untyped lookup followed by castView keeps the plain View for the listener while the
    // activity field gets the ImageView type.
    view = Utils.findRequiredView(source, R.id.iv_live_chat, "field 'ivLiveChat' and method 'onViewClicked'");
    target.ivLiveChat = Utils.castView(view, R.id.iv_live_chat, "field 'ivLiveChat'", ImageView.class);
    viewIvLiveChat = view;
    // All seven listeners call one onViewClicked. The handler must tell the views apart by id, and
    // debouncing drops rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_live_meiYan, "field 'ivLiveMeiYan' and method 'onViewClicked'");
    target.ivLiveMeiYan = Utils.castView(view, R.id.iv_live_meiYan, "field 'ivLiveMeiYan'", ImageView.class);
    viewIvLiveMeiyan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_live_camera_control, "field 'ivLiveCameraControl' and method 'onViewClicked'");
    target.ivLiveCameraControl = Utils.castView(view, R.id.iv_live_camera_control, "field 'ivLiveCameraControl'", ImageView.class);
    viewIvLiveCameraControl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_live_set, "field 'ivLiveSet' and method 'onViewClicked'");
    target.ivLiveSet = Utils.castView(view, R.id.iv_live_set, "field 'ivLiveSet'", ImageView.class);
    viewIvLiveSet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Must be a BeautySettingPannel in the layout. It is bound field-only and gets no click
    // listener here.
    target.layoutFaceBeauty = Utils.findRequiredViewAsType(source, R.id.layoutFaceBeauty, "field 'layoutFaceBeauty'", BeautySettingPannel.class);
    // Names only the method, so bt_send_chat, iv_live_close and ic_close are not stored on the
    // activity.
    view = Utils.findRequiredView(source, R.id.bt_send_chat, "method 'onViewClicked'");
    viewBtSendChat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_live_close, "method 'onViewClicked'");
    viewIvLiveClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ic_close, "method 'onViewClicked'");
    viewIcClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    StartLiveActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a second unbind throws before touching any view.
    this.target = null;

    target.flBottomMenu = null;
    target.ivLiveChat = null;
    target.ivLiveMeiYan = null;
    target.ivLiveCameraControl = null;
    target.ivLiveSet = null;
    target.layoutFaceBeauty = null;

    // Removing listeners drops the captured activity reference held by each anonymous listener.
    viewBtSendChat.setOnClickListener(null);
    viewBtSendChat = null;
    viewIvLiveChat.setOnClickListener(null);
    viewIvLiveChat = null;
    viewIvLiveClose.setOnClickListener(null);
    viewIvLiveClose = null;
    viewIvLiveCameraControl.setOnClickListener(null);
    viewIvLiveCameraControl = null;
    viewIvLiveMeiyan.setOnClickListener(null);
    viewIvLiveMeiyan = null;
    viewIcClose.setOnClickListener(null);
    viewIcClose = null;
    viewIvLiveSet.setOnClickListener(null);
    viewIvLiveSet = null;

    // Called after all subclass cleanup, so the base bindings outlive the subclass ones during
    // teardown.
    super.unbind();
  }
}
