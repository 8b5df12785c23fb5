/*
 * Carries the details of one demand account as a flat set of public fields, with no methods and no
 * constructor, so every field starts null and is read or written directly. Some fields are typed
 * String and the rest Object. Code that reads an Object field has to check its runtime type before
 * casting, because the type comes from whatever value was assigned.
 */
package com.norsavio.touchlibrary.acsummary.models;

public class DemandAccInfo {
    /**
     * Dates are kept as text in whatever format they arrive in; nothing here parses or validates
     * them.
     */
    public String acC_OPEN_DT;
    public String acC_STATUS;
    public String acC_STATUS_NM;
    public String acC_TITLE;
    public String acC_TYPE;
    public String accounT_NUMBER;
    /**
     * An Object field holds whatever value it was given, so a number, a string or a nested
     * structure can appear here depending on the data.
     */
    public Object accumulateD_INTEREST_CR;
    public Object atM_FLAG;
    public String autH_1ST_BY;
    public String autH_1ST_DT;
    public Object autH_2ND_BY;
    public Object autH_2ND_DT;
    public Object autH_STATUS_ID;
    public Object avG_BAL_CAL_DT;
    /**
     * Balances and amounts are strings, so summing or comparing them needs parsing first, and an
     * empty or non-numeric value makes that parse fail.
     */
    public String avaiL_BALANCE;
    public String balancE_CCY;
    public String balancE_LCY;
    public String blockeD_AMOUNT;
    public String brancH_ID;
    public String brancH_NM;
    public Object cR_PROD_CAPT_FREQ;
    public Object calL_CENTER_FLAG;
    public Object centeR_ID;
    public Object centeR_NAME;
    public String chK_DIGIT;
    public Object chK_PENAL_INT;
    public Object chQ_SLIP_TRANS_FLAG;
    public Object chQ_SLIP_TRANS_FLAG_CSH;
    public Object chQ_SLIP_TRANS_FLAG_TRF;
    public String clG_AMOUNT;
    public Object closinG_BALANCE_CCY;
    public String closinG_BALANCE_LCY;
    public Object creatE_BY;
    public Object creatE_DT;
    public String curR_ID;
    public String currenT_BALANCE_CCY;
    public String currenT_BALANCE_LCY;
    public Object currencY_SH_NM;
    public Object customeR_FULL_NM;
    public String customeR_ID;
    public Object debiT_CARD_NO;
    public Object emaiL_ALART_SERVICE_FLAG;
    public String floatinG_AMOUNT;
    public Object grouP_ID;
    public Object grouP_NM;
    public Object hO_APPRV_FLAG;
    public String holD_AMOUNT;
    public Object iB_FUND_TRANS_FLAG;
    public Object iB_REGISTER_FLAG;
    public Object inT_ACCRUED_TO_MONTH_CR;
    public String inT_CAL_BALANCE;
    public Object inT_CAL_OFF;
    public Object inT_RATE_FIXED;
    public Object inT_RATE_ID;
    public Object kyC_FLAG;
    public Object lasT_ACTION;
    public String lieN_AMOUNT;
    public Object lsT_INT_APPLY_AMOUNT_CR;
    public Object lsT_INT_APPLY_DT_CR;
    public Object lsT_INT_CAL_DT_CR;
    public Object lsT_STATE_GEN_DT;
    public Object lsT_TRN_DT;
    public Object maiL_ADDRS;
    public String makE_BY;
    public String makE_DT;
    /**
     * Also text, so checking a balance against it means parsing both values.
     */
    public String miN_BALANCE_REQ;
    public Object nO_INT_CAL_CR;
    public Object naturE_AC_OPEN;
    public Object nexT_INT_APPLY_DT_CR;
    public Object noticE_APPLICABLE;
    public Object oaccounT_NUMBER;
    public String openinG_BALANCE_CCY;
    public String openinG_BALANCE_LCY;
    public String penD_AUTH_CR;
    public String penD_AUTH_DR;
    public Object pfT_SHR_RATIO;
    public Object proD_CAL;
    public Object proD_CAL_ON_BAL;
    public Object proD_CAL_ON_CR;
    public Object proD_INT_TOT_CR;
    public Object proD_INT_TOT_CR1;
    public Object proD_NEG_INT_CR_VARI;
    public Object proD_POS_INT_CR_VARI;
    public String proD_TYPE;
    public String producT_ID;
    public Object producT_NM;
    public String rO_EMP_ID;
    public Object reF_ACCOUNT_NO;
    public Object reF_BRANCH_ID;
    public Object remotE_FLAG_CR;
    public Object remotE_FLAG_DR;
    public String rowid;
    public Object rstC_CHQ_RQST;
    public Object rstC_CLG_CR;
    public Object rstC_CLG_DR;
    public Object rstC_CSH_CR;
    public Object rstC_CSH_DR;
    public Object rstC_TRF_CR;
    public Object rstC_TRF_DR;
    public Object sbS_DEPO_ID;
    public Object sbS_ECO_PUR_ID;
    public Object sbS_SECTOR_ID;
    public Object sbS_SECURITY_ID;
    public Object shorT_NM;
    public Object smS_ALART_SERVICE_FLAG;
    public Object speciaL_INST;
    public Object stI_FLAG;
    public String statE_CYCLE;
    public String statuS_DT;
    public Object suB_ADDR_ID;
    public String swP_IN_AMOUNT;
    public Object swP_IN_FLAG;
    public Object swP_OUT_FLAG;
    public Object syS_PROC_EXCP;
    public Object tP_STATUS_FLAG;
    /**
     * Like every field in this class, it has no default value and stays null unless set.
     */
    public Object ytD_INTEREST_PAID;
}
