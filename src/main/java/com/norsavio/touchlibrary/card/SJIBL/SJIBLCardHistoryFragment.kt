/*
 * Shows a card's statement entries as a vertical list. onCreateView inflates the layout and reads
 * the card id from the fragment arguments. Only when that id is present does it ask AccountManager
 * for the statement list, passing this fragment as the listener. The list's layout manager and
 * adapter are set only in didGetCardStatementList, so the RecyclerView stays empty until that
 * callback arrives. didError does nothing, so a failed fetch leaves the list blank.
 */
package com.norsavio.touchlibrary.card.SJIBL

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
import com.norsavio.touchlibrary.acsummary.models.JBLCardsStatement
import com.norsavio.touchlibrary.card.adapter.SJIBLCardStatementAdapter

class SJIBLCardHistoryFragment : Fragment(), AccountManager.OnFetchGetCardStatementListListener {

    private var recyclerviewCardStatement: RecyclerView? = null
    private var adapter: SJIBLCardStatementAdapter? = null
    var id: String? = null
    var name: String? = null
    var cardList: String? = null
    private var accountManager: AccountManager? = null
    private var cardBundleInfo : Bundle? = null

    companion object {
        @JvmStatic
        fun newInstance(bundle: Bundle?): Fragment = SJIBLCardHistoryFragment().apply {
            arguments = bundle
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_s_j_i_b_l_card_history, container, false)

        recyclerviewCardStatement = view.findViewById(R.id.recyclerviewCardStatement)

        // The arguments bundle is the only input. "Hash_CARD_NO" becomes the id sent to the
        // manager, and "CarD_PA_NO" is read into name, which is not used further.
        cardBundleInfo = arguments
        cardBundleInfo?.let {
            id = it.getString("Hash_CARD_NO")
            name = it.getString("CarD_PA_NO")

            // Get the object as Serializable
            val serializable = it.getSerializable("jblCardList")

            // Cast to List; a missing or non-list value becomes "null"
            cardList = (serializable as? List<*>).toString()

            Log.e("SJIBLCardInfoFrag", "Card extras loaded")
        }

        // The manager is built from the hosting activity, so this needs the fragment to be
        // attached, which holds during onCreateView.
        accountManager = AccountManager(activity, AppBaseController.get().userSettings)

        // With no id, no request is made and no callback follows.
        id?.let {
            (accountManager as AccountManager).fetchGetCardStatementListDetails(this, it)
        }

        return view
    }

    override fun didGetCardStatementList(transferLimit: List<JBLCardsStatement>) {
        // Every callback sets the layout manager again and makes a new adapter, so a second
        // delivery replaces the list rather than adding to it; for example, a callback with three
        // statements shows exactly those three rows.
        recyclerviewCardStatement?.setHasFixedSize(true)
        recyclerviewCardStatement?.layoutManager =
            LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        adapter = SJIBLCardStatementAdapter(activity, transferLimit)
        recyclerviewCardStatement?.adapter = adapter
    }

    override fun didError(message: String) {
    }
}
