/*
 * Callback for a submission, getting a message on success or an error message.
 */
package com.norsavio.touchlibrary.bills.listeners;

public interface OnRajWasaSubmissionListener {
    public void didSubmit(String message);
    public void didError(String message);
}
