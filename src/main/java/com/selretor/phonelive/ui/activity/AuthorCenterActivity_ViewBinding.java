/*
 * Binds the author-center screen's views to fields of AuthorCenterActivity through ButterKnife's
 * Unbinder contract, and later releases them. The one-argument constructor searches the activity
 * window's decor view, while the two-argument one accepts any root view. Both assign 34 fields in
 * one pass, and every lookup must succeed or construction fails. unbind must run at most once
 * after binding, and it sets each of those same fields back to null.
 */
package com.selretor.phonelive.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selretor.phonelive.R;
import com.selretor.phonelive.view.RefreshLayout;

public class AuthorCenterActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity so unbind can reach it; a null value means unbind has already run.
   */
  private AuthorCenterActivity target;

  @UiThread
  public AuthorCenterActivity_ViewBinding(AuthorCenterActivity target) {
    // Using the decor view as the root searches the whole window, so the activity's content must
    // already be in place when this runs or the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuthorCenterActivity_ViewBinding(AuthorCenterActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the ID is absent under source or the view is not of the
    // given class; the quoted field name only appears in that exception's message.
    target.tvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", TextView.class);
    target.ivStatus = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'ivStatus'", ImageView.class);
    target.tvBarRight = Utils.findRequiredViewAsType(source, R.id.tv_bar_right, "field 'tvBarRight'", TextView.class);
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
    target.circleimg = Utils.findRequiredViewAsType(source, R.id.circleimg, "field 'circleimg'", ImageView.class);
    target.usernameTv = Utils.findRequiredViewAsType(source, R.id.username_tv, "field 'usernameTv'", TextView.class);
    target.ivLevel = Utils.findRequiredViewAsType(source, R.id.iv_level, "field 'ivLevel'", ImageView.class);
    target.vipIv = Utils.findRequiredViewAsType(source, R.id.vip_iv, "field 'vipIv'", ImageView.class);
    target.verifyIv = Utils.findRequiredViewAsType(source, R.id.verify_iv, "field 'verifyIv'", ImageView.class);
    target.buguNumber = Utils.findRequiredViewAsType(source, R.id.bugu_number, "field 'buguNumber'", TextView.class);
    target.tvGenderMine = Utils.findRequiredViewAsType(source, R.id.tv_gender_mine, "field 'tvGenderMine'", TextView.class);
    target.mineAgeTv = Utils.findRequiredViewAsType(source, R.id.mine_age_tv, "field 'mineAgeTv'", TextView.class);
    target.mineCityTv = Utils.findRequiredViewAsType(source, R.id.mine_city_tv, "field 'mineCityTv'", TextView.class);
    target.consHeader = Utils.findRequiredViewAsType(source, R.id.cons_header, "field 'consHeader'", ConstraintLayout.class);
    target.tvFans = Utils.findRequiredViewAsType(source, R.id.tv_fans, "field 'tvFans'", TextView.class);
    target.llFans = Utils.findRequiredViewAsType(source, R.id.ll_fans, "field 'llFans'", LinearLayout.class);
    target.tvFocus = Utils.findRequiredViewAsType(source, R.id.tv_focus, "field 'tvFocus'", TextView.class);
    target.llFocus = Utils.findRequiredViewAsType(source, R.id.ll_focus, "field 'llFocus'", LinearLayout.class);
    target.tvCollect = Utils.findRequiredViewAsType(source, R.id.tv_collect, "field 'tvCollect'", TextView.class);
    target.llCollect = Utils.findRequiredViewAsType(source, R.id.ll_collect, "field 'llCollect'", LinearLayout.class);
    target.llGuzi = Utils.findRequiredViewAsType(source, R.id.ll_guzi, "field 'llGuzi'", LinearLayout.class);
    target.tvLike = Utils.findRequiredViewAsType(source, R.id.tv_like, "field 'tvLike'", TextView.class);
    target.llLike = Utils.findRequiredViewAsType(source, R.id.ll_like, "field 'llLike'", LinearLayout.class);
    target.btnAttention = Utils.findRequiredViewAsType(source, R.id.btn_attention, "field 'btnAttention'", Button.class);
    target.llFollect = Utils.findRequiredViewAsType(source, R.id.ll_follect, "field 'llFollect'", LinearLayout.class);
    // viewcont is looked up without a class argument, so any View with this ID satisfies it and
    // the field keeps the plain View type.
    target.viewcont = Utils.findRequiredView(source, R.id.viewcont, "field 'viewcont'");
    target.tvBaseinfo = Utils.findRequiredViewAsType(source, R.id.tv_baseinfo, "field 'tvBaseinfo'", TextView.class);
    target.barLayout = Utils.findRequiredViewAsType(source, R.id.bar_layout, "field 'barLayout'", AppBarLayout.class);
    target.srlCommendvideo = Utils.findRequiredViewAsType(source, R.id.srl_commendvideo, "field 'srlCommendvideo'", RecyclerView.class);
    target.ivGoinfo = Utils.findRequiredViewAsType(source, R.id.iv_goinfo, "field 'ivGoinfo'", ImageView.class);
    target.tvSign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'tvSign'", TextView.class);
    target.titleTxt = Utils.findRequiredViewAsType(source, R.id.title_txt, "field 'titleTxt'", TextView.class);
    // The field scrollView is filled from the refresh_layout ID and typed as RefreshLayout; the
    // quoted string names the field, not the ID.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'scrollView'", RefreshLayout.class);
    target.creation_iv = Utils.findRequiredViewAsType(source, R.id.creation_iv, "field 'creation_iv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target into a local lets the method forget the activity first and still reach it to
    // clear the fields below.
    AuthorCenterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes every later call fail at the check above instead
    // of nulling the fields a second time.
    this.target = null;

    // Nulling each view field drops the activity's references to its views; code that touches any
    // of these fields after unbind will see null.
    target.tvBack = null;
    target.ivStatus = null;
    target.tvBarRight = null;
    target.rlTop = null;
    target.circleimg = null;
    target.usernameTv = null;
    target.ivLevel = null;
    target.vipIv = null;
    target.verifyIv = null;
    target.buguNumber = null;
    target.tvGenderMine = null;
    target.mineAgeTv = null;
    target.mineCityTv = null;
    target.consHeader = null;
    target.tvFans = null;
    target.llFans = null;
    target.tvFocus = null;
    target.llFocus = null;
    target.tvCollect = null;
    target.llCollect = null;
    target.llGuzi = null;
    target.tvLike = null;
    target.llLike = null;
    target.btnAttention = null;
    target.llFollect = null;
    target.viewcont = null;
    target.tvBaseinfo = null;
    target.barLayout = null;
    target.srlCommendvideo = null;
    target.ivGoinfo = null;
    target.tvSign = null;
    target.titleTxt = null;
    target.scrollView = null;
    target.creation_iv = null;
  }
}
