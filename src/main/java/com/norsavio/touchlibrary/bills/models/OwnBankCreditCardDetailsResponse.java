/*
 * Holds credit card details as public fields whose names use underscores, mixing String, Object,
 * int, Double and list types. OwnBankCreditCardResultResponse nests one instance in its
 * ownBankCreditCardDetails field.
 */
package com.norsavio.touchlibrary.bills.models;

import java.util.ArrayList;

public class OwnBankCreditCardDetailsResponse {


    /**
     * Fields typed Object carry no fixed shape, so callers must check the runtime type before
     * casting.
     */
    public Object datE_OF_BIRTH;
    public String rowid;
    public String carD_PA_TITLE;
    public String currencY_ID;
    public Object phone;
    /**
     * Flag and limit fields are primitive int, so an unset value reads 0 rather than null.
     */
    public int denY_TRANS_FLAG;
    public Object customeR_TYPE_ID;
    public String customeR_ID;
    public String customeR_GROUP_ID;
    public String totaL_OUTSTANDING;
    public int statE_DR_TOT_FLAG;
    public String miN_PAYMENT;
    public Object carD_HLD_FLAG;
    public int banK_AC_FLAG;
    public Object carD_CHQ_FLAG;
    public String statemenT_DTAE;
    public Object erroR_MSG;
    public int carD_LIMIT_AMT_LCY;
    public String crediT_LIMIT;
    public String banK_BR_ID;
    public Object erroR_CODE;
    public int forcE_DR_FLAG;
    public Object carD_PRIMARY_PA_NO;
    /**
     * A boxed Double is null when unset. Assigning that null to a primitive double throws
     * NullPointerException.
     */
    public Double exchangE_RATE;
    public String paymenT_DATE;
    public String banK_ACC_NO;
    public Object lasT_ACTION;
    public String carD_PA_NO;
    public int instL_DR_FLAG;
    public int statE_DR_FLAG;
    public int carD_LIMIT_AMT_CCY;
    public String ccS_CODE;
    public String expirY_DT;
    /**
     * Initialised to null, not an empty list, so iterating it without a check can fail.
     */
    public ArrayList<Object> lisT_SMS_NFT_AUTHORZ_LOG = null;
    public int statE_DR_MIN_FLAG;
    public String issuE_DT;
    public String carD_AC_NO;
    public Object carD_STATUS_FLAG;
    public Object autH_1ST_BY;
    public Object autH_1ST_DT;
    public Object autH_2ND_BY;
    public Object autH_2ND_DT;
    public Object autH_STATUS_ID;
    public Object makE_BY;
    public Object makE_DT;
    public Object nfT_LOG_MSG;
    public String trackinG_ID;


}
