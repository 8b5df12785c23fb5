/*
 * Callback that asks the implementer to show a confirmation dialog, passing the response, the
 * inquiry, and the amount, charges, tax and total as strings.
 */
package com.norsavio.touchlibrary.bills.listeners;

import com.norsavio.touchlibrary.bills.models.IvacResponse;
import com.norsavio.touchlibrary.bills.models.IvacUtilityServiceInquiry;

public interface ConfirmationDialogListener {
    void showConfirmationDialog(String service, IvacResponse response, IvacUtilityServiceInquiry ivacUtilityServiceInquiry, String amount, String serviceCharges, String tax, String totalAmount, String textHintString);
   }
