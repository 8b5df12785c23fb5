/*
 * Holds one bank location as filled from server data, with its distance from the device computed
 * on demand. calDistance measures metres with Location.distanceBetween and stores them in
 * Distance. compareTo sorts by that value, and the list adapter displays it.
 */
package com.norsavio.touchlibrary.locations.models;

import android.location.Location;

import java.io.Serializable;

/**
 * A branch, ATM or other place of the bank with its coordinates; orders by the distance last
 * computed with calDistance, nearest first.
 */
public class DestiLocation implements Serializable, Comparable<DestiLocation> {
    public String LocationName;
    public String LocationAddress;
    public String ContactName;
    public String ContactNo;
    public String Email;
    public double Lat;
    public double Lng;
    /** Metres from the device's last fix; -1 until computed. */
    public float Distance = -1;

    public String getLocationName() { return LocationName; }
    public String getLocationAddress() { return LocationAddress; }
    public String getEmail() { return Email; }
    public String getContactNo() { return ContactNo; }

    public void calDistance(Location myLocation) {
        float[] results = new float[1];
        Location.distanceBetween(myLocation.getLatitude(), myLocation.getLongitude(), Lat, Lng, results);
        // distanceBetween writes the metres into results[0]; further slots would receive bearings,
        // so a one-element array is enough.
        Distance = results[0];
    }

    @Override
    public int compareTo(DestiLocation other) {
        // An uncomputed -1 sorts ahead of every real distance.
        return Float.compare(Distance, other.Distance);
    }

    @Override
    public String toString() {
        return LocationName;
    }
}
