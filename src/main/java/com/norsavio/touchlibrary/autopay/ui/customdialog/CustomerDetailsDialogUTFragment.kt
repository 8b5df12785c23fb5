/*
 * Shows a modal dialog with one utility auto-pay record, taking the payment account number, bill
 * number and bill amount from the first entry of the shared customerDetailsUt list.
 * AutoPayTopUpFragment clears that list and adds the fetched record before showing the dialog; the
 * logged size lets that hand-off be checked. The cross icon dismisses it, and touches outside it
 * do not.
 */
package com.norsavio.touchlibrary.autopay.ui.customdialog

import android.app.Dialog
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.norsavio.touchlibrary.R
import com.norsavio.touchlibrary.autopay.ui.billspay.customerDetailsUt

class CustomerDetailsDialogUTFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        Log.d("Log data for ", "customer details entries: " + customerDetailsUt.size)
        val builder = AlertDialog.Builder(requireActivity())
        val view = LayoutInflater.from(requireActivity()).inflate(R.layout.fragment_customer_details_ut_dialog, null)

        // UI Elements
        val crossIcon: ImageView = view.findViewById(R.id.crossIcon)
        val headerTextView: TextView = view.findViewById(R.id.headerTextView)
        val paymentAccountNumber: TextView = view.findViewById(R.id.paymentAccountNumber)
        val billNumber: TextView = view.findViewById(R.id.billNumber)
        val amount: TextView = view.findViewById(R.id.amount)



        // customerDetailsUt must hold at least one entry here, otherwise indexing 0 throws; only
        // the first entry is shown even if more were added.
        paymentAccountNumber.text = customerDetailsUt[0].paymentAccountNumber
        billNumber.text = customerDetailsUt[0].billNumber
        amount.text = customerDetailsUt[0].billamount



        // Button click listeners
        crossIcon.setOnClickListener {
            dismiss()
        }

        builder.setView(view)

        // Create and return the dialog
        val dialog = builder.create()

        // Set width and height
        dialog.window?.apply {
            // Set after create() because the window exists only then; it fills the screen and is
            // centred.
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
            setGravity(Gravity.CENTER)
        }

        // Prevent dismissal when touching outside the dialog
        dialog.setCanceledOnTouchOutside(false)

        return dialog
    }

    private fun dpToPx(dp: Int): Int {
        return (dp * resources.displayMetrics.density + 0.5f).toInt()
    }
}
