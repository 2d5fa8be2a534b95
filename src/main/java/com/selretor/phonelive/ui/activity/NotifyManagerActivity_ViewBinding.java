/*
 * Connects NotifyManagerActivity's @BindView fields to views: the constructor looks each id up
 * under a root view and assigns the result to its field, and unbind sets every field back to null.
 * The activity-only constructor uses the window's decor view as root, so the activity's layout
 * must already be set when it runs.
 */
package com.selretor.phonelive.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selretor.phonelive.R;

public class NotifyManagerActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards.
   */
  private NotifyManagerActivity target;

  @UiThread
  public NotifyManagerActivity_ViewBinding(NotifyManagerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NotifyManagerActivity_ViewBinding(NotifyManagerActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException naming the quoted field when the id is
    // missing or the view has another type, so a layout lacking any of these twenty ids fails
    // here.
    target.titleTxt = Utils.findRequiredViewAsType(source, R.id.title_txt, "field 'titleTxt'", TextView.class);
    target.tvBarRight = Utils.findRequiredViewAsType(source, R.id.tv_bar_right, "field 'tvBarRight'", TextView.class);
    target.ivTitleRight = Utils.findRequiredViewAsType(source, R.id.iv_title_right, "field 'ivTitleRight'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tbcomment_push = Utils.findRequiredViewAsType(source, R.id.tb_reminder_switch, "field 'tbcomment_push'", ToggleButton.class);
    target.rlReminderSwitch = Utils.findRequiredViewAsType(source, R.id.rl_reminder_switch, "field 'rlReminderSwitch'", RelativeLayout.class);
    target.tblike_push = Utils.findRequiredViewAsType(source, R.id.tb_list_invisible, "field 'tblike_push'", ToggleButton.class);
    target.rlListInvisible = Utils.findRequiredViewAsType(source, R.id.rl_list_invisible, "field 'rlListInvisible'", RelativeLayout.class);
    // comment_togglebtn and comment_people_toggle drive follow_push and follow_new_push, and
    // commend_live_toggle and private_msg_toggle drive follow_live_push and msg_push; the id, not
    // the field name, decides which switch on screen changes which setting.
    target.tbfollow_push = Utils.findRequiredViewAsType(source, R.id.comment_togglebtn, "field 'tbfollow_push'", ToggleButton.class);
    target.tbfollow_new_push = Utils.findRequiredViewAsType(source, R.id.comment_people_toggle, "field 'tbfollow_new_push'", ToggleButton.class);
    target.recommendVideoeToggle = Utils.findRequiredViewAsType(source, R.id.recommend_videoe_toggle, "field 'recommendVideoeToggle'", ToggleButton.class);
    target.tbfollow_live_push = Utils.findRequiredViewAsType(source, R.id.commend_live_toggle, "field 'tbfollow_live_push'", ToggleButton.class);
    target.tbmsg_push = Utils.findRequiredViewAsType(source, R.id.private_msg_toggle, "field 'tbmsg_push'", ToggleButton.class);
    target.wifiAutoOpen = Utils.findRequiredViewAsType(source, R.id.wifi_auto_open_toggle, "field 'wifiAutoOpen'", ToggleButton.class);
    target.allowVide = Utils.findRequiredViewAsType(source, R.id.allow_video_toggle, "field 'allowVide'", ToggleButton.class);
    target.rvBlackMenu = Utils.findRequiredViewAsType(source, R.id.rv_black_menu, "field 'rvBlackMenu'", RelativeLayout.class);
    target.rvBlack = Utils.findRequiredViewAsType(source, R.id.rv_black, "field 'rvBlack'", RelativeLayout.class);
    target.rvBlackRecommendVideo = Utils.findRequiredViewAsType(source, R.id.rv_black_recommend_video, "field 'rvBlackRecommendVideo'", RelativeLayout.class);
    target.rvBlackCommendLive = Utils.findRequiredViewAsType(source, R.id.rv_black_commend_live, "field 'rvBlackCommendLive'", RelativeLayout.class);
    target.rvBlackPrivateMsg = Utils.findRequiredViewAsType(source, R.id.rv_black_private_msg, "field 'rvBlackPrivateMsg'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotifyManagerActivity target = this.target;
    // Because target is cleared before the fields, a second call finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this every bound field reads null, so any activity code that touches these views
    // afterwards gets null.
    target.titleTxt = null;
    target.tvBarRight = null;
    target.ivTitleRight = null;
    target.toolbar = null;
    target.tbcomment_push = null;
    target.rlReminderSwitch = null;
    target.tblike_push = null;
    target.rlListInvisible = null;
    target.tbfollow_push = null;
    target.tbfollow_new_push = null;
    target.recommendVideoeToggle = null;
    target.tbfollow_live_push = null;
    target.tbmsg_push = null;
    target.wifiAutoOpen = null;
    target.allowVide = null;
    target.rvBlackMenu = null;
    target.rvBlack = null;
    target.rvBlackRecommendVideo = null;
    target.rvBlackCommendLive = null;
    target.rvBlackPrivateMsg = null;
  }
}
