/*
 * Callbacks that each take a code and message: one reports the OTP being sent and one reports the
 * cheque request submission, along with the members inherited from OnErrorListener.
 */
package com.norsavio.touchlibrary.request.listeners;

import com.norsavio.touchlibrary.listeners.OnErrorListener;

public interface OnCustomerOrderChequeRequestListener extends OnErrorListener {
    void didSendOTP(String code, String message);

    void didSubmitChequeRequest(String code, String message);
}
