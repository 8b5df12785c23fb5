/*
 * Callback that receives statement details as a response string with a message, or an error
 * message.
 */
package com.norsavio.touchlibrary.bills.listeners;

public interface UserStatementDetailsListener {
    public void didFetch(String response, String message);

    public void didError(String message);
}
