/*
 * Holds the inputs for recovering a user id (branch, account number, mobile, email, birth date and
 * OTP) and validates them. Validation stops at the first failing rule and reports its message
 * through the error listener.
 */
package com.norsavio.touchlibrary.security.models;

import android.content.Context;
import android.text.TextUtils;

import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.listeners.OnErrorListener;
import com.norsavio.touchlibrary.transfer.models.BankBranch;
import com.norsavio.touchlibrary.utils.Validator;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ForgetUserIDModel {
    private BankBranch branch;

    public String ACCOUNT_NUMBER;
    public Date BIRTH_DATE;
    public String BRANCH_ID;
    public String EMAIL;
    public String MOBILE;
    public String OTP;

    public BankBranch getBranch() {
        return branch;
    }

    public void setBranch(BankBranch branch) {
        this.branch = branch;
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

    /**
     * BIRTH_DATE must be non-null; 5 March 1990 is formatted as "1990-03-05" in an English locale.
     */
    public String getBIRTH_DATE() {
        return new SimpleDateFormat("yyyy-MM-dd",new Locale("en")).format(BIRTH_DATE);
    }

    public void setBIRTH_DATE(Date BIRTH_DATE) {
        this.BIRTH_DATE = BIRTH_DATE;
    }

    /**
     * Null or empty OTP yields an empty string.
     */
    public String getOTP(){
        return TextUtils.isEmpty(OTP)?"": OTP;
    }

    public void setOTP(String otp){
        this.OTP = otp;
    }

    /**
     * Checks run in this order: account number, mobile present, mobile exactly 11 characters,
     * birth date set, then email present and well formed. ACCOUNT_NUMBER, MOBILE and EMAIL must be
     * non-null, since isEmpty is called on them.
     */
    public boolean validate(Context context, OnErrorListener errorListener) {
        if (ACCOUNT_NUMBER.isEmpty()) {
            errorListener.didError(context.getString(R.string.account_no_required));
            return false;
        }
        if (MOBILE.isEmpty()) {
            errorListener.didError(context.getString(R.string.mobile_number_required));
            return false;
        }

        // Only the length is checked, not the characters: a 10-character or a 12-character mobile
        // reports invalid_mobile_number.
        if (!(MOBILE.length() == 11)) {
            errorListener.didError(context.getString(R.string.invalid_mobile_number));
            return false;
        }

        if(BIRTH_DATE==null){
            errorListener.didError(context.getString(R.string.select_Birth_Date));
            return false;
        }

        // Unlike the forgotten-password models, email is mandatory here; a non-empty value is then
        // judged by Validator.isValidEmail.
        if(EMAIL.isEmpty()) {
            errorListener.didError(context.getString(R.string.email_required));
            return false;
        } else
            return Validator.isValidEmail(context, errorListener, EMAIL);
    }

}
