/*
 * Shows one account's balance as a fixed list of labelled rows in a vertical RecyclerView.
 * newInstance puts the arguments bundle and an optional BalanceJsonModel on a new fragment.
 * onCreateView then reads branch, account number and outstanding balance from that bundle, and
 * builds the rows at once if a model was given. didLoadAccountBalance is also the AccountManager
 * balance callback. It depends on onCreateView having created infoList and found the views first.
 * didError only shows an alert.
 */
package com.norsavio.touchlibrary.acsummary.ui.fsibl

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
import com.norsavio.touchlibrary.acsummary.models.BalanceJsonModel
import com.norsavio.touchlibrary.acsummary.models.InfoModel
import com.norsavio.touchlibrary.commons.BundleKeys
import com.norsavio.touchlibrary.utils.ui.AlertMessage

class FSIBLAccountBalanceFragment : Fragment(), AccountManager.OnBalanceListener {
    var _branchId: String? = null
    var _accountNo: String? = null
    var _currrntOutstandingBal: String? = null

    lateinit var infoList: MutableList<InfoModel>

    private var accBalanceInfo: BalanceJsonModel? = null
    private var accInfoResponse: AccInfoResponse? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val view = inflater.inflate(R.layout.account_summary_acc_info, container, false)

        infoList = mutableListOf()

        recycler_acc_info = view.findViewById(R.id.recycler_acc_info)
        accountInfoProgressBar = view.findViewById(R.id.accountInfoProgressBar)

        // The !! throws if the fragment was created without a bundle, for example directly or
        // through newInstance with a null bundle.
        val bundle = arguments!!
        _branchId = bundle.getString(BundleKeys.BranchId.name)
        _accountNo = bundle.getString(BundleKeys.AccountNumber.name)
        _currrntOutstandingBal = bundle.getString(BundleKeys.OutstandingBAL.name)

        // accBalanceInfo is a plain field set only by newInstance and is not kept in the bundle.
        // When the system recreates the fragment it is null, so no rows are built here.
        accBalanceInfo?.let {
            didLoadAccountBalance(it)
        }

        return view
    }

    companion object {
        fun newInstance(bundle: Bundle?, response: BalanceJsonModel?): Fragment {
            val fragment = FSIBLAccountBalanceFragment()
            fragment.arguments = bundle
            fragment.accBalanceInfo = response
            return fragment
        }
    }

    private var recycler_acc_info: RecyclerView? = null
    private var accountInfoProgressBar: ProgressBar? = null

    /**
     * Each call appends ten rows without clearing infoList, so a second call shows twenty rows.
     * infoList is lateinit, so a call that arrives before onCreateView throws
     * UninitializedPropertyAccessException.
     */
    override fun didLoadAccountBalance(model: BalanceJsonModel?) {
        // A null or empty outstanding balance is shown as an empty value.
        val currrntOutsBalStr = if (_currrntOutstandingBal.isNullOrEmpty()) "" else
            _currrntOutstandingBal.toString()

        infoList.add(infoList.size, object : InfoModel("Current Outstanding Balance", currrntOutsBalStr) {})
        infoList.add(infoList.size, object : InfoModel("Uncleared Amount (-)", "") {})
        // With a null model, each amount read from it falls back to an empty string through the
        // elvis operator.
        infoList.add(
            infoList.size,
            object : InfoModel("Current Balance ${model?.CURRENCY_NM}", model?.CURRENT_BALANCE?.toString() ?: "") {})
        infoList.add(
            infoList.size,
            object : InfoModel("Blocked Amount (-)", model?.BLOCKED_AMOUNT?.toString() ?: "") {})
        infoList.add(
            infoList.size,
            object : InfoModel("Hold Amount (-)", model?.HOLD_AMOUNT?.toString() ?: "") {})
        infoList.add(
            infoList.size,
            object : InfoModel("Lien Amount (-)", model?.LIEN_AMOUNT?.toString() ?: "") {})
        infoList.add(
            infoList.size,
            object : InfoModel("Pending Authorization (Cr.-)", model?.PENDING_CR?.toString() ?: "") {})
        infoList.add(
            infoList.size,
            object : InfoModel("Pending Authorization (Dr)", model?.PENDING_DR?.toString() ?: "") {})
        infoList.add(infoList.size, object : InfoModel("Limit Available", "") {})
        infoList.add(
            infoList.size,
            object : InfoModel("Available Balance", model?.AVAILABLE_BALANCE?.toString() ?: "") {})


        // The views are found in onCreateView; if either is null, its safe call is skipped and
        // nothing is shown. Each call builds a new adapter over the same infoList.
        recycler_acc_info?.setHasFixedSize(true)
        recycler_acc_info?.setLayoutManager(LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false))
        val adapter = AccInfoRecyclerAdapter(context, infoList)
        recycler_acc_info?.setAdapter(adapter)
        // The spinner is hidden only after the adapter is attached.
        accountInfoProgressBar?.visibility = View.GONE
    }

    override fun didError(message: String) {
        // On error no rows are added and the progress bar stays visible.
        AlertMessage.show(activity, message, false)
    }
}
