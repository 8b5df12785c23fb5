/*
 * Shows transfer sections in a RecyclerView, each row an icon and a title. Callers hand in a whole
 * list through setDataList, which replaces the current list and redraws every row. Each bound row
 * reads the image resource id and the title from the item at its position.
 */
package com.norsavio.touchlibrary.transfer.JBL.Adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.norsavio.touchlibrary.R
import com.norsavio.touchlibrary.transfer.models.TransferJBLSection

class TransferSectionJBLAdapter(var context: Context) :
    RecyclerView.Adapter<TransferSectionJBLAdapter.ViewHolder>() {
    var list: List<TransferJBLSection> = emptyList()

    /**
     * Keeps the passed list reference as it is, so changes made to that list show up on later
     * binds. notifyDataSetChanged rebinds all rows without item animations.
     */
    fun setDataList(list: List<TransferJBLSection>) {
        this.list = list
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.single_item_view_jbl,parent,false)
          val viewHolder = ViewHolder(v)

        return viewHolder
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val model: TransferJBLSection = list[position]

        holder.title.setText(model.title)
        holder.image.setImageResource(model.image)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var image: ImageView
        var title: TextView

        init {
            image = itemView.findViewById(R.id.imageViewUtilityLogo)
            title = itemView.findViewById(R.id.providerNameTextView)
        }
    }
}
