/*
 * Holds, as plain nullable strings, the verification code sent during registration along with the
 * mobile number, email address, branch id and account number it belongs to. No setter checks or
 * formats its value, so every field stays null until set, and callers must validate before use.
 */
package com.norsavio.touchlibrary.security.models;

/**
 * The code a registering user received, with the account and contact it was sent for.
 */
public class RegVerifyModel {
    private String verificationCode;
    private String mobileNumber;
    private String emailAddress;
    private String branchID;
    private String accountNumber;

    public String getVerificationCode() {
        return verificationCode;
    }

    public void setVerificationCode(String verificationCode) {
        this.verificationCode = verificationCode;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public String getBranchID() {
        return branchID;
    }

    public void setBranchID(String branchID) {
        this.branchID = branchID;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }
}
