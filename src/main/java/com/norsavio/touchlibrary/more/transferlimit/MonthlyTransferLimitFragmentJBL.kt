/*
 * Fetches the user's transfer limits and shows them as monthly rows in a RecyclerView.
 * onCreateView finds the list and, only when AppBaseController returns user settings, asks a new
 * AccountManager for the limit details with this fragment as the listener. The answer arrives in
 * didFetchTransferLimit, which stores it and builds a TransferMonthlyLimitRecyclerAdapter over it.
 * newInstance sets the passed bundle as the fragment's arguments.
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
import com.norsavio.touchlibrary.more.Adapter.TransferMonthlyLimitRecyclerAdapter
import com.norsavio.touchlibrary.more.models.TransferLimit

class MonthlyTransferLimitFragmentJBL : Fragment(), AccountManager.OnFetchTransferLimitListener {
    private var accountManager: AccountManager? = null

    /**
     * Holds the last fetched list, and each callback replaces it.
     */
    private var transferLimitListMonthly: List<TransferLimit> = ArrayList()
    var recyclerviewMonthlyTransferLimit: RecyclerView?=null
    var transferLimitAdapter: TransferMonthlyLimitRecyclerAdapter?=null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
       val  view = inflater.inflate(R.layout.fragment_monthly_transfer_limit_j_b_l, container, false)
        recyclerviewMonthlyTransferLimit= view.findViewById(R.id.recyclerviewMonthlyTransferLimit)
        val session = AppBaseController.get().userSettings
        if (session != null) {
            accountManager = AccountManager(activity, session)
            // When the session is null nothing is fetched, so the list gets no adapter and shows
            // no rows.
            accountManager!!.fetchTransferLimitDetails(this)
        }


        return view
    }

    override fun didFetchTransferLimit(transferLimit: List<TransferLimit>?) {
        Log.e("transferLimit", transferLimit.toString())
        // The !! requires a non-null list from the manager, so a null one throws here.
        transferLimitListMonthly = transferLimit!!
        // This runs even when the fragment is detached, because the activity check comes after it.
        recyclerviewMonthlyTransferLimit?.setHasFixedSize(true)
        // The layout manager and adapter are set only in the callback; nothing is set if
        // the fragment is detached when it fires.
        val hostActivity = activity ?: return
        recyclerviewMonthlyTransferLimit?.layoutManager = LinearLayoutManager(hostActivity, LinearLayoutManager.VERTICAL, false)
        // The host activity serves as the adapter's Context, and each callback replaces the
        // adapter with one over the new list.
        transferLimitAdapter = TransferMonthlyLimitRecyclerAdapter(
            hostActivity,
            transferLimitListMonthly
        )
        recyclerviewMonthlyTransferLimit?.adapter = transferLimitAdapter
    }

    override fun didError(message: String?) {

    }
    companion object {

        @JvmStatic
        fun newInstance(bundle: Bundle?): Fragment {
            return MonthlyTransferLimitFragmentJBL().apply {
                arguments = bundle
            }
        }
    }
}
