/*
 * Root of most callback interfaces here, which inherit its single didError method.
 */
package com.norsavio.touchlibrary.listeners;

/**
 * Base callback: a failure reported as a message.
 */
public interface OnErrorListener {
    void didError(String message);
}
