/*
 * Feeds a list widget with one row per SchemeTypes item, inflating scheme_list_item and caching
 * its child views in a ViewHolder stored on the row's tag, so recycled rows skip the view lookups.
 * createViewHolderFrom builds that holder for each freshly inflated row, and getView reads it back
 * from the tag when a row is reused. getView then fills in the maturity date, tenure and
 * instalment amount from the item at that position.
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
import bd.com.leads.verifid.models.SchemeTypes
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale

class SchemeListAdapter(context: Context, objects: MutableList<SchemeTypes>):
    ArrayAdapter<SchemeTypes>(context, 0, objects){
    /**
     * The inflater is fetched once from the system service and reused for every new row.
     */
    private val mInflater: LayoutInflater
    init {
        mInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    }
    /**
     * Only five of these fields are assigned in createViewHolderFrom; the rest keep their initial
     * null.
     */
    inner class ViewHolder {
        var textViewTerms: TextView? = null
        var textViewTermFreq: TextView? = null
        var textViewMaturityDt: TextView? = null

        var textViewSchemeName: TextView? = null
        var textViewTenure: TextView? = null
        var textViewMaturityAmt: TextView? = null
        var textViewInstallAmt: TextView? = null
        var textViewInstallFreq: TextView? = null
        var textViewTotalAmt: TextView? = null
        var textViewBaseDepoAmt: TextView? = null
        var textViewBonusAmt: TextView? = null
    }
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var convertViewFinal = convertView
        val holder: ViewHolder

        if (convertViewFinal == null) {
            convertViewFinal =
                mInflater.inflate(R.layout.scheme_list_item, parent, false)
            // construct the view holder
            holder = createViewHolderFrom(convertViewFinal)

            // attach the view holder and the converted view for the item
            convertViewFinal!!.tag = holder
        } else {
            // view is being recycled... just reuse its holder
            holder = convertViewFinal!!.tag as ViewHolder
        }

        // fill in data
        val schemeData = getItem(position)

        // java.time is only available from API 26, so older devices show the raw maturityDate
        // string unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val formatterUS: DateTimeFormatter =
                DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH)
            // LocalDate.parse reads the full date-time text but keeps only the date, and toString
            // prints it as ISO yyyy-MM-dd, so the time part is dropped; text that does not match
            // the pattern throws DateTimeParseException.
            val newAccOpenDate = LocalDate.parse(schemeData!!.maturityDate, formatterUS)
            holder.textViewMaturityDt!!.text =
                newAccOpenDate.toString()
        } else {
            holder.textViewMaturityDt!!.text = schemeData!!.maturityDate
        }

        // schemeData is treated as non-null here because both branches above already asserted it
        // with !!.
        holder.textViewTenure!!.text = schemeData.tenure
        holder.textViewInstallAmt!!.text = schemeData.instalmentAmount

        return convertViewFinal
    }

    private fun createViewHolderFrom(view: View?): ViewHolder {
        val holder = ViewHolder()
        holder.textViewTerms = view!!.findViewById(R.id.textViewTerms)
        holder.textViewTenure = view.findViewById(R.id.textViewTenure)
        holder.textViewTermFreq = view.findViewById(R.id.textViewTermsFreq)
        holder.textViewMaturityDt = view.findViewById(R.id.textViewMaturityDate)
        holder.textViewInstallAmt = view.findViewById(R.id.textViewInstallAmt)
        return holder
    }
}
