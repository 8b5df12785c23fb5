/*
 * Holds registration details (mobile, email, device identifiers, NID, user ID, account data,
 * branch, device type and token, channel name and birth date) as plain fields with getters and
 * setters. validate checks the user ID and the required account and mobile fields in order and
 * reports only the first failure through an OnErrorListener. The birth date goes in as a Date and
 * comes out only as a yyyy-MM-dd string, so setDob must run before getDob. The branch appears both
 * as a BankBranch object and as separate name and ID strings, and nothing here keeps the two in
 * step.
 */
package com.norsavio.touchlibrary.security.models;

import android.content.Context;

import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.listeners.OnErrorListener;
import com.norsavio.touchlibrary.transfer.models.BankBranch;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class RegisterInfoSEBL {

    private String mobileNumber;
    private String email;
    private String imei;
    private String imei2;
    private String nid;
    /**
     * Whole BankBranch object; it is set independently of BranchName and BranchId, which this
     * class does not derive from it.
     */
    private BankBranch branch;
    private String UserID;
    /**
     * DeviceType, DeviceToken and ChannelName are only stored and returned; validate does not look
     * at them.
     */
    private String DeviceType;
    private String DeviceToken;
    private String ChannelName;
    /**
     * Primitive int, so it is 0 until set, and validate does not check it.
     */
    private int accountAddressTypeId;

    private String accountNumber;

    private String accountTitle;

    private Date dob;

    /**
     * Plain string copies of branch data, set separately from the branch field.
     */
    private String BranchName;
    private String BranchId;

    public String getDeviceType() {
        return DeviceType;
    }

    public void setDeviceType(String deviceType) {
        DeviceType = deviceType;
    }

    public String getDeviceToken() {
        return DeviceToken;
    }

    public void setDeviceToken(String deviceToken) {
        DeviceToken = deviceToken;
    }

    public String getChannelName() {
        return ChannelName;
    }

    public void setChannelName(String channelName) {
        ChannelName = channelName;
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
     * Runs the checks in order (UserID, accountNumber, mobileNumber). It stops at the first
     * failure, passes one message to listener.didError and returns false. UserID, accountNumber
     * and mobileNumber must be non-null before this is called, because isEmpty is called on them
     * directly.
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
        // NID, email, branch and birth date are not checked here, so a record with an empty NID
        // still returns true.
        return true;
    }

    /**
     * Uses an English locale so the yyyy-MM-dd string stays in the same fixed form on any device
     * locale. dob must already be set.
     */
    public String getDob() {
        return new SimpleDateFormat("yyyy-MM-dd", new Locale("en")).format(dob);
    }

    public void setDob(Date dob) {
        this.dob = dob;
    }
}
