/*
 * Lists the three kinds of second-factor provider used during two-factor authentication.
 */
package com.norsavio.touchlibrary.security.models;

public enum Auth2FAProviderType {
    OTP,
    RSA,
    ENTRUST
}
