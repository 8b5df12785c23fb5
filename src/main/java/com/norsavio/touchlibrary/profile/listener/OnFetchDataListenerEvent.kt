/*
 * Callback for a typed fetch result with nullable data, status and message, while errors come
 * through OnErrorListener.
 */
package com.norsavio.touchlibrary.profile.listener

import com.norsavio.touchlibrary.listeners.OnErrorListener
import com.norsavio.touchlibrary.models.APIStatus

interface OnFetchDataListenerEvent<T> : OnErrorListener {

    fun onEventFetchData(data: T?, status: APIStatus?, message: String?)
}
