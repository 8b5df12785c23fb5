/*
 * Fills transaction-history rows from HistoryJsonModel items: date, debit/credit label,
 * particulars, cheque number, amount and balance. Each inflated row keeps a ViewHolder in its tag,
 * so recycled rows skip the view lookups. Output depends on the bank-name string resource: for
 * "JBL" the cheque fields are hidden and the deposit and amount fields are filled from the credit
 * and debit amounts. Binding also changes the model itself, since an empty cheque number is
 * replaced with "N/A".
 */
package com.norsavio.touchlibrary.acsummary.adapters

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.norsavio.touchlibrary.R
import com.norsavio.touchlibrary.acsummary.models.HistoryJsonModel

internal class HistoryListAdapter(context: Context, objects: List<HistoryJsonModel>) : ArrayAdapter<HistoryJsonModel>(context, 0, objects) {
    private val mInflater: LayoutInflater

    init {
        mInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View? {
        val model: HistoryJsonModel
        var resultView: View? = convertView
        val viewHolder: ViewHolder
        if (resultView == null) {
            resultView = mInflater.inflate(R.layout.history_list_item, parent, false)
            // The tag is set only on a fresh inflate, because a recycled view already carries its
            // holder.
            resultView!!.tag = createViewHolderFrom(resultView)
        }
        viewHolder = resultView.tag as ViewHolder
        model = getItem(position)!!

        viewHolder.dateTextTv!!.setText(model.transDate)
        viewHolder.drOrCrTextView!!.setText(model.getDebitedOrCredited(context))

        val purposeOfTransaction = model.PURPOSE_OF_TRANSACTION
        // A null or empty purpose shows only the narration in brackets.
        val isPurposeOfTransactionEmpty = purposeOfTransaction.isNullOrEmpty()
        if (isPurposeOfTransactionEmpty.not()) {
            // A narration of "ATM" with a purpose of "Cash" gives "(ATM), Cash".
            val purpose = "(" + model.NARRATION + "), " + model.PURPOSE_OF_TRANSACTION
            viewHolder.particularsTextTv!!.setText(purpose)
        } else {
            viewHolder.particularsTextTv!!.setText("(" + model.NARRATION + ")")
        }

        if (TextUtils.isEmpty(model.CHQ_NO)) {
            // This writes into the list item itself, so the model keeps "N/A" after the row is
            // drawn.
            model.CHQ_NO = "N/A"
        }

        val meezanCBS = context.getString(R.string.verifid_bank_name)

        // For other bank names this block is skipped and the deposit field is never written. For
        // "JBL" the amount set here can be replaced by the rule below.
        if (meezanCBS.equals("JBL")) {
            viewHolder.chequeNoTextTv!!.visibility = View.GONE
            viewHolder.chequeNoViewText!!.visibility = View.GONE
            viewHolder.depositTextTv!!.text = model.CR_AMOUNT
            viewHolder.amountTextTv!!.text = model.DR_AMOUNT
        }

        // If DR_AMOUNT is "0.00", CR_AMOUNT is shown unless it is also "0.00". For example, DR
        // "0.00" with CR "500.00" shows "500.00", and DR "250.00" shows "250.00". When both are
        // "0.00" nothing is set, so for "JBL" the field keeps DR_AMOUNT from above.
        if (model.DR_AMOUNT == "0.00"
            && model.DR_AMOUNT!!.isNotEmpty()
        ) {
            if (model.CR_AMOUNT != "0.00"
                || model.CR_AMOUNT!!.isEmpty()
            ) {
                viewHolder.amountTextTv!!.text = model.CR_AMOUNT
            }
        } else {
            viewHolder.amountTextTv!!.text = model.DR_AMOUNT
        }

        // The cheque number is written even when "JBL" has hidden its field.
        viewHolder.chequeNoTextTv!!.text = model.CHQ_NO
        viewHolder.remainingAmountTextTv!!.text = model.BALANCE

        return resultView!!
    }

    private fun createViewHolderFrom(view: View): ViewHolder {
        // Every field is looked up once per inflated row. An id missing from the layout leaves its
        // field null, and getView's !! then throws for each field it uses.
        val holderObjModel = ViewHolder()
        holderObjModel.dateTextTv = view.findViewById<View>(R.id.dateTextTv) as TextView?
        holderObjModel.drOrCrTextView = view.findViewById<View>(R.id.drOrCrTextView) as TextView?
        holderObjModel.amountTextTv = view.findViewById<View>(R.id.amountTextTv) as TextView?
        holderObjModel.particularsTextTv = view.findViewById<View>(R.id.particularsTextTv) as TextView?
        holderObjModel.chequeNoTextTv = view.findViewById<View>(R.id.chequeNoTextTv) as TextView?
        holderObjModel.chequeNoViewText = view.findViewById<View>(R.id.chequeNoViewText) as TextView?
        holderObjModel.remainingAmountTextTv = view.findViewById<View>(R.id.remainingAmountTextTv) as TextView?
        holderObjModel.depositTxtView = view.findViewById<View>(R.id.depositTxtView) as TextView?
        holderObjModel.depositTextTv = view.findViewById<View>(R.id.depositTextTv) as TextView?

        return holderObjModel
    }

    /**
     * Holds the row's views; it is stored in the row's tag so getView can reuse the lookups.
     */
    inner class ViewHolder {
        var dateTextTv: TextView? = null
        var particularsTextTv: TextView? = null
        var chequeNoTextTv: TextView? = null
        var chequeNoViewText: TextView? = null
        var remainingAmountTextTv: TextView? = null
        var drOrCrTextView: TextView? = null
        var amountTextTv: TextView? = null
        var depositTxtView: TextView? = null
        var depositTextTv: TextView? = null
    }
}
