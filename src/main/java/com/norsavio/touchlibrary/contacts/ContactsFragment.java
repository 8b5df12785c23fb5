/*
 * Contacts screen. onCreateView binds the views, starts two independent requests (one for the
 * about info, one for branch locations) and returns before either answers. didFetchAbout fills in
 * the call center number, and didLoadLocations installs a BranchListAdapter. Both the call center
 * tap and a branch row tap go through dial. A failure of either request arrives at didError and is
 * shown as an alert.
 */
package com.norsavio.touchlibrary.contacts;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norsavio.touchlibrary.AppBaseController;
import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.contacts.adapters.BranchListAdapter;
import com.norsavio.touchlibrary.info.business.InfoManager;
import com.norsavio.touchlibrary.info.models.About;
import com.norsavio.touchlibrary.locations.business.LocationsManager;
import com.norsavio.touchlibrary.locations.models.DestiLocation;
import com.norsavio.touchlibrary.utils.ui.AlertMessage;

import java.util.List;

/**
 * The call center number and the branches' contacts; tapping a number opens the dialer.
 */
public class ContactsFragment extends Fragment implements LocationsManager.OnLocationsListener,
        InfoManager.OnFetchAboutListener, OnClickToCallListener {

    /** Location type id of the branches. */
    private static final String BRANCH_TYPE = "1";
    private RecyclerView branchRecyclerView;
    private TextView callCenterTextView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contacts, container, false);
        callCenterTextView = view.findViewById(R.id.callCenterTextView);
        // The number is read at tap time. A tap before didFetchAbout runs dials whatever text the
        // layout already holds, or nothing if that text is empty.
        callCenterTextView.setOnClickListener(v -> dial(callCenterTextView.getText().toString()));
        branchRecyclerView = view.findViewById(R.id.branchRecyclerView);
        branchRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The whole locale string is compared, so only a locale whose text is exactly bn counts as
        // Bengali.
        boolean isBengali = getResources().getConfiguration().locale.toString().equals("bn");
        new InfoManager(getActivity(), AppBaseController.get().getUserSettings()).fetchAbout(this);
        new LocationsManager(getActivity(), AppBaseController.get().getUserSettings()).loadLocations(this, BRANCH_TYPE, isBengali);
        return view;
    }

    @Override
    public void didFetchAbout(About about) {
        callCenterTextView.setText(about.LocalNumber);
    }

    @Override
    public void didLoadLocations(List<DestiLocation> locationList) {
        // Each answer installs a new adapter, replacing any earlier list. This fragment is passed
        // in as the row call listener.
        branchRecyclerView.setAdapter(new BranchListAdapter(getContext(), locationList, this));
    }

    @Override
    public void onItemClicked(DestiLocation location) {
        dial(location.ContactNo);
    }

    private void dial(String number) {
        // A null or empty number is ignored, so the dialer never opens blank.
        if (number == null || number.isEmpty()) return;
        // ACTION_DIAL only opens the dialer with the number filled in; the user still places the
        // call.
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
    }

    @Override
    public void didError(String message) {
        AlertMessage.show(getActivity(), message, false);
    }
}
