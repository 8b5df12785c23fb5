/*
 * Serializable so a chosen type can travel in an Intent extra; toString supplies the adapter's row
 * text.
 */
package com.norsavio.touchlibrary.locations.models;

import java.io.Serializable;

/**
 * A kind of location (branch, ATM...): the id the server filters by and the name shown.
 */
public class LocationType implements Serializable {
    public int TypeId;
    public String TypeName;

    @Override
    public String toString() {
        return TypeName;
    }
}
