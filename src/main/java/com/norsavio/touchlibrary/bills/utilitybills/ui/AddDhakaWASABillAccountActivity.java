/*
 * Same add-account screen, but it always sends its own bill account length resource, whatever
 * provider the extras name.
 */
package com.norsavio.touchlibrary.bills.utilitybills.ui;

import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.bills.models.UtilityServiceProviderType;

/**
 * Saves a Dhaka WASA bill account number.
 */
public class AddDhakaWASABillAccountActivity extends AddDPDCBillAccountActivity {
    @Override
    protected int getLengthResId(UtilityServiceProviderType provider) {
        return R.integer.dwasa_bill_account_max_len;
    }
}
