/*
 * Two fixed values; name() gives the three-letter text BDT or USD.
 */
package com.norsavio.touchlibrary.currency;

/**
 * Currencies the bank offers in its currency menus.
 */
public enum CurrencyType {
    BDT, USD
}
