/*
 * Adds an acknowledgement callback, carrying a message, to the OnErrorListener error callback.
 */
package com.norsavio.touchlibrary.messagecenter;

import com.norsavio.touchlibrary.listeners.OnErrorListener;

public interface NotificationBadgeListener extends OnErrorListener {
    void didSendAcknowledge(String message);
}
