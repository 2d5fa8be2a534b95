/*
 * Binds VideoInfoActivity's 42 view fields to views in its layout by id, and nulls the same 42 on
 * unbind. The fields are set directly, so they must stay non-private and hold the types named
 * here. The layout must contain every id.
 */
package com.selretor.phonelive.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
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
import com.selretor.phonelive.videoplayer.MyJZVideoPlayerStandard;
import com.selretor.phonelive.widget.headrefresh.CustomRefreshLayout;
import com.mabeijianxi.jianxiexpression.widget.ExpressionEditText;

public class VideoInfoActivity_ViewBinding implements Unbinder {
  private VideoInfoActivity target;

  @UiThread
  public VideoInfoActivity_ViewBinding(VideoInfoActivity target) {
    // Searches the window's decor view, so the content view must be set before this constructor
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoInfoActivity_ViewBinding(VideoInfoActivity target, View source) {
    this.target = target;

    // A missing id, or a view of another class, throws at construction with the field name in the
    // message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // CustomRefreshLayout, and MyJZVideoPlayerStandard below, are project classes; the layout must
    // use them, or subclasses, at these ids.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", CustomRefreshLayout.class);
    target.bqmmSend = Utils.findRequiredViewAsType(source, R.id.tv_pushcomment, "field 'bqmmSend'", TextView.class);
    // ivBack is found by iv_videoback, and bqmmSend above by tv_pushcomment; the ids, not the
    // field names, must match the layout.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_videoback, "field 'ivBack'", ImageView.class);
    target.nvpVideoDetail = Utils.findRequiredViewAsType(source, R.id.nvp_videoDetail, "field 'nvpVideoDetail'", MyJZVideoPlayerStandard.class);
    target.tvTuration = Utils.findRequiredViewAsType(source, R.id.tv_turation, "field 'tvTuration'", TextView.class);
    target.tvPay = Utils.findRequiredViewAsType(source, R.id.tv_pay, "field 'tvPay'", TextView.class);
    target.tvOpenvip = Utils.findRequiredViewAsType(source, R.id.tv_openvip, "field 'tvOpenvip'", TextView.class);
    target.llRestart = Utils.findRequiredViewAsType(source, R.id.ll_restart, "field 'llRestart'", LinearLayout.class);
    target.llViewpaytowatch = Utils.findRequiredViewAsType(source, R.id.ll_viewpaytowatch, "field 'llViewpaytowatch'", LinearLayout.class);
    target.rlVideoview = Utils.findRequiredViewAsType(source, R.id.rl_videoview, "field 'rlVideoview'", RelativeLayout.class);
    // The share entries are typed TextView, so any TextView subclass such as Button passes the
    // cast check at these ids.
    target.ibtnWxfriend = Utils.findRequiredViewAsType(source, R.id.ibtn_wxfriend, "field 'ibtnWxfriend'", TextView.class);
    target.ibtnCircle = Utils.findRequiredViewAsType(source, R.id.ibtn_circle, "field 'ibtnCircle'", TextView.class);
    target.ibtnQq = Utils.findRequiredViewAsType(source, R.id.ibtn_qq, "field 'ibtnQq'", TextView.class);
    target.ibtnQqspace = Utils.findRequiredViewAsType(source, R.id.ibtn_qqspace, "field 'ibtnQqspace'", TextView.class);
    target.ibtnSina = Utils.findRequiredViewAsType(source, R.id.ibtn_sina, "field 'ibtnSina'", TextView.class);
    // llViewvideoend is typed RelativeLayout, so the view at ll_viewvideoend must be one; a
    // LinearLayout there would throw.
    target.llViewvideoend = Utils.findRequiredViewAsType(source, R.id.ll_viewvideoend, "field 'llViewvideoend'", RelativeLayout.class);
    target.tvRestart = Utils.findRequiredViewAsType(source, R.id.tv_restart, "field 'tvRestart'", TextView.class);
    target.linearLayout2 = Utils.findRequiredViewAsType(source, R.id.linearLayout2, "field 'linearLayout2'", LinearLayout.class);
    target.ivSelectPhoto = Utils.findRequiredViewAsType(source, R.id.iv_select_photo, "field 'ivSelectPhoto'", ImageView.class);
    target.rlVisiablepanl = Utils.findRequiredViewAsType(source, R.id.rl_visiablepanl, "field 'rlVisiablepanl'", RelativeLayout.class);
    target.tvPinglun = Utils.findRequiredViewAsType(source, R.id.tv_pinglun, "field 'tvPinglun'", TextView.class);
    target.tvShoucang = Utils.findRequiredViewAsType(source, R.id.tv_shoucang, "field 'tvShoucang'", TextView.class);
    target.tvFenxiang = Utils.findRequiredViewAsType(source, R.id.tv_fenxiang, "field 'tvFenxiang'", TextView.class);
    // gv_view_picture must be a GridView, unlike recyclerView above, which must be a RecyclerView.
    target.gv_view_picture = Utils.findRequiredViewAsType(source, R.id.gv_view_picture, "field 'gv_view_picture'", GridView.class);
    // flpicture likewise needs a RelativeLayout at fl_picture.
    target.flpicture = Utils.findRequiredViewAsType(source, R.id.fl_picture, "field 'flpicture'", RelativeLayout.class);
    target.flEmogi = Utils.findRequiredViewAsType(source, R.id.fl_emogi, "field 'flEmogi'", FrameLayout.class);
    // etComment must be the expression library's ExpressionEditText at et_comment, and
    // ivselectFace is read from chatbox_open.
    target.etComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'etComment'", ExpressionEditText.class);
    target.ivselectFace = Utils.findRequiredViewAsType(source, R.id.chatbox_open, "field 'ivselectFace'", ImageView.class);
    // This id is rl_root in lower case, and resource ids are case-sensitive.
    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
    target.rlFacePanel = Utils.findRequiredViewAsType(source, R.id.rl_face_panel, "field 'rlFacePanel'", RelativeLayout.class);
    target.loading_ll = Utils.findRequiredViewAsType(source, R.id.loading_ll, "field 'loading_ll'", LinearLayout.class);
    target.loading_iv = Utils.findRequiredViewAsType(source, R.id.loading_iv, "field 'loading_iv'", ImageView.class);
    // rlinputbuttom is spelled with a lower-case i; the field name must match what
    // VideoInfoActivity declares.
    target.rlinputbuttom = Utils.findRequiredViewAsType(source, R.id.rl_inputbuttom, "field 'rlinputbuttom'", RelativeLayout.class);
    target.tvShare = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'tvShare'", TextView.class);
    target.tvbuttom = Utils.findRequiredViewAsType(source, R.id.tvbuttom, "field 'tvbuttom'", TextView.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
    target.ivSelectedimage = Utils.findRequiredViewAsType(source, R.id.iv_selectedimage, "field 'ivSelectedimage'", ImageView.class);
    target.ivRemoveimage = Utils.findRequiredViewAsType(source, R.id.iv_removeimage, "field 'ivRemoveimage'", ImageView.class);
    target.rlSelectimage = Utils.findRequiredViewAsType(source, R.id.rl_selectimage, "field 'rlSelectimage'", RelativeLayout.class);
    target.tvOkphoto = Utils.findRequiredViewAsType(source, R.id.tv_okphoto, "field 'tvOkphoto'", TextView.class);
    target.llDianjimianban = Utils.findRequiredViewAsType(source, R.id.ll_dianjimianban, "field 'llDianjimianban'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoInfoActivity target = this.target;
    // Nulling target before the fields makes a repeated unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // These 42 assignments mirror the constructor; a field bound there but not cleared here keeps
    // its view reference after unbind.
    target.recyclerView = null;
    target.mRefreshLayout = null;
    target.bqmmSend = null;
    target.ivBack = null;
    target.nvpVideoDetail = null;
    target.tvTuration = null;
    target.tvPay = null;
    target.tvOpenvip = null;
    target.llRestart = null;
    target.llViewpaytowatch = null;
    target.rlVideoview = null;
    target.ibtnWxfriend = null;
    target.ibtnCircle = null;
    target.ibtnQq = null;
    target.ibtnQqspace = null;
    target.ibtnSina = null;
    target.llViewvideoend = null;
    target.tvRestart = null;
    target.linearLayout2 = null;
    target.ivSelectPhoto = null;
    target.rlVisiablepanl = null;
    target.tvPinglun = null;
    target.tvShoucang = null;
    target.tvFenxiang = null;
    target.gv_view_picture = null;
    target.flpicture = null;
    target.flEmogi = null;
    target.etComment = null;
    target.ivselectFace = null;
    target.rlRoot = null;
    target.rlFacePanel = null;
    target.loading_ll = null;
    target.loading_iv = null;
    target.rlinputbuttom = null;
    target.tvShare = null;
    target.tvbuttom = null;
    target.tvComment = null;
    target.ivSelectedimage = null;
    target.ivRemoveimage = null;
    target.rlSelectimage = null;
    target.tvOkphoto = null;
    target.llDianjimianban = null;
  }
}
