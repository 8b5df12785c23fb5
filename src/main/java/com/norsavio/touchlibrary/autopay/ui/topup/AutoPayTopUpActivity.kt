/*
 * Puts one AutoPayTopUpFragment into content_frame of activity_common, and routes the toolbar's up
 * arrow to the normal back handling.
 */
package com.norsavio.touchlibrary.autopay.ui.topup

import android.os.Bundle
import android.view.MenuItem
import com.norsavio.touchlibrary.R
import com.norsavio.touchlibrary.security.business.AutoLogoutHandler
import com.norsavio.touchlibrary.utils.ui.ActivityUtility

/**
 * Hosts AutoPayTopUpFragment, the list of the customer's auto-pay rules of this kind.
 */
class AutoPayTopUpActivity : AutoLogoutHandler() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_common)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Adds the fragment only when no saved state exists; otherwise the restored fragment is
        // kept and no duplicate is added.
        if (savedInstanceState == null) {
            ActivityUtility.addFragment(this, AutoPayTopUpFragment(), R.id.content_frame)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // Up is treated exactly like the back key instead of finishing the activity directly.
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
