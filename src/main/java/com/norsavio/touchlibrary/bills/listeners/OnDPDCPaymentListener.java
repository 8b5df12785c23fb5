/*
 * Callback for a payment, getting a session id for an OTP step, a transaction id on success, or an
 * error.
 */
package com.norsavio.touchlibrary.bills.listeners;

import com.norsavio.touchlibrary.listeners.OnErrorListener;

public interface OnDPDCPaymentListener extends OnErrorListener {
    public void sendOTP(String sessionId);
    public void paymentSuccess(String tranId);

}
