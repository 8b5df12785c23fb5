package bd.com.leads.verifid.listeners

import bd.com.leads.verifid.models.APIStatus

/**
 * Delivers fetched data of type T with its status and message; errors go through didError.
 */
interface OnFetchDataListener<T>: OnErrorListener {
    fun onFetchData(data: T, status: APIStatus, message: String)
}
