/*
 * Shows an account's transaction history and lets the user send a tapped entry to PrintActivity.
 * onCreateView wires the views, reads the branch and account number from the arguments and starts
 * the load through AccountManager. didLoadAccountHistory puts one HistoryListAdapter on both the
 * list view and the search field, then hides the progress bar. The text watcher closes the search
 * field's dropdown in each of its callbacks.
 */
package com.norsavio.touchlibrary.acsummary.ui

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.AutoCompleteTextView
import android.widget.ListView
import android.widget.ProgressBar

import androidx.fragment.app.Fragment

import com.norsavio.touchlibrary.AppBaseController
import com.norsavio.touchlibrary.R
import com.norsavio.touchlibrary.acsummary.adapters.HistoryListAdapter
import com.norsavio.touchlibrary.acsummary.business.AccountManager
import com.norsavio.touchlibrary.acsummary.models.HistoryJsonModel
import com.norsavio.touchlibrary.btprint.ui.PrintActivity
import com.norsavio.touchlibrary.commons.BundleKeys
import com.norsavio.touchlibrary.utils.ui.AlertMessage

class HistoryFragmentTab : Fragment(), AccountManager.OnFetchHistoryListener {
    private var historyListView: ListView? = null
    private var searchAutocompleteTextView: AutoCompleteTextView? = null
    private var historyListProgressBar: ProgressBar? = null
    var _branchId: String? = null
    var _accountNo: String? = null

    /**
     * The tapped row's HistoryJsonModel is turned into print text with the current context. If the
     * fragment has no context, the Print extra is null.
     */
    private val historyItemClickListener = AdapterView.OnItemClickListener { adapterView: AdapterView<*>, view: View?, position: Int, id: Long ->
        val json = adapterView.getItemAtPosition(position) as HistoryJsonModel
        val intent = Intent(activity, PrintActivity::class.java)
        intent.putExtra(BundleKeys.Print.name, context?.let { json.print(it) })
        requireActivity().startActivity(intent)
    }

    companion object {
        fun newInstance(bundle: Bundle?): Fragment {
            val tab = HistoryFragmentTab()
            tab.arguments = bundle

            return tab
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        val view = inflater.inflate(R.layout.account_summary_history_list_fragment, container, false)

        searchAutocompleteTextView = view.findViewById(R.id.searchAutocompleteTextView)
        // searchTextChange is declared further down but is a property initialized at construction,
        // so it is already set by the time this runs.
        searchAutocompleteTextView?.addTextChangedListener(searchTextChange)
        historyListProgressBar = view.findViewById(R.id.historyListProgressBar)
        historyListView = view.findViewById(R.id.historyListView)
        historyListView?.onItemClickListener = historyItemClickListener

        // Unlike ChequeListFragmentTab there is no fallback to the activity's extras. A tab made
        // without arguments, for example newInstance(null), throws here.
        val mBundle = arguments!!
        this._branchId = mBundle.getString(BundleKeys.BranchId.name)
        this._accountNo = mBundle.getString(BundleKeys.AccountNumber.name)

        val accountManager = AccountManager(activity, AppBaseController.get().userSettings)
        accountManager.loadAccountHistory(this, _accountNo, _branchId)

        return view
    }

    /**
     * The progress bar is not hidden on error, so it stays visible next to the alert.
     */
    override fun didError(message: String) {
        AlertMessage.show(activity, message, false)
    }
    override fun didLoadAccountHistory(historyList: MutableList<HistoryJsonModel>?) {
        val adapter = HistoryListAdapter(requireContext(), historyList!!)

        // Set the listView and autoCompleteTextView
        historyListView!!.adapter = adapter
        // The same adapter instance backs both the list and the search field's suggestions.
        searchAutocompleteTextView!!.setAdapter(adapter)

        historyListProgressBar?.visibility = View.GONE
    }

    /**
     * Every text callback closes the suggestions dropdown, so it is kept shut before, during and
     * after each edit.
     */
    private val searchTextChange: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            searchAutocompleteTextView!!.dismissDropDown()
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            searchAutocompleteTextView!!.dismissDropDown()
        }

        override fun afterTextChanged(s: Editable) {
            searchAutocompleteTextView!!.dismissDropDown()
        }
    }
}
