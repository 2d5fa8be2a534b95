/*
 * Wires VideoPlayerActivity's views and taps after the base binding has wired the shared live-room
 * views. The constructor looks up each view in the source tree, stores the typed ones in the
 * activity's fields and routes seven clickable views to the one onViewClicked method, which tells
 * them apart by the view it receives. unbind reverses this: it clears the activity's fields and
 * detaches every listener, and only then lets the base class clear its own bindings.
 */
package com.selretor.phonelive.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.selretor.phonelive.R;
import com.selretor.phonelive.widget.LoadUrlImageView;

/**
 * ButterKnife binding of VideoPlayerActivity's views and clicks.
 */
public class VideoPlayerActivity_ViewBinding extends ShowLiveActivityBase_ViewBinding {
  /**
   * Null after unbind; that is how a second unbind is detected.
   */
  private VideoPlayerActivity target;

  /**
   * Each view field below is kept only so unbind can detach the listener set on it.
   */
  private View viewBtSendChat;

  private View viewIvLiveChat;

  private View viewIvLiveShare;

  private View viewIvLiveGift;

  private View viewIvLiveClose;

  private View viewTvAttention;

  private View view2131691146;

  @UiThread
  public VideoPlayerActivity_ViewBinding(VideoPlayerActivity target) {
    // With no explicit root, the whole window's decor view is searched, so the activity's content
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoPlayerActivity_ViewBinding(final VideoPlayerActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // A required lookup throws IllegalStateException naming the field when the id is missing from
    // the layout, so a layout change fails here rather than later as a null field.
    target.ivBgLoading = Utils.findRequiredViewAsType(source, R.id.iv_bgLoading, "field 'ivBgLoading'", LoadUrlImageView.class);
    // A view that is both a field and a click target is found once, cast, stored and given its
    // listener.
    view = Utils.findRequiredView(source, R.id.iv_live_chat, "field 'ivLiveChat' and method 'onViewClicked'");
    target.ivLiveChat = Utils.castView(view, R.id.iv_live_chat, "field 'ivLiveChat'", ImageView.class);
    viewIvLiveChat = view;
    // The debouncing listener drops taps that land in the same main-thread turn as one already
    // handled, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_live_gift, "field 'ivLiveGift' and method 'onViewClicked'");
    target.ivLiveGift = Utils.castView(view, R.id.iv_live_gift, "field 'ivLiveGift'", ImageView.class);
    viewIvLiveGift = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_live_share, "field 'ivLiveShare' and method 'onViewClicked'");
    target.ivLiveShare = Utils.castView(view, R.id.iv_live_share, "field 'ivLiveShare'", ImageView.class);
    viewIvLiveShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mBtnLinkMic = Utils.findRequiredViewAsType(source, R.id.rtmproom_linkmic_txt, "field 'mBtnLinkMic'", TextView.class);
    // These click-only views get no activity field; the binding keeps its own reference for
    // unbind.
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
    view = Utils.findRequiredView(source, R.id.tv_attention, "method 'onViewClicked'");
    viewTvAttention = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Looked up by a numeric resource id rather than an R constant; the tap still goes to
    // onViewClicked.
    view = Utils.findRequiredView(source, 2131691146, "method 'onViewClicked'");
    view2131691146 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    VideoPlayerActivity target = this.target;
    // A second call fails loudly instead of touching views that are already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBgLoading = null;
    target.ivLiveChat = null;
    target.ivLiveGift = null;
    target.ivLiveShare = null;
    target.mBtnLinkMic = null;

    // Detaching the listeners drops the views' references to the activity, which the anonymous
    // listeners hold.
    viewBtSendChat.setOnClickListener(null);
    viewBtSendChat = null;
    viewIvLiveChat.setOnClickListener(null);
    viewIvLiveChat = null;
    viewIvLiveShare.setOnClickListener(null);
    viewIvLiveShare = null;
    viewIvLiveGift.setOnClickListener(null);
    viewIvLiveGift = null;
    viewIvLiveClose.setOnClickListener(null);
    viewIvLiveClose = null;
    viewTvAttention.setOnClickListener(null);
    viewTvAttention = null;
    view2131691146.setOnClickListener(null);
    view2131691146 = null;

    // The base class clears its bindings last, after this class has released everything it added.
    super.unbind();
  }
}
