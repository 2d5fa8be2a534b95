/*
 * Looks up the activity's views by resource id and stores them in its fields, then routes clicks
 * on nine of those views to the activity's onClick. unbind later clears the fields and removes the
 * listeners. unbind may run only once, because it throws after target has been set to null. CLICKS
 * and clicked are parallel arrays: clicked[i] holds the view found for CLICKS[i], so unbind can
 * detach every listener the constructor set.
 */
package com.selretor.common.activity.videopreview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.selretor.phonelive.R;

/**
 * ButterKnife binding of VideoEditUploadActivity's views.
 */
public class VideoEditUploadActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. unbind sets it to null, and that null is how a second unbind is detected.
   */
  private VideoEditUploadActivity target;

  /**
   * Ids whose clicks go to onClick. Several of them, such as tv_back and btn_video_upload, are
   * also stored in fields above, so those views are looked up twice, once for each purpose.
   */
  private static final int[] CLICKS = {R.id.tv_back, R.id.tv_game_choice, R.id.rb_feeLook, R.id.iv_videoUpdateCover,
      R.id.rb_freeLook, R.id.not_allow_download, R.id.allow_download, R.id.btn_video_upload, R.id.tv_pushrule};

  /**
   * Same length and order as CLICKS, so unbind can reach each view that got a listener.
   */
  private final View[] clicked = new View[CLICKS.length];

  @UiThread
  public VideoEditUploadActivity_ViewBinding(VideoEditUploadActivity target) {
    // Searches from the window's decor view, so any view in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoEditUploadActivity_ViewBinding(VideoEditUploadActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException naming the field when the id is missing
    // or the view is not of the given type. A layout change that drops one of these ids therefore
    // fails here, at bind time.
    target.tvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", TextView.class);
    target.titleTxt = Utils.findRequiredViewAsType(source, R.id.title_txt, "field 'titleTxt'", TextView.class);
    // Kept as a plain View, so no type check is made.
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.textView2 = Utils.findRequiredViewAsType(source, R.id.textView2, "field 'textView2'", TextView.class);
    target.etVideoTitle = Utils.findRequiredViewAsType(source, R.id.et_videoTitle, "field 'etVideoTitle'", EditText.class);
    target.etVideoContent = Utils.findRequiredViewAsType(source, R.id.et_videoContent, "field 'etVideoContent'", EditText.class);
    target.tvGameChoice = Utils.findRequiredViewAsType(source, R.id.tv_game_choice, "field 'tvGameChoice'", TextView.class);
    target.ivVideoUpdateCover = Utils.findRequiredViewAsType(source, R.id.iv_videoUpdateCover, "field 'ivVideoUpdateCover'", TextView.class);
    target.ivVideoCover = Utils.findRequiredViewAsType(source, R.id.iv_videoCover, "field 'ivVideoCover'", ImageView.class);
    target.rlOfferModel = Utils.findRequiredViewAsType(source, R.id.rl_offerModel, "field 'rlOfferModel'", RelativeLayout.class);
    target.rlStartLiveBg = Utils.findRequiredViewAsType(source, R.id.rl_start_live_bg, "field 'rlStartLiveBg'", RelativeLayout.class);
    target.llStartliveReady = Utils.findRequiredViewAsType(source, R.id.ll_startlive_ready, "field 'llStartliveReady'", LinearLayout.class);
    target.rlCreateRoom = Utils.findRequiredViewAsType(source, R.id.rl_create_room, "field 'rlCreateRoom'", LinearLayout.class);
    target.btnVideoUpload = Utils.findRequiredViewAsType(source, R.id.btn_video_upload, "field 'btnVideoUpload'", Button.class);
    target.rl_download = Utils.findRequiredView(source, R.id.rl_download, "field 'rl_download'");
    target.tvPushrule = Utils.findRequiredViewAsType(source, R.id.tv_pushrule, "field 'tvPushrule'", TextView.class);
    target.rbFeeLook = Utils.findRequiredViewAsType(source, R.id.rb_feeLook, "field 'rbFeeLook'", TextView.class);
    target.tv_feetime = Utils.findRequiredViewAsType(source, R.id.tv_feetime, "field 'tv_feetime'", TextView.class);
    target.rbFreeLook = Utils.findRequiredViewAsType(source, R.id.rb_freeLook, "field 'rbFreeLook'", TextView.class);
    target.not_allow_download = Utils.findRequiredViewAsType(source, R.id.not_allow_download, "field 'not_allow_download'", TextView.class);
    target.allow_download = Utils.findRequiredViewAsType(source, R.id.allow_download, "field 'allow_download'", TextView.class);
    // For each id, clicked[i] gets the view plus a listener that hands it to target.onClick.
    // onClick then tells the controls apart by the view's id.
    for (int i = 0; i < CLICKS.length; i++) {
      clicked[i] = Utils.findRequiredView(source, CLICKS[i], "method 'onClick'");
      // DebouncingOnClickListener ignores repeat clicks that arrive before the first one is
      // handled, so a quick double tap calls onClick once.
      clicked[i].setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // Uses the constructor's target parameter, not the field. Each listener therefore keeps
          // the activity reachable until unbind removes it.
          target.onClick(p0);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoEditUploadActivity target = this.target;
    // A repeated unbind ends here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a later call is refused even while the views are still being
    // released.
    this.target = null;

    target.tvBack = null;
    target.titleTxt = null;
    target.viewLine = null;
    target.textView2 = null;
    target.etVideoTitle = null;
    target.etVideoContent = null;
    target.tvGameChoice = null;
    target.ivVideoUpdateCover = null;
    target.ivVideoCover = null;
    target.rlOfferModel = null;
    target.rlStartLiveBg = null;
    target.llStartliveReady = null;
    target.rlCreateRoom = null;
    target.btnVideoUpload = null;
    target.rl_download = null;
    target.tvPushrule = null;
    target.rbFeeLook = null;
    target.tv_feetime = null;
    target.rbFreeLook = null;
    target.not_allow_download = null;
    // Removes each listener set in the constructor, which drops the activity reference it
    // captured, then drops the view reference itself.
    for (int i = 0; i < clicked.length; i++) {
      clicked[i].setOnClickListener(null);
      clicked[i] = null;
    }
    target.allow_download = null;
  }
}
