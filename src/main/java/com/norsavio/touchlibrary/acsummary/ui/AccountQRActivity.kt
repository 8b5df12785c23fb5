/*
 * Shows a screen holding a single AccountQRFragment in content_frame, and closes it when the
 * toolbar's up arrow is tapped. The activity extends AutoLogoutHandler rather than a plain
 * activity.
 */
package com.norsavio.touchlibrary.acsummary.ui

import android.os.Bundle
import android.view.MenuItem
import com.norsavio.touchlibrary.R
import com.norsavio.touchlibrary.security.business.AutoLogoutHandler

/**
 * Shows the QR of the account passed under BundleKeys.BANK_ACCOUNT (AccountQRFragment reads it
 * from this activity's intent).
 */
class AccountQRActivity : AutoLogoutHandler() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_account_summry_details)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Runs only on first creation. After a recreation the fragment manager restores the
        // fragment, and replacing it again would discard its state.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.content_frame, AccountQRFragment())
                .commit()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // Calls finish instead of onBackPressed, so up always leaves this activity at once.
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
