/*
 * Shows the customer's bank accounts as a grouped list with every group expanded, and opens the QR
 * screen for the account the user taps. onCreateView shows the progress bar and asks
 * AccountManager for accounts of every type. The manager answers through the
 * OnAccountGroupListListener callbacks: didFetchBankAccounts hides the bar and builds the adapter,
 * and didError shows an alert. A child tap hands the whole BankAccount object to
 * AccountQRActivity.
 */
package com.norsavio.touchlibrary.acsummary.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ExpandableListView
import android.widget.ExpandableListView.OnChildClickListener
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import com.norsavio.touchlibrary.AppBaseController
import com.norsavio.touchlibrary.R
import com.norsavio.touchlibrary.acsummary.adapters.AccountQRExpandableListAdapter
import com.norsavio.touchlibrary.acsummary.business.AccountManager
import com.norsavio.touchlibrary.acsummary.business.AccountManager.OnAccountGroupListListener
import com.norsavio.touchlibrary.acsummary.models.BankAccount
import com.norsavio.touchlibrary.commons.BundleKeys
import com.norsavio.touchlibrary.constants.AccountTypeKeys
import com.norsavio.touchlibrary.utils.ui.AlertMessage
import java.util.HashMap

class AccountQRListFragment : Fragment(), OnAccountGroupListListener {

    private var progressBar: ProgressBar? = null
    var _view: View? = null
    private var accountSummaryGroupListView: ExpandableListView? = null
    private var accountManager: AccountManager? = null


    // region initialize
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        _view = inflater.inflate(R.layout.my_account_qr_list_fragment, container, false)

        progressBar = _view?.findViewById(R.id.progressBar)
        accountSummaryGroupListView = _view?.findViewById(R.id.myQRAccountFragment)
        accountSummaryGroupListView?.setOnChildClickListener(childItemClickListener)

        progressBar?.visibility = View.VISIBLE

        val userSettings = AppBaseController.get().userSettings

            // setListAdapter later reads bankProducts from this same manager, so the field must
            // keep the instance that ran the fetch.
            accountManager = AccountManager(this.activity as Context?, userSettings)
            Log.d("CustomerID", userSettings.customerId )
            Log.d("accountKey", AccountTypeKeys.All.toString() )
            accountManager!!.fetchBankAccountsByGroup(this, userSettings.customerId, AccountTypeKeys.All)



        return _view
    }


    private fun setListAdapter(accountList: HashMap<String, MutableList<BankAccount>>) {
        try {
            // If the fragment has no context, adapter is null. setAdapter(null) then runs, the !!
            // on groupCount throws, and the catch below absorbs it.
            val adapter = context?.let { AccountQRExpandableListAdapter(it, accountList, accountManager!!.bankProducts) }
            accountSummaryGroupListView!!.setAdapter(adapter)
            val groupCount = adapter?.groupCount!!
            // Expands each group in turn. For example, three groups give expandGroup(0), (1) and
            // (2).
            for (i in 0 until groupCount) {
                accountSummaryGroupListView!!.expandGroup(i)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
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

    override fun didFetchBankAccounts(accountList: HashMap<String, MutableList<BankAccount>>?, type: AccountTypeKeys?) {

        // A null list returns before the progress bar is hidden.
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



    // region Child Item Click
    private val childItemClickListener = OnChildClickListener { parent, v, groupPosition, childPosition, id ->
        try {
            // The cast only succeeds for the adapter built in setListAdapter. A ClassCastException
            // from any other adapter ends in the catch.
            val adapter = parent.expandableListAdapter as AccountQRExpandableListAdapter
            val accountObj = adapter.getChild(groupPosition, childPosition) as BankAccount

            Log.i("data", ("AccountNo: " + accountObj.accountNo()))
            Log.i("data", "Branch Id: " + accountObj.branchId())

            val bundle = Bundle()
            // The account travels as one serialized object under the BANK_ACCOUNT key, so
            // BankAccount must be Serializable for this call to compile.
            bundle.putSerializable(BundleKeys.BANK_ACCOUNT.name, accountObj)

            val intent = Intent(requireActivity().applicationContext, AccountQRActivity::class.java)
            intent.putExtras(bundle)
            startActivity(intent)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        // Returning false reports the click as not handled by this listener.
        false
    }

    // endregion



}
