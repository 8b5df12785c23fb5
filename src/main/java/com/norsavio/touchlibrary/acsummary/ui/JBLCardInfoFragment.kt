/*
 * Shows one card's details. onCreateView binds the views, starts a shimmer placeholder and asks
 * AccountManager for card information using the "id" argument, with this fragment as listener.
 * didCardInformation passes a non-null model to showCardDetails, which stops the shimmer, builds
 * BDT and USD part tabs, picks a card background from the card number's first six characters and
 * fills the text views; didError only hides the shimmer. The string resource verifid_bank_name
 * switches branding: "JBL" hides the details layout and "SEBL" sets its own card and tab
 * backgrounds. Back presses start the main activity class from AppBaseController and finish the
 * current activity.
 */
package com.norsavio.touchlibrary.acsummary.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.tabs.TabLayout
import com.norsavio.touchlibrary.AppBaseController
import com.norsavio.touchlibrary.R
import com.norsavio.touchlibrary.acsummary.business.AccountManager
import com.norsavio.touchlibrary.acsummary.models.JBLCardDetails
import com.norsavio.touchlibrary.card.CardInfoBDTpartFragment
import com.norsavio.touchlibrary.card.CardInfoUSDpartFragment
import com.norsavio.touchlibrary.commons.adapters.CommonFragmentTabPagerAdapter

/**
 * A simple [Fragment] subclass.
 * Use the [JBLCardInfoFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class JBLCardInfoFragment : Fragment() , AccountManager.OnCardInformationListener {

    val bundle: Bundle? = arguments
    private lateinit var accountManager: AccountManager

    /**
     * These view references stay null until onCreateView binds them; showCardDetails reaches them
     * only through ?. calls, so a view that is absent is skipped.
     */
    private var cardHolderNameTxtView: TextView? = null
    private var cardNumberTxtView: TextView? = null
    private var expiryDateTxtView: TextView? = null
    private var cardLayout: LinearLayout? = null
    private var cardDetailsLayout: LinearLayout? = null

    private var cardEmailTV: TextView? = null
    private var cardPhoneTV: TextView? = null
    private var cardNameTV: TextView? = null
    private var cardTypeTV: TextView? = null
    private var cardCurrencyTV: TextView? = null
    private var cardIssueDateTV: TextView? = null


    var viewPager : ViewPager? = null
    var tabLayout : TabLayout? = null

    var shimmerLayout: ShimmerFrameLayout? = null

    /**
     * Set from the response in showCardDetails and used to pick the card background.
     */
    private var cardNo :String? = null

    override fun onStart() {
        super.onStart()
        // Passing true enables the callback at once, so back presses reach handleOnBackPressed
        // instead of the default handling.
        val callback: OnBackPressedCallback =
            object : OnBackPressedCallback(true /** enabled by default  */) {
                override fun handleOnBackPressed() {
                    // The main activity class comes from AppBaseController; finish afterwards ends
                    // the current activity once the new one is started.
                    val resultIntent = Intent(requireActivity(), AppBaseController.get().mainActivityClass)
                    requireActivity().startActivity(resultIntent)
                    requireActivity().finish()
                }
            }
        requireActivity().onBackPressedDispatcher.addCallback(callback)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view =  inflater.inflate(R.layout.fragment_j_b_l_card_info, container, false)
        cardHolderNameTxtView = view.findViewById(R.id.cardHolderNameTxtView)
        cardNumberTxtView = view.findViewById(R.id.cardNumberTxtView)
        expiryDateTxtView = view.findViewById(R.id.expiryDateTxtView)
        cardLayout = view.findViewById(R.id.cardLayout)
        shimmerLayout = view.findViewById(R.id.shimmer_card_layout)
        // The as? cast yields null instead of throwing when the view is missing or is not a
        // LinearLayout.
        cardDetailsLayout = view.findViewById<View>(R.id.cardDetailsLayout) as? LinearLayout

        cardEmailTV = view.findViewById(R.id.cardEmailTV)
        cardPhoneTV = view.findViewById(R.id.cardPhoneTV)
        cardNameTV = view.findViewById(R.id.cardNameTV)
        cardTypeTV = view.findViewById(R.id.cardTypeTV)
        cardCurrencyTV = view.findViewById(R.id.cardCurrencyTV)
        cardIssueDateTV = view.findViewById(R.id.cardIssueDateTV)

        val bundle = arguments
        val accountId = bundle?.getString("id")
        val accountName = bundle?.getString("name")


        shimmerLayout?.startShimmer()

        accountManager =
            AccountManager(activity, AppBaseController.get().userSettings)
        // Without an "id" argument no request is made and the shimmer keeps running.
        accountId?.let { accountManager.fetchCardInfoJBL(this, it) }

        // Branding is chosen by comparing the verifid_bank_name string resource against fixed
        // names.
        if(getString(R.string.verifid_bank_name)=="JBL")
            cardDetailsLayout?.visibility = View.GONE

        viewPager = view.findViewById(R.id.cardInfoViewPager)
        tabLayout = view.findViewById(R.id.cardInfoTabLayout)

        if (getString(R.string.verifid_bank_name) == "SEBL") {
            cardLayout?.setBackgroundResource(R.drawable.background_sebl_card_image)
            tabLayout?.background = ContextCompat.getDrawable(
                requireContext(),
                R.drawable.button_sebl_gradient_color
            )
        }
        else
            cardLayout?.setBackgroundColor(resources.getColor(R.color.green_button_jbl))


        return view
    }

    fun setPagerFragment(position: Int) {
        // Animates to the given tab; ViewPager does nothing here until showCardDetails has set an
        // adapter.
        viewPager?.setCurrentItem(position, true)
    }

    companion object {

        @JvmStatic
        fun newInstance(bundle: Bundle?
        ): Fragment = JBLCardInfoFragment().apply {

            // onCreateView reads "id" from this bundle to request the card.
            this.arguments = bundle
        }

    }

    override fun didCardInformation(model: JBLCardDetails?) {
       // A null model is ignored, so the shimmer stays visible.
       if(model!=null)
           showCardDetails(model)
    }

    override fun didError(message: String?) {
        // The placeholder is removed, but no message is shown for the error.
        shimmerLayout?.stopShimmer()
        shimmerLayout?.visibility = View.GONE
    }

    fun showCardDetails(response: JBLCardDetails?) {
        shimmerLayout?.stopShimmer()
        shimmerLayout?.visibility = View.GONE
        // A new adapter is built on each call and replaces any earlier one on the pager.
        val adapter = CommonFragmentTabPagerAdapter(childFragmentManager)
        // Both tabs receive the same response object.
        adapter.addFragment(CardInfoBDTpartFragment.newInstance(response),
            "BDT Part")
        adapter.addFragment(CardInfoUSDpartFragment.newInstance(response),
            "USD Part")
        viewPager?.adapter = adapter
        tabLayout?.setupWithViewPager(viewPager)

        viewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int,
                                        positionOffset: Float,
                                        positionOffsetPixels: Int) {}

            override fun onPageScrollStateChanged(state: Int) {}
            override fun onPageSelected(position: Int) {
                if(position == 1) {
                    val fragment = adapter.getItem(position) is CardInfoUSDpartFragment
                }
            }

        })
            cardNo = response?.carD_PA_NO
            // take returns the whole card number when it is shorter than six characters;
            // checkFirstSixDigits rejects such numbers.
            val firstSix = cardNo?.take(6)
            val isValid = checkFirstSixDigits(cardNo.toString())
            // When the prefix is not recognised, the background set in onCreateView stays.
            if(isValid){
                // The else branch is not reached after checkFirstSixDigits passes, because both
                // hold the same nine prefixes; a new prefix must be added in both places. Example:
                // a number starting "493401" gives jbl_visa_signature_card.
                val resId = when (firstSix) {
                    "461988" ->
                        R.drawable.jbl_visa_gold_card
                    "436374" ->
                        R.drawable.jbl_visa_gold_card
                    "493401" ->
                        R.drawable.jbl_visa_signature_card
                    "493402" ->
                        R.drawable.jbl_visa_signature_card
                    "493403" ->
                        R.drawable.jbl_visa_signature_card
                    "493159" ->
                        R.drawable.ic_new_debit_or_credit_card
                    "412788" ->
                        R.drawable.jbl_visa_signature_card
                    "461987" ->
                        R.drawable.jbl_visa_card
                    "485603" ->
                        R.drawable.jbl_visa_prepaid_card
                    else ->
                        R.color.green_button_jbl
                }
                cardLayout?.setBackgroundResource(resId)

            }


        // With a null response each field is set to null, which a TextView shows as empty text.
        cardHolderNameTxtView?.text = response?.carD_PA_TITLE
        cardNumberTxtView?.text  = response?.carD_PA_NO
        expiryDateTxtView?.text = response?.expirY_DT

        cardEmailTV?.text = response?.email
        cardPhoneTV?.text = response?.phone
        cardNameTV?.text = response?.producT_NM
        cardTypeTV?.text = response?.carD_TYPE
        cardCurrencyTV?.text = response?.carD_CURRENCY_TYPE
        cardIssueDateTV?.text = response?.issuE_DT

    }

    /**
     * Returns true only when the first six characters exactly equal one of the listed prefixes;
     * for "4619881234" the prefix "461988" matches, while a four-character "null" from a missing
     * number fails the length check.
     */
    fun checkFirstSixDigits(cardNumber: String): Boolean {
        // too short to hold a card prefix (e.g. a missing card number)
        if (cardNumber.length < 6) return false
        val firstSixDigits = cardNumber.substring(0, 6)
        val validValues = arrayOf(
            "461988",
            "436374",
            "493401",
            "493402",
            "493403",
            "493159",
            "412788",
            "461987",
            "485603")
        return validValues.any { it == firstSixDigits }
    }

}
