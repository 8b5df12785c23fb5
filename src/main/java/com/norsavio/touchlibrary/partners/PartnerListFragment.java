/*
 * Lists the partners of one partner type and opens a detail screen for the one tapped. onCreate
 * reads the PartnerType from the CommonContainerItem in the host activity's extras, keeps its
 * TypeId and shows its TypeName as the action bar title. onCreateView asks PartnersManager to load
 * partners for that id, passing this fragment as listener, so results arrive in didLoadPartners or
 * didError. A tap wraps the chosen Partner with a new PartnerDetailsFragment and starts
 * CommonActivity with it.
 */
package com.norsavio.touchlibrary.partners;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.norsavio.touchlibrary.AppBaseController;
import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.commons.BundleKeys;
import com.norsavio.touchlibrary.commons.models.CommonContainerItem;
import com.norsavio.touchlibrary.commons.ui.CommonActivity;
import com.norsavio.touchlibrary.partners.adapters.PartnerListAdapter;
import com.norsavio.touchlibrary.partners.business.PartnersManager;
import com.norsavio.touchlibrary.partners.models.Partner;
import com.norsavio.touchlibrary.partners.models.PartnerType;
import com.norsavio.touchlibrary.utils.ui.AlertMessage;

import java.io.Serializable;
import java.util.List;

public class PartnerListFragment extends Fragment implements PartnersManager.BankPartnersListenerOn, Serializable{
    private PartnersManager partnersManager;
    /**
     * Partner type id to load; stays 0 when the extras carry no container item, and loadPartners
     * then receives 0.
     */
    private int mProductTypeId;
    private ListView productListView;
    /**
     * Set only in didLoadPartners together with the adapter, so rows, and therefore clicks, exist
     * only after it holds the same list the adapter shows.
     */
    private List<Partner> partnerList;

    public PartnerListFragment() {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle=getActivity().getIntent().getExtras();
        CommonContainerItem containerItem=(CommonContainerItem) bundle.getSerializable(BundleKeys.Common.toString());

        if(containerItem!=null){
            PartnerType partnerType=(PartnerType) containerItem.getSerializableItem();
            mProductTypeId=partnerType.TypeId;

            AppCompatActivity activity = (AppCompatActivity) getActivity();

            ActionBar actionBar = activity.getSupportActionBar();
            // Assumes the host is an AppCompatActivity with a support action bar.
            actionBar.setTitle(partnerType.TypeName);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView=inflater.inflate(R.layout.fragment_product_list, container, false);

        productListView = (ListView) rootView.findViewById(R.id.productListView);

        // A new manager is built each time the view is created, so a recreated view triggers a
        // fresh load.
        partnersManager = new PartnersManager(getActivity(), AppBaseController.get().getUserSettings());

        partnersManager.loadPartners(this, mProductTypeId);

        productListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Position indexes partnerList directly because the adapter was built on that same
                // list.
                Partner partner= partnerList.get(position);

                Intent intent = new Intent(getActivity(), CommonActivity.class);
                Bundle bundle = new Bundle();
                // PartnerDetailsFragment reads this container back from the new activity's intent
                // extras under the same key.
                CommonContainerItem containerItem = new CommonContainerItem(new PartnerDetailsFragment(), partner);
                bundle.putSerializable(BundleKeys.Common.toString(), containerItem);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        return rootView;
    }

    @Override
    public void didError(String error) {
        // false is passed straight to AlertMessage.show with the error text.
        AlertMessage.show(getActivity(), error, false);
    }

    @Override
    public void didLoadPartners(List<Partner> partnerList) {
        this.partnerList=partnerList;
        PartnerListAdapter productListAdapter = new PartnerListAdapter(getActivity(), partnerList);

        productListView.setAdapter(productListAdapter);
    }
}
