/*
 * Shows the biller list of one utility group. The title comes from the "Title" extra, and all
 * extras go unchanged to EkPayUtilityListFragment, which is added into the container.
 */
package com.norsavio.touchlibrary.bills.utilitybills.ui.ekpay.refactored

import android.os.Bundle
import android.view.MenuItem

import com.norsavio.touchlibrary.R
import com.norsavio.touchlibrary.security.business.AutoLogoutHandler
import com.norsavio.touchlibrary.utils.ui.ActivityUtility

/**
 * Host of the biller list of one utility group; hands its "Id" and "Title" extras to the fragment.
 */
class EkPayUtilityList : AutoLogoutHandler() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ek_pay_payment)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = intent.getStringExtra("Title")
        ActivityUtility.addFragment(this, EkPayUtilityListFragment.newInstance(intent.extras), R.id.container)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // Up is handled like back, so any fragment back stack is popped before the activity
            // closes.
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
