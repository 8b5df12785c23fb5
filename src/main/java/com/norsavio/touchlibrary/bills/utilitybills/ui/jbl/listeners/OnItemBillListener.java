/*
 * Callback that UtilityBillTypeListAdapter uses to report a tapped bill row and its position.
 */
package com.norsavio.touchlibrary.bills.utilitybills.ui.jbl.listeners;

import com.norsavio.touchlibrary.bills.models.UtilityBillList;

public interface OnItemBillListener {
    void onItemClick(UtilityBillList billList, int position);
}
