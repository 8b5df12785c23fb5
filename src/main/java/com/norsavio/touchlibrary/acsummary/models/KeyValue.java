/*
 * Pairs a key with its display value; both are set by the constructor, and with no setters an
 * instance never changes afterwards.
 */
package com.norsavio.touchlibrary.acsummary.models;

/**
 * A key and its display value: child products of account opening, and the rows of its details
 * dialog.
 */
public class KeyValue {

    private String key;
    private String value;

    public KeyValue(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
