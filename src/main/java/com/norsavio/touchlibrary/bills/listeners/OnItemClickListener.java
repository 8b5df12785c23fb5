/*
 * Callback for a list tap that passes the chosen UtilityServiceProviderType.
 */
package com.norsavio.touchlibrary.bills.listeners;

import com.norsavio.touchlibrary.bills.models.UtilityServiceProviderType;

public interface OnItemClickListener {
    public void onItemClick(UtilityServiceProviderType mobileOperator);
}
