/*
 * Shows a tabbed screen of user rankings. initView reads two string arrays, builds a
 * TabPagerAdapter sized by one of them, and links it to the ViewPager and TabLayout. The adapter
 * calls back into getFragment for each tab. getFragment picks the rank type from the other array
 * at the same position, so both arrays must line up index by index.
 */
package com.selretor.phonelive.ui.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.selretor.phonelive.R;
import com.selretor.phonelive.base.BaseActivity;
import com.selretor.phonelive.ui.adapter.TabPagerAdapter;
import com.selretor.phonelive.ui.fragment.UserRanksFragment;
import com.selretor.phonelive.utils.Util;

import java.util.Arrays;

public class WorldHeroesActivity extends BaseActivity implements TabPagerAdapter.TabPagerListener {

  @BindView(R.id.tablayout) TabLayout mTabLayout;
  @BindView(R.id.viewpager) ViewPager pagerRiches;
  private TabPagerAdapter heroAdapter;
  private String[] type;

  @Override protected int getInflaterLayout() {
    return R.layout.activity_beanrank;
  }

  @Override protected void initView() {
    super.initView();
    setUpBackToolbar("用户英雄榜");
    type = getResources().getStringArray(R.array.rank_tab_item);
    final String[] tab_item = getResources().getStringArray(R.array.user_rank);
    heroAdapter = new TabPagerAdapter(getSupportFragmentManager(), tab_item.length,
        Arrays.asList(tab_item));
    heroAdapter.setListener(this);
    mTabLayout.post(() -> Util.getInsatance().setIndicator(mthis, mTabLayout, 40));
    // Keeping every tab's page alive means switching tabs never recreates a ranking fragment.
    pagerRiches.setOffscreenPageLimit(tab_item.length);
    pagerRiches.setAdapter(heroAdapter);
    mTabLayout.setupWithViewPager(pagerRiches);
  }

  @Override public Fragment getFragment(int position) {
    return UserRanksFragment.newInstance(type[position]);
  }
}
