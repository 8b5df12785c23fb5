/*
 * Lists the tuition providers, BRACKUNIVERSITY then NORTHSOUTHUNIVERSITY, and opens
 * TuitionFeePaymentActivity for the one that is tapped, passing it as a Serializable under
 * BundleKeys.Provider. onCreateView wraps the result of getProviderList in a ProviderListAdapter,
 * and the click listener reads the tapped item back from that same adapter.
 */
package com.norsavio.touchlibrary.bills.tuitionfees.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.bills.adapters.ProviderListAdapter;
import com.norsavio.touchlibrary.bills.models.UtilityServiceProviderType;
import com.norsavio.touchlibrary.commons.BundleKeys;

import java.util.ArrayList;
import java.util.List;

public class TuitionListFragment extends Fragment {
        private ListView listView;

    /**
     * The order here is the order shown.
     */
    public List<UtilityServiceProviderType> getProviderList() {
        // A new list is built on each call, so the adapter never shares it with another screen.
        List<UtilityServiceProviderType> list = new ArrayList<>();
        list.add(UtilityServiceProviderType.BRACKUNIVERSITY);
        list.add(UtilityServiceProviderType.NORTHSOUTHUNIVERSITY);

        return list;
    }

    /**
     * Created together with the fragment, so it exists before onCreateView attaches it. The cast
     * requires ProviderListAdapter to return the provider values it was given.
     */
    AdapterView.OnItemClickListener topUpListItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            UtilityServiceProviderType item = (UtilityServiceProviderType) parent.getItemAtPosition(position);

            Bundle bundle = new Bundle();
            bundle.putSerializable(BundleKeys.Provider.toString(), item);

            Intent intent = new Intent(TuitionListFragment.this.getActivity(), TuitionFeePaymentActivity.class);
            intent.putExtras(bundle);

            startActivity(intent);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the top-up list layout and its topUpListView id for the provider list.
        View view = inflater.inflate(R.layout.fragment_top_up_list, container, false);

        listView = view.findViewById(R.id.topUpListView);
        listView.setOnItemClickListener(topUpListItemClickListener);
        listView.setAdapter(new ProviderListAdapter(getContext(), getProviderList()));

        return view;
    }
}
