/*
 * Holds one report row as twenty-two public string fields: transaction id, date and type, source
 * and target branch and account, receiver, routing, addenda, RTGS address, and two amounts. The
 * all-arguments constructor fills everything at once. Values are then read or replaced through
 * matching getters and setters, or directly through the public fields. No value is parsed or
 * checked, so dates and amounts stay strings in whatever format the caller supplied.
 */
package com.norsavio.touchlibrary.bills.models;

/**
 * Field names keep one lower-case letter at the start and upper case elsewhere, and the accessor
 * names copy that spelling, for example getiB_CUST_ID and settO_BRANCH_ID. Callers must use these
 * exact spellings.
 */
public class BillReceiptReport {

    public String transactioN_ID;
    public String transactioN_DATE;
    public String transactioN_DATE_NM;
    public String transfeR_TYPE;
    public String transfeR_TYPE_NM;
    public String froM_BRANCH_ID;
    public String froM_ACCOUNT_NO;
    public String tO_BRANCH_ID;
    public String tO_ACCOUNT_NO;
    public String purposE_OF_TRANSACTION;
    public String banK_ID;
    public String receiveR_ID;
    public String receiveR_NM;
    public String routinG_NUMB;
    public String addendA_INFORMATION;
    public String otheR_BANK_BRANCH_ID;
    public String rtgS_ADDRESS;
    public String rtgS_CITY;
    public String rtgS_COUNTRY;
    public String amounT_LCY;
    public String amounT_CCY;
    public String iB_CUST_ID;


    /**
     * Parameter order differs from field declaration order: iB_CUST_ID comes first and
     * transactioN_ID last, while the field list starts with transactioN_ID and ends with
     * iB_CUST_ID. All twenty-two parameters are Strings, so two swapped arguments compile
     * silently. Match each call against this signature, not against the field list.
     */
    public BillReceiptReport(String iB_CUST_ID,String transactioN_DATE, String transactioN_DATE_NM, String transfeR_TYPE, String transfeR_TYPE_NM, String froM_BRANCH_ID, String froM_ACCOUNT_NO, String tO_BRANCH_ID, String tO_ACCOUNT_NO, String purposE_OF_TRANSACTION, String banK_ID, String receiveR_ID, String receiveR_NM, String routinG_NUMB, String addendA_INFORMATION, String otheR_BANK_BRANCH_ID, String rtgS_ADDRESS, String rtgS_CITY, String rtgS_COUNTRY, String amounT_LCY, String amounT_CCY, String transactioN_ID) {
        // Each argument is stored exactly as given, null and empty strings included, with no
        // trimming or validation.
        this.iB_CUST_ID = iB_CUST_ID;
        this.transactioN_DATE = transactioN_DATE;
        this.transactioN_DATE_NM = transactioN_DATE_NM;
        this.transfeR_TYPE = transfeR_TYPE;
        this.transfeR_TYPE_NM = transfeR_TYPE_NM;
        this.froM_BRANCH_ID = froM_BRANCH_ID;
        this.froM_ACCOUNT_NO = froM_ACCOUNT_NO;
        this.tO_BRANCH_ID = tO_BRANCH_ID;
        this.tO_ACCOUNT_NO = tO_ACCOUNT_NO;
        this.purposE_OF_TRANSACTION = purposE_OF_TRANSACTION;
        this.banK_ID = banK_ID;
        this.receiveR_ID = receiveR_ID;
        this.receiveR_NM = receiveR_NM;
        this.routinG_NUMB = routinG_NUMB;
        this.addendA_INFORMATION = addendA_INFORMATION;
        this.otheR_BANK_BRANCH_ID = otheR_BANK_BRANCH_ID;
        this.rtgS_ADDRESS = rtgS_ADDRESS;
        this.rtgS_CITY = rtgS_CITY;
        this.rtgS_COUNTRY = rtgS_COUNTRY;
        // The two amounts are kept side by side as text, with no conversion between them. Any
        // arithmetic needs the caller to parse them in whatever number format the source used.
        this.amounT_LCY = amounT_LCY;
        this.amounT_CCY = amounT_CCY;
        this.transactioN_ID = transactioN_ID;
    }

    /**
     * Returns the first constructor argument unless a setter has since replaced it. The lower-case
     * "i" after "get" follows the field name rather than the usual bean capitalisation.
     */
    public String getiB_CUST_ID() {
        return iB_CUST_ID;
    }

    public void setiB_CUST_ID(String iB_CUST_ID) {
        this.iB_CUST_ID = iB_CUST_ID;
    }

    public String getTransactioN_DATE() {
        return transactioN_DATE;
    }

    public void setTransactioN_DATE(String transactioN_DATE) {
        this.transactioN_DATE = transactioN_DATE;
    }

    public String getTransactioN_DATE_NM() {
        return transactioN_DATE_NM;
    }

    public void setTransactioN_DATE_NM(String transactioN_DATE_NM) {
        this.transactioN_DATE_NM = transactioN_DATE_NM;
    }

    public String getTransfeR_TYPE() {
        return transfeR_TYPE;
    }

    public void setTransfeR_TYPE(String transfeR_TYPE) {
        this.transfeR_TYPE = transfeR_TYPE;
    }

    public String getTransfeR_TYPE_NM() {
        return transfeR_TYPE_NM;
    }

    public void setTransfeR_TYPE_NM(String transfeR_TYPE_NM) {
        this.transfeR_TYPE_NM = transfeR_TYPE_NM;
    }

    public String getFroM_BRANCH_ID() {
        return froM_BRANCH_ID;
    }

    public void setFroM_BRANCH_ID(String froM_BRANCH_ID) {
        this.froM_BRANCH_ID = froM_BRANCH_ID;
    }

    public String getFroM_ACCOUNT_NO() {
        return froM_ACCOUNT_NO;
    }

    public void setFroM_ACCOUNT_NO(String froM_ACCOUNT_NO) {
        this.froM_ACCOUNT_NO = froM_ACCOUNT_NO;
    }

    /**
     * Like getiB_CUST_ID, this getter and its setter keep the field's leading lower-case letter,
     * which gives the names gettO_ and settO_ rather than getTO_.
     */
    public String gettO_BRANCH_ID() {
        return tO_BRANCH_ID;
    }

    public void settO_BRANCH_ID(String tO_BRANCH_ID) {
        this.tO_BRANCH_ID = tO_BRANCH_ID;
    }

    public String gettO_ACCOUNT_NO() {
        return tO_ACCOUNT_NO;
    }

    public void settO_ACCOUNT_NO(String tO_ACCOUNT_NO) {
        this.tO_ACCOUNT_NO = tO_ACCOUNT_NO;
    }

    public String getPurposE_OF_TRANSACTION() {
        return purposE_OF_TRANSACTION;
    }

    public void setPurposE_OF_TRANSACTION(String purposE_OF_TRANSACTION) {
        this.purposE_OF_TRANSACTION = purposE_OF_TRANSACTION;
    }

    public String getBanK_ID() {
        return banK_ID;
    }

    public void setBanK_ID(String banK_ID) {
        this.banK_ID = banK_ID;
    }

    public String getReceiveR_ID() {
        return receiveR_ID;
    }

    public void setReceiveR_ID(String receiveR_ID) {
        this.receiveR_ID = receiveR_ID;
    }

    public String getReceiveR_NM() {
        return receiveR_NM;
    }

    public void setReceiveR_NM(String receiveR_NM) {
        this.receiveR_NM = receiveR_NM;
    }

    public String getRoutinG_NUMB() {
        return routinG_NUMB;
    }

    public void setRoutinG_NUMB(String routinG_NUMB) {
        this.routinG_NUMB = routinG_NUMB;
    }

    public String getAddendA_INFORMATION() {
        return addendA_INFORMATION;
    }

    public void setAddendA_INFORMATION(String addendA_INFORMATION) {
        this.addendA_INFORMATION = addendA_INFORMATION;
    }

    public String getOtheR_BANK_BRANCH_ID() {
        return otheR_BANK_BRANCH_ID;
    }

    public void setOtheR_BANK_BRANCH_ID(String otheR_BANK_BRANCH_ID) {
        this.otheR_BANK_BRANCH_ID = otheR_BANK_BRANCH_ID;
    }

    public String getRtgS_ADDRESS() {
        return rtgS_ADDRESS;
    }

    public void setRtgS_ADDRESS(String rtgS_ADDRESS) {
        this.rtgS_ADDRESS = rtgS_ADDRESS;
    }

    public String getRtgS_CITY() {
        return rtgS_CITY;
    }

    public void setRtgS_CITY(String rtgS_CITY) {
        this.rtgS_CITY = rtgS_CITY;
    }

    public String getRtgS_COUNTRY() {
        return rtgS_COUNTRY;
    }

    public void setRtgS_COUNTRY(String rtgS_COUNTRY) {
        this.rtgS_COUNTRY = rtgS_COUNTRY;
    }

    public String getAmounT_LCY() {
        return amounT_LCY;
    }

    public void setAmounT_LCY(String amounT_LCY) {
        this.amounT_LCY = amounT_LCY;
    }

    public String getAmounT_CCY() {
        return amounT_CCY;
    }

    public void setAmounT_CCY(String amounT_CCY) {
        this.amounT_CCY = amounT_CCY;
    }

    /**
     * Returns the value passed as the constructor's last argument unless a later setter call
     * replaced it.
     */
    public String getTransactioN_ID() {
        return transactioN_ID;
    }

    public void setTransactioN_ID(String transactioN_ID) {
        this.transactioN_ID = transactioN_ID;
    }
}
