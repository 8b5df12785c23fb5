/*
 * Carries a forgotten-password request with username, branch, customer and account ids, mobile,
 * email, birth date, OTP and the new password or TPIN. The string fields are public and are also
 * reachable through getters and setters. validate checks the required entries and reports failures
 * through the error listener.
 */
package com.norsavio.touchlibrary.security.models;

import android.content.Context;
import android.text.TextUtils;

import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.listeners.OnErrorListener;
import com.norsavio.touchlibrary.transfer.models.BankBranch;
import com.norsavio.touchlibrary.utils.Validator;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * ForgetPassword
 */
public class ForgetPasswordModelJBL implements Serializable {
    public String USERNAME;
    public String BRANCH_ID;
    public String CUSTOMER_ID;

 /**
  * The BankBranch object is kept apart from BRANCH_ID, so setting one does not change the other.
  */
 public BankBranch getBranch() {
        return branch;
    }

    public void setBranch(BankBranch branch) {
        this.branch = branch;
    }

    private BankBranch branch;

    public String getUSERNAME() {
        return USERNAME;
    }

    public void setUSERNAME(String USERNAME) {
        this.USERNAME = USERNAME;
    }

    public String getEMAIL() {
        return EMAIL;
    }

    public void setEMAIL(String EMAIL) {
        this.EMAIL = EMAIL;
    }

    public String getMOBILE() {
        return MOBILE;
    }

    public void setMOBILE(String MOBILE) {
        this.MOBILE = MOBILE;
    }

    public String getCUSTOMER_ID() {
        return CUSTOMER_ID;
    }

    public void setCUSTOMER_ID(String CUSTOMER_ID) {
        this.CUSTOMER_ID = CUSTOMER_ID;
    }

    /**
     * BIRTH_DATE must be set first. A birth date of 5 March 1990 becomes "1990-03-05", and the
     * English locale keeps the output independent of the device language.
     */
    public String getBIRTH_DATE() {
        return new SimpleDateFormat("yyyy-MM-dd",new Locale("en")).format(BIRTH_DATE);
    }

    public void setBIRTH_DATE(Date BIRTH_DATE) {
        this.BIRTH_DATE = BIRTH_DATE;
    }

    public String getBRANCH_ID() {
        return BRANCH_ID;
    }

    public void setBRANCH_ID(String BRANCH_ID) {
        this.BRANCH_ID = BRANCH_ID;
    }

    public String getACCOUNT_NUMBER() {
        return ACCOUNT_NUMBER;
    }

    public void setACCOUNT_NUMBER(String ACCOUNT_NUMBER) {
        this.ACCOUNT_NUMBER = ACCOUNT_NUMBER;
    }

    /**
     * An unset or empty OTP comes back as an empty string.
     */
    public String getOTP(){
        return TextUtils.isEmpty(OTP)?"": OTP;
    }

    public void setOTP(String otp){
        this.OTP = otp;
    }

    public String getNEW_PASSWORD_OR_TPIN() {
        return NEW_PASSWORD_OR_TPIN;
    }

    public void setNEW_PASSWORD_OR_TPIN(String PIN) {
        this.NEW_PASSWORD_OR_TPIN = PIN;
    }

    public String ACCOUNT_NUMBER;
    public String MOBILE;
    public String EMAIL;
    public String NEW_PASSWORD_OR_TPIN;
    public String OTP;
    private  Date BIRTH_DATE;




    /**
     * USERNAME, ACCOUNT_NUMBER, MOBILE and EMAIL must be non-null here. An empty account number or
     * mobile number returns false after its message is reported. Email is optional: an empty one
     * passes, and a filled one must pass Validator.isValidEmail.
     */
    public boolean validate(Context context, OnErrorListener errorListener) {

        if (USERNAME.isEmpty()) {
            errorListener.didError(context.getString(R.string.add_customer_id));
        }
       if (ACCOUNT_NUMBER.isEmpty()) {
            errorListener.didError(context.getString(R.string.account_no_required));
            return false;
        }
        if (MOBILE.isEmpty()) {
            errorListener.didError(context.getString(R.string.mobile_number_required));
            return false;
        }

        if (!EMAIL.isEmpty()) {
            return Validator.isValidEmail(context, errorListener, EMAIL);
        } else return true;
    }
}
