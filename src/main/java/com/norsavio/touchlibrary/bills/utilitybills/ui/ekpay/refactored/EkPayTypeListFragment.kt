/*
 * Shows the list of utility group types and opens the provider list for the one the user picks.
 * onCreateView inflates the layout, hides the Up arrow and asks AccountManager for the category
 * list, passing this fragment as the listener. A result arrives in didUtilityTyGroupTypes, which
 * fills the RecyclerView kept in a field. An error message arrives in didError, which shows it as
 * an alert. The adapter calls back onItemClick, which starts EkPayUtilityList with the item's id
 * and title.
 */
package com.norsavio.touchlibrary.bills.utilitybills.ui.ekpay.refactored

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.norsavio.touchlibrary.AppBaseController
import com.norsavio.touchlibrary.R
import com.norsavio.touchlibrary.acsummary.business.AccountManager
import com.norsavio.touchlibrary.bills.utilitybills.ui.ekpay.adapter.UtilityTyGroupTypeListAdapter
import com.norsavio.touchlibrary.bills.utilitybills.ui.jbl.models.GetUtilityTyGroupTypes
import com.norsavio.touchlibrary.utils.ui.AlertMessage

class EkPayTypeListFragment : Fragment(),
        AccountManager.OnFetchUtilityTyGroupTypesListener, UtilityTyGroupTypeListAdapter.OnItemClickListener {
    private var view: View? = null
    private var utilityTypeList: RecyclerView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_ek_pay_type_list, container, false)
        // The safe type check yields null when the host is not an AppCompatActivity, and the
        // Up-arrow change is then skipped.
        val actionBar = if (activity is AppCompatActivity) activity as AppCompatActivity? else null
        actionBar?.supportActionBar?.setDisplayHomeAsUpEnabled(false)
        utilityTypeList = view?.findViewById<RecyclerView>(R.id.utilityTypeList)
        // Any exception from building the manager or starting the fetch is printed and swallowed,
        // so the inflated view is still returned with an empty list.
        try {
            val manager = AccountManager(activity, AppBaseController.get().userSettings)
            AppBaseController.get().userSettings
            manager.fetchBillPayUtilityCategoryList(this)
        } catch (e: NullPointerException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return view
    }

    private fun setRecyclerDataType(utilityTyGroupTypes: List<GetUtilityTyGroupTypes>) {
        utilityTypeList?.setHasFixedSize(true)
        utilityTypeList?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        // A fragment with no context gets a null adapter, which leaves the list empty.
        val adapter = context?.let {
            UtilityTyGroupTypeListAdapter(it, utilityTyGroupTypes, this)
        }
        utilityTypeList?.adapter = adapter
    }

    override fun didUtilityTyGroupTypes(utilityTyGroupTypes: List<GetUtilityTyGroupTypes>?) {
        // A null list is ignored, so whatever the RecyclerView already shows stays on screen.
        if (utilityTyGroupTypes != null) {
            setRecyclerDataType(utilityTyGroupTypes)
        }
    }

    override fun didError(message: String?) {
        AlertMessage.show(context, message, false)
    }

    override fun onItemClick(utilityTyGroupTypes: GetUtilityTyGroupTypes) {
        val intent = Intent(activity, EkPayUtilityList::class.java)
        // "Id" and "Title" are the same key names that EkPayUtilityListFragment reads from its
        // arguments.
        intent.putExtra("Id", utilityTyGroupTypes.id)
        intent.putExtra("Title", utilityTyGroupTypes.title)
        startActivity(intent)
    }
}
