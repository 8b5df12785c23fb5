/*
 * Hosts AddOwnBankCreditCardFragment in the common single-frame layout and closes itself when the
 * user navigates up; as an AutoLogoutHandler subclass it inherits that class's behaviour.
 */
package com.norsavio.touchlibrary.bills.utilitybills.ui

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.norsavio.touchlibrary.R
import com.norsavio.touchlibrary.security.business.AutoLogoutHandler
import com.norsavio.touchlibrary.utils.ui.ActivityUtility

class AddOwnBankCreditCardBillAccountActivity : AutoLogoutHandler() {

    //Creating Views
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_common)

        // The up arrow is enabled here only when the verified bank name string is one of the three
        // listed values; the fragment's onCreateView also enables it whenever an action bar
        // exists.
        if (getString(R.string.verifid_bank_name) == "FSIBL"||getString(R.string.verifid_bank_name) == "CitizensBank"||getString(R.string.verifid_bank_name) == "SJIBL"){
          supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        }

        setFragment(AddOwnBankCreditCardFragment())
    }

    private fun setFragment(fragment: Fragment) {
        ActivityUtility.addFragment(this, fragment, R.id.content_frame)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Both the home menu item and the support up action just finish the activity.
        return if (item.itemId == android.R.id.home) {
            finish()
            true
        } else super.onOptionsItemSelected(item)
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }
}
