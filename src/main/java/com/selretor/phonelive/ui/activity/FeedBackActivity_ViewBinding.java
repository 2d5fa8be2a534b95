/*
 * Binds the list, the submit view and the two text inputs of the activity by id into its fields,
 * and nulls them on unbind. Neither a click handler nor anything else is wired here.
 */
package com.selretor.phonelive.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.selretor.phonelive.R;

/**
 * ButterKnife binding of FeedBackActivity's views.
 */
public class FeedBackActivity_ViewBinding implements Unbinder {
  private FeedBackActivity target;

  @UiThread
  public FeedBackActivity_ViewBinding(FeedBackActivity target) {
    // Uses the decor view as the search root, so the layout must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedBackActivity_ViewBinding(FeedBackActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    // btn_submit is bound as a TextView, so the view in the layout only has to be a TextView or a
    // subclass of it.
    target.mTvSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'mTvSubmit'", TextView.class);
    target.mRtContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mRtContent'", EditText.class);
    // Each required lookup throws on a missing id or a wrong view class, naming the field in its
    // message.
    target.mGetContacttype = Utils.findRequiredViewAsType(source, R.id.ce_get_contact_type, "field 'mGetContacttype'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedBackActivity target = this.target;
    // A repeat call throws, because target was set to null by the first unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mTvSubmit = null;
    target.mRtContent = null;
    target.mGetContacttype = null;
  }
}
