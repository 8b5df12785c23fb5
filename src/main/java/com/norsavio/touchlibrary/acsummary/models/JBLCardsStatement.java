/*
 * Holds one statement row as eleven public string fields, with amounts and dates kept as text, and
 * is Serializable for Java serialized form.
 */
package com.norsavio.touchlibrary.acsummary.models;

import java.io.Serializable;

public class JBLCardsStatement implements Serializable {

    public String traceR_NO;
    public String tranS_DATE;
    public String narration;
    /**
     * Debit and credit sit in separate fields; as strings, they must be parsed before any
     * arithmetic.
     */
    public String dR_AMOUNT;
    public String cR_AMOUNT;
    public String chQ_NO;
    public String openinG_BALANCE;
    public String balance;
    public String tranS_MODE;
    public String purposE_OF_TRANSACTION;
    public String currencY_NM;
}
