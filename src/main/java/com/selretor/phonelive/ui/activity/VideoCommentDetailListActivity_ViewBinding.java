/*
 * Binds VideoCommentDetailListActivity's 32 view fields to views in its layout by id, and clears
 * the same 32 fields on unbind. The fields are assigned directly, so they must stay non-private
 * and keep the types named here.
 */
package com.selretor.phonelive.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selretor.phonelive.R;
import com.selretor.phonelive.widget.FullPhotoView;
import com.mabeijianxi.jianxiexpression.widget.ExpressionEditText;
import com.mabeijianxi.jianxiexpression.widget.ExpressionTextView;

public class VideoCommentDetailListActivity_ViewBinding implements Unbinder {
  private VideoCommentDetailListActivity target;

  @UiThread
  public VideoCommentDetailListActivity_ViewBinding(VideoCommentDetailListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoCommentDetailListActivity_ViewBinding(VideoCommentDetailListActivity target,
      View source) {
    this.target = target;

    // Every lookup is required: if an id is absent from the layout, or its view is not an instance
    // of the requested class, construction throws and the activity cannot bind.
    target.close = Utils.findRequiredViewAsType(source, R.id.close, "field 'close'", ImageView.class);
    // The field name and the id differ here (mUserAvatar on civ_user_comment), so renaming either
    // side means updating this line.
    target.mUserAvatar = Utils.findRequiredViewAsType(source, R.id.civ_user_comment, "field 'mUserAvatar'", ImageView.class);
    target.user_name = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'user_name'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.btn_follow = Utils.findRequiredViewAsType(source, R.id.btn_follow, "field 'btn_follow'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // view and ling are bound as plain View with no type check, so any view class in the layout
    // fits.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    // comment_tv must be the expression library's ExpressionTextView, or a subclass of it, in the
    // layout.
    target.comment_tv = Utils.findRequiredViewAsType(source, R.id.comment_tv, "field 'comment_tv'", ExpressionTextView.class);
    target.like_nums = Utils.findRequiredViewAsType(source, R.id.like_nums, "field 'like_nums'", TextView.class);
    // FullPhotoView is a project widget; the layout must declare this class, or a subclass, at
    // iv_showimage_view.
    target.mIvShowImage = Utils.findRequiredViewAsType(source, R.id.iv_showimage_view, "field 'mIvShowImage'", FullPhotoView.class);
    target.comment_nums = Utils.findRequiredViewAsType(source, R.id.comment_nums, "field 'comment_nums'", TextView.class);
    target.tvbuttom = Utils.findRequiredViewAsType(source, R.id.tvbuttom, "field 'tvbuttom'", TextView.class);
    target.flEmogi = Utils.findRequiredViewAsType(source, R.id.fl_emogi, "field 'flEmogi'", FrameLayout.class);
    target.tvOkphoto = Utils.findRequiredViewAsType(source, R.id.tv_okphoto, "field 'tvOkphoto'", TextView.class);
    target.gv_view_picture = Utils.findRequiredViewAsType(source, R.id.gv_view_picture, "field 'gv_view_picture'", GridView.class);
    target.flpicture = Utils.findRequiredViewAsType(source, R.id.fl_picture, "field 'flpicture'", RelativeLayout.class);
    target.rlFacePanel = Utils.findRequiredViewAsType(source, R.id.rl_face_panel, "field 'rlFacePanel'", RelativeLayout.class);
    // etComment needs an ExpressionEditText at et_comment, or the cast check fails.
    target.etComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'etComment'", ExpressionEditText.class);
    // ivselectFace is looked up by chatbox_open, and bqmmSend below by tv_pushcomment, not by ids
    // that match the field names.
    target.ivselectFace = Utils.findRequiredViewAsType(source, R.id.chatbox_open, "field 'ivselectFace'", ImageView.class);
    target.ivSelectPhoto = Utils.findRequiredViewAsType(source, R.id.iv_select_photo, "field 'ivSelectPhoto'", ImageView.class);
    target.bqmmSend = Utils.findRequiredViewAsType(source, R.id.tv_pushcomment, "field 'bqmmSend'", TextView.class);
    target.rlVisiablepanl = Utils.findRequiredViewAsType(source, R.id.rl_visiablepanl, "field 'rlVisiablepanl'", RelativeLayout.class);
    target.llDianjimianban = Utils.findRequiredViewAsType(source, R.id.ll_dianjimianban, "field 'llDianjimianban'", LinearLayout.class);
    target.ivSelectedimage = Utils.findRequiredViewAsType(source, R.id.iv_selectedimage, "field 'ivSelectedimage'", ImageView.class);
    target.ivRemoveimage = Utils.findRequiredViewAsType(source, R.id.iv_removeimage, "field 'ivRemoveimage'", ImageView.class);
    target.rlSelectimage = Utils.findRequiredViewAsType(source, R.id.rl_selectimage, "field 'rlSelectimage'", RelativeLayout.class);
    // The id here is rl_Root with a capital R; resource ids are case-sensitive.
    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_Root, "field 'rlRoot'", RelativeLayout.class);
    // tvComment reads tv_comment_list here, not tv_comment.
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment_list, "field 'tvComment'", TextView.class);
    target.rlInputbuttom = Utils.findRequiredViewAsType(source, R.id.rl_inputbuttom, "field 'rlInputbuttom'", RelativeLayout.class);
    target.consLayout = Utils.findRequiredViewAsType(source, R.id.cons_layout, "field 'consLayout'", ConstraintLayout.class);
    target.ling = Utils.findRequiredView(source, R.id.ling, "field 'ling'");
    target.csConstraintlayout = Utils.findRequiredViewAsType(source, R.id.cs_constraintlayout, "field 'csConstraintlayout'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoCommentDetailListActivity target = this.target;
    // Nulling target first makes a second unbind throw rather than repeat.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The nulled fields match the 32 bound in the constructor; a field added there but not here
    // keeps its view reference after unbind.
    target.close = null;
    target.mUserAvatar = null;
    target.user_name = null;
    target.time = null;
    target.btn_follow = null;
    target.recyclerView = null;
    target.view = null;
    target.comment_tv = null;
    target.like_nums = null;
    target.mIvShowImage = null;
    target.comment_nums = null;
    target.tvbuttom = null;
    target.flEmogi = null;
    target.tvOkphoto = null;
    target.gv_view_picture = null;
    target.flpicture = null;
    target.rlFacePanel = null;
    target.etComment = null;
    target.ivselectFace = null;
    target.ivSelectPhoto = null;
    target.bqmmSend = null;
    target.rlVisiablepanl = null;
    target.llDianjimianban = null;
    target.ivSelectedimage = null;
    target.ivRemoveimage = null;
    target.rlSelectimage = null;
    target.rlRoot = null;
    target.tvComment = null;
    target.rlInputbuttom = null;
    target.consLayout = null;
    target.ling = null;
    target.csConstraintlayout = null;
  }
}
