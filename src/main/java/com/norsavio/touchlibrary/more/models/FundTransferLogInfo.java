/*
 * Plain data holder for one fund transfer record: twenty public String fields, each with a getter
 * and setter that only reads or assigns it, with no validation, parsing or defaults. Amounts,
 * dates, branch and account identifiers are all kept as text, so any arithmetic, date handling or
 * formatting happens in the code that reads the object. The fields are public, so callers can skip
 * the accessors, and both routes reach the same value.
 */
package com.norsavio.touchlibrary.more.models;

public class FundTransferLogInfo {
    /**
     * Every field is null until it is set. The mixed casing is the exact Java name, and the
     * accessor names below follow it unevenly, so look up each accessor rather than deriving it
     * from the field name.
     */
    public String
            iB_CUST_ID,
            transactioN_DATE,
            transfeR_TYPE,
            froM_BRANCH_ID,
            froM_ACCOUNT_NO,
            tO_BRANCH_ID,
            tO_ACCOUNT_NO,
            amounT_LCY,
            purposE_OF_TRANSACTION,
            banK_ID,
            receiveR_ID,
            receiveR_NM,
            routinG_NUMB,
            otheR_BANK_BRANCH_ID,
            narration,
            addendA_INFORMATION,
            rtgS_ADDRESS,
            rtgS_CITY,
            rtgS_COUNTRY,
            amounT_CCY;

    /**
     * amounT_CCY and amounT_LCY are independent strings; nothing here keeps them consistent or
     * converts one into the other.
     */
    public String getAmounT_CCY() {
        return amounT_CCY;
    }

    public void setAmounT_CCY(String amounT_CCY) {
        this.amounT_CCY = amounT_CCY;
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

    /**
     * The accessor keeps the field's lowercase first letter, giving getiB_CUST_ID rather than a
     * capitalised form; the tO_ accessors do the same.
     */
    public String getiB_CUST_ID() {
        return iB_CUST_ID;
    }

    public void setiB_CUST_ID(String iB_CUST_ID) {
        this.iB_CUST_ID = iB_CUST_ID;
    }

    /**
     * The date is returned exactly as stored; no format is imposed or checked.
     */
    public String getTransactioN_DATE() {
        return transactioN_DATE;
    }

    public void setTransactioN_DATE(String transactioN_DATE) {
        this.transactioN_DATE = transactioN_DATE;
    }

    public String getTransfeR_TYPE() {
        return transfeR_TYPE;
    }

    public void setTransfeR_TYPE(String transfeR_TYPE) {
        this.transfeR_TYPE = transfeR_TYPE;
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

    /**
     * otheR_BANK_BRANCH_ID, routinG_NUMB and the rtgS_ fields sit beside the branch and account
     * fields, but nothing here links them or requires any of them to be filled.
     */
    public String getOtheR_BANK_BRANCH_ID() {
        return otheR_BANK_BRANCH_ID;
    }

    public void setOtheR_BANK_BRANCH_ID(String otheR_BANK_BRANCH_ID) {
        this.otheR_BANK_BRANCH_ID = otheR_BANK_BRANCH_ID;
    }

    public String getNarration() {
        return narration;
    }

    /**
     * Setters accept null and empty strings alike and replace any earlier value.
     */
    public void setNarration(String narration) {
        this.narration = narration;
    }
}
