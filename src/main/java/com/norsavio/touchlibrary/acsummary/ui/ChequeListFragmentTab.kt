/*
 * Shows the cheque books of one account and opens the used-leaf screen for the book the user taps.
 * onCreateView reads the branch and account number and asks AccountManager to load the books, with
 * this fragment as the listener. The two callbacks hide the progress bar and then either show an
 * alert or install a ChequeBookListAdapter. A click adds the chosen book to the same bundle and
 * starts ChequeUsedListActivity with it.
 */
package com.norsavio.touchlibrary.acsummary.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.ProgressBar

import androidx.fragment.app.Fragment
import androidx.fragment.app.ListFragment

import com.norsavio.touchlibrary.AppBaseController
import com.norsavio.touchlibrary.R
import com.norsavio.touchlibrary.acsummary.adapters.ChequeBookListAdapter
import com.norsavio.touchlibrary.acsummary.business.AccountManager
import com.norsavio.touchlibrary.acsummary.models.ChequeBookJsonModel
import com.norsavio.touchlibrary.commons.BundleKeys
import com.norsavio.touchlibrary.utils.ui.AlertMessage

class ChequeListFragmentTab : ListFragment(), AccountManager.OnFetchChequeBookListListener {
    var _view: View? = null
    private var chequeListProgressBar: ProgressBar? = null
    var _branchId: String? = null
    var _accountNo: String? = null
    private var mBundle: Bundle? = null

    companion object {
        fun newInstance(bundle: Bundle?): Fragment {
            val tab = ChequeListFragmentTab()
            tab.arguments = bundle

            return tab
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
    {
        super.onCreateView(inflater, container, savedInstanceState)

        _view = inflater.inflate(R.layout.account_summary_cheque_list_fragment, container,false)

        chequeListProgressBar = _view?.findViewById(R.id.chequeListProgressBar)

        // Arguments win over the host activity's intent extras. One of the two must be non-null,
        // or the getString calls below throw.
        mBundle = arguments
        if(mBundle == null) {
            mBundle = requireActivity().intent.extras
        }

        this._branchId = mBundle!!.getString(BundleKeys.BranchId.name)
        this._accountNo = mBundle!!.getString(BundleKeys.AccountNumber.name)

        // A new manager and a fresh load run on every view creation, for example after the
        // fragment's view is recreated.
        val accountManager = AccountManager(activity, AppBaseController.get().userSettings)
        accountManager.loadCheckBookList(this, _accountNo, _branchId)

        return _view
    }

    override fun onListItemClick(l: ListView, v: View, position: Int, id: Long) {
        super.onListItemClick(l, v, position, id)
        val item = (l.adapter as ChequeBookListAdapter).getItem(position)

        val intent = Intent(activity, ChequeUsedListActivity::class.java)
        // mBundle is the arguments bundle or the activity extras themselves, so the ChequeBook
        // entry stays in that bundle and is overwritten by each later click.
        mBundle!!.putSerializable(BundleKeys.ChequeBook.name, item)
        intent.putExtras(mBundle!!)
        requireActivity().startActivity(intent)
    }

    override fun didError(message: String) {
        // The progress bar is hidden on failure as well as on success, so the spinner never stays
        // up after an answer arrives.
        chequeListProgressBar?.visibility = View.GONE
        AlertMessage.show(activity, message, false)
    }

    override fun didFetchChequeList(chequeBooks: MutableList<ChequeBookJsonModel>?) {
        chequeListProgressBar?.visibility = View.GONE

        this.listAdapter = ChequeBookListAdapter(this.requireActivity(), chequeBooks!!)
    }
}
