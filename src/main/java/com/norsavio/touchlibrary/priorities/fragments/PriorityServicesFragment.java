/*
 * Shows the priority products and services as tabs over a ViewPager. When the view is created it
 * requests them from PrioritiesManager with this fragment as listener. When they arrive,
 * SectionsPagerAdapter builds the pages from the list and the tab strip is tied to the pager. An
 * error shows a failure alert and leaves the pager without an adapter.
 */
package com.norsavio.touchlibrary.priorities.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.norsavio.touchlibrary.AppBaseController;
import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.priorities.adapters.SectionsPagerAdapter;
import com.norsavio.touchlibrary.priorities.business.PrioritiesManager;
import com.norsavio.touchlibrary.priorities.models.ProductService;
import com.norsavio.touchlibrary.utils.ui.AlertMessage;

import java.util.List;

/**
 * Priority products and services, one tab each.
 */
public class PriorityServicesFragment extends Fragment implements PrioritiesManager.PriorityProductsListenerOn {

    private ViewPager viewPager;
    private TabLayout tabLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_priority_services, container, false);
        viewPager = view.findViewById(R.id.priorityViewPager);
        tabLayout = view.findViewById(R.id.priorityTabLayout);
        new PrioritiesManager(getActivity(), AppBaseController.get().getUserSettings()).loadProductsServices(this);
        return view;
    }

    @Override
    public void didLoadProductsServices(List<ProductService> productServices) {
        // The child fragment manager ties the pages to this fragment's lifecycle rather than the
        // activity's.
        viewPager.setAdapter(new SectionsPagerAdapter(getChildFragmentManager(), productServices));
        // Linking after the adapter is set lets the tab strip create its tabs from the pager's
        // pages.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void didError(String message) {
        AlertMessage.show(getActivity(), message, false);
    }
}
