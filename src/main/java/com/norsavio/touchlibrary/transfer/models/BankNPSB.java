package com.norsavio.touchlibrary.transfer.models;

import java.io.Serializable;

/**
 * With no SerializedName annotations, Gson matches JSON keys to these field names exactly, case
 * included.
 */
public class BankNPSB implements Serializable {

    public String sl;
    public String banK_NAME;
    public String banK_SHORT_NAME;
    public String banK_CODE;
    public String acquirinG_BANK_CODE;
    public String q_CASH_MEMBER;

    @Override
    public String toString() {
        return banK_NAME;
    }
}
