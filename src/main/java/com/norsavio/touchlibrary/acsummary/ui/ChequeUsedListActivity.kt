/*
 * Shows the header of one cheque book and the leaves of it that have been used. onCreate sets up
 * the action bar, reads the branch, account and serialized ChequeBookJsonModel that
 * ChequeListFragmentTab put in the extras, and fills the header fields. It then asks
 * AccountManager for the used leaves within the book's prefix and leaf range. didLoadUsedCheckList
 * shows the count and the list, and the up button finishes the activity.
 */
package com.norsavio.touchlibrary.acsummary.ui

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Html
import android.view.MenuItem
import android.view.View
import android.widget.ListView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import com.norsavio.touchlibrary.AppBaseController
import com.norsavio.touchlibrary.R
import com.norsavio.touchlibrary.acsummary.adapters.ChequeLeafListAdapter
import com.norsavio.touchlibrary.acsummary.business.AccountManager
import com.norsavio.touchlibrary.acsummary.models.ChequeBookJsonModel
import com.norsavio.touchlibrary.acsummary.models.ChequeLeafJsonModel
import com.norsavio.touchlibrary.commons.BundleKeys
import com.norsavio.touchlibrary.security.business.AutoLogoutHandler
import com.norsavio.touchlibrary.utils.ui.AlertMessage

class ChequeUsedListActivity : AutoLogoutHandler(), AccountManager.OnFetchCheckBookDetailsListener {
    private var chequeLeafListView: ListView? = null
    private var usedLeafTv: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.cheque_details_list_fragment)

        // This is read before the custom toolbar may be installed below. The A/C title set later
        // therefore goes to this earlier bar, not to the toolbar titled Cheque.
        val actionBar = supportActionBar
        val toolbar = findViewById<Toolbar>(R.id.custom_action_bar)
        // When the bank name resource equals "JBL", the custom toolbar becomes the action bar,
        // with green title text and arrow on a white background. Otherwise only the up arrow is
        // enabled on the default bar.
        if (getString(R.string.verifid_bank_name) == "JBL") {
            toolbar.visibility = View.VISIBLE
            setSupportActionBar(toolbar)
            if (supportActionBar != null) {
                supportActionBar!!.setDisplayHomeAsUpEnabled(true)
                supportActionBar!!.setHomeButtonEnabled(true)
                supportActionBar!!.title = Html.fromHtml("<font color='#0c8854'>Cheque</font>")
                supportActionBar!!.setHomeAsUpIndicator(resources.getDrawable(R.drawable.ic_left_btn_green))
                supportActionBar!!.setBackgroundDrawable(ColorDrawable(Color.parseColor("#FFFFFF")))
            }
        } else {
            actionBar!!.setDisplayHomeAsUpEnabled(true)
        }

        chequeLeafListView = findViewById(R.id.chequeLeafListView)

        val startLeafTv = findViewById<TextView>(R.id.startLeafTv)
        val endLeafTv = findViewById<TextView>(R.id.endLeafTv)
        val issuedDateTv = findViewById<TextView>(R.id.issuedDateTv)
        val totalLeafTv = findViewById<TextView>(R.id.totalLeafTv)
        usedLeafTv = findViewById(R.id.usedLeafTv)

        val bundle = intent.extras!!
        val branchId = bundle.getString(BundleKeys.BranchId.name)
        val accountNo = bundle.getString(BundleKeys.AccountNumber.name)

        if (actionBar != null) {
            // The branch and account number are joined with no separator. For example, branch "01"
            // and account "2345" give "A/C No: 012345".
            actionBar.title = "A/C No: " + branchId + accountNo
        }
        val book = bundle.getSerializable(BundleKeys.ChequeBook.name) as ChequeBookJsonModel?

        if (this.baseContext.getString(R.string.verifid_bank_name) == "JBL") {
            // For "JBL" the leaf numbers are shown bare. Otherwise the prefix comes first, so
            // prefix "AB" and start leaf "1001" show as "AB 1001".
            startLeafTv.text = book!!.START_LEAF_NO
            endLeafTv.text = book.END_LEAF_NO
        } else {
            startLeafTv.text = book!!.CHQ_PREFIX + " " + book.START_LEAF_NO
            endLeafTv.text = book.CHQ_PREFIX + " " + book.END_LEAF_NO
        }

        totalLeafTv.text = book!!.TOTAL_LEAVES_NO
        issuedDateTv!!.text = book.ISSUE_DATE


        val accountManager = AccountManager(this, AppBaseController.get().userSettings)
        // The prefix and the start and end leaf limit the lookup to the leaves of this one book.
        accountManager.loadChequeUsedList(this, accountNo, branchId, book.CHQ_PREFIX, book.START_LEAF_NO, book.END_LEAF_NO)


    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Up finishes this activity, which returns to whatever screen started it.
        return if (item.itemId == android.R.id.home) {
            finish()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun didError(message: String) {
        AlertMessage.show(this, message, false)
    }

    override fun didLoadUsedCheckList(chequeLeaves: List<ChequeLeafJsonModel>?) {
        // The used count is the number of leaves returned. For example, three leaves display "3".
        usedLeafTv!!.text = chequeLeaves?.size.toString() + ""
        val adapter = ChequeLeafListAdapter(this, chequeLeaves!!)

        chequeLeafListView!!.adapter = adapter
    }
}
