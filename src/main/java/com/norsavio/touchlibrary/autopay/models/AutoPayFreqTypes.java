/*
 * Holds the id and name of a frequency. toString returns the name, so views such as an
 * ArrayAdapter display it, and it gives null when the name is unset.
 */
package com.norsavio.touchlibrary.autopay.models;

/**
 * A frequency an auto-pay rule can repeat at (its id and name).
 */
public class AutoPayFreqTypes {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
