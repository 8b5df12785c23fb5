package com.norsavio.touchlibrary.creditcard.models;

import java.io.Serializable;
import java.util.List;

/**
 * A card as sent by the server; Trans holds the transactions shown on the history screen.
 */
public class CreditCard implements Serializable {
    public String Name;
    public String Outstanding;
    public String CreditCardNo;
    public List<Transaction> Trans;
}
