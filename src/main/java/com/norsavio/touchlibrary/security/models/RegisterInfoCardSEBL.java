/*
 * Holds the fields of a card-based registration: account and branch details, mobile and email,
 * nid, two imei values, user id, OTP, request id, card number, and device and channel information.
 * Values are set one by one through setters. validate checks only that a mobile number was
 * entered, and getDob turns the stored date into a request string.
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
 * SEBLCardRegistrationiWeBBL
 */
public class RegisterInfoCardSEBL {
    /**
     * The branch is held both as a BankBranch object and as the separate BranchName and BranchId
     * strings; setting one does not update the others.
     */
    private BankBranch branch;
    private String accountNumber;
    private String accountTitle;
    private String mobileNumber;
    private String email;
    private String imei;
    private String nid;
    private String imei2;
    /**
     * An int, so it reads 0 until setAccountAddressTypeId is called.
     */
    private int accountAddressTypeId;
    private String UserID;
    private String OTP;
    private String RequestID;
    private String CardNo;
    private String DeviceType;
    private String DeviceToken;
    private String ChannelName;
    private String BranchName;
    private String BranchId;
    private  Date dob;

    /**
     * Returned as stored, with no empty-string fallback, so an unset OTP comes back null.
     */
    public String getOTP() {
        return OTP;
    }

    public void setOTP(String OTP) {
        this.OTP = OTP;
    }

    public String getRequestID() {
        return RequestID;
    }

    public void setRequestID(String requestID) {
        RequestID = requestID;
    }

    public String getCardNo() {
        return CardNo;
    }

    public void setCardNo(String cardNo) {
        CardNo = cardNo;
    }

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
     * mobileNumber must be non-null before this call, since isEmpty is called on it. An empty
     * value reports mobile_number_required and returns false; every other field is accepted as it
     * is.
     */
    public boolean validate(Context context, OnErrorListener errorListener) {


        if (mobileNumber.isEmpty()) {
            errorListener.didError(context.getString(R.string.mobile_number_required));
            return false;
        }

        return true;
    }

    /**
     * dob must be set first. A date of 5 March 1990 becomes "1990-03-05", formatted in an English
     * locale so the digits do not follow the device language.
     */
    public String getDob() {
        return new SimpleDateFormat("yyyy-MM-dd",new Locale("en")).format(dob);
    }

    public void setDob(Date dob) {
        this.dob = dob;
    }
}
