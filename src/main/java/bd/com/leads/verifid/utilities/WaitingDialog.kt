/*
 * Wraps a blocking progress dialog: show opens one with an empty title and returns a holder, which
 * the caller keeps so it can call dismiss later.
 */
package bd.com.leads.verifid.utilities

import android.app.ProgressDialog
import android.content.Context

import bd.com.leads.verifid.R

open class WaitingDialog {
    var progressDialog: ProgressDialog? = null
    fun dismiss() {
        progressDialog?.dismiss()
    }

    companion object {
        fun show(context: Context?): WaitingDialog {
            val waitingDialog = WaitingDialog()
            waitingDialog.progressDialog = ProgressDialog.show(
                context,
                "",
                if (context != null) context.getString(R.string.please_wait) else null
            )
            return waitingDialog
        }

        fun show(context: Context?, message: String?): WaitingDialog {
            val waitingDialog = WaitingDialog()
            waitingDialog.progressDialog = ProgressDialog.show(context, "", message)
            return waitingDialog
        }
    }
}
