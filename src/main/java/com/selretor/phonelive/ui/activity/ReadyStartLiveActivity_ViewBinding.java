/*
 * Binds the activity's view fields by id from a root view and sends clicks on the exit,
 * game-choice and picture-select views to the activity's onViewClicked. The constructor fills each
 * field once. unbind later clears the fields and removes the three click listeners, and it can run
 * only once per binding.
 */
package com.selretor.phonelive.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selretor.phonelive.R;

public class ReadyStartLiveActivity_ViewBinding implements Unbinder {
    private ReadyStartLiveActivity target;

    /**
     * The three views that got click listeners, kept so unbind can remove those listeners after
     * the activity's fields are cleared.
     */
    private View view2131689890;
    private View view2131689892;
    private View view2131689893;


    @UiThread
    public ReadyStartLiveActivity_ViewBinding(ReadyStartLiveActivity target) {
        // Uses the window's decor view as the search root, so any view in the activity's layout
        // can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ReadyStartLiveActivity_ViewBinding(final ReadyStartLiveActivity target, View source) {
        this.target = target;

        // Each required lookup throws an exception naming the field when the id is missing from
        // the layout or the view has a different type, so a mismatched layout fails as soon as
        // binding runs.
        target.ivStartliveReady = Utils.findRequiredViewAsType(source, R.id.iv_startlive_ready, "field 'ivStartliveReady'", ImageView.class);
        target.tvReadyStartcity = Utils.findRequiredViewAsType(source, R.id.tv_ready_startcity, "field 'tvReadyStartcity'", TextView.class);
        target.cbSetPass = Utils.findRequiredViewAsType(source, R.id.cb_set_pass, "field 'cbSetPass'", CheckBox.class);
        // The view is fetched untyped first because the same reference serves the typed field, the
        // listener and view2131689890.
        View view = Utils.findRequiredView(source, R.id.iv_live_exit, "field 'ivLiveExit' and method 'onViewClicked'");
        target.ivLiveExit = Utils.castView(view, R.id.iv_live_exit, "field 'ivLiveExit'", ImageView.class);
        view2131689890 = view;
        // All three listeners call one handler with the clicked view, so onViewClicked has to tell
        // them apart by that argument. The debouncing base class drops a repeat click that comes
        // before the previous one has been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_game_choice, "field 'tvGameChoice' and method 'onViewClicked'");
        target.tvGameChoice = Utils.castView(view, R.id.tv_game_choice, "field 'tvGameChoice'", TextView.class);
        view2131689892 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // viewLine stays a plain View, so this lookup checks no type.
        target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
        view = Utils.findRequiredView(source, R.id.iv_live_select_pic, "field 'ivLiveSelectPic' and method 'onViewClicked'");
        target.ivLiveSelectPic = Utils.castView(view, R.id.iv_live_select_pic, "field 'ivLiveSelectPic'", ImageView.class);
        view2131689893 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.etStartLiveTitle = Utils.findRequiredViewAsType(source, R.id.et_start_live_title, "field 'etStartLiveTitle'", EditText.class);
        target.rlCreateRoom = Utils.findRequiredViewAsType(source, R.id.rl_create_room, "field 'rlCreateRoom'", RelativeLayout.class);
        target.rgCreateroomShare = Utils.findRequiredViewAsType(source, R.id.rg_createroom_share, "field 'rgCreateroomShare'", RadioGroup.class);
        target.btnStartLive = Utils.findRequiredViewAsType(source, R.id.btn_start_live, "field 'btnStartLive'", Button.class);
        target.rlStartLiveBg = Utils.findRequiredViewAsType(source, R.id.rl_start_live_bg, "field 'rlStartLiveBg'", RelativeLayout.class);
        target.rbLiveFree = Utils.findRequiredViewAsType(source, R.id.rb_live_free, "field 'rbLiveFree'", RadioButton.class);
        target.rbLivePassword = Utils.findRequiredViewAsType(source, R.id.rb_live_password, "field 'rbLivePassword'", RadioButton.class);
        target.rbLiveFee = Utils.findRequiredViewAsType(source, R.id.rb_live_fee, "field 'rbLiveFee'", RadioButton.class);
        target.rbLiveTimer = Utils.findRequiredViewAsType(source, R.id.rb_live_timer, "field 'rbLiveTimer'", RadioButton.class);
        target.rbLiveVip = Utils.findRequiredViewAsType(source, R.id.rb_live_vip, "field 'rbLiveVip'", RadioButton.class);
        target.rbLiveGrade = Utils.findRequiredViewAsType(source, R.id.rb_live_grade, "field 'rbLiveGrade'", RadioButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ReadyStartLiveActivity target = this.target;
        // Setting target to null before anything else makes a second unbind fail here instead of
        // touching the views again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields and the listeners drops the references to the views, and to the
        // activity that the anonymous listeners capture.
        target.ivStartliveReady = null;
        target.tvReadyStartcity = null;
        target.cbSetPass = null;
        target.ivLiveExit = null;
        target.tvGameChoice = null;
        target.viewLine = null;
        target.ivLiveSelectPic = null;
        target.etStartLiveTitle = null;
        target.rlCreateRoom = null;
        target.rgCreateroomShare = null;
        target.btnStartLive = null;
        target.rlStartLiveBg = null;
        target.rbLiveFree = null;
        target.rbLivePassword = null;
        target.rbLiveFee = null;
        target.rbLiveTimer = null;
        target.rbLiveVip = null;
        target.rbLiveGrade = null;

        view2131689890.setOnClickListener(null);
        view2131689890 = null;
        view2131689892.setOnClickListener(null);
        view2131689892 = null;
        view2131689893.setOnClickListener(null);
        view2131689893 = null;
    }
}
