/*
 * Binds the search field, the list and the letter bar of ChooseCountryListActivity by id, and
 * clears them on unbind. The one-argument constructor searches the activity window's decor view.
 */
package com.selretor.phonelive.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selretor.phonelive.R;
import com.selretor.phonelive.widget.LetterView;

public class ChooseCountryListActivity_ViewBinding implements Unbinder {
    private ChooseCountryListActivity target;

    @UiThread
    public ChooseCountryListActivity_ViewBinding(ChooseCountryListActivity target) {
        // The decor view is the search root, so the content view has to be set beforehand.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChooseCountryListActivity_ViewBinding(ChooseCountryListActivity target, View source) {
        this.target = target;

        // A lookup throws if the id is missing or the view is not of the requested type.
        target.search_et = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'search_et'", AppCompatEditText.class);
        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
        target.mLetterView = Utils.findRequiredViewAsType(source, R.id.letterView, "field 'mLetterView'", LetterView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChooseCountryListActivity target = this.target;
        // Calling unbind twice throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is dropped before its fields are nulled, so this binding no longer holds the
        // activity.
        this.target = null;

        target.search_et = null;
        target.recyclerview = null;
        target.mLetterView = null;
    }
}
