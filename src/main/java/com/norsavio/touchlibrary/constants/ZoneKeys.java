package com.norsavio.touchlibrary.constants;

/**
 * JSON keys of one bill zone.
 */
public enum ZoneKeys {
    ZoneName("zonE_NM"), ZoneCode("zonE_CODE");

    private final String statusCode;

    ZoneKeys(String statusCode) {
        this.statusCode = statusCode;
    }

    public String getStatusCode() {
        return statusCode;
    }
}
