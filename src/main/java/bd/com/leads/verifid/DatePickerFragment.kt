/*
 * Builds a date picker dialog that opens on today's date. The chosen date is delivered to the
 * hosting activity, which is cast to DatePickerDialog.OnDateSetListener. Only the "JBL" build
 * applies the CustomDatePickerDialog style.
 */
package bd.com.leads.verifid

import android.app.DatePickerDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import java.util.Calendar

class DatePickerFragment : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Use the current date as the default date in the picker
        val c = Calendar.getInstance()
        val year = c[Calendar.YEAR]
        // Calendar.MONTH is zero-based (January is 0), which matches the month index
        // DatePickerDialog expects, so no adjustment is needed.
        val monthOfYear = c[Calendar.MONTH]
        val dayOfMonth = c[Calendar.DAY_OF_MONTH]
        val datePickerDialog: DatePickerDialog
        datePickerDialog = if (getString(R.string.verifid_bank_name) == "JBL") {
            DatePickerDialog(
                requireActivity(), R.style.CustomDatePickerDialog,
                getActivity() as DatePickerDialog.OnDateSetListener?, year, monthOfYear, dayOfMonth
            )
        } else {
            DatePickerDialog(
                requireActivity(),
                getActivity() as DatePickerDialog.OnDateSetListener?, year, monthOfYear, dayOfMonth
            )
        }
        // Create a new instance of DatePickerDialog and return it
        return datePickerDialog
    }
}
