/*
 * Lets the applicant enter a deposit amount, fetches scheme offers for the current product, branch
 * and amount, lists them, and saves the offer confirmed in a dialog. One SchemeSaveRequest gathers
 * values across these steps: product and branch on create, the deposit on each submit, terms and
 * instalment on each list tap, and the tracking number just before sending. A successful save
 * updates the shared progress and step flag and closes the screen; any other outcome shows a
 * toast.
 */
package bd.com.leads.verifid

import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ListView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity

import bd.com.leads.verifid.adapters.SchemeListAdapter
import bd.com.leads.verifid.business.KycAccountManager
import bd.com.leads.verifid.business.OptionListManager
import bd.com.leads.verifid.helpers.UpdateProgressObject
import bd.com.leads.verifid.listeners.OnFetchDataListener
import bd.com.leads.verifid.models.APIStatus
import bd.com.leads.verifid.models.ProductObject
import bd.com.leads.verifid.models.ProgressWeights
import bd.com.leads.verifid.models.RegularOnBoarding
import bd.com.leads.verifid.models.RequestType
import bd.com.leads.verifid.models.SchemeAccDetails
import bd.com.leads.verifid.models.SchemeSaveRequest
import bd.com.leads.verifid.models.SchemeTypes
import bd.com.leads.verifid.utilities.StepFlags
import bd.com.leads.verifid.utilities.ui.ToastMessage

import com.google.android.material.textfield.TextInputEditText

/**
 * The product-details step of a scheme product: the deposit amount gives the server's scheme
 * offers, and the chosen offer is saved with the application.
 */
class SchemeDetailsActivity : AppCompatActivity() {
    /**
     * Lives as long as the activity, so values from earlier taps or submits stay in it until they
     * are overwritten.
     */
    private val saveRequest = SchemeSaveRequest()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_scheme_details)
        // The product id is stored in string form; an id of 12, for example, is held as "12". The
        // offer fetch reuses that same string.
        saveRequest.product_id = ProductObject.id.toString()
        saveRequest.branch_id = GEKYCInfo.branchId

        findViewById<ImageButton>(R.id.buttonSchemeInfoSubmit).setOnClickListener {
            val amount = findViewById<TextInputEditText>(R.id.textSchemeDepositAmt).text.toString()
            // Only an empty field is refused. Any other text, such as "5000" or "5,000", is stored
            // and sent exactly as typed.
            if (amount.isEmpty()) {
                ToastMessage.show(this, getString(R.string.enter_deposit_amount), false)
            } else {
                saveRequest.depositAmount = amount
                OptionListManager(this).fetchSchemeDetails(schemeDetailsListener,
                    verifyMobileNoRequest.accessToken, saveRequest.product_id, amount, saveRequest.branch_id)
            }
        }

        findViewById<ListView>(R.id.listScheme).setOnItemClickListener { parent, _, position, _ ->
            val scheme = parent.getItemAtPosition(position) as SchemeTypes
            // These values are written on the tap, before the dialog appears. Cancelling leaves
            // them in saveRequest, but only the positive button sends, and the next tap overwrites
            // them.
            saveRequest.cust_terms = scheme.terms
            saveRequest.cust_installmentAmount = scheme.instalmentAmount
            AlertDialog.Builder(this)
                .setTitle(R.string.confirm_selection)
                .setMessage("${scheme.productname}, ${scheme.terms} ${getString(R.string.terms)}")
                .setPositiveButton(R.string.confirm_dialog) { _, _ -> sendSchemeDetails() }
                .setNegativeButton(R.string.cancel) { _, _ -> }
                .show()
        }
    }

    /**
     * Only data is checked, not status. A reply with null data or an empty offer list shows the
     * server message and leaves the input form in place.
     */
    private val schemeDetailsListener = object : OnFetchDataListener<SchemeAccDetails> {
        override fun onFetchData(data: SchemeAccDetails?, status: APIStatus?, message: String?) {
            if (data == null || data.schemeDetails.isEmpty()) {
                ToastMessage.show(this@SchemeDetailsActivity, message, false)
                return
            }
            // On success the input form is hidden and the list takes its place; nothing in this
            // activity shows the form again.
            findViewById<LinearLayout>(R.id.schemeInfoHolder).visibility = View.GONE
            val list = findViewById<ListView>(R.id.listScheme)
            list.visibility = View.VISIBLE
            list.adapter = SchemeListAdapter(this@SchemeDetailsActivity, data.schemeDetails.toMutableList())
        }

        override fun didError(message: String?) {
            ToastMessage.show(this@SchemeDetailsActivity, message, false)
        }
    }

    private fun sendSchemeDetails() {
        GEKYCInfo.trackingStatus = RequestType.SCHEME_TIME_PRODUCT_DETAILS.code
        // The tracking number is read at send time, so the save uses the latest shared value.
        saveRequest.trackingNo = GEKYCInfo.trackingNo
        KycAccountManager(this).saveSchemeInfo(verifyMobileNoRequest.accessToken, saveRequest,
            object : OnFetchDataListener<RegularOnBoarding> {
                override fun onFetchData(data: RegularOnBoarding?, status: APIStatus?, message: String?) {
                    if (status == APIStatus.OK) {
                        // As in the BO step, progress receives the flag's prior value, and the
                        // flag is set only afterwards; both product screens write this same flag.
                        UpdateProgressObject.updateProgress(StepFlags.schemetimeinfoflag, ProgressWeights.SAVE_SCHEME_INFO.weight)
                        StepFlags.schemetimeinfoflag = true
                        finish()
                    } else {
                        ToastMessage.show(this@SchemeDetailsActivity, message, false)
                    }
                }

                override fun didError(message: String?) {
                    ToastMessage.show(this@SchemeDetailsActivity, message, false)
                }
            })
    }
}
