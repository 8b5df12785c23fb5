/*
 * Shows a single AutoPayBillsPayFragment in the shared activity_common layout, with an up arrow
 * that behaves like the system back key.
 */
package com.norsavio.touchlibrary.autopay.ui.billspay

import android.os.Bundle
import android.view.MenuItem
import com.norsavio.touchlibrary.R
import com.norsavio.touchlibrary.security.business.AutoLogoutHandler
import com.norsavio.touchlibrary.utils.ui.ActivityUtility

/**
 * Hosts AutoPayBillsPayFragment, the list of the customer's auto-pay rules of this kind.
 */
class AutoPayBillsPayActivity : AutoLogoutHandler() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_common)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Skipped on recreation, because the fragment manager restores the fragment that was
        // already added.
        if (savedInstanceState == null) {
            ActivityUtility.addFragment(this, AutoPayBillsPayFragment(), R.id.content_frame)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // Sends up through onBackPressed, so it follows the same path as the back key,
            // including any fragment back stack.
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
