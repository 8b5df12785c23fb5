package com.norsavio.touchlibrary.utils;

/**
 * MIME types for request bodies; getStatusCode returns the header value.
 */
public enum ContentType {
    JSON("application/json"),
    X_WWW_FORM_URLENCODED("application/x-www-form-urlencoded");

    String statusCode;
    ContentType(String code) {
        statusCode = code;
    }

    public String getStatusCode() {
        return statusCode;
    }
}
