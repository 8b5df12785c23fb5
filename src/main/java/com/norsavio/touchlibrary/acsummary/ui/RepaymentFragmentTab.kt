/*
 * Lists account details for one account as label and value rows. onCreateView needs a non-null
 * arguments bundle and reads the branch id and account number from it under BundleKeys names. It
 * then asks a new AccountManager to load that account's details, with this fragment as listener.
 * The manager answers through didLoadAccountDetails, which turns the first filled account section
 * of the response into InfoModel rows and binds them to the recycler. Errors come back through
 * didError, which shows an alert. infoList is replaced by an empty list in each onCreateView, so
 * rows from an earlier view are not kept.
 */
package com.norsavio.touchlibrary.acsummary.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.norsavio.touchlibrary.AppBaseController
import com.norsavio.touchlibrary.R
import com.norsavio.touchlibrary.acsummary.adapters.AccInfoRecyclerAdapter
import com.norsavio.touchlibrary.acsummary.business.AccountManager
import com.norsavio.touchlibrary.acsummary.models.AccInfoResponse
import com.norsavio.touchlibrary.acsummary.models.InfoModel
import com.norsavio.touchlibrary.commons.BundleKeys
import com.norsavio.touchlibrary.utils.ui.AlertMessage
import com.norsavio.touchlibrary.utils.ui.ToastMessage

class RepaymentFragmentTab : Fragment(), AccountManager.OnFetchDetailsListener {

    private var recycler_acc_info: RecyclerView? = null
    private var accountInfoProgressBar: ProgressBar? = null
    /**
     * Read from the arguments; either may be null when the bundle lacks the key, and it is passed
     * to the loader as is.
     */
    var _branchId: String? = null
    var _accountNo: String? = null
    /**
     * Written only in didLoadAccountDetails; onCreateView must initialise it before that callback
     * runs, or reading it throws.
     */
    lateinit var infoList: MutableList<InfoModel>

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val view = inflater.inflate(R.layout.account_summary_acc_info, container, false)
        infoList = arrayListOf()
        recycler_acc_info = view.findViewById(R.id.recycler_acc_info) as RecyclerView?
        accountInfoProgressBar = view?.findViewById(R.id.accountInfoProgressBar) as ProgressBar?

        val bundle = arguments!!
        // The arguments are forced non-null just above, so the fragment must be built with a
        // bundle, e.g. through newInstance with a non-null value; getString returns null for a
        // missing key.
        _branchId = bundle.getString(BundleKeys.BranchId.name)
        _accountNo = bundle.getString(BundleKeys.AccountNumber.name)

        val accountManager = AccountManager(activity, AppBaseController.get().userSettings)
        // The result arrives later through didLoadAccountDetails or didError on this fragment, not
        // as a return value.
        accountManager.loadIndividualAccountDetails(this, _accountNo, _branchId)
        return view
    }

    companion object {
        /**
         * Arguments are stored as given; onCreateView throws if this bundle is null.
         */
        fun newInstance(bundle: Bundle?): Fragment {
            val tab = RepaymentFragmentTab()
            tab.arguments = bundle
            return tab
        }
    }

    /**
     * Sections are checked in the order demand, scheme, time, loan, and only the first non-null
     * one is used; a response with both demand and loan data shows only the demand rows.
     */
    override fun didLoadAccountDetails(response: AccInfoResponse) {
        if (response.demandAccount != null) {
            // Each row is appended at index infoList.size, the end; null fields become an empty
            // string, so the demand branch always yields seven rows, with "Branch Name" given an
            // empty value.
            infoList.add(infoList.size, object : InfoModel("Branch Name", "") {})
            infoList.add(infoList.size, object : InfoModel("Product Name", response.demandAccount?.producT_NM?.toString() ?: "") {})
            infoList.add(infoList.size, object : InfoModel("Account Title", response.demandAccount?.acC_TITLE?.toString() ?: "") {})
            infoList.add(infoList.size, object : InfoModel("Status", response.demandAccount?.acC_STATUS?.toString() ?: "") {})
            infoList.add(infoList.size, object : InfoModel("A/C Open date", response.demandAccount?.acC_OPEN_DT?.toString() ?: "") {})
            infoList.add(infoList.size, object : InfoModel("Currency", response.demandAccount?.currencY_SH_NM?.toString() ?: "") {})
            infoList.add(infoList.size, object : InfoModel("Last Tran. Date", response.demandAccount?.lsT_TRN_DT?.toString() ?: "") {})

            recycler_acc_info?.setHasFixedSize(true)
            recycler_acc_info?.layoutManager =
                LinearLayoutManager(context, RecyclerView.VERTICAL, false)

            val adapter = AccInfoRecyclerAdapter(context, infoList)

            recycler_acc_info?.adapter = adapter


        } else if (response.schemeAccount != null) {
            // Scheme and time accounts only show a short toast naming the type; no rows are built
            // and the recycler keeps its earlier adapter.
            ToastMessage.show(context, "Scheme", true)
        } else if (response.timeAccount != null) {
            ToastMessage.show(context, "Time", true)
        } else if (response.loanAccount != null) {
            // The loan branch yields six rows in a fixed order; a missing field passes null
            // through the safe toString call and is shown as an empty string rather than "null".
            infoList.add(infoList.size, object : InfoModel("Installment Amount", response.loanAccount?.instalL_AMOUNT?.toString() ?: "") {})
            infoList.add(infoList.size, object : InfoModel("Installement Frequency", response.loanAccount?.instalL_FREQUENCY?.toString() ?: "") {})
            infoList.add(infoList.size, object : InfoModel("Next Installment Due Date", response.loanAccount?.nexT_INSTALL_DUE_DT?.toString() ?: "") {})
            infoList.add(infoList.size, object : InfoModel("No. Of Installement", response.loanAccount?.nO_OF_INSTALL?.toString() ?: "") {})
            infoList.add(infoList.size, object : InfoModel("No. Of Grace Period", response.loanAccount?.nO_OF_GRACE_PERIOD?.toString() ?: "") {})
            infoList.add(infoList.size, object : InfoModel("No. Of Overdue", response.loanAccount?.instalL_OVERDUE_NO?.toString() ?: "") {})

            recycler_acc_info?.setHasFixedSize(true)
            recycler_acc_info?.layoutManager =
                LinearLayoutManager(context, RecyclerView.VERTICAL, false)

            val adapter = AccInfoRecyclerAdapter(context, infoList)

            recycler_acc_info?.adapter = adapter

        }

        // Runs after every branch, including when no section is set, so the progress bar is hidden
        // whenever a response arrives.
        accountInfoProgressBar?.visibility = View.GONE
    }

    /**
     * Only an alert is shown; the list and recycler are left untouched.
     */
    override fun didError(message: String) {
        AlertMessage.show(activity, message, false)
    }

}
