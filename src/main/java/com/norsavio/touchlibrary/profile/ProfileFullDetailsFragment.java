/*
 * Fragment form of the two address tabs, inflating the same layout that ProfileFullDetailsActivity
 * uses. onCreateView looks up the tabs, pager, toolbar and app bar. Only when the bank-name string
 * resource equals "JBL" does it show the app bar, make the toolbar the activity's action bar and
 * set a home-as-up indicator. It then fills the pager with the permanent and residence fragments
 * and binds the tabs to it.
 */
package com.norsavio.touchlibrary.profile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.norsavio.touchlibrary.R;

import java.util.Objects;

public class ProfileFullDetailsFragment extends Fragment {

    View view;

    Toolbar jbl_toolbar;
    ActionBar mActionBar;
    AppBarLayout AppBarLayout;

    private TabLayout tabLayout;
    private ViewPager viewPager;
    ViewPagerAdapter viewPagerAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The borrowed layout has to provide tabLayout, viewPager, jbl_toolbar and AppBarLayout.
        view = inflater.inflate(R.layout.activity_profile_full_details, container, false);

        // Initializing the TabLayout
        tabLayout = (TabLayout) view.findViewById(R.id.tabLayout);
        // Initializing viewPager
        viewPager = (ViewPager) view.findViewById(R.id.viewPager);

        jbl_toolbar = (Toolbar) view.findViewById(R.id.jbl_toolbar);

        AppBarLayout = (AppBarLayout)view.findViewById(R.id.AppBarLayout);

        /* This is only for JBL. */
        if (Objects.equals(getString(R.string.verifid_bank_name), "JBL")) {
            // The bar is fetched again after setSupportActionBar so mActionBar refers to the
            // toolbar-backed bar. The cast requires an AppCompatActivity host.
            AppBarLayout.setVisibility(View.VISIBLE);
            AppCompatActivity supportActionBar = (AppCompatActivity) getActivity();
            mActionBar = supportActionBar.getSupportActionBar();
            supportActionBar.setSupportActionBar(jbl_toolbar);
            mActionBar = supportActionBar.getSupportActionBar();
            mActionBar.setDisplayHomeAsUpEnabled(true);
            mActionBar.setHomeAsUpIndicator(getResources().getDrawable(R.drawable.ic_left_btn_green));
        }

        // The pager gets its adapter before setupWithViewPager, so the tabs are created from the
        // adapter's titles.
        setupViewPager(viewPager);
        tabLayout.setupWithViewPager(viewPager);
        return view;
    }

    private void setupViewPager(ViewPager viewPager) {
        // Uses the child fragment manager, so the tab fragments live under this fragment rather
        // than in the activity.
        viewPagerAdapter = new ViewPagerAdapter(getChildFragmentManager());
        PermanentAddFragment fragmentOne = new PermanentAddFragment();
        ResidentAddFragment fragmentTwo = new ResidentAddFragment();

        // The permanent tab is added first, so it is the first tab.
        viewPagerAdapter.addFragment(fragmentOne, getString(R.string.permanent_add));
        viewPagerAdapter.addFragment(fragmentTwo, getString(R.string.resident_add));


        viewPager.setAdapter(viewPagerAdapter);
    }

}
