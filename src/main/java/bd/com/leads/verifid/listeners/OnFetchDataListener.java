/*
 * Only onFetchData is abstract, so a Kotlin lambda can implement this listener, while didError
 * keeps its empty default.
 */
package bd.com.leads.verifid.listeners;

import bd.com.leads.verifid.models.APIStatus;

/**
 * Delivers fetched data of type T with its status and message; errors go through didError.
 * Declared in Java so that implementations may declare each parameter nullable or not.
 */
public interface OnFetchDataListener<T> extends OnErrorListener {
    void onFetchData(T data, APIStatus status, String message);
}
