/*
 * Callback for a complaint submission, receiving a result code and message, along with the members
 * inherited from OnErrorListener.
 */
package com.norsavio.touchlibrary.request.listeners;

import com.norsavio.touchlibrary.listeners.OnErrorListener;

public interface ComplainRequestListenerOn extends OnErrorListener {

    void didSubmit(String code, String message);
}
