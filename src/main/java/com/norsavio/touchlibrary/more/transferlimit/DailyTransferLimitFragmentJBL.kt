/*
 * Daily tab of the transfer-limit screen: it fetches the user's transfer limits and shows them in
 * a RecyclerView. onCreateView finds the list and, when AppBaseController has user settings,
 * starts an AccountManager fetch with this fragment as the listener. didFetchTransferLimit later
 * stores the result and connects a layout manager and a TransferDailyLimitRecyclerAdapter to the
 * list. If there are no settings, no fetch starts and the list stays empty. newInstance sets the
 * given bundle as the fragment's arguments.
 */
package com.norsavio.touchlibrary.more.transferlimit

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
import com.norsavio.touchlibrary.acsummary.business.AccountManager
import com.norsavio.touchlibrary.more.Adapter.TransferDailyLimitRecyclerAdapter
import com.norsavio.touchlibrary.more.models.TransferLimit

class DailyTransferLimitFragmentJBL : Fragment(), AccountManager.OnFetchTransferLimitListener {
    private var accountManager: AccountManager? = null

    /**
     * Starts empty, and each fetch result replaces it rather than adding to it.
     */
    private var transferLimitList: List<TransferLimit> = ArrayList()
    var recyclerviewDailyTransferLimit: RecyclerView?=null
    var transferLimitAdapter: TransferDailyLimitRecyclerAdapter?=null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_daily_transfer_limit_j_b_l, container, false)
        recyclerviewDailyTransferLimit= view.findViewById(R.id.recyclerviewDailyTransferLimit)
        val session = AppBaseController.get().userSettings
        if (session != null) {
            accountManager = AccountManager(activity, session)
            // The result comes back through didFetchTransferLimit on this fragment.
            accountManager!!.fetchTransferLimitDetails(this)
        }
        return view
    }
    override fun didFetchTransferLimit(transferLimit: List<TransferLimit>?) {
        Log.e("transferLimit", transferLimit.toString())
        // The !! requires a non-null list, so a null one throws here, before the attachment check.
        transferLimitList = transferLimit!!

        // isAdded is false once the fragment is detached. The stored list is kept, but no views
        // are touched, so requireActivity below cannot throw.
        if (!isAdded) return
        recyclerviewDailyTransferLimit?.setHasFixedSize(true)
        // The layout manager and adapter are set only in the callback, so the list has neither
        // until data arrives; nothing is set if the fragment is detached by then.
        recyclerviewDailyTransferLimit?.layoutManager = LinearLayoutManager(requireActivity(), LinearLayoutManager.VERTICAL, false)
         // Each callback builds a new adapter over the latest list.
         transferLimitAdapter = TransferDailyLimitRecyclerAdapter(
            context,
            transferLimitList
        )
        recyclerviewDailyTransferLimit?.adapter = transferLimitAdapter
    }

    override fun didError(message: String?) {

    }
    companion object {

        @JvmStatic
        fun newInstance(bundle: Bundle?): Fragment {
            return DailyTransferLimitFragmentJBL().apply {
                arguments = bundle
            }
        }
    }


}
