/*
 * Builds a two-tab swipe screen with the basic profile tab followed by the details tab. The two
 * fragments go into a CommonFragmentTabPagerAdapter with their titles, and the TabLayout is then
 * bound to the pager.
 */
package com.norsavio.touchlibrary.profile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.commons.adapters.CommonFragmentTabPagerAdapter;

public class ProfileFragmentTabHostSwipe extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.tabs_with_viewpager_fragment, container,false);

        ViewPager pager = (ViewPager) view.findViewById(R.id.pager);

        // The child fragment manager keeps the pages nested under this fragment.
        CommonFragmentTabPagerAdapter adapter = new CommonFragmentTabPagerAdapter(getChildFragmentManager());
        adapter.addFragment(ProfileBasicFragmentTab.newInstance(), getString(R.string.basic));
        adapter.addFragment(ProfileDetailsFragment.newInstance(), getString(R.string.details));

        pager.setAdapter(adapter);

        TabLayout tabLayout  = (TabLayout) view.findViewById(R.id.tab_layout);
        // Bound after setAdapter, so the tabs are built from the two titles just added.
        tabLayout.setupWithViewPager(pager);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }
}
