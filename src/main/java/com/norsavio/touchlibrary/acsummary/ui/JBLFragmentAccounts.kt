/*
 * Lists the user's accounts and opens either an account's details or the account opening screen.
 * onCreateView binds the views and reuses the account list cached in GlobalDataHolder; when that
 * cache is null, it shows loading indicators and asks RetrofitUserAccManager for the source
 * accounts, with this fragment as the listener. onFetchData caches a non-null result, hides the
 * loaders and fills the list, while didError shows an alert and stops the loaders. Both the cached
 * path and the fetched path end in setRecyclerData, which filters the list and wires each row tap
 * to accountClickListener.
 */
package com.norsavio.touchlibrary.acsummary.ui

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
import com.norsavio.touchlibrary.apioptimization.GlobalDataHolder
import com.norsavio.touchlibrary.commons.BundleKeys
import com.norsavio.touchlibrary.constants.AccountTypeKeys
import com.norsavio.touchlibrary.models.APIStatus
import com.norsavio.touchlibrary.profile.Business.RetrofitUserAccManager
import com.norsavio.touchlibrary.utils.ui.AlertMessage

class JBLFragmentAccounts : Fragment(), OnFetchDataListener<List<BankAccRecyclerJson>> {

    private var recycler_accounts: RecyclerView? = null
    private var accounts_grid_layout_jbl: RelativeLayout? = null
    var _view: View? = null

    private var progressBar: ProgressBar? = null

    private var accountManager: AccountManager? = null
    private var accountProgressBar: ProgressBar? = null
    private var manager: RetrofitUserAccManager? = null
    private var accessToken: String = ""
    private var fab_acOpening: FloatingActionButton? = null
    private var card_acOpening: CardView? = null
    var shimmerLayout: ShimmerFrameLayout? = null

    /**
     * Puts the tapped account's branch id and account number into the intent extras under
     * BundleKeys names, so AccountSummaryDetailsActivity can tell which account to show.
     * requireActivity throws if the fragment is no longer attached when the tap is handled.
     */
    private val accountClickListener = AccountClickListener { account ->
        val bundle = Bundle()
        bundle.putString(BundleKeys.BranchId.name, account.brancH_ID)
        bundle.putString(BundleKeys.AccountNumber.name, account.accounT_NUMBER)

        val intent = Intent(
            requireActivity().applicationContext,
            AccountSummaryDetailsActivity::class.java
        )
        intent.putExtras(bundle)
        startActivity(intent)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        _view = inflater.inflate(R.layout.fragment_j_b_l_accounts, container, false)

        progressBar = _view?.findViewById(R.id.progressBar)
        accountProgressBar = _view?.findViewById(R.id.accountProgressBar)
        recycler_accounts = _view?.findViewById(R.id.recycler_accounts)
        fab_acOpening = _view?.findViewById(R.id.fab_acOpening)
        card_acOpening = _view?.findViewById(R.id.card_acc_opening)

        shimmerLayout = _view?.findViewById(R.id.shimmer_layout)


        // The build's verifid_bank_name string chooses the layout. A case-sensitive match with
        // "JBL" hides the account opening card; any other value takes the else branch.
        if (getString(R.string.verifid_bank_name).equals("JBL")){
            card_acOpening?.visibility=View.GONE
            accounts_grid_layout_jbl?.visibility=View.VISIBLE
        }else{
            accounts_grid_layout_jbl?.visibility=View.GONE
        }

        // The floating button and the card both start AccOpenerActivity, so either one leads to
        // the same screen.
        fab_acOpening?.setOnClickListener {
            startActivity(
                Intent(
                    requireActivity().applicationContext,
                    AccOpenerActivity::class.java
                )
            )
        }
        card_acOpening?.setOnClickListener {
            startActivity(
                Intent(
                    requireActivity().applicationContext,
                    AccOpenerActivity::class.java
                )
            )
        }

        // A null cache triggers a network request with the loaders shown. A non-null list, even an
        // empty one, is reused, and no request is made.
        if (GlobalDataHolder.accountList == null) {
            progressBar?.visibility = View.VISIBLE
            shimmerLayout?.startShimmer()


            val userSettings = AppBaseController.get().userSettings

            // Without user settings there is no token or customer id, so no request is sent.
            if (userSettings != null) {
                accountManager = AccountManager(
                    this.activity as Context?,
                    userSettings
                )
                // The token is sent as a Bearer value together with the customer id and
                // AccountTypeKeys.All. The reply reaches this fragment through onFetchData or
                // didError.
                accessToken = userSettings.access_token
                manager = RetrofitUserAccManager.getInstance(requireContext(), userSettings)
                manager!!.fetchSourceAccountList(
                    "Bearer $accessToken",
                    userSettings.customerId,
                    AccountTypeKeys.All.toString(),
                    this
                )
            }
        } else {
            // On the cached path the data is already present, so the loaders are hidden at once
            // and the list is filled without a request.
            accountProgressBar?.visibility = View.GONE
            if(shimmerLayout != null){
                Log.d("this data for shimmer","this data for shimmer")
                shimmerLayout!!.stopShimmer()
                shimmerLayout!!.visibility= View.GONE
            }
            setRecyclerData(GlobalDataHolder.accountList!!)
        }
        return _view


    }


    companion object {
        @JvmStatic
        fun newInstance(bundle: Bundle?): Fragment {
            val fragment = JBLFragmentAccounts()
            fragment.arguments = bundle
            return fragment
        }
    }


    /**
     * A null data value is ignored. A non-null list is cached in GlobalDataHolder, so later
     * onCreateView calls reuse it without fetching. The full list is cached, and only the filtered
     * subset is shown.
     */
    override fun onFetchData(
        data: List<BankAccRecyclerJson>?,
        status: APIStatus?,
        message: String?
    ) {
        if (data != null) {
            if(shimmerLayout != null){
                Log.d("this data for shimmer","this data for shimmer")
                shimmerLayout!!.stopShimmer()
                shimmerLayout!!.visibility= View.GONE
            }

            accountProgressBar?.visibility = View.GONE
            progressBar?.visibility = View.GONE
            GlobalDataHolder.accountList = data
            setRecyclerData(data)
        }

    }

    /**
     * Shows msgText to the user through AlertMessage, then hides the progress bar and the shimmer
     * so the screen stops looking like it is loading.
     */
    override fun didError(msgText: String) {
        Log.d("did error", msgText.toString())
        AlertMessage.show(activity as Context?, msgText, false)
        progressBar?.visibility = View.GONE
        if(shimmerLayout != null){
            Log.d("this data for shimmer","this data for shimmer")
            shimmerLayout!!.stopShimmer()
            shimmerLayout!!.visibility= View.GONE
        }
    }

    /**
     * Keeps only the entries whose producT_TYPE equals "DP01". For example, from three accounts
     * with one match, the cache keeps all three and the screen shows one. An input with no match
     * gives an empty list. Each call sets a new vertical LinearLayoutManager and a new
     * AccountRecyclerAdapter, replacing the earlier ones, and row taps go to accountClickListener.
     */
    private fun setRecyclerData(accountList: List<BankAccRecyclerJson>) {
        var data = accountList.filter {
            it.producT_TYPE == "DP01"
        }
        recycler_accounts?.setHasFixedSize(true)
        recycler_accounts?.layoutManager = LinearLayoutManager(
            this.context, LinearLayoutManager.VERTICAL, false
        )
        val adapter = AccountRecyclerAdapter(this.context, data, accountClickListener)
        recycler_accounts?.adapter = adapter
    }
}
