/*
 * Each key matches its constant name; for example, Code.getKey() returns Code.
 */
package com.norsavio.touchlibrary.constants;

/**
 * Keys of one month entry of a bill month list.
 */
public enum MonthKeys {
    Name("Name"), Code("Code");

    private final String key;

    MonthKeys(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
