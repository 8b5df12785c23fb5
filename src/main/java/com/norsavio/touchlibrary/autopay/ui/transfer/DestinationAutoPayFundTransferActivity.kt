/*
 * Hosts the destination-picker step of an auto-pay setup and chooses which picker fragment to show
 * from the launching intent's extras. onCreate reads the "Id", "Group" and "Title" extras. An "Id"
 * of "OWNBANK" loads DestinationOwnAutoPayFragment, and any other value, including a missing one,
 * loads DestinationAutoPayBeneficaryAccountListFragment; the full extras bundle becomes the new
 * fragment's arguments. onActivityResult repeats the same "Id" test to forward results, and the
 * toolbar home button acts as back.
 */
package com.norsavio.touchlibrary.autopay.ui.transfer

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.MenuItem

import com.norsavio.touchlibrary.R
import com.norsavio.touchlibrary.security.business.AutoLogoutHandler
import com.norsavio.touchlibrary.utils.ui.ActivityUtility

class DestinationAutoPayFundTransferActivity : AutoLogoutHandler() {

    var bundleExtra: Bundle? = null
    var bundle: Bundle? = null
    private var mDestinationAutoPayBeneficaryAccountListFragment: DestinationAutoPayBeneficaryAccountListFragment? =
        null
    private var mDestinationOwnAutoPayFragment: DestinationOwnAutoPayFragment? = null
    var autoPayTypeId: String? = null
    var autoPayTypeGroup: String? = null
    var autoPayTypeTitle: String? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_destination_auto_pay_fund_transfer)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        bundleExtra = intent.extras
        // The activity must be started with extras, or the !! throws; any of the three keys may
        // still be missing, leaving its field null.
        autoPayTypeId = bundleExtra!!.getString("Id")
        autoPayTypeGroup = bundleExtra!!.getString("Group")
        autoPayTypeTitle = bundleExtra!!.getString("Title")
        // Example: an "Id" of "OWNBANK" gives the title "Destination :OWNBANK"; a missing "Id"
        // gives "Destination :null".
        supportActionBar?.title = "Destination :" + autoPayTypeId
        Log.d("hello autopay id", autoPayTypeGroup.toString())
        if (savedInstanceState != null) {
            // After a configuration change the restored fragment is reused.
            val restored = supportFragmentManager.findFragmentById(R.id.container)
            // Only one of these two safe casts can match the fragment in the container; the other
            // field stays null, and its ?. call in onActivityResult then forwards nothing.
            mDestinationOwnAutoPayFragment = restored as? DestinationOwnAutoPayFragment
            mDestinationAutoPayBeneficaryAccountListFragment = restored as? DestinationAutoPayBeneficaryAccountListFragment
        } else if (autoPayTypeId.toString() == "OWNBANK") {
            mDestinationOwnAutoPayFragment = DestinationOwnAutoPayFragment.newInstance(bundleExtra)
            ActivityUtility.addFragment(
                this,
                mDestinationOwnAutoPayFragment!!,
                R.id.container
            )
        } else {
            mDestinationAutoPayBeneficaryAccountListFragment =
                DestinationAutoPayBeneficaryAccountListFragment.newInstance(bundleExtra)
            ActivityUtility.addFragment(
                this,
                mDestinationAutoPayBeneficaryAccountListFragment!!,
                R.id.container
            )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // This is the same "OWNBANK" test as onCreate, so a result reaches the fragment that was
        // added there.
        if (autoPayTypeId.toString() != "OWNBANK") {
            mDestinationAutoPayBeneficaryAccountListFragment?.onActivityResult(
                requestCode,
                resultCode,
                data
            )
        } else {
            mDestinationOwnAutoPayFragment?.onActivityResult(requestCode, resultCode, data)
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
