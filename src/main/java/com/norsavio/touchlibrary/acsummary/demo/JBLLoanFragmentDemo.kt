/*
 * Shows the user's loan accounts from the shared GlobalDataHolder account cache and makes no
 * request of its own. onCreateView inflates the layout, wires both account-opening controls to
 * AccOpenerActivity and shows the progress bar. It then hands the cached list straight to
 * didFetchBankAccountsRecycler, which renders the LN01 products; tapping a row opens
 * AccountSummaryDetailsActivity. The class also implements AccountManager's grouped-list
 * callbacks: didFetchBankAccounts fills an expandable list with every group expanded, and didError
 * shows an alert. While the cache is still null, for example before JBLFragmentAccountsDemo has
 * stored a result, the recycler stays empty.
 */
package com.norsavio.touchlibrary.acsummary.demo

import android.content.Context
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
import com.norsavio.touchlibrary.acsummary.adapters.AccountsExpandableListAdapter
import com.norsavio.touchlibrary.acsummary.business.AccountManager
import com.norsavio.touchlibrary.acsummary.models.BankAccRecyclerJson
import com.norsavio.touchlibrary.acsummary.models.BankAccount
import com.norsavio.touchlibrary.acsummary.ui.AccountSummaryDetailsActivity
import com.norsavio.touchlibrary.apioptimization.GlobalDataHolder
import com.norsavio.touchlibrary.commons.BundleKeys
import com.norsavio.touchlibrary.constants.AccountTypeKeys
import com.norsavio.touchlibrary.utils.ui.AlertMessage

class JBLLoanFragmentDemo : Fragment(), AccountManager.OnAccountGroupListListener, AccountManager.OnAccountGroupRecyclerListListener {
    var _view: View? = null
    private var accountSummaryGroupListView: ExpandableListView? = null
    private var recycler_accounts: RecyclerView? = null
    private var fab_acOpening: FloatingActionButton? = null
    private var card_acOpening: CardView? = null
    private var accounts_grid_layout_jbl: RelativeLayout? = null
    /**
     * Supplies bankProducts to the expandable adapter, and setListAdapter reads it with !!.
     */
    private var accountManager: AccountManager? = null
    private var progressBar: ProgressBar? = null
    /**
     * Listen to account selection
     */
    private val accountClickListener = AccountClickListener { bank ->
        val args = Bundle()
        // These are the same two extras the deposit list sends, keyed by BundleKeys enum names.
        args.putString(BundleKeys.BranchId.name, bank.brancH_ID)
        args.putString(BundleKeys.AccountNumber.name, bank.accounT_NUMBER)
        // requireActivity throws if the fragment is detached when the row is tapped.
        val intent = Intent(this.requireActivity().applicationContext,
                AccountSummaryDetailsActivity::class.java)
        intent.putExtras(args)
        startActivity(intent)
    }


    companion object {
        @JvmStatic
        fun newInstance(bundle: Bundle?): Fragment {
            // The bundle becomes the fragment's arguments and is kept when the framework
            // re-creates the fragment.
            val fragment = JBLLoanFragmentDemo()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        _view = inflater.inflate(R.layout.fragment_loan_j_b_l, container, false)

        progressBar = _view?.findViewById(R.id.progressBar)

        accountSummaryGroupListView = _view?.findViewById(R.id.accountSummaryGroupListView)
        recycler_accounts = _view?.findViewById(R.id.recycler_accounts)
        fab_acOpening = _view?.findViewById(R.id.fab_acOpening)
        card_acOpening = _view?.findViewById(R.id.card_acc_opening)

        // When the verified bank name resource equals "JBL", the card is hidden, but the floating
        // button below stays wired.
        if(getString(R.string.verifid_bank_name) == "JBL") {
            card_acOpening?.visibility = View.GONE
            accounts_grid_layout_jbl?.visibility = View.VISIBLE
        }
        else {
            accounts_grid_layout_jbl?.visibility = View.GONE
        }


        // The floating button and the card both start AccOpenerActivity, and each gets a listener
        // only if that view exists in this layout.
        if (fab_acOpening != null) {
            fab_acOpening!!.setOnClickListener {
                startActivity(Intent(this.requireActivity().applicationContext,
                        AccOpenerActivity::class.java))
            }
        }
        if (card_acOpening != null) {
            card_acOpening!!.setOnClickListener {
                startActivity(Intent(this.requireActivity().applicationContext,
                        AccOpenerActivity::class.java))
            }
        }

        if (progressBar != null) {
            // The progress bar is shown here and hidden by the error, grouped-list and recycler
            // callbacks.
            progressBar!!.visibility = View.VISIBLE
        }
        // The cached list is fed to the recycler callback directly, at the same moment the view is
        // created. A non-null cache, even an empty one, produces a recycler of its LN01 entries.
        didFetchBankAccountsRecycler(GlobalDataHolder.accountList , AccountTypeKeys.All)


        return _view
    }

    private fun setListAdapter(accountList: java.util.HashMap<String, MutableList<BankAccount>>) {
        try {
            // Any exception in this block, including one from a null accountManager or list view
            // under !!, is printed and swallowed, and no new adapter is set.
            val bankProducts = accountManager!!.bankProducts

            // Set Adapter
            val accountsExpandableListAdapter = AccountsExpandableListAdapter(
                    context, accountList, bankProducts)
            accountSummaryGroupListView!!.setAdapter(accountsExpandableListAdapter)

            // Expand all the groups
            for (groupPos in 0 until accountsExpandableListAdapter.getGroupCount()) {
                accountSummaryGroupListView!!.expandGroup(groupPos)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    override fun didFetchBankAccountsRecycler(
            accountList: List<BankAccRecyclerJson>?,
            type: AccountTypeKeys?
    ) {
        // A null list, such as an empty cache, leaves the recycler empty.
        progressBar?.visibility = View.GONE
        if (accountList == null) return

        setRecyclerData(accountList)
    }

    override fun didError(msgText: String) {
        // The alert is skipped if the fragment is detached when the error arrives.
        activity?.let { AlertMessage.show(it, msgText, false) }
        if (progressBar != null) {
            progressBar!!.visibility = View.GONE
        }
    }

    override fun didFetchBankAccounts(
            accountList: java.util.HashMap<String, MutableList<BankAccount>>?,
            type: AccountTypeKeys?
    ) {
        // A null map returns before the progress bar is hidden, so the bar stays visible.
        if (accountList == null) return

        try {
            if (progressBar != null) {
                progressBar!!.visibility = View.GONE
            }
            // setListAdapter catches its own exceptions, so this outer catch mainly covers the
            // visibility change.
            setListAdapter(accountList)
        }catch (ex: java.lang.Exception){
            ex.printStackTrace()
        }
    }

    /**
     * Show the user's loan accounts (product type LN01)
     * @param accountList list of user bank accounts returned from server
     */
    private fun setRecyclerData(
        accountList: List<BankAccRecyclerJson>,
    ) {
        // For product types [DP01, LN01, LN01] this yields two rows. The match is exact, so any
        // other spelling or a null product type is left out.
        val bankAccountList: List<BankAccRecyclerJson> = accountList.filter { bankAccRecyclerJson -> bankAccRecyclerJson.producT_TYPE == "LN01" }
        // Each call replaces the layout manager and adapter, so the latest list fully replaces any
        // earlier one.
        recycler_accounts?.setHasFixedSize(true)

        recycler_accounts?.setLayoutManager(LinearLayoutManager(context, RecyclerView.VERTICAL, false))
        val adapter = AccountRecyclerAdapter(context, bankAccountList, accountClickListener)
        recycler_accounts?.setAdapter(adapter)
    }
}
