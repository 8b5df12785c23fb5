/*
 * Checks a second-factor token held in the inherited otp field against the configured OTP length.
 * It also declares the callbacks that report the outcome of a 2FA login.
 */
package com.norsavio.touchlibrary.security.models;

import android.content.Context;

import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.listeners.OnErrorListener;
import com.norsavio.touchlibrary.settings.models.SecurityCredential;
import com.norsavio.touchlibrary.settings.models.UserSettings;

public class OTP2FaToken extends SecurityCredential {
    public boolean isValidate(Context context, OnAuthenticateUserListener listener) {
        int mOTPMaxLength = context.getResources().getInteger(R.integer.max_otp_length);
        if (otp == null || otp.isEmpty()) {
            listener.didError("Token should not be empty");
            return false;
        } else if (otp.length() < mOTPMaxLength) {
            listener.didError(String.format("Token should be %s digit long", mOTPMaxLength));
            return false;
        }
        return  true;
    }

    public interface OnAuthenticateUserListener extends OnErrorListener {
        void didAuthenticateUserBy2fa(UserSettings userSettings, Auth2FAProviderType providerType, String token);
        void didFailToAuthenticateUserBy2fa(Auth2FAProviderType providerType, String message);
    }

}
