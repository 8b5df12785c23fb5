package bd.com.leads.verifid.listeners

/**
 * Base callback for reporting a failure as a message string.
 */
interface OnErrorListener {
    fun didError(message: String)
}
