/*
 * Lists the benefits of one BenefitType and opens a details screen for the one tapped. onCreate
 * reads the type from the intent extras and shows its TypeName as the action bar title.
 * onCreateView starts the load with that type's TypeId and installs the click handler. When
 * BenefitsManager calls back, didLoadBenefits keeps the list and sets a BenefitListAdapter built
 * on it, and a tap looks up its benefit by position in that same list. Load errors are shown with
 * AlertMessage.
 */
package com.norsavio.touchlibrary.benefits.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.norsavio.touchlibrary.AppBaseController;
import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.benefits.adapters.BenefitListAdapter;
import com.norsavio.touchlibrary.benefits.business.BenefitsManager;
import com.norsavio.touchlibrary.benefits.models.Benefit;
import com.norsavio.touchlibrary.benefits.models.BenefitType;
import com.norsavio.touchlibrary.commons.BundleKeys;
import com.norsavio.touchlibrary.commons.models.CommonContainerItem;
import com.norsavio.touchlibrary.commons.ui.CommonActivity;
import com.norsavio.touchlibrary.utils.ui.AlertMessage;

import java.io.Serializable;
import java.util.List;

public class BenefitListFragment extends Fragment implements Serializable, BenefitsManager.BenefitsListenerOn {

    private BenefitType benefitType;
    private ListView commonListView;
    private BenefitsManager benefitManager;
    /**
     * Set only in didLoadBenefits; rows exist only after the adapter built from this list is set,
     * so taps always find it filled.
     */
    private List<Benefit> benefitList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getActivity().getIntent().getExtras();
        CommonContainerItem item = (CommonContainerItem) bundle.getSerializable(BundleKeys.Common.toString());
        if(item != null) {
            // The wrapped item must be a BenefitType; onCreateView uses it for the request.
            this.benefitType = (BenefitType) item.getSerializableItem();
            ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(benefitType.TypeName);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View sourceView = inflater.inflate(R.layout.fragment_common_list, container, false);
        commonListView = (ListView) sourceView.findViewById(R.id.commonListView);
        benefitManager = new BenefitsManager(getActivity(), AppBaseController.get().getUserSettings());
        // The request is sent each time the view is created, using the TypeId read in onCreate.
        benefitManager.loadBenefits(this, benefitType.TypeId);
        commonListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Indexing benefitList by position matches the rows because the adapter was built
                // from this same list.
                Benefit benefit = benefitList.get(position);

                // The benefit travels with a new BenefitDetailsFragment in a CommonContainerItem,
                // under BundleKeys.Common, the key BenefitDetailsFragment reads from its
                // activity's intent.
                CommonContainerItem item = new CommonContainerItem(new BenefitDetailsFragment(), benefit);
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
        // Shows the server's message, or Unknown Error, in an alert.
        AlertMessage.show(getActivity(),message,false);
    }

    @Override
    public void didLoadBenefits(List<Benefit> items) {
        this.benefitList = items;
        // A new adapter replaces any earlier one each time a load completes.
        commonListView.setAdapter(new BenefitListAdapter(getActivity(), items));
    }
}
