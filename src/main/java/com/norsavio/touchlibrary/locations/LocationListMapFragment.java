/*
 * Shows a list of locations from the hosting activity's intent as rose markers on a Google map,
 * adds a marker for the device position, and moves the camera to fit them all. Two paths draw
 * markers: onMapReady once the map has loaded, and fetchLocation once a location permission is
 * available. The path that runs second sees both the map and the location. Every marker point goes
 * into the shared bounds builder before zoomAllMarkers recomputes the camera. The toolbar toggle
 * returns to the list view by starting a new activity and finishing this one.
 */
package com.norsavio.touchlibrary.locations;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.location.Location;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.commons.BundleKeys;
import com.norsavio.touchlibrary.commons.models.AppMenuItem;
import com.norsavio.touchlibrary.commons.ui.CommonDisplayFragmentActivity;
import com.norsavio.touchlibrary.customviews.ToggleSwitch;
import com.norsavio.touchlibrary.locations.business.GPSTracker;
import com.norsavio.touchlibrary.locations.models.DestiLocation;
import com.norsavio.touchlibrary.locations.models.LocationType;

import java.util.ArrayList;
import java.util.List;

public class LocationListMapFragment extends Fragment implements OnMapReadyCallback {

    private GoogleMap mMap;
    /**
     * Request code shared by requestPermissions in onCreateView and the check in
     * onRequestPermissionsResult; a result with any other code is ignored.
     */
    private static final int ACCESS_FINE_LOCATION = 1000;
    private Location mMyLocation;
    /**
     * Holds the destination last drawn by showDestinationLocationOnMap; each loop pass overwrites
     * it, so after drawing it refers to the final list entry.
     */
    private DestiLocation mDestication;

    /**
     * Replaced in onCreate by the list the list view put under BundleKeys.Location; each entry
     * becomes one rose marker.
     */
    private List<DestiLocation> mLocationList = new ArrayList<>();
    private LocationType mLocationType;
    private ToggleSwitch mToggleSwitch;
    /**
     * Collects every marker position, from both the device location and the destinations, and is
     * never reset, so each zoomAllMarkers call fits all points included so far.
     */
    LatLngBounds.Builder builder = new LatLngBounds.Builder();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // The list view puts its ArrayList under this key when it switches to map mode, and the
        // unchecked cast relies on that.
        mLocationList = (List<DestiLocation>) getActivity().getIntent().getSerializableExtra(BundleKeys.Location.name());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_location_map, container, false);

        // The map is a child fragment of the inflated layout; getMapAsync calls onMapReady later,
        // so mMap is null until then.
        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.mapFragment);
        mapFragment.getMapAsync( this );

        // Permissions are requested only when neither fine nor coarse is granted; with either one,
        // the location is read right away. The request lists coarse first, which
        // onRequestPermissionsResult relies on.
        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, ACCESS_FINE_LOCATION);
        }else{
            fetchLocation();
        }
        return rootView;
    }

    private void fetchLocation(){
        GPSTracker gpsTracker = new GPSTracker(getContext());
        // When the tracker reports no location source it shows its settings prompt, and
        // mMyLocation stays null, so neither path draws a device marker.
        if (!gpsTracker.canGetLocation()) {
            gpsTracker.showSettingsAlert();
            return;
        }
        mMyLocation = gpsTracker.getLocation();
        showMyLocationOnMap();

        // This also runs before the map is ready; then mMap is null, the first addMarker throws,
        // and the catch ends the loop, leaving the destinations to onMapReady.
        showDestinationLocationOnMap();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        MenuItem menuItem = menu.findItem(R.id.menu_item_list_or_map);
        // The menu item's action view is a RelativeLayout holding the toggle, and the listener is
        // attached again each time the menu is prepared.
        RelativeLayout view = (RelativeLayout) menuItem.getActionView();
        mToggleSwitch = view.findViewById(R.id.listOrMapToggleSwitch);
        mToggleSwitch.setOnClickListener(mToggleClickListener);
        super.onPrepareOptionsMenu(menu);
    }

    private final ToggleSwitch.OnClickListener mToggleClickListener = new ToggleSwitch.OnClickListener() {
        @Override
        public void onClick(String input) {
            // Any value other than "left" means the list side was chosen; "left" keeps this map on
            // screen.
            if(input.equals("left") == false) {
                // The location type is read back from this activity's intent, where the list view
                // put it, and passed on so the new list screen loads the same type.
                mLocationType = (LocationType) getActivity().getIntent().getSerializableExtra(AppMenuItem.MenuKey.LOCATION_TYPE.name());
                Intent i = new Intent(getActivity(), CommonDisplayFragmentActivity.class);
                i.putExtra(AppMenuItem.MenuKey.LOCATION_TYPE.name(), mLocationType);
                AppMenuItem menuItem = new AppMenuItem(getContext(), AppMenuItem.MenuKey.LOCATION_LIST);
                i.putExtra(BundleKeys.MenuItem.name(), menuItem);
                startActivity(i);
                // Finishing here replaces the map screen with the list screen instead of stacking
                // them.
                getActivity().finish();
            }
        }
    };

    @SuppressLint("ResourceType")
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_list_or_map, menu);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;

        mMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {

            // Use default InfoWindow frame
            @Override
            public View getInfoWindow(Marker marker) {
                // Returning null keeps the default frame, so the map asks getInfoContents for the
                // body.
                return null;
            }

            // Defines the contents of the InfoWindow
            @Override
            public View getInfoContents(Marker marker) {

                // The vertical layout stacks the title over the snippet, and the snippet TextView
                // shows the newline in a destination snippet as a line break.
                LinearLayout v = new LinearLayout(getContext());
                v.setOrientation(LinearLayout.VERTICAL);
                // Bold, centered title
                TextView title = new TextView(getContext());
                title.setTextColor(Color.BLACK);
                title.setGravity(Gravity.CENTER);
                title.setTypeface(null, Typeface.BOLD);
                title.setText(marker.getTitle());

                // Snippet with address and contact number
                TextView snippet = new TextView(getContext());
                snippet.setTextColor(Color.GRAY);
                snippet.setText(marker.getSnippet());

                v.addView(title);
                v.addView(snippet);

                // Returning the view containing InfoWindow contents
                return v;

            }
        });
        // Destinations are drawn before the device marker; both add to builder, so the camera ends
        // up fitting every point drawn so far.
        showDestinationLocationOnMap();
        showMyLocationOnMap();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only index 0 is checked, which is coarse location given the request order. A refusal
        // does nothing, so the map shows destinations only.
        if(requestCode == ACCESS_FINE_LOCATION && permissions.length > 0 && grantResults.length > 0 && permissions[0].equals(Manifest.permission.ACCESS_COARSE_LOCATION) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            fetchLocation();
        }
    }

    private void showMyLocationOnMap() {
        try {
            // Both the location and the map must exist; the path that runs second draws the
            // marker.
            if(mMyLocation == null || mMap == null) return;

            LatLng latLng = new LatLng(mMyLocation.getLatitude(), mMyLocation.getLongitude());
            MarkerOptions mo = new MarkerOptions().position(latLng).title(getString(R.string.my_location));

            BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.ic_my_location);
            mo.icon(bitmap);

            mMap.addMarker(mo);
            // Including the position before zooming makes the camera fit the device as well as the
            // earlier markers.
            builder.include(mo.getPosition());
            zoomAllMarkers();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void zoomAllMarkers() {
        try {
            // build throws IllegalStateException when no point has been included; the catch prints
            // it and the camera stays put.
            LatLngBounds bounds = builder.build();
            // The screen size is passed as the map size, because this newLatLngBounds overload
            // takes explicit dimensions instead of measuring the map view. For example, a
            // 1080-pixel-wide screen gives (int)(1080 * 0.10) = 108 pixels of padding.
            int width = getResources().getDisplayMetrics().widthPixels;
            int height = getResources().getDisplayMetrics().heightPixels;
            // padding from the map edges is a tenth of the screen width
            CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, width, height, (int) (width * 0.10));

            // mMap is the instance of GoogleMap
            mMap.animateCamera(cu);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showDestinationLocationOnMap() {
        try {
            for(int i = 0 ; i < mLocationList.size() ; i++){
                mDestication = mLocationList.get(i);
                LatLng latLng = new LatLng(mDestication.Lat, mDestication.Lng);
                // The snippet is the address, a newline, then the contact number; a null contact
                // number leaves an empty second line instead of the text "null".
                MarkerOptions mo = new MarkerOptions().position(latLng).title(mDestication.LocationName).snippet(mDestication.LocationAddress + "\n" + (mDestication.ContactNo == null ? "":mDestication.ContactNo));
                BitmapDescriptor bitmap = BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_ROSE);
                mo.icon(bitmap);
                mMap.addMarker(mo);
                builder.include(mo.getPosition());
                // The camera is animated again after each marker, so with n destinations it moves
                // n times, and the last move fits all of them.
                zoomAllMarkers();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
