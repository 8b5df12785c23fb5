/*
 * Callback reporting a lost card submission's code and message, along with the members inherited
 * from OnErrorListener.
 */
package com.norsavio.touchlibrary.request.listeners;

import com.norsavio.touchlibrary.listeners.OnErrorListener;

public interface LostCardListenerOn extends OnErrorListener {
    void didSubmit(String code, String message);
}
