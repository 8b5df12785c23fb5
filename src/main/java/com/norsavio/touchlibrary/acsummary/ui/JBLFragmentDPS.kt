/*
 * Lists the user's deposit accounts, keeping only product types DP02 and DP03, and opens either an
 * account's summary details or the account-opening screen. The data is not requested here:
 * onCreateView passes the cached GlobalDataHolder.accountList straight into its own
 * didFetchBankAccountsRecycler, the same callback an AccountManager listener would get. A non-null
 * list hides both progress bars and is filtered into a new AccountRecyclerAdapter, while a null
 * list leaves them showing. didError shows an alert and hides only progressBar.
 */
package com.norsavio.touchlibrary.acsummary.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ExpandableListView
import android.widget.ProgressBar
import android.widget.RelativeLayout

import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.norsavio.touchlibrary.R
import com.norsavio.touchlibrary.acsummary.AccOpening.AccOpenerActivity
import com.norsavio.touchlibrary.acsummary.adapters.AccountClickListener
import com.norsavio.touchlibrary.acsummary.adapters.AccountRecyclerAdapter
import com.norsavio.touchlibrary.acsummary.business.AccountManager
import com.norsavio.touchlibrary.acsummary.models.BankAccRecyclerJson
import com.norsavio.touchlibrary.apioptimization.GlobalDataHolder
import com.norsavio.touchlibrary.commons.BundleKeys
import com.norsavio.touchlibrary.constants.AccountTypeKeys
import com.norsavio.touchlibrary.utils.ui.AlertMessage

class JBLFragmentDPS : Fragment(), AccountManager.OnAccountGroupRecyclerListListener {

    private var accountSummaryGroupListView: ExpandableListView? = null
    private var accountManager: AccountManager? = null
    private var accountProgressBar: ProgressBar? = null

    private var accounts_grid_layout_jbl: RelativeLayout? = null

    private var card_acOpening: CardView? = null
    private var fab_acOpening: FloatingActionButton? = null
    private var progressBar: ProgressBar? = null

    private var recycler_accounts: RecyclerView? = null
    var apiCalled: Boolean = false
    var _view: View? = null


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        _view = inflater.inflate(R.layout.fragment_j_b_l_d_p_s, container, false)

        // Two separate bars are kept: progressBar is shown during creation, and accountProgressBar
        // is only ever hidden here.
        progressBar = _view?.findViewById(R.id.progressBar)

        accountProgressBar = _view?.findViewById(R.id.accountProgressBar)
        accountSummaryGroupListView = _view?.findViewById(R.id.accountSummaryGroupListView)

        recycler_accounts = _view?.findViewById(R.id.recycler_accounts)

        fab_acOpening = _view?.findViewById(R.id.fab_acOpening)
        card_acOpening = _view?.findViewById(R.id.card_acc_opening)

        // Same resource check as the cards screen: when the build's bank name is "JBL", the
        // account-opening card is hidden, but the floating button stays available.
        if (getString(R.string.verifid_bank_name)=="JBL"){
            card_acOpening?.visibility=View.GONE
            accounts_grid_layout_jbl?.visibility=View.VISIBLE
        }else{
            accounts_grid_layout_jbl?.visibility=View.GONE
        }

        // The floating button and the opening card both launch AccOpenerActivity with the
        // application context.
        fab_acOpening?.setOnClickListener { v: View ->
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
        // progressBar is hidden in didError, and on success together with accountProgressBar
        // once the cached list loads.
        progressBar?.visibility = View.VISIBLE
        // This runs synchronously before the view is returned, so the recycler already has its
        // adapter when the view is first shown. The type argument is not read by the
        // implementation.
        didFetchBankAccountsRecycler(GlobalDataHolder.accountList, AccountTypeKeys.All)


        return _view
    }

    /**
     * A null list changes nothing, so both progress bars keep spinning and no adapter is set.
     */
    override fun didFetchBankAccountsRecycler(
        accountList: List<BankAccRecyclerJson>?,
        type: AccountTypeKeys?
    ) {
        if (accountList != null) {
            accountProgressBar?.visibility = View.GONE
            progressBar?.visibility = View.GONE
            setRecyclerData(accountList)
        }
    }

    /**
     * accountProgressBar is not hidden here, unlike progressBar.
     */
    override fun didError(msgText: String) {
        AlertMessage.show(activity, msgText, false)
        progressBar?.visibility = View.GONE
    }

    private fun setRecyclerData(accountList: List<BankAccRecyclerJson>) {

        // This local shadows the parameter. The filter makes a new list of exact, case-sensitive
        // matches, so types DP01, DP02 and DP03 give two rows, and a list with neither type gives
        // an empty recycler.
        var accountList = accountList.filter {
            it.producT_TYPE == "DP02" || it.producT_TYPE == "DP03"
        }
        recycler_accounts?.setHasFixedSize(true)
        recycler_accounts?.layoutManager =
            LinearLayoutManager(context, RecyclerView.VERTICAL, false)

        val recycleAdapter =
            AccountRecyclerAdapter(context, accountList, accountClickListener)
        recycler_accounts?.adapter = recycleAdapter


    }

    /**
     * Passes the clicked account's branch id and account number under the names of the BundleKeys
     * constants, which the details screen reads.
     */
    private val accountClickListener =
        AccountClickListener {
            val myBundle = Bundle()
            myBundle.putString(BundleKeys.BranchId.name, it.brancH_ID)
            myBundle.putString(BundleKeys.AccountNumber.name, it.accounT_NUMBER)

            // Starting from the application context goes through requireActivity, so a click while
            // the fragment is detached would throw.
            val intent = Intent(requireActivity().applicationContext, AccountSummaryDetailsActivity::class.java)

            intent.putExtras(myBundle)

            startActivity(intent)
        }


    companion object {
        /**
         * JvmStatic lets Java call JBLFragmentDPS.newInstance directly; a null args leaves the
         * fragment without arguments.
         */
        @JvmStatic
        fun newInstance(args: Bundle?): Fragment {
            val fragmentCard = JBLFragmentDPS()
            fragmentCard.arguments = args
            return fragmentCard
        }
    }
}
