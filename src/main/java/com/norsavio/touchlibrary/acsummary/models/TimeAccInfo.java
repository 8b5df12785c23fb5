/*
 * Holds plain public string fields with no logic. Amounts and dates stay unparsed text, so any
 * arithmetic or date handling must parse them first.
 */
package com.norsavio.touchlibrary.acsummary.models;

/**
 * Raw time (term deposit) account record of the account details answer; field names mirror the JSON keys.
 */
public class TimeAccInfo {
    public String acC_OPEN_DT;
    public String acC_RENEWAL_DT;
    public String acC_STATUS_NM;
    public String acC_TITLE;
    public String avaiL_BALANCE;
    public String blockeD_AMOUNT;
    public String brancH_NM;
    public String clG_AMOUNT;
    public String currenT_BALANCE_LCY;
    public String currencY_SH_NM;
    public String holD_AMOUNT;
    public String lieN_AMOUNT;
    public String maturitY_DT;
    public String penD_AUTH_CR;
    public String principaL_AMT;
    public String producT_NM;
}
