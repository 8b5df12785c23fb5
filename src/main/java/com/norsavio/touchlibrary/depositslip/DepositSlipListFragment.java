/*
 * Shows the user's uploaded deposit slips in a list and opens the upload or preview screen from
 * it. The view is built in onCreateView, which wires the list's item click and the floating button
 * that starts DepositSlipUploadActivity. Each onResume creates a DepositSlipManager and asks it
 * for the slips, with this fragment as the listener. fetchedDepositSlips then installs a fresh
 * adapter, and didError shows the message in an alert. Because the fetch runs on every resume, a
 * slip uploaded in the upload activity appears once the user returns here.
 */
package com.norsavio.touchlibrary.depositslip;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.norsavio.touchlibrary.AppBaseController;
import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.commons.BundleKeys;
import com.norsavio.touchlibrary.depositslip.adapters.DepositSlipListAdapter;
import com.norsavio.touchlibrary.depositslip.business.DepositSlipManager;
import com.norsavio.touchlibrary.depositslip.models.DepositSlip;
import com.norsavio.touchlibrary.utils.ui.AlertMessage;

import java.util.List;

public class DepositSlipListFragment extends Fragment implements DepositSlipManager.OnFetchDepositSlipsListener {

    private ListView depositSlipListView;

    /**
     * Both parameters are ignored; the instance carries no arguments.
     */
    public static DepositSlipListFragment newInstance(String param1, String param2) {
        return new DepositSlipListFragment();
    }

    public DepositSlipListFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View view = inflater.inflate(R.layout.fragment_deposit_slip_list, container, false);

        depositSlipListView = (ListView)view.findViewById(R.id.depositSlipListView);
        depositSlipListView.setOnItemClickListener(slipItemClickListener);
        FloatingActionButton fab = (FloatingActionButton) view.findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), DepositSlipUploadActivity.class);
                startActivity(intent);
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetches again on every resume rather than once in onCreate, so the list reflects slips
        // added while another screen was in front.
        DepositSlipManager depositSlipManager = new DepositSlipManager(getContext(), AppBaseController.get().getUserSettings());
        depositSlipManager.fetchDepositSlips(this);
    }

    @Override
    public void didError(String message) {
        AlertMessage.show(getActivity(), message, false);
    }

    @Override
	public void fetchedDepositSlips(List<DepositSlip> list){
        // Replaces the whole adapter with each result instead of updating the old one, so the list
        // always matches the latest fetch.
        depositSlipListView.setAdapter(new DepositSlipListAdapter(getContext(), list));
    }

    private final AdapterView.OnItemClickListener slipItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            // The adapter's item at the tapped position is expected to be a DepositSlip; the cast
            // fails for any other type.
            DepositSlip depositSlip = (DepositSlip)adapterView.getItemAtPosition(i);
            Intent intent = new Intent(getActivity(), PreviewSlipActivity.class);
            // Passes the slip's image reference under the Url key, and PreviewSlipActivity reads
            // it from the extras.
            intent.putExtra(BundleKeys.Url.name(), depositSlip.getSlipImage());
            startActivity(intent);
        }
    };
}
