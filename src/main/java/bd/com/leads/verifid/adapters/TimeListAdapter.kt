/*
 * Fills list rows from TimeTypes items using the time_list_item layout, with a ViewHolder kept on
 * each row's tag so recycled rows reuse their view lookups. getView turns the maturity timestamp
 * into day-month-year text and maps a one-letter frequency code to a word. It passes the principal
 * through a two-decimal format and then through formatTaka, which groups the integer digits as
 * thousands, lakhs and crores.
 */
package bd.com.leads.verifid.adapters

import android.content.Context
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import bd.com.leads.verifid.R
import bd.com.leads.verifid.models.TimeTypes
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.SimpleDateFormat
import java.util.Locale

class TimeListAdapter(context: Context, objects: MutableList<TimeTypes>):
    ArrayAdapter<TimeTypes>(context, 0, objects){
    private val mInflater: LayoutInflater
    init {
        mInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    }
    inner class ViewHolder {
        var textViewTerms: TextView? = null
        var textViewTermsFreq: TextView? = null
        var textViewMaturityDate: TextView? = null
        var textViewPrincipalAmt: TextView? = null
        var textViewTotalRate: TextView? = null
    }
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var convertViewFinal = convertView
        val holder: TimeListAdapter.ViewHolder

        if (convertViewFinal == null) {
            convertViewFinal = mInflater.inflate(R.layout.time_list_item, parent, false)
            // construct the view holder
            holder = createViewHolderFrom(convertViewFinal)

            // attach the view holder and the converted view for the item
            convertViewFinal!!.tag = holder
        } else {
            // view is being recycled... just reuse its holder
            holder = convertViewFinal!!.tag as TimeListAdapter.ViewHolder
        }

        // fill in data
        val timeData = getItem(position)

        // Both branches do the same work with SimpleDateFormat: they parse the
        // yyyy-MM-dd'T'HH:mm:ss text, then use applyPattern to reformat the same Date as
        // dd-MM-yyyy, dropping the time; text that does not match throws ParseException.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val formatterSpecified = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
            val newDate = formatterSpecified.parse(timeData!!.maturityDate!!)
            formatterSpecified.applyPattern("dd-MM-yyyy")
            holder.textViewMaturityDate!!.text =
                formatterSpecified.format(newDate)
        } else {
            val formatterSpecified = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
            val newDate = formatterSpecified.parse(timeData!!.maturityDate!!)
            formatterSpecified.applyPattern("dd-MM-yyyy")
            holder.textViewMaturityDate!!.text = formatterSpecified.format(newDate)
        }

        // Codes other than M, Q or Y, including null, leave the frequency cell empty.
        val termsFrequency = when(timeData.termsFrequancy) {
            "M" -> "Monthly"
            "Q" -> "Quarterly"
            "Y" -> "Yearly"
            else -> ""
        }

        // Locale.US symbols make the decimal separator a dot, which formatTaka splits on. The
        // pattern adds no grouping and always gives two decimals, so 1234567.5 becomes 1234567.50.
        val decimalTam = DecimalFormat(".00", DecimalFormatSymbols(Locale.US))
        val principalAmount = decimalTam.format(timeData.principalAmount!!.toDouble())
        val formattedAmt = formatTaka(principalAmount.toString())

        holder.textViewTerms!!.text = timeData.terms
        holder.textViewTermsFreq!!.text = termsFrequency
        holder.textViewPrincipalAmt!!.text = formattedAmt
        holder.textViewTotalRate!!.text = timeData.totalRate+"%"

        return convertViewFinal
    }

    private fun createViewHolderFrom(view: View?): TimeListAdapter.ViewHolder {
        val holder = ViewHolder()
        holder.textViewTerms = view!!.findViewById(R.id.textViewTerms)
        holder.textViewTermsFreq = view.findViewById(R.id.textViewTermsFreq)
        holder.textViewMaturityDate = view.findViewById(R.id.textViewMaturityDate)
        holder.textViewPrincipalAmt = view.findViewById(R.id.textViewPrincipalAmt)
        holder.textViewTotalRate = view.findViewById(R.id.textViewTotalRate)

        return holder
    }

    /**
     * Expects digits, a dot and a non-empty integer part. A string with no dot fails on parts[1],
     * and any commas already in the integer part are stripped first.
     */
    fun formatTaka(value: String): String {
        val parts = value.split("\\.".toRegex()).toTypedArray()
        val spaced = parts[0]
        val decimal = parts[1]
        val actualNumber = spaced.replace(",", "")
        val lastDigit = actualNumber[actualNumber.length - 1]
        var result = ""
        var count = 0
        // Walks the integer digits from right to left, leaving out the last one, and puts a comma
        // in front of every second digit except at index 0; the held-back last digit then makes
        // the rightmost group three digits long. For 1234567.00 the loop builds 12,34,56,
        // appending the 7 gives 12,34,567, and then .00 is added.
        for (i in actualNumber.length - 1 - 1 downTo 0 + 1 - 1) {
            result = actualNumber[i] + result
            count++
            if (count % 2 == 0 && i > 0) {
                // Inserting comma after 2 digits
                result = ",$result"
            }
        }

        // Append last digit before decimal
        result += lastDigit

        // Append decimal part
        result += ".$decimal"
        return result
    }
}
