/*
 * Supplies one pager page per ProductService; each page is a PriorityServicePlaceholderFragment
 * built from that item, and the item's Title is the tab text.
 */
package com.norsavio.touchlibrary.priorities.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.norsavio.touchlibrary.priorities.fragments.PriorityServicePlaceholderFragment;
import com.norsavio.touchlibrary.priorities.models.ProductService;

import java.util.List;

public class SectionsPagerAdapter extends FragmentPagerAdapter {

    private final List<ProductService> productServices;

    public SectionsPagerAdapter(FragmentManager fm, List<ProductService> productServices) {
        super(fm);
        this.productServices = productServices;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when the FragmentManager holds no fragment for the
        // position yet.
        return PriorityServicePlaceholderFragment.newInstance(productServices.get(position));
    }

    @Override
    public int getCount() {
       return this.productServices.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return this.productServices.get(position).Title;
    }
}
