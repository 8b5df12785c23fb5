/*
 * Generic callback for fetched results, built on the error listener contract.
 */
package com.norsavio.touchlibrary.customcalender.old.viewold.customold

import com.norsavio.touchlibrary.listeners.OnErrorListener
import com.norsavio.touchlibrary.models.APIStatus

interface OnFetchUpdateListener<T> : OnErrorListener {
    /**
     * Every argument is nullable.
     */
    fun onFetchDataUpdate(data: T?, status: APIStatus?, message: String?)
}
