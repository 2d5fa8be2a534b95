/*
 * Finds the TabLayout and ViewPager of a WorldHeroesActivity by id and assigns them to its fields.
 * The search root defaults to the window's decor view. unbind clears both fields and the stored
 * target.
 */
package com.selretor.phonelive.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selretor.phonelive.R;

public class WorldHeroesActivity_ViewBinding implements Unbinder {
  private WorldHeroesActivity target;

  @UiThread
  public WorldHeroesActivity_ViewBinding(WorldHeroesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WorldHeroesActivity_ViewBinding(WorldHeroesActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not the requested type.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'mTabLayout'", TabLayout.class);
    target.pagerRiches = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'pagerRiches'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WorldHeroesActivity target = this.target;
    // Calling unbind twice throws here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.pagerRiches = null;
  }
}
