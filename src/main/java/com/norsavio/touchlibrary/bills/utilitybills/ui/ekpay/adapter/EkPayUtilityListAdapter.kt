/*
 * Shows utility bill entries in a RecyclerView, one row per UtilityBillList with its title and an
 * icon. onCreateViewHolder inflates the shared row layout, and onBindViewHolder fills it. The
 * item's logoName is looked up in ekPayBillIconMap, and the resulting drawable name is resolved to
 * a resource id at bind time. Tapping a row hands its item to the caller's OnItemClickListener.
 */
package com.norsavio.touchlibrary.bills.utilitybills.ui.ekpay.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.norsavio.touchlibrary.R
import com.norsavio.touchlibrary.bills.models.UtilityBillList

class EkPayUtilityListAdapter(
    private val context: Context,
    private val utilityBillList: List<UtilityBillList>?,
    private val itemClickListener: OnItemClickListener
) : RecyclerView.Adapter<EkPayUtilityListAdapter.ViewHolder>() {

    /**
     * Callback the host supplies to receive the item of a tapped row.
     */
    interface OnItemClickListener {
        fun onItemClick(utilityBillList: UtilityBillList)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.list_auto_pay_transfer_type, parent, false)
        return ViewHolder(view)
    }


    /**
     * Maps logoName values, matched exactly and case-sensitively, to drawable names; several keys
     * share one drawable, e.g. DESCOPREPAID, DESCOPOSTPAID, DESCO and DESCOPOSRECHARGE all give
     * desco_logo.
     */
    private val ekPayBillIconMap = mapOf(
        "Land Tax" to "landtax_logo",
        "KARNAPHULIGAS" to "karnaphuli",
        "DESCOPREPAID" to "desco_logo",
        "M360" to "sohoz_bus",
        "EPORCHA" to "e_porcha_logo",
        "NSDA" to "ic_nsda_logo",
        "EMUTATION" to "ic_e_mutation",
        "PASCHIMANCHALGAS" to "ic_paschimanchal_gas",
        "JALALABADGAS" to "ic_jalalabad_gas_icon",
        "KHULNAWASA" to "khulna_wasa_logo",
        "WZPDCL" to "west_zone_gas",
        "DPDCPOSTPAID" to "dpdc_logo",
        "DESCOPOSTPAID" to "desco_logo",
        "RAJWASA" to "rajshahi_wasa_logo",
        "NESCOPREPAID" to "nesco_logo",
        "NESCOPOSTPAID" to "nesco_logo",
        "BTCLMOTN" to "ic_btcl_logo",
        "BGDCL" to "ic_bakhrabad_gas_icon",
        "DESCO" to "desco_logo",
        "DHAKAWASA" to "dhaka_wasa_logo",
        "DESCOPOSRECHARGE" to "desco_logo",
        "TITASGAS" to "titas",
        "TITASNONMETERGAS" to "titas",
        "NIDPAYMENT" to "nidw"
    )


    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Only reached with a non-null list, because getItemCount returns 0 otherwise.
        val utilityBillList = utilityBillList?.get(position)

        val logoName = utilityBillList?.logoName
        val drawableResId: String? = ekPayBillIconMap[logoName]

        // Example: logoName "TITASGAS" gives "titas", which getIdentifier resolves by name within
        // this package; a logoName missing from the map, or a null one, falls back to the gray
        // background.
        val resourceId = if (drawableResId != null) {
            context.resources.getIdentifier(
                drawableResId.lowercase(),
                "drawable",
                context.packageName
            )
        } else {
            R.drawable.background_gray
        }



        holder.transferTypeImage.setImageResource(resourceId)


        utilityBillList?.let {
            holder.transferType.text = it.title.toString()
        }
        // Set on every bind so that a recycled row reports the item it now shows.
        holder.itemView.setOnClickListener {
            utilityBillList?.let {
                itemClickListener.onItemClick(it);
            }

        }
    }

    override fun getItemCount(): Int {
        return if (utilityBillList != null) {
            utilityBillList.size
        } else {
            0
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var transferType = itemView.findViewById<TextView>(R.id.transferType);
        val transferTypeImage = itemView.findViewById<ImageView>(R.id.transferTypeImage)
    }

}
