/*
 * Displays a card's stored details using only the arguments bundle, with no request made here.
 * onCreateView binds six text views and then reads a SJIBLCardDetails parcelable under
 * "cardDetailsResponse". When that parcelable is present, its fields are copied into the views.
 * With no arguments or no parcelable, the views keep whatever text the layout gives them.
 */
package com.norsavio.touchlibrary.card.SJIBL

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.norsavio.touchlibrary.R
import com.norsavio.touchlibrary.acsummary.business.AccountManager
import com.norsavio.touchlibrary.acsummary.models.SJIBLCardDetails

class SJIBLCardInfoFragment : Fragment() {

    var id: String? = null
    var name: String? = null
    var cardList: String? = null
    private var cardBundleInfo : Bundle? = null
    private var accountManager: AccountManager? = null

    private var cardClientIdTV: TextView? = null
    private var cardStatusTV: TextView? = null
    private var cardEmailTV: TextView? = null
    private var cardPhoneTV: TextView? = null
    private var dateOfBirthTv: TextView? = null

    private var cardTypeTV: TextView? = null
    /**
     * Stays null until onCreateView finds a parcelable under "cardDetailsResponse".
     */
    private var response : SJIBLCardDetails? = null

    companion object {
        @JvmStatic
        fun newInstance(bundle: Bundle?): Fragment = SJIBLCardInfoFragment().apply {
            arguments = bundle
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view =  inflater.inflate(R.layout.fragment_s_j_i_b_l_card_info, container, false)
        cardClientIdTV = view.findViewById(R.id.cardClientIdTV)
        cardStatusTV = view.findViewById(R.id.cardStatusTV)
        cardEmailTV = view.findViewById(R.id.cardEmailTV)
        // The phone value goes into the view with id mobileNoTv, even though the field is named
        // cardPhoneTV.
        cardPhoneTV = view.findViewById(R.id.mobileNoTv)
        dateOfBirthTv = view.findViewById(R.id.dateOfBirthTv)
        cardTypeTV = view.findViewById(R.id.cardTypeTV)

        cardBundleInfo = arguments
        cardBundleInfo?.let {
            id = it.getString("Hash_CARD_NO")
            name = it.getString("CarD_PA_NO")
            // Get the object as Serializable
            val serializable = it.getSerializable("jblCardList")

            // Cast to List and keep null when there is no list
            cardList = (serializable as? List<*>)?.toString()
            // This returns null when the key is missing, and then the block below is skipped and
            // no view is filled.
            response = it.getParcelable<SJIBLCardDetails>("cardDetailsResponse")
            Log.e("SJIBLCardInfoFrag", "Card details present: ${response != null}")

            response?.let { res ->
                cardEmailTV?.text = res.email
                cardPhoneTV?.text = res.phone
                cardStatusTV?.text = res.carD_STATUS_FLAG
                cardTypeTV?.text = res.carD_TYPE
                dateOfBirthTv?.text = res.datE_OF_BIRTH
                // The card account number, not a separate client id, is what the client id view
                // shows.
                cardClientIdTV?.text = res.carD_AC_NO
            }
        }
        return view
    }

}
