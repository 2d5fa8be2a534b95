/*
 * Binds the four views of ChoiceEssayActivity by id when it is created and clears them on unbind.
 * The one-argument constructor searches the activity window's decor view.
 */
package com.selretor.phonelive.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selretor.phonelive.R;

public class ChoiceEssayActivity_ViewBinding implements Unbinder {
    private ChoiceEssayActivity target;

    @UiThread
    public ChoiceEssayActivity_ViewBinding(ChoiceEssayActivity target) {
        // The window's decor view is the search root, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChoiceEssayActivity_ViewBinding(ChoiceEssayActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view has a different type.
        target.mIvarrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'mIvarrow'", ImageView.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'mTabLayout'", TabLayout.class);
        target.mSearch = Utils.findRequiredViewAsType(source, R.id.search, "field 'mSearch'", ImageView.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChoiceEssayActivity target = this.target;
        // Unbinding twice throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The activity reference is dropped before its fields are nulled, so nothing here keeps it
        // alive.
        this.target = null;

        target.mIvarrow = null;
        target.mTabLayout = null;
        target.mSearch = null;
        target.mViewPager = null;
    }
}
