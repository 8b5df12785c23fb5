/*
 * Collects the initial deposit, monthly income, income source and linked bank account for a BO
 * application, and saves them against the shared tracking number. On create it loads the other
 * banks into the spinner behind a placeholder entry. The submit button checks the fields, builds a
 * BOSaveRequest and sends it with the access token. A successful save updates the shared progress
 * and step flag and closes the screen; any other outcome shows a toast and leaves the screen open.
 */
package bd.com.leads.verifid

import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ImageButton
import android.widget.Spinner

import androidx.appcompat.app.AppCompatActivity

import bd.com.leads.verifid.business.KycAccountManager
import bd.com.leads.verifid.business.OptionListManager
import bd.com.leads.verifid.helpers.UpdateProgressObject
import bd.com.leads.verifid.listeners.OnFetchDataListener
import bd.com.leads.verifid.models.APIStatus
import bd.com.leads.verifid.models.BOSaveRequest
import bd.com.leads.verifid.models.BankBranch
import bd.com.leads.verifid.models.ProgressWeights
import bd.com.leads.verifid.models.RegularOnBoarding
import bd.com.leads.verifid.models.RequestType
import bd.com.leads.verifid.utilities.StepFlags
import bd.com.leads.verifid.utilities.ui.ToastMessage

import com.google.android.material.textfield.TextInputEditText

/**
 * The product-details step of a BO (beneficiary owner) account: deposit, income and the bank
 * account the BO account is linked to.
 */
class BOAccountDetailsActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bo_account_details)
        // Until this reply arrives the spinner has no adapter, so selectedItem is null and a
        // submit only shows the missing-values toast.
        OptionListManager(this).fetchOtherBanks(banksListener)

        findViewById<ImageButton>(R.id.buttonBOInfoSubmit).setOnClickListener {
            val deposit = findViewById<TextInputEditText>(R.id.textInputEditTextInitialDeposit).text.toString()
            val income = findViewById<TextInputEditText>(R.id.textInputEditTextMonthlyIncome).text.toString()
            val source = findViewById<TextInputEditText>(R.id.textInputEditTextSourceOfIncome).text.toString()
            val accountNo = findViewById<TextInputEditText>(R.id.textInputEditTextBankAccNo).text.toString()
            val bank = findViewById<Spinner>(R.id.spinnerBankName).selectedItem as BankBranch?
            if (deposit.toLongOrNull() == null || income.toLongOrNull() == null || source.isEmpty()
                || accountNo.isEmpty() || bank == null || bank.id == "0") {
                // Both numbers must parse as Long: "1500" passes, while "1,500", "12.5" and an
                // empty field fail. The placeholder entry with id "0" counts as no bank chosen.
                ToastMessage.show(this, getString(R.string.some_values_are_missing), false)
                return@setOnClickListener
            }
            val request = BOSaveRequest()
            request.trackingNo = GEKYCInfo.trackingNo
            // toLong cannot throw here, because the same strings already passed toLongOrNull in
            // the check above.
            request.initialDeposit = deposit.toLong()
            request.monthlyIncome = income.toLong()
            request.sourceOfIncome = source
            request.bankId = bank.id
            request.bankName = bank.name
            request.bankAccNo = accountNo
            sendBOInfo(request)
        }
    }

    /**
     * Property initializers run when the activity is constructed, so this listener already exists
     * when onCreate passes it to fetchOtherBanks.
     */
    private val banksListener = object : OnFetchDataListener<List<BankBranch>> {
        override fun onFetchData(data: List<BankBranch>?, status: APIStatus?, message: String?) {
            val hint = BankBranch()
            hint.id = "0"
            hint.name = getString(R.string.select_here)
            // The hint is always at position 0, so a fresh spinner shows it selected. With null
            // data, the hint is the only entry.
            val banks = arrayListOf(hint)
            data?.let { banks.addAll(it) }
            findViewById<Spinner>(R.id.spinnerBankName).adapter =
                ArrayAdapter(this@BOAccountDetailsActivity, android.R.layout.simple_spinner_dropdown_item, banks)
        }

        override fun didError(message: String?) {
            ToastMessage.show(this@BOAccountDetailsActivity, message, false)
        }
    }

    private fun sendBOInfo(request: BOSaveRequest) {
        // The shared tracking status is set before the call is made, and it stays set even if the
        // save fails.
        GEKYCInfo.trackingStatus = RequestType.SCHEME_TIME_PRODUCT_DETAILS.code
        KycAccountManager(this).saveBOInfo(verifyMobileNoRequest.accessToken, request,
            object : OnFetchDataListener<RegularOnBoarding> {
                override fun onFetchData(data: RegularOnBoarding?, status: APIStatus?, message: String?) {
                    if (status == APIStatus.OK) {
                        // Progress is updated with the flag's value from before this save; the
                        // flag is set to true only after that call.
                        UpdateProgressObject.updateProgress(StepFlags.schemetimeinfoflag, ProgressWeights.SAVE_SCHEME_INFO.weight)
                        StepFlags.schemetimeinfoflag = true
                        finish()
                    } else {
                        ToastMessage.show(this@BOAccountDetailsActivity, message, false)
                    }
                }

                override fun didError(message: String?) {
                    ToastMessage.show(this@BOAccountDetailsActivity, message, false)
                }
            })
    }
}
