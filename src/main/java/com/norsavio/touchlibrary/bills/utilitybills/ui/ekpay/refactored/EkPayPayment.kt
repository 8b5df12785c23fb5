/*
 * Reads the "Title" and "Id" extras from the launching intent, puts the title in the action bar
 * and uses the id to pick a route. Either of two credit-card ids forwards to another activity and
 * then finishes this one. Any other id hosts CommonUtilityBillsPaymentFragment in R.id.container
 * and hands it the incoming extras. EkPayUtilityListFragment starts this activity with "Id",
 * "Title" and "PpvCode" extras, and the Up button acts as back.
 */
package com.norsavio.touchlibrary.bills.utilitybills.ui.ekpay.refactored

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.MenuItem

import com.norsavio.touchlibrary.R
import com.norsavio.touchlibrary.bills.models.UtilityServiceProviderType
import com.norsavio.touchlibrary.bills.utilitybills.ui.UtilityPaymentActivity
import com.norsavio.touchlibrary.commons.BundleKeys
import com.norsavio.touchlibrary.security.business.AutoLogoutHandler
import com.norsavio.touchlibrary.transfer.FundTransferActivity
import com.norsavio.touchlibrary.transfer.TransferBundleKeys
import com.norsavio.touchlibrary.transfer.models.TransferTypeConstant
import com.norsavio.touchlibrary.utils.ui.ActivityUtility

class EkPayPayment : AutoLogoutHandler() {
    private var mCommonUtilityBillsPaymentFragment: CommonUtilityBillsPaymentFragment? = null
    var bundle: Bundle? = null
    private var ppvCode: String? = null
    private var billsTitle: String? = null
    private var billsType: String? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ek_pay_payment)
        val actionBar = supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)
        bundle = intent.extras
        // The non-null assertion throws if the activity starts with no extras; a missing key gives
        // null, and null.toString() then shows the text "null" as the title.
        billsTitle = bundle!!.getString("Title")
        billsType = bundle!!.getString("Id")
        val billRightTitle = supportActionBar
        billRightTitle?.title = billsTitle.toString()
        Log.d("bills typr", billsType.toString())
        // Kotlin == compares string contents, so a null billsType matches neither credit-card id
        // and goes to the fragment branch.
        if (billsType == "CREDITCARDBILLOTHER") {
            val intent = Intent(this@EkPayPayment, FundTransferActivity::class.java)
            intent.putExtra(TransferBundleKeys.TransferType.name, TransferTypeConstant.CREDIT_CARD_BILL.name)
            startActivity(intent)
            // Finishing removes this activity from the back stack, so back from
            // FundTransferActivity skips this empty screen.
            finish()
        } else if (billsType == "CREDITCARDBILLOWN") {
            val owncardintent = Intent(this@EkPayPayment, UtilityPaymentActivity::class.java)
            // This local Bundle shadows the field, so only the provider and transfer type reach
            // UtilityPaymentActivity; Title and Id are not forwarded.
            val bundle = Bundle()
            bundle.putSerializable(BundleKeys.Provider.toString(),
                    UtilityServiceProviderType.CREDITCARDBILLOWN)
            // The enum's name is stored as a String, which putSerializable accepts because String
            // is Serializable.
            bundle.putSerializable(TransferBundleKeys.TransferType.name,
                    TransferTypeConstant.OWN_BANK_CREDIT_CARD.name)
            owncardintent.putExtras(bundle)
            startActivity(owncardintent)
            finish()
        } else {
            // Gives newInstance the whole incoming extras bundle, including "PpvCode".
            mCommonUtilityBillsPaymentFragment = CommonUtilityBillsPaymentFragment.newInstance(bundle)
            ActivityUtility.addFragment(this@EkPayPayment, mCommonUtilityBillsPaymentFragment, R.id.container)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        // android.R.id.home is the Up arrow enabled above, and it is routed to the normal back
        // handling.
        if (id == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
