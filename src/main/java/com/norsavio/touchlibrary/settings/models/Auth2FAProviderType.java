/*
 * Enumerates the kinds of second-factor authentication provider, referred to by constant name.
 */
package com.norsavio.touchlibrary.settings.models;

public enum Auth2FAProviderType {
    OTP,
    RSA,
    ENTRUST
}
