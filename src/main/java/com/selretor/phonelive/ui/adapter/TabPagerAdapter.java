/*
 * Feeds a ViewPager a fixed number of pages whose fragments come from a listener and whose titles
 * come from a list.
 */
package com.selretor.phonelive.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * The pages of a tab bar: the listener creates the fragment of each page.
 */
public class TabPagerAdapter extends FragmentPagerAdapter {

    private final int count;
    private final List<String> titles;
    /**
     * Must be set before the pager asks for its first page; getItem calls it without a null check.
     */
    private TabPagerListener listener;

    public TabPagerAdapter(FragmentManager fm, int count, List<String> titles) {
        super(fm);
        this.count = count;
        this.titles = titles;
    }

    public void setListener(TabPagerListener listener) {
        this.listener = listener;
    }

    @Override
    public Fragment getItem(int position) {
        return listener.getFragment(position);
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // titles needs at least count entries, or a title request past its end throws.
        return titles.get(position);
    }

    public interface TabPagerListener {
        Fragment getFragment(int position);
    }
}
