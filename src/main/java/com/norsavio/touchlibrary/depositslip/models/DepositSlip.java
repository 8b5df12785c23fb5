/*
 * Holds one deposit slip's data as a plain bean with no logic or validation of its own. Customer,
 * account, bank, branch, amount and date have setters, while referenceId and slipImage are exposed
 * through getters alone. Each getter returns the field as stored and each setter overwrites it
 * without checks, so null or empty strings pass through unchanged. Amount is a double and the date
 * stays a string, so any parsing or rounding is left to the code that reads them.
 */
package com.norsavio.touchlibrary.depositslip.models;

/**
 * One deposit slip: the account credited, the bank and branch it was deposited at, the amount,
 * the deposit date (yyyy-MM-dd) and, once stored, the address of its image.
 */
public class DepositSlip {

    private String referenceId;
    private String customerId;
    private String accountNo;
    private String bankId;
    private String branchId;
    private double amount;
    private String depositDate;
    private String slipImage;

    public String getReferenceId() {
        return referenceId;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getAccountNo() {
        return accountNo;
    }

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    public String getBankId() {
        return bankId;
    }

    public void setBankId(String bankId) {
        this.bankId = bankId;
    }

    public String getBranchId() {
        return branchId;
    }

    public void setBranchId(String branchId) {
        this.branchId = branchId;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getDepositDate() {
        return depositDate;
    }

    public void setDepositDate(String depositDate) {
        this.depositDate = depositDate;
    }

    public String getSlipImage() {
        return slipImage;
    }
}
