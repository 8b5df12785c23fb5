/*
 * Shows one account's details as swipeable tabs. onCreateView inflates the layout, starts a
 * shimmer placeholder, reads the branch id, account number and appl type from the hosting
 * activity's intent extras, and hands this fragment to AccountManager as the listener for a single
 * request. A reply comes back through didLoadAccountDetails, didLoadAccountBalance or didError.
 * The success callbacks build a new CommonFragmentTabPagerAdapter and set it on the ViewPager, and
 * a handled result or error stops and hides the shimmer. The bank-name string resource, compared
 * with JBL and FSIBL, decides which header is shown, how the tabs are coloured, which request is
 * made and which tabs appear.
 */
package com.norsavio.touchlibrary.acsummary.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.tabs.TabLayout
import com.norsavio.touchlibrary.AppBaseController
import com.norsavio.touchlibrary.R
import com.norsavio.touchlibrary.acsummary.business.AccountManager
import com.norsavio.touchlibrary.acsummary.models.AccInfoResponse
import com.norsavio.touchlibrary.acsummary.models.BalanceJsonModel
import com.norsavio.touchlibrary.acsummary.ui.fsibl.FSIBLAccountBalanceFragment
import com.norsavio.touchlibrary.acsummary.ui.fsibl.FSIBLAccountInfoFragmentTab
import com.norsavio.touchlibrary.commons.BundleKeys
import com.norsavio.touchlibrary.commons.adapters.CommonFragmentTabPagerAdapter
import com.norsavio.touchlibrary.utils.ui.AlertMessage

/**
 * Implements both AccountManager listener interfaces, so one instance can receive either the
 * details reply or the balance reply to the request chosen in onCreateView.
 */
class AccountDetailsTabHostFragmentSwipe : Fragment(), AccountManager.OnFetchDetailsListener, AccountManager.OnBalanceListener {


    /**
     * View references are filled in onCreateView and stay null until then, which is why every
     * later use goes through ?. or a null check.
     */
    private var viewPager: ViewPager? = null
    private var cardviewLayout: CardView? = null
    /**
     * Only assigned on the JBL build; on other builds these stay null unless the setters below
     * supply them.
     */
    private var backTextView: ImageView? = null
    private var fragmentTitleTextView: TextView? = null
    private var shimmerLayout: ShimmerFrameLayout? = null

    /**
     * Holds the hosting activity's intent extras once onCreateView runs, not this fragment's own
     * arguments, and is passed unchanged to every tab fragment.
     */
    private var bundle: Bundle? = null

    /**
     * Public accessors let outside code read or replace the fields; a bundle set before
     * onCreateView is overwritten there.
     */
    fun getBundle(): Bundle? {
        return bundle
    }

    fun setBundle(bundle: Bundle?) {
        this.bundle = bundle
    }


    /**
     * Request keys are read from the bundle in onCreateView and passed to AccountManager; values
     * set earlier through the setters are overwritten by that read.
     */
    private var _branchId: String? = null

    fun get_branchId(): String? {
        return _branchId
    }

    fun set_branchId(_branchId: String?) {
        this._branchId = _branchId
    }

    private var _applName: String? = null

    fun get_applName(): String? {
        return _applName
    }

    fun set_applName(_applName: String?) {
        this._applName = _applName
    }

    private var _accountNo: String? = null

    fun get_accountNo(): String? {
        return _accountNo
    }

    fun set_accountNo(_accountNo: String?) {
        this._accountNo = _accountNo
    }


    /**
     * The callbacks read this field when they run, so a pager swapped in here after onCreateView
     * is the one that receives the adapter.
     */
    fun getViewPager(): ViewPager? {
        return viewPager
    }

    fun setViewPager(viewPager: ViewPager?) {
        this.viewPager = viewPager
    }

    fun getBackTextView(): ImageView? {
        return backTextView
    }

    fun setBackTextView(backTextView: ImageView?) {
        this.backTextView = backTextView
    }

    fun getCardviewLayout(): CardView? {
        return cardviewLayout
    }

    fun setCardviewLayout(cardviewLayout: CardView?) {
        this.cardviewLayout = cardviewLayout
    }

    fun getFragmentTitleTextView(): TextView? {
        return fragmentTitleTextView
    }

    fun setFragmentTitleTextView(fragmentTitleTextView: TextView?) {
        this.fragmentTitleTextView = fragmentTitleTextView
    }

    fun getShimmerLayout(): ShimmerFrameLayout? {
        return shimmerLayout
    }

    fun setShimmerLayout(shimmerLayout: ShimmerFrameLayout?) {
        this.shimmerLayout = shimmerLayout
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.tabs_with_viewpager_fragment, container, false)
        val args = arguments
        if (args != null) {
            args.getString("card_number")
        }

        cardviewLayout = view.findViewById(R.id.cardviewLayout)


        // The placeholder animates until a callback stops and hides it; if no callback handles a
        // result, it keeps running.
        shimmerLayout = view?.findViewById(R.id.shimmer_account_details_layout)
        shimmerLayout?.startShimmer()


        // Only the JBL build shows the header card; both its back icon and its title start the
        // app's main activity and finish the current one.
        if(getString(R.string.verifid_bank_name).equals("JBL")){
            cardviewLayout?.visibility=View.VISIBLE
            backTextView = view.findViewById(R.id.backTextView)
            fragmentTitleTextView = view.findViewById(R.id.fragmentTitleTextView)
            backTextView?.setOnClickListener {
                val intent = Intent(activity, AppBaseController.get().mainActivityClass)
                requireActivity().startActivity(intent)
                // finish() after startActivity takes this screen off the back stack, so pressing
                // back from the main activity does not return here.
                requireActivity().finish()
            }
            fragmentTitleTextView?.setOnClickListener {

                val intent = Intent(activity, AppBaseController.get().mainActivityClass)
                requireActivity().startActivity(intent)
                requireActivity().finish()
            }
        }else{
            cardviewLayout?.visibility=View.GONE
        }

        // The !! reads below throw if the activity was started without extras; a missing key only
        // yields null, which is passed on to AccountManager as it is.
        bundle = requireActivity().intent.extras
        viewPager = view.findViewById(R.id.pager)
        val tabLayout = view.findViewById<View>(R.id.tab_layout) as TabLayout


        // FSIBL builds get their own tab background; all builds share the indicator and text
        // colours set below.
        if(getString(R.string.verifid_bank_name).equals("FSIBL")){
            tabLayout.background=
                ContextCompat.getDrawable(requireContext(),R.color.tab_backfround_fsibl)
        }


        // Linking now, before any adapter exists, lets the tabs fill in with the adapter's titles
        // when a callback sets it later.
        tabLayout.setupWithViewPager(viewPager)
        tabLayout.setSelectedTabIndicatorColor(
            ContextCompat.getColor(requireContext(), R.color.colorSelectedTab)
        ) // set a color for tab indicator

        // First colour is for unselected tab text, second for the selected tab, matching the
        // indicator colour.
        tabLayout.setTabTextColors(
            ContextCompat.getColor(requireContext(), R.color.colorThemeText),
            ContextCompat.getColor(requireContext(), R.color.colorSelectedTab)
        )


        _branchId= bundle!!.getString(BundleKeys.BranchId.name)
        _accountNo= bundle!!.getString(BundleKeys.AccountNumber.name)
        _applName= bundle!!.getString(BundleKeys.ApplTYPE.name)


        val accountManager = AccountManager(activity, AppBaseController.get().userSettings)

        // Only appl type LN on the FSIBL build takes the balance request, answered in
        // didLoadAccountBalance; LN on JBL, or any other type on FSIBL, goes to
        // loadIndividualAccountDetails.
        if(_applName == "LN" && getString(R.string.verifid_bank_name)=="FSIBL")

            accountManager.loadAccountBalance(this, _accountNo, _branchId)

        else  accountManager.loadIndividualAccountDetails(this,_accountNo,_branchId)

        return view
    }


    /**
     * Takes the first non-null account kind in the order demand, scheme, time, loan and builds its
     * tabs. If all four are null, it returns without stopping the shimmer or setting an adapter.
     */
    override fun didLoadAccountDetails(response: AccInfoResponse) { //callback
        // The reply can arrive after the fragment is detached, when getString and
        // childFragmentManager would fail for lack of a host.
        if (!isAdded) return
        // Using childFragmentManager keeps the tab fragments nested under this fragment's
        // lifecycle.
        val adapter = CommonFragmentTabPagerAdapter(childFragmentManager)

        // Demand account: JBL gets two tabs, info and balance; other builds add cheque and
        // history, for four tabs.
        if (response.demandAccount != null) {

            if(shimmerLayout!=null){

                shimmerLayout?.stopShimmer()
                shimmerLayout?.visibility=View.GONE
            }


            if(getString(R.string.verifid_bank_name).equals("JBL")){
                // The order of addFragment calls is the left-to-right tab order, and the adapter
                // goes on the pager only after all tabs are added.
                adapter.addFragment(
                    AccountInfoFragmentTab.newInstance(
                        bundle,
                        response
                    ), getString(R.string.account_info)
                )

                adapter.addFragment(
                    AccountBalFragmentTab.newInstance(
                        bundle,
                        response
                    ), getString(R.string.balance)
                )
                if (viewPager != null) {
                    viewPager!!
                        .setAdapter(adapter)
                }

            }else{


                adapter.addFragment(
                    AccountInfoFragmentTab.newInstance(
                        bundle,
                        response
                    ), getString(R.string.account_info)
                )

                adapter.addFragment(
                    AccountBalFragmentTab.newInstance(
                        bundle,
                        response
                    ), getString(R.string.balance)
                )
                // Cheque and history tabs receive only the bundle, not the response, so they get
                // just the account keys it carries.
                adapter.addFragment(
                    ChequeListFragmentTab.newInstance(
                        bundle
                    ), getString(R.string.cheque)
                )

                adapter.addFragment(
                    HistoryFragmentTab.newInstance(
                        bundle
                    ), getString(R.string.history)
                )
                if (viewPager != null) {
                    viewPager!!
                        .setAdapter(adapter)
                }
            }
        } else if (response.schemeAccount != null) {
            // Scheme account: info and balance on JBL; other builds add history but no cheque tab,
            // for three tabs.
            if(shimmerLayout!=null){

                shimmerLayout?.stopShimmer()
                shimmerLayout?.visibility=View.GONE
            }

            if(getString(R.string.verifid_bank_name).equals("JBL")){
                adapter.addFragment(
                    AccountInfoFragmentTab.newInstance(
                        bundle,
                        response
                    ), getString(R.string.account_info)
                )
                adapter.addFragment(
                    AccountBalFragmentTab.newInstance(
                        bundle,
                        response
                    ), getString(R.string.balance)
                )

                if (viewPager != null) {
                    viewPager!!
                        .setAdapter(adapter)
                }
            }else{


                adapter.addFragment(
                    AccountInfoFragmentTab.newInstance(
                        bundle,
                        response
                    ), getString(R.string.account_info)
                )
                adapter.addFragment(
                    AccountBalFragmentTab.newInstance(
                        bundle,
                        response
                    ), getString(R.string.balance)
                )



                adapter.addFragment(
                    HistoryFragmentTab.newInstance(
                        bundle
                    ), getString(R.string.history)
                )
                if (viewPager != null) {
                    viewPager!!
                        .setAdapter(adapter)
                }
            }
        } else if (response.timeAccount != null) {

            // Time account builds the same tabs as a scheme account: two on JBL, three elsewhere.
            if(shimmerLayout!=null){

                shimmerLayout?.stopShimmer()
                shimmerLayout?.visibility=View.GONE
            }


            if(getString(R.string.verifid_bank_name).equals("JBL")){
                adapter.addFragment(
                    AccountInfoFragmentTab.newInstance(
                        bundle,
                        response
                    ), getString(R.string.account_info)
                )
                adapter.addFragment(
                    AccountBalFragmentTab.newInstance(
                        bundle,
                        response
                    ), getString(R.string.balance)
                )

                if (viewPager != null) {
                    viewPager!!
                        .setAdapter(adapter)
                }
            }else{


                adapter.addFragment(
                    AccountInfoFragmentTab.newInstance(
                        bundle,
                        response
                    ), getString(R.string.account_info)
                )
                adapter.addFragment(
                    AccountBalFragmentTab.newInstance(
                        bundle,
                        response
                    ), getString(R.string.balance)
                )



                adapter.addFragment(
                    HistoryFragmentTab.newInstance(
                        bundle
                    ), getString(R.string.history)
                )
                if (viewPager != null) {
                    viewPager!!
                        .setAdapter(adapter)
                }
            }
        } else if (response.loanAccount != null) {


            // Loan account: info, balance and repayment on JBL; other builds add cheque and
            // history, for five tabs.
            if(shimmerLayout!=null){

                shimmerLayout?.stopShimmer()
                shimmerLayout?.visibility=View.GONE
            }

            if(getString(R.string.verifid_bank_name).equals("JBL")){
                adapter.addFragment(
                    AccountInfoFragmentTab.newInstance(
                        bundle,
                        response
                    ), getString(R.string.account_info)
                )
                adapter.addFragment(
                    AccountBalFragmentTab.newInstance(
                        bundle,
                        response
                    ), getString(R.string.balance)
                )
                adapter.addFragment(
                    RepaymentFragmentTab.newInstance(
                        bundle
                    ), getString(R.string.repayment)
                )

                if (viewPager != null) {
                    viewPager!!
                        .setAdapter(adapter)
                }
            }else{


                adapter.addFragment(
                    AccountInfoFragmentTab.newInstance(
                        bundle,
                        response
                    ), getString(R.string.account_info)
                )
                adapter.addFragment(
                    AccountBalFragmentTab.newInstance(
                        bundle,
                        response
                    ), getString(R.string.balance)
                )
                adapter.addFragment(
                    RepaymentFragmentTab.newInstance(
                        bundle
                    ), getString(R.string.repayment)
                )

                adapter.addFragment(
                    ChequeListFragmentTab.newInstance(
                        bundle
                    ), getString(R.string.cheque)
                )

                adapter.addFragment(
                    HistoryFragmentTab.newInstance(
                        bundle
                    ), getString(R.string.history)
                )
                if (viewPager != null) {
                    viewPager!!
                        .setAdapter(adapter)
                }
            }
        }
    }

    /**
     * Reply to the LN request on FSIBL. It always builds five tabs: FSIBL-specific info and
     * balance built from the model, then repayment, cheque and history built from the bundle. A
     * null model is handed to the first two tabs unchanged.
     */
    override fun didLoadAccountBalance(model: BalanceJsonModel?) {
        if (!isAdded) return

        if(shimmerLayout!=null){

            shimmerLayout?.stopShimmer()
            shimmerLayout?.visibility=View.GONE
        }
        // The adapter is created after the shimmer is hidden, and it reaches the pager only if the
        // view field is set.
        val adapter = CommonFragmentTabPagerAdapter(childFragmentManager)

        adapter.addFragment(
            FSIBLAccountInfoFragmentTab.newInstance(
                bundle,
                model
            ), getString(R.string.account_info)
        )

        adapter.addFragment(
            FSIBLAccountBalanceFragment.newInstance(
                bundle,
                model
            ), getString(R.string.balance)
        )

        adapter.addFragment(
                    RepaymentFragmentTab.newInstance(
                        bundle
                    ), getString(R.string.repayment)
                )



            adapter.addFragment(
                    ChequeListFragmentTab.newInstance(
                        bundle
                    ), getString(R.string.cheque)
                )

            adapter.addFragment(
                    HistoryFragmentTab.newInstance(
                        bundle
                    ), getString(R.string.history)
                )
        if (viewPager != null) {
            viewPager!!
                .setAdapter(adapter)
        }

    }

    /**
     * Shows the message through AlertMessage and hides the shimmer; no adapter is set, so the
     * pager is left without tabs.
     */
    override fun didError(message: String?) {  //callback


        AlertMessage.show(activity, message, false)


        if(shimmerLayout!=null){

            shimmerLayout?.stopShimmer()
            shimmerLayout?.visibility=View.GONE
        }
    }
}
