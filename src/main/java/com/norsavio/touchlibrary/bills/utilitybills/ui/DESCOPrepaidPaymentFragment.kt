/*
 * Runs a screen for paying a DESCO prepaid meter bill from one of the customer's payable bank
 * accounts. onCreateView builds the form, creates the UtilityBillManager and requests the account
 * list, which comes back through didFetchBankAccounts and fills the spinner. The Inquiry and
 * Submit buttons each build a header (action type, provider, TPIN) and a body (meter, account,
 * amount, mobile), then pass both as JSON to the manager. Results return through the listener
 * callbacks: didFetchAmount, didSubmit, didError and askFor2fa. When 2FA is requested, the
 * prompt's result reaches didType2Fa, which resends the payment through transfer with the OTP
 * placed in the header.
 */
package com.norsavio.touchlibrary.bills.utilitybills.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.Spinner
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.google.android.material.textfield.TextInputLayout
import com.norsavio.touchlibrary.AppBaseController
import com.norsavio.touchlibrary.R
import com.norsavio.touchlibrary.acsummary.business.AccountManager
import com.norsavio.touchlibrary.acsummary.models.BankAccount
import com.norsavio.touchlibrary.bills.business.UtilityBillManager
import com.norsavio.touchlibrary.bills.models.UtilityServiceBillActionType
import com.norsavio.touchlibrary.bills.models.UtilityServiceProviderType
import com.norsavio.touchlibrary.bills.models.params.desco.DESCOPrepaidBodyParams
import com.norsavio.touchlibrary.bills.models.params.desco.DescoPrepaidHeaderParam
import com.norsavio.touchlibrary.commons.adapters.NothingSelectedSpinnerAdapter
import com.norsavio.touchlibrary.constants.AccountTypeKeys
import com.norsavio.touchlibrary.listeners.OnInquiryListener
import com.norsavio.touchlibrary.listeners.OnSubmissionListener
import com.norsavio.touchlibrary.request.adapters.AccountListSpinnerAdapter
import com.norsavio.touchlibrary.security.business.UserAccountManager
import com.norsavio.touchlibrary.settings.models.Auth2FAProviderType
import com.norsavio.touchlibrary.settings.models.SecurityCredential
import com.norsavio.touchlibrary.settings.models.UserSettings
import com.norsavio.touchlibrary.utils.ui.AlertMessage

class DESCOPrepaidPaymentFragment : Fragment(), View.OnClickListener,
    AccountManager.OnAccountListListener, UserAccountManager.AuthenticationDialogFragmentListener,
    OnSubmissionListener, OnInquiryListener {

    /**
     * Read once when the fragment is constructed, then passed into every header built by inquiry,
     * submit and transfer.
     */
    var userSettings: UserSettings? = AppBaseController.get().userSettings
    /**
     * Rebuilt on every inquiry, submit and transfer, so it always holds the most recently sent
     * header.
     */
    var descoHeaderParams: DescoPrepaidHeaderParam? = null
    private  var accountListSpinner: Spinner? = null
    private var meterNumberEditText : EditText? = null
    private var  tpinEditText : EditText? = null
    private var amountTextView : EditText? = null
    private var mobileNumberEditText : EditText? = null
    private var inquiryButton: Button? = null
    private var submitButton: Button? = null
    /**
     * Stays null until didFetchBankAccounts runs; the spinner adapter is built from this list.
     */
    private var mBankAccountList: List<BankAccount>? = null
    /**
     * Created in onCreateView; onClick, askFor2fa and transfer dereference it with !!, so they
     * depend on the view having been created first.
     */
    private var utilityBillManager: UtilityBillManager? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val view:View = inflater.inflate(R.layout.bill_payment_desco_prepaid_fragment, container, false)
        var app = activity as AppCompatActivity
        app.supportActionBar?.setTitle(R.string.desco_prepaid)

        //get view id for editTextView
        meterNumberEditText             = view.findViewById<EditText>(R.id.meterNumberEditText)
        mobileNumberEditText             = view.findViewById<EditText>(R.id.mobileNumberEditText)
        submitButton           = view.findViewById<Button>(R.id.submitButton)
        tpinEditText            = view.findViewById<EditText>(R.id.tpinEditText)
        var tPinTextInputLayout : TextInputLayout
                                    = view.findViewById<TextInputLayout>(R.id.tpinTextInputLayout)

        // The TPIN field is shown only when TPIN is enabled; submit and transfer also skip their
        // empty-TPIN check when it is disabled.
        if (AppBaseController.get().isEnabledTpin) {
            tPinTextInputLayout.visibility = View.VISIBLE
        }else
        {
            tPinTextInputLayout.visibility = View.GONE
        }

        utilityBillManager = UtilityBillManager(
            activity,
            AppBaseController.get().userSettings)
        // setup current amount view
        amountTextView = view.findViewById(R.id.amountTextView)
        // This local shadows the submitButton field, but both come from the same view id, so
        // didClickCancel re-enables the same button that carries this listener.
        val submitButton= view.findViewById<View>(R.id.submitButton)
        submitButton.setOnClickListener(this)
        inquiryButton = view.findViewById<Button>(R.id.inquiryButton)
        inquiryButton?.setOnClickListener(this)



        // Until the account callback arrives the spinner has no adapter, so its selected position
        // is Spinner.INVALID_POSITION (-1), which the position <= 0 checks treat as no account
        // chosen.
        accountListSpinner = view.findViewById<View>(R.id.accountListSpinner) as Spinner?
        AccountManager(activity,AppBaseController.get().userSettings).fetchBankAccounts(
            this,
            AppBaseController.get().userSettings.customerId,
            AccountTypeKeys.Payables)

        return view

    }


    override fun didError(message: String) {
        AlertMessage.show(activity, message, false)
    }


    /**
     * An empty field yields 0.0; otherwise the text is parsed, e.g. "250.5" gives 250.5.
     * Non-numeric text such as "12a" throws NumberFormatException, which the callers catch and
     * report as "Invalid amount.".
     */
    fun getAmount(): Double {
        return if (amountTextView!!.text.toString().isEmpty()) {
            0.0
        } else amountTextView!!.getText().toString().toDouble()
    }

    override fun onClick(v: View) {
        // Meter and mobile are read before the button is identified, so both branches send
        // whatever the fields hold, including empty strings.
        var descUser = meterNumberEditText!!.text.toString()
        var mobileNo = mobileNumberEditText!!.text.toString()


        when (v.id) {
            R.id.inquiryButton -> {
                try {
                    // Position 0 is the placeholder row added by NothingSelectedSpinnerAdapter, so
                    // 0 and -1 both mean no account is selected.
                    if (accountListSpinner!!.getSelectedItemPosition() <= 0) {
                        didError(getString(R.string.bank_account_number_required))
                        return
                    }
                    // An inquiry header carries no OTP (null); only transfer supplies one.
                    descoHeaderParams = DescoPrepaidHeaderParam(
                        userSettings,
                        UtilityServiceBillActionType.Inquiry.toString(),
                        UtilityServiceProviderType.DESCOPREPAID.toString(),
                        tpinEditText!!.getText().toString(),
                        null
                    )
                    // getAmount is used here, so an empty amount field sends 0.0 for an inquiry
                    // instead of failing.
                    var params = DESCOPrepaidBodyParams(
                        descUser,
                        accountListSpinner!!.selectedItem as BankAccount,
                        getAmount(),
                        mobileNo
                    )
                    utilityBillManager!!.inquiry(
                        this,
                        descoHeaderParams!!.toJson(),
                        params.toJSON()
                    )
                } catch (e1: NumberFormatException) {
                    didError("Invalid amount.")
                }
            }
            R.id.submitButton -> {
                try {
                    // The amount is parsed before any other check, so an empty or non-numeric
                    // amount reports "Invalid amount." even when no account is selected. Unlike
                    // the inquiry path, an empty field throws here.
                    var amount = amountTextView!!.text.toString().toDouble()
                    if (accountListSpinner!!.getSelectedItemPosition() <= 0) {
                        val bankAccountRequired = getString(R.string.bank_account_number_required)
                        didError(bankAccountRequired)
                        return
                    }
                    // A blank TPIN blocks submission only when TPIN is enabled in
                    // AppBaseController.
                    if (tpinEditText!!.length() == 0 && AppBaseController.get().isEnabledTpin) {
                        val tpinRequired = getString(R.string.tpin_required)
                        didError(tpinRequired)
                        return
                    }
                    var account = accountListSpinner!!.selectedItem as BankAccount
                    // This first payment attempt sends a null OTP; if the manager answers with
                    // askFor2fa, the payment is resent through transfer with the OTP.
                    descoHeaderParams = DescoPrepaidHeaderParam(
                        userSettings,
                        UtilityServiceBillActionType.Payment.toString(),
                        UtilityServiceProviderType.DESCOPREPAID.toString(),
                        tpinEditText!!.getText().toString(),
                        null
                    )
                    var params = DESCOPrepaidBodyParams(
                        descUser,
                        account,
                        amount,
                        mobileNo
                    )
                    // The outcome arrives asynchronously through didSubmit, didError or askFor2fa
                    // on this fragment.
                    utilityBillManager!!.payment(
                        this,
                        descoHeaderParams!!.toJson(),
                        params.toJSON()
                    )

                } catch (e1: NumberFormatException) {
                    // The IndexOutOfBounds and NullPointer handlers below turn failures while
                    // reading the account list into short alerts instead of crashes.
                    didError("Invalid amount.")
                } catch (e2: IndexOutOfBoundsException) {
                    didError("Account List not loaded.")
                } catch (e3: NullPointerException) {
                    didError("Account List Not Loaded")
                }
            }
        }
    }

    /**
     * Shows the success message as a positive alert and then resets the form so the same payment
     * is not resubmitted by accident.
     */
    override fun didSubmit(displayMessage: String, printMessage: String) {
        AlertMessage.show(activity, displayMessage, true)
        clearUI()
    }


    /**
     * Resets the spinner to its placeholder row by wrapping the current adapter in a new
     * NothingSelectedSpinnerAdapter, then empties every text field, the TPIN included.
     */
    private fun clearUI() {
        accountListSpinner!!.adapter =
            NothingSelectedSpinnerAdapter(
                context,
                accountListSpinner!!.adapter,
                getString(R.string.select_bank_account)
            )

        meterNumberEditText!!.setText("")
        mobileNumberEditText!!.setText("")
        amountTextView!!.setText("")
        tpinEditText!!.setText("")
    }

    override fun didFetchAmount(amount: Double) {
        // The fetched amount becomes the editable amount, e.g. 350.0 is shown as "350.0", and a
        // later Submit parses it back.
        amountTextView!!.setText("" + amount)
        // Only a strictly positive amount counts as a found bill; 0.0 or a negative value shows
        // the not-found alert.
        if (amount > 0) {
            AlertMessage.show(
                context,
                "DESCO Bill found successfully.",
                true
            )
        } else {
            AlertMessage.show(context, "DESCO Bill data not found!.", false)
        }
    }

    override fun askFor2fa(message: String, isSuccess: Boolean) {
        try {
            // An empty anonymous SecurityCredential is handed to the prompt; the OTP read in
            // didType2Fa comes from the credential the prompt returns.
            val securityCredential: SecurityCredential = object :
                SecurityCredential() {

            }
            utilityBillManager!!.promptToAuthenticateUserBy2FA(
                (activity as AppCompatActivity?)!!,
                this,
                securityCredential,
                message,
                isSuccess
            )
        } catch (e: Exception) {
            // Failures here are only printed, so the user sees neither a prompt nor an error
            // alert.
            e.printStackTrace()
        }
    }

    override fun didType2Fa(
        type: Auth2FAProviderType,
        twoFaToken: SecurityCredential
    ) {
        // The TPIN and amount are read from the fields at the moment the OTP is entered, not from
        // the values used in the first submit.
        transfer(
            tpinEditText!!.text.toString(),
            twoFaToken.getOtp(),
            getAmount()
        )

    }

    override fun didClickCancel(type: Auth2FAProviderType) {
        // Called when the 2FA prompt is cancelled, so the user can press Submit again.
        submitButton!!.isEnabled = true
    }

    /**
     * Repeats the submit checks and adds a required-mobile check, then sends a Payment header that
     * this time includes the OTP. The amount comes from the caller rather than from parsing the
     * field here.
     */
    private fun transfer(tPin: String, otpCode: String, amountDESCO: Double) {
        try {
            var descUser = meterNumberEditText!!.text.toString()
            var mobileNo = mobileNumberEditText!!.text.toString()
            // The same placeholder rule applies here: position 0 or -1 means no account is chosen.
            if (accountListSpinner!!.selectedItemPosition <= 0) {
                val bankAccountRequired = getString(R.string.bank_account_number_required)
                didError(bankAccountRequired)
                return
            }

            if (mobileNumberEditText!!.length() == 0) {
                val userNameRequired = getString(R.string.mobile_number_required)
                didError(userNameRequired)
                return
            }
            if (tpinEditText!!.length() == 0 && AppBaseController.get().isEnabledTpin) {
                val tpinRequired = getString(R.string.tpin_required)
                didError(tpinRequired)
                return
            }
            var account = accountListSpinner!!.selectedItem as BankAccount
            // The TPIN is read from the field again here, and the order of the header fields
            // matches the submit path, with otpCode in the last slot.
            descoHeaderParams = DescoPrepaidHeaderParam(
                userSettings,
                UtilityServiceBillActionType.Payment.toString(),
                UtilityServiceProviderType.DESCOPREPAID.toString(),
                tpinEditText!!.getText().toString(),
                otpCode
            )
            var params = DESCOPrepaidBodyParams(
                descUser,
                account,
                amountDESCO,
                mobileNo
            )

            utilityBillManager!!.payment(
                this,
                descoHeaderParams!!.toJson(),
                params.toJSON()
            )

        } catch (e1: NumberFormatException) {
            didError("Invalid amount.")
        } catch (e2: IndexOutOfBoundsException) {
            didError("Account List not loaded.")
        } catch (e3: NullPointerException) {
            didError("Account List Not Loaded")
        }
    }

    /**
     * Wraps the returned accounts in the placeholder adapter so that position 0 shows the select
     * prompt; the type argument is not used.
     */
    override fun didFetchBankAccounts(
        accountList: List<BankAccount>?,
        type: AccountTypeKeys?) {

        mBankAccountList =accountList
        accountListSpinner!!.setAdapter(
            NothingSelectedSpinnerAdapter(
                context,
                AccountListSpinnerAdapter(activity, mBankAccountList),
                getString(R.string.select_bank_account)
            )
        )

    }

    override fun didInquiry(message: String) {

    }

}
