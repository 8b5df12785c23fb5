/*
 * Callbacks for one request: a typed result with a message, an error, or a two-factor prompt.
 */
package com.norsavio.touchlibrary.acsummary.AccOpening.Listeners;

public interface AccOpeningListener<T> {

    void didFetch(T response, String message);

    void didError(String message);

    void askFor2fa(String responseCode, boolean isSmartToken);
}
