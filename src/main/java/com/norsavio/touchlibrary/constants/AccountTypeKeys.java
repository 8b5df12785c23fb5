package com.norsavio.touchlibrary.constants;

/**
 * Account groups the account list is asked for (the accounttype query value).
 */
public enum AccountTypeKeys {
    All("All"), Payables("Payables"), Payee("Payee"), Receivables("Receivables"), PayNBFI("PayNBFI"), JBLAccClose("JBLAccClose");

    private final String statusCode;

    AccountTypeKeys(String statusCode) {
        this.statusCode = statusCode;
    }

    public String getStatusCode() {
        return statusCode;
    }
}
