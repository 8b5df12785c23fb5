/*
 * Maps readable constant names to the exact mixed-case JSON field names of an account. getKey
 * returns the field string, while name() returns the constant name.
 */
package com.norsavio.touchlibrary.constants;

/**
 * JSON keys of one account in the account list answer.
 */
public enum AccountKeys {
    AccountNo("accounT_NUMBER"), AccountTitle("accounT_TITLE"), AvailableBalance("availablE_BALANCE"), OUTSTANDING_BAL_LCY("outstandinG_BAL_LCY"), BranchId("brancH_ID"), BranchName("brancH_NM"), Currency("currencY_NM"), ProductName("producT_NM"), ProductCode("producT_ID");

    private final String key;

    AccountKeys(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
