/*
 * Shows a list of monthly transfer limits in a RecyclerView, one row per TransferLimit.
 * onCreateViewHolder inflates the row layout and wraps it in a ViewHolder that finds its five
 * TextViews once. onBindViewHolder then copies the fields of the item at the given position into
 * those views as text, adding the currency name or a suffix. The list passed in is only read, by
 * index and by size.
 */
package com.norsavio.touchlibrary.more.Adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.norsavio.touchlibrary.R
import com.norsavio.touchlibrary.more.models.TransferLimit

class TransferMonthlyLimitRecyclerAdapter(var mContext: Context, private val transferLimits: List<TransferLimit>) : RecyclerView.Adapter<TransferMonthlyLimitRecyclerAdapter.ViewHolder>(){
    /**
     * Inflates with attachToRoot false because RecyclerView adds the row to the parent itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TransferMonthlyLimitRecyclerAdapter.ViewHolder {
        val view : View = LayoutInflater.from(parent.context).inflate(
            R.layout.transfer_limit_monthly_item,
            parent,
            false)
        return ViewHolder(view)
    }
    override fun onBindViewHolder(holder: TransferMonthlyLimitRecyclerAdapter.ViewHolder, position: Int) {
        val transferLimit:TransferLimit =transferLimits[position]
        holder.tranS_TYPE_NM.text=transferLimit.tranS_TYPE_NM
        // The amount and the currency name are joined with a space, so an amount of "5000" is
        // shown as "5000 " followed by the currency name.
        holder.acT_AMOUNT_TRANS_MON.text = transferLimit.acT_AMOUNT_TRANS_MON + " " +transferLimit.currencY_NM
        holder.acT_NUMBER_OF_TRANS_MON.text = transferLimit.acT_NUMBER_OF_TRANS_MON
        // A maximum count of "10" is shown as "10 Times".
        holder.maX_NUMBER_OF_TRANS_MON.text = transferLimit.maX_NUMBER_OF_TRANS_MON+ " Times"
        holder.maX_AMOUNT_TRANS_MON.text = transferLimit.maX_AMOUNT_TRANS_MON + " " +transferLimit.currencY_NM
    }
    override fun getItemCount(): Int {
        return transferLimits.size
    }
    class ViewHolder : RecyclerView.ViewHolder {
        var tranS_TYPE_NM: TextView
        var acT_NUMBER_OF_TRANS_MON : TextView
        var maX_NUMBER_OF_TRANS_MON : TextView
        var acT_AMOUNT_TRANS_MON:TextView
        var maX_AMOUNT_TRANS_MON : TextView
        /**
         * The views are looked up here once per holder, so binding a recycled row does not repeat
         * findViewById.
         */
        constructor(itemView: View) : super(itemView) {
            tranS_TYPE_NM= itemView.findViewById(R.id.tranS_TYPE_NM)
            acT_NUMBER_OF_TRANS_MON= itemView.findViewById(R.id.acT_NUMBER_OF_TRANS_MON)
            maX_NUMBER_OF_TRANS_MON= itemView.findViewById(R.id.maX_NUMBER_OF_TRANS_MON)
            acT_AMOUNT_TRANS_MON = itemView.findViewById(R.id.acT_AMOUNT_TRANS_MON)
            maX_AMOUNT_TRANS_MON = itemView.findViewById(R.id.maX_AMOUNT_TRANS_MON)
        }
    }
}
