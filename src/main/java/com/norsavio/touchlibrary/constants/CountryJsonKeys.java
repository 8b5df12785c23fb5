/*
 * Each key equals its constant name, so getKey, toString and name() all return the same text, for
 * example COUNTRY_CODE.
 */
package com.norsavio.touchlibrary.constants;

/**
 * JSON keys of one country (read through toString, which gives the key).
 */
public enum CountryJsonKeys {
    COUNTRY_CODE("COUNTRY_CODE"), COUNTRY("COUNTRY");

    private final String key;

    CountryJsonKeys(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    @Override
    public String toString() {
        return key;
    }
}
