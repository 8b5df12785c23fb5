/*
 * Callback contract for a finished submission that carries two messages, and it also takes on
 * whatever OnErrorListener declares.
 */
package bd.com.leads.verifid.listeners

interface OnSubmissionListener: OnErrorListener {
    fun didSubmit(displayMessage: String, printMessage: String)
}
