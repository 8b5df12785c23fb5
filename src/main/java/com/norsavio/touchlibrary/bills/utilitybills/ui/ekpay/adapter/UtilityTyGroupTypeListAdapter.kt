/*
 * Shows utility group types in a RecyclerView, using the same row layout as the EkPay list, with
 * the title as text and an icon chosen from that title. onBindViewHolder sets the text, maps the
 * title through getIconResource, tints the icon with jblMenuColor, and wires a click that passes
 * the bound GetUtilityTyGroupTypes to the caller's listener. A null list yields zero rows.
 */
package com.norsavio.touchlibrary.bills.utilitybills.ui.ekpay.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.norsavio.touchlibrary.R
import com.norsavio.touchlibrary.bills.utilitybills.ui.jbl.models.GetUtilityTyGroupTypes

class UtilityTyGroupTypeListAdapter(
    private val context: Context,
    private val utilityTyGroupTypes: List<GetUtilityTyGroupTypes>?,
    private val itemClickListener: OnItemClickListener
) : RecyclerView.Adapter<UtilityTyGroupTypeListAdapter.ViewHolder>() {

    interface OnItemClickListener {
        fun onItemClick(utilityTyGroupTypes: GetUtilityTyGroupTypes)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.list_auto_pay_transfer_type, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val utilityTyGroupTypes = utilityTyGroupTypes?.get(position)
        utilityTyGroupTypes?.let { holder.transferType.text = it.title.toString() }
        // The icon is set only when both the item and its title are non-null.
        val icon = utilityTyGroupTypes?.title?.let { getIconResource(it) }
        if (icon != null) {
            holder.transferTypeImage.setImageResource(icon)
        }
        // The tint is applied on every bind, whether or not an icon was set above.
        val color =
            ContextCompat.getColor(context, R.color.jblMenuColor)
        holder.transferTypeImage.setColorFilter(color)
        holder.itemView.setOnClickListener {
            utilityTyGroupTypes?.let { itemClickListener.onItemClick(it) }
        }
    }



    /**
     * Matches the title exactly; any other title, e.g. "Tuition fees" with a lower-case f, gets
     * ic_tution_fee, the same drawable as "Tuition Fees".
     */
    private fun getIconResource(imageTitle: String): Int {
        return when (imageTitle) {
            "Government E-Service" -> R.drawable.ic_government_e_service
            "Mobile/Telephone" -> R.drawable.ic_mobile_telephone
            "Electricity" -> R.drawable.ic_electricity
            "Gas" -> R.drawable.gas
            "Water" -> R.drawable.d_wasa_logo
            "Internet" -> R.drawable.ic_internet_jbl
            "Tuition Fees" -> R.drawable.ic_tution_fee
            "Credit Card payment" -> R.drawable.ic_card_pay
            "Insurance" -> R.drawable.ic_insurrance
            else -> R.drawable.ic_tution_fee
        }
    }

    /**
     * A null list counts as empty, so onBindViewHolder is never called for it.
     */
    override fun getItemCount() = utilityTyGroupTypes?.size ?: 0

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val transferType: TextView = itemView.findViewById(R.id.transferType)
        val transferTypeImage: ImageView = itemView.findViewById(R.id.transferTypeImage)
    }
}
