/*
 * Wraps AutoPayTopUpPaymentFragment in activity_common's content_frame, and treats the toolbar's
 * up arrow as a back press.
 */
package com.norsavio.touchlibrary.autopay.ui.topup

import android.os.Bundle
import android.view.MenuItem
import com.norsavio.touchlibrary.R
import com.norsavio.touchlibrary.security.business.AutoLogoutHandler
import com.norsavio.touchlibrary.utils.ui.ActivityUtility

/**
 * Hosts the top-up auto-pay form (create, or edit of the shared utilityPayment).
 */
class AutoPayTopUpPayment : AutoLogoutHandler() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_common)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // A recreated activity already has the fragment restored, so the fragment is added only on
        // first creation.
        if (savedInstanceState == null) {
            ActivityUtility.addFragment(this, AutoPayTopUpPaymentFragment(), R.id.content_frame)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // Goes through onBackPressed, so any fragment back stack unwinds before the activity
            // closes.
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
