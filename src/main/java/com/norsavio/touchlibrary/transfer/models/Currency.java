package com.norsavio.touchlibrary.transfer.models;

/**
 * Currency of a transfer.
 */
public enum Currency {
    BDT, USD
}
