/*
 * Lets the user pick a time (term) product for the current branch and product. On open it fetches
 * product info that prefills the term and principal inputs, may lock them, and sets the bounds
 * that validation checks. Submit validates both fields against those bounds and fetches matching
 * product rows into a list. Tapping a row stores it with the fetched account master in saveRequest
 * and asks for confirmation; confirming sends the save, and an OK status records progress, sets
 * the step flag and finishes. Until timeInfoListener fills timeInfo, validation uses the defaults
 * of a fresh TimeInfo().
 */
package bd.com.leads.verifid

import android.app.ProgressDialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity

import bd.com.leads.verifid.adapters.TimeListAdapter
import bd.com.leads.verifid.business.KycAccountManager
import bd.com.leads.verifid.business.OptionListManager
import bd.com.leads.verifid.helpers.UpdateProgressObject
import bd.com.leads.verifid.listeners.OnFetchDataListener
import bd.com.leads.verifid.models.APIStatus
import bd.com.leads.verifid.models.CustomerTimeAcMast
import bd.com.leads.verifid.models.ProductObject
import bd.com.leads.verifid.models.ProgressWeights
import bd.com.leads.verifid.models.RequestType
import bd.com.leads.verifid.models.TimeAccDetails
import bd.com.leads.verifid.models.TimeInfo
import bd.com.leads.verifid.models.TimeSaveRequest
import bd.com.leads.verifid.models.TimeTypes
import bd.com.leads.verifid.utilities.StepFlags
import bd.com.leads.verifid.utilities.ui.ToastMessage

import com.google.android.material.textfield.TextInputEditText

class TimeDetailsActivity : AppCompatActivity() {
    /**
     * Each showProgressBar call replaces this with a new dialog, so each dismiss call closes only
     * the most recently shown one.
     */
    private lateinit var progressBar: ProgressDialog
    var timeAccDetails = TimeAccDetails()
    /**
     * Holds the min and max bounds that isValidateTimeInfo checks; it is replaced only when
     * timeInfoListener gets a non-null result.
     */
    var timeInfo = TimeInfo()
    var customerTimeAcMast = CustomerTimeAcMast()
    /**
     * Built in stages: the account master and the tapped row are set on a list tap, then
     * sendSchemeDetails sends it.
     */
    var saveRequest = TimeSaveRequest()
    /**
     * timeDetailsListener appends rows here with addAll and never clears the list; the adapter
     * shows this same list.
     */
    val list = ArrayList<TimeTypes>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_time_details)

        val branchId = GEKYCInfo.branchId
        val productId = ProductObject.id.toString()
        val context = this

        // This spinner stays up until timeInfoListener dismisses it, either after applying a
        // non-null result or in didError.
        showProgressBar(context, getString(R.string.please_wait))
        OptionListManager(context).fetchTimeProductInfo(
            timeInfoListener,
            verifyMobileNoRequest.accessToken,
            productId,
            branchId
        )
        findViewById<TextView>(R.id.textTermPrincipalTip).isSelected = true
        findViewById<TextView>(R.id.textTermToolTip).isSelected = true

        findViewById<ImageButton>(R.id.buttonSchemeInfoSubmit).setOnClickListener {
            // On failure isValidateTimeInfo has already shown a toast, so no request is made and
            // the inputs stay editable.
            if (isValidateTimeInfo()) {
                showProgressBar(context, "Fetching Time Products")
                // The raw field text is sent, which at this point has parsed as integers within
                // the fetched bounds.
                OptionListManager(context).fetchTimeDetails(
                    timeDetailsListener,
                    verifyMobileNoRequest.accessToken,
                    productId,
                    branchId,
                    findViewById<TextInputEditText>(R.id.textTimeTerms).text.toString(),
                    findViewById<TextInputEditText>(R.id.textTermPrincipalAmt).text.toString()
                )
            }
        }
        // The cast to TimeTypes relies on the list's adapter being the TimeListAdapter that
        // timeDetailsListener built over list.
        findViewById<ListView>(R.id.listTime).setOnItemClickListener { parent, view, position, id ->
            val info: TimeTypes =
                findViewById<ListView>(R.id.listTime).getItemAtPosition(position) as TimeTypes
            // Both parts of the request are set before the dialog opens, so confirming always
            // sends the row tapped last, even after an earlier cancel.
            saveRequest.customerTimeAcMastJson = customerTimeAcMast
            saveRequest.timeDetails =
                findViewById<ListView>(R.id.listTime).getItemAtPosition(position) as TimeTypes
            // By showAlertDialog's parameter order, confirm_dialog is the button label and
            // confirm_selection is the title; the message reads like "productname, 6 terms".
            showAlertDialog(
                context, getString(R.string.confirm_dialog),
                getString(R.string.confirm_selection),
                "${info.productname}, ${info.terms} ${getString(R.string.terms)}"
            )
        }

    }

    private val timeDetailsListener = object : OnFetchDataListener<TimeAccDetails> {
        override fun onFetchData(
            `object`: TimeAccDetails?,
            status: APIStatus?,
            message: String?
        ) {
            // The spinner is dismissed for any result, null included; didError also dismisses it
            // after showing a toast.
            progressBar.dismiss()
            if (`object` != null) {
                // An empty result counts as a failure: the server message is shown and the inputs
                // stay visible so the user can try other values.
                if (`object`.timeDetails.isEmpty()) {
                    ToastMessage.show(this@TimeDetailsActivity, message.toString(), false)
                    return
                }
                timeAccDetails = `object`
                // The !! throws if a non-empty result arrives without an account master.
                customerTimeAcMast = (`object`).customerTimeAcMastJson!!
                list.addAll(`object`.timeDetails)
                // Hiding the inputs and the submit button while showing the list leaves row
                // selection as the only way forward.
                findViewById<LinearLayout>(R.id.timeInfoHolder).setVisibility(View.GONE)
                findViewById<FrameLayout>(R.id.schemeSubmitBtnHolder).setVisibility(View.GONE)
                findViewById<ListView>(R.id.listTime).setVisibility(View.VISIBLE)
                val adapter = TimeListAdapter(
                    this@TimeDetailsActivity, list
                )
                val listView = findViewById<ListView>(R.id.listTime)
                listView?.setAdapter(adapter)
                // Clears the helper text once rows are shown.
                findViewById<TextView>(R.id.textViewSchemeHelper).text = ""
            }
        }

        override fun didError(message: String?) {
            progressBar.dismiss()
            ToastMessage.show(this@TimeDetailsActivity, message, false)
        }


    }
    private fun sendSchemeDetails() {
        // The tracking status is set before the request, whatever the outcome.
        GEKYCInfo.trackingStatus = RequestType.SCHEME_TIME_PRODUCT_DETAILS.code
        val manager = KycAccountManager(this)
        manager.saveTimeInfo(
            verifyMobileNoRequest.accessToken,
            saveRequest,
            object : OnFetchDataListener<TimeSaveRequest> {
                override fun onFetchData(
                    `object`: TimeSaveRequest?,
                    status: APIStatus?,
                    message: String?
                ) {
                    // Only OK counts as success; any other status shows the message and keeps the
                    // activity open for another pick.
                    if (status == APIStatus.OK) {
                        Toast.makeText(
                            this@TimeDetailsActivity.applicationContext,
                            "Time info added.",
                            Toast.LENGTH_SHORT
                        ).show()
                        // Called before the flag is set to true, so it receives the flag's
                        // previous value together with the weight.
                        UpdateProgressObject.updateProgress(
                            StepFlags.schemetimeinfoflag,
                            ProgressWeights.SAVE_SCHEME_INFO.weight
                        )
                        StepFlags.schemetimeinfoflag = true
                        finish()
                    } else {
                        ToastMessage.show(this@TimeDetailsActivity, message, false)
                    }
                }

                // No spinner is shown for the save, so there is no dialog to dismiss here.
                override fun didError(message: String?) {

                }
            }
        )
    }


    private val timeInfoListener = object : OnFetchDataListener<TimeInfo> {
        override fun onFetchData(
            `object`: TimeInfo?,
            status: APIStatus?,
            message: String?
        ) {
            if (`object` != null) {
                timeInfo = `object`
                // Both inputs are prefilled, the term from terms and the principal from
                // principalAmount.
                findViewById<TextInputEditText>(R.id.textTimeTerms).setText(`object`.terms)
                findViewById<TextInputEditText>(R.id.textTermPrincipalAmt).setText(`object`.principalAmount)
                // The tooltip from the server gets an "Enter term " prefix.
                findViewById<TextView>(R.id.textTermToolTip).text =
                    "Enter term ${`object`.termToolTip}"
                findViewById<TextView>(R.id.textTermToolTip).isSelected = true

                findViewById<TextView>(R.id.textTermPrincipalTip).text =
                    `object`.principalAmountToolTip
                findViewById<TextView>(R.id.textTermPrincipalTip).isSelected = true
                // The spinner is dismissed only in this non-null branch; didError dismisses it
                // otherwise.
                progressBar.dismiss()

                // Each readonly flag disables its field, so the prefilled value is what gets
                // validated and sent.
                if (`object`.termReadonly) {
                    findViewById<TextInputEditText>(R.id.textTimeTerms).isEnabled = false
                }
                if (`object`.principalAmountReadonly) {
                    findViewById<TextInputEditText>(R.id.textTermPrincipalAmt).isEnabled = false
                }

            }

        }

        override fun didError(message: String?) {
            progressBar.dismiss()
            ToastMessage.show(this@TimeDetailsActivity, message, false)
        }

    }

    /**
     * Returns true only when both fields are non-empty and each parses within its bounds. Checks
     * run in the order emptiness, term, principal, and only the first failing check shows a toast.
     */
    private fun isValidateTimeInfo(): Boolean {
        if (findViewById<TextInputEditText>(R.id.textTimeTerms).text.toString().isNotEmpty() &&
            findViewById<TextInputEditText>(R.id.textTermPrincipalAmt).text.toString().isNotEmpty()
        ) {
            // Both fields are non-empty here; non-numeric or out-of-Int-range text such as "12a"
            // or "9999999999" is treated as out of range; the term must
            // lie in [termMinvalue, termMaxValue] inclusive, e.g. min 3, max 12 accepts "3" and
            // "12" but rejects "13".
            if ((findViewById<TextInputEditText>(R.id.textTimeTerms).text.toString().toIntOrNull() ?: Int.MIN_VALUE) >=
                this.timeInfo.termMinvalue && (findViewById<TextInputEditText>(R.id.textTimeTerms).text.toString()
                    .toIntOrNull() ?: Int.MAX_VALUE) <= this.timeInfo.termMaxValue
            ) {
                // The principal gets the same inclusive check against principalAmountMinValue and
                // principalAmountMaxValue, e.g. min 1000 and max 500000 accept "1000" but reject
                // "500" or "1.5e3".
                if ((findViewById<TextInputEditText>(R.id.textTermPrincipalAmt).text.toString()
                        .toIntOrNull() ?: Int.MIN_VALUE) >=
                    this.timeInfo.principalAmountMinValue && (findViewById<TextInputEditText>(R.id.textTermPrincipalAmt).text.toString()
                        .toIntOrNull() ?: Int.MAX_VALUE) <= this.timeInfo.principalAmountMaxValue
                ) {
                    return true
                } else {
                    ToastMessage.show(this, "Enter a proper Principal Amount!", false)
                }
            } else {
                ToastMessage.show(this, "Enter a proper term number!", false)

            }
        } else {
            ToastMessage.show(this, "Enter Terms & Principal Amount!", false)
        }
        return false
    }

    /**
     * Builds a fresh spinner each time and stores it in progressBar; it cannot be cancelled, so
     * only a listener's dismiss closes it.
     */
    private fun showProgressBar(context: Context, message: String) {
        progressBar = ProgressDialog(context)
        progressBar.setCancelable(false)
        progressBar.setMessage(message)
        progressBar.setProgressStyle(ProgressDialog.STYLE_SPINNER)
        progressBar.show()
    }

    private fun showAlertDialog(
        context: Context,
        positiveButtonName: String,
        acTypeMsgTitle: String, acTypeMsg: String
    ) {
        val builder = AlertDialog.Builder(context)
        builder.setTitle(acTypeMsgTitle)
        builder.setMessage(acTypeMsg)
        builder.setIcon(R.drawable.check)
        // Confirming starts the save. Cancel does nothing, leaving saveRequest holding the tapped
        // row until another tap overwrites it.
        builder.setPositiveButton(positiveButtonName) { dialog, which -> sendSchemeDetails() }
        builder.setNegativeButton(
            getString(
                R.string.cancel
            )
        ) { dialog, which -> }
        val alertDialog = builder.create()
        alertDialog.window?.setBackgroundDrawableResource(R.drawable.pop_up)
        alertDialog.show()
    }

}
