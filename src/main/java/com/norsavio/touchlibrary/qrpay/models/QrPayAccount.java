/*
 * A BankAccount with one extra field, the logo address, which is read and written only through its
 * getter and setter.
 */
package com.norsavio.touchlibrary.qrpay.models;

import com.norsavio.touchlibrary.acsummary.models.BankAccount;

/**
 * The payee account behind a QR code, with the payee's logo.
 */
public class QrPayAccount extends BankAccount {
    private String logoUrl;

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }
}
