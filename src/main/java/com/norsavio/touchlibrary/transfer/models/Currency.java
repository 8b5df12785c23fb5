/*
 * Two transfer currencies whose constant names are sent as codes.
 */
package com.norsavio.touchlibrary.transfer.models;

/**
 * Currency of a transfer.
 */
public enum Currency {
    BDT, USD;

    /** The currency code the bank server takes (the name, e.g. "BDT"). */
    public String getCurrencyCode() {
        return name();
    }
}
