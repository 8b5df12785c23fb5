/*
 * Callback that receives a raw response string with a message, or an error message.
 */
package com.norsavio.touchlibrary.bills.listeners;

public interface TransactionReportListener {
    public void didFetch(String response, String message);

    public void didError(String message);
}
