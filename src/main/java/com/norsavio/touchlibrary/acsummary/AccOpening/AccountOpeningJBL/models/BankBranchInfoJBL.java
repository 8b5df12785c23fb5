/*
 * Holds one row of account details as plain strings: product, branch, currency, flags, balance,
 * status and several dates. Every field is public and also has a getter and a setter that only
 * read or assign it, with no conversion, validation or defaults, so any field never set stays
 * null.
 */
package com.norsavio.touchlibrary.acsummary.AccOpening.AccountOpeningJBL.models;

/**
 * No constructor is declared, so the implicit no-argument one leaves all nineteen fields null
 * until they are assigned directly or through the setters.
 */
public class BankBranchInfoJBL {
    /**
     * Dates are kept as raw strings and nothing here parses them or fixes a format, so comparing
     * or sorting them needs parsing by the caller.
     */
    public String maturitY_DT;
    public String sanctioN_DT;
    public String disbursemenT_DT;
    public String displaY_NAME_CONV;
    public String rownum;
    /**
     * A reflection-based mapper that reads field names, such as Gson with its default naming,
     * would use these exact identifiers with their mixed casing as keys, so renaming a field
     * changes which key fills it.
     */
    public String producT_ID;
    public String producT_NM;
    public String brancH_ID;
    public String basE_CURRENCY_ID;
    public String brancH_NM;
    /**
     * The flags are strings too, so their allowed values are not enforced here.
     */
    public String islamiC_FLAG;
    public String offshorE_FLAG;
    public String accounT_NUMBER;
    public String accounT_TITLE;
    public String accounT_STATUS;
    public String currencY_NM;
    /**
     * The balance is a string, so arithmetic needs parsing first, and an empty or non-numeric
     * value fails only at that point.
     */
    public String availablE_BALANCE;
    public String opeN_DT;
    public String lasT_TRN_DT;

    /**
     * Each accessor passes the value straight through, and because the fields are public, code can
     * bypass the accessors, so logic added to one would not cover direct field writes.
     */
    public String getMaturitY_DT() {
        return maturitY_DT;
    }

    public void setMaturitY_DT(String maturitY_DT) {
        this.maturitY_DT = maturitY_DT;
    }

    public String getSanctioN_DT() {
        return sanctioN_DT;
    }

    public void setSanctioN_DT(String sanctioN_DT) {
        this.sanctioN_DT = sanctioN_DT;
    }

    public String getDisbursemenT_DT() {
        return disbursemenT_DT;
    }

    public void setDisbursemenT_DT(String disbursemenT_DT) {
        this.disbursemenT_DT = disbursemenT_DT;
    }

    public String getDisplaY_NAME_CONV() {
        return displaY_NAME_CONV;
    }

    public void setDisplaY_NAME_CONV(String displaY_NAME_CONV) {
        this.displaY_NAME_CONV = displaY_NAME_CONV;
    }

    public String getRownum() {
        return rownum;
    }

    public void setRownum(String rownum) {
        this.rownum = rownum;
    }

    public String getProducT_ID() {
        return producT_ID;
    }

    public void setProducT_ID(String producT_ID) {
        this.producT_ID = producT_ID;
    }

    public String getProducT_NM() {
        return producT_NM;
    }

    public void setProducT_NM(String producT_NM) {
        this.producT_NM = producT_NM;
    }

    public String getBrancH_ID() {
        return brancH_ID;
    }

    public void setBrancH_ID(String brancH_ID) {
        this.brancH_ID = brancH_ID;
    }

    public String getBasE_CURRENCY_ID() {
        return basE_CURRENCY_ID;
    }

    public void setBasE_CURRENCY_ID(String basE_CURRENCY_ID) {
        this.basE_CURRENCY_ID = basE_CURRENCY_ID;
    }

    public String getBrancH_NM() {
        return brancH_NM;
    }

    public void setBrancH_NM(String brancH_NM) {
        this.brancH_NM = brancH_NM;
    }

    public String getIslamiC_FLAG() {
        return islamiC_FLAG;
    }

    public void setIslamiC_FLAG(String islamiC_FLAG) {
        this.islamiC_FLAG = islamiC_FLAG;
    }

    public String getOffshorE_FLAG() {
        return offshorE_FLAG;
    }

    public void setOffshorE_FLAG(String offshorE_FLAG) {
        this.offshorE_FLAG = offshorE_FLAG;
    }

    public String getAccounT_NUMBER() {
        return accounT_NUMBER;
    }

    public void setAccounT_NUMBER(String accounT_NUMBER) {
        this.accounT_NUMBER = accounT_NUMBER;
    }

    public String getAccounT_TITLE() {
        return accounT_TITLE;
    }

    public void setAccounT_TITLE(String accounT_TITLE) {
        this.accounT_TITLE = accounT_TITLE;
    }

    public String getAccounT_STATUS() {
        return accounT_STATUS;
    }

    public void setAccounT_STATUS(String accounT_STATUS) {
        this.accounT_STATUS = accounT_STATUS;
    }

    public String getCurrencY_NM() {
        return currencY_NM;
    }

    public void setCurrencY_NM(String currencY_NM) {
        this.currencY_NM = currencY_NM;
    }

    public String getAvailablE_BALANCE() {
        return availablE_BALANCE;
    }

    public void setAvailablE_BALANCE(String availablE_BALANCE) {
        this.availablE_BALANCE = availablE_BALANCE;
    }

    public String getOpeN_DT() {
        return opeN_DT;
    }

    public void setOpeN_DT(String opeN_DT) {
        this.opeN_DT = opeN_DT;
    }

    public String getLasT_TRN_DT() {
        return lasT_TRN_DT;
    }

    /**
     * A null argument is accepted and simply clears the field.
     */
    public void setLasT_TRN_DT(String lasT_TRN_DT) {
        this.lasT_TRN_DT = lasT_TRN_DT;
    }
}
