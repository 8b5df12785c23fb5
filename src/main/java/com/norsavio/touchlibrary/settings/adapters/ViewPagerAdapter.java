/*
 * Supplies the two pages of a ViewPager2: position 0 builds the account mini-statement fragment
 * and position 1 the card one. A new fragment is created on each call, and FragmentStateAdapter
 * keeps and restores those instances across the given lifecycle.
 */
package com.norsavio.touchlibrary.settings.adapters;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.norsavio.touchlibrary.settings.MiniStatementForAccountFragment;
import com.norsavio.touchlibrary.settings.MiniStatementForCardFragment;

public class ViewPagerAdapter extends FragmentStateAdapter {

    public ViewPagerAdapter(@NonNull FragmentManager fragmentManager, @NonNull Lifecycle lifecycle) {
        super(fragmentManager, lifecycle);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {

        // Any position other than 0 gets the card page.
        if (position == 0){
            return new MiniStatementForAccountFragment();
        } else {
            return new MiniStatementForCardFragment();
        }
    }

    @Override
    public int getItemCount() {
        return 2;
    }
}
