/*
 * Submission callbacks: askFor2fa with a resend flag, didSubmit with separate display and print
 * messages, or didError.
 */
package com.norsavio.touchlibrary.listeners;

/**
 * A submission that may first ask for a one-time code; ends with a message to show and one to print.
 */
public interface OnSubmissionListener extends OnErrorListener {
    void askFor2fa(String message, boolean isResend);

    void didSubmit(String displayMessage, String printMessage);
}
