/*
 * Carries the customer id, user id, password and OTP PIN for registering a device. All four are
 * set together through the constructor and can be changed later through setters.
 */
package com.norsavio.touchlibrary.security.models;

import android.text.TextUtils;

public class RegisterDeviceKey {
    private String CUSTOMERID;
    private String USERID;
    private String Password;
    private String OTP_PIN;

    public RegisterDeviceKey(String customerId, String userId, String password, String otpPin) {
        this.CUSTOMERID=customerId;
        this.USERID=userId;
        this.Password=password;
        this.OTP_PIN=otpPin;
    }
    public String getUSERID() {
        return USERID;
    }

    public void setUSERID(String USERID) {
        this.USERID = USERID;
    }


    public String getCUSTOMERID() {
        return CUSTOMERID;
    }

    public void setCUSTOMERID(String CUSTOMERID) {
        this.CUSTOMERID = CUSTOMERID;
    }

    public String getPassword() {
        return Password;
    }

    public void setPassword(String password) {
        Password = password;
    }

    /**
     * Returns an empty string when the OTP PIN is null or empty, so callers never get null.
     */
    public String getOTP(){
        return TextUtils.isEmpty(OTP_PIN)?"":OTP_PIN;
    }

    public void setOtp(String otp){
        this.OTP_PIN =otp;
    }
}
