/*
 * Activity that hosts AutoPayBillsPayTypeListFragment in R.id.container under the fixed title
 * "Bills Pay Type", with the action bar's up arrow acting as back.
 */
package com.norsavio.touchlibrary.autopay.ui.billspay

import android.os.Bundle
import android.view.MenuItem
import com.norsavio.touchlibrary.R
import com.norsavio.touchlibrary.security.business.AutoLogoutHandler
import com.norsavio.touchlibrary.utils.ui.ActivityUtility

class AutoPayBillsPayTypeList : AutoLogoutHandler()  {

    /**
     * Set only when this activity adds the fragment itself; after recreation it stays null.
     */
    private var mAutoPayBillsPayTypeListFragment : AutoPayBillsPayTypeListFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_auto_pay_bills_pay_type_list)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = "Bills Pay Type"
        // A new fragment is added only on first creation; after a configuration change the
        // restored one is reused.
        if (savedInstanceState == null) {
            mAutoPayBillsPayTypeListFragment = AutoPayBillsPayTypeListFragment()
            ActivityUtility.addFragment(this, mAutoPayBillsPayTypeListFragment!!, R.id.container)
        }

    }
    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        // The up arrow behaves like the back button, and any other item goes to the superclass.
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

}
