/*
 * Holds the fields of a card-to-account transfer as mutable values: a hashed card number, the
 * credit branch ID and account number, an amount, a currency, a purpose text and the oTP and tPIN
 * strings. Each field is public and also has a plain getter and setter, so callers can reach the
 * same value either way.
 */
package com.norsavio.touchlibrary.transfer.JBL.Fragment.models;

public class CardToOwnBankAccount {

    public String getHashCardNumber() {
        return hashCardNumber;
    }

    public void setHashCardNumber(String hashCardNumber) {
        this.hashCardNumber = hashCardNumber;
    }

    public String hashCardNumber;

    public String getCreditBranchID() {
        return creditBranchID;
    }

    public void setCreditBranchID(String creditBranchID) {
        this.creditBranchID = creditBranchID;
    }

    public String creditBranchID;

    public String getCreditAccountNo() {
        return creditAccountNo;
    }

    public void setCreditAccountNo(String creditAccountNo) {
        this.creditAccountNo = creditAccountNo;
    }

    public String creditAccountNo;

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    /**
     * Stored as an int, so the amount has no fractional part and cannot go beyond the int range.
     */
    public int amount;

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String currency;

    public String getPurpose() {
        return purpose;
    }

    public void setPurpose(String purpose) {
        this.purpose = purpose;
    }

    public String purpose;

    public String getoTP() {
        return oTP;
    }

    public void setoTP(String oTP) {
        this.oTP = oTP;
    }

    public String oTP;

    public String gettPIN() {
        return tPIN;
    }

    public void settPIN(String tPIN) {
        this.tPIN = tPIN;
    }

    public String tPIN;
}
