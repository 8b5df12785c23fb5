/*
 * Serializable Gson model grouping location entries under a division name, with JSON keys
 * "division" and "locations" mapped to the capitalized fields.
 */
package com.norsavio.touchlibrary.contacts.models;

import com.google.gson.annotations.SerializedName;
import com.norsavio.touchlibrary.locations.models.DestiLocation;

import java.io.Serializable;
import java.util.List;

public class DivisionLocations implements Serializable {
    @SerializedName("division")
    public String Division;
    @SerializedName("locations")
    public List<DestiLocation> Locations;
}
