/*
 * Binds the views of a movie live-room screen onto fields of a MovieLiveActivityBase, wires three
 * of them to its onClick method, and undoes all of this in unbind. The constructor finds each view
 * by resource id under a root view and casts it to the field's type. unbind clears the target
 * reference, every bound field and the three click listeners. Build the binding once on the UI
 * thread and unbind it exactly once, because a second unbind throws.
 */
package com.selretor.phonelive.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selretor.phonelive.R;
import com.selretor.phonelive.widget.BubbleView;
import com.selretor.phonelive.widget.wkvideoplayer.view.SuperVideoPlayer;

import master.flame.danmaku.ui.widget.DanmakuView;

public class MovieLiveActivityBase_ViewBinding implements Unbinder {
  /**
   * Holds the activity so that unbind can clear its fields. Once set to null, it also marks the
   * binding as already cleared.
   */
  private MovieLiveActivityBase target;

  /**
   * The raw view is kept here as well as in the target's field, so that unbind can still reach it
   * to detach its listener after that field has been nulled.
   */
  private View ivLiveHeadView;

  private View vtnDanMuView;

  private View ivLiveChatView;

  @UiThread
  public MovieLiveActivityBase_ViewBinding(MovieLiveActivityBase target) {
    // The window's decor view is the search root, so ids are looked up across the whole activity
    // layout. The content view must already be set when this runs, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MovieLiveActivityBase_ViewBinding(final MovieLiveActivityBase target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view is not of the given class.
    // The quoted string names the field in that error.
    target.mSuperVideoPlayer = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'mSuperVideoPlayer'", SuperVideoPlayer.class);
    target.rlLiveRoot = Utils.findRequiredViewAsType(source, R.id.rl_live_root, "field 'rlLiveRoot'", RelativeLayout.class);
    target.lvLiveRoom = Utils.findRequiredViewAsType(source, R.id.lv_live_room, "field 'lvLiveRoom'", ListView.class);
    // The lookup and the cast are done as separate steps here, so the untyped view can be kept and
    // given a click listener.
    view = Utils.findRequiredView(source, R.id.iv_live_head, "field 'ivLiveHead' and method 'onClick'");
    target.ivLiveHead = Utils.castView(view, R.id.iv_live_head, "field 'ivLiveHead'", ImageView.class);
    ivLiveHeadView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap reaches onClick
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The three listeners in this constructor all call the same onClick, so that method has to
        // tell them apart by the view it is passed.
        target.onClick(p0);
      }
    });
    target.tvUserNick = Utils.findRequiredViewAsType(source, R.id.tv_userNick, "field 'tvUserNick'", TextView.class);
    target.tvAttention = Utils.findRequiredViewAsType(source, R.id.tv_attention, "field 'tvAttention'", TextView.class);
    target.hlRoomUserList = Utils.findRequiredViewAsType(source, R.id.hl_room_user_list, "field 'hlRoomUserList'", RecyclerView.class);
    target.rlRoomGamelive = Utils.findRequiredViewAsType(source, R.id.rl_room_gamelive, "field 'rlRoomGamelive'", LinearLayout.class);
    target.tvYingpiaoNum = Utils.findRequiredViewAsType(source, R.id.tv_yingpiao_num, "field 'tvYingpiaoNum'", TextView.class);
    target.tvLiveNum = Utils.findRequiredViewAsType(source, R.id.tv_live_num, "field 'tvLiveNum'", TextView.class);
    target.llShowGiftAnimator = Utils.findRequiredViewAsType(source, R.id.ll_show_gift_animator, "field 'llShowGiftAnimator'", LinearLayout.class);
    target.bubbleView = Utils.findRequiredViewAsType(source, R.id.bubbleView, "field 'bubbleView'", BubbleView.class);
    target.tvLiveJoinRoomAnimation = Utils.findRequiredViewAsType(source, R.id.tv_live_join_room_animation, "field 'tvLiveJoinRoomAnimation'", TextView.class);
    target.danmakuView = Utils.findRequiredViewAsType(source, R.id.danmakuView, "field 'danmakuView'", DanmakuView.class);
    view = Utils.findRequiredView(source, R.id.vtn_danMu, "field 'vtnDanMu' and method 'onClick'");
    target.vtnDanMu = Utils.castView(view, R.id.vtn_danMu, "field 'vtnDanMu'", Button.class);
    vtnDanMuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etLiveChatInput = Utils.findRequiredViewAsType(source, R.id.et_live_chat_input, "field 'etLiveChatInput'", EditText.class);
    // The send button is bound only as a field and gets no click listener from this binding.
    target.btSendChat = Utils.findRequiredViewAsType(source, R.id.bt_send_chat, "field 'btSendChat'", Button.class);
    target.llLiveChatEdit = Utils.findRequiredViewAsType(source, R.id.ll_live_chat_edit, "field 'llLiveChatEdit'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_live_chat, "field 'ivLiveChat' and method 'onClick'");
    target.ivLiveChat = Utils.castView(view, R.id.iv_live_chat, "field 'ivLiveChat'", ImageView.class);
    ivLiveChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The share, gift, zoom and close icons are bound as fields only, with no listener attached
    // here.
    target.ivLiveShare = Utils.findRequiredViewAsType(source, R.id.iv_live_share, "field 'ivLiveShare'", ImageView.class);
    target.ivLiveGift = Utils.findRequiredViewAsType(source, R.id.iv_live_gift, "field 'ivLiveGift'", ImageView.class);
    target.ivLiveZoom = Utils.findRequiredViewAsType(source, R.id.iv_live_zoom, "field 'ivLiveZoom'", ImageView.class);
    target.ivLiveClose = Utils.findRequiredViewAsType(source, R.id.iv_live_close, "field 'ivLiveClose'", ImageView.class);
    target.llBottomMenu = Utils.findRequiredViewAsType(source, R.id.ll_bottom_menu, "field 'llBottomMenu'", LinearLayout.class);
    target.viewLiveContent = Utils.findRequiredViewAsType(source, R.id.view_live_content, "field 'viewLiveContent'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MovieLiveActivityBase target = this.target;
    // Reading target and then nulling it makes unbind one-shot, since any later call finds null
    // and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to the views, so the old view tree is
    // not held through them after unbind.
    target.mSuperVideoPlayer = null;
    target.rlLiveRoot = null;
    target.lvLiveRoom = null;
    target.ivLiveHead = null;
    target.tvUserNick = null;
    target.tvAttention = null;
    target.hlRoomUserList = null;
    target.rlRoomGamelive = null;
    target.tvYingpiaoNum = null;
    target.tvLiveNum = null;
    target.llShowGiftAnimator = null;
    target.bubbleView = null;
    target.tvLiveJoinRoomAnimation = null;
    target.danmakuView = null;
    target.vtnDanMu = null;
    target.etLiveChatInput = null;
    target.btSendChat = null;
    target.llLiveChatEdit = null;
    target.ivLiveChat = null;
    target.ivLiveShare = null;
    target.ivLiveGift = null;
    target.ivLiveZoom = null;
    target.ivLiveClose = null;
    target.llBottomMenu = null;
    target.viewLiveContent = null;

    // Listeners are detached through the saved views because the target's fields are already null
    // by this point.
    ivLiveHeadView.setOnClickListener(null);
    ivLiveHeadView = null;
    vtnDanMuView.setOnClickListener(null);
    vtnDanMuView = null;
    ivLiveChatView.setOnClickListener(null);
    ivLiveChatView = null;
  }
}
