/*
 * Connects a UserInfoDialogFragment to its layout. Sixteen required views are looked up under
 * source by id and written into the fragment's fields. Eleven of them, such as the head image,
 * name, sign, address, id, the three counters and the top background, are display-only. The back
 * button, follow and home buttons, settings icon and report text also get a debouncing click
 * listener that calls the fragment's single onViewClicked. unbind undoes both the fields and the
 * listeners and throws if called a second time.
 */
package com.selretor.phonelive.ui.fragment.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.selretor.phonelive.R;

/**
 * ButterKnife binding of UserInfoDialogFragment's views and clicks.
 */
public class UserInfoDialogFragment_ViewBinding implements Unbinder {
  private UserInfoDialogFragment target;

  private View viewIvDialogSetting;

  private View viewTvReport;

  private View viewIbBack;

  private View viewTvFollowBtn;

  private View viewTvHomeBtn;

  @UiThread
  public UserInfoDialogFragment_ViewBinding(final UserInfoDialogFragment target, View source) {
    this.target = target;

    View view;
    // Display-only views are found and type-checked in one call and get no listener.
    target.ivUserHead = Utils.findRequiredViewAsType(source, R.id.iv_userHead, "field 'ivUserHead'", ImageView.class);
    target.ivLevel = Utils.findRequiredViewAsType(source, R.id.iv_level, "field 'ivLevel'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.ivSex = Utils.findRequiredViewAsType(source, R.id.iv_sex, "field 'ivSex'", ImageView.class);
    target.tvSign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'tvSign'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvUserId = Utils.findRequiredViewAsType(source, R.id.tv_user_id, "field 'tvUserId'", TextView.class);
    // Each clickable view is stored in the fragment and also in a field here, so unbind can clear
    // its listener after the fragment's copy is nulled.
    view = Utils.findRequiredView(source, R.id.ib_back, "field 'ibBack' and method 'onViewClicked'");
    target.ibBack = Utils.castView(view, R.id.ib_back, "field 'ibBack'", ImageButton.class);
    viewIbBack = view;
    // All five listeners call the same onViewClicked, passing the clicked view so the fragment can
    // branch on it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_follow_btn, "field 'tvFollowBtn' and method 'onViewClicked'");
    target.tvFollowBtn = Utils.castView(view, R.id.tv_follow_btn, "field 'tvFollowBtn'", TextView.class);
    viewTvFollowBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_home_btn, "field 'tvHomeBtn' and method 'onViewClicked'");
    target.tvHomeBtn = Utils.castView(view, R.id.tv_home_btn, "field 'tvHomeBtn'", TextView.class);
    viewTvHomeBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Each lookup is independent, so the interleaving of plain and clickable bindings has no
    // effect beyond which missing id is reported first.
    target.tvFansNum = Utils.findRequiredViewAsType(source, R.id.tv_fans_num, "field 'tvFansNum'", TextView.class);
    target.tvSendNum = Utils.findRequiredViewAsType(source, R.id.tv_send_num, "field 'tvSendNum'", TextView.class);
    target.tvFollowNum = Utils.findRequiredViewAsType(source, R.id.tv_follow_num, "field 'tvFollowNum'", TextView.class);
    target.dialogRlTopBg = Utils.findRequiredViewAsType(source, R.id.dialog_rl_top_bg, "field 'dialogRlTopBg'", LinearLayout.class);
    // A missing id or a view of the wrong type here throws, naming both the field and the method
    // in the message.
    view = Utils.findRequiredView(source, R.id.iv_dialog_setting, "field 'ivDialogSetting' and method 'onViewClicked'");
    target.ivDialogSetting = Utils.castView(view, R.id.iv_dialog_setting, "field 'ivDialogSetting'", ImageView.class);
    viewIvDialogSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_report, "field 'tvReport' and method 'onViewClicked'");
    target.tvReport = Utils.castView(view, R.id.tv_report, "field 'tvReport'", TextView.class);
    viewTvReport = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserInfoDialogFragment target = this.target;
    // The binding is single-use: after the first unbind target is null and any further call fails
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All sixteen fields set in the constructor are nulled; a field added there must be added here
    // too.
    target.ivUserHead = null;
    target.ivLevel = null;
    target.tvName = null;
    target.ivSex = null;
    target.tvSign = null;
    target.tvAddress = null;
    target.tvUserId = null;
    target.ibBack = null;
    target.tvFollowBtn = null;
    target.tvHomeBtn = null;
    target.tvFansNum = null;
    target.tvSendNum = null;
    target.tvFollowNum = null;
    target.dialogRlTopBg = null;
    target.ivDialogSetting = null;
    target.tvReport = null;

    // The five listeners hold the fragment through their captured target, so each is removed
    // before the view reference is dropped.
    viewIvDialogSetting.setOnClickListener(null);
    viewIvDialogSetting = null;
    viewTvReport.setOnClickListener(null);
    viewTvReport = null;
    viewIbBack.setOnClickListener(null);
    viewIbBack = null;
    viewTvFollowBtn.setOnClickListener(null);
    viewTvFollowBtn = null;
    viewTvHomeBtn.setOnClickListener(null);
    viewTvHomeBtn = null;
  }
}
