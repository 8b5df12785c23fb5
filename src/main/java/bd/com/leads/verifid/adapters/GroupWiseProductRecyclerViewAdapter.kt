/*
 * Shows a list of products as cards, where the row at position 0 acts as a non-clickable group
 * header and every later row is a selectable product. Picking a product copies its fields into the
 * shared ProductObject, stamps its id onto both verifyMobileNoRequest and verifyEmailRequest, and
 * only then calls the listener. Each ViewHolder records the name view's original text colors when
 * it is created, so a recycled holder can be turned back into the header style.
 */
package bd.com.leads.verifid.adapters

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import bd.com.leads.verifid.R
import bd.com.leads.verifid.models.ProductList
import bd.com.leads.verifid.models.ProductObject
import bd.com.leads.verifid.verifyEmailRequest
import bd.com.leads.verifid.verifyMobileNoRequest

class GroupWiseProductRecyclerViewAdapter (
    private var context: Context,
    private var mList: List<ProductList> = ArrayList(),
    private var listener: ProductClickListener
): RecyclerView.Adapter<GroupWiseProductRecyclerViewAdapter.ViewHolder>(){
    // create a new view
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.product_group_header_layout_item, parent, false)

        return ViewHolder(view)
    }

    // binds the list items to a view
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        val mProduct = mList[position]
        // Each branch sets the card color, text color and click listener, so a recycled holder
        // never keeps the other style's look or click action.
        if (position == 0){
            holder.productCard.setCardBackgroundColor(context.getColor(R.color.colorAccent))
            holder.productNameTextView.text = mProduct.name
            // Restores the colors the layout gave the name view, because this holder may earlier
            // have been bound to a product row and painted with the accent color.
            holder.productNameTextView.setTextColor(holder.defaultTextColors)
            // Clearing the listener makes the header inert even if this holder once carried a
            // product click handler.
            holder.productNameTextView.setOnClickListener(null)
        }else{
            holder.productCard.setCardBackgroundColor(context.getColor(R.color.white))
            holder.productNameTextView.text = mProduct.name
            holder.productNameTextView.setTextColor(context.getColor(R.color.colorAccent))
            holder.productNameTextView.setOnClickListener {
                // All shared fields are filled before onProductClick runs, so the listener already
                // sees the chosen product; a later click overwrites the earlier selection.
                ProductObject.productCode =mProduct.productCode
                ProductObject.application_id = mProduct.application_id
                ProductObject.id = mProduct.id
                ProductObject.serviceTypeId = mProduct.serviceTypeId
                ProductObject.name = mProduct.name
                ProductObject.productDesc = mProduct.productDesc
                ProductObject.amount_max = mProduct.amount_max
                ProductObject.amount_min = mProduct.amount_min
                verifyMobileNoRequest.product_id = mProduct.id
                verifyEmailRequest.product_id = mProduct.id
                listener.onProductClick()
            }
        }
    }

    // return the number of the items in the list
    override fun getItemCount(): Int {
        return mList.size
    }

    // Holds the card and the product name text view
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        lateinit var productCard : CardView
        lateinit var productNameTextView : TextView
        lateinit var defaultTextColors : ColorStateList
        init {
            productCard = itemView.findViewById(R.id.product_container)
            productNameTextView = itemView.findViewById(R.id.textViewProductName)
            // Read in init, before any bind has called setTextColor, so this holds the layout's
            // own colors.
            defaultTextColors = productNameTextView.textColors
        }
    }
}
