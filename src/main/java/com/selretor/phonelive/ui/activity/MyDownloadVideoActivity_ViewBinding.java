/*
 * Binds ten views of MyDownloadVideoActivity into its fields. These are the title bar parts,
 * toolbar, list, bottom bar with a Button and a TextView, an empty-state layout and a content
 * layout. unbind clears all ten. Both the empty layout and the content layout are required to
 * exist together, because this binding only assigns fields and changes no visibility.
 */
package com.selretor.phonelive.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.selretor.phonelive.R;

/**
 * ButterKnife binding of MyDownloadVideoActivity's views.
 */
public class MyDownloadVideoActivity_ViewBinding implements Unbinder {
  private MyDownloadVideoActivity target;

  @UiThread
  public MyDownloadVideoActivity_ViewBinding(MyDownloadVideoActivity target) {
    // Whole-window lookup, so it must follow setContentView. Every one of the ten ids is required.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyDownloadVideoActivity_ViewBinding(MyDownloadVideoActivity target, View source) {
    this.target = target;

    // Each typed lookup checks both that the id exists and that the view is the stated class, and
    // throws otherwise.
    target.titleTxt = Utils.findRequiredViewAsType(source, R.id.title_txt, "field 'titleTxt'", TextView.class);
    target.ivTitleRight = Utils.findRequiredViewAsType(source, R.id.iv_title_right, "field 'ivTitleRight'", ImageView.class);
    target.tvBarRight = Utils.findRequiredViewAsType(source, R.id.tv_bar_right, "field 'tvBarRight'", TextView.class);
    // The id here is recycler_view with an underscore, not the recyclerView id used by the upload
    // screen's layout.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // Bound as a Button, while allChoose next to it is a TextView. Changing either widget type in
    // the layout needs the matching type here.
    target.delete = Utils.findRequiredViewAsType(source, R.id.delete, "field 'delete'", Button.class);
    target.allChoose = Utils.findRequiredViewAsType(source, R.id.all_choose, "field 'allChoose'", TextView.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    // The empty-state layout and rlContent are separate required views. Hiding or showing one is
    // up to the activity, not this binding.
    target.emptyLl = Utils.findRequiredViewAsType(source, R.id.empty_ll, "field 'emptyLl'", LinearLayout.class);
    target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyDownloadVideoActivity target = this.target;
    // Clearing target first makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point the activity's view fields are null, so code that runs later must not touch
    // them.
    target.titleTxt = null;
    target.ivTitleRight = null;
    target.tvBarRight = null;
    target.recyclerView = null;
    target.toolbar = null;
    target.delete = null;
    target.allChoose = null;
    target.llBottom = null;
    target.emptyLl = null;
    target.rlContent = null;
  }
}
