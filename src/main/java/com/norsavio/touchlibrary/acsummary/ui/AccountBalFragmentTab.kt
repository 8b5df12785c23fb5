/*
 * Shows one account's balance breakdown as a vertical list of label and value rows. newInstance
 * stores the bundle as the fragment's arguments and puts the fetched response in a private field.
 * onCreateView then inflates the layout and reads the branch id and account number from the
 * arguments. If a response was supplied, onCreateView passes it to didLoadAccountDetails, which
 * builds the rows and attaches the adapter. The response must be set before the view is created,
 * because onCreateView is the only place in this class that renders it.
 */
package com.norsavio.touchlibrary.acsummary.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.norsavio.touchlibrary.R
import com.norsavio.touchlibrary.acsummary.adapters.AccInfoRecyclerAdapter
import com.norsavio.touchlibrary.acsummary.business.AccountManager
import com.norsavio.touchlibrary.acsummary.models.AccInfoResponse
import com.norsavio.touchlibrary.acsummary.models.InfoModel
import com.norsavio.touchlibrary.commons.BundleKeys
import com.norsavio.touchlibrary.utils.ui.AlertMessage

/**
 * As an AccountManager.OnFetchDetailsListener, this fragment can also receive
 * didLoadAccountDetails and didError from code that holds it as a listener.
 */
class AccountBalFragmentTab : Fragment(), AccountManager.OnFetchDetailsListener {
    /**
     * Copied from the arguments each time the view is created; it is null when the bundle lacks
     * the BranchId key.
     */
    var _branchId: String? = null
    var _accountNo: String? = null
    /**
     * Set only through newInstance, not through the arguments bundle.
     */
    private var accInfoResponse: AccInfoResponse? = null
    /**
     * Assigned in onCreateView, so calling didLoadAccountDetails before the view exists throws
     * UninitializedPropertyAccessException.
     */
    lateinit var infoList: MutableList<InfoModel>
    /**
     * Both views are nullable and used with ?. calls, so a layout without them makes the rendering
     * steps do nothing instead of failing.
     */
    private var recycler_acc_info: RecyclerView? = null
    private var accountInfoProgressBar: ProgressBar? = null
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val view = inflater.inflate(R.layout.account_summary_acc_info, container, false)
        // Each new view starts from an empty list, so re-creating the view does not double the
        // rows that didLoadAccountDetails appends.
        infoList = ArrayList<InfoModel>()
        recycler_acc_info = view.findViewById<View>(R.id.recycler_acc_info) as RecyclerView?
        accountInfoProgressBar = view?.findViewById<View>(R.id.accountInfoProgressBar) as ProgressBar?
        val arguments = arguments!!
        _branchId = arguments.getString(BundleKeys.BranchId.name)
        _accountNo = arguments.getString(BundleKeys.AccountNumber.name)
        // Renders at once because the response is already known; nothing in this class starts a
        // fetch.
        if (accInfoResponse != null) {
            didLoadAccountDetails(accInfoResponse!!)
        }
        return view
    }

    /**
     * The account kinds are tested in a fixed order: demand, scheme, time, then loan. Only the
     * first non-null kind is shown, so a response with both demandAccount and loanAccount gives
     * just the eight demand rows. When no kind is present, no rows or adapter are set, but the
     * progress bar is still hidden. add(infoList.size, x) appends, so rows keep the order written
     * here.
     */
    override fun didLoadAccountDetails(response: AccInfoResponse) {
        if (response.demandAccount != null) {
            // Each value is shown with its toString(), and a null field becomes an empty string,
            // so the row still appears with a blank value.
            infoList.add(infoList.size, object : InfoModel("Current Balance", if (response.demandAccount.currenT_BALANCE_LCY == null) "" else response.demandAccount.currenT_BALANCE_LCY.toString()) {})
            infoList.add(infoList.size, object : InfoModel("Uncleared Amount (-)", if (response.demandAccount.clG_AMOUNT == null) "" else response.demandAccount.clG_AMOUNT.toString()) {})
            infoList.add(infoList.size, object : InfoModel("Blocked Amount (-)", if (response.demandAccount.blockeD_AMOUNT == null) "" else response.demandAccount.blockeD_AMOUNT.toString()) {})
            infoList.add(infoList.size, object : InfoModel("Hold Amount (-)", if (response.demandAccount.holD_AMOUNT == null) "" else response.demandAccount.holD_AMOUNT.toString()) {})
            infoList.add(infoList.size, object : InfoModel("Lien Amount (-)", if (response.demandAccount.lieN_AMOUNT == null) "" else response.demandAccount.lieN_AMOUNT.toString()) {})
            infoList.add(infoList.size, object : InfoModel("Pending Authorization (Cr.-)", if (response.demandAccount.penD_AUTH_CR == null) "" else response.demandAccount.penD_AUTH_CR.toString()) {})
            infoList.add(infoList.size, object : InfoModel("Minimum Bal. Required", if (response.demandAccount.miN_BALANCE_REQ == null) "" else response.demandAccount.miN_BALANCE_REQ.toString()) {})
            infoList.add(infoList.size, object : InfoModel("Available Balance", if (response.demandAccount.avaiL_BALANCE != null) response.demandAccount.avaiL_BALANCE.toString() else "") {})
            // The list is filled before the adapter is built, so the adapter sees all rows from
            // the start.
            recycler_acc_info?.setHasFixedSize(true)
            recycler_acc_info?.setLayoutManager(LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false))
            val adapter = AccInfoRecyclerAdapter(context, infoList)
            recycler_acc_info?.setAdapter(adapter)
        } else if (response.schemeAccount != null) {
            // Scheme accounts lead with Principal Amount and have no Minimum Bal. Required row,
            // giving eight rows as well.
            infoList.add(infoList.size, object : InfoModel("Principal Amount", if (response.schemeAccount.principaL_AMT == null) "" else response.schemeAccount.principaL_AMT.toString()) {})
            infoList.add(infoList.size, object : InfoModel("Current Balance", if (response.schemeAccount.currenT_BALANCE_LCY == null) "" else response.schemeAccount.currenT_BALANCE_LCY.toString()) {})
            infoList.add(infoList.size, object : InfoModel("Uncleared Amount (-)", if (response.schemeAccount.clG_AMOUNT == null) "" else response.schemeAccount.clG_AMOUNT.toString()) {})
            infoList.add(infoList.size, object : InfoModel("Blocked Amount (-)", if (response.schemeAccount.blockeD_AMOUNT == null) "" else response.schemeAccount.blockeD_AMOUNT.toString()) {})
            infoList.add(infoList.size, object : InfoModel("Hold Amount (-)", if (response.schemeAccount.holD_AMOUNT == null) "" else response.schemeAccount.holD_AMOUNT.toString()) {})
            infoList.add(infoList.size, object : InfoModel("Lien Amount (-)", if (response.schemeAccount.lieN_AMOUNT == null) "" else response.schemeAccount.lieN_AMOUNT.toString()) {})
            infoList.add(infoList.size, object : InfoModel("Pending Authorization (Cr.-)", if (response.schemeAccount.penD_AUTH_CR == null) "" else response.schemeAccount.penD_AUTH_CR.toString()) {})
            infoList.add(infoList.size, object : InfoModel("Available Balance", if (response.schemeAccount.avaiL_BALANCE != null) response.schemeAccount.avaiL_BALANCE.toString() else "") {})
            recycler_acc_info?.setHasFixedSize(true)
            recycler_acc_info?.setLayoutManager(LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false))
            val adapter = AccInfoRecyclerAdapter(context, infoList)
            recycler_acc_info?.setAdapter(adapter)
        } else if (response.timeAccount != null) {
            // Time account amounts are primitives, so they are always shown
            infoList.add(infoList.size, object : InfoModel("Principal Amount", response.timeAccount.principaL_AMT.toString()) {})
            infoList.add(infoList.size, object : InfoModel("Current Balance", response.timeAccount.currenT_BALANCE_LCY.toString()) {})
            infoList.add(infoList.size, object : InfoModel("Uncleared Amount (-)", response.timeAccount.clG_AMOUNT.toString()) {})
            infoList.add(infoList.size, object : InfoModel("Blocked Amount (-)", response.timeAccount.blockeD_AMOUNT.toString()) {})
            infoList.add(infoList.size, object : InfoModel("Hold Amount (-)", response.timeAccount.holD_AMOUNT.toString()) {})
            infoList.add(infoList.size, object : InfoModel("Lien Amount (-)", response.timeAccount.lieN_AMOUNT.toString()) {})
            infoList.add(infoList.size, object : InfoModel("Pending Authorization (Cr.-)", response.timeAccount.penD_AUTH_CR.toString()) {})
            infoList.add(infoList.size, object : InfoModel("Available Balance", response.timeAccount.avaiL_BALANCE.toString()) {})
            recycler_acc_info?.setHasFixedSize(true)
            recycler_acc_info?.setLayoutManager(LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false))
            val adapter = AccInfoRecyclerAdapter(context, infoList)
            recycler_acc_info?.setAdapter(adapter)
        } else if (response.loanAccount != null) {
            // Loan accounts use their own field names and give five rows, ending with Limit
            // Available instead of Available Balance.
            infoList.add(infoList.size, object : InfoModel("Current Outstanding Balance", if (response.loanAccount.currenT_OS_BAL == null) "" else response.loanAccount.currenT_OS_BAL.toString()) {})
            infoList.add(infoList.size, object : InfoModel("Uncleared Amount (-)", if (response.loanAccount.uncleareD_CLG_CR == null) "" else response.loanAccount.uncleareD_CLG_CR.toString()) {})
            infoList.add(infoList.size, object : InfoModel("Blocked Amount (-)", if (response.loanAccount.blocK_AMT == null) "" else response.loanAccount.blocK_AMT.toString()) {})
            infoList.add(infoList.size, object : InfoModel("Pending Authorization (Cr.-)", if (response.loanAccount.pendinG_AUTH_CR == null) "" else response.loanAccount.pendinG_AUTH_CR.toString()) {})
            infoList.add(infoList.size, object : InfoModel("Limit Available", if (response.loanAccount.availablE_LIMIT != null) response.loanAccount.availablE_LIMIT.toString() else "") {})
            recycler_acc_info?.setHasFixedSize(true)
            recycler_acc_info?.setLayoutManager(LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false))
            val adapter = AccInfoRecyclerAdapter(context, infoList)
            recycler_acc_info?.setAdapter(adapter)
        }
        // Runs after every branch, including when none matched, so the spinner never stays visible
        // after this call.
        accountInfoProgressBar?.setVisibility(View.GONE)
    }

    /**
     * activity is null when the fragment is not attached, and that null is passed on to
     * AlertMessage.show.
     */
    override fun didError(message: String) {
        AlertMessage.show(activity as Context?, message, false)
    }

    companion object {
        /**
         * The bundle is expected to hold the BranchId and AccountNumber keys; a null bundle passes
         * here but makes onCreateView throw.
         */
        fun newInstance(bundle: Bundle?, response: AccInfoResponse): Fragment {
            val fragmentTab = AccountBalFragmentTab()
            fragmentTab.arguments = bundle
            // The companion object can set the private field because it is declared inside the
            // class.
            fragmentTab.accInfoResponse = response
            return fragmentTab
        }
    }
}
