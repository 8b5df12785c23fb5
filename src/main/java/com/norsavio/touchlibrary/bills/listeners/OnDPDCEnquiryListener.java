/*
 * Callback for an enquiry, getting a transaction id on success or an error otherwise.
 */
package com.norsavio.touchlibrary.bills.listeners;

import com.norsavio.touchlibrary.listeners.OnErrorListener;

public interface OnDPDCEnquiryListener extends OnErrorListener {
    public void enquirySuccess(String tranId);
}
