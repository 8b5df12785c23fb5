/*
 * Base for login-style credentials, holding user id, password, IMEI and one-time code in protected
 * fields that subclasses and setters fill. isValidate is the single gate before use: it reports
 * through the authenticate listener and returns false when a required field is absent.
 */
package com.norsavio.touchlibrary.settings.models;

import android.content.Context;
import android.text.TextUtils;

import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.security.models.OTP2FaToken;

/**
 * What a user gives to prove who they are: user id, password, device IMEI and a one-time code.
 */
public abstract class SecurityCredential {
    protected String userId;
    protected String password;
    protected String imei;
    protected String otp;

    /**
     * A credential is complete when user id and password are given.
     */
    public boolean isValidate(Context context, OTP2FaToken.OnAuthenticateUserListener listener) {
        // TextUtils.isEmpty treats null and an empty string alike. imei and otp are not checked,
        // so an empty one-time code still passes.
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(password)) {
            listener.didError(context.getString(R.string.required_field_text));
            return false;
        }
        return true;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getOtp() {
        return otp;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }
}
