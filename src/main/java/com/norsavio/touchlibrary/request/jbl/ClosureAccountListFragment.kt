/*
 * Lists the customer's accounts that can be closed and opens a close request for the tapped one.
 * onCreateView inflates the layout, styles the toolbar for one bank, then asks AccountManager to
 * fetch all of the customer's accounts, with this fragment as the callback.
 * didFetchBankAccountsRecycler stores the full list in GlobalDataHolder and binds a filtered copy
 * to the RecyclerView, while didError shows an alert. Tapping a row passes that account's branch
 * id and number to AccountCloseRequestFragment. If no user settings exist, nothing is fetched and
 * the list stays empty.
 */
package com.norsavio.touchlibrary.request.jbl

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Html
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.norsavio.touchlibrary.AppBaseController
import com.norsavio.touchlibrary.R
import com.norsavio.touchlibrary.acsummary.adapters.AccountClickListener
import com.norsavio.touchlibrary.acsummary.business.AccountManager
import com.norsavio.touchlibrary.acsummary.models.BankAccRecyclerJson
import com.norsavio.touchlibrary.apioptimization.GlobalDataHolder
import com.norsavio.touchlibrary.commons.BundleKeys
import com.norsavio.touchlibrary.constants.AccountTypeKeys
import com.norsavio.touchlibrary.request.adapters.AccountListRecyclerAdapter
import com.norsavio.touchlibrary.utils.ui.AlertMessage

class ClosureAccountListFragment : Fragment(), AccountManager.OnAccountGroupRecyclerListListener {

    private var accountManager: AccountManager? = null
    private var accountProgressBar: ProgressBar? = null
    private var recyclerAccountViewList: RecyclerView? = null

    /**
     * Replaces the host's content_frame with the close request screen, which reads the branch id
     * and account number from its arguments; addToBackStack lets Back return to this list.
     */
    private val accountClickListener = AccountClickListener { bankAccRecyclerJson: BankAccRecyclerJson ->
        val bundle = Bundle()
        bundle.putString(BundleKeys.BranchId.name, bankAccRecyclerJson.brancH_ID)
        bundle.putString(BundleKeys.AccountNumber.name, bankAccRecyclerJson.accounT_NUMBER)
        val fragment = AccountCloseRequestFragment()
        fragment.arguments = bundle
        requireActivity().supportFragmentManager.beginTransaction()
            .replace(R.id.content_frame, fragment).addToBackStack(null).commit()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        var view = inflater.inflate(R.layout.fragment_account_closure_list, container, false)

        recyclerAccountViewList = view?.findViewById(R.id.recyclerAccountViewList)
        var toolbar = view.findViewById<Toolbar>(R.id.custom_action_bar)
        // The toolbar is only shown and styled when this string resource equals "JBL"; otherwise
        // it keeps the visibility set in the layout.
        if (getString(R.string.verifid_bank_name) == "JBL") {
            toolbar.visibility = View.VISIBLE
            // The host must be an AppCompatActivity; setSupportActionBar makes this toolbar the
            // action bar, so supportActionBar below refers to it.
            val activity = activity as AppCompatActivity?
            activity!!.setSupportActionBar(toolbar)
            val actionBar = activity.supportActionBar
            if (actionBar != null) {
            // Enable the Up button
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.setHomeButtonEnabled(true)
                // Set the title using HTML for colored text
                actionBar.title = Html.fromHtml("<font " + "color='" + "#0c8854" + "'>Account Close</font>")
            // Change the drawable for the back/up button
            actionBar.setHomeAsUpIndicator(resources.getDrawable(R.drawable.ic_left_btn_green))
                // Set the background color
                actionBar.setBackgroundDrawable(ColorDrawable(Color.parseColor("#FFFFFF")))
            }
        }

        // With null settings no AccountManager is created and no request is made, so neither
        // callback below runs.
        val userSettings = AppBaseController.get().userSettings
        if (userSettings != null) {
            accountManager = AccountManager(activity, userSettings)
            Log.d("CustomerID", userSettings.customerId)
            Log.d("accountKey", AccountTypeKeys.All.toString())
            // Results arrive through this listener in didFetchBankAccountsRecycler or didError.
            accountManager!!.fetchBankAccountsByGroupRecycler(this, userSettings.customerId, AccountTypeKeys.All)
        }
        return view
    }

    /**
     * A null list is ignored, so the screen keeps whatever it showed before.
     */
    override fun didFetchBankAccountsRecycler(accountList: List<BankAccRecyclerJson>?, type: AccountTypeKeys?) {
        if (accountList != null) {
            // The holder gets the full list before filtering, not just the accounts shown here.
            GlobalDataHolder.accountList = accountList
            setRecyclerData(accountList)
        }
    }

    override fun didError(message: String?) {
        AlertMessage.show(activity, message, false)
    }

    private fun setRecyclerData(accountList: List<BankAccRecyclerJson>) {
        // Keeps only accounts whose producT_TYPE is one of four codes; for example, accounts typed
        // DP01, DP05 and LN01 leave DP01 and LN01, and a null type is dropped.
        val filteredList = accountList.filter { account ->
            (account.producT_TYPE == "DP01" || account.producT_TYPE == "DP03") ||
                    account.producT_TYPE == "DP02" || account.producT_TYPE == "LN01"
        }
        // The layout manager and adapter are rebuilt on every call, replacing any earlier list; if
        // the RecyclerView was not found, these safe calls do nothing.
        recyclerAccountViewList?.setHasFixedSize(true)
        recyclerAccountViewList?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        val adapter = AccountListRecyclerAdapter(context, filteredList, accountClickListener)
        recyclerAccountViewList?.adapter = adapter
    }
}
