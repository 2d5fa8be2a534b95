/*
 * Shows a tabbed ranking screen. One string array supplies the tab titles, and a second array
 * supplies, by the same position, the value each page's contribution fragment is built for.
 * initView builds the adapter, wires it to the pager and tab layout, and the adapter calls back
 * into getFragment whenever it needs a page.
 */
package com.selretor.phonelive.ui.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.selretor.phonelive.R;
import com.selretor.phonelive.base.BaseActivity;
import com.selretor.phonelive.ui.adapter.TabPagerAdapter;
import com.selretor.phonelive.ui.fragment.MilletContributionInfoFragment;
import com.selretor.phonelive.utils.Util;

import java.util.Arrays;

public class BeanRankActivity extends BaseActivity implements TabPagerAdapter.TabPagerListener {

    @BindView(R.id.tablayout)
    TabLayout mTabLayout;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;

    private TabPagerAdapter tabPagerAdapter;
    private String[] type;

    @Override
    protected int getInflaterLayout() {
        return R.layout.activity_beanrank;
    }

    @Override
    protected void initView() {
        super.initView();
        setUpBackToolbar(getString(R.string.millet_contribution_list));
        // type is indexed with the same positions as the tab titles, so this array needs at least
        // as many entries as bean_rank_item or getFragment goes out of bounds.
        type = getResources().getStringArray(R.array.rank_tab_item);
        String[] tab_item = getResources().getStringArray(R.array.bean_rank_item);

        tabPagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), tab_item.length,
                Arrays.asList(tab_item));
        tabPagerAdapter.setListener(this);

        // Posted to the tab layout so the indicator is set after the current initialisation step
        // rather than during it.
        mTabLayout.post(() -> Util.getInsatance().setIndicator(mthis, mTabLayout, 40));
        // A limit equal to the page count keeps every page's fragment alive once it has been
        // created.
        mViewPager.setOffscreenPageLimit(tab_item.length);
        mViewPager.setAdapter(tabPagerAdapter);
        // Called after setAdapter so the tabs are built from the adapter that is already in place.
        mTabLayout.setupWithViewPager(mViewPager);

    }

    @Override
    public Fragment getFragment(int position) {
        return MilletContributionInfoFragment.newInstance(type[position]);
    }


}
