/*
 * Receives fetched data with its status and message, any of which may be null, plus inherited
 * error callbacks.
 */
package com.norsavio.touchlibrary.acsummary.AddMoney.Listeners

import com.norsavio.touchlibrary.listeners.OnErrorListener
import com.norsavio.touchlibrary.models.APIStatus

interface OnFetchDataListener<T> : OnErrorListener {

    fun onFetchData(data : T?, status: APIStatus?, message : String?)

}
