/*
 * Binds the views of ShowLiveActivityBase for ButterKnife. The two-argument constructor looks up
 * each required view under the given root by id and assigns it to the matching target field. It
 * also attaches debouncing click listeners to four views, each of which calls target.onClick.
 * unbind must be called once to null those fields and detach the listeners; a second call throws.
 */
package com.selretor.phonelive.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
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
import com.tencent.rtmp.ui.TXCloudVideoView;

import master.flame.danmaku.controller.IDanmakuView;

/**
 * Implements Unbinder so the owner can release the views on teardown by calling unbind once.
 */
public class ShowLiveActivityBase_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; its null value marks the bindings as already
   * released.
   */
  private ShowLiveActivityBase target;

  /**
   * Each of the four stored views below has a click listener, kept here so unbind can remove it
   * later.
   */
  private View view2131691145;

  private View view2131691151;

  private View view2131691133;

  private View view2131691137;

  /**
   * Uses the window's decor view as the lookup root, so every id below must be in the activity's
   * content.
   */
  @UiThread
  public ShowLiveActivityBase_ViewBinding(ShowLiveActivityBase target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Requires the layout to be set already; findRequiredViewAsType throws if a view is missing or
   * has another type, naming the field in the message.
   */
  @UiThread
  public ShowLiveActivityBase_ViewBinding(final ShowLiveActivityBase target, View source) {
    this.target = target;

    View view;
    target.rlLiveRoot = Utils.findRequiredViewAsType(source, R.id.rl_live_root, "field 'rlLiveRoot'", RelativeLayout.class);
    target.videoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", TXCloudVideoView.class);
    // The description covers both the field and the onClick method, so a missing view reports both
    // uses.
    view = Utils.findRequiredView(source, R.id.iv_live_head, "field 'ivLiveHead' and method 'onClick'");
    target.ivLiveHead = Utils.castView(view, R.id.iv_live_head, "field 'ivLiveHead'", ImageView.class);
    view2131691145 = view;
    // The debouncing listener drops further clicks until it re-enables itself on the main thread,
    // so a rapid double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvUserNick = Utils.findRequiredViewAsType(source, R.id.tv_userNick, "field 'tvUserNick'", TextView.class);
    target.tvAttention = Utils.findRequiredViewAsType(source, R.id.tv_attention, "field 'tvAttention'", TextView.class);
    target.llRoomInfo = Utils.findRequiredViewAsType(source, R.id.ll_room_info, "field 'llRoomInfo'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_shou, "field 'ivShou' and method 'onClick'");
    target.ivShou = Utils.castView(view, R.id.iv_shou, "field 'ivShou'", ImageView.class);
    view2131691151 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.hlRoomUserList = Utils.findRequiredViewAsType(source, R.id.hl_room_user_list, "field 'hlRoomUserList'", RecyclerView.class);
    target.icClose = Utils.findRequiredViewAsType(source, R.id.ic_close, "field 'icClose'", ImageView.class);
    target.llLiveRoomInfo = Utils.findRequiredViewAsType(source, R.id.ll_live_room_info, "field 'llLiveRoomInfo'", LinearLayout.class);
    target.tvGoldName = Utils.findRequiredViewAsType(source, R.id.tv_goldName, "field 'tvGoldName'", TextView.class);
    target.tvTatolGoldNum = Utils.findRequiredViewAsType(source, R.id.tv_yingpiao_num, "field 'tvTatolGoldNum'", TextView.class);
    target.rlGold = Utils.findRequiredViewAsType(source, R.id.rl_gold, "field 'rlGold'", RelativeLayout.class);
    target.tvLiveNum = Utils.findRequiredViewAsType(source, R.id.tv_live_num, "field 'tvLiveNum'", TextView.class);
    target.lvLiveRoom = Utils.findRequiredViewAsType(source, R.id.lv_live_room, "field 'lvLiveRoom'", ListView.class);
    target.llShowGiftAnimator = Utils.findRequiredViewAsType(source, R.id.ll_show_gift_animator, "field 'llShowGiftAnimator'", LinearLayout.class);
    target.relLiveContentNewTitle = Utils.findRequiredViewAsType(source, R.id.rel_live_content_new_title, "field 'relLiveContentNewTitle'", RelativeLayout.class);
    target.bubbleView = Utils.findRequiredViewAsType(source, R.id.bubbleView, "field 'bubbleView'", BubbleView.class);
    target.viewLiveContent = Utils.findRequiredViewAsType(source, R.id.view_live_content, "field 'viewLiveContent'", RelativeLayout.class);
    target.danmakuView = Utils.findRequiredViewAsType(source, R.id.danmakuView, "field 'danmakuView'", IDanmakuView.class);
    target.etLiveChatInput = Utils.findRequiredViewAsType(source, R.id.et_live_chat_input, "field 'etLiveChatInput'", EditText.class);
    target.tvLiveJoinRoomAnimation = Utils.findRequiredViewAsType(source, R.id.tv_live_join_room_animation, "field 'tvLiveJoinRoomAnimation'", TextView.class);
    view = Utils.findRequiredView(source, R.id.vtn_danMu, "field 'btnDanMu' and method 'onClick'");
    target.btnDanMu = Utils.castView(view, R.id.vtn_danMu, "field 'btnDanMu'", Button.class);
    view2131691133 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llLiveChatEdit = Utils.findRequiredViewAsType(source, R.id.ll_live_chat_edit, "field 'llLiveChatEdit'", LinearLayout.class);
    target.llBottomMenu = Utils.findRequiredViewAsType(source, R.id.ll_bottom_menu, "field 'llBottomMenu'", LinearLayout.class);
    target.btSendChat = Utils.findRequiredViewAsType(source, R.id.bt_send_chat, "field 'btSendChat'", Button.class);
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    // This view has only a click handler and no field, so the binding's own reference is the only
    // one kept for unbind.
    view = Utils.findRequiredView(source, R.id.iv_live_chat, "method 'onClick'");
    view2131691137 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowLiveActivityBase target = this.target;
    // Guards against a second unbind, whose earlier call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the released state is recorded even though the local copy is
    // still used below.
    this.target = null;

    // Nulls every bound field so the activity no longer holds the views after teardown.
    target.rlLiveRoot = null;
    target.videoView = null;
    target.ivLiveHead = null;
    target.tvUserNick = null;
    target.tvAttention = null;
    target.llRoomInfo = null;
    target.ivShou = null;
    target.hlRoomUserList = null;
    target.icClose = null;
    target.llLiveRoomInfo = null;
    target.tvGoldName = null;
    target.tvTatolGoldNum = null;
    target.rlGold = null;
    target.tvLiveNum = null;
    target.lvLiveRoom = null;
    target.llShowGiftAnimator = null;
    target.relLiveContentNewTitle = null;
    target.bubbleView = null;
    target.viewLiveContent = null;
    target.danmakuView = null;
    target.etLiveChatInput = null;
    target.tvLiveJoinRoomAnimation = null;
    target.btnDanMu = null;
    target.llLiveChatEdit = null;
    target.llBottomMenu = null;
    target.btSendChat = null;
    target.llContainer = null;
    target.webView = null;

    // Removes each listener so the views stop referencing listeners that capture the activity,
    // then drops the view reference.
    view2131691145.setOnClickListener(null);
    view2131691145 = null;
    view2131691151.setOnClickListener(null);
    view2131691151 = null;
    view2131691133.setOnClickListener(null);
    view2131691133 = null;
    view2131691137.setOnClickListener(null);
    view2131691137 = null;
  }
}
