/*
 * Shows the list of benefit types and opens BenefitListFragment for the one tapped. onCreateView
 * creates a BenefitsManager and calls loadBenefitTypes with this fragment as listener.
 * didLoadBenefitTypes keeps the returned list and sets a BenefitTypeListAdapter on it. A tap wraps
 * the chosen type with a new BenefitListFragment in a CommonContainerItem and starts
 * CommonActivity with it under BundleKeys.Common, the extra BenefitListFragment reads in onCreate.
 */
package com.norsavio.touchlibrary.benefits.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.norsavio.touchlibrary.AppBaseController;
import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.benefits.adapters.BenefitTypeListAdapter;
import com.norsavio.touchlibrary.benefits.business.BenefitsManager;
import com.norsavio.touchlibrary.benefits.models.BenefitType;
import com.norsavio.touchlibrary.commons.BundleKeys;
import com.norsavio.touchlibrary.commons.models.CommonContainerItem;
import com.norsavio.touchlibrary.commons.ui.CommonActivity;
import com.norsavio.touchlibrary.utils.ui.AlertMessage;

import java.io.Serializable;
import java.util.List;

public class BenefitTypeListFragment extends Fragment implements Serializable, BenefitsManager.BenefitTypeListenerOn {

    private ListView benefitTypeListView;
    /**
     * Filled only when the load succeeds; before that the list has no rows to tap.
     */
    private List<BenefitType> benefitTypeList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View sourceView = inflater.inflate(R.layout.fragment_benefit_type_list, container, false);
        benefitTypeListView = (ListView) sourceView.findViewById(R.id.benefitTypeListView);
        // The manager is a local variable, and the queued request carries the callbacks that reach
        // this fragment.
        BenefitsManager benefitManager = new BenefitsManager(getActivity(), AppBaseController.get().getUserSettings());
        benefitManager.loadBenefitTypes(this);
        benefitTypeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position indexes the same list the adapter was built from, so each row maps to
                // its own type.
                BenefitType benefitType = benefitTypeList.get(position);
                CommonContainerItem item = new CommonContainerItem(new BenefitListFragment(), benefitType);
                Bundle bundle = new Bundle();
                bundle.putSerializable(BundleKeys.Common.toString(), item);
                Intent intent = new Intent(getActivity(),CommonActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        return sourceView;
    }

    @Override
    public void didError(String message) {
        // Shows load failures, including Unknown Error, in an alert.
        AlertMessage.show(getActivity(),message,false);
    }

    @Override
    public void didLoadBenefitTypes(List<BenefitType> items) {
        this.benefitTypeList = items;
        BenefitTypeListAdapter benefitTypeListAdapter = new BenefitTypeListAdapter(getActivity(), items);
        // Setting the adapter is what makes the rows appear and become tappable.
        benefitTypeListView.setAdapter(benefitTypeListAdapter);
    }
}
