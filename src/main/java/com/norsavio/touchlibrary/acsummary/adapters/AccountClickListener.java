/*
 * Callback that receives the account behind a tapped account row.
 */
package com.norsavio.touchlibrary.acsummary.adapters;

import com.norsavio.touchlibrary.acsummary.models.BankAccRecyclerJson;

public interface AccountClickListener {
    void onAccountClicked(BankAccRecyclerJson account);
}
