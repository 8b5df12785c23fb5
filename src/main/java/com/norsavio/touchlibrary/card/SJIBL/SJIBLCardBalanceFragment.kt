/*
 * Shows a card's limit, outstanding amount, available balance and the value in the minimum-payment
 * row, in one of two currencies chosen by two tab-like text views. newInstance stores the given
 * bundle as the fragment's arguments, and onCreateView reads the card-details parcelable and the
 * identifiers from them. It fills the views in BDT first and hides the minimum-payment row for one
 * card prefix. Both click listeners restyle the two tabs, then redraw the values through
 * updateTextViews from the same stored response; with no response only the styling changes.
 */
package com.norsavio.touchlibrary.card.SJIBL

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.norsavio.touchlibrary.R
import com.norsavio.touchlibrary.acsummary.models.SJIBLCardDetails

class SJIBLCardBalanceFragment : Fragment() {

    /**
     * Set once from the arguments in onCreateView and read by both click listeners, so a null here
     * leaves the numbers unchanged when the tabs are switched.
     */
    private var response: SJIBLCardDetails? = null
    var id: String? = null
    var name: String? = null
    var cardList: String? = null
    private var cardBundleInfo: Bundle? = null
    private var limitTv: TextView? = null
    private var outStandingTv: TextView? = null
    private var availableBalanceTv: TextView? = null
    private var minimumPaymentTv: TextView? = null
    private var bdtTv: TextView? = null
    private var usdTv: TextView? = null
    private var minimumPaymentLayout: LinearLayout? = null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val view = inflater.inflate(R.layout.fragment_s_j_i_b_l_card_balance, container, false)
        limitTv = view.findViewById(R.id.limitTv)
        outStandingTv = view.findViewById(R.id.outStandingTv)
        availableBalanceTv = view.findViewById(R.id.availableBalanceTv)
        minimumPaymentTv = view.findViewById(R.id.minimumPaymentTv)
        bdtTv = view.findViewById(R.id.bdtTv)
        usdTv = view.findViewById(R.id.usdTv)
        minimumPaymentLayout = view.findViewById(R.id.minimumPaymentLayout)

        cardBundleInfo = arguments
        arguments?.let { bundle ->
            id = bundle.getString("Hash_CARD_NO")
            // The first six characters of name serve as the card prefix checked below.
            name = bundle.getString("CarD_PA_NO")
            // The serialized list is kept only as its toString text; a
            // non-List value yields null rather than a cast failure.
            cardList = (bundle.getSerializable("jblCardList") as? List<*>)?.toString()
            // SJIBLCardDetailsFragment puts its fetched model under this key before it builds this
            // fragment.
            response = bundle.getParcelable("cardDetailsResponse") as SJIBLCardDetails?
            Log.e("SJIBLCardInfoFrag", "Card details present: ${response != null}")


            // Only the BDT text colour is set when the view opens; both tab backgrounds stay as
            // inflated.
            response?.let { model ->
                bdtTv?.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
                updateTextViews(model, "BDT")
            }
        }
        // For a name of "4181281234567890", substring gives "418128" and take(6) keeps it as it
        // is; a null name gives null.
        var firstSixDigits = getFirstSixDigits(name?.substring(0,6))
        // Only this prefix hides the row, while null and every other prefix leave it visible.
        if(firstSixDigits=="418128"){
            minimumPaymentLayout?.visibility = View.GONE
        }
        // The two listeners mirror each other: the chosen tab gets the white text and
        // track_selector, and the other gets light grey text and untrack_selector.
        bdtTv?.setOnClickListener {
            bdtTv?.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
            bdtTv?.background = ContextCompat.getDrawable(requireContext(), R.drawable.track_selector)
            usdTv?.background = ContextCompat.getDrawable(requireContext(), R.drawable.untrack_selector)
            usdTv?.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorLightGrey))

            response?.let { model ->
                updateTextViews(model, "BDT")
            }
        }

        // Handle USD button click
        usdTv?.setOnClickListener {
            usdTv?.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
            usdTv?.background = ContextCompat.getDrawable(requireContext(), R.drawable.track_selector)
            bdtTv?.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorLightGrey))
            bdtTv?.background = ContextCompat.getDrawable(requireContext(), R.drawable.untrack_selector)

            response?.let { model ->
                updateTextViews(model, "USD")
            }
        }




        return view
    }

    /**
     * The minimum-payment view shows the paymenT_DATE field of the chosen currency, and any
     * currencyType other than "BDT" or "USD" leaves all four views unchanged.
     */
    private fun updateTextViews(model: SJIBLCardDetails, currencyType: String) {
        if (currencyType == "BDT") {
            limitTv?.text = model.crediT_LIMIT_BDT
            outStandingTv?.text = model.totaL_OUTSTANDING_BDT
            availableBalanceTv?.text = model.availablE_BALANCE_BDT
            minimumPaymentTv?.text = model.paymenT_DATE_BDT
        } else if (currencyType == "USD") {
            limitTv?.text = model.crediT_LIMIT_USD
            outStandingTv?.text = model.totaL_OUTSTANDING_USD
            availableBalanceTv?.text = model.availablE_BALANCE_USD
            minimumPaymentTv?.text = model.paymenT_DATE_USD
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(bundle: Bundle?): Fragment {
            // A null bundle leaves every field null, so the views keep their layout text and the
            // minimum-payment row stays visible.
            val fragment = SJIBLCardBalanceFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * take(6) returns the whole string when it is shorter than six characters, and null passes
     * through.
     */
    private fun getFirstSixDigits(cardNumber: String?): String? {
        return cardNumber?.take(6)
    }

    private fun checkFirstSixDigits(sixDigits: String?): Boolean {
        // Returns true only for these five prefixes; null gives false.
        val validDigits = setOf("418128", "418129", "460547", "460601", "461641")
        return validDigits.contains(sixDigits)
    }

}
