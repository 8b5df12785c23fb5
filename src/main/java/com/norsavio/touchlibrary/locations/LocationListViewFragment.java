/*
 * Lists the locations of one location type, loaded through LocationsManager, in a ListView whose
 * adapter also backs a search box. Once the device position is known, the entries are ordered by
 * DestiLocation's natural ordering. The list and the device location arrive separately, through
 * didLoadLocations and fetchLocation. Each path runs calDistance and invalidates the adapter, so
 * whichever arrives second produces the ordered list. Tapping a row opens the single-location map,
 * and the toolbar toggle hands the whole list to the all-locations map and finishes this screen.
 * The action bar is set up in one of two ways, depending on the bank-name string resource.
 */
package com.norsavio.touchlibrary.locations;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.norsavio.touchlibrary.AppBaseController;
import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.commons.BundleKeys;
import com.norsavio.touchlibrary.commons.models.AppMenuItem;
import com.norsavio.touchlibrary.commons.ui.CommonDisplayFragmentActivity;
import com.norsavio.touchlibrary.customviews.ToggleSwitch;
import com.norsavio.touchlibrary.locations.adapters.LocationListAdapter;
import com.norsavio.touchlibrary.locations.business.GPSTracker;
import com.norsavio.touchlibrary.locations.business.LocationsManager;
import com.norsavio.touchlibrary.locations.models.DestiLocation;
import com.norsavio.touchlibrary.locations.models.LocationType;
import com.norsavio.touchlibrary.security.models.PermissionRequestCodes;
import com.norsavio.touchlibrary.utils.ui.AlertMessage;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public class LocationListViewFragment extends Fragment implements Serializable, LocationsManager.OnLocationsListener {

    /**
     * Final and filled in place by didLoadLocations, since the adapter was constructed with this
     * instance; the toggle also passes it to the map view.
     */
    private final ArrayList<DestiLocation> mLocationList = new ArrayList<>();
    private LocationListAdapter mLocationListAdapter;
    private LocationsManager locationsManager;
    private ToggleSwitch locToggleSwitch;
    private ToggleSwitch mToggleSwitch;
    private ListView locationListView;
    private AutoCompleteTextView searchAutocompleteTextView;
    private LocationType mLocationType;
    private Location mMyLocation;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // The type comes from the launching intent. Its TypeName titles the action bar here, and
        // its TypeId selects what loadLocations fetches.
        mLocationType = (LocationType) getActivity().getIntent().getSerializableExtra(AppMenuItem.MenuKey.LOCATION_TYPE.name());
        // For the one bank name compared here, the title is set on the custom toolbar in
        // onCreateView instead.
        if (!Objects.equals(getActivity().getString(R.string.verifid_bank_name), "JBL")) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(mLocationType.TypeName);
        }
    }
    /**
     * The request code matches the one passed in onCreateView; index 0 is coarse location because of
     * the request order there.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // A refusal leaves mMyLocation null, so calDistance returns early and the list keeps the
        // order it was loaded in.
        if(requestCode == PermissionRequestCodes.ACCESS_FINE_LOCATION && permissions.length > 0 && grantResults.length > 0 && permissions[0].equals(Manifest.permission.ACCESS_COARSE_LOCATION) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            fetchLocation();
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        MenuItem menuItem = menu.findItem(R.id.menu_item_list_or_map);
        RelativeLayout view = (RelativeLayout) menuItem.getActionView();
        mToggleSwitch = view.findViewById(R.id.listOrMapToggleSwitch);
        // The toggle lives in the menu item's action view, so the listener is attached each time
        // the menu is prepared.
        mToggleSwitch.setOnClickListener(mToggleClickListener);
        super.onPrepareOptionsMenu(menu);
    }

    @SuppressLint("ResourceType")
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_list_or_map, menu);
    }

    @Override
    public void didError(String message){
        // Errors reported by LocationsManager are shown as an alert, and the list stays as it was.
        AlertMessage.show(getActivity(), message, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_location_list, container, false);
        searchAutocompleteTextView = (AutoCompleteTextView) rootView.findViewById(R.id.searchAutocompleteTextView);
        searchAutocompleteTextView.addTextChangedListener(searchTextChange);

        Locale current = getResources().getConfiguration().locale;
        // Only an exact "bn" locale counts; a locale with a region, such as "bn_BD", gives false.
        boolean isBengali = current.toString().equals("bn");

        locationListView = (ListView) rootView.findViewById(R.id.locationListView);
        locationListView.setOnItemClickListener(locationItemClick);

        // One adapter serves both the ListView and the autocomplete box, so both read
        // mLocationList.
        mLocationListAdapter = new LocationListAdapter(getActivity(), mLocationList);
        locationListView.setAdapter(mLocationListAdapter);
        searchAutocompleteTextView.setAdapter(mLocationListAdapter);

        locationsManager = new LocationsManager(getActivity(), AppBaseController.get().getUserSettings());
        // TypeId + "" converts the id to a String. Results come back to this fragment through
        // didLoadLocations or didError.
        locationsManager.loadLocations(this, mLocationType.TypeId+"", isBengali);

        // Requested only when neither permission is granted; coarse is listed first, which
        // onRequestPermissionsResult checks at index 0. With either permission already granted,
        // the location is read now, possibly before the list has loaded.
        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, PermissionRequestCodes.ACCESS_FINE_LOCATION);
        }else{
            fetchLocation();
        }

        Toolbar customToolbar = rootView.findViewById(R.id.custom_action_bar);

        // For this bank name the layout's own toolbar replaces the activity's action bar, with an
        // up button, a custom back icon, a colored title and a white background.
        if(getString(R.string.verifid_bank_name).equals("JBL")){
            customToolbar.setVisibility(View.VISIBLE);
            AppCompatActivity activity = (AppCompatActivity) getActivity();
            activity.setSupportActionBar(customToolbar);

            ActionBar actionBar = activity.getSupportActionBar();

            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setHomeButtonEnabled(true);
                actionBar.setTitle(Html.fromHtml("<font color='#0c8854'>Locations</font>"));
                Drawable backIcon = getResources().getDrawable(R.drawable.ic_left_btn_green);
                actionBar.setHomeAsUpIndicator(backIcon);
                actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#FFFFFF")));
            }
        }
        return rootView;
    }

    private void calDistance() {
        // Without a device location nothing is computed, and the list is not sorted.
        if(mMyLocation == null) return;
        for(DestiLocation loc : mLocationList){
            // Each entry computes its distance to the device before the list is sorted by
            // DestiLocation's natural ordering.
            loc.calDistance(mMyLocation);
        }
        Collections.sort(mLocationList);
    }

    AdapterView.OnItemClickListener locationItemClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> l, View v, int position, long id) {
            // getItemAtPosition asks the adapter for the row, so the tapped entry is whatever the
            // adapter shows at that position.
            DestiLocation destiLocation = (DestiLocation) l.getItemAtPosition(position);
            Intent i = new Intent(getActivity(), CommonDisplayFragmentActivity.class);
            i.putExtra(BundleKeys.Location.name(), destiLocation);

            AppMenuItem menuItem = new AppMenuItem(getContext(), AppMenuItem.MenuKey.LOCATION_MAP);
            i.putExtra(BundleKeys.MenuItem.name(), menuItem);
            // This screen is not finished, so back returns to the list.
            startActivity(i);
        }
    };

    private final ToggleSwitch.OnClickListener mToggleClickListener = new ToggleSwitch.OnClickListener() {
        @Override
        public void onClick(String input) {
            // Any value other than "left" selects the map side. The whole list, the type and its
            // name go to the all-locations map, which reads the list back under
            // BundleKeys.Location.
            if(input.equals("left") == false) {
                Intent i = new Intent(getActivity(), CommonDisplayFragmentActivity.class);
                AppMenuItem menuItem = new AppMenuItem(getContext(), AppMenuItem.MenuKey.LOCATION_MAP_ALL);
                i.putExtra(BundleKeys.Location.name(), mLocationList);
                i.putExtra(BundleKeys.MenuItem.name(), menuItem);
                i.putExtra(AppMenuItem.MenuKey.LOCATION_TYPE.name(), mLocationType);
                i.putExtra(BundleKeys.LocationType.name(), mLocationType.TypeName);
                startActivity(i);
                // Finishing replaces the list screen with the map screen instead of stacking them.
                getActivity().finish();
            }
        }
    };


    @Override
    public void didLoadLocations(List<DestiLocation> locationList) {
        // Cleared and refilled rather than reassigned, because the field is final and the adapter
        // was built with it; entries are kept exactly as delivered, duplicates included.
        mLocationList.clear();
        mLocationList.addAll(locationList);

        // If fetchLocation already ran, the new list is ordered at once; otherwise it stays in
        // load order until a location arrives.
        calDistance();
        mLocationListAdapter.notifyDataSetInvalidated();
    }

    private void fetchLocation(){
        GPSTracker gpsTracker = new GPSTracker(getContext());
        if (!gpsTracker.canGetLocation()) {
            gpsTracker.showSettingsAlert();
            return;
        }
        mMyLocation = gpsTracker.getLocation();

        // Called from onCreateView after the adapter is built, or later from the permission
        // result; the guard skips the refresh when no adapter exists.
        if(mLocationListAdapter != null){
            calDistance();
            mLocationListAdapter.notifyDataSetInvalidated();
        }
    }

    private final TextWatcher searchTextChange = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // All three callbacks dismiss the dropdown, so any open suggestion popup closes as
            // soon as the text changes.
            searchAutocompleteTextView.dismissDropDown();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            searchAutocompleteTextView.dismissDropDown();
        }

        @Override
        public void afterTextChanged(Editable s) {
            searchAutocompleteTextView.dismissDropDown();
        }
    };
}
