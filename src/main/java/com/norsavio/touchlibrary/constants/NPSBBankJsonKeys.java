/*
 * Constant names are spelled exactly like the JSON fields, because name() is used as the key.
 */
package com.norsavio.touchlibrary.constants;

/**
 * JSON keys of one NPSB bank entry, read through name().
 */
public enum NPSBBankJsonKeys {
    banK_NAME, acquirinG_BANK_CODE, banK_CODE, banK_SHORT_NAME, sl, q_CASH_MEMBER
}
