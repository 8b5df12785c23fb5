/*
 * Callbacks giving either a list of results with a message, or an error message.
 */
package com.norsavio.touchlibrary.acsummary.AccOpening.Listeners;

import java.util.List;

public interface NomineeListResponseListener<T> {
    void didFetch(List<T> response, String message);

    void didError(String message);
}
