/*
 * Builds the live page: a ViewPager whose page count and titles come from a string array, tied to
 * a TabLayout. The adapter asks this fragment, through getFragment, for a page at a given
 * position.
 */
package com.selretor.phonelive.ui.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.selretor.phonelive.R;
import com.selretor.phonelive.base.BaseFragment;
import com.selretor.phonelive.ui.adapter.TabPagerAdapter;
import com.selretor.phonelive.utils.Util;

import java.util.Arrays;

/**
 * The live tab of the main screen: hot, nearby, followed and film rooms. The hot page comes
 * first, as it loads only when it is the page shown first.
 */
public class Main_LiveFragment extends BaseFragment implements TabPagerAdapter.TabPagerListener {

    private ViewPager mViewPager;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main_live;
    }

    @Override
    protected void initView() {
        TabLayout tabLayout = mView.findViewById(R.id.tablayout);
        mViewPager = mView.findViewById(R.id.viewpager);
        // The array length sets the page count. Any title beyond the fourth still gets a page,
        // from the default case in getFragment.
        String[] tabItems = getResources().getStringArray(R.array.tab_live_item_txt);
        TabPagerAdapter adapter = new TabPagerAdapter(getChildFragmentManager(), tabItems.length, Arrays.asList(tabItems));
        // Without this listener the adapter would have no source for its pages.
        adapter.setListener(this);
        // Posted, so setIndicator runs later on the UI thread instead of inside initView.
        tabLayout.post(() -> Util.getInsatance().setIndicator(getActivity(), tabLayout, 20));
        // Keeps every page beside the shown one alive. With four titles the limit is 3, so
        // switching tabs destroys no page.
        mViewPager.setOffscreenPageLimit(tabItems.length - 1);
        mViewPager.setAdapter(adapter);
        // Comes after setAdapter so the tabs are created from the pages of the adapter already
        // set.
        tabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    protected boolean isSetHeight() {
        return true;
    }

    @Override
    public Fragment getFragment(int position) {
        // Each call builds a new fragment. Any position other than 0, 1 and 2, for example 3 or 4,
        // yields a film page.
        switch (position) {
            case 0:
                return new LiveHotFragment();
            case 1:
                return new LiveNearFragment();
            case 2:
                return new LiveAttentionFragment();
            default:
                return LiveFilmFragment.newInstance();
        }
    }
}
