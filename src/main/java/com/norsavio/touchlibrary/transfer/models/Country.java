/*
 * Pairs a country id with its name; toString returns the name, so a widget that renders objects
 * through toString shows it.
 */
package com.norsavio.touchlibrary.transfer.models;

public class Country {
    public String countryId;
    public String countryName;

    @Override
    public String toString() {
        return countryName;
    }

    public void setCountryId(String countryId) {
        this.countryId = countryId;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }
}
