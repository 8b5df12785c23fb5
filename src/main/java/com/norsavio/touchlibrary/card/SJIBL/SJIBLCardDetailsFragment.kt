/*
 * Shows one card's header and a tabbed pager of detail screens once the card's details arrive.
 * onCreateView reads identifiers from the hosting activity's intent extras, starts a shimmer
 * placeholder and asks AccountManager to fetch the details for id, with this fragment as the
 * listener. Without an id no request is made and the shimmer keeps running. didCardInformation
 * fills the header, copies the extras into a new bundle together with the response, and picks the
 * card background and the set of tabs from the first six characters of name. Every child fragment
 * gets that same bundle through newInstance.
 */
package com.norsavio.touchlibrary.card.SJIBL

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.tabs.TabLayout
import com.norsavio.touchlibrary.AppBaseController
import com.norsavio.touchlibrary.R
import com.norsavio.touchlibrary.acsummary.business.AccountManager
import com.norsavio.touchlibrary.acsummary.models.SJIBLCardDetails
import com.norsavio.touchlibrary.commons.adapters.CommonFragmentTabPagerAdapter

class SJIBLCardDetailsFragment : Fragment(), AccountManager.OnCardInformationListenerSJIBL {

    private var accountManager: AccountManager? = null
    var id: String? = null
    var name: String? = null
    var cardList: String? = null
    var cardInfoViewPager: ViewPager? = null
    var cardInfoTabLayout: TabLayout? = null
    var cardHolderNameTxtView: TextView? = null
    var cardNumberTxtView: TextView? = null
    var expiryDateTxtView: TextView? = null
    var cardLayout: RelativeLayout? = null

    var shimmerLayout: ShimmerFrameLayout? = null
    /**
     * Holds the last model passed to didCardInformation; it is put into the child bundle under
     * "cardDetailsResponse".
     */
    private var response: SJIBLCardDetails? = null
    var bundle: Bundle? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_s_j_i_b_l_card_details, container, false)
        cardInfoViewPager = view?.findViewById(R.id.cardInfoViewPager)
        cardInfoTabLayout = view?.findViewById(R.id.cardInfoTabLayout)
        cardLayout = view?.findViewById(R.id.cardLayout)
        expiryDateTxtView = view?.findViewById(R.id.expiryDateTxtView)
        cardNumberTxtView = view?.findViewById(R.id.cardNumberTxtView)
        cardHolderNameTxtView = view?.findViewById(R.id.cardHolderNameTxtView)

        shimmerLayout = view?.findViewById(R.id.card_details_shimmer_layout)
        shimmerLayout?.startShimmer()

        // These are the activity intent's extras, not this fragment's arguments; the key names
        // match the ones SJIBLCardBalanceFragment reads.
        bundle = requireActivity().intent.extras

        bundle?.let {
            id = it.getString("Hash_CARD_NO")
            name = it.getString("CarD_PA_NO")
            cardList = (it.getSerializable("jblCardList") as? List<*>)?.toString()

            Log.e("SJIBLCardDetailsFrag", "Card extras loaded")
        }
        accountManager = AccountManager(activity, AppBaseController.get().userSettings)

        // The result comes back through didCardInformation, so the header and tabs stay empty
        // until then.
        id?.let {
            accountManager?.fetchCardInfoSJIBL(this, it)
        }
        return view
    }

    /**
     * model may be null; the header then gets null text and the child bundle holds null under the
     * key.
     */
    override fun didCardInformation(model: SJIBLCardDetails?) {
        shimmerLayout?.stopShimmer()
        shimmerLayout?.visibility = View.GONE
        response = model

        this.expiryDateTxtView?.text = response?.expirY_DT
        this.cardHolderNameTxtView?.text = response?.carD_PA_TITLE
        this.cardNumberTxtView?.text = response?.carD_PA_NO

        // A new bundle leaves the stored extras unchanged while adding the response for the child
        // fragments.
        val bundle = Bundle()
        this.bundle?.let {
            bundle.putAll(it)
        }
        bundle.putParcelable("cardDetailsResponse", response)

        // The card prefix selects the card background and the tabs shown
        var firstSixDigits = getFirstSixDigits(name?.substring(0,6))
        // Only the five listed prefixes change the background; any other prefix keeps the one from
        // the layout.
        if (checkFirstSixDigits(firstSixDigits)) {
            val backgroundImageResource = getBackgroundImageResource(firstSixDigits)
            cardLayout?.setBackgroundResource(backgroundImageResource)
        }

        val adapter = CommonFragmentTabPagerAdapter(childFragmentManager)
        // Prefix 418128 gives info, balance and history; 418129 gives info and history; the other
        // three add a statement tab as well. Any other prefix adds no tab, so the pager is empty.
        when (firstSixDigits) {
            "418128" -> {
                adapter.addFragment(SJIBLCardInfoFragment.newInstance(bundle), getString(R.string.menu_title_card_info_sjibl))
                adapter.addFragment(SJIBLCardBalanceFragment.newInstance(bundle), getString(R.string.balance))
                adapter.addFragment(SJIBLCardHistoryFragment.newInstance(bundle), getString(R.string.history))
            }
            "418129" -> {
                adapter.addFragment(SJIBLCardInfoFragment.newInstance(bundle), getString(R.string.menu_title_card_info_sjibl))
                adapter.addFragment(SJIBLCardHistoryFragment.newInstance(bundle), getString(R.string.history))
            }
            "460547", "460601", "461641" -> {
                adapter.addFragment(SJIBLCardInfoFragment.newInstance(bundle), getString(R.string.menu_title_card_info_sjibl))
                adapter.addFragment(SJIBLCardBalanceFragment.newInstance(bundle), getString(R.string.balance))
                adapter.addFragment(SJIBLCardHistoryFragment.newInstance(bundle), getString(R.string.history))
                adapter.addFragment(SJIBLCardLastStatementFragment.newInstance(bundle), getString(R.string.menu_title_card_statement_sjibl))
            }
        }

        // The tab layout takes its tabs from the pager's adapter, so the adapter must be set
        // first.
        cardInfoViewPager?.adapter = adapter
        cardInfoTabLayout?.setupWithViewPager(cardInfoViewPager)
    }

    override fun didError(message: String?) {
        TODO("Not yet implemented")
    }

    private fun getFirstSixDigits(cardNumber: String?): String? {
        return cardNumber?.take(6)
    }

    private fun checkFirstSixDigits(sixDigits: String?): Boolean {
        val validDigits = setOf("418128", "418129", "460547", "460601", "461641")
        return validDigits.contains(sixDigits)
    }

    /**
     * Each listed prefix maps to its card drawable; the else branch returns a colour resource,
     * which setBackgroundResource also accepts.
     */
    private fun getBackgroundImageResource(sixDigits: String?): Int {
        return when (sixDigits) {
            "418128" -> R.drawable.sjibl_visa_classic_prepaid
            "418129" -> R.drawable.sjibl_visa_classic_debit
            "460547" -> R.drawable.sjibl_visa_classic_credit
            "460601" -> R.drawable.sjibl_visa_gold
            "461641" -> R.drawable.sjibl_visa_platinum
            else -> R.color.green_button_jbl
        }
    }
}
