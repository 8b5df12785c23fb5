/*
 * Declares three constants whose only data is their names, which callers can read back as strings
 * through name().
 */
package com.norsavio.touchlibrary.transfer.models;

public enum OtherBankBeanchJsonKeys {
    BANK_BR_ID, BANK_BR_NM, BRANCH_ID_CB_CLG
}
