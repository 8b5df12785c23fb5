/*
 * Shows products as clickable cards in a RecyclerView and reports a selection to a
 * ProductClickListener. Binding sets the name and, in the BDFIN build, an icon picked by keywords
 * in the name. A click copies the chosen product's fields into the shared ProductObject and its id
 * into verifyMobileNoRequest and verifyEmailRequest. It then calls onProductClick, so the listener
 * can read the selection from those objects.
 */
package bd.com.leads.verifid.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import bd.com.leads.verifid.R
import bd.com.leads.verifid.models.Product
import bd.com.leads.verifid.models.ProductObject
import bd.com.leads.verifid.verifyEmailRequest
import bd.com.leads.verifid.verifyMobileNoRequest

import java.util.Locale

class ProductRecyclerViewAdapter(
    private val context: Context,
    private val allSteps: List<Product>,
    private val listener: ProductClickListener
) :
    RecyclerView.Adapter<ProductRecyclerViewAdapter.StepRecyclerViewHolder>() {
    /**
     * Each new holder gets its own inflated card that is not attached to the parent, because
     * RecyclerView adds it.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StepRecyclerViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.product_recycler_items, parent, false)
        return StepRecyclerViewHolder(view)
    }

    override fun onBindViewHolder(holder: StepRecyclerViewHolder, position: Int) {
        val product = allSteps[position]

        // Product icon is chosen by keywords in the name for the BDFIN build
        if (context.getString(R.string.verifid_bank_name) == "BDFIN") {
            // The checks run in order and the first match wins: "Auto Loan Gunon" gets carloan.
            // Multi-word keywords need the space, so "homeloan" falls through. A null name makes
            // every check false and gives the shurokkha icon.
            if (product.name?.lowercase(Locale.getDefault())?.contains("auto loan") ?: false) {
                holder.productNameImageView.setImageResource(R.drawable.carloan)
            } else if (product.name?.lowercase(Locale.getDefault())?.contains("gunon") ?: false) {
                holder.productNameImageView.setImageResource(R.drawable.gunon)
            } else if (product.name?.lowercase(Locale.getDefault())
                    ?.contains("home loan") ?: false
            ) {
                holder.productNameImageView.setImageResource(R.drawable.homeloan)
            } else if (product.name?.lowercase(Locale.getDefault())
                    ?.contains("monthly deposit") ?: false
            ) {
                holder.productNameImageView.setImageResource(R.drawable.monthlydeposcheme)
            } else if (product.name?.lowercase(Locale.getDefault())
                    ?.contains("term deposit") ?: false
            ) {
                holder.productNameImageView.setImageResource(R.drawable.termdeposit)
            } else if (product.name?.lowercase(Locale.getDefault())
                    ?.contains("sme loan") ?: false
            ) {
                holder.productNameImageView.setImageResource(R.drawable.smeloan)
            } else if (product.name?.lowercase(Locale.getDefault())?.contains("bijoy") ?: false) {
                holder.productNameImageView.setImageResource(R.drawable.bijoywomen)
            } else {
                holder.productNameImageView.setImageResource(R.drawable.shurokkha)
            }
        }


        holder.productNameTextView.text = product.name

        // Each bind replaces the card's click listener, so a recycled card acts for the product it
        // now shows.
        holder.productCard.setOnClickListener(View.OnClickListener {
            // Reads allSteps at the position captured when this card was bound.
            val selectedProduct = allSteps[position]
            // Each click overwrites these shared fields, so they hold the most recently chosen
            // product.
            ProductObject.productCode = selectedProduct.productCode
            ProductObject.application_id = selectedProduct.application_id
            ProductObject.id = selectedProduct.id
            ProductObject.serviceTypeId = selectedProduct.serviceTypeId
            ProductObject.name = selectedProduct.name
            ProductObject.productDesc = selectedProduct.productDesc
            ProductObject.amount_max = selectedProduct.amount_max
            ProductObject.amount_min = selectedProduct.amount_min
            // The same product id goes into both verification requests.
            verifyMobileNoRequest.product_id = selectedProduct.id
            verifyEmailRequest.product_id = selectedProduct.id

            // Runs only after every field is copied, so the listener sees the full selection.
            listener.onProductClick()
        })
    }

    override fun getItemCount(): Int {
        return allSteps.size
    }

    /**
     * Looks up the card, image and text views once per holder, so later binds reuse them.
     */
    inner class StepRecyclerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var productCard: CardView
        var productNameImageView: ImageView
        var productNameTextView: TextView

        init {
            productCard = itemView.findViewById(R.id.product_container)
            productNameImageView = itemView.findViewById(R.id.imageview_product)
            productNameTextView = itemView.findViewById(R.id.textview_product)
        }
    }
}
