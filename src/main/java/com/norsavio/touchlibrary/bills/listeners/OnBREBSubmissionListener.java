/*
 * Callback for a submission, getting the transaction reference and BREBResponse on success, or an
 * error message.
 */
package com.norsavio.touchlibrary.bills.listeners;

import com.norsavio.touchlibrary.bills.models.BREBResponse;

public interface OnBREBSubmissionListener {
    public void didSubmit(String transactionRef, BREBResponse brebResponse);
    public void didError(String message);

}
