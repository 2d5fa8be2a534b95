/*
 * Binds six views of a ChoiceTabFragment: a refresh layout, a RecyclerView, a RelativeLayout, two
 * image views and a text view. unbind returns every one of them to null. As its annotation marks,
 * construction belongs on the UI thread, after the layout has been inflated into source.
 */
package com.selretor.phonelive.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.selretor.phonelive.R;
import com.selretor.phonelive.widget.headrefresh.CustomRefreshLayout;

/**
 * ButterKnife binding of ChoiceTabFragment's views.
 */
public class ChoiceTabFragment_ViewBinding implements Unbinder {
  private ChoiceTabFragment target;

  @UiThread
  public ChoiceTabFragment_ViewBinding(ChoiceTabFragment target, View source) {
    this.target = target;

    // A missing id or a view of the wrong class throws IllegalStateException, with the quoted
    // field named in the message.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", CustomRefreshLayout.class);
    // The list is matched by R.id.recyclerView, not by its field name, so renaming the field does
    // not change which view is bound.
    target.mRlvRecommendVideo = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRlvRecommendVideo'", RecyclerView.class);
    target.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", RelativeLayout.class);
    target.mIvRecommend = Utils.findRequiredViewAsType(source, R.id.iv_recommend, "field 'mIvRecommend'", ImageView.class);
    target.mTvRecommend = Utils.findRequiredViewAsType(source, R.id.tv_recommend, "field 'mTvRecommend'", TextView.class);
    target.mIvChoose = Utils.findRequiredViewAsType(source, R.id.iv_choose, "field 'mIvChoose'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChoiceTabFragment target = this.target;
    // Only the first unbind gets past this check; later calls find target already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mRlvRecommendVideo = null;
    target.rl = null;
    target.mIvRecommend = null;
    target.mTvRecommend = null;
    target.mIvChoose = null;
  }
}
