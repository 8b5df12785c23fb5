/*
 * Same add-account screen, but it always sends this provider's bill number length resource and
 * ignores the provider argument.
 */
package com.norsavio.touchlibrary.bills.utilitybills.ui;

import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.bills.models.UtilityServiceProviderType;

/**
 * Saves a Titas gas bill number.
 */
public class AddTITASBillAccountActivity extends AddDPDCBillAccountActivity {
    @Override
    protected int getLengthResId(UtilityServiceProviderType provider) {
        return R.integer.titas_bill_number_max_len;
    }
}
