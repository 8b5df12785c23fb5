package com.norsavio.touchlibrary.acsummary.models;

import java.util.ArrayList;

/**
 * Plain data holder for one time-account record: every field is public and most also have a getter
 * and setter, so a value can be changed directly or through its setter, with no check either way.
 * Nothing here validates, converts or copies a value.
 */
public class TimeAccResponse {
    /**
     * Field names keep their mixed case exactly as they stand. Renaming one changes both the
     * public field name and the accessor name that pairs with it, and any code or name-based
     * mapping that relies on either will stop seeing the value.
     */
    public String rowid;
    public String trackinG_ID;
    /**
     * Typed as Object, not String, so it holds whatever value was assigned, or null. Callers must
     * check the runtime type before casting, because a cast to String fails if a different type
     * was stored.
     */
    public Object nfT_LOG_MSG;
    public Object erroR_MSG;
    /**
     * Starts as null, not as an empty list, so "never set" and "set to an empty list" look
     * different. Callers must null-check before iterating or calling size().
     */
    public ArrayList<Object> lisT_SMS_NFT_AUTHORZ_LOG = null;
    /**
     * Same rule as the list above: null until assigned. The element type is Object, so items carry
     * no shape a caller can rely on without checking.
     */
    public ArrayList<Object> lisT_RTL_TRANS_CONDITION = null;
    /**
     * Null by default. A setter call stores the caller's own list instance, so later changes to
     * that list show up here.
     */
    public ArrayList<Object> lisT_RTL_ACC_MANDATE = null;
    /**
     * Null by default. This is the one list whose accessor pair sits near the top of the class
     * rather than with the other list accessors. Its behaviour is the same.
     */
    public ArrayList<Object> lisT_RTL_ACC_DOC = null;
    /**
     * Text fields default to null, and every plain String field below follows that rule. An unset
     * field reads as null, never as an empty string.
     */
    public String producT_NM;
    public String shorT_NM;
    /**
     * Declared Object while the neighbouring name fields are String. Code that shows this value
     * must convert it and cannot assume String.
     */
    public Object customeR_FULL_NM;
    public String grouP_NM;
    public String currencY_SH_NM;
    public String deceaseD_ACC;
    public String autH_1ST_BY;
    public String autH_1ST_DT;
    /**
     * Object, although its first-level counterpart autH_1ST_BY is a String. The two approver
     * fields cannot be compared or handled the same way without a type check.
     */
    public Object autH_2ND_BY;
    public String autH_2ND_DT;
    public String lasT_ACTION;
    /**
     * Pay-in and pay-out branch and account fields mix String and Object types. Check each field's
     * declared type before copying one into another, because an Object value cannot be assigned to
     * a String field without a cast.
     */
    public Object paY_IN_TRF_BR_ID;
    public String paY_OUT_PRIN_BR_ID;
    public Object paY_OUT_INT_BR_ID;
    public String paY_OUT_PRIN_CSH;
    public String paY_OUT_INT_CSH;
    public String autO_RENEW_FIXED_PRIN;
    public String rO_EMP_ID;
    public String inT_PAYABLE_NO;
    /**
     * Object, while the count field just above it is a String. Reading both together needs a type
     * check on this one.
     */
    public Object inT_PAYABLE_FREQ;
    public String cR_PROD_CAPT_FREQ;
    public String maT_DT_CAL_METHOD;
    public String maT_DT_CAL_FREQ;
    public String maT_DUE_NOTICE_DAY;
    public String unclaiM_DEPO_TERM;
    /**
     * Object-typed frequency paired with a String term, so the term and its frequency cannot be
     * combined without checking this value's type.
     */
    public Object unclaiM_DEPO_TERM_FREQ;
    public String dorM_TRANS_PREIOD;
    /**
     * Same pairing as the unclaimed-deposit fields: the period is a String, its frequency an
     * Object.
     */
    public Object dorM_TRANS_PREIOD_FREQ;
    public String afT_MAT_DEPO;
    public String matU_AUTO_RENEW;
    public String renewaL_INST;
    public String inS_AUTO_RENEW;
    public String inS_AUTO_RENEW_RT;
    public String inS_MAX_AUTO_RENEW_NO;
    public String noinS_AUTO_RENEW;
    public Object noinsT_ACC_PREFIX;
    public String noinS_AUTO_RENEW_TERM;
    public Object noinS_AUTO_RENEW_RT;
    public String noinS_MAX_AUTO_RENEW_NO;
    public String lsT_INT_CAL_DT_CR;
    public String lsT_INT_APPLY_DT_CR;
    public String nexT_INT_APPLY_DT_CR;
    public String lsT_TRN_DT;
    /**
     * These two dates are Object while most other dates in this class are String. Any date
     * formatting or parsing must handle them separately.
     */
    public Object lsT_ANNIVERSARY_DT;
    public Object lsT_PAYABLE_DT;
    public String inT_RATE_ID;
    public String proD_POS_INT_CR_VARI;
    public String proD_NEG_INT_CR_VARI;
    public String proD_INT_TOT_CR;
    /**
     * Every balance and amount from here on is held as a String, not a number. Arithmetic needs an
     * explicit parse, and that parse must deal with null and with text that is not a number.
     * Keeping the String avoids any rounding before it is shown.
     */
    public String currenT_BALANCE_LCY;
    /**
     * Stored next to its LCY twin as a separate String. Nothing in this class keeps the two in
     * step, so setting one leaves the other unchanged.
     */
    public String currenT_BALANCE_CCY;
    public String balancE_LCY;
    public String balancE_CCY;
    public String openinG_BALANCE_LCY;
    public String openinG_BALANCE_CCY;
    public String closinG_BALANCE_LCY;
    public String closinG_BALANCE_CCY;
    /**
     * Held as text, so comparing it with a balance field means parsing both first. A plain String
     * comparison would order "100" before "20".
     */
    public String miN_BALANCE_REQ;
    public String clG_AMOUNT;
    public String lieN_AMOUNT;
    public String blockeD_AMOUNT;
    public String holD_AMOUNT;
    public String swP_IN_AMOUNT;
    public String penD_AUTH_DR;
    public String penD_AUTH_CR;
    public String inT_CAL_BALANCE;
    public String withhelD_INTEREST;
    public String floatinG_AMOUNT;
    public String futurE_AMOUNT;
    public String inT_ACCRUED_TO_MONTH_CR;
    public String accumulateD_INTEREST_CR;
    public String interesT_PAYABLE_CR;
    public String ytD_INTEREST_EARN;
    public String ytD_INTEREST_PAID;
    public String lsT_INT_APPLY_AMOUNT_CR;
    public String inT_CAL_ON;
    public String nO_INT_CAL_CR;
    public String statE_CYCLE;
    public String lsT_STATE_GEN_DT;
    /**
     * The three encashment fields are independent Strings. Nothing here enforces any relation
     * between them.
     */
    public String encash;
    public String fulL_ENCASH;
    public String parT_ENCASH;
    public String paY_IN_CASH;
    public String paY_IN_CHQ;
    public String paY_IN_TRF;
    /**
     * Cheque pay-in details are Object and default to null, including when the String pay-in mode
     * flags above are set.
     */
    public Object paY_IN_CHQ_NO;
    public Object paY_IN_CHQ_DT;
    public Object paY_IN_CHQ_BANK;
    public Object paY_IN_CHQ_BRANCH;
    public Object paY_IN_TRF_ACNO;
    public String payiN_SUND_ACC;
    public String payiN_BANKERS_CHQ_ACC;
    public String paY_OUT_PRIN_TRN;
    public String paY_OUT_PRIN_ACNO;
    public String paY_OUT_INT_TRN;
    public Object paY_OUT_INT_ACNO;
    public String paY_OUT_PRIN_SUND_ACC;
    public String paY_OUT_PRIN_BANKERS_CHQ_ACC;
    public String paY_OUT_INT_SUND_ACC;
    public String paY_OUT_INT_BANKERS_CHQ_ACC;
    public String restricT_ACC_ID;
    public String restricT_CSH;
    public String restricT_TRF;
    public String restricT_CLG;
    public String remotE_FLAG;
    public Object deceaseD_DT;
    public Object deceaseD_SOURCE;
    public String sbS_SECURITY_ID;
    public String sbS_ECO_PUR_ID;
    public String sbS_PRIVLGE_ID;
    /**
     * Separate from accounT_NUMBER and not derived from it; each must be set on its own.
     */
    public String oaccounT_NUMBER;
    public String autH_STATUS_ID;
    public String makE_BY;
    public String makE_DT;
    public String brancH_ID;
    public String accounT_NUMBER;
    public String chK_DIGIT;
    public String producT_ID;
    public String proD_TYPE;
    public String curR_ID;
    public String curR_TYPE;
    public String acC_TYPE;
    public String acC_TITLE;
    public String grouP_ID;
    /**
     * Object, unlike the String customer fields elsewhere. Code that matches this against a String
     * id needs a conversion first, or equals() will not match.
     */
    public Object customeR_ID;
    public String acC_STATUS;
    /**
     * Public like the rest, and also reachable through getSpeciaL_INST and setSpeciaL_INST.
     */
    public  String speciaL_INST;
    public String joinT_ACC_HOLDER;
    public String acC_OPEN_DT;
    public String toT_TERM_NO;
    public String toT_TERM_FREQ;
    public String toT_TERM_PAID;
    public String acC_RENEWAL_DT;
    public String maturitY_DT;
    public String principaL_AMT;
    public String maturitY_AMT;
    public String bonuS_AMT;
    public String penaL_AMT_ENCASH;
    public  String instrumenT_NO;
    public String maiL_ADDRS;
    public String proD_CAL;
    public String proD_CAL_ON_CR;
    public String proD_CAL_ON_BAL;
    public String inT_PAYABLE_FLAG;
    /**
     * These transfer and log fields are all Object and default to null. Treat each as possibly
     * absent, and check its type before use.
     */
    public Object paY_OUT_BRANCH_ID;
    public Object paY_OUT_ACCOUNT_NUMBER;
    public Object froM_BRANCH_ID;
    public Object froM_ACCOUNT_NO;
    /**
     * The amount pair here is Object, unlike the String balances above. Formatting or summing
     * these needs a type check before conversion.
     */
    public Object amounT_CCY;
    public Object amounT_LCY;
    public Object brancH_AUTH_FLAG;
    public Object iB_LOG_SL;
    public Object iB_DATE;
    public Object iB_USER_ID;
    public Object iB_CUST_ID;
    public Object iB_IP_ADDRESS;
    public Object transfeR_TYPE;
    /**
     * Error code is separate from erroR_MSG. Either may be null while the other is set.
     */
    public Object erR_CODE;
    public Object previouS_ACC_RENEW_DT;

    /**
     * Display fields are declared after the main block and have accessors defined before the rest.
     * Their defaults are null like every other field.
     */
    public String acC_STATUS_NM;
    public String brancH_NM;

    public String getAcC_STATUS_NM() {
        // Returns the field as stored. It is null until set directly or through the setter.
        return acC_STATUS_NM;
    }

    public void setAcC_STATUS_NM(String acC_STATUS_NM) {
        // Stores the given reference without change. A null argument clears the value.
        this.acC_STATUS_NM = acC_STATUS_NM;
    }

    public String getBrancH_NM() {
        // Returns the field as stored, or null if it was never set.
        return brancH_NM;
    }

    public void setBrancH_NM(String brancH_NM) {
        // Stores the value as given, with no trimming or check.
        this.brancH_NM = brancH_NM;
    }

    /**
     * Available balance is a String, like the other amounts. It is not computed from the balance,
     * hold, lien or blocked fields; it holds only what was assigned.
     */
    public String avaiL_BALANCE;

    public String getAvaiL_BALANCE() {
        // Returns the stored text. Callers parsing it as a number must handle null.
        return avaiL_BALANCE;
    }

    public void setAvaiL_BALANCE(String avaiL_BALANCE) {
        // Plain assignment; no other balance field changes when this one is set.
        this.avaiL_BALANCE = avaiL_BALANCE;
    }

    public ArrayList<Object> getLisT_RTL_ACC_DOC() {
        // Returns the same list instance held in the field, not a copy. Changes made through the
        // returned list change this object's state, and the result is null when the list was never
        // set.
        return lisT_RTL_ACC_DOC;
    }

    public void setLisT_RTL_ACC_DOC(ArrayList<Object> lisT_RTL_ACC_DOC) {
        // Keeps the caller's list instance, not a copy. Later changes the caller makes to that
        // list are visible through the getter.
        this.lisT_RTL_ACC_DOC = lisT_RTL_ACC_DOC;
    }

    /*
     * @return The rowid
     */
    public String getRowid() {
        // Returns the raw row id text as stored.
        return rowid;
    }

    /**
     *
     * @param rowid
     * The ROWID
     */
    public void setRowid(String rowid) {
        // Overwrites any earlier row id; passing null clears it.
        this.rowid = rowid;
    }

    /**
     *
     * @return
     * The trackinG_ID
     */
    public String getTrackinG_ID() {
        return trackinG_ID;
    }

    /**
     *
     * @param trackinG_ID
     * The TRACKING_ID
     */
    public void setTrackinG_ID(String trackinG_ID) {
        this.trackinG_ID = trackinG_ID;
    }

    /**
     *
     * @return
     * The nfT_LOG_MSG
     */
    public Object getNfT_LOG_MSG() {
        // Returns an Object; callers must check its runtime type before treating it as text.
        return nfT_LOG_MSG;
    }

    /**
     *
     * @param nfT_LOG_MSG
     * The NFT_LOG_MSG
     */
    public void setNfT_LOG_MSG(Object nfT_LOG_MSG) {
        this.nfT_LOG_MSG = nfT_LOG_MSG;
    }

    /**
     *
     * @return
     * The erroR_MSG
     */
    public Object getErroR_MSG() {
        // Error message is typed Object, so a non-null value is not guaranteed to be a String.
        // Check before casting.
        return erroR_MSG;
    }

    /**
     *
     * @param erroR_MSG
     * The ERROR_MSG
     */
    public void setErroR_MSG(Object erroR_MSG) {
        // Accepts any object, including null, with no check on its type.
        this.erroR_MSG = erroR_MSG;
    }

    /**
     *
     * @return
     * The lisT_SMS_NFT_AUTHORZ_LOG
     */
    public ArrayList<Object> getLisT_SMS_NFT_AUTHORZ_LOG() {
        // Same instance as the public field. The result may be null, so check before iterating.
        return lisT_SMS_NFT_AUTHORZ_LOG;
    }

    /**
     *
     * @param lisT_SMS_NFT_AUTHORZ_LOG
     * The LIST_SMS_NFT_AUTHORZ_LOG
     */
    public void setLisT_SMS_NFT_AUTHORZ_LOG(ArrayList<Object> lisT_SMS_NFT_AUTHORZ_LOG) {
        // Stores the reference directly, so the caller and this object share one list.
        this.lisT_SMS_NFT_AUTHORZ_LOG = lisT_SMS_NFT_AUTHORZ_LOG;
    }

    /**
     *
     * @return
     * The lisT_RTL_TRANS_CONDITION
     */
    public ArrayList<Object> getLisT_RTL_TRANS_CONDITION() {
        // Returns the live list or null. Modifying the returned list changes this object.
        return lisT_RTL_TRANS_CONDITION;
    }

    /**
     *
     * @param lisT_RTL_TRANS_CONDITION
     * The LIST_RTL_TRANS_CONDITION
     */
    public void setLisT_RTL_TRANS_CONDITION(ArrayList<Object> lisT_RTL_TRANS_CONDITION) {
        // Keeps the caller's list instance; there is no copy.
        this.lisT_RTL_TRANS_CONDITION = lisT_RTL_TRANS_CONDITION;
    }

    /**
     *
     * @return
     * The lisT_RTL_ACC_MANDATE
     */
    public ArrayList<Object> getLisT_RTL_ACC_MANDATE() {
        // Returns the live list or null, with no empty-list substitute.
        return lisT_RTL_ACC_MANDATE;
    }

    /**
     *
     * @param lisT_RTL_ACC_MANDATE
     * The LIST_RTL_ACC_MANDATE
     */
    public void setLisT_RTL_ACC_MANDATE(ArrayList<Object> lisT_RTL_ACC_MANDATE) {
        // Stores the reference as given, so the list is shared with the caller.
        this.lisT_RTL_ACC_MANDATE = lisT_RTL_ACC_MANDATE;
    }

    /**
     *
     * @return
     * The producT_NM
     */
    public String getProducT_NM() {
        return producT_NM;
    }

    /**
     *
     * @param producT_NM
     * The PRODUCT_NM
     */
    public void setProducT_NM(String producT_NM) {
        this.producT_NM = producT_NM;
    }

    /**
     *
     * @return
     * The shorT_NM
     */
    public String getShorT_NM() {
        return shorT_NM;
    }

    /**
     *
     * @param shorT_NM
     * The SHORT_NM
     */
    public void setShorT_NM(String shorT_NM) {
        this.shorT_NM = shorT_NM;
    }

    /**
     *
     * @return
     * The customeR_FULL_NM
     */
    public Object getCustomeR_FULL_NM() {
        // Object return; convert explicitly before using it as text.
        return customeR_FULL_NM;
    }

    /**
     *
     * @param customeR_FULL_NM
     * The CUSTOMER_FULL_NM
     */
    public void setCustomeR_FULL_NM(Object customeR_FULL_NM) {
        this.customeR_FULL_NM = customeR_FULL_NM;
    }

    /**
     *
     * @return
     * The grouP_NM
     */
    public String getGrouP_NM() {
        return grouP_NM;
    }

    /**
     *
     * @param grouP_NM
     * The GROUP_NM
     */
    public void setGrouP_NM(String grouP_NM) {
        this.grouP_NM = grouP_NM;
    }

    /**
     *
     * @return
     * The currencY_SH_NM
     */
    public String getCurrencY_SH_NM() {
        return currencY_SH_NM;
    }

    /**
     *
     * @param currencY_SH_NM
     * The CURRENCY_SH_NM
     */
    public void setCurrencY_SH_NM(String currencY_SH_NM) {
        this.currencY_SH_NM = currencY_SH_NM;
    }

    /**
     *
     * @return
     * The deceaseD_ACC
     */
    public String getDeceaseD_ACC() {
        return deceaseD_ACC;
    }

    /**
     *
     * @param deceaseD_ACC
     * The DECEASED_ACC
     */
    public void setDeceaseD_ACC(String deceaseD_ACC) {
        this.deceaseD_ACC = deceaseD_ACC;
    }

    /**
     *
     * @return
     * The autH_1ST_DT
     */
    public String getAutH_1ST_DT() {
        return autH_1ST_DT;
    }

    /**
     *
     * @param autH_1ST_DT
     * The AUTH_1ST_DT
     */
    public void setAutH_1ST_DT(String autH_1ST_DT) {
        this.autH_1ST_DT = autH_1ST_DT;
    }

    /**
     *
     * @return
     * The autH_2ND_BY
     */
    public Object getAutH_2ND_BY() {
        // Object return, unlike getAutH_1ST_BY, which returns a String.
        return autH_2ND_BY;
    }

    /**
     *
     * @param autH_2ND_BY
     * The AUTH_2ND_BY
     */
    public void setAutH_2ND_BY(Object autH_2ND_BY) {
        this.autH_2ND_BY = autH_2ND_BY;
    }

    /**
     *
     * @return
     * The autH_2ND_DT
     */
    public String getAutH_2ND_DT() {
        return autH_2ND_DT;
    }

    /**
     *
     * @param autH_2ND_DT
     * The AUTH_2ND_DT
     */
    public void setAutH_2ND_DT(String autH_2ND_DT) {
        this.autH_2ND_DT = autH_2ND_DT;
    }

    /**
     *
     * @return
     * The lasT_ACTION
     */
    public String getLasT_ACTION() {
        return lasT_ACTION;
    }

    /**
     *
     * @param lasT_ACTION
     * The LAST_ACTION
     */
    public void setLasT_ACTION(String lasT_ACTION) {
        this.lasT_ACTION = lasT_ACTION;
    }

    /**
     *
     * @return
     * The paY_IN_TRF_BR_ID
     */
    public Object getPaY_IN_TRF_BR_ID() {
        // Object return; the branch id may be of any type or null.
        return paY_IN_TRF_BR_ID;
    }

    /**
     *
     * @param paY_IN_TRF_BR_ID
     * The PAY_IN_TRF_BR_ID
     */
    public void setPaY_IN_TRF_BR_ID(Object paY_IN_TRF_BR_ID) {
        this.paY_IN_TRF_BR_ID = paY_IN_TRF_BR_ID;
    }

    /**
     *
     * @return
     * The paY_OUT_PRIN_BR_ID
     */
    public String getPaY_OUT_PRIN_BR_ID() {
        return paY_OUT_PRIN_BR_ID;
    }

    /**
     *
     * @param paY_OUT_PRIN_BR_ID
     * The PAY_OUT_PRIN_BR_ID
     */
    public void setPaY_OUT_PRIN_BR_ID(String paY_OUT_PRIN_BR_ID) {
        this.paY_OUT_PRIN_BR_ID = paY_OUT_PRIN_BR_ID;
    }

    /**
     *
     * @return
     * The paY_OUT_INT_BR_ID
     */
    public Object getPaY_OUT_INT_BR_ID() {
        return paY_OUT_INT_BR_ID;
    }

    /**
     *
     * @param paY_OUT_INT_BR_ID
     * The PAY_OUT_INT_BR_ID
     */
    public void setPaY_OUT_INT_BR_ID(Object paY_OUT_INT_BR_ID) {
        this.paY_OUT_INT_BR_ID = paY_OUT_INT_BR_ID;
    }

    /**
     *
     * @return
     * The paY_OUT_PRIN_CSH
     */
    public String getPaY_OUT_PRIN_CSH() {
        return paY_OUT_PRIN_CSH;
    }

    /**
     *
     * @param paY_OUT_PRIN_CSH
     * The PAY_OUT_PRIN_CSH
     */
    public void setPaY_OUT_PRIN_CSH(String paY_OUT_PRIN_CSH) {
        this.paY_OUT_PRIN_CSH = paY_OUT_PRIN_CSH;
    }

    /**
     *
     * @return
     * The paY_OUT_INT_CSH
     */
    public String getPaY_OUT_INT_CSH() {
        return paY_OUT_INT_CSH;
    }

    /**
     *
     * @param paY_OUT_INT_CSH
     * The PAY_OUT_INT_CSH
     */
    public void setPaY_OUT_INT_CSH(String paY_OUT_INT_CSH) {
        this.paY_OUT_INT_CSH = paY_OUT_INT_CSH;
    }

    /**
     *
     * @return
     * The autO_RENEW_FIXED_PRIN
     */
    public String getAutO_RENEW_FIXED_PRIN() {
        return autO_RENEW_FIXED_PRIN;
    }

    /**
     *
     * @param autO_RENEW_FIXED_PRIN
     * The AUTO_RENEW_FIXED_PRIN
     */
    public void setAutO_RENEW_FIXED_PRIN(String autO_RENEW_FIXED_PRIN) {
        this.autO_RENEW_FIXED_PRIN = autO_RENEW_FIXED_PRIN;
    }

    /**
     *
     * @return
     * The rO_EMP_ID
     */
    public String getrO_EMP_ID() {
        // The getter name keeps a lower-case letter right after "get", matching the field name as
        // it stands. Renaming the field or the method breaks the pairing between them.
        return rO_EMP_ID;
    }

    /**
     *
     * @param rO_EMP_ID
     * The RO_EMP_ID
     */
    public void setrO_EMP_ID(String rO_EMP_ID) {
        // Setter name follows the same lower-case pattern as its getter.
        this.rO_EMP_ID = rO_EMP_ID;
    }

    /**
     *
     * @return
     * The inT_PAYABLE_NO
     */
    public String getInT_PAYABLE_NO() {
        return inT_PAYABLE_NO;
    }

    /**
     *
     * @param inT_PAYABLE_NO
     * The INT_PAYABLE_NO
     */
    public void setInT_PAYABLE_NO(String inT_PAYABLE_NO) {
        this.inT_PAYABLE_NO = inT_PAYABLE_NO;
    }

    /**
     *
     * @return
     * The inT_PAYABLE_FREQ
     */
    public Object getInT_PAYABLE_FREQ() {
        // Returns Object, so the frequency needs a type check before use.
        return inT_PAYABLE_FREQ;
    }

    /**
     *
     * @param inT_PAYABLE_FREQ
     * The INT_PAYABLE_FREQ
     */
    public void setInT_PAYABLE_FREQ(Object inT_PAYABLE_FREQ) {
        this.inT_PAYABLE_FREQ = inT_PAYABLE_FREQ;
    }

    /**
     *
     * @return
     * The cR_PROD_CAPT_FREQ
     */
    public String getcR_PROD_CAPT_FREQ() {
        // Lower-case letter after "get", the same pattern as getrO_EMP_ID. Keep both accessor
        // names in step with the field.
        return cR_PROD_CAPT_FREQ;
    }

    /**
     *
     * @param cR_PROD_CAPT_FREQ
     * The CR_PROD_CAPT_FREQ
     */
    public void setcR_PROD_CAPT_FREQ(String cR_PROD_CAPT_FREQ) {
        // Plain assignment; the value is not checked against any frequency set.
        this.cR_PROD_CAPT_FREQ = cR_PROD_CAPT_FREQ;
    }

    /**
     *
     * @return
     * The maT_DT_CAL_METHOD
     */
    public String getMaT_DT_CAL_METHOD() {
        return maT_DT_CAL_METHOD;
    }

    /**
     *
     * @param maT_DT_CAL_METHOD
     * The MAT_DT_CAL_METHOD
     */
    public void setMaT_DT_CAL_METHOD(String maT_DT_CAL_METHOD) {
        this.maT_DT_CAL_METHOD = maT_DT_CAL_METHOD;
    }

    /**
     *
     * @return
     * The maT_DT_CAL_FREQ
     */
    public String getMaT_DT_CAL_FREQ() {
        return maT_DT_CAL_FREQ;
    }

    /**
     *
     * @param maT_DT_CAL_FREQ
     * The MAT_DT_CAL_FREQ
     */
    public void setMaT_DT_CAL_FREQ(String maT_DT_CAL_FREQ) {
        this.maT_DT_CAL_FREQ = maT_DT_CAL_FREQ;
    }

    /**
     *
     * @return
     * The maT_DUE_NOTICE_DAY
     */
    public String getMaT_DUE_NOTICE_DAY() {
        return maT_DUE_NOTICE_DAY;
    }

    /**
     *
     * @param maT_DUE_NOTICE_DAY
     * The MAT_DUE_NOTICE_DAY
     */
    public void setMaT_DUE_NOTICE_DAY(String maT_DUE_NOTICE_DAY) {
        this.maT_DUE_NOTICE_DAY = maT_DUE_NOTICE_DAY;
    }

    /**
     *
     * @return
     * The unclaiM_DEPO_TERM
     */
    public String getUnclaiM_DEPO_TERM() {
        return unclaiM_DEPO_TERM;
    }

    /**
     *
     * @param unclaiM_DEPO_TERM
     * The UNCLAIM_DEPO_TERM
     */
    public void setUnclaiM_DEPO_TERM(String unclaiM_DEPO_TERM) {
        this.unclaiM_DEPO_TERM = unclaiM_DEPO_TERM;
    }

    /**
     *
     * @return
     * The unclaiM_DEPO_TERM_FREQ
     */
    public Object getUnclaiM_DEPO_TERM_FREQ() {
        // Object return; pair it with the String term from getUnclaiM_DEPO_TERM with care.
        return unclaiM_DEPO_TERM_FREQ;
    }

    /**
     *
     * @param unclaiM_DEPO_TERM_FREQ
     * The UNCLAIM_DEPO_TERM_FREQ
     */
    public void setUnclaiM_DEPO_TERM_FREQ(Object unclaiM_DEPO_TERM_FREQ) {
        this.unclaiM_DEPO_TERM_FREQ = unclaiM_DEPO_TERM_FREQ;
    }

    /**
     *
     * @return
     * The dorM_TRANS_PREIOD
     */
    public String getDorM_TRANS_PREIOD() {
        return dorM_TRANS_PREIOD;
    }

    /**
     *
     * @param dorM_TRANS_PREIOD
     * The DORM_TRANS_PREIOD
     */
    public void setDorM_TRANS_PREIOD(String dorM_TRANS_PREIOD) {
        this.dorM_TRANS_PREIOD = dorM_TRANS_PREIOD;
    }

    /**
     *
     * @return
     * The dorM_TRANS_PREIOD_FREQ
     */
    public Object getDorM_TRANS_PREIOD_FREQ() {
        // Object return; its companion period getter returns a String.
        return dorM_TRANS_PREIOD_FREQ;
    }

    /**
     *
     * @param dorM_TRANS_PREIOD_FREQ
     * The DORM_TRANS_PREIOD_FREQ
     */
    public void setDorM_TRANS_PREIOD_FREQ(Object dorM_TRANS_PREIOD_FREQ) {
        this.dorM_TRANS_PREIOD_FREQ = dorM_TRANS_PREIOD_FREQ;
    }

    /**
     *
     * @return
     * The afT_MAT_DEPO
     */
    public String getAfT_MAT_DEPO() {
        return afT_MAT_DEPO;
    }

    /**
     *
     * @param afT_MAT_DEPO
     * The AFT_MAT_DEPO
     */
    public void setAfT_MAT_DEPO(String afT_MAT_DEPO) {
        this.afT_MAT_DEPO = afT_MAT_DEPO;
    }

    /**
     *
     * @return
     * The matU_AUTO_RENEW
     */
    public String getMatU_AUTO_RENEW() {
        return matU_AUTO_RENEW;
    }

    /**
     *
     * @param matU_AUTO_RENEW
     * The MATU_AUTO_RENEW
     */
    public void setMatU_AUTO_RENEW(String matU_AUTO_RENEW) {
        this.matU_AUTO_RENEW = matU_AUTO_RENEW;
    }

    /**
     *
     * @return
     * The renewaL_INST
     */
    public String getRenewaL_INST() {
        return renewaL_INST;
    }

    /**
     *
     * @param renewaL_INST
     * The RENEWAL_INST
     */
    public void setRenewaL_INST(String renewaL_INST) {
        this.renewaL_INST = renewaL_INST;
    }

    /**
     *
     * @return
     * The inS_AUTO_RENEW
     */
    public String getInS_AUTO_RENEW() {
        return inS_AUTO_RENEW;
    }

    /**
     *
     * @param inS_AUTO_RENEW
     * The INS_AUTO_RENEW
     */
    public void setInS_AUTO_RENEW(String inS_AUTO_RENEW) {
        this.inS_AUTO_RENEW = inS_AUTO_RENEW;
    }

    /**
     *
     * @return
     * The inS_AUTO_RENEW_RT
     */
    public String getInS_AUTO_RENEW_RT() {
        return inS_AUTO_RENEW_RT;
    }

    /**
     *
     * @param inS_AUTO_RENEW_RT
     * The INS_AUTO_RENEW_RT
     */
    public void setInS_AUTO_RENEW_RT(String inS_AUTO_RENEW_RT) {
        this.inS_AUTO_RENEW_RT = inS_AUTO_RENEW_RT;
    }

    /**
     *
     * @return
     * The inS_MAX_AUTO_RENEW_NO
     */
    public String getInS_MAX_AUTO_RENEW_NO() {
        return inS_MAX_AUTO_RENEW_NO;
    }

    /**
     *
     * @param inS_MAX_AUTO_RENEW_NO
     * The INS_MAX_AUTO_RENEW_NO
     */
    public void setInS_MAX_AUTO_RENEW_NO(String inS_MAX_AUTO_RENEW_NO) {
        this.inS_MAX_AUTO_RENEW_NO = inS_MAX_AUTO_RENEW_NO;
    }

    /**
     *
     * @return
     * The noinS_AUTO_RENEW
     */
    public String getNoinS_AUTO_RENEW() {
        return noinS_AUTO_RENEW;
    }

    /**
     *
     * @param noinS_AUTO_RENEW
     * The NOINS_AUTO_RENEW
     */
    public void setNoinS_AUTO_RENEW(String noinS_AUTO_RENEW) {
        this.noinS_AUTO_RENEW = noinS_AUTO_RENEW;
    }

    /**
     *
     * @return
     * The noinsT_ACC_PREFIX
     */
    public Object getNoinsT_ACC_PREFIX() {
        // Object return; the prefix is not guaranteed to be text.
        return noinsT_ACC_PREFIX;
    }

    /**
     *
     * @param noinsT_ACC_PREFIX
     * The NOINST_ACC_PREFIX
     */
    public void setNoinsT_ACC_PREFIX(Object noinsT_ACC_PREFIX) {
        this.noinsT_ACC_PREFIX = noinsT_ACC_PREFIX;
    }

    /**
     *
     * @return
     * The noinS_AUTO_RENEW_TERM
     */
    public String getNoinS_AUTO_RENEW_TERM() {
        return noinS_AUTO_RENEW_TERM;
    }

    /**
     *
     * @param noinS_AUTO_RENEW_TERM
     * The NOINS_AUTO_RENEW_TERM
     */
    public void setNoinS_AUTO_RENEW_TERM(String noinS_AUTO_RENEW_TERM) {
        this.noinS_AUTO_RENEW_TERM = noinS_AUTO_RENEW_TERM;
    }

    /**
     *
     * @return
     * The noinS_AUTO_RENEW_RT
     */
    public Object getNoinS_AUTO_RENEW_RT() {
        // Object return, while the instrument counterpart getInS_AUTO_RENEW_RT returns a String.
        return noinS_AUTO_RENEW_RT;
    }

    /**
     *
     * @param noinS_AUTO_RENEW_RT
     * The NOINS_AUTO_RENEW_RT
     */
    public void setNoinS_AUTO_RENEW_RT(Object noinS_AUTO_RENEW_RT) {
        this.noinS_AUTO_RENEW_RT = noinS_AUTO_RENEW_RT;
    }

    /**
     *
     * @return
     * The noinS_MAX_AUTO_RENEW_NO
     */
    public String getNoinS_MAX_AUTO_RENEW_NO() {
        return noinS_MAX_AUTO_RENEW_NO;
    }

    /**
     *
     * @param noinS_MAX_AUTO_RENEW_NO
     * The NOINS_MAX_AUTO_RENEW_NO
     */
    public void setNoinS_MAX_AUTO_RENEW_NO(String noinS_MAX_AUTO_RENEW_NO) {
        this.noinS_MAX_AUTO_RENEW_NO = noinS_MAX_AUTO_RENEW_NO;
    }

    /**
     *
     * @return
     * The lsT_INT_CAL_DT_CR
     */
    public String getLsT_INT_CAL_DT_CR() {
        return lsT_INT_CAL_DT_CR;
    }

    /**
     *
     * @param lsT_INT_CAL_DT_CR
     * The LST_INT_CAL_DT_CR
     */
    public void setLsT_INT_CAL_DT_CR(String lsT_INT_CAL_DT_CR) {
        this.lsT_INT_CAL_DT_CR = lsT_INT_CAL_DT_CR;
    }

    /**
     *
     * @return
     * The lsT_INT_APPLY_DT_CR
     */
    public String getLsT_INT_APPLY_DT_CR() {
        return lsT_INT_APPLY_DT_CR;
    }

    /**
     *
     * @param lsT_INT_APPLY_DT_CR
     * The LST_INT_APPLY_DT_CR
     */
    public void setLsT_INT_APPLY_DT_CR(String lsT_INT_APPLY_DT_CR) {
        this.lsT_INT_APPLY_DT_CR = lsT_INT_APPLY_DT_CR;
    }

    /**
     *
     * @return
     * The nexT_INT_APPLY_DT_CR
     */
    public String getNexT_INT_APPLY_DT_CR() {
        return nexT_INT_APPLY_DT_CR;
    }

    /**
     *
     * @param nexT_INT_APPLY_DT_CR
     * The NEXT_INT_APPLY_DT_CR
     */
    public void setNexT_INT_APPLY_DT_CR(String nexT_INT_APPLY_DT_CR) {
        this.nexT_INT_APPLY_DT_CR = nexT_INT_APPLY_DT_CR;
    }

    /**
     *
     * @return
     * The lsT_TRN_DT
     */
    public String getLsT_TRN_DT() {
        return lsT_TRN_DT;
    }

    /**
     *
     * @param lsT_TRN_DT
     * The LST_TRN_DT
     */
    public void setLsT_TRN_DT(String lsT_TRN_DT) {
        this.lsT_TRN_DT = lsT_TRN_DT;
    }

    /**
     *
     * @return
     * The lsT_ANNIVERSARY_DT
     */
    public Object getLsT_ANNIVERSARY_DT() {
        // Object return for a date; it will not format like the String date fields.
        return lsT_ANNIVERSARY_DT;
    }

    /**
     *
     * @param lsT_ANNIVERSARY_DT
     * The LST_ANNIVERSARY_DT
     */
    public void setLsT_ANNIVERSARY_DT(Object lsT_ANNIVERSARY_DT) {
        this.lsT_ANNIVERSARY_DT = lsT_ANNIVERSARY_DT;
    }

    /**
     *
     * @return
     * The lsT_PAYABLE_DT
     */
    public Object getLsT_PAYABLE_DT() {
        // Object return for a date, like the anniversary date above.
        return lsT_PAYABLE_DT;
    }

    /**
     *
     * @param lsT_PAYABLE_DT
     * The LST_PAYABLE_DT
     */
    public void setLsT_PAYABLE_DT(Object lsT_PAYABLE_DT) {
        this.lsT_PAYABLE_DT = lsT_PAYABLE_DT;
    }

    /**
     *
     * @return
     * The inT_RATE_ID
     */
    public String getInT_RATE_ID() {
        return inT_RATE_ID;
    }

    /**
     *
     * @param inT_RATE_ID
     * The INT_RATE_ID
     */
    public void setInT_RATE_ID(String inT_RATE_ID) {
        this.inT_RATE_ID = inT_RATE_ID;
    }

    /**
     *
     * @return
     * The proD_POS_INT_CR_VARI
     */
    public String getProD_POS_INT_CR_VARI() {
        return proD_POS_INT_CR_VARI;
    }

    /**
     *
     * @param proD_POS_INT_CR_VARI
     * The PROD_POS_INT_CR_VARI
     */
    public void setProD_POS_INT_CR_VARI(String proD_POS_INT_CR_VARI) {
        this.proD_POS_INT_CR_VARI = proD_POS_INT_CR_VARI;
    }

    /**
     *
     * @return
     * The proD_NEG_INT_CR_VARI
     */
    public String getProD_NEG_INT_CR_VARI() {
        return proD_NEG_INT_CR_VARI;
    }

    /**
     *
     * @param proD_NEG_INT_CR_VARI
     * The PROD_NEG_INT_CR_VARI
     */
    public void setProD_NEG_INT_CR_VARI(String proD_NEG_INT_CR_VARI) {
        this.proD_NEG_INT_CR_VARI = proD_NEG_INT_CR_VARI;
    }

    /**
     *
     * @return
     * The proD_INT_TOT_CR
     */
    public String getProD_INT_TOT_CR() {
        return proD_INT_TOT_CR;
    }

    /**
     *
     * @param proD_INT_TOT_CR
     * The PROD_INT_TOT_CR
     */
    public void setProD_INT_TOT_CR(String proD_INT_TOT_CR) {
        this.proD_INT_TOT_CR = proD_INT_TOT_CR;
    }

    /**
     *
     * @return
     * The currenT_BALANCE_LCY
     */
    public String getCurrenT_BALANCE_LCY() {
        // Amount held as text; parse it before doing arithmetic.
        return currenT_BALANCE_LCY;
    }

    /**
     *
     * @param currenT_BALANCE_LCY
     * The CURRENT_BALANCE_LCY
     */
    public void setCurrenT_BALANCE_LCY(String currenT_BALANCE_LCY) {
        this.currenT_BALANCE_LCY = currenT_BALANCE_LCY;
    }

    /**
     *
     * @return
     * The currenT_BALANCE_CCY
     */
    public String getCurrenT_BALANCE_CCY() {
        return currenT_BALANCE_CCY;
    }

    /**
     *
     * @param currenT_BALANCE_CCY
     * The CURRENT_BALANCE_CCY
     */
    public void setCurrenT_BALANCE_CCY(String currenT_BALANCE_CCY) {
        this.currenT_BALANCE_CCY = currenT_BALANCE_CCY;
    }

    /**
     *
     * @return
     * The balancE_LCY
     */
    public String getBalancE_LCY() {
        return balancE_LCY;
    }

    /**
     *
     * @param balancE_LCY
     * The BALANCE_LCY
     */
    public void setBalancE_LCY(String balancE_LCY) {
        this.balancE_LCY = balancE_LCY;
    }

    /**
     *
     * @return
     * The balancE_CCY
     */
    public String getBalancE_CCY() {
        return balancE_CCY;
    }

    /**
     *
     * @param balancE_CCY
     * The BALANCE_CCY
     */
    public void setBalancE_CCY(String balancE_CCY) {
        this.balancE_CCY = balancE_CCY;
    }

    /**
     *
     * @return
     * The openinG_BALANCE_LCY
     */
    public String getOpeninG_BALANCE_LCY() {
        return openinG_BALANCE_LCY;
    }

    /**
     *
     * @param openinG_BALANCE_LCY
     * The OPENING_BALANCE_LCY
     */
    public void setOpeninG_BALANCE_LCY(String openinG_BALANCE_LCY) {
        this.openinG_BALANCE_LCY = openinG_BALANCE_LCY;
    }

    /**
     *
     * @return
     * The openinG_BALANCE_CCY
     */
    public String getOpeninG_BALANCE_CCY() {
        return openinG_BALANCE_CCY;
    }

    /**
     *
     * @param openinG_BALANCE_CCY
     * The OPENING_BALANCE_CCY
     */
    public void setOpeninG_BALANCE_CCY(String openinG_BALANCE_CCY) {
        this.openinG_BALANCE_CCY = openinG_BALANCE_CCY;
    }

    /**
     *
     * @return
     * The closinG_BALANCE_LCY
     */
    public String getClosinG_BALANCE_LCY() {
        return closinG_BALANCE_LCY;
    }

    /**
     *
     * @param closinG_BALANCE_LCY
     * The CLOSING_BALANCE_LCY
     */
    public void setClosinG_BALANCE_LCY(String closinG_BALANCE_LCY) {
        this.closinG_BALANCE_LCY = closinG_BALANCE_LCY;
    }

    /**
     *
     * @return
     * The closinG_BALANCE_CCY
     */
    public String getClosinG_BALANCE_CCY() {
        return closinG_BALANCE_CCY;
    }

    /**
     *
     * @param closinG_BALANCE_CCY
     * The CLOSING_BALANCE_CCY
     */
    public void setClosinG_BALANCE_CCY(String closinG_BALANCE_CCY) {
        this.closinG_BALANCE_CCY = closinG_BALANCE_CCY;
    }

    /**
     *
     * @return
     * The miN_BALANCE_REQ
     */
    public String getMiN_BALANCE_REQ() {
        // Returned as text; compare it numerically only after parsing.
        return miN_BALANCE_REQ;
    }

    /**
     *
     * @param miN_BALANCE_REQ
     * The MIN_BALANCE_REQ
     */
    public void setMiN_BALANCE_REQ(String miN_BALANCE_REQ) {
        this.miN_BALANCE_REQ = miN_BALANCE_REQ;
    }

    /**
     *
     * @return
     * The clG_AMOUNT
     */
    public String getClG_AMOUNT() {
        return clG_AMOUNT;
    }

    /**
     *
     * @param clG_AMOUNT
     * The CLG_AMOUNT
     */
    public void setClG_AMOUNT(String clG_AMOUNT) {
        this.clG_AMOUNT = clG_AMOUNT;
    }

    /**
     *
     * @return
     * The lieN_AMOUNT
     */
    public String getLieN_AMOUNT() {
        return lieN_AMOUNT;
    }

    /**
     *
     * @param lieN_AMOUNT
     * The LIEN_AMOUNT
     */
    public void setLieN_AMOUNT(String lieN_AMOUNT) {
        this.lieN_AMOUNT = lieN_AMOUNT;
    }

    /**
     *
     * @return
     * The blockeD_AMOUNT
     */
    public String getBlockeD_AMOUNT() {
        return blockeD_AMOUNT;
    }

    /**
     *
     * @param blockeD_AMOUNT
     * The BLOCKED_AMOUNT
     */
    public void setBlockeD_AMOUNT(String blockeD_AMOUNT) {
        this.blockeD_AMOUNT = blockeD_AMOUNT;
    }

    /**
     *
     * @return
     * The holD_AMOUNT
     */
    public String getHolD_AMOUNT() {
        return holD_AMOUNT;
    }

    /**
     *
     * @param holD_AMOUNT
     * The HOLD_AMOUNT
     */
    public void setHolD_AMOUNT(String holD_AMOUNT) {
        this.holD_AMOUNT = holD_AMOUNT;
    }

    /**
     *
     * @return
     * The swP_IN_AMOUNT
     */
    public String getSwP_IN_AMOUNT() {
        return swP_IN_AMOUNT;
    }

    /**
     *
     * @param swP_IN_AMOUNT
     * The SWP_IN_AMOUNT
     */
    public void setSwP_IN_AMOUNT(String swP_IN_AMOUNT) {
        this.swP_IN_AMOUNT = swP_IN_AMOUNT;
    }

    /**
     *
     * @return
     * The penD_AUTH_DR
     */
    public String getPenD_AUTH_DR() {
        return penD_AUTH_DR;
    }

    /**
     *
     * @param penD_AUTH_DR
     * The PEND_AUTH_DR
     */
    public void setPenD_AUTH_DR(String penD_AUTH_DR) {
        this.penD_AUTH_DR = penD_AUTH_DR;
    }

    /**
     *
     * @return
     * The penD_AUTH_CR
     */
    public String getPenD_AUTH_CR() {
        return penD_AUTH_CR;
    }

    /**
     *
     * @param penD_AUTH_CR
     * The PEND_AUTH_CR
     */
    public void setPenD_AUTH_CR(String penD_AUTH_CR) {
        this.penD_AUTH_CR = penD_AUTH_CR;
    }

    /**
     *
     * @return
     * The inT_CAL_BALANCE
     */
    public String getInT_CAL_BALANCE() {
        return inT_CAL_BALANCE;
    }

    /**
     *
     * @param inT_CAL_BALANCE
     * The INT_CAL_BALANCE
     */
    public void setInT_CAL_BALANCE(String inT_CAL_BALANCE) {
        this.inT_CAL_BALANCE = inT_CAL_BALANCE;
    }

    /**
     *
     * @return
     * The withhelD_INTEREST
     */
    public String getWithhelD_INTEREST() {
        return withhelD_INTEREST;
    }

    /**
     *
     * @param withhelD_INTEREST
     * The WITHHELD_INTEREST
     */
    public void setWithhelD_INTEREST(String withhelD_INTEREST) {
        this.withhelD_INTEREST = withhelD_INTEREST;
    }

    /**
     *
     * @return
     * The floatinG_AMOUNT
     */
    public String getFloatinG_AMOUNT() {
        return floatinG_AMOUNT;
    }

    /**
     *
     * @param floatinG_AMOUNT
     * The FLOATING_AMOUNT
     */
    public void setFloatinG_AMOUNT(String floatinG_AMOUNT) {
        this.floatinG_AMOUNT = floatinG_AMOUNT;
    }

    /**
     *
     * @return
     * The futurE_AMOUNT
     */
    public String getFuturE_AMOUNT() {
        return futurE_AMOUNT;
    }

    /**
     *
     * @param futurE_AMOUNT
     * The FUTURE_AMOUNT
     */
    public void setFuturE_AMOUNT(String futurE_AMOUNT) {
        this.futurE_AMOUNT = futurE_AMOUNT;
    }

    /**
     *
     * @return
     * The inT_ACCRUED_TO_MONTH_CR
     */
    public String getInT_ACCRUED_TO_MONTH_CR() {
        return inT_ACCRUED_TO_MONTH_CR;
    }

    /**
     *
     * @param inT_ACCRUED_TO_MONTH_CR
     * The INT_ACCRUED_TO_MONTH_CR
     */
    public void setInT_ACCRUED_TO_MONTH_CR(String inT_ACCRUED_TO_MONTH_CR) {
        this.inT_ACCRUED_TO_MONTH_CR = inT_ACCRUED_TO_MONTH_CR;
    }

    /**
     *
     * @return
     * The accumulateD_INTEREST_CR
     */
    public String getAccumulateD_INTEREST_CR() {
        return accumulateD_INTEREST_CR;
    }

    /**
     *
     * @param accumulateD_INTEREST_CR
     * The ACCUMULATED_INTEREST_CR
     */
    public void setAccumulateD_INTEREST_CR(String accumulateD_INTEREST_CR) {
        this.accumulateD_INTEREST_CR = accumulateD_INTEREST_CR;
    }

    /**
     *
     * @return
     * The interesT_PAYABLE_CR
     */
    public String getInteresT_PAYABLE_CR() {
        return interesT_PAYABLE_CR;
    }

    /**
     *
     * @param interesT_PAYABLE_CR
     * The INTEREST_PAYABLE_CR
     */
    public void setInteresT_PAYABLE_CR(String interesT_PAYABLE_CR) {
        this.interesT_PAYABLE_CR = interesT_PAYABLE_CR;
    }

    /**
     *
     * @return
     * The ytD_INTEREST_EARN
     */
    public String getYtD_INTEREST_EARN() {
        return ytD_INTEREST_EARN;
    }

    /**
     *
     * @param ytD_INTEREST_EARN
     * The YTD_INTEREST_EARN
     */
    public void setYtD_INTEREST_EARN(String ytD_INTEREST_EARN) {
        this.ytD_INTEREST_EARN = ytD_INTEREST_EARN;
    }

    /**
     *
     * @return
     * The ytD_INTEREST_PAID
     */
    public String getYtD_INTEREST_PAID() {
        return ytD_INTEREST_PAID;
    }

    /**
     *
     * @param ytD_INTEREST_PAID
     * The YTD_INTEREST_PAID
     */
    public void setYtD_INTEREST_PAID(String ytD_INTEREST_PAID) {
        this.ytD_INTEREST_PAID = ytD_INTEREST_PAID;
    }

    /**
     *
     * @return
     * The lsT_INT_APPLY_AMOUNT_CR
     */
    public String getLsT_INT_APPLY_AMOUNT_CR() {
        return lsT_INT_APPLY_AMOUNT_CR;
    }

    /**
     *
     * @param lsT_INT_APPLY_AMOUNT_CR
     * The LST_INT_APPLY_AMOUNT_CR
     */
    public void setLsT_INT_APPLY_AMOUNT_CR(String lsT_INT_APPLY_AMOUNT_CR) {
        this.lsT_INT_APPLY_AMOUNT_CR = lsT_INT_APPLY_AMOUNT_CR;
    }

    /**
     *
     * @return
     * The inT_CAL_ON
     */
    public String getInT_CAL_ON() {
        return inT_CAL_ON;
    }

    /**
     *
     * @param inT_CAL_ON
     * The INT_CAL_ON
     */
    public void setInT_CAL_ON(String inT_CAL_ON) {
        this.inT_CAL_ON = inT_CAL_ON;
    }

    /**
     *
     * @return
     * The nO_INT_CAL_CR
     */
    public String getnO_INT_CAL_CR() {
        // Lower-case letter after "get", the same pattern as the other odd accessors. Keep it
        // matched to the field name.
        return nO_INT_CAL_CR;
    }

    /**
     *
     * @param nO_INT_CAL_CR
     * The NO_INT_CAL_CR
     */
    public void setnO_INT_CAL_CR(String nO_INT_CAL_CR) {
        // Setter with the same lower-case name pattern as its getter.
        this.nO_INT_CAL_CR = nO_INT_CAL_CR;
    }

    /**
     *
     * @return
     * The statE_CYCLE
     */
    public String getStatE_CYCLE() {
        return statE_CYCLE;
    }

    /**
     *
     * @param statE_CYCLE
     * The STATE_CYCLE
     */
    public void setStatE_CYCLE(String statE_CYCLE) {
        this.statE_CYCLE = statE_CYCLE;
    }

    /**
     *
     * @return
     * The lsT_STATE_GEN_DT
     */
    public String getLsT_STATE_GEN_DT() {
        return lsT_STATE_GEN_DT;
    }

    /**
     *
     * @param lsT_STATE_GEN_DT
     * The LST_STATE_GEN_DT
     */
    public void setLsT_STATE_GEN_DT(String lsT_STATE_GEN_DT) {
        this.lsT_STATE_GEN_DT = lsT_STATE_GEN_DT;
    }

    /**
     *
     * @return
     * The encash
     */
    public String getEncash() {
        return encash;
    }

    /**
     *
     * @param encash
     * The ENCASH
     */
    public void setEncash(String encash) {
        this.encash = encash;
    }

    /**
     *
     * @return
     * The fulL_ENCASH
     */
    public String getFulL_ENCASH() {
        return fulL_ENCASH;
    }

    /**
     *
     * @param fulL_ENCASH
     * The FULL_ENCASH
     */
    public void setFulL_ENCASH(String fulL_ENCASH) {
        this.fulL_ENCASH = fulL_ENCASH;
    }

    /**
     *
     * @return
     * The parT_ENCASH
     */
    public String getParT_ENCASH() {
        return parT_ENCASH;
    }

    /**
     *
     * @param parT_ENCASH
     * The PART_ENCASH
     */
    public void setParT_ENCASH(String parT_ENCASH) {
        this.parT_ENCASH = parT_ENCASH;
    }

    /**
     *
     * @return
     * The paY_IN_CASH
     */
    public String getPaY_IN_CASH() {
        return paY_IN_CASH;
    }

    /**
     *
     * @param paY_IN_CASH
     * The PAY_IN_CASH
     */
    public void setPaY_IN_CASH(String paY_IN_CASH) {
        this.paY_IN_CASH = paY_IN_CASH;
    }

    /**
     *
     * @return
     * The paY_IN_CHQ
     */
    public String getPaY_IN_CHQ() {
        return paY_IN_CHQ;
    }

    /**
     *
     * @param paY_IN_CHQ
     * The PAY_IN_CHQ
     */
    public void setPaY_IN_CHQ(String paY_IN_CHQ) {
        this.paY_IN_CHQ = paY_IN_CHQ;
    }

    /**
     *
     * @return
     * The paY_IN_TRF
     */
    public String getPaY_IN_TRF() {
        return paY_IN_TRF;
    }

    /**
     *
     * @param paY_IN_TRF
     * The PAY_IN_TRF
     */
    public void setPaY_IN_TRF(String paY_IN_TRF) {
        this.paY_IN_TRF = paY_IN_TRF;
    }

    /**
     *
     * @return
     * The paY_IN_CHQ_NO
     */
    public Object getPaY_IN_CHQ_NO() {
        // Object return; the cheque number may not be a String.
        return paY_IN_CHQ_NO;
    }

    /**
     *
     * @param paY_IN_CHQ_NO
     * The PAY_IN_CHQ_NO
     */
    public void setPaY_IN_CHQ_NO(Object paY_IN_CHQ_NO) {
        this.paY_IN_CHQ_NO = paY_IN_CHQ_NO;
    }

    /**
     *
     * @return
     * The paY_IN_CHQ_DT
     */
    public Object getPaY_IN_CHQ_DT() {
        return paY_IN_CHQ_DT;
    }

    /**
     *
     * @param paY_IN_CHQ_DT
     * The PAY_IN_CHQ_DT
     */
    public void setPaY_IN_CHQ_DT(Object paY_IN_CHQ_DT) {
        this.paY_IN_CHQ_DT = paY_IN_CHQ_DT;
    }

    /**
     *
     * @return
     * The paY_IN_CHQ_BANK
     */
    public Object getPaY_IN_CHQ_BANK() {
        return paY_IN_CHQ_BANK;
    }

    /**
     *
     * @param paY_IN_CHQ_BANK
     * The PAY_IN_CHQ_BANK
     */
    public void setPaY_IN_CHQ_BANK(Object paY_IN_CHQ_BANK) {
        this.paY_IN_CHQ_BANK = paY_IN_CHQ_BANK;
    }

    /**
     *
     * @return
     * The paY_IN_CHQ_BRANCH
     */
    public Object getPaY_IN_CHQ_BRANCH() {
        return paY_IN_CHQ_BRANCH;
    }

    /**
     *
     * @param paY_IN_CHQ_BRANCH
     * The PAY_IN_CHQ_BRANCH
     */
    public void setPaY_IN_CHQ_BRANCH(Object paY_IN_CHQ_BRANCH) {
        this.paY_IN_CHQ_BRANCH = paY_IN_CHQ_BRANCH;
    }

    /**
     *
     * @return
     * The paY_IN_TRF_ACNO
     */
    public Object getPaY_IN_TRF_ACNO() {
        return paY_IN_TRF_ACNO;
    }

    /**
     *
     * @param paY_IN_TRF_ACNO
     * The PAY_IN_TRF_ACNO
     */
    public void setPaY_IN_TRF_ACNO(Object paY_IN_TRF_ACNO) {
        this.paY_IN_TRF_ACNO = paY_IN_TRF_ACNO;
    }

    /**
     *
     * @return
     * The payiN_SUND_ACC
     */
    public String getPayiN_SUND_ACC() {
        return payiN_SUND_ACC;
    }

    /**
     *
     * @param payiN_SUND_ACC
     * The PAYIN_SUND_ACC
     */
    public void setPayiN_SUND_ACC(String payiN_SUND_ACC) {
        this.payiN_SUND_ACC = payiN_SUND_ACC;
    }

    /**
     *
     * @return
     * The payiN_BANKERS_CHQ_ACC
     */
    public String getPayiN_BANKERS_CHQ_ACC() {
        return payiN_BANKERS_CHQ_ACC;
    }

    /**
     *
     * @param payiN_BANKERS_CHQ_ACC
     * The PAYIN_BANKERS_CHQ_ACC
     */
    public void setPayiN_BANKERS_CHQ_ACC(String payiN_BANKERS_CHQ_ACC) {
        this.payiN_BANKERS_CHQ_ACC = payiN_BANKERS_CHQ_ACC;
    }

    /**
     *
     * @return
     * The paY_OUT_PRIN_TRN
     */
    public String getPaY_OUT_PRIN_TRN() {
        return paY_OUT_PRIN_TRN;
    }

    /**
     *
     * @param paY_OUT_PRIN_TRN
     * The PAY_OUT_PRIN_TRN
     */
    public void setPaY_OUT_PRIN_TRN(String paY_OUT_PRIN_TRN) {
        this.paY_OUT_PRIN_TRN = paY_OUT_PRIN_TRN;
    }

    /**
     *
     * @return
     * The paY_OUT_PRIN_ACNO
     */
    public String getPaY_OUT_PRIN_ACNO() {
        return paY_OUT_PRIN_ACNO;
    }

    /**
     *
     * @param paY_OUT_PRIN_ACNO
     * The PAY_OUT_PRIN_ACNO
     */
    public void setPaY_OUT_PRIN_ACNO(String paY_OUT_PRIN_ACNO) {
        this.paY_OUT_PRIN_ACNO = paY_OUT_PRIN_ACNO;
    }

    /**
     *
     * @return
     * The paY_OUT_INT_TRN
     */
    public String getPaY_OUT_INT_TRN() {
        return paY_OUT_INT_TRN;
    }

    /**
     *
     * @param paY_OUT_INT_TRN
     * The PAY_OUT_INT_TRN
     */
    public void setPaY_OUT_INT_TRN(String paY_OUT_INT_TRN) {
        this.paY_OUT_INT_TRN = paY_OUT_INT_TRN;
    }

    /**
     *
     * @return
     * The paY_OUT_INT_ACNO
     */
    public Object getPaY_OUT_INT_ACNO() {
        // Object return, unlike the String principal pay-out account number.
        return paY_OUT_INT_ACNO;
    }

    /**
     *
     * @param paY_OUT_INT_ACNO
     * The PAY_OUT_INT_ACNO
     */
    public void setPaY_OUT_INT_ACNO(Object paY_OUT_INT_ACNO) {
        this.paY_OUT_INT_ACNO = paY_OUT_INT_ACNO;
    }

    /**
     *
     * @return
     * The paY_OUT_PRIN_SUND_ACC
     */
    public String getPaY_OUT_PRIN_SUND_ACC() {
        return paY_OUT_PRIN_SUND_ACC;
    }

    /**
     *
     * @param paY_OUT_PRIN_SUND_ACC
     * The PAY_OUT_PRIN_SUND_ACC
     */
    public void setPaY_OUT_PRIN_SUND_ACC(String paY_OUT_PRIN_SUND_ACC) {
        this.paY_OUT_PRIN_SUND_ACC = paY_OUT_PRIN_SUND_ACC;
    }

    /**
     *
     * @return
     * The paY_OUT_PRIN_BANKERS_CHQ_ACC
     */
    public String getPaY_OUT_PRIN_BANKERS_CHQ_ACC() {
        return paY_OUT_PRIN_BANKERS_CHQ_ACC;
    }

    /**
     *
     * @param paY_OUT_PRIN_BANKERS_CHQ_ACC
     * The PAY_OUT_PRIN_BANKERS_CHQ_ACC
     */
    public void setPaY_OUT_PRIN_BANKERS_CHQ_ACC(String paY_OUT_PRIN_BANKERS_CHQ_ACC) {
        this.paY_OUT_PRIN_BANKERS_CHQ_ACC = paY_OUT_PRIN_BANKERS_CHQ_ACC;
    }

    /**
     *
     * @return
     * The paY_OUT_INT_SUND_ACC
     */
    public String getPaY_OUT_INT_SUND_ACC() {
        return paY_OUT_INT_SUND_ACC;
    }

    /**
     *
     * @param paY_OUT_INT_SUND_ACC
     * The PAY_OUT_INT_SUND_ACC
     */
    public void setPaY_OUT_INT_SUND_ACC(String paY_OUT_INT_SUND_ACC) {
        this.paY_OUT_INT_SUND_ACC = paY_OUT_INT_SUND_ACC;
    }

    /**
     *
     * @return
     * The paY_OUT_INT_BANKERS_CHQ_ACC
     */
    public String getPaY_OUT_INT_BANKERS_CHQ_ACC() {
        return paY_OUT_INT_BANKERS_CHQ_ACC;
    }

    /**
     *
     * @param paY_OUT_INT_BANKERS_CHQ_ACC
     * The PAY_OUT_INT_BANKERS_CHQ_ACC
     */
    public void setPaY_OUT_INT_BANKERS_CHQ_ACC(String paY_OUT_INT_BANKERS_CHQ_ACC) {
        this.paY_OUT_INT_BANKERS_CHQ_ACC = paY_OUT_INT_BANKERS_CHQ_ACC;
    }

    /**
     *
     * @return
     * The restricT_ACC_ID
     */
    public String getRestricT_ACC_ID() {
        return restricT_ACC_ID;
    }

    /**
     *
     * @param restricT_ACC_ID
     * The RESTRICT_ACC_ID
     */
    public void setRestricT_ACC_ID(String restricT_ACC_ID) {
        this.restricT_ACC_ID = restricT_ACC_ID;
    }

    /**
     *
     * @return
     * The restricT_CSH
     */
    public String getRestricT_CSH() {
        return restricT_CSH;
    }

    /**
     *
     * @param restricT_CSH
     * The RESTRICT_CSH
     */
    public void setRestricT_CSH(String restricT_CSH) {
        this.restricT_CSH = restricT_CSH;
    }

    /**
     *
     * @return
     * The restricT_TRF
     */
    public String getRestricT_TRF() {
        return restricT_TRF;
    }

    /**
     *
     * @param restricT_TRF
     * The RESTRICT_TRF
     */
    public void setRestricT_TRF(String restricT_TRF) {
        this.restricT_TRF = restricT_TRF;
    }

    /**
     *
     * @return
     * The restricT_CLG
     */
    public String getRestricT_CLG() {
        return restricT_CLG;
    }

    /**
     *
     * @param restricT_CLG
     * The RESTRICT_CLG
     */
    public void setRestricT_CLG(String restricT_CLG) {
        this.restricT_CLG = restricT_CLG;
    }

    /**
     *
     * @return
     * The remotE_FLAG
     */
    public String getRemotE_FLAG() {
        return remotE_FLAG;
    }

    /**
     *
     * @param remotE_FLAG
     * The REMOTE_FLAG
     */
    public void setRemotE_FLAG(String remotE_FLAG) {
        this.remotE_FLAG = remotE_FLAG;
    }

    /**
     *
     * @return
     * The deceaseD_DT
     */
    public Object getDeceaseD_DT() {
        // Object return for the date; handle it separately from the String date fields.
        return deceaseD_DT;
    }

    /**
     *
     * @param deceaseD_DT
     * The DECEASED_DT
     */
    public void setDeceaseD_DT(Object deceaseD_DT) {
        this.deceaseD_DT = deceaseD_DT;
    }

    /**
     *
     * @return
     * The deceaseD_SOURCE
     */
    public Object getDeceaseD_SOURCE() {
        return deceaseD_SOURCE;
    }

    /**
     *
     * @param deceaseD_SOURCE
     * The DECEASED_SOURCE
     */
    public void setDeceaseD_SOURCE(Object deceaseD_SOURCE) {
        this.deceaseD_SOURCE = deceaseD_SOURCE;
    }

    /**
     *
     * @return
     * The sbS_SECURITY_ID
     */
    public String getSbS_SECURITY_ID() {
        return sbS_SECURITY_ID;
    }

    /**
     *
     * @param sbS_SECURITY_ID
     * The SBS_SECURITY_ID
     */
    public void setSbS_SECURITY_ID(String sbS_SECURITY_ID) {
        this.sbS_SECURITY_ID = sbS_SECURITY_ID;
    }

    /**
     *
     * @return
     * The sbS_ECO_PUR_ID
     */
    public String getSbS_ECO_PUR_ID() {
        return sbS_ECO_PUR_ID;
    }

    /**
     *
     * @param sbS_ECO_PUR_ID
     * The SBS_ECO_PUR_ID
     */
    public void setSbS_ECO_PUR_ID(String sbS_ECO_PUR_ID) {
        this.sbS_ECO_PUR_ID = sbS_ECO_PUR_ID;
    }

    /**
     *
     * @return
     * The sbS_PRIVLGE_ID
     */
    public String getSbS_PRIVLGE_ID() {
        return sbS_PRIVLGE_ID;
    }

    /**
     *
     * @param sbS_PRIVLGE_ID
     * The SBS_PRIVLGE_ID
     */
    public void setSbS_PRIVLGE_ID(String sbS_PRIVLGE_ID) {
        this.sbS_PRIVLGE_ID = sbS_PRIVLGE_ID;
    }

    /**
     *
     * @return
     * The oaccounT_NUMBER
     */
    public String getOaccounT_NUMBER() {
        return oaccounT_NUMBER;
    }

    /**
     *
     * @param oaccounT_NUMBER
     * The OACCOUNT_NUMBER
     */
    public void setOaccounT_NUMBER(String oaccounT_NUMBER) {
        this.oaccounT_NUMBER = oaccounT_NUMBER;
    }

    /**
     *
     * @return
     * The autH_STATUS_ID
     */
    public String getAutH_STATUS_ID() {
        return autH_STATUS_ID;
    }

    /**
     *
     * @param autH_STATUS_ID
     * The AUTH_STATUS_ID
     */
    public void setAutH_STATUS_ID(String autH_STATUS_ID) {
        this.autH_STATUS_ID = autH_STATUS_ID;
    }

    /**
     *
     * @return
     * The makE_BY
     */
    public String getMakE_BY() {
        return makE_BY;
    }

    /**
     *
     * @param makE_BY
     * The MAKE_BY
     */
    public void setMakE_BY(String makE_BY) {
        this.makE_BY = makE_BY;
    }

    /**
     *
     * @return
     * The makE_DT
     */
    public String getMakE_DT() {
        return makE_DT;
    }

    /**
     *
     * @param makE_DT
     * The MAKE_DT
     */
    public void setMakE_DT(String makE_DT) {
        this.makE_DT = makE_DT;
    }

    /**
     *
     * @return
     * The autH_1ST_BY
     */
    public String getAutH_1ST_BY() {
        return autH_1ST_BY;
    }

    /**
     *
     * @param autH_1ST_BY
     * The AUTH_1ST_BY
     */
    public void setAutH_1ST_BY(String autH_1ST_BY) {
        this.autH_1ST_BY = autH_1ST_BY;
    }

    /**
     *
     * @return
     * The brancH_ID
     */
    public String getBrancH_ID() {
        return brancH_ID;
    }

    /**
     *
     * @param brancH_ID
     * The BRANCH_ID
     */
    public void setBrancH_ID(String brancH_ID) {
        this.brancH_ID = brancH_ID;
    }

    /**
     *
     * @return
     * The accounT_NUMBER
     */
    public String getAccounT_NUMBER() {
        return accounT_NUMBER;
    }

    /**
     *
     * @param accounT_NUMBER
     * The ACCOUNT_NUMBER
     */
    public void setAccounT_NUMBER(String accounT_NUMBER) {
        this.accounT_NUMBER = accounT_NUMBER;
    }

    /**
     *
     * @return
     * The chK_DIGIT
     */
    public String getChK_DIGIT() {
        return chK_DIGIT;
    }

    /**
     *
     * @param chK_DIGIT
     * The CHK_DIGIT
     */
    public void setChK_DIGIT(String chK_DIGIT) {
        this.chK_DIGIT = chK_DIGIT;
    }

    /**
     *
     * @return
     * The producT_ID
     */
    public String getProducT_ID() {
        return producT_ID;
    }

    /**
     *
     * @param producT_ID
     * The PRODUCT_ID
     */
    public void setProducT_ID(String producT_ID) {
        this.producT_ID = producT_ID;
    }

    /**
     *
     * @return
     * The proD_TYPE
     */
    public String getProD_TYPE() {
        return proD_TYPE;
    }

    /**
     *
     * @param proD_TYPE
     * The PROD_TYPE
     */
    public void setProD_TYPE(String proD_TYPE) {
        this.proD_TYPE = proD_TYPE;
    }

    /**
     *
     * @return
     * The curR_ID
     */
    public String getCurR_ID() {
        return curR_ID;
    }

    /**
     *
     * @param curR_ID
     * The CURR_ID
     */
    public void setCurR_ID(String curR_ID) {
        this.curR_ID = curR_ID;
    }

    /**
     *
     * @return
     * The curR_TYPE
     */
    public String getCurR_TYPE() {
        return curR_TYPE;
    }

    /**
     *
     * @param curR_TYPE
     * The CURR_TYPE
     */
    public void setCurR_TYPE(String curR_TYPE) {
        this.curR_TYPE = curR_TYPE;
    }

    /**
     *
     * @return
     * The acC_TYPE
     */
    public String getAcC_TYPE() {
        return acC_TYPE;
    }

    /**
     *
     * @param acC_TYPE
     * The ACC_TYPE
     */
    public void setAcC_TYPE(String acC_TYPE) {
        this.acC_TYPE = acC_TYPE;
    }

    /**
     *
     * @return
     * The acC_TITLE
     */
    public String getAcC_TITLE() {
        return acC_TITLE;
    }

    /**
     *
     * @param acC_TITLE
     * The ACC_TITLE
     */
    public void setAcC_TITLE(String acC_TITLE) {
        this.acC_TITLE = acC_TITLE;
    }

    /**
     *
     * @return
     * The grouP_ID
     */
    public String getGrouP_ID() {
        return grouP_ID;
    }

    /**
     *
     * @param grouP_ID
     * The GROUP_ID
     */
    public void setGrouP_ID(String grouP_ID) {
        this.grouP_ID = grouP_ID;
    }

    /**
     *
     * @return
     * The customeR_ID
     */
    public Object getCustomeR_ID() {
        // Object return; convert it before comparing with String ids.
        return customeR_ID;
    }

    /**
     *
     * @param customeR_ID
     * The CUSTOMER_ID
     */
    public void setCustomeR_ID(Object customeR_ID) {
        this.customeR_ID = customeR_ID;
    }

    /**
     *
     * @return
     * The acC_STATUS
     */
    public String getAcC_STATUS() {
        return acC_STATUS;
    }

    /**
     *
     * @param acC_STATUS
     * The ACC_STATUS
     */
    public void setAcC_STATUS(String acC_STATUS) {
        this.acC_STATUS = acC_STATUS;
    }

    /**
     *
     * @return
     * The speciaL_INST
     */
    public String getSpeciaL_INST() {
        return speciaL_INST;
    }

    /**
     *
     * @param speciaL_INST
     * The SPECIAL_INST
     */
    public void setSpeciaL_INST(String speciaL_INST) {
        this.speciaL_INST = speciaL_INST;
    }

    /**
     *
     * @return
     * The joinT_ACC_HOLDER
     */
    public String getJoinT_ACC_HOLDER() {
        return joinT_ACC_HOLDER;
    }

    /**
     *
     * @param joinT_ACC_HOLDER
     * The JOINT_ACC_HOLDER
     */
    public void setJoinT_ACC_HOLDER(String joinT_ACC_HOLDER) {
        this.joinT_ACC_HOLDER = joinT_ACC_HOLDER;
    }

    /**
     *
     * @return
     * The acC_OPEN_DT
     */
    public String getAcC_OPEN_DT() {
        return acC_OPEN_DT;
    }

    /**
     *
     * @param acC_OPEN_DT
     * The ACC_OPEN_DT
     */
    public void setAcC_OPEN_DT(String acC_OPEN_DT) {
        this.acC_OPEN_DT = acC_OPEN_DT;
    }

    /**
     *
     * @return
     * The toT_TERM_NO
     */
    public String getToT_TERM_NO() {
        return toT_TERM_NO;
    }

    /**
     *
     * @param toT_TERM_NO
     * The TOT_TERM_NO
     */
    public void setToT_TERM_NO(String toT_TERM_NO) {
        this.toT_TERM_NO = toT_TERM_NO;
    }

    /**
     *
     * @return
     * The toT_TERM_FREQ
     */
    public String getToT_TERM_FREQ() {
        return toT_TERM_FREQ;
    }

    /**
     *
     * @param toT_TERM_FREQ
     * The TOT_TERM_FREQ
     */
    public void setToT_TERM_FREQ(String toT_TERM_FREQ) {
        this.toT_TERM_FREQ = toT_TERM_FREQ;
    }

    /**
     *
     * @return
     * The toT_TERM_PAID
     */
    public String getToT_TERM_PAID() {
        return toT_TERM_PAID;
    }

    /**
     *
     * @param toT_TERM_PAID
     * The TOT_TERM_PAID
     */
    public void setToT_TERM_PAID(String toT_TERM_PAID) {
        this.toT_TERM_PAID = toT_TERM_PAID;
    }

    /**
     *
     * @return
     * The acC_RENEWAL_DT
     */
    public String getAcC_RENEWAL_DT() {
        return acC_RENEWAL_DT;
    }

    /**
     *
     * @param acC_RENEWAL_DT
     * The ACC_RENEWAL_DT
     */
    public void setAcC_RENEWAL_DT(String acC_RENEWAL_DT) {
        this.acC_RENEWAL_DT = acC_RENEWAL_DT;
    }

    /**
     *
     * @return
     * The maturitY_DT
     */
    public String getMaturitY_DT() {
        return maturitY_DT;
    }

    /**
     *
     * @param maturitY_DT
     * The MATURITY_DT
     */
    public void setMaturitY_DT(String maturitY_DT) {
        this.maturitY_DT = maturitY_DT;
    }

    /**
     *
     * @return
     * The principaL_AMT
     */
    public String getPrincipaL_AMT() {
        return principaL_AMT;
    }

    /**
     *
     * @param principaL_AMT
     * The PRINCIPAL_AMT
     */
    public void setPrincipaL_AMT(String principaL_AMT) {
        this.principaL_AMT = principaL_AMT;
    }

    /**
     *
     * @return
     * The maturitY_AMT
     */
    public String getMaturitY_AMT() {
        return maturitY_AMT;
    }

    /**
     *
     * @param maturitY_AMT
     * The MATURITY_AMT
     */
    public void setMaturitY_AMT(String maturitY_AMT) {
        this.maturitY_AMT = maturitY_AMT;
    }

    /**
     *
     * @return
     * The bonuS_AMT
     */
    public String getBonuS_AMT() {
        return bonuS_AMT;
    }

    /**
     *
     * @param bonuS_AMT
     * The BONUS_AMT
     */
    public void setBonuS_AMT(String bonuS_AMT) {
        this.bonuS_AMT = bonuS_AMT;
    }

    /**
     *
     * @return
     * The penaL_AMT_ENCASH
     */
    public String getPenaL_AMT_ENCASH() {
        return penaL_AMT_ENCASH;
    }

    /**
     *
     * @param penaL_AMT_ENCASH
     * The PENAL_AMT_ENCASH
     */
    public void setPenaL_AMT_ENCASH(String penaL_AMT_ENCASH) {
        this.penaL_AMT_ENCASH = penaL_AMT_ENCASH;
    }

    /**
     *
     * @return
     * The instrumenT_NO
     */
    public String getInstrumenT_NO() {
        return instrumenT_NO;
    }

    /**
     *
     * @param instrumenT_NO
     * The INSTRUMENT_NO
     */
    public void setInstrumenT_NO(String instrumenT_NO) {
        this.instrumenT_NO = instrumenT_NO;
    }

    /**
     *
     * @return
     * The maiL_ADDRS
     */
    public String getMaiL_ADDRS() {
        return maiL_ADDRS;
    }

    /**
     *
     * @param maiL_ADDRS
     * The MAIL_ADDRS
     */
    public void setMaiL_ADDRS(String maiL_ADDRS) {
        this.maiL_ADDRS = maiL_ADDRS;
    }

    /**
     *
     * @return
     * The proD_CAL
     */
    public String getProD_CAL() {
        return proD_CAL;
    }

    /**
     *
     * @param proD_CAL
     * The PROD_CAL
     */
    public void setProD_CAL(String proD_CAL) {
        this.proD_CAL = proD_CAL;
    }

    /**
     *
     * @return
     * The proD_CAL_ON_CR
     */
    public String getProD_CAL_ON_CR() {
        return proD_CAL_ON_CR;
    }

    /**
     *
     * @param proD_CAL_ON_CR
     * The PROD_CAL_ON_CR
     */
    public void setProD_CAL_ON_CR(String proD_CAL_ON_CR) {
        this.proD_CAL_ON_CR = proD_CAL_ON_CR;
    }

    /**
     *
     * @return
     * The proD_CAL_ON_BAL
     */
    public String getProD_CAL_ON_BAL() {
        return proD_CAL_ON_BAL;
    }

    /**
     *
     * @param proD_CAL_ON_BAL
     * The PROD_CAL_ON_BAL
     */
    public void setProD_CAL_ON_BAL(String proD_CAL_ON_BAL) {
        this.proD_CAL_ON_BAL = proD_CAL_ON_BAL;
    }

    /**
     *
     * @return
     * The inT_PAYABLE_FLAG
     */
    public String getInT_PAYABLE_FLAG() {
        return inT_PAYABLE_FLAG;
    }

    /**
     *
     * @param inT_PAYABLE_FLAG
     * The INT_PAYABLE_FLAG
     */
    public void setInT_PAYABLE_FLAG(String inT_PAYABLE_FLAG) {
        this.inT_PAYABLE_FLAG = inT_PAYABLE_FLAG;
    }

    /**
     *
     * @return
     * The paY_OUT_BRANCH_ID
     */
    public Object getPaY_OUT_BRANCH_ID() {
        // Object return; null when no pay-out branch was assigned.
        return paY_OUT_BRANCH_ID;
    }

    /**
     *
     * @param paY_OUT_BRANCH_ID
     * The PAY_OUT_BRANCH_ID
     */
    public void setPaY_OUT_BRANCH_ID(Object paY_OUT_BRANCH_ID) {
        this.paY_OUT_BRANCH_ID = paY_OUT_BRANCH_ID;
    }

    /**
     *
     * @return
     * The paY_OUT_ACCOUNT_NUMBER
     */
    public Object getPaY_OUT_ACCOUNT_NUMBER() {
        return paY_OUT_ACCOUNT_NUMBER;
    }

    /**
     *
     * @param paY_OUT_ACCOUNT_NUMBER
     * The PAY_OUT_ACCOUNT_NUMBER
     */
    public void setPaY_OUT_ACCOUNT_NUMBER(Object paY_OUT_ACCOUNT_NUMBER) {
        this.paY_OUT_ACCOUNT_NUMBER = paY_OUT_ACCOUNT_NUMBER;
    }

    /**
     *
     * @return
     * The froM_BRANCH_ID
     */
    public Object getFroM_BRANCH_ID() {
        return froM_BRANCH_ID;
    }

    /**
     *
     * @param froM_BRANCH_ID
     * The FROM_BRANCH_ID
     */
    public void setFroM_BRANCH_ID(Object froM_BRANCH_ID) {
        this.froM_BRANCH_ID = froM_BRANCH_ID;
    }

    /**
     *
     * @return
     * The froM_ACCOUNT_NO
     */
    public Object getFroM_ACCOUNT_NO() {
        return froM_ACCOUNT_NO;
    }

    /**
     *
     * @param froM_ACCOUNT_NO
     * The FROM_ACCOUNT_NO
     */
    public void setFroM_ACCOUNT_NO(Object froM_ACCOUNT_NO) {
        this.froM_ACCOUNT_NO = froM_ACCOUNT_NO;
    }

    /**
     *
     * @return
     * The amounT_CCY
     */
    public Object getAmounT_CCY() {
        // Object return; check its type before any numeric conversion.
        return amounT_CCY;
    }

    /**
     *
     * @param amounT_CCY
     * The AMOUNT_CCY
     */
    public void setAmounT_CCY(Object amounT_CCY) {
        this.amounT_CCY = amounT_CCY;
    }

    /**
     *
     * @return
     * The amounT_LCY
     */
    public Object getAmounT_LCY() {
        return amounT_LCY;
    }

    /**
     *
     * @param amounT_LCY
     * The AMOUNT_LCY
     */
    public void setAmounT_LCY(Object amounT_LCY) {
        this.amounT_LCY = amounT_LCY;
    }

    /**
     *
     * @return
     * The brancH_AUTH_FLAG
     */
    public Object getBrancH_AUTH_FLAG() {
        return brancH_AUTH_FLAG;
    }

    /**
     *
     * @param brancH_AUTH_FLAG
     * The BRANCH_AUTH_FLAG
     */
    public void setBrancH_AUTH_FLAG(Object brancH_AUTH_FLAG) {
        this.brancH_AUTH_FLAG = brancH_AUTH_FLAG;
    }

    /**
     *
     * @return
     * The iB_LOG_SL
     */
    public Object getiB_LOG_SL() {
        // Lower-case letter after "get", matching the field; the other iB accessors below follow
        // the same pattern.
        return iB_LOG_SL;
    }

    /**
     *
     * @param iB_LOG_SL
     * The IB_LOG_SL
     */
    public void setiB_LOG_SL(Object iB_LOG_SL) {
        // Stores any object as given.
        this.iB_LOG_SL = iB_LOG_SL;
    }

    /**
     *
     * @return
     * The iB_DATE
     */
    public Object getiB_DATE() {
        return iB_DATE;
    }

    /**
     *
     * @param iB_DATE
     * The IB_DATE
     */
    public void setiB_DATE(Object iB_DATE) {
        this.iB_DATE = iB_DATE;
    }

    /**
     *
     * @return
     * The iB_USER_ID
     */
    public Object getiB_USER_ID() {
        return iB_USER_ID;
    }

    /**
     *
     * @param iB_USER_ID
     * The IB_USER_ID
     */
    public void setiB_USER_ID(Object iB_USER_ID) {
        this.iB_USER_ID = iB_USER_ID;
    }

    /**
     *
     * @return
     * The iB_CUST_ID
     */
    public Object getiB_CUST_ID() {
        return iB_CUST_ID;
    }

    /**
     *
     * @param iB_CUST_ID
     * The IB_CUST_ID
     */
    public void setiB_CUST_ID(Object iB_CUST_ID) {
        this.iB_CUST_ID = iB_CUST_ID;
    }

    /**
     *
     * @return
     * The iB_IP_ADDRESS
     */
    public Object getiB_IP_ADDRESS() {
        return iB_IP_ADDRESS;
    }

    /**
     *
     * @param iB_IP_ADDRESS
     * The IB_IP_ADDRESS
     */
    public void setiB_IP_ADDRESS(Object iB_IP_ADDRESS) {
        this.iB_IP_ADDRESS = iB_IP_ADDRESS;
    }

    /**
     *
     * @return
     * The transfeR_TYPE
     */
    public Object getTransfeR_TYPE() {
        return transfeR_TYPE;
    }

    /**
     *
     * @param transfeR_TYPE
     * The TRANSFER_TYPE
     */
    public void setTransfeR_TYPE(Object transfeR_TYPE) {
        this.transfeR_TYPE = transfeR_TYPE;
    }

    /**
     *
     * @return
     * The erR_CODE
     */
    public Object getErR_CODE() {
        // Object return; it can be non-null even when the error message is null.
        return erR_CODE;
    }

    /**
     *
     * @param erR_CODE
     * The ERR_CODE
     */
    public void setErR_CODE(Object erR_CODE) {
        this.erR_CODE = erR_CODE;
    }

    /**
     *
     * @return
     * The previouS_ACC_RENEW_DT
     */
    public Object getPreviouS_ACC_RENEW_DT() {
        // Object return for a date, unlike the String acC_RENEWAL_DT.
        return previouS_ACC_RENEW_DT;
    }

    /**
     *
     * @param previouS_ACC_RENEW_DT
     * The PREVIOUS_ACC_RENEW_DT
     */
    public void setPreviouS_ACC_RENEW_DT(Object previouS_ACC_RENEW_DT) {
        this.previouS_ACC_RENEW_DT = previouS_ACC_RENEW_DT;
    }

}
