package com.norsavio.touchlibrary.constants;

/**
 * JSON keys of one country (read through toString, which gives the key).
 */
public enum CountryJsonKeys {
    COUNTRY_CODE("COUNTRY_CODE"), COUNTRY("COUNTRY");

    private final String statusCode;

    CountryJsonKeys(String statusCode) {
        this.statusCode = statusCode;
    }

    public String getStatusCode() {
        return statusCode;
    }

    @Override
    public String toString() {
        return statusCode;
    }
}
