package com.norsavio.touchlibrary.constants;

/**
 * Keys of one month entry of a bill month list.
 */
public enum MonthKeys {
    Name("Name"), Code("Code");

    private final String statusCode;

    MonthKeys(String statusCode) {
        this.statusCode = statusCode;
    }

    public String getStatusCode() {
        return statusCode;
    }
}
