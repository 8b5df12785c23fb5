/*
 * Holds plain public fields with no logic. Every value stays a string as received except
 * lsT_RENEW_DT and nxT_INT_CAPT_DT_CR.
 */
package com.norsavio.touchlibrary.acsummary.models;

/**
 * Raw scheme (installment deposit) account record of the account details answer; field names
 * mirror the JSON keys.
 */
public class SchemeAccInfo {
    public String acC_MATURITY_DT;
    public String acC_OPEN_DT;
    public String acC_STATUS_NM;
    public String acC_TITLE;
    public String avaiL_BALANCE;
    public String blockeD_AMOUNT;
    public String brancH_NM;
    public String clG_AMOUNT;
    public String currenT_BALANCE_LCY;
    public String currencY_SH_NM;
    public String holD_AMOUNT;
    public String inT_RATE_TOT;
    public String installmenT_DUE;
    public String instL_AMT;
    public String lieN_AMOUNT;
    /**
     * Typed Object, so whatever the reply holds here is kept without conversion; check the runtime
     * type of this field and the next before using them.
     */
    public Object lsT_RENEW_DT;
    public Object nxT_INT_CAPT_DT_CR;
    public String pnL_AMT_DUE;
    public String penD_AUTH_CR;
    public String principaL_AMT;
    public String producT_NM;
    public String totaL_INSTALLMENT_DUE;
    public String trM_TOT_ON;
}
