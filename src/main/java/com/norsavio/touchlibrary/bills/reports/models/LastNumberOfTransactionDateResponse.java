/*
 * Holds public fields with no logic; the debit and credit amounts sit in separate fields beside
 * balance.
 */
package com.norsavio.touchlibrary.bills.reports.models;

/**
 * One statement row of the date-wise transaction list; amounts are kept as text.
 */
public class LastNumberOfTransactionDateResponse {
    public String tranS_DATE;
    public String narration;
    public String dR_AMOUNT;
    public String cR_AMOUNT;
    public String balance;
}
