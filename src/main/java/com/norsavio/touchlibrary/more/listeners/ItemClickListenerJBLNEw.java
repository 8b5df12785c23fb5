/*
 * Callback that passes the clicked beneficiary-type item and its list position.
 */
package com.norsavio.touchlibrary.more.listeners;

import com.norsavio.touchlibrary.beneficiary.model.GetBeneficiaryTypesIDInString;

public interface ItemClickListenerJBLNEw {
    void onItemClick(GetBeneficiaryTypesIDInString item, int position);
}
