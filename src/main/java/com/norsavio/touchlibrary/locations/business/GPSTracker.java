/*
 * Reads cached positions from Android's LocationManager and can prompt the user to turn location
 * on. canGetLocation reports whether GPS or network is enabled. getLocation asks each enabled
 * provider for its last known fix and keeps the newest. showSettingsAlert opens the system
 * settings if the user asks. Nothing here requests fresh updates, so a returned fix may be old.
 */
package com.norsavio.touchlibrary.locations.business;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;

/**
 * The device's last known position from its GPS or network provider.
 */
public class GPSTracker {

    private final Context mContext;
    private final LocationManager locationManager;

    public GPSTracker(Context context) {
        mContext = context;
        // Null when the system offers no location service; canGetLocation then returns false.
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public boolean canGetLocation() {
        return locationManager != null && (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    /** The newest last-known fix of the enabled providers, or null when there is none. */
    @SuppressLint("MissingPermission")
    public Location getLocation() {
        // No permission check happens here; the prayer screen checks for fine or coarse permission
        // before calling.
        Location best = null;
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            if (!locationManager.isProviderEnabled(provider)) continue;
            Location location = locationManager.getLastKnownLocation(provider);
            // Strict > keeps the GPS fix when both fixes have the same time, since GPS is checked
            // first.
            if (location != null && (best == null || location.getTime() > best.getTime())) best = location;
        }
        return best;
    }

    /** Asks the user to turn location on, opening the system's location settings. */
    public void showSettingsAlert() {
        new AlertDialog.Builder(mContext)
                .setTitle("Location is off")
                .setMessage("Turn on location to see the nearest places.")
                .setPositiveButton("Settings", (dialog, which) ->
                        mContext.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)))
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> dialog.cancel())
                .show();
    }
}
