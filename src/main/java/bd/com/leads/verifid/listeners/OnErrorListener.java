/*
 * OnFetchDataListener extends this interface, so its implementers inherit the empty didError
 * unless they override it.
 */
package bd.com.leads.verifid.listeners;

/**
 * Base callback for reporting a failure as a message string.
 * Declared in Java so that implementations may take the message as String or String?;
 * a listener that leaves it out ignores the failure.
 */
public interface OnErrorListener {
    default void didError(String message) {
    }
}
