/*
 * Shows a modal dialog with one fund-transfer auto-pay record. onCreateDialog inflates a custom
 * layout, copies six fields from the first entry of the shared globalMutableList into its text
 * views, and wraps the view in an AlertDialog. AutoPayTransferFragment clears that list and adds
 * the fetched record before it shows this dialog, so the list is the only way the data reaches it.
 * The dialog keeps no state of its own, and the cross icon closes it.
 */
package com.norsavio.touchlibrary.autopay.ui.customdialog

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.norsavio.touchlibrary.R
import com.norsavio.touchlibrary.autopay.ui.transfer.globalMutableList

class CustomerDetailsDialogFragment  : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Builder
        val builder = AlertDialog.Builder(requireActivity())
        val view = LayoutInflater.from(requireActivity()).inflate(R.layout.fragment_customer_details_dialog, null)
        // UI Elements
        val crossIcon : ImageView = view.findViewById(R.id.crossIcon)
        val headerTextView : TextView = view.findViewById(R.id.headerTextView)
        val detailsreceiverName : TextView = view.findViewById(R.id.detailsreceiverName)
        val detailsTransferType : TextView = view.findViewById(R.id.detailsTransferType)
        val detailsToAccount : TextView = view.findViewById(R.id.detailsToAccount)
        val detailsFromAccont : TextView = view.findViewById(R.id.detailsFromAccont)
        val detailsCcy : TextView = view.findViewById(R.id.detailsCcy)
        val detailsLcy : TextView = view.findViewById(R.id.detailsLcy)


        // Index 0 must exist when the dialog is built: an empty list makes this throw
        // IndexOutOfBoundsException. The text is copied once, so a later clear of the list does
        // not change what is already shown.
        detailsreceiverName.text = globalMutableList[0].receiverNm
        detailsTransferType.text = globalMutableList[0].transferType
        detailsToAccount.text = globalMutableList[0].toAccountNo
        detailsFromAccont.text = globalMutableList[0].fromAccountNo
        detailsLcy.text = globalMutableList[0].amountLcy
        detailsCcy.text = globalMutableList[0].amountCcy



        // Button click listeners
        crossIcon.setOnClickListener {
            dismiss()
        }

        builder.setView(view)

        // Create and return the dialog
        val dialog = builder.create()

        // Set width and height
        dialog.window?.apply {
            // Runs after create() because the dialog's window exists only then; it fills the
            // screen in both directions and is centred.
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
            setGravity(Gravity.CENTER)
        }

        // Prevent dismissal when touching outside the dialog
        dialog.setCanceledOnTouchOutside(false)

        return dialog
    }

    // Helper function to convert dp to pixels
    private fun dpToPx(dp: Int): Int {
        return (dp * resources.displayMetrics.density + 0.5f).toInt()
    }


}
