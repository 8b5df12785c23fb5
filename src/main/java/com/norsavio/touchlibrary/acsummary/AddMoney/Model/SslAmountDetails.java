/*
 * A plain mutable holder for one amount result: whether the amount is allowed, the account credit
 * amount, the bank charge percent, the bank charge, the total and an error message. Every amount
 * is kept as a String and never parsed here, so its format is whatever the setter was given. The
 * fields are public and also have accessors. A fresh object reads as not allowed, with every text
 * empty.
 */
package com.norsavio.touchlibrary.acsummary.AddMoney.Model;

public class SslAmountDetails {
    public boolean isAllowed = false;
    public String accountCreditAmount = "";
    public String bankChargepercent = "";
    public String bankCharge = "";
    public String totalAmount = "";
    public String errorMsg = "";

    public boolean isAllowed() {
        return isAllowed;
    }

    public void setAllowed(boolean allowed) {
        isAllowed = allowed;
    }

    public String getBankChargepercent() {
        return bankChargepercent;
    }

    public void setBankChargepercent(String bankChargepercent) {
        this.bankChargepercent = bankChargepercent;
    }

    public String getAccountCreditAmount() {
        return accountCreditAmount;
    }

    public void setAccountCreditAmount(String accountCreditAmount) {
        this.accountCreditAmount = accountCreditAmount;
    }

    public String getBankCharge() {
        return bankCharge;
    }

    public void setBankCharge(String bankCharge) {
        this.bankCharge = bankCharge;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}
