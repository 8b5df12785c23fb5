/*
 * Shows one destination from the launching intent as a rose marker on a Google map, adds a marker
 * for the device position, and fits the camera around both. Two paths draw markers, and they can
 * finish in either order. onMapReady draws the destination and then the device marker, while
 * fetchLocation draws the device marker once location permission is available. Each drawing method
 * checks that both the map and its data exist, adds its point to the shared bounds builder, and
 * then refits the camera.
 */
package com.norsavio.touchlibrary.locations;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.location.Location;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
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
import com.norsavio.touchlibrary.locations.business.GPSTracker;
import com.norsavio.touchlibrary.locations.models.DestiLocation;

public class LocationMapFragment extends Fragment implements OnMapReadyCallback {

    private GoogleMap mMap;
    /**
     * Request code used both when asking for permissions in onCreateView and when matching the
     * result.
     */
    private static final int ACCESS_FINE_LOCATION = 1000;
    private Location mMyLocation;
    private DestiLocation mDestication;
    /**
     * Collects the destination and device positions and is never reset; zoomAllMarkers fits
     * whatever it holds.
     */
    LatLngBounds.Builder builder = new LatLngBounds.Builder();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The destination is the row the list screen put under BundleKeys.Location; if the extra
        // is missing it stays null and no destination marker is drawn.
        mDestication = (DestiLocation) getActivity().getIntent().getSerializableExtra(BundleKeys.Location.name());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_location_map, container, false);

        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.mapFragment);
        // onMapReady arrives later, so mMap is null until then and both drawing methods return
        // early.
        mapFragment.getMapAsync( this );

        // Asks only when neither fine nor coarse is granted, and lists coarse first, as
        // onRequestPermissionsResult expects at index 0.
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
        // Without a location source the tracker's settings prompt is shown, and only the
        // destination marker can appear.
        if (!gpsTracker.canGetLocation()) {
            gpsTracker.showSettingsAlert();
            return;
        }
        mMyLocation = gpsTracker.getLocation();
        // Draws nothing if the map is not ready yet; onMapReady then draws this marker from
        // mMyLocation.
        showMyLocationOnMap();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;

        mMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {

            // Use default InfoWindow frame
            @Override
            public View getInfoWindow(Marker marker) {
                // Null keeps the default frame, so the map asks getInfoContents for the body.
                return null;
            }

            // Defines the contents of the InfoWindow
            @Override
            public View getInfoContents(Marker marker) {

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
        // The destination goes first so that it is shown even when no device location exists.
        showDestinationLocationOnMap();
        showMyLocationOnMap();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // A refused coarse permission leaves only the destination on the map.
        if(requestCode == ACCESS_FINE_LOCATION && permissions.length > 0 && grantResults.length > 0 && permissions[0].equals(Manifest.permission.ACCESS_COARSE_LOCATION) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            fetchLocation();
        }
    }

    private void showMyLocationOnMap() {
        try {
            if(mMyLocation == null || mMap == null) return;

            LatLng latLng = new LatLng(mMyLocation.getLatitude(), mMyLocation.getLongitude());
            MarkerOptions mo = new MarkerOptions().position(latLng).title(getString(R.string.my_location));

            BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.ic_my_location);
            mo.icon(bitmap);

            mMap.addMarker(mo);
            // The device point joins the destination in the bounds, so the camera shows both.
            builder.include(mo.getPosition());
            zoomAllMarkers();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void zoomAllMarkers() {
        try {
            // With no point included, build throws IllegalStateException; the catch prints it and
            // the camera does not move.
            LatLngBounds bounds = builder.build();
            // The screen size is passed as the map size; for a 720-pixel-wide screen the padding
            // is (int)(720 * 0.10) = 72 pixels.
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
            if(mDestication == null || mMap == null) return;

            LatLng latLng = new LatLng(mDestication.Lat, mDestication.Lng);
            // The address and contact number are joined by a newline; a null contact number gives
            // an empty second line instead of "null".
            MarkerOptions mo = new MarkerOptions().position(latLng).title(mDestication.LocationName).snippet(mDestication.LocationAddress + "\n" + (mDestication.ContactNo == null ? "":mDestication.ContactNo));
            BitmapDescriptor bitmap = BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_ROSE);
            mo.icon(bitmap);
            mMap.addMarker(mo);
            builder.include(mo.getPosition());
            // With only this point in the bounds, the camera centers on the destination until the
            // device marker widens the bounds.
            zoomAllMarkers();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
