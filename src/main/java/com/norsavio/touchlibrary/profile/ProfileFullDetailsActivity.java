/*
 * Shows the permanent and residence addresses as two swipeable tabs. ProfileDetailsActivity starts
 * this activity for the ADDRESS section. setupViewPager fills a ViewPagerAdapter, which uses the
 * activity's fragment manager, and the TabLayout is then bound to the pager.
 */
package com.norsavio.touchlibrary.profile;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.norsavio.touchlibrary.R;

public class ProfileFullDetailsActivity extends AppCompatActivity {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    ViewPagerAdapter viewPagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_full_details);

        // Initializing the TabLayout
        tabLayout = findViewById(R.id.tabLayout);
        // Initializing viewPager
        viewPager = findViewById(R.id.viewPager);
        // The adapter is set before the TabLayout is bound, so the tabs take its titles.
        setupViewPager(viewPager);
        tabLayout.setupWithViewPager(viewPager);
    }

    private void setupViewPager(ViewPager viewPager) {
        viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        PermanentAddFragment fragmentOne = new PermanentAddFragment();
        ResidentAddFragment fragmentTwo = new ResidentAddFragment();


        // The order of addFragment calls sets the tab order: permanent first, then residence.
        viewPagerAdapter.addFragment(fragmentOne, getString(R.string.permanent_add));
        viewPagerAdapter.addFragment(fragmentTwo, getString(R.string.resident_add));


        viewPager.setAdapter(viewPagerAdapter);
    }

}
