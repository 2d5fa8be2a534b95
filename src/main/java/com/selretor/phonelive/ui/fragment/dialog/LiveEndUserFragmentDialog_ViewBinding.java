/*
 * Binds a LiveEndUserFragmentDialog's avatar, nickname, level, province, city, title, like list
 * and background. It also wires three clickable views (follow, user home and exit) to the dialog's
 * onViewClicked. The clickable views are also kept in this binding's own fields. unbind nulls the
 * dialog's fields first, then detaches those three listeners and drops them, and it may run only
 * once.
 */
package com.selretor.phonelive.ui.fragment.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.selretor.phonelive.R;
import com.selretor.phonelive.widget.AvatarView;

/**
 * ButterKnife binding of LiveEndUserFragmentDialog's views and clicks.
 */
public class LiveEndUserFragmentDialog_ViewBinding implements Unbinder {
  private LiveEndUserFragmentDialog target;

  /**
   * Held only so unbind can remove this view's listener. The exit view has no field in the dialog
   * at all.
   */
  private View viewIvLiveExit;

  private View viewTvUserhome;

  private View viewTvFollow;

  @UiThread
  public LiveEndUserFragmentDialog_ViewBinding(final LiveEndUserFragmentDialog target, View source) {
    this.target = target;

    // One holder reused for each clickable view, between its lookup, its cast and its listener
    // setup.
    View view;
    target.avUserHead = Utils.findRequiredViewAsType(source, R.id.av_user_head, "field 'avUserHead'", AvatarView.class);
    target.tvUserNick = Utils.findRequiredViewAsType(source, R.id.tv_user_nick, "field 'tvUserNick'", TextView.class);
    target.ivLevel = Utils.findRequiredViewAsType(source, R.id.iv_level, "field 'ivLevel'", ImageView.class);
    target.tvLiveEndProvince = Utils.findRequiredViewAsType(source, R.id.tv_live_end_province, "field 'tvLiveEndProvince'", TextView.class);
    target.tvLiveEndCity = Utils.findRequiredViewAsType(source, R.id.tv_live_end_city, "field 'tvLiveEndCity'", TextView.class);
    // Found as a plain View first, so the same object serves both the field and the listener. The
    // description names both uses for the error message if the id is missing.
    view = Utils.findRequiredView(source, R.id.tv_follow, "field 'tvFollow' and method 'onViewClicked'");
    // castView throws IllegalStateException if the found view is not a TextView.
    target.tvFollow = Utils.castView(view, R.id.tv_follow, "field 'tvFollow'", TextView.class);
    viewTvFollow = view;
    // DebouncingOnClickListener ignores further clicks on any such listener until a re-enable
    // posted to the main thread has run. A quick double tap therefore reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three listeners call the same method and pass along the view that was tapped as p0.
        target.onViewClicked(p0);
      }
    });
    target.tvLiveEndTitle = Utils.findRequiredViewAsType(source, R.id.tv_live_end_title, "field 'tvLiveEndTitle'", TextView.class);
    target.rlvLike = Utils.findRequiredViewAsType(source, R.id.rlv_like, "field 'rlvLike'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_userHome, "field 'tvUserHome' and method 'onViewClicked'");
    target.tvUserHome = Utils.castView(view, R.id.tv_userHome, "field 'tvUserHome'", TextView.class);
    viewTvUserhome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    // Only a click is bound here; the dialog receives no field for this view, though it must still
    // exist in source.
    view = Utils.findRequiredView(source, R.id.iv_live_exit, "method 'onViewClicked'");
    viewIvLiveExit = view;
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
    LiveEndUserFragmentDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw at the check above.
    this.target = null;

    target.avUserHead = null;
    target.tvUserNick = null;
    target.ivLevel = null;
    target.tvLiveEndProvince = null;
    target.tvLiveEndCity = null;
    target.tvFollow = null;
    target.tvLiveEndTitle = null;
    target.rlvLike = null;
    target.tvUserHome = null;
    target.ivBg = null;

    // The listeners are removed as well, because each anonymous listener holds the dialog as
    // target.
    viewIvLiveExit.setOnClickListener(null);
    viewIvLiveExit = null;
    viewTvUserhome.setOnClickListener(null);
    viewTvUserhome = null;
    viewTvFollow.setOnClickListener(null);
    viewTvFollow = null;
  }
}
