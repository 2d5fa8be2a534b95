/*
 * Binds the views of a MovieLiveDialogFragment from a source view. The constructor finds the float
 * button, the chat edit box and the send button by id, stores them in the fragment's fields, and
 * routes clicks on both buttons to the fragment's onViewClicked. unbind reverses this once by
 * nulling the fields and the click listeners, and a second call throws.
 */
package com.selretor.phonelive.ui.fragment.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selretor.phonelive.R;

public class MovieLiveDialogFragment_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind, so null afterwards marks the binding as released.
   */
  private MovieLiveDialogFragment target;

  private View btnFloatView;

  private View btnSendChatView;

  @UiThread
  public MovieLiveDialogFragment_ViewBinding(final MovieLiveDialogFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_float, "field 'btnFloat' and method 'onViewClicked'");
    target.btnFloat = Utils.castView(view, R.id.btn_float, "field 'btnFloat'", Button.class);
    btnFloatView = view;
    // Both buttons call the same onViewClicked, so the fragment must tell them apart by view id;
    // the debouncing listener collapses rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.editChat = Utils.findRequiredViewAsType(source, R.id.edit_chat, "field 'editChat'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_sendChat, "field 'btnSendChat' and method 'onViewClicked'");
    target.btnSendChat = Utils.castView(view, R.id.btn_sendChat, "field 'btnSendChat'", Button.class);
    btnSendChatView = view;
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
    MovieLiveDialogFragment target = this.target;
    // Reading target first makes a second unbind throw instead of running on already-cleared
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnFloat = null;
    target.editChat = null;
    target.btnSendChat = null;

    btnFloatView.setOnClickListener(null);
    btnFloatView = null;
    btnSendChatView.setOnClickListener(null);
    btnSendChatView = null;
  }
}
