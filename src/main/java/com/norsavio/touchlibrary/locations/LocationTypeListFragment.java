/*
 * Lists location kinds from LocationsManager and opens a new screen for the one tapped.
 * onCreateView wires the click handler before starting the load, and didLoadLocationTypes then
 * fills the list. Each row shows a LocationType's toString, which is its TypeName. Until the load
 * answers the list is empty, so no tap can arrive early. Failures show in an alert.
 */
package com.norsavio.touchlibrary.locations;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.norsavio.touchlibrary.AppBaseController;
import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.commons.BundleKeys;
import com.norsavio.touchlibrary.commons.models.AppMenuItem;
import com.norsavio.touchlibrary.commons.ui.CommonDisplayFragmentActivity;
import com.norsavio.touchlibrary.locations.business.LocationsManager;
import com.norsavio.touchlibrary.locations.models.LocationType;
import com.norsavio.touchlibrary.utils.ui.AlertMessage;

import java.util.List;

/**
 * The kinds of places (branches, ATMs...); choosing one lists those places, nearest first.
 */
public class LocationTypeListFragment extends Fragment implements LocationsManager.OnLocationTypesListener {

    private ListView locationTypeListView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_location_type_list, container, false);
        locationTypeListView = view.findViewById(R.id.locationTypeListView);
        // getItemAtPosition returns the adapter's LocationType. The cast holds because the only
        // adapter this list ever gets is the one set below.
        locationTypeListView.setOnItemClickListener((parent, v, position, id) -> {
            Intent intent = new Intent(getActivity(), CommonDisplayFragmentActivity.class);
            // The opened CommonDisplayFragmentActivity receives a LOCATION_LIST menu item under
            // the MenuItem key. It also receives the chosen type as a Serializable extra keyed by
            // the LOCATION_TYPE name.
            intent.putExtra(BundleKeys.MenuItem.name(), new AppMenuItem(getContext(), AppMenuItem.MenuKey.LOCATION_LIST));
            intent.putExtra(AppMenuItem.MenuKey.LOCATION_TYPE.name(), (LocationType) parent.getItemAtPosition(position));
            startActivity(intent);
        });
        new LocationsManager(getActivity(), AppBaseController.get().getUserSettings()).loadLocationTypes(this);
        return view;
    }

    @Override
    public void didLoadLocationTypes(List<LocationType> locationTypes) {
        locationTypeListView.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, locationTypes));
    }

    @Override
    public void didError(String message) {
        AlertMessage.show(getActivity(), message, false);
    }
}
