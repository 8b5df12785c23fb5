/*
 * Adds nothing to CommonFragmentTabPagerAdapter; it only passes the fragment manager through,
 * giving the profile pager its own type.
 */
package com.norsavio.touchlibrary.profile;

import androidx.fragment.app.FragmentManager;

import com.norsavio.touchlibrary.commons.adapters.CommonFragmentTabPagerAdapter;

/**
 * The profile's tab pager: titled fragments added in order.
 */
public class ViewPagerAdapter extends CommonFragmentTabPagerAdapter {

    public ViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }
}
