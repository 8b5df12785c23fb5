/*
 * Shows the user's deposit accounts in a list, loading them from the server once and reusing the
 * shared GlobalDataHolder cache after that. onCreateView inflates the layout, then takes one of
 * two paths: it either starts a shimmer and asks RetrofitUserAccManager for every account type,
 * with this fragment as the callback, or it hides the shimmer and renders the cached list at once.
 * onFetchData stores a non-null result in the cache before rendering it, and didError shows an
 * alert and stops the shimmer. setRecyclerData keeps only DP01 products, and tapping a row opens
 * AccountSummaryDetailsActivity for that account.
 */
package com.norsavio.touchlibrary.acsummary.demo

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.RelativeLayout

import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.norsavio.touchlibrary.AppBaseController
import com.norsavio.touchlibrary.R
import com.norsavio.touchlibrary.acsummary.AccOpening.AccOpenerActivity
import com.norsavio.touchlibrary.acsummary.AddMoney.Listeners.OnFetchDataListener
import com.norsavio.touchlibrary.acsummary.adapters.AccountClickListener
import com.norsavio.touchlibrary.acsummary.adapters.AccountRecyclerAdapter
import com.norsavio.touchlibrary.acsummary.business.AccountManager
import com.norsavio.touchlibrary.acsummary.models.BankAccRecyclerJson
import com.norsavio.touchlibrary.acsummary.ui.AccountSummaryDetailsActivity
import com.norsavio.touchlibrary.apioptimization.GlobalDataHolder
import com.norsavio.touchlibrary.commons.BundleKeys
import com.norsavio.touchlibrary.constants.AccountTypeKeys
import com.norsavio.touchlibrary.models.APIStatus
import com.norsavio.touchlibrary.profile.Business.RetrofitUserAccManager
import com.norsavio.touchlibrary.utils.ui.AlertMessage


class JBLFragmentAccountsDemo : Fragment(), OnFetchDataListener<List<BankAccRecyclerJson>> {
    var _view: View? = null
    private var recycler_accounts: RecyclerView? = null
    private var fab_acOpening: FloatingActionButton? = null
    private var card_acOpening: CardView? = null
    private var accounts_grid_layout_jbl: RelativeLayout? = null
    private var accountManager: AccountManager? = null
    private var progressBar: ProgressBar? = null
    private var accountProgressBar: ProgressBar? = null
    var shimmerLayout: ShimmerFrameLayout? = null

    /**
     * Set from the user settings just before the fetch and sent as a Bearer token.
     */
    private var accessToken: String = ""
    private var manager: RetrofitUserAccManager? = null

    /**
     * Listen to account selection
     */
    private val accountClickListener = AccountClickListener { bank ->
        val args = Bundle()
        // The extras are keyed by the BundleKeys enum names, so any reader must use the same
        // entries.
        args.putString(BundleKeys.BranchId.name, bank.brancH_ID)
        args.putString(BundleKeys.AccountNumber.name, bank.accounT_NUMBER)
        // requireActivity throws if the fragment is no longer attached when the row is tapped.
        val intent = Intent(this.requireActivity().applicationContext,
            AccountSummaryDetailsActivity::class.java)
        intent.putExtras(args)
        startActivity(intent)
    }


    companion object {
        @JvmStatic
        fun newInstance(bundle: Bundle?): Fragment {
            // The bundle becomes the fragment's arguments, which the framework keeps when it
            // re-creates the fragment.
            val fragment = JBLFragmentAccountsDemo()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        _view = inflater.inflate(R.layout.fragment_j_b_l_accounts, container, false)
        progressBar = _view?.findViewById(R.id.progressBar)
        accountProgressBar = _view?.findViewById(R.id.accountProgressBar)
        recycler_accounts = _view?.findViewById(R.id.recycler_accounts)
        fab_acOpening = _view?.findViewById(R.id.fab_acOpening)
        card_acOpening = _view?.findViewById(R.id.card_acc_opening)

        shimmerLayout = _view?.findViewById(R.id.shimmer_layout)
        Log.d("this data for shimmer",shimmerLayout.toString())

        // Only when the verified bank name resource is exactly "JBL" is the account-opening card
        // hidden. Otherwise the card keeps the visibility set in the layout.
        if(getString(R.string.verifid_bank_name) == "JBL") {
            card_acOpening?.visibility = View.GONE
            accounts_grid_layout_jbl?.visibility = View.VISIBLE
        }
        else {
            accounts_grid_layout_jbl?.visibility = View.GONE
        }

        // The card gets a click handler only if the layout contains it. The handler opens
        // AccOpenerActivity.
        if (card_acOpening != null) {
            card_acOpening!!.setOnClickListener {
                startActivity(Intent(this.requireActivity().applicationContext,
                    AccOpenerActivity::class.java))
            }
        }
        // A null cache means no list has been stored yet, so the server is asked. An empty but
        // non-null list counts as cached and is shown without a request.
        if (GlobalDataHolder.accountList ==null){
            shimmerLayout?.startShimmer()

            val settings = AppBaseController.get().userSettings
            // Without user settings no request is made, so neither callback arrives and the
            // shimmer keeps running.
            if (settings != null) {
                accountManager = AccountManager(activity as Context, settings)
                accessToken = settings.access_token
                manager = RetrofitUserAccManager.getInstance(requireContext(), settings)
                // AccountTypeKeys.All asks for every type, and the DP01 filtering is left to
                // setRecyclerData. The answer comes back through onFetchData or didError on this
                // fragment.
                manager!!.fetchSourceAccountList(
                    ("Bearer $accessToken"),
                    settings.customerId,
                    AccountTypeKeys.All.toString(), this
                )
            }
        }else{
            if (shimmerLayout!=null) {
                Log.d("this data for shimmer", "this data for shimmer")
                shimmerLayout?.stopShimmer()
                shimmerLayout?.visibility=View.GONE
            }
            val data = GlobalDataHolder.accountList
            // The else branch is taken only when the cache was non-null at the check, which is
            // what the !! relies on.
            setRecyclerData(data!!)
        }


        return _view
    }


    override fun onFetchData(
        t: List<BankAccRecyclerJson>?,
        status: APIStatus?,
        message: String?
    ) {
        val data = t
        // A null list is ignored. Nothing is cached, and the shimmer keeps running.
        if (data != null) {


            if (shimmerLayout!=null) {
                Log.d("this data for shimmer", "this data for shimmer")
                shimmerLayout?.stopShimmer()
                shimmerLayout?.visibility=View.GONE
            }

            // The full, unfiltered list is cached, so JBLLoanFragmentDemo can apply its own LN01
            // filter to the same data.
            GlobalDataHolder.accountList = data
            setRecyclerData(data)
        }
    }

    override fun didError(msgText: String) {
        Log.d("did error", msgText.toString())
        // The alert is skipped if the fragment is detached when the error arrives.
        activity?.let { AlertMessage.show(it, msgText, false) }
        // No cache is written on error, so the recycler stays empty once the shimmer is gone.
        if (shimmerLayout!=null){


            shimmerLayout?.stopShimmer()
            shimmerLayout?.visibility=View.GONE

        }
    }

    /**
     * Show the user's deposit accounts (product type DP01)
     * @param accountList list of user bank accounts returned from server
     */
    private fun setRecyclerData(
        accountList: List<BankAccRecyclerJson>
    ) {
        // For product types [DP01, LN01, DP01] this yields two rows. The match is exact and
        // case-sensitive, so "dp01" or a null product type is dropped.
        val bankAccountList: List<BankAccRecyclerJson> =
            accountList.filter { bankAccRecyclerJson -> bankAccRecyclerJson.producT_TYPE == "DP01" }


        // Each call replaces the layout manager and adapter, so rendering twice shows only the
        // latest list.
        recycler_accounts?.setHasFixedSize(true)

        recycler_accounts?.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        val adapter = AccountRecyclerAdapter(context, bankAccountList, accountClickListener)
        recycler_accounts?.adapter = adapter
    }
}
