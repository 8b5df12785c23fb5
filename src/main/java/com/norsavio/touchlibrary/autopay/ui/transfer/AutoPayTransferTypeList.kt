/*
 * Hosts AutoPayTransferTypeListFragment in R.id.container under an action bar with an up button,
 * which behaves like back.
 */
package com.norsavio.touchlibrary.autopay.ui.transfer

import android.os.Bundle
import android.view.MenuItem
import com.norsavio.touchlibrary.R
import com.norsavio.touchlibrary.security.business.AutoLogoutHandler
import com.norsavio.touchlibrary.utils.ui.ActivityUtility

class AutoPayTransferTypeList : AutoLogoutHandler() {
    private var mAutoPayTransferTypeListFragment: AutoPayTransferTypeListFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_auto_pay_transfer_type_list)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = "Auto Pay Transfer Type "

        if (savedInstanceState == null) {
            mAutoPayTransferTypeListFragment = AutoPayTransferTypeListFragment()
            ActivityUtility.addFragment(this@AutoPayTransferTypeList, mAutoPayTransferTypeListFragment, R.id.container)
        } else {
            // After recreation the fragment manager has already restored the fragment, so it is
            // looked up by container id instead of a second one being added; as? gives null if
            // another fragment type is there.
            mAutoPayTransferTypeListFragment = supportFragmentManager.findFragmentById(R.id.container) as? AutoPayTransferTypeListFragment
        }


    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

}
