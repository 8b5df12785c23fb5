/*
 * Each constant's key equals its name, so getKey and name() return the same string, for example
 * Payables.
 */
package com.norsavio.touchlibrary.constants;

/**
 * Account groups the account list is asked for (the accounttype query value).
 */
public enum AccountTypeKeys {
    All("All"), Payables("Payables"), Payee("Payee"), Receivables("Receivables"), PayNBFI("PayNBFI"), JBLAccClose("JBLAccClose");

    private final String key;

    AccountTypeKeys(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
