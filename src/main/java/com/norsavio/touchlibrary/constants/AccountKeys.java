package com.norsavio.touchlibrary.constants;

/**
 * JSON keys of one account in the account list answer.
 */
public enum AccountKeys {
    AccountNo("ACCOUNT_NUMBER"), AccountTitle("ACCOUNT_TITLE"), AvailableBalance("AVAILABLE_BALANCE"), OUTSTANDING_BAL_LCY("OUTSTANDING_BAL_LCY"), BranchId("BRANCH_ID"), BranchName("BRANCH_NM"), Currency("CURRENCY_NM"), ProductName("PRODUCT_NM"), ProductCode("PRODUCT_CODE");

    private final String statusCode;

    AccountKeys(String statusCode) {
        this.statusCode = statusCode;
    }

    public String getStatusCode() {
        return statusCode;
    }
}
