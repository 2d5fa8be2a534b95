/*
 * Shows the anchor charm ranking as swipeable tabs, one AnchorRanksFragment per tab. Tab titles
 * come from R.array.user_rank, while each fragment's type comes from R.array.rank_tab_item at the
 * same index, so the second array needs at least as many entries as the first.
 */
package com.selretor.phonelive.ui.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.selretor.phonelive.R;
import com.selretor.phonelive.base.BaseActivity;
import com.selretor.phonelive.ui.adapter.TabPagerAdapter;
import com.selretor.phonelive.ui.fragment.AnchorRanksFragment;
import com.selretor.phonelive.utils.Util;

import java.util.Arrays;

/**
 * 主播魅力榜
 */

public class AnchorCharmActivity extends BaseActivity implements TabPagerAdapter.TabPagerListener {

    @BindView(R.id.tablayout)
    TabLayout mTabLayout;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    private String[] type;
    private TabPagerAdapter anchorAdapter;

    @Override
    protected int getInflaterLayout() {
        return R.layout.activity_beanrank;
    }

    @Override
    protected void initView() {
        super.initView();
        setUpBackToolbar("主播魅力榜");
        type = getResources().getStringArray(R.array.rank_tab_item);

        String[] tab_item = getResources().getStringArray(R.array.user_rank);
        anchorAdapter = new TabPagerAdapter(getSupportFragmentManager(), tab_item.length, Arrays.asList(tab_item));
        anchorAdapter.setListener(this);
        // Posted so the indicator is adjusted after the tabs exist, once the current setup has
        // finished.
        mTabLayout.post(() -> {
            Util.getInsatance().setIndicator(mthis, mTabLayout, 40);
        });
        // Every tab is kept alive; for example, 3 titles keep all 3 fragments, so switching back
        // does not rebuild a page.
        mViewPager.setOffscreenPageLimit(tab_item.length);
        mViewPager.setAdapter(anchorAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    public Fragment getFragment(int positon) {
        // Called by TabPagerAdapter for each position; an index past the end of type throws.
        return AnchorRanksFragment.newInstance(type[positon]);
    }
}
