/*
 * Shows the user's loan accounts as a vertical list. Tapping a row opens that account's summary
 * details, and tapping the button or card opens account opening. On view creation it binds the
 * views and hides the opening card when the bank name resource equals "JBL". It then feeds the
 * account list already held in GlobalDataHolder into its own AccountManager list callback. That
 * callback hides the progress bar and hands the list to setRecyclerData, which keeps only entries
 * of product type "LN01" and builds a fresh adapter; a tapped row's branch id and account number
 * travel to AccountSummaryDetailsActivity as bundle extras.
 */
package com.norsavio.touchlibrary.acsummary.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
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

class JBLLoanFragment : Fragment(), AccountManager.OnAccountGroupRecyclerListListener {
    private var progressBar: ProgressBar? = null
    private var recycler_accounts: RecyclerView? = null
    /**
     * Root view inflated in onCreateView and returned from it; every view lookup below goes
     * through it.
     */
    var _view: View? = null
    private var accountManager: AccountManager? = null
    private var fab_acOpening: FloatingActionButton? = null
    private var card_acOpening: CardView? = null
    private var accounts_grid_layout_jbl: RelativeLayout? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        _view = inflater.inflate(R.layout.fragment_loan_j_b_l, container, false)

        progressBar = _view?.findViewById(R.id.progressBar)
        recycler_accounts = _view?.findViewById(R.id.recycler_accounts)
        fab_acOpening = _view?.findViewById(R.id.fab_acOpening)
        card_acOpening = _view?.findViewById<CardView>(R.id.card_acc_opening)

        // The check compares the bank name string resource, so which branch runs depends on the
        // build's resources, not on any account data.
        if (getString(R.string.verifid_bank_name) == "JBL") {
            card_acOpening?.visibility = View.GONE
            accounts_grid_layout_jbl?.visibility = View.VISIBLE
        } else {
            accounts_grid_layout_jbl?.visibility = View.GONE
        }


        // The floating button and the card start the same account-opening activity, building the
        // intent from the application context.
        fab_acOpening?.setOnClickListener {
            val intent = Intent(requireActivity().applicationContext, AccOpenerActivity::class.java)
            startActivity(intent)
        }

        card_acOpening?.setOnClickListener {
            val intent = Intent(requireActivity().applicationContext, AccOpenerActivity::class.java)
            startActivity(intent)
        }

//pick from GlobalDataHolder
        progressBar?.visibility = View.VISIBLE
        // The callback is called directly with the cached list instead of waiting for a fetch, so
        // the progress bar shown just above is hidden again before the view is returned.
        didFetchBankAccountsRecycler(GlobalDataHolder.accountList, AccountTypeKeys.All)

        return _view
    }

    override fun didFetchBankAccountsRecycler(accountList: List<BankAccRecyclerJson>?, type: AccountTypeKeys?) {
        progressBar?.visibility = View.GONE
        // A null list only hides the progress bar; the recycler keeps whatever adapter it already
        // had.
        if (accountList != null) {
            setRecyclerData(accountList)
        }
    }

    override fun didError(msgText: String) {
        AlertMessage.show(activity, msgText, false)
        progressBar?.visibility = View.GONE
    }

    /**
     * Null entries and entries whose product type is not exactly "LN01" are dropped, e.g. entries
     * typed "LN01", another code and null give a one-row list; a new layout manager and adapter
     * are set on every call.
     */
    private fun setRecyclerData(accountList: List<BankAccRecyclerJson?>) {
        //pass model class list
        // keep only loan accounts

        val list= accountList.filter { it?.producT_TYPE == "LN01" }

        // now list set to recyclerview
        recycler_accounts?.setHasFixedSize(true)
        recycler_accounts?.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)

        var adapter = AccountRecyclerAdapter(context, list, accountClickListener)
        recycler_accounts?.adapter = adapter
    }

    /**
     * The extras use the BundleKeys names for branch id and account number, the same names
     * RepaymentFragmentTab reads its arguments by.
     */
    private val accountClickListener = AccountClickListener { clickedAcc ->
        //show account summary details
        val bundle = Bundle().apply {
            putString(BundleKeys.BranchId.name, clickedAcc.brancH_ID)
            putString(BundleKeys.AccountNumber.name, clickedAcc.accounT_NUMBER)
        }

        val intent = Intent(requireActivity().applicationContext, AccountSummaryDetailsActivity::class.java)
        intent.putExtras(bundle)
        startActivity(intent)
    }

    /**
     * The bundle, which may be null, becomes the fragment's arguments unchanged; this fragment
     * itself never reads them.
     */
    companion object {
        @JvmStatic
        fun newInstance(bundle: Bundle?): Fragment {
            val fragment = JBLLoanFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
