package com.norsavio.touchlibrary.creditcard.models;

import java.io.Serializable;

/**
 * One card transaction, with date and amount kept as server strings.
 */
public class Transaction implements Serializable {
    public String TransDate;
    public String Amount;
    public String TransNo;
}
