/*
 * Backs a list view with product rows, each showing a product's name and, in the DBL and BDFIN
 * builds, an icon. getView inflates a row only when no recycled view is passed in. It caches the
 * row's child views in a ViewHolder kept in the view's tag. It then picks the icon by matching
 * lowercase keywords in the name, using the rules for the bank named in the verifid_bank_name
 * string resource.
 */
package bd.com.leads.verifid.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView

import bd.com.leads.verifid.R
import bd.com.leads.verifid.models.Product

import java.util.Locale

class ProductListAdapter(context: Context, objects: List<Product>) :
    ArrayAdapter<Product>(context, 0, objects) {
    /**
     * Taken once from the context's layout inflater service and reused for every row that has to
     * be inflated.
     */
    private val mInflater: LayoutInflater

    init {
        mInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var convertView = convertView
        // A null convertView means no row can be recycled. attachToRoot is false because the list
        // view adds the row itself, and the tag lets later reuse skip findViewById.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.product_list_item, parent, false)
            convertView.setTag(createViewHolderFrom(convertView))
        }
        // Reads back the holder stored in the tag when the row was first inflated.
        val viewHolder = convertView!!.tag as ViewHolder?
        val aProduct = getItem(position)
        viewHolder!!.textViewProduct!!.text = aProduct!!.name

        // Product icon is chosen by keywords in the name, depending on the bank build
        if (context.getString(R.string.verifid_bank_name) == "DBL") {
            // The checks run in order, so the first keyword found wins: "Gold Platinum" gets the
            // gold icon. A null name gives false for every check and ends in the final else.
            if (aProduct.name?.lowercase(Locale.getDefault())?.contains("gold") ?: false) {
                viewHolder.imageViewProduct!!.setImageResource(R.drawable.gold)
            } else if (aProduct.name?.lowercase(Locale.getDefault())?.contains("silver") ?: false) {
                viewHolder.imageViewProduct!!.setImageResource(R.drawable.silver)
            } else if (aProduct.name?.lowercase(Locale.getDefault())?.contains("platinum") ?: false) {
                viewHolder.imageViewProduct!!.setImageResource(R.drawable.platinum)
            } else if (aProduct.name?.lowercase(Locale.getDefault())?.contains("ezy") ?: false) {
                viewHolder.imageViewProduct!!.setImageResource(R.drawable.ezy)
            } else {
                // Names with none of the keywords get the same icon as the ezy match.
                viewHolder.imageViewProduct!!.setImageResource(R.drawable.ezy)
            }
        }


        // This check is independent of the DBL one, so a build with another bank name sets no icon
        // here.
        if (context.getString(R.string.verifid_bank_name) == "BDFIN") {
            // The order matters here too: "Monthly Double Scheme" gets the double_deposit icon.
            if (aProduct.name?.lowercase(Locale.getDefault())?.contains("double") ?: false) {
                viewHolder.imageViewProduct!!.setImageResource(R.drawable.double_deposit)
            } else if (aProduct.name?.lowercase(Locale.getDefault())?.contains("monthly") ?: false) {
                viewHolder.imageViewProduct!!.setImageResource(R.drawable.monthly_deposit)
            } else {
                viewHolder.imageViewProduct!!.setImageResource(R.drawable.scheme_product_placeholder)
            }
        }



        return convertView


    }

    inner class ViewHolder {
        var textViewProduct: TextView? = null
        var imageViewProduct: ImageView? = null
    }

    /**
     * Looks up each child view once per inflated row, so recycled rows can reuse them.
     */
    private fun createViewHolderFrom(view: View): ViewHolder {
        val holder = ViewHolder()
        holder.textViewProduct = view.findViewById(R.id.textViewProductName)
        holder.imageViewProduct = view.findViewById(R.id.imageViewProductName)
        return holder
    }
}
