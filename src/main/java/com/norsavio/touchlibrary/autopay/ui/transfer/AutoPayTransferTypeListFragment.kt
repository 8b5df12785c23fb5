/*
 * Shows the auto-pay types a transfer can be set up for and opens AutoPayFundTransferActivity for
 * the chosen one. Creating the view starts fetchAutoPayTypesIDInString. The callback keeps types
 * of groups 1, 2 and 3 and binds them to a RecyclerView, and a row click passes the type id as the
 * Id extra.
 */
package com.norsavio.touchlibrary.autopay.ui.transfer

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

class AutoPayTransferTypeListFragment : Fragment(), AutoPayManager.OnAutoPayTypesIDInString,
    AutoPayTransferTypeListAdapter.OnItemClickListener {
    private var autoPayManager: AutoPayManager? = null
    private var _view: View? = null
    private var recyclerAutoPayTypeList: RecyclerView? = null
    /**
     * Filled by appending in didFetchAutoPayTypesIDInString; it is created with the fragment and
     * is not cleared before each append.
     */
    private var filterAutoPayTransferType: MutableList<AutoPayTypeIDInString> =
        java.util.ArrayList()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _view =
            inflater.inflate(R.layout.fragment_auto_pay_transfer_type_list, container, false)

        recyclerAutoPayTypeList = _view?.findViewById(R.id.recyclerAutoPayTypeList)

        autoPayManager = AutoPayManager(context, AppBaseController.get().userSettings)
        autoPayManager?.fetchAutoPayTypesIDInString(this)

        return _view
    }


    private fun setRecyclerDataType(autoPayTypesIDInString: List<AutoPayTypeIDInString>) {
        recyclerAutoPayTypeList?.setHasFixedSize(true)
        recyclerAutoPayTypeList?.setLayoutManager(
            LinearLayoutManager(
                context,
                RecyclerView.VERTICAL,
                false
            )
        )
        val adapter: AutoPayTransferTypeListAdapter? =
            context?.let { AutoPayTransferTypeListAdapter(it, autoPayTypesIDInString, this) }
        recyclerAutoPayTypeList?.setAdapter(adapter)
    }

    override fun didFetchAutoPayTypesIDInString(autoPayTypesIDInStringList: List<AutoPayTypeIDInString>?) {
        Log.d("hello list", autoPayTypesIDInStringList.toString())
        if (autoPayTypesIDInStringList != null) {
            for (autoPayTypes in autoPayTypesIDInStringList) {
                // Group ids are compared as strings: a type with groupId 2 is kept, while one with
                // 4 or a null groupId is dropped.
                if (autoPayTypes.groupId == "1" || autoPayTypes.groupId == "2" || autoPayTypes.groupId == "3") {
                    filterAutoPayTransferType.add(autoPayTypes)
                }
            }
        }
        // Runs even for a null result and binds whatever the list already holds, possibly nothing.
        setRecyclerDataType(filterAutoPayTransferType)
    }

    override fun didError(message: String?) {
        AlertMessage.show(activity, message, false)
    }

    override fun onItemClick(autoPayTypeIDInString: AutoPayTypeIDInString) {
        val intent = Intent(activity, AutoPayFundTransferActivity::class.java)
        // putExtra guarantees extras exist, which AutoPayFundTransferActivity needs because it
        // reads Id through bundle!!.
        intent.putExtra("Id", autoPayTypeIDInString.id)
        startActivity(intent)
    }


}
