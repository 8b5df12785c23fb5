/*
 * Callbacks that each take a code and message: one reports an OTP being sent and one reports a
 * request submission, along with OnErrorListener's members.
 */
package com.norsavio.touchlibrary.request.listeners;

import com.norsavio.touchlibrary.listeners.OnErrorListener;

public interface OnCustomerRequestListener extends OnErrorListener {
    void didSendOTP(String code, String message);

    void didSubmit(String code, String message);
}
