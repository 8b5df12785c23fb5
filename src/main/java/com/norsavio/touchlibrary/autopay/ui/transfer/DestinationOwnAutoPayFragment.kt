/*
 * Lists the customer's payable bank accounts and returns the one the user taps to the activity
 * that opened this screen. onCreateView inflates the list, attaches the click listener and asks
 * AccountManager for the current customer's Payables accounts. The answer comes back through
 * didFetchBankAccounts, which fills the list, or through didError, which shows an alert. A tap
 * puts the BankAccount into the result intent under the TransferBundleKeys.Source name, sets
 * RESULT_OK and finishes the activity.
 */
package com.norsavio.touchlibrary.autopay.ui.transfer

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ListView

import androidx.fragment.app.Fragment

import com.norsavio.touchlibrary.AppBaseController
import com.norsavio.touchlibrary.R
import com.norsavio.touchlibrary.acsummary.business.AccountManager
import com.norsavio.touchlibrary.acsummary.models.BankAccount
import com.norsavio.touchlibrary.constants.AccountTypeKeys
import com.norsavio.touchlibrary.transfer.TransferBundleKeys
import com.norsavio.touchlibrary.transfer.adapters.SimpleTransferAccountGroupListAdapter
import com.norsavio.touchlibrary.utils.ui.AlertMessage

import java.util.ArrayList

class DestinationOwnAutoPayFragment : Fragment(), AccountManager.OnAccountListListener {
    private var mDestinationAccount: BankAccount? = null
    var ownAccountListView: ListView? = null
    var sourceAccountListAdapter: SimpleTransferAccountGroupListAdapter? = null
    private var intent: Intent? = null
    private var _view: View? = null
    private var tpManager: AccountManager? = null

    companion object {
        /**
         * The given bundle, possibly null, becomes the fragment's arguments; nothing in this class
         * reads them back.
         */
        fun newInstance(passableBundle: Bundle?): DestinationOwnAutoPayFragment {
            val fragment = DestinationOwnAutoPayFragment()
            fragment.arguments = passableBundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _view = inflater.inflate(R.layout.fragment_destination_own_auto_pay, container, false)
        ownAccountListView = _view?.findViewById(R.id.ownAccountListView)
        // accountClickListener is a property set when the fragment is constructed, so it already
        // holds its listener when onCreateView runs, even though it is declared further down.
        ownAccountListView!!.onItemClickListener = accountClickListener

        // A failure while creating the manager or starting the fetch is only printed, and the list
        // then stays without an adapter.
        try {
            tpManager = AccountManager(context, AppBaseController.get().userSettings)
            val settings = AppBaseController.get().userSettings
            tpManager?.fetchBankAccounts(this, settings.customerId, AccountTypeKeys.Payables)

        } catch (e: Exception) {
            e.printStackTrace()
        }

        ownAccountListView!!.isSelected = true
        return _view
    }

    // Returns the tapped account to the calling activity and closes it
    var accountClickListener: AdapterView.OnItemClickListener =
        AdapterView.OnItemClickListener { parent, _, position, _ ->
            intent = Intent()
            val bundle = Bundle()
            // The cast requires the adapter to hand out BankAccount items; any other type throws
            // ClassCastException inside the click.
            val selectedAccount = parent.getItemAtPosition(position) as BankAccount
            bundle.putSerializable(TransferBundleKeys.Source.name, selectedAccount)
            intent!!.putExtras(bundle)
            activity?.setResult(RESULT_OK, intent)
            activity?.finish()
        }

    override fun didFetchBankAccounts(accountList: List<BankAccount>?, type: AccountTypeKeys?) {
        // A null list is ignored. The isAdded check skips the update once the fragment is
        // detached, where requireContext would throw.
        if (accountList != null && isAdded) {
            sourceAccountListAdapter = SimpleTransferAccountGroupListAdapter(
                requireContext(),
                ArrayList(accountList),
                tpManager!!.bankProducts
            )

            ownAccountListView!!.adapter = sourceAccountListAdapter
        }
    }

    override fun didError(message: String?) {
        AlertMessage.show(activity, message, false)
    }
}
