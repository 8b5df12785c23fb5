/*
 * Nearby-search listener that adds nothing to OnErrorListener, whose didError receives error
 * messages.
 */
package com.norsavio.touchlibrary.locations.tasks;

import com.norsavio.touchlibrary.listeners.OnErrorListener;

public interface NearBySearchListenerOn extends OnErrorListener {
}
