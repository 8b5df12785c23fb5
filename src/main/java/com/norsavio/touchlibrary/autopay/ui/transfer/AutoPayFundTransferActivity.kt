/*
 * Hosts AutoPayFundTransferFragment for one auto-pay transfer type given in the Id extra, and
 * titles the action bar after that type. The fragment is added only on first creation; after
 * recreation the fragment manager restores it. onAttachFragment keeps mCurrentFragment pointing at
 * the attached fragment so activity results can be forwarded to it.
 */
package com.norsavio.touchlibrary.autopay.ui.transfer

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.ActionBar
import androidx.fragment.app.Fragment
import com.norsavio.touchlibrary.R
import com.norsavio.touchlibrary.security.business.AutoLogoutHandler
import com.norsavio.touchlibrary.utils.ui.ActivityUtility

class AutoPayFundTransferActivity : AutoLogoutHandler() {
    private var mCurrentFragment: Fragment? = null
    private var mAutoPayFundTransferFragment: AutoPayFundTransferFragment? = null
    private var actionBar: ActionBar? = null
    var autoPayTypeId: String? = null
    var autoPayTitle: String? = null
    var autoPayGroupId: String? = null
    var bundle: Bundle? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_auto_pay_transfer)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        bundle = intent.extras
        // The extras must be present, because bundle!! throws otherwise. Any Id containing NPSB is
        // shown as NPSB, so NPSBA2C gives Auto Pay : NPSB, and a null Id gives Auto Pay : null.
        autoPayTypeId = bundle!!.getString("Id")
        var title = autoPayTypeId
        if (title != null && title.contains("NPSB")) {
            title = "NPSB"
        }

        supportActionBar?.title = "Auto Pay : $title"

        if (savedInstanceState == null) {
            mAutoPayFundTransferFragment = AutoPayFundTransferFragment.newInstance(bundle)

            ActivityUtility.addFragment(
                this@AutoPayFundTransferActivity,
                mAutoPayFundTransferFragment,
                R.id.container
            )
        }


    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results are forwarded only for RESULT_OK; cancelled results never reach the fragment.
        if (mCurrentFragment != null && mCurrentFragment is AutoPayFundTransferFragment &&
            resultCode == RESULT_OK
        ) {
            mCurrentFragment!!.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onAttachFragment(fragment: Fragment) {
        if (fragment is AutoPayFundTransferFragment) {
            mCurrentFragment = fragment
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
