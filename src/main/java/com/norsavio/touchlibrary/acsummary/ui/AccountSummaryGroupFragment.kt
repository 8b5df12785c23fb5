/*
 * Lists the customer's accounts on the summary screen and routes taps to the details,
 * account-opening and document-download screens. onCreateView wires the views, sets the card
 * colour and button visibility from the verifid_bank_name resource, and requests the
 * recycler-shaped account list. didFetchBankAccountsRecycler then hides the progress bar and fills
 * the RecyclerView, and its row taps go through accountClickListener. A grouped ExpandableListView
 * path also exists: didFetchBankAccounts builds that adapter, and its child taps go through
 * childItemClickListener. Both tap paths start AccountSummaryDetailsActivity with the branch id
 * and account number extras that the activity reads.
 */
package com.norsavio.touchlibrary.acsummary.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ExpandableListView
import android.widget.ExpandableListView.OnChildClickListener
import android.widget.ProgressBar
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.norsavio.touchlibrary.AppBaseController
import com.norsavio.touchlibrary.R
import com.norsavio.touchlibrary.acsummary.AccOpening.AccOpenerActivity
import com.norsavio.touchlibrary.acsummary.AccOpening.AccountOpeningJBL.JBLAccOpenerActivity
import com.norsavio.touchlibrary.acsummary.adapters.AccountClickListener
import com.norsavio.touchlibrary.acsummary.adapters.AccountRecyclerAdapter
import com.norsavio.touchlibrary.acsummary.adapters.AccountsExpandableListAdapter
import com.norsavio.touchlibrary.acsummary.business.AccountManager
import com.norsavio.touchlibrary.acsummary.business.AccountManager.OnAccountGroupListListener
import com.norsavio.touchlibrary.acsummary.business.AccountManager.OnAccountGroupRecyclerListListener
import com.norsavio.touchlibrary.acsummary.models.BankAccRecyclerJson
import com.norsavio.touchlibrary.acsummary.models.BankAccount
import com.norsavio.touchlibrary.commons.BundleKeys
import com.norsavio.touchlibrary.constants.AccountTypeKeys
import com.norsavio.touchlibrary.utils.ui.AlertMessage
import java.util.HashMap

class AccountSummaryGroupFragment : Fragment(), OnAccountGroupListListener, OnAccountGroupRecyclerListListener {

    private var progressBar: ProgressBar? = null
    var _view: View? = null
    private var accountSummaryGroupListView: ExpandableListView? = null
    private var recycler_accounts: RecyclerView? = null
    //region fields
    private var accountManager: AccountManager? = null
    private var fab_acOpening: FloatingActionButton? = null
    private var card_acOpening: CardView? = null
    private var documentDownloadBtn: Button? = null
    //endregion

    // region initialize
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        _view = inflater.inflate(R.layout.account_summary_list_fragment, container, false)

        progressBar = _view?.findViewById(R.id.progressBar)
        accountSummaryGroupListView = _view?.findViewById(R.id.accountSummaryGroupListView)
        recycler_accounts = _view?.findViewById(R.id.recycler_accounts)
        fab_acOpening =  _view?.findViewById(R.id.fab_acOpening)
        card_acOpening =  _view?.findViewById(R.id.card_acc_opening)
        documentDownloadBtn =  _view?.findViewById(R.id.documentDownloadBtn)

        if (getString(R.string.verifid_bank_name) == "FSIBL")
        {
            // The hex literal is larger than Int.MAX_VALUE, so Kotlin types it as Long. toInt()
            // keeps the low 32 bits as the ARGB Int that setCardBackgroundColor takes.
            card_acOpening?.setCardBackgroundColor(0xFF138AB4.toInt())
        }

        if (getString(R.string.verifid_bank_name) == "RAKUB")
        {
            documentDownloadBtn?.visibility = View.GONE
        }

        accountSummaryGroupListView?.setOnChildClickListener(childItemClickListener)

            // The floating button always opens AccOpenerActivity, whatever bank name is
            // configured.
            fab_acOpening?.setOnClickListener { it ->

                val intent = Intent(requireActivity().applicationContext, AccOpenerActivity::class.java)

                startActivity(intent)

            }

        documentDownloadBtn?.setOnClickListener { it ->

            val intent = Intent(requireActivity().applicationContext, DocumentDownloadActivity::class.java)

            startActivity(intent)

        }


        // The card picks the opener by bank name. The three listed names go to
        // JBLAccOpenerActivity, and any other name goes to AccOpenerActivity.
        card_acOpening?.setOnClickListener { it ->

                if (getString(R.string.verifid_bank_name) == "CitizensBank" || getString(R.string.verifid_bank_name) == "FSIBL" || getString(R.string.verifid_bank_name) == "SJIBL") {


                    val intent = Intent(requireActivity().applicationContext, JBLAccOpenerActivity::class.java)

                startActivity(intent)

            }
            else {


                val intent =
                    Intent(requireActivity().applicationContext, AccOpenerActivity::class.java)

                startActivity(intent)
            }

        }

        progressBar?.visibility = View.VISIBLE

        val userSettings = AppBaseController.get().userSettings

        // With null settings no manager is created and no fetch starts.
        if(userSettings != null) {

            accountManager = AccountManager(this.activity as Context?, userSettings)
            Log.d("CustomerID", userSettings.customerId )
            Log.d("accountKey", AccountTypeKeys.All.toString() )
            // Only the recycler fetch is requested here; its callback hides the spinner once the list arrives.
            accountManager!!.fetchBankAccountsByGroupRecycler(this, userSettings.customerId, AccountTypeKeys.All)
        }
        return _view
    }

    /**
     * Builds the grouped adapter from the fetched map and the manager's bankProducts, then expands
     * every group from 0 to groupCount - 1. Any exception, such as a null accountManager, is
     * caught and printed.
     */
    private fun setListAdapter(accountList: HashMap<String, MutableList<BankAccount>>) {
        try {
            val adapter = AccountsExpandableListAdapter(context, accountList, accountManager!!.bankProducts)
            accountSummaryGroupListView!!.setAdapter(adapter)
            val groupCount = adapter.groupCount
            for (i in 0 until groupCount) {
                accountSummaryGroupListView!!.expandGroup(i)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

    }

    /**
     * A null list returns without hiding the progress bar. Any other list, even an empty one,
     * hides the bar and replaces the recycler's data.
     */
    override fun didFetchBankAccountsRecycler(accountList: List<BankAccRecyclerJson>?, type: AccountTypeKeys?) {
        if (accountList == null)
            return
        else {
            progressBar?.visibility = View.GONE
            setRecyclerData(accountList)
        }

    }

    override fun didError(msgText: String) {
        AlertMessage.show(
            this.activity as Context?,
            msgText,
            false
        )
        progressBar?.visibility = View.GONE
    }

    /**
     * Handles the grouped fetch result in the same way as the recycler callback. A null map
     * returns early and the progress bar stays visible.
     */
    override fun didFetchBankAccounts(accountList: HashMap<String, MutableList<BankAccount>>?, type: AccountTypeKeys?) {

        if (accountList == null)
            return

        try {
            progressBar?.visibility = View.GONE

            setListAdapter(accountList)
        }
        catch (ex: Exception)
        {
            ex.printStackTrace()
        }

    }

    /**
     * Each call installs a new layout manager and a new adapter, so earlier rows are replaced, not
     * appended.
     */
    private fun setRecyclerData(recyclerJsonList: List<BankAccRecyclerJson>) {
        // Tells the RecyclerView that adapter content changes do not change its own size, so it
        // can skip a relayout of itself.
        recycler_accounts?.setHasFixedSize(true)
        recycler_accounts?.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)

        var adapter = AccountRecyclerAdapter(context, recyclerJsonList, accountClickListener)

        recycler_accounts?.setAdapter(adapter)

    }

    // region Child Item Click
    private val childItemClickListener = OnChildClickListener { parent, v, groupPosition, childPosition, id ->
        try {
            // The cast fails for any adapter not built in setListAdapter. The catch absorbs the
            // failure and no screen opens.
            val adapter = parent.expandableListAdapter as AccountsExpandableListAdapter
            val accountObj = adapter.getChild(groupPosition, childPosition) as BankAccount

            Log.i("data", ("AccountNo: " + accountObj.accountNo()))
            Log.i("data", "Branch Id: " + accountObj.branchId())

            val bundle = Bundle()
            bundle.putString(BundleKeys.BranchId.name, accountObj.branchId())
            bundle.putString(BundleKeys.AccountNumber.name, accountObj.accountNo())

            val intent = Intent(requireActivity().applicationContext, AccountSummaryDetailsActivity::class.java)
            intent.putExtras(bundle)
            startActivity(intent)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        // false reports the click as not handled.
        false
    }

    /**
     * Recycler row taps always pass the branch id and account number. When the bank name equals
     * the compared value, the extra row fields are also copied into the bundle as strings.
     */
    private val accountClickListener = object : AccountClickListener {

        override fun onAccountClicked(data: BankAccRecyclerJson) {

            val bundle = Bundle()
            bundle.putString(BundleKeys.BranchId.name, data.brancH_ID)
            bundle.putString(BundleKeys.AccountNumber.name, data.accounT_NUMBER)

            if (getString(R.string.verifid_bank_name) == "FSIBL") {

                bundle.putString(BundleKeys.ApplTYPE.name, data.appL_TYPE)
                bundle.putString(BundleKeys.BranchNM.name, data.brancH_NM)
                bundle.putString(BundleKeys.ProductNM.name, data.producT_NM)
                bundle.putString(BundleKeys.AccountTITLE.name, data.accounT_TITLE)
                bundle.putString(BundleKeys.AccountSTATUS.name, data.accounT_STATUS)
                bundle.putString(BundleKeys.Open_DT.name, data.opeN_DT)
                bundle.putString(BundleKeys.CurrencyNM.name, data.currencY_NM)
                bundle.putString(BundleKeys.LastTrans.name, data.lasT_TRN_DT)
                bundle.putString(BundleKeys.OutstandingBAL.name, data.outstandinG_BAL)

            }

            val intent = Intent(requireActivity().applicationContext, AccountSummaryDetailsActivity::class.java)
            intent.putExtras(bundle)

            startActivity(intent)
        }
    }

    // endregion


    companion object {

        /**
         * Stores the given bundle, which may be null, as the fragment arguments before the
         * fragment is attached.
         */
        fun newInstance(data: Bundle?): Fragment {
            var f = AccountSummaryGroupFragment()
            f.setArguments(data)
            return f
        }
    }

}
