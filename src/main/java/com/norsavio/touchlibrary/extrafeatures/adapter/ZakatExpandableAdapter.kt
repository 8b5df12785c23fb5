package com.norsavio.touchlibrary.extrafeatures.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.norsavio.touchlibrary.R
import com.norsavio.touchlibrary.extrafeatures.model.ZakatDesc

/**
 * Expansion state lives in the shared ZakatDesc items, so toggles persist across recycling and
 * mutate the caller's list objects.
 */
class ZakatExpandableAdapter(private val mList: List<ZakatDesc>) : RecyclerView.Adapter<ZakatExpandableAdapter.ViewHolder>() {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // inflates the zakat_rec_item_view view
        // that is used to hold list item
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.zakat_rec_item_view, parent, false)

        return ViewHolder(
            view
        )
    }

    // binds the list items to a view
    override fun onBindViewHolder(holder: ZakatExpandableAdapter.ViewHolder, position: Int) {

        val ItemsViewModel = mList[position]

        // sets the text to the textview from our itemHolder class
        holder.titleName.text = ItemsViewModel.titleName

        //Expadable Content and button visible setting
        if (ItemsViewModel.isExpandable) {
            // Both branches set visibility and indicator, because recycled holders keep the
            // previous item's state otherwise.
            holder.descriptionTxt.visibility = View.VISIBLE
            holder.expandIndicator.text="-"
        } else {
            holder.descriptionTxt.visibility = View.GONE
            holder.expandIndicator.text="+"
        }
        //Expadable Content
        holder.descriptionTxt.text = ItemsViewModel.description



    }

    // return the number of the items in the list
    override fun getItemCount(): Int {
        return mList.size
    }

    // Holds the views of one list item
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val titleName: TextView = itemView.findViewById(R.id.title_name)
        val expandIndicator: TextView = itemView.findViewById(R.id.expand_indicator)
        val descriptionTxt: TextView =
            itemView.findViewById<View>(R.id.descriptionTxt) as TextView
        val linearLayout: RelativeLayout = itemView.findViewById(R.id.linear_layout)

        init {
            linearLayout.setOnClickListener {

                // adapterPosition is read at click time, not captured at bind, so the toggle hits
                // the item currently shown.
                val adapterPos = adapterPosition

                // NO_POSITION occurs while the item is being removed or laid out; indexing with it
                // would throw.
                if (adapterPos != RecyclerView.NO_POSITION) {
                    mList[adapterPos].isExpandable = !mList[adapterPos].isExpandable
                    // Only this row is rebound, which reapplies visibility and indicator from the
                    // flipped flag.
                    notifyItemChanged(adapterPos)
                }
            }
        }
    }
}
