/*
 * Shows a list of card statement entries for the id passed in the fragment arguments. onCreateView
 * inflates the layout, reads "id" and "name" from the arguments and, when an id is present, asks
 * AccountManager to fetch the statement list with this fragment as the listener. The result comes
 * back through didGetCardStatementList, which sets up the vertical list and its adapter.
 * newInstance attaches the Bundle before the view is created, so onCreateView can read it.
 */
package com.norsavio.touchlibrary.acsummary.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.norsavio.touchlibrary.AppBaseController
import com.norsavio.touchlibrary.R
import com.norsavio.touchlibrary.acsummary.adapters.JBLCardStatementAdapter
import com.norsavio.touchlibrary.acsummary.business.AccountManager
import com.norsavio.touchlibrary.acsummary.models.JBLCardsStatement

class JBLCardStatementFragment : Fragment(), AccountManager.OnFetchGetCardStatementListListener {
    val bundle = arguments

    private var recyclerviewCardStatement: RecyclerView? = null
    private var adapter: JBLCardStatementAdapter? = null

    private var accountManager: AccountManager? = null

    private var backTextView: TextView? = null
    private var fragmentTitleTextView: TextView? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_j_b_l_card_statement, container, false)
        recyclerviewCardStatement = view.findViewById(R.id.recyclerviewCardStatement)
        backTextView = view.findViewById(R.id.backTextView)
        fragmentTitleTextView = view.findViewById(R.id.fragmentTitleTextView)

        // Both keys come from the Bundle given to newInstance; with no arguments, both values are
        // null.
        val bundle = arguments
        val listId = bundle?.getString("id")
        val listName = bundle?.getString("name")

        accountManager = AccountManager(
            this.activity as Context?,
            AppBaseController.get().userSettings
        )
        // Without an id no request is sent, and the RecyclerView is left with no adapter.
        if (listId != null)
            accountManager!!.fetchGetCardStatementListDetails(this, listId)
        return view
    }

    companion object {
        @JvmStatic
        fun newInstance(bundle: Bundle?): Fragment {
            val fragment = JBLCardStatementFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * AccountManager calls this with the fetched entries. The layout manager and adapter are set
     * only here, so the list draws nothing until the first response arrives. The ?. calls do
     * nothing if the RecyclerView was not found in the layout.
     */
    override fun didGetCardStatementList(response: List<JBLCardsStatement>) {
        recyclerviewCardStatement?.setHasFixedSize(true)
        recyclerviewCardStatement?.layoutManager = LinearLayoutManager(
            this.activity as Context?,
            LinearLayoutManager.VERTICAL,
            false
        )
        // Each response builds a new adapter that replaces any earlier one, instead of updating
        // the old adapter's data.
        adapter = JBLCardStatementAdapter(this.activity as Context?, response)
        recyclerviewCardStatement?.adapter = adapter
    }

    override fun didError(message: String?) {

    }

}
