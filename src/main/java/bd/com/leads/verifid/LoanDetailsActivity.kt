/*
 * Collects a loan application into one LoanSaveRequest and submits it through KycAccountManager.
 * The application holds income, requested amount and tenure, plus an optional existing loan at
 * another bank. onCreate fills the tenure spinner, requests the other-bank list and wires the
 * Yes/No radio buttons that show or hide the existing-loan section. Picking a bank fetches its
 * branches, and both fetch listeners rebuild their spinners with a "0" placeholder in front.
 * Submit first copies and parses the fields into loanInfo, then runs isValidateLoanInfo, and only
 * then calls sendLoanDetails, which on success records this step's progress and closes the
 * activity.
 */
package bd.com.leads.verifid

import android.app.ProgressDialog
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.Spinner
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import bd.com.leads.verifid.business.KycAccountManager
import bd.com.leads.verifid.business.OptionListManager
import bd.com.leads.verifid.helpers.UpdateProgressObject
import bd.com.leads.verifid.listeners.OnFetchDataListener
import bd.com.leads.verifid.models.APIStatus
import bd.com.leads.verifid.models.BankBranch
import bd.com.leads.verifid.models.LoanSaveRequest
import bd.com.leads.verifid.models.ProgressWeights
import bd.com.leads.verifid.models.RegularOnBoarding
import bd.com.leads.verifid.models.RequestType
import bd.com.leads.verifid.models.TimeTypes
import bd.com.leads.verifid.utilities.SetSelectedSpinner
import bd.com.leads.verifid.utilities.StepFlags
import bd.com.leads.verifid.utilities.ui.ToastMessage

import com.google.android.material.textfield.TextInputEditText

class LoanDetailsActivity : AppCompatActivity() {
    private lateinit var progressBar : ProgressDialog
    /**
     * One request object is reused across submit attempts, so values copied by an earlier attempt
     * stay until they are overwritten.
     */
    var loanInfo : LoanSaveRequest = LoanSaveRequest()
    /**
     * Stays false until Yes is tapped, so by default the existing-loan fields are neither read nor
     * validated.
     */
    var existingLoanFlag = false
    val list = ArrayList<TimeTypes>()
    var tenure : String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_loan_details)

        val tenure_list = resources.getStringArray(R.array.tenure_type)
        // The adapter and the preselection below are applied only when the inflated layout
        // contains this spinner.
        if(findViewById<Spinner>((R.id.spinnerLoanTenure)) != null) {
            findViewById<Spinner>(R.id.spinnerLoanTenure).adapter =
                ArrayAdapter(
                    this,
                    android.R.layout.simple_spinner_dropdown_item,
                    tenure_list
                              )
            SetSelectedSpinner.selectValue(
                findViewById<Spinner>(R.id.spinnerLoanTenure),
                GEKYCInfo.ekycFlag
            )
        }

        // The bank list arrives asynchronously through otherBankNameListener; branches are
        // requested later, from the bank spinner's selection listener.
        OptionListManager(this).fetchOtherBanks(otherBankNameListener)

        findViewById<RadioButton>(R.id.radio_btn_yes).setOnClickListener { view ->
            val isChecked = (view as RadioButton).isChecked

            // Tapping a radio button checks it, so this branch runs on each tap of Yes and keeps
            // the boolean and the request's integer flag in step.
            if(isChecked){
                findViewById<LinearLayout>(R.id.layout_loan_info_container).visibility = View.VISIBLE
                loanInfo.existingLoanFlag = 1
                existingLoanFlag = true
            }
        }

        findViewById<RadioButton>(R.id.radio_btn_no).setOnClickListener { view ->
            val isChecked = (view as RadioButton).isChecked
            if(isChecked){
                findViewById<LinearLayout>(R.id.layout_loan_info_container).visibility = View.GONE
                loanInfo.existingLoanFlag = 0
                existingLoanFlag = false
            }
        }

        findViewById<ImageButton>(R.id.buttonSchemeInfoSubmit).setOnClickListener {
                try {

                    // A parsing failure here stops the submit; blank fields are still reported by
                    // the validation message first.
                    loanInfo.trackingNo = GEKYCInfo.trackingNo
                    loanInfo.sourceOfIncome = findViewById<TextInputEditText>(R.id.textInputEditTextSourceOfIncomeLoan).text.toString()
                    // toLong throws on blank text or on decimals such as "12.5", which sends
                    // control to the catch below.
                    loanInfo.monthlyIncome = findViewById<TextInputEditText>(R.id.textInputEditTextMonthlyIncomeLoan).text.toString().toLong()
                    loanInfo.loanAmountRequested = findViewById<TextInputEditText>(R.id.textInputEditTextRequestedAmt).text.toString().toLong()
                    // Kept as raw text here; isValidateLoanInfo separately requires it to parse to
                    // an integer from 1 to 299.
                    loanInfo.loanTenure = findViewById<EditText>(R.id.editTextLoanTenure).text.toString()

                }catch (ex: Exception){
                    ex.printStackTrace()
                    // When validation fails it has already shown its own message, so the
                    // whole-number hint appears only when every checked field looks filled and in
                    // range.
                    if (isValidateLoanInfo())
                        ToastMessage.show(this@LoanDetailsActivity, "Enter amounts as whole numbers.", false)
                    return@setOnClickListener
                }

                // With No chosen, this block is skipped and any bank fields copied on an earlier
                // Yes attempt remain in loanInfo.
                if(existingLoanFlag) {
                    try {
                        // The bank and branch spinners both start with a placeholder whose id is
                        // "0"; the check below rejects that entry.
                        loanInfo.bankId = (findViewById<Spinner>(R.id.spinnerBankName).selectedItem as BankBranch).id!!
                        loanInfo.bankName = (findViewById<Spinner>(R.id.spinnerBankName).selectedItem as BankBranch).name!!
                        loanInfo.branchId = (findViewById<Spinner>(R.id.spinnerOtherBankBranch).selectedItem as BankBranch).id!!
                        loanInfo.branchName = (findViewById<Spinner>(R.id.spinnerOtherBankBranch).selectedItem as BankBranch).name!!
                        loanInfo.loanAmountRequested = findViewById<TextInputEditText>(R.id.textInputEditTextRequestedAmt).text.toString().toLong()
                        loanInfo.loanType = findViewById<TextInputEditText>(R.id.textInputEditTextExistingLoanType).text.toString()
                        // Both amounts must be parsed here before validation, because the
                        // outstanding-versus-total comparison reads them from loanInfo.
                        loanInfo.loanAmountOtherBank = findViewById<TextInputEditText>(R.id.textInputEditTextExistingLoanAmt).text.toString().toLong()
                        loanInfo.currentOutstandingAmount = findViewById<TextInputEditText>(R.id.textInputEditTextCurrentOutstanding).text.toString().toLong()
                        loanInfo.monthlyInstallment = findViewById<TextInputEditText>(R.id.textInputEditTextMonthlyInstallmentAmt).text.toString().toLong()

                    }catch (ex: Exception){
                        ex.printStackTrace()
                        if (isValidateLoanInfo())
                            ToastMessage.show(this@LoanDetailsActivity, "Enter amounts as whole numbers.", false)
                        return@setOnClickListener
                    }
                }

                // Validation runs after parsing because it reads the bank, branch and loan type
                // from loanInfo, not from the views.
                if (isValidateLoanInfo()) {
                    sendLoanDetails()

                }
        }

        findViewById<Spinner>(R.id.spinnerLoanTenure).onItemSelectedListener = object :
            AdapterView.OnItemSelectedListener {
            // Position 0, or any position above 3, leaves tenure at its previous value, which
            // starts as an empty string.
            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                // Spinner positions map to monthly, quarterly and yearly tenure codes
                if (position == 1)
                    tenure = "M"
                else if (position == 2)
                    tenure = "Q"
                else if (position == 3)
                    tenure = "Y"
            }
            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }

        findViewById<Spinner>(R.id.spinnerBankName).onItemSelectedListener = object :
            AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                try {
                    // Every selection, including the "0" placeholder, requests branches for that
                    // bank id; a cast or null failure is caught and only logged, leaving the
                    // branch spinner unchanged.
                    OptionListManager(this@LoanDetailsActivity).fetchOtherBankBranch(
                        otherBankBranchListener,
                        (findViewById<Spinner>(R.id.spinnerBankName).selectedItem as BankBranch).id!!

                    )
                } catch (ex: Exception){
                    ex.printStackTrace()
                }

            }
            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }

    }

    /**
     * Posts loanInfo with the access token held by verifyMobileNoRequest; the activity closes only
     * on an OK status.
     */
    private fun sendLoanDetails(){


        // Set before the request is sent, so it changes whether or not the save succeeds.
        GEKYCInfo.trackingStatus = RequestType.SCHEME_TIME_PRODUCT_DETAILS.code
        KycAccountManager(this).saveLoanInfo(
            verifyMobileNoRequest.accessToken,
            loanInfo,
            object : OnFetchDataListener<RegularOnBoarding> {
                override fun onFetchData(data: RegularOnBoarding?, status: APIStatus?, message: String?) {
                    when (status) {
                        APIStatus.OK -> {
                            Toast.makeText(
                                this@LoanDetailsActivity.applicationContext,
                                message,
                                Toast.LENGTH_SHORT
                                          ).show()
                            // Receives the flag's value from before the assignment below; swapping
                            // the two steps would always pass true.
                            UpdateProgressObject.updateProgress(
                                StepFlags.schemetimeinfoflag,
                                ProgressWeights.SAVE_SCHEME_INFO.weight
                                                                 )

                            StepFlags.schemetimeinfoflag = true
                            finish()
                        }
                        else -> {
                            // On any other status, the server message is shown and the activity
                            // stays open, so the user can correct the fields and resubmit.
                            ToastMessage.show(this@LoanDetailsActivity, message, false)
                        }
                    }
                }

                // A transport-level failure also leaves the activity open; the message is logged
                // only when it is non-null.
                override fun didError(message: String?) {
                    if (message != null) {
                        Log.e("ERROR", message)
                    }
                    Toast.makeText(
                        this@LoanDetailsActivity.applicationContext,
                        message,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            })
    }
    private val otherBankNameListener = object : OnFetchDataListener<List<BankBranch>> {
        override fun onFetchData(data: List<BankBranch>?, status: APIStatus?, message: String?) {
            // Sits at index 0, so a freshly filled spinner shows the select-here text until a real
            // bank is chosen.
            val otherBankList = BankBranch()
            otherBankList.id = "0"
            otherBankList.name = this@LoanDetailsActivity.getString(R.string.select_here)

            val dummyBankList = ArrayList<BankBranch>()
            dummyBankList.add(otherBankList)


            dummyBankList.addAll(data!!)


            // Replacing the adapter drops any earlier bank choice and starts again from the
            // placeholder.
            findViewById<Spinner>(R.id.spinnerBankName).adapter = ArrayAdapter(
                this@LoanDetailsActivity,
                android.R.layout.simple_spinner_dropdown_item,
                dummyBankList
            )


        }
    }

    private val otherBankBranchListener = object : OnFetchDataListener<List<BankBranch>> {
        override fun onFetchData(data: List<BankBranch>?, status: APIStatus?, message: String?) {
            val otherBankBranchList = BankBranch()
            otherBankBranchList.id = "0"
            otherBankBranchList.name = this@LoanDetailsActivity.getString(R.string.select_here)

            val dummyBankBranchList = ArrayList<BankBranch>()
            dummyBankBranchList.add(otherBankBranchList)


            dummyBankBranchList.addAll(data!!)

            // Rebuilt on every bank selection, so switching banks discards the previous branch
            // choice and returns to the placeholder.
            findViewById<Spinner>(R.id.spinnerOtherBankBranch).adapter = ArrayAdapter(
                this@LoanDetailsActivity,
                android.R.layout.simple_spinner_dropdown_item,
                dummyBankBranchList
            )

        }

    }


    /**
     * Checks run in order and stop at the first failure, showing exactly one toast; it returns
     * true only when every check passes.
     */
    private fun isValidateLoanInfo(): Boolean {

        // Only emptiness is checked here; the number format of these fields is enforced by the
        // parsing in the submit handler.
        if(findViewById<TextInputEditText>(R.id.textInputEditTextSourceOfIncomeLoan).text.toString() == ""
            || findViewById<TextInputEditText>(R.id.textInputEditTextMonthlyIncomeLoan).text.toString() == ""
            || findViewById<TextInputEditText>(R.id.textInputEditTextRequestedAmt).text.toString() == "")
        {
            ToastMessage.show(this@LoanDetailsActivity, "Enter all details!", false)
            return false
        }

        val loanTenure = findViewById<EditText>(R.id.editTextLoanTenure).text.toString().toIntOrNull()
        // For example, "12" passes, while "0", "300" and "abc" (null after toIntOrNull) are
        // rejected.
        if(loanTenure == null || loanTenure >= 300 || loanTenure <= 0)
        {
            ToastMessage.show(this@LoanDetailsActivity, "Enter tenure between 1 to 300 Months", false)
            return false
        }


        if(existingLoanFlag) {
            // Bank, branch and loan type are read from loanInfo, so they reflect the last copy
            // made by the submit handler.
            if (loanInfo.bankId.isNullOrEmpty() || loanInfo.bankId == "0"
                || loanInfo.branchId.isNullOrEmpty() || loanInfo.branchId == "0"
                || loanInfo.loanType.isNullOrEmpty()
                || findViewById<TextInputEditText>(R.id.textInputEditTextExistingLoanAmt).text.toString() == ""
                || findViewById<TextInputEditText>(R.id.textInputEditTextCurrentOutstanding).text.toString() == ""
                || findViewById<TextInputEditText>(R.id.textInputEditTextMonthlyInstallmentAmt).text.toString() == "") {
                ToastMessage.show(
                    this@LoanDetailsActivity,
                    "Enter all details for existing loan.",
                    false
                )
                return false
            }

            // Compares the parsed values: an outstanding amount of 60000 against a loan of 50000
            // fails, while equal amounts pass.
            if (loanInfo.currentOutstandingAmount > loanInfo.loanAmountOtherBank) {
                ToastMessage.show(
                    this@LoanDetailsActivity,
                    "Outstanding amount can't be larger than total loan amount.",
                    false
                )
                return false
            }
        }

        return true
    }

    /**
     * Replaces any earlier dialog reference with a new, non-cancelable spinner dialog and shows it
     * at once.
     */
    private fun showProgressBar(context: Context, message: String){
        progressBar = ProgressDialog(context)
        progressBar!!.setCancelable(false)
        progressBar!!.setMessage(message)
        progressBar!!.setProgressStyle(ProgressDialog.STYLE_SPINNER)
        progressBar!!.show()
    }
}
