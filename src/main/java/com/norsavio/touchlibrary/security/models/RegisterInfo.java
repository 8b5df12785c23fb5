/*
 * Collects the self-registration form: requested user id, branch, account number and title,
 * mobile, email, device IMEI, date of birth and an account address type id. Screens fill it
 * through setters, call validate to check the required fields, and read the date back through
 * getDob as text. Only validate enforces anything, and it reports through an OnErrorListener with
 * a localised message taken from the Context.
 */
package com.norsavio.touchlibrary.security.models;

import android.content.Context;

import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.listeners.OnErrorListener;
import com.norsavio.touchlibrary.transfer.models.BankBranch;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Self registration data: the account the user holds at a branch, how to reach them, and the
 * user id they ask for.
 */
public class RegisterInfo {

    private String UserID;
    private int accountAddressTypeId;
    private BankBranch branch;
    private String accountNumber;
    private String accountTitle;
    private String mobileNumber;
    private String email;
    private String imei;
    /**
     * Held as a Date; getDob formats it on every read instead of storing text.
     */
    private Date dob;

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }

    public int getAccountAddressTypeId() {
        return accountAddressTypeId;
    }

    public void setAccountAddressTypeId(int accountAddressTypeId) {
        this.accountAddressTypeId = accountAddressTypeId;
    }

    public BankBranch getBranch() {
        return branch;
    }

    public void setBranch(BankBranch branch) {
        this.branch = branch;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public String getAccountTitle() {
        return accountTitle;
    }

    public void setAccountTitle(String accountTitle) {
        this.accountTitle = accountTitle;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    /**
     * Year-month-day in ASCII digits, e.g. "1990-03-05"; empty when no date was given.
     */
    public String getDob() {
        // The fixed English locale is what keeps the digits ASCII whatever the device language. A
        // fresh formatter per call means no SimpleDateFormat instance is shared across threads.
        return dob == null ? "" : new SimpleDateFormat("yyyy-MM-dd", new Locale("en")).format(dob);
    }

    public void setDob(Date dob) {
        this.dob = dob;
    }

    /**
     * Stops at the first missing field and reports it to the listener.
     */
    public boolean validate(Context context, OnErrorListener listener) {
        // Checks run in the order user id, branch, account number, mobile number, so a form
        // missing both account number and mobile reports only the account number. Title, email,
        // IMEI, date of birth and address type are never checked here, and a present mobile number
        // is not checked for format.
        if (UserID == null || UserID.isEmpty()) {
            listener.didError(context.getString(R.string.account_user_id_required));
            return false;
        }
        if (branch == null) {
            listener.didError(context.getString(R.string.branch_required));
            return false;
        }
        if (accountNumber == null || accountNumber.isEmpty()) {
            listener.didError(context.getString(R.string.account_no_required));
            return false;
        }
        if (mobileNumber == null || mobileNumber.isEmpty()) {
            listener.didError(context.getString(R.string.mobile_number_required));
            return false;
        }
        return true;
    }
}
