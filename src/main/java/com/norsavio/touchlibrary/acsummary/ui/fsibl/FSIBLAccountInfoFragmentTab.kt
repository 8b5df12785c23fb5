/*
 * Shows an account's details as label/value rows in a vertical list. newInstance stores an
 * arguments bundle and a balance model on a new fragment. onCreateView reads the bundle's strings
 * into the underscore fields and, when a balance model was stored, calls didLoadAccountBalance at
 * once. That method builds the rows from those fields, attaches an adapter and hides the progress
 * bar, so it must run after onCreateView has set infoList and the views. didError shows the
 * message in an alert instead.
 */
package com.norsavio.touchlibrary.acsummary.ui.fsibl

import android.os.Bundle
import android.util.Log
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

import java.text.SimpleDateFormat
import java.util.Locale

class FSIBLAccountInfoFragmentTab : Fragment(), AccountManager.OnBalanceListener {
    private var recycler_acc_info: RecyclerView? = null
    private var accountInfoProgressBar: ProgressBar? = null
    private var accInfoResponse: AccInfoResponse? = null
    private var accBalanceInfo : BalanceJsonModel? = null

    /**
     * Set only in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var infoList: MutableList<InfoModel>

    var _branchName: String? = null
    var _accountTitle: String? = null
    var _currency: String? = null
    var _apply:String? = null
    var _accountNo:String? = null
    var _status:String? = null
    var _accountOpenDate:String? = null
    var _productName:String?=null
    var _lastTransactionDate:String?=null
    var _branchId:String? = null
    var lastTransDate:String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Inflate the layout for this fragment
        val root = inflater.inflate(R.layout.account_summary_acc_info, container, false)

        infoList = mutableListOf<InfoModel>()
        accountInfoProgressBar = root.findViewById(R.id.accountInfoProgressBar)
        recycler_acc_info = root.findViewById(R.id.recycler_acc_info)

        // A null arguments bundle throws NullPointerException here, so newInstance must receive a
        // non-null bundle.
        val bundle = this.arguments!!
        _branchId = bundle.getString(BundleKeys.BranchId.name)
        _accountNo = bundle.getString(BundleKeys.AccountNumber.name)
        _apply = bundle.getString(BundleKeys.ApplTYPE.name)
        _branchName = bundle.getString(BundleKeys.BranchNM.name)
        _productName = bundle.getString(BundleKeys.ProductNM.name)
        _accountTitle = bundle.getString(BundleKeys.AccountTITLE.name)
        _status = bundle.getString(BundleKeys.AccountSTATUS.name)
        _accountOpenDate = bundle.getString(BundleKeys.Open_DT.name)
        _currency = bundle.getString(BundleKeys.CurrencyNM.name)
        _lastTransactionDate = bundle.getString(BundleKeys.LastTrans.name)

        Log.d("appy type", _apply.toString())

        // Rows are built here only when newInstance got a non-null response. Otherwise the list
        // stays empty and the progress bar stays visible until didLoadAccountBalance is called
        // again. After the system recreates the fragment, the arguments survive but this field
        // starts as null.
        accBalanceInfo?.let {
            didLoadAccountBalance(it)
        }


        return root
    }

    override fun didLoadAccountBalance(model: BalanceJsonModel?) {

        // Unlike the other rows, a null branch name passes through as null rather than "". An
        // empty name gives "", and a name such as "Main" is shown as is.
        infoList.add(infoList.size, object : InfoModel("Branch Name", if(_branchName != null && _branchName!!.isEmpty()) "" else _branchName) {})
        infoList.add(infoList.size, object : InfoModel("Product Name", _productName ?: "") {})
        infoList.add(infoList.size, object : InfoModel("Account Title", _accountTitle ?: "") {})
        infoList.add(infoList.size, object : InfoModel("Status", _status ?: "") {})
        // The date is parsed and formatted only as a check; the raw value is shown
        var accountOpenDate = ""
        // A null or empty date skips this guard and yields a blank row.
        if (_accountOpenDate != null && _accountOpenDate!!.isNotEmpty()) {
            // A non-empty value that does not match this pattern makes parse throw ParseException.
            // That ends the call before the adapter is attached, so no rows appear.
            val inputFormatDate = SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.US)
            // Parsing uses a fixed locale, so the AM/PM marker is read the same way
            // whatever the device language.
            val dateDeposit = inputFormatDate.parse(_accountOpenDate.toString())
            SimpleDateFormat("MM/dd/yyyy hh:mm:ss a",Locale.US).format(dateDeposit)
            accountOpenDate = _accountOpenDate.toString()
        }
        infoList.add(infoList.size, object : InfoModel("A/C Open date", accountOpenDate) {})
        // These six rows always get an empty value whatever the bundle holds.
        infoList.add(infoList.size, object : InfoModel("Effective Date", "") {})
        infoList.add(infoList.size, object : InfoModel("Expiry Date", "") {})
        infoList.add(infoList.size, object : InfoModel("Interest Rate", "") {})
        infoList.add(infoList.size, object : InfoModel("Loan Limit", "") {})
        infoList.add(infoList.size, object : InfoModel("Allowable Limit", "") {})
        infoList.add(infoList.size, object : InfoModel("Classification Status", "") {})
        infoList.add(infoList.size, object : InfoModel("Currency", _currency ?: "") {})
        var lastTransactionDate = ""
        // Same rule as the open date: a null or empty value gives a blank row, and a value in
        // another pattern throws before the list is shown.
        if (_lastTransactionDate != null && _lastTransactionDate!!.isNotEmpty()) {
            val inputLastTransDate = SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.US)
            val dateLastTrans = inputLastTransDate.parse(_lastTransactionDate.toString())
            SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.US).format(dateLastTrans)
            lastTransactionDate = _lastTransactionDate.toString()
        }
        infoList.add(infoList.size, object : InfoModel("Last Tran. Date", lastTransactionDate) {})


        // Rows are appended without clearing infoList, so each call adds thirteen more rows to the
        // list that this adapter is given.
        recycler_acc_info?.setHasFixedSize(true)
        recycler_acc_info?.setLayoutManager(LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false))
        val recyclerAdapter = AccInfoRecyclerAdapter(context, infoList)
        recycler_acc_info?.adapter = recyclerAdapter
        // Runs only after the adapter is attached, so the progress bar stays visible if an earlier
        // step throws or only didError is called.
        accountInfoProgressBar?.visibility = View.GONE
    }

    override fun didError(message: String) {
        AlertMessage.show(this.activity,message,false)
    }

    companion object {
        /**
         * The bundle and response are set on the instance before it is attached, so onCreateView
         * can read both.
         */
        fun newInstance(bundle: Bundle?, response: BalanceJsonModel?): Fragment {
            val fragment = FSIBLAccountInfoFragmentTab()
            fragment.arguments = bundle
            fragment.accBalanceInfo = response
            return fragment
        }
    }

}
