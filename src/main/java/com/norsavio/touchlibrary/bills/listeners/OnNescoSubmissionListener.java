/*
 * Callback for a submission, getting a transaction id or an error message.
 */
package com.norsavio.touchlibrary.bills.listeners;

public interface OnNescoSubmissionListener {

    public void didSubmit(String tranId);

    public void didError(String msg);
}
