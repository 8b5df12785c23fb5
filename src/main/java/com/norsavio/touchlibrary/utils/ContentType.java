package com.norsavio.touchlibrary.utils;

/**
 * MIME types for request bodies; getValue returns the header value.
 */
public enum ContentType {
    JSON("application/json"),
    X_WWW_FORM_URLENCODED("application/x-www-form-urlencoded");

    String value;
    ContentType(String code) {
        value = code;
    }

    public String getValue() {
        return value;
    }
}
