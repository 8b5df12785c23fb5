/*
 * Nagad transfer callbacks: a code request with its message and resend flag, the success message,
 * or didError.
 */
package com.norsavio.touchlibrary.listeners;

/**
 * A Nagad transfer answered with a message, possibly after a one-time code.
 */
public interface NagadResponseListener extends OnErrorListener {
    void askFor2fa(String message, boolean isResend);

    void didFetch(String successMessage);
}
