/*
 * Hosts the form for one bill-pay type, chosen from the "Id" extra. CREDITCARDBILLOWN gets
 * AutoPayOwnBankCreditCardPaymentFragment and CREDITCARDBILLOTHER gets
 * AutoPayFundTransferFragment, each built from the full intent bundle. onAttachFragment records
 * whichever of these two fragments is attached, and onActivityResult forwards successful results
 * to it.
 */
package com.norsavio.touchlibrary.autopay.ui.billspay

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.ActionBar
import androidx.fragment.app.Fragment
import com.norsavio.touchlibrary.R
import com.norsavio.touchlibrary.autopay.ui.transfer.AutoPayFundTransferFragment
import com.norsavio.touchlibrary.security.business.AutoLogoutHandler
import com.norsavio.touchlibrary.utils.ui.ActivityUtility

class AutoPayUtilityBillsPay : AutoLogoutHandler()  {
    var actionBar: ActionBar? = null
    private var mAutoPayFundTransferFragment: AutoPayFundTransferFragment? = null
    private var mAutoPayOwnBankCreditCardPaymentFragment : AutoPayOwnBankCreditCardPaymentFragment? = null;
    var autoPayTypeId: String? = null
    var bundle: Bundle? = null
    /**
     * Last attached fragment of the two form types, set in onAttachFragment. onActivityResult
     * forwards results to this fragment.
     */
    private var mCurrentFragment: Fragment? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_auto_pay_bills_pay)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Extras are required: bundle!! throws NullPointerException when none were sent. A missing
        // "Id" makes the title the text "null".
        bundle = intent.extras
        autoPayTypeId = bundle!!.getString("Id")
        supportActionBar?.title = autoPayTypeId.toString()

        // Only these two ids get a fragment; any other id leaves the container empty. After a
        // configuration change the restored fragment is reused.
        if (savedInstanceState == null && autoPayTypeId == "CREDITCARDBILLOWN"){
            mAutoPayOwnBankCreditCardPaymentFragment = AutoPayOwnBankCreditCardPaymentFragment.newInstance(bundle)
            ActivityUtility.addFragment(this, mAutoPayOwnBankCreditCardPaymentFragment!!, R.id.container)
        }
        else if (savedInstanceState == null && autoPayTypeId == "CREDITCARDBILLOTHER"){
            mAutoPayFundTransferFragment = AutoPayFundTransferFragment.newInstance(bundle)
            ActivityUtility.addFragment(this, mAutoPayFundTransferFragment!!, R.id.container)

        }
    }


    /**
     * Results are forwarded only when resultCode is RESULT_OK, and other results reach only the
     * superclass. Both blocks read mCurrentFragment, so the result goes to whichever form was
     * attached last.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val fragment = mCurrentFragment
        if (fragment != null) {
            if (fragment is AutoPayOwnBankCreditCardPaymentFragment) {
                if (resultCode == Activity.RESULT_OK) fragment.onActivityResult(
                    requestCode,
                    resultCode,
                    data
                )
            }
        }
        val autoPayFundTransferFragment = mCurrentFragment
        if (autoPayFundTransferFragment != null) {
            if (autoPayFundTransferFragment is AutoPayFundTransferFragment) {
                if (resultCode == Activity.RESULT_OK) autoPayFundTransferFragment.onActivityResult(
                    requestCode,
                    resultCode,
                    data
                )
            }
        }
    }



    /**
     * This also runs for fragments restored after recreation, so mCurrentFragment is set even when
     * onCreate added none.
     */
    override fun onAttachFragment(fragment: Fragment) {
        if (fragment is AutoPayOwnBankCreditCardPaymentFragment) {
            mCurrentFragment = fragment
        }
        if (fragment is AutoPayFundTransferFragment) {
            mCurrentFragment = fragment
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
