/*
 * Lists selectable auto-pay transfer types in a RecyclerView. Each row shows the item's title and
 * an icon found among the app's drawables by the item's lowercased logo name. Row taps pass the
 * bound item to the caller's listener.
 */
package com.norsavio.touchlibrary.autopay.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.RequiresApi
import androidx.recyclerview.widget.RecyclerView

import com.norsavio.touchlibrary.R
import com.norsavio.touchlibrary.autopay.models.AutoPayTypeIDInString

class AutoPayTransferTypeListAdapter(
    private val context: Context,
    private val autoPayTypeIDInString: List<AutoPayTypeIDInString>,
    private val itemClickListener: OnItemClickListener,
) : RecyclerView.Adapter<AutoPayTransferTypeListAdapter.ViewHolder>() {

    // Interface for item click handling
    interface OnItemClickListener {
        /**
         * Receives the item for the tapped row rather than its position.
         */
        fun onItemClick(autoPayTypeIDInString: AutoPayTypeIDInString)
    }

    // ViewHolder class to bind data to views
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val transferType: TextView = itemView.findViewById(R.id.transferType)
        val transferTypeImage: ImageView = itemView.findViewById(R.id.transferTypeImage)
    }

    // Inflate the layout for each item and return ViewHolder
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(context).inflate(R.layout.list_auto_pay_transfer_type, parent, false)
        return ViewHolder(view)
    }

    // Bind data to views in the ViewHolder
    @RequiresApi(Build.VERSION_CODES.O)
    @SuppressLint("SetTextI18n", "DefaultLocale")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        Log.d("list of item", position.toString())
        val model = autoPayTypeIDInString[position]
        holder.transferType.text = model.title.toString()

        // Drawable names are lowercase, so the logo name is lowercased with the default locale
        // before lookup. A null logoName becomes an empty name, for which getIdentifier returns 0.
        val imageName = model.logoName?.toString()?.toLowerCase() ?: ""
        val resourceId = context.resources.getIdentifier(imageName, "drawable", context.packageName)
        holder.transferTypeImage.setImageResource(resourceId)

        // Set click listener for item
        holder.itemView.setOnClickListener {
            // Each bind sets a new lambda that captures that bind's model, replacing the one from
            // the holder's previous use.
            itemClickListener.onItemClick(autoPayTypeIDInString = model)
        }
    }

    // Return the number of items in the list
    override fun getItemCount(): Int {

        // The row count is the size of the list passed at construction, which this adapter never
        // modifies.
        return autoPayTypeIDInString.size
    }
}
