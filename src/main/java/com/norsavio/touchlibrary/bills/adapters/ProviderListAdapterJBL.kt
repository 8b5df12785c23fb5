/*
 * Fills a RecyclerView with one row per UtilityServiceProviderType, showing the provider's name
 * and icon, and hands the tapped provider to the OnItemClickListener. The providers list is read
 * only by index: once to bind each row and again when a row is clicked.
 */
package com.norsavio.touchlibrary.bills.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.norsavio.touchlibrary.R
import com.norsavio.touchlibrary.bills.listeners.OnItemClickListener
import com.norsavio.touchlibrary.bills.models.UtilityServiceProviderType

class ProviderListAdapterJBL(private val context: Context,

                             private val itemClickListener: OnItemClickListener,
                             private val providers: List<UtilityServiceProviderType>) : RecyclerView.Adapter<ProviderListAdapterJBL.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Passing the parent with attachToRoot false lets the row take its layout params from the
        // RecyclerView, while the RecyclerView itself adds the view.
        val vi = LayoutInflater.from(parent.context).inflate(R.layout.single_item_view_jbl, parent, false)
        return ViewHolder(vi)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val provider = providers[position]
        // providerNameResId is a string resource id, so it is turned into text through the
        // adapter's context.
        holder.providerNameTextView.text = context.getString(provider.providerNameResId)
        holder.imageViewUtilityLogo.setImageResource(provider.iconResId)
        // The click handler reads holder.adapterPosition when the tap happens instead of using the
        // bound position, because a recycled holder can sit at a different index by then.
        holder.container_id.setOnClickListener { v ->
            val position = holder.adapterPosition
            val provider = providers[position]
            itemClickListener.onItemClick(provider)
        }
    }

    override fun getItemCount(): Int {
        return providers.size
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var providerNameTextView: TextView = itemView.findViewById(R.id.providerNameTextView)
        var container_id:RelativeLayout=itemView.findViewById(R.id.container_id)
        var imageViewUtilityLogo:ImageView=itemView.findViewById(R.id.imageViewUtilityLogo)
    }


}
