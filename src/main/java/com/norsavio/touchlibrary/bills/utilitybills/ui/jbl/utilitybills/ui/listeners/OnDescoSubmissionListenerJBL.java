/*
 * Single-method callback for a finished bill payment, with no error path of its own.
 */
package com.norsavio.touchlibrary.bills.utilitybills.ui.jbl.utilitybills.ui.listeners;

/**
 * Told the server's message once a bill payment went through.
 */
public interface OnDescoSubmissionListenerJBL {
    void didSubmit(String successMessage);
}
