/*
 * Pager adapter backed by two parallel lists, one of fragments and one of titles, filled through
 * addFragment. The pager asks for pages and titles by position, and both lists answer for the same
 * index.
 */
package com.norsavio.touchlibrary.commons.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages the fragments added, in order, with their titles as tab titles.
 */
public class CommonFragmentTabPagerAdapter extends FragmentPagerAdapter {

    /**
     * fragments and titles stay the same length because addFragment is the only place that adds to
     * either one.
     */
    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();

    public CommonFragmentTabPagerAdapter(FragmentManager fragmentManager) {
        // With this behaviour only the visible page reaches RESUMED; the pages kept alongside it
        // stay at STARTED.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    /**
     * Add every page before the adapter is attached to a ViewPager, or call notifyDataSetChanged
     * afterwards. Otherwise the pager throws when it sees getCount change without notice.
     */
    public void addFragment(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the very instance that was added. FragmentPagerAdapter calls getItem only when
        // it holds no fragment for that position yet.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
