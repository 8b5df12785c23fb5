/*
 * Callback that UtilityTyGroupTypesAdapter uses to report the tapped group entry and the position
 * it was bound at.
 */
package com.norsavio.touchlibrary.bills.utilitybills.ui.jbl.listeners;

import com.norsavio.touchlibrary.bills.utilitybills.ui.jbl.models.GetUtilityTyGroupTypes;

public interface OnItemClickListener {
    void onItemClick(GetUtilityTyGroupTypes getUtilityTyGroupTypes, int position);
}
