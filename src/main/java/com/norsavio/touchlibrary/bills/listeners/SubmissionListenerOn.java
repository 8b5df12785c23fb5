/*
 * Callback that receives the submitted amount and transaction id as strings, with errors through
 * the inherited method.
 */
package com.norsavio.touchlibrary.bills.listeners;

import com.norsavio.touchlibrary.listeners.OnErrorListener;

public interface SubmissionListenerOn extends OnErrorListener {
    public void didSubmitted(String amount,String tranId);
}
