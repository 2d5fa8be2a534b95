/*
 * Binds the views and click handler that LiveEndAnchorFragmentDialog declares through ButterKnife
 * annotations. The constructor looks up each required view in the source hierarchy and assigns it
 * to the target's field. It also routes clicks on the back row to onViewClicked. unbind reverses
 * this: it clears every field, detaches the click listener, and refuses to run twice.
 */
package com.selretor.phonelive.ui.fragment.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selretor.phonelive.R;
import com.selretor.phonelive.widget.AvatarView;

public class LiveEndAnchorFragmentDialog_ViewBinding implements Unbinder {
  private LiveEndAnchorFragmentDialog target;

  private View llLiveEndBackView;

  @UiThread
  public LiveEndAnchorFragmentDialog_ViewBinding(final LiveEndAnchorFragmentDialog target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has the wrong type, and the
    // quoted text names the field in that error.
    target.ivStartLiveReady = Utils.findRequiredViewAsType(source, R.id.iv_startlive_ready, "field 'ivStartLiveReady'", ImageView.class);
    target.avUserHead = Utils.findRequiredViewAsType(source, R.id.av_user_head, "field 'avUserHead'", AvatarView.class);
    target.tvUserNick = Utils.findRequiredViewAsType(source, R.id.tv_userNick, "field 'tvUserNick'", TextView.class);
    target.tvUserId = Utils.findRequiredViewAsType(source, R.id.tv_userId, "field 'tvUserId'", TextView.class);
    target.tvLiveIncome = Utils.findRequiredViewAsType(source, R.id.tv_liveIncome, "field 'tvLiveIncome'", TextView.class);
    target.tvLiveDuration = Utils.findRequiredViewAsType(source, R.id.tv_live_duration, "field 'tvLiveDuration'", TextView.class);
    target.tvLookNum = Utils.findRequiredViewAsType(source, R.id.tv_lookNum, "field 'tvLookNum'", TextView.class);
    target.tvLikeNum = Utils.findRequiredViewAsType(source, R.id.tv_likeNum, "field 'tvLikeNum'", TextView.class);
    // The back row is looked up once and cast separately, because the same view serves both the
    // field and the click binding.
    view = Utils.findRequiredView(source, R.id.ll_live_end_back, "field 'llLiveEndBack' and method 'onViewClicked'");
    target.llLiveEndBack = Utils.castView(view, R.id.ll_live_end_back, "field 'llLiveEndBack'", LinearLayout.class);
    // The raw view is kept so that unbind can remove its listener.
    llLiveEndBackView = view;
    // The debouncing listener drops a repeat click that arrives before it re-enables.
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
    LiveEndAnchorFragmentDialog target = this.target;
    // A second unbind call fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivStartLiveReady = null;
    target.avUserHead = null;
    target.tvUserNick = null;
    target.tvUserId = null;
    target.tvLiveIncome = null;
    target.tvLiveDuration = null;
    target.tvLookNum = null;
    target.tvLikeNum = null;
    target.llLiveEndBack = null;

    // Removing the listener releases the anonymous class's reference to the fragment.
    llLiveEndBackView.setOnClickListener(null);
    llLiveEndBackView = null;
  }
}
