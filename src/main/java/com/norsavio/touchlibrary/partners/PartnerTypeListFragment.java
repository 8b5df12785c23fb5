/*
 * Shows the list of partner types and opens the partner list for the type tapped. onCreateView
 * asks PartnersManager for the types with this fragment as listener; didLoadPartnerTypes stores
 * the list and binds it to the ListView, while didError shows the message in an alert. A tap wraps
 * the chosen PartnerType with a new PartnerListFragment in a CommonContainerItem, which
 * PartnerListFragment reads back from the started activity's extras.
 */
package com.norsavio.touchlibrary.partners;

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
import com.norsavio.touchlibrary.commons.BundleKeys;
import com.norsavio.touchlibrary.commons.models.CommonContainerItem;
import com.norsavio.touchlibrary.commons.ui.CommonActivity;
import com.norsavio.touchlibrary.partners.adapters.PartnerTypeListAdapter;
import com.norsavio.touchlibrary.partners.business.PartnersManager;
import com.norsavio.touchlibrary.partners.models.PartnerType;
import com.norsavio.touchlibrary.utils.ui.AlertMessage;

import java.io.Serializable;
import java.util.List;

public class PartnerTypeListFragment extends Fragment implements PartnersManager.PartnerTypesListenerOn, Serializable {
    private static final String ARG_PARENT_ID = "parentId";

    private PartnersManager partnersManager;
    private ListView partnerListView;
    /**
     * Filled only when types load, at the same moment the adapter is set, so a row tap always
     * finds the list present.
     */
    private List<PartnerType> partnerTypes;

    public PartnerTypeListFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_product_type_list, container, false);

        partnerListView = (ListView) rootView.findViewById(R.id.productTypeListView);

        // Built per view creation with the user settings from AppBaseController, so each new view
        // reloads the types.
        partnersManager = new PartnersManager(getActivity(), AppBaseController.get().getUserSettings());

        partnersManager.loadPartnerTypes(this);

        /*
         * Adding Listener on items in the list, to create an Intent and pass a bundle to the host
         * activity, to launch the partner list for the selected partner type.
         */
        partnerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Position maps straight into partnerTypes since the adapter wraps that same list.
                PartnerType partnerType = partnerTypes.get(position);

                Intent intent = new Intent(getActivity(), CommonActivity.class);
                Bundle bundle = new Bundle();
                CommonContainerItem containerItem = new CommonContainerItem(new PartnerListFragment(), partnerType);
                bundle.putSerializable(BundleKeys.Common.toString(), containerItem);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        return rootView;
    }

    @Override
    public void didError(String error) {
        AlertMessage.show(getActivity(), error, false);
    }

    @Override
    public void didLoadPartnerTypes(List<PartnerType> partnerTypes) {
        this.partnerTypes=partnerTypes;
        PartnerTypeListAdapter partnerTypeListAdapter = new PartnerTypeListAdapter(getActivity(), partnerTypes);

        partnerListView.setAdapter(partnerTypeListAdapter);
    }
}
