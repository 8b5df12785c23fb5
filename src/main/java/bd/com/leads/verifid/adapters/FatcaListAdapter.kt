package bd.com.leads.verifid.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Switch
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import bd.com.leads.verifid.R
import bd.com.leads.verifid.fatcaAnswerMap
import bd.com.leads.verifid.models.Fatca
import bd.com.leads.verifid.models.FatcaAnswersRequest
import bd.com.leads.verifid.verifyMobileNoRequest

class FatcaListAdapter(context: Context, objects: List<Fatca>) :
    ArrayAdapter<Fatca>(context, 0, objects) {
    private val mInflater: LayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var view = convertView
        // A ViewHolder keeps references to children views to avoid unneccessary calls
        // to findViewById() on each row.
        val holder: ViewHolder

        // When convertView is not null, we can reuse it directly, there is no need
        // to re-inflate it. We only inflate a new View when the view supplied by ListView is null.
        if (view == null) {
            view = mInflater.inflate(R.layout.fatca_item, parent, false)

            // Creates a ViewHolder and store references to the two children
            // views we want to bind data to.
            holder = createViewHolderFrom(view)
            view.tag = holder
        } else {
            // Get the ViewHolder back to get fast access to the TextView
            // and the Switch.
            holder = view.tag as ViewHolder
        }

        // Bind the data efficiently with the holder.
        val item = getItem(position)
        holder.textViewFatca!!.text = item!!.name
        holder.switchFatca!!.setOnCheckedChangeListener(null)
        holder.switchFatca!!.isChecked = fatcaAnswerMap[item.id.toString()]?.answer?.toInt() == 1
        // The listener is replaced on every bind, so a recycled Switch only reports changes for
        // the row it currently shows.
        holder.switchFatca!!.setOnCheckedChangeListener { buttonView, isChecked ->
            val fatca = getItem(position)

            if(isChecked){
                // The instructions dialog appears only when a switch is turned on, never when it
                // is turned off.
                showAlertDialog(context, R.string.fatca_ins)

                FatcaAnswersRequest().apply {
                    // toLong() throws NumberFormatException if the shared trackingNo is not a
                    // plain integer string.
                    trackingNo = verifyMobileNoRequest.trackingNo.toLong()
                    // With a null item this becomes the string "null", and every such row shares
                    // that one map key.
                    questionId = fatca?.id.toString()
                    answer = 1
                    // Answers are keyed by question id, so toggling the same question again
                    // overwrites its earlier entry instead of adding a second one.
                    fatcaAnswerMap[questionId] = this
                }
            }else{
                FatcaAnswersRequest().apply {
                    trackingNo = verifyMobileNoRequest.trackingNo.toLong()
                    questionId = fatca?.id.toString()
                    answer = 0
                    fatcaAnswerMap[questionId] = this
                }
            }
        }
        return view!!
    }

    inner class ViewHolder {
        var textViewFatca: TextView? = null
        var switchFatca: Switch? = null
    }

    private fun createViewHolderFrom(view: View): ViewHolder {
        val holder = ViewHolder()
        holder.textViewFatca = view.findViewById(R.id.textViewFatca)
        holder.switchFatca = view.findViewById(R.id.switchFatca)
        return holder
    }

    private fun showAlertDialog(context: Context, dialogRes: Int) {
        val builder = AlertDialog.Builder(context)
            .apply {
                setTitle(R.string.instructions)
                setMessage(dialogRes)
                setPositiveButton("Ok") { dialog, which ->
                }
            }
        builder.create().apply {
            window?.setBackgroundDrawableResource(R.drawable.pop_up)
            // The dialog cannot be dismissed with back or an outside tap; only the Ok button
            // closes it.
            setCancelable(false)
            show()
        }
    }
}
