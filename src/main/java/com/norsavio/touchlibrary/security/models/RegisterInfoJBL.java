/*
 * Holds the details a user enters to register (mobile number, email, device identifiers, NID, user
 * ID, account and branch details, E-TIN and date of birth) as plain fields behind getters and
 * setters. Before the data is used, validate checks the required fields in a fixed order and
 * reports only the first failure through an OnErrorListener. The birth date is stored as a Date
 * but read back only as a formatted string, so setDob must be called before getDob.
 */
package com.norsavio.touchlibrary.security.models;

import android.content.Context;

import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.listeners.OnErrorListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class RegisterInfoJBL {

    private String mobileNumber;
    private String email;
    private String imei;
    private String imei2;
    private String nid;

    private String UserID;
    /**
     * Primitive int, so it reads 0 until setAccountAddressTypeId is called; validate does not
     * check it.
     */
    private int accountAddressTypeId;

    private String accountNumber;
    private String accountTitle;

    /**
     * Kept as a Date; the matching getter returns a formatted string, not this object.
     */
    private Date dob;
    private String BranchName;
    private String BranchId;
    private String Etin;

    public String getEtin() {
        return Etin;
    }

    public void setEtin(String etin) {
        Etin = etin;
    }

    public String getBranchName() {
        return BranchName;
    }

    public void setBranchName(String branchName) {
        BranchName = branchName;
    }

    public String getBranchId() {
        return BranchId;
    }

    public void setBranchId(String branchId) {
        BranchId = branchId;
    }

    public String getImei2() {
        return imei2;
    }

    public void setImei2(String imei2) {
        this.imei2 = imei2;
    }

    public int getAccountAddressTypeId() {
        return accountAddressTypeId;
    }

    public void setAccountAddressTypeId(int accountAddressTypeId) {
        this.accountAddressTypeId = accountAddressTypeId;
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

    public String getNid() {
        return nid;
    }

    public void setNid(String nid) {
        this.nid = nid;
    }

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }

    /**
     * Checks run in this order: UserID, then accountNumber, then mobileNumber, then nid. The first
     * failing check sends one message to listener.didError and returns false; true is returned
     * only when all pass. UserID, accountNumber, mobileNumber and nid must all be set before this
     * is called, because isEmpty is invoked on them directly.
     */
    public boolean validate(Context context, OnErrorListener listener) {
        if (UserID.isEmpty()) {
            listener.didError(context.getString(R.string.account_user_id_required));
            return false;
        } else if (UserID.length() < 6 || UserID.length() > 15) {
            listener.didError(context.getString(R.string.account_user_id_first));
            return false;
        } else if (!UserID.matches("^[a-z0-9@\\-\\.]+$")) {
            listener.didError(context.getString(R.string.account_user_id_special));
            return false;
        }

        if (accountNumber.isEmpty()) {
            listener.didError(context.getString(R.string.account_no_required));
            return false;
        }
        if (mobileNumber.isEmpty()) {
            listener.didError(context.getString(R.string.mobile_number_required));
            return false;
        }
        if (nid.isEmpty()) {
            // Unlike the other checks, this message is a fixed English literal rather than a
            // string resource, so it does not follow the app language.
            listener.didError("Nid number required");
            return false;
        }
        return true;
    }

    /**
     * Formats with an English locale so the output keeps the same fixed yyyy-MM-dd shape whatever
     * the device locale. For example, a date of 5 March 1990 gives "1990-03-05".
     */
    public String getDob() {
        return new SimpleDateFormat("yyyy-MM-dd", new Locale("en")).format(dob);
    }

    public void setDob(Date dob) {
        this.dob = dob;
    }
}
