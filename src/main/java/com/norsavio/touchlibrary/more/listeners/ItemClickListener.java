/*
 * Callback that passes the clicked beneficiary item and its list position.
 */
package com.norsavio.touchlibrary.more.listeners;

import com.norsavio.touchlibrary.beneficiary.model.BeneficiaryFTListJBL;

public interface ItemClickListener {
    void onItemClick(BeneficiaryFTListJBL item, int position);
}
