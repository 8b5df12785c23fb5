/*
 * Shows the bill-pay types a user can choose from when creating an auto-payment. onCreateView
 * requests every type from AutoPayManager. didFetchAutoPayTypesIDInString keeps the entries in
 * group "10" and binds them to the RecyclerView. A tap opens AutoPayUtilityBillsPay with the
 * chosen type's fields as extras.
 */
package com.norsavio.touchlibrary.autopay.ui.billspay

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.norsavio.touchlibrary.AppBaseController
import com.norsavio.touchlibrary.R
import com.norsavio.touchlibrary.autopay.adapter.AutoPayTransferTypeListAdapter
import com.norsavio.touchlibrary.autopay.business.AutoPayManager
import com.norsavio.touchlibrary.autopay.models.AutoPayTypeIDInString
import com.norsavio.touchlibrary.utils.ui.AlertMessage

class AutoPayBillsPayTypeListFragment : Fragment(), AutoPayManager.OnAutoPayTypesIDInString,

    AutoPayTransferTypeListAdapter.OnItemClickListener {

    private var _view: View? = null
    private var recyclerAutoPayTypeList: RecyclerView? = null
    private var autoPayManager : AutoPayManager? = null
    /**
     * Filtered types bound to the adapter. It is never cleared, so each fetch callback appends its
     * matches to the entries already held.
     */
    private val filterAutoPayTransferType : MutableList<AutoPayTypeIDInString> = mutableListOf()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        _view = inflater.inflate(R.layout.fragment_auto_pay_bills_pay_type_list, container, false)
        recyclerAutoPayTypeList = _view?.findViewById(R.id.recyclerAutoPayTypeList)
        autoPayManager = AutoPayManager(this.context, AppBaseController.get().userSettings)
        autoPayManager?.fetchAutoPayTypesIDInString(this)




        return _view
    }

    /**
     * Passes the id, title, group and PPV code as extras. AutoPayUtilityBillsPay reads "Id" to
     * choose its form and hands the whole bundle to that form's fragment.
     */
    override fun onItemClick(autoPayTypeIDInString: AutoPayTypeIDInString) {
        var intent : Intent? = null
        intent = Intent(activity, AutoPayUtilityBillsPay::class.java)
        intent.putExtra("Id", autoPayTypeIDInString.id)
        intent.putExtra("Title", autoPayTypeIDInString.title)
        intent.putExtra("Group", autoPayTypeIDInString.groupId)
        intent.putExtra("PpvCode",autoPayTypeIDInString.ppvCode)
        startActivity(intent)
    }

    private fun setRecyclerDataType(autoPayTypesIDInString : List<AutoPayTypeIDInString>) {
        recyclerAutoPayTypeList?.setHasFixedSize(true)
        recyclerAutoPayTypeList?.layoutManager =  LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        val adapter = context?.let { AutoPayTransferTypeListAdapter(it, autoPayTypesIDInString, this) }
        recyclerAutoPayTypeList?.adapter = adapter
    }

    override fun didFetchAutoPayTypesIDInString(autoPayTypesIDInStringList: List<AutoPayTypeIDInString>?) {
        Log.d("hello list", autoPayTypesIDInStringList.toString())
        // Keeps only entries whose groupId equals the string "10". A null list adds nothing, but
        // the adapter is still set and shows whatever the list already holds.
        autoPayTypesIDInStringList?.forEach {
            if (it.groupId == "10"){
                filterAutoPayTransferType.add(it)
            }
        }
        setRecyclerDataType(filterAutoPayTransferType)
    }

    /**
     * Fetch errors are shown as a failure alert, and the list is left unchanged.
     */
    override fun didError(message: String?) {
        AlertMessage.show(activity,message,false)
    }
}
