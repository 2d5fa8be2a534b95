/*
 * Connects PersonalInfoActivity's nineteen bound view fields to the views with matching ids, and
 * unbind nulls them all. The one-argument constructor looks them up under the window's decor view,
 * so the activity's layout must be in place first.
 */
package com.selretor.phonelive.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selretor.phonelive.R;

public class PersonalInfoActivity_ViewBinding implements Unbinder {
  private PersonalInfoActivity target;

  @UiThread
  public PersonalInfoActivity_ViewBinding(PersonalInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalInfoActivity_ViewBinding(PersonalInfoActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException with the quoted field name when the id is absent or
    // the view has another type, so the layout must hold all nineteen ids.
    target.mPersonalIv = Utils.findRequiredViewAsType(source, R.id.personal_iv, "field 'mPersonalIv'", ImageView.class);
    target.mUserAvatar = Utils.findRequiredViewAsType(source, R.id.user_avatar, "field 'mUserAvatar'", ImageView.class);
    // The rows bound here as RelativeLayout pair by name with TextViews bound below, such as
    // mRvSex with mTvSex, but each one is looked up by its own id.
    target.mRvMineNickname = Utils.findRequiredViewAsType(source, R.id.rv_mine_nickname, "field 'mRvMineNickname'", RelativeLayout.class);
    target.mRvBugunumber = Utils.findRequiredViewAsType(source, R.id.rv_bugunumber, "field 'mRvBugunumber'", RelativeLayout.class);
    target.mRvSex = Utils.findRequiredViewAsType(source, R.id.rv_sex, "field 'mRvSex'", RelativeLayout.class);
    target.mRvBirth = Utils.findRequiredViewAsType(source, R.id.rv_birth, "field 'mRvBirth'", RelativeLayout.class);
    target.mRvLocation = Utils.findRequiredViewAsType(source, R.id.rv_location, "field 'mRvLocation'", RelativeLayout.class);
    target.mRvSign = Utils.findRequiredViewAsType(source, R.id.rv_sign, "field 'mRvSign'", RelativeLayout.class);
    target.mRvAuthSign = Utils.findRequiredViewAsType(source, R.id.rv_auth_sign, "field 'mRvAuthSign'", RelativeLayout.class);
    target.mRvCreate = Utils.findRequiredViewAsType(source, R.id.rv_create, "field 'mRvCreate'", RelativeLayout.class);
    // mNickName reads R.id.tv_name and mTvBuguNumber reads R.id.tv_bugunumbe; these field names do
    // not follow their ids, so keep the id when renaming either side.
    target.mNickName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mNickName'", TextView.class);
    target.mTvBuguNumber = Utils.findRequiredViewAsType(source, R.id.tv_bugunumbe, "field 'mTvBuguNumber'", TextView.class);
    target.mTvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'mTvSex'", TextView.class);
    target.mTvBirth = Utils.findRequiredViewAsType(source, R.id.tv_birth, "field 'mTvBirth'", TextView.class);
    target.mTvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'mTvLocation'", TextView.class);
    target.mTvSign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'mTvSign'", TextView.class);
    target.mTvAuthSign = Utils.findRequiredViewAsType(source, R.id.tv_auth_sign, "field 'mTvAuthSign'", TextView.class);
    target.mReviseAvatar = Utils.findRequiredViewAsType(source, R.id.revise_avatar, "field 'mReviseAvatar'", TextView.class);
    target.tv_create = Utils.findRequiredViewAsType(source, R.id.tv_create, "field 'tv_create'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalInfoActivity target = this.target;
    // Clearing target before the fields makes a repeat call throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind every field here is null, so activity code that touches these views afterwards
    // gets null.
    target.mPersonalIv = null;
    target.mUserAvatar = null;
    target.mRvMineNickname = null;
    target.mRvBugunumber = null;
    target.mRvSex = null;
    target.mRvBirth = null;
    target.mRvLocation = null;
    target.mRvSign = null;
    target.mRvAuthSign = null;
    target.mRvCreate = null;
    target.mNickName = null;
    target.mTvBuguNumber = null;
    target.mTvSex = null;
    target.mTvBirth = null;
    target.mTvLocation = null;
    target.mTvSign = null;
    target.mTvAuthSign = null;
    target.mReviseAvatar = null;
    target.tv_create = null;
  }
}
