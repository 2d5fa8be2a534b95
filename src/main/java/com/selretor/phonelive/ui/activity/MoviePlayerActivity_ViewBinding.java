/*
 * Extends the base live-activity binding for MoviePlayerActivity. It binds three layout fields and
 * routes seven clickable views to onViewClicked with debounced listeners. The constructor runs the
 * base binding first, then its own lookups. unbind reverses that: it clears its own fields and
 * listeners, then hands over to the base unbind. The seven private view fields exist only so the
 * listeners can be detached later.
 */
package com.selretor.phonelive.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.selretor.phonelive.R;

/**
 * ButterKnife binding of MoviePlayerActivity's views and clicks.
 */
public class MoviePlayerActivity_ViewBinding extends MovieLiveActivityBase_ViewBinding {
  /**
   * A separate reference to the same activity, kept at the subclass's own type. The base binding
   * keeps its own, and each level clears and checks its own copy.
   */
  private MoviePlayerActivity target;

  /**
   * Each view field below holds one clickable view found by id, so unbind can reach it to remove
   * its listener.
   */
  private View viewBtSendChat;

  private View viewIvLiveChat;

  private View viewIvLiveShare;

  private View viewIvLiveGift;

  private View viewIvLiveZoom;

  private View viewIvLiveClose;

  private View viewTvAttention;

  @UiThread
  public MoviePlayerActivity_ViewBinding(MoviePlayerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MoviePlayerActivity_ViewBinding(final MoviePlayerActivity target, View source) {
    // The base lookups run before any of this class's lookups. Any base-class field is therefore
    // set before the subclass fields.
    super(target, source);

    this.target = target;

    View view;
    target.tvVideoTitle = Utils.findRequiredViewAsType(source, R.id.tv_videoTitle, "field 'tvVideoTitle'", TextView.class);
    target.flBottomMenu = Utils.findRequiredViewAsType(source, R.id.fl_bottom_menu, "field 'flBottomMenu'", FrameLayout.class);
    target.llRoomInfo = Utils.findRequiredViewAsType(source, R.id.ll_room_info, "field 'llRoomInfo'", RelativeLayout.class);
    // The description names only the method, so this view gets no field in the activity.
    // viewBtSendChat is its sole reference for cleanup.
    view = Utils.findRequiredView(source, R.id.bt_send_chat, "method 'onViewClicked'");
    viewBtSendChat = view;
    // All seven listeners call the same onViewClicked. The handler has to switch on the clicked
    // view's id, and debouncing drops rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_live_chat, "method 'onViewClicked'");
    viewIvLiveChat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_live_share, "method 'onViewClicked'");
    viewIvLiveShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_live_gift, "method 'onViewClicked'");
    viewIvLiveGift = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_live_zoom, "method 'onViewClicked'");
    viewIvLiveZoom = view;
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
    // Bound like the others, so a missing tv_attention in the layout makes construction throw
    // after the earlier listeners are already attached.
    view = Utils.findRequiredView(source, R.id.tv_attention, "method 'onViewClicked'");
    viewTvAttention = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears this level's state before the base level's, the reverse of the construction order.
   */
  @Override
  public void unbind() {
    MoviePlayerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first turns a repeated unbind into an exception before any listener is
    // touched.
    this.target = null;

    target.tvVideoTitle = null;
    target.flBottomMenu = null;
    target.llRoomInfo = null;

    // Detaching each listener releases the anonymous class's captured activity reference before
    // the view reference itself is dropped.
    viewBtSendChat.setOnClickListener(null);
    viewBtSendChat = null;
    viewIvLiveChat.setOnClickListener(null);
    viewIvLiveChat = null;
    viewIvLiveShare.setOnClickListener(null);
    viewIvLiveShare = null;
    viewIvLiveGift.setOnClickListener(null);
    viewIvLiveGift = null;
    viewIvLiveZoom.setOnClickListener(null);
    viewIvLiveZoom = null;
    viewIvLiveClose.setOnClickListener(null);
    viewIvLiveClose = null;
    viewTvAttention.setOnClickListener(null);
    viewTvAttention = null;

    // Runs last, so the base class clears its own bindings only after this subclass has finished
    // with its views.
    super.unbind();
  }
}
