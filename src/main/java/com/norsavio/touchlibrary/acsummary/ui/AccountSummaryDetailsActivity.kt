/*
 * Hosts the account-details tab fragment for one account, using the branch id and account number
 * that the summary screens put into the intent extras. The verifid_bank_name string resource
 * decides whether the up button shows and how the title is built. The account number is passed on
 * to the tab fragment under the "card_number" argument key.
 */
package com.norsavio.touchlibrary.acsummary.ui

import android.os.Bundle
import android.view.MenuItem
import androidx.fragment.app.Fragment
import com.norsavio.touchlibrary.R
import com.norsavio.touchlibrary.commons.BundleKeys
import com.norsavio.touchlibrary.security.business.AutoLogoutHandler

class AccountSummaryDetailsActivity : AutoLogoutHandler() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_account_summry_details)

        val actionbar = supportActionBar
        if (getString(R.string.verifid_bank_name) != "JBL") {
            actionbar!!.setDisplayHomeAsUpEnabled(true)
        }

        val intent = intent
        val extra = intent.extras

        // extra!! throws if the activity starts without extras. A missing key gives null, which
        // the title template prints as "null".
        val accountNumber = extra!!.getString(BundleKeys.AccountNumber.name)
        val branchId = extra!!.getString(BundleKeys.BranchId.name)

        // The two listed names show the account number alone. Other names prefix the branch id, so
        // branch "01" with account "2345" gives "A/C No: 012345".
        if (getString(R.string.verifid_bank_name) == "CitizensBank" || getString(R.string.verifid_bank_name) == "JBL")
        {
            actionbar?.title = "A/C No: $accountNumber"
        }
        else if (getString(R.string.verifid_bank_name) != "JBL"){
            actionbar?.title = "A/C No: $branchId$accountNumber"
        }


        val mainFragment: Fragment = AccountDetailsTabHostFragmentSwipe()
        val mainFragmentArgs = Bundle()
        mainFragmentArgs.putString("card_number", accountNumber)
        mainFragment.arguments = mainFragmentArgs
        supportFragmentManager.beginTransaction()
            .replace(R.id.content_frame, mainFragment)
            .commit()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The home (up) item closes this screen and reports the item as handled. Every other
            // item goes to the superclass.
            android.R.id.home ->           finish()
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }
}
