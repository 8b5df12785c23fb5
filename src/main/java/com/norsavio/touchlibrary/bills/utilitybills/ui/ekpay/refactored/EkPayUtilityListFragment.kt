/*
 * Shows the utility providers within one group and opens the payment screen for the chosen one.
 * newInstance stores a bundle as the fragment's arguments, and onCreateView reads "Id" and "Title"
 * from them. It then asks AccountManager for that group's list, with this fragment as the
 * listener. fetchedUtilityList fills the RecyclerView through EkPayUtilityListAdapter, and
 * didError shows the message as an alert. A click starts EkPayPayment with the item's id, title
 * and ppvCode; that id decides whether EkPayPayment redirects to a credit-card flow or shows the
 * bill form.
 */
package com.norsavio.touchlibrary.bills.utilitybills.ui.ekpay.refactored

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.norsavio.touchlibrary.AppBaseController
import com.norsavio.touchlibrary.R
import com.norsavio.touchlibrary.acsummary.business.AccountManager
import com.norsavio.touchlibrary.bills.models.UtilityBillList
import com.norsavio.touchlibrary.bills.utilitybills.ui.ekpay.adapter.EkPayUtilityListAdapter
import com.norsavio.touchlibrary.utils.ui.AlertMessage

class EkPayUtilityListFragment : Fragment(), AccountManager.OnFetchUtilityListListener,
        EkPayUtilityListAdapter.OnItemClickListener {
    private var view: View? = null
    private var billsId: String? = null
    private var billsListTitle: String? = null
    private var utilityList: RecyclerView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_ek_pay_utility_list, container, false)
        // With no arguments both values are null, and the null id is still passed to the fetch.
        billsId = arguments?.getString("Id")
        billsListTitle = arguments?.getString("Title")
        utilityList = view?.findViewById<RecyclerView>(R.id.utilityList)
        // Exceptions from the manager or the fetch call are printed and swallowed, so the view is
        // returned with an empty list.
        try {
            val accountManager = AccountManager(activity, AppBaseController.get().userSettings)
            accountManager.fetchBillPayUtilityList(this, billsId)
        } catch (e: NullPointerException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return view
    }

    private fun setRecyclerDataType(utilityBillList: List<UtilityBillList>) {
        utilityList?.setHasFixedSize(true)
        utilityList?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        // A null context yields a null adapter, so the list stays empty.
        val adapter = context?.let {
            EkPayUtilityListAdapter(it, utilityBillList, this)
        }
        utilityList?.adapter = adapter
    }

    override fun fetchedUtilityList(utilityBillList: List<UtilityBillList>?) {
        // A null result is ignored, which keeps any rows already shown.
        if (utilityBillList != null) {
            setRecyclerDataType(utilityBillList)
        }
    }

    override fun didError(message: String?) {
        AlertMessage.show(context, message, false)
    }

    override fun onItemClick(utilityBillList: UtilityBillList) {
        val intent = Intent(activity, EkPayPayment::class.java)
        intent.putExtra("Id", utilityBillList.id)
        intent.putExtra("Title", utilityBillList.title)
        // EkPayPayment reads "Id" and "Title"; "PpvCode" travels on to its fragment through the
        // forwarded extras.
        intent.putExtra("PpvCode", utilityBillList.ppvCode)
        startActivity(intent)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        if (id == android.R.id.home) {
            // The Up arrow is mapped to the host activity's back handling.
            requireActivity().onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        fun newInstance(bundle: Bundle?): EkPayUtilityListFragment {
            val fragment = EkPayUtilityListFragment()
            // A null bundle leaves arguments null, so onCreateView reads a null id and title.
            fragment.arguments = bundle
            return fragment
        }
    }
}
