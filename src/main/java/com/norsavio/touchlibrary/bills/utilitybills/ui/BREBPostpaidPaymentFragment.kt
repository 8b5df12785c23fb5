/*
 * Runs the postpaid bill flow for one meter number: an inquiry fetches the bill amount and a
 * request id, and a payment then sends them with the chosen bank account. onCreateView binds the
 * views, creates the bill manager and asks AccountManager for payable accounts, which come back
 * through didFetchBankAccounts to fill the spinner. Inquiry results arrive in didFetchData and are
 * stored in billAmount and requestId. Submit reads those fields, so the inquiry must come first.
 * The payment result comes back either as didSubmit, which clears the form, or as askFor2fa, which
 * leads through didType2Fa to transfer and a second payment call carrying the OTP.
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
import com.norsavio.touchlibrary.bills.models.params.breb.BREBPOSTICBSInquiryResponse
import com.norsavio.touchlibrary.bills.models.params.breb.BREBPostpaidBodyParam
import com.norsavio.touchlibrary.bills.models.params.breb.BREBPostpaidHeaderParam
import com.norsavio.touchlibrary.bills.models.params.breb.BREBPostpaidInquiryBodyParam
import com.norsavio.touchlibrary.commons.adapters.NothingSelectedSpinnerAdapter
import com.norsavio.touchlibrary.constants.AccountTypeKeys
import com.norsavio.touchlibrary.listeners.OnBREBICBSInquiryListener
import com.norsavio.touchlibrary.listeners.OnBREBPostpaidSubmitListener
import com.norsavio.touchlibrary.listeners.OnSubmissionListener
import com.norsavio.touchlibrary.request.adapters.AccountListSpinnerAdapter
import com.norsavio.touchlibrary.security.business.UserAccountManager
import com.norsavio.touchlibrary.settings.models.Auth2FAProviderType
import com.norsavio.touchlibrary.settings.models.SecurityCredential
import com.norsavio.touchlibrary.settings.models.UserSettings
import com.norsavio.touchlibrary.utils.ui.AlertMessage

/**
 * Acts as the listener for its own buttons, the account fetch, the 2FA dialog and the bill
 * manager's inquiry and payment callbacks, so every result comes back into this one object.
 */
class BREBPostpaidPaymentFragment : Fragment(), View.OnClickListener,
    AccountManager.OnAccountListListener, UserAccountManager.AuthenticationDialogFragmentListener,
    OnSubmissionListener, OnBREBICBSInquiryListener, OnBREBPostpaidSubmitListener {
    private var submitButton: Button? = null
    private var inquiryButton: Button? = null
    private var meterNumberEditText: EditText? = null
    private var mobileNumberEditText: EditText? = null
    private var tpinEditText: EditText? = null
    /**
     * Shows the inquired bill amount; the user can edit it, but submit only checks that it is not
     * empty and pays billAmount instead.
     */
    private var amountTextView: EditText? = null
    private var accountListSpinner: Spinner? = null

    private var utilityBillManager: UtilityBillManager? = null

    private var mBankAccountList: List<BankAccount>? = null
    var accountListSpinnerAdapter: AccountListSpinnerAdapter? = null
    /**
     * Kept as a field so clearUI can put the spinner back to its hint row.
     */
    var nothingSelectedSpinnerAdapter: NothingSelectedSpinnerAdapter? = null
    /**
     * Rebuilt on every inquiry or payment and then serialized with toJson.
     */
    var brebHeaderParams: BREBPostpaidHeaderParam? = null
    /**
     * Read once when the fragment is constructed and reused for every request header.
     */
    var userSettings: UserSettings= AppBaseController.get().userSettings

    /**
     * Set only by didFetchData and cleared by clearUI; a payment without a prior inquiry fails
     * when this is still null.
     */
    private var billAmount : String? = null
    /**
     * Request id from the inquiry, sent in the payment header so the payment matches that inquiry.
     */
    private var requestId: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.breb_postpaid_payment_fragment, container,
                false)
        val actionBar = (activity as AppCompatActivity?)?.supportActionBar
        actionBar?.setTitle(getString(R.string.breb_postpaid))
        submitButton = rootView.findViewById(R.id.submitButton)
        inquiryButton= rootView.findViewById(R.id.inquiryButton)
        mobileNumberEditText = rootView.findViewById(R.id.mobileNumberEditText)
        meterNumberEditText= rootView.findViewById(R.id.meterNumberEditText)


        tpinEditText = rootView.findViewById(R.id.tpinEditText)
        val tPinTextInputLayout: TextInputLayout = rootView.findViewById(R.id.tpinTextInputLayout)
        // The same isEnabledTpin flag decides below whether an empty tPIN blocks payment.
        if (AppBaseController.get().isEnabledTpin)
            tPinTextInputLayout.visibility = View.VISIBLE
        else
            tPinTextInputLayout.visibility = View.GONE

        // Stays null until the view is created, which is why calls to it use safe calls.
        utilityBillManager = UtilityBillManager(activity, AppBaseController.get().userSettings)
        amountTextView = rootView.findViewById(R.id.amountTextView)

        rootView.findViewById<View>(R.id.submitButton).setOnClickListener(this)
        inquiryButton!!.setOnClickListener(this)

        accountListSpinner = rootView.findViewById(R.id.accountListSpinner)
        var accountManager = AccountManager(activity, AppBaseController.get().userSettings)

        // Passes this fragment as the listener, so the accounts reach the spinner only through
        // didFetchBankAccounts; until then the spinner has no adapter.
        accountManager.fetchBankAccounts(this,AppBaseController.get().userSettings.customerId,AccountTypeKeys.Payables)


        return rootView
    }

    /**
     * Shows both local validation messages and errors reported by the managers.
     */
    override fun didError(message: String) {

        AlertMessage.show(activity, message, false)

    }

    /**
     * A null response throws here. The amount is shown in the field and also kept as a string for
     * the payment.
     */
    override fun didFetchData(response: BREBPOSTICBSInquiryResponse?) {
        amountTextView!!.setText(response!!.billamount)
        billAmount = response.billamount
        requestId = response.requestid

    }

    override fun didInquiry(message: String?) {
        AlertMessage.showBillDetails(activity, message, true)
    }


    /**
     * Resets the inquiry state too, so the next payment needs a fresh inquiry.
     */
    private fun clearUI() {
        meterNumberEditText!!.setText("")
        amountTextView!!.setText("")
        tpinEditText!!.setText("")
        billAmount = null
        requestId = null
        accountListSpinner!!.adapter = (nothingSelectedSpinnerAdapter)
    }


    /**
     * Wrapping the account adapter adds a hint row at position 0, so real accounts start at
     * position 1 and the checks below treat position 0 or less as no choice.
     */
    override fun didFetchBankAccounts(bankAccountList: List<BankAccount>?, type: AccountTypeKeys?) {

        this.mBankAccountList = bankAccountList
        accountListSpinnerAdapter = AccountListSpinnerAdapter(activity, mBankAccountList)

        nothingSelectedSpinnerAdapter = NothingSelectedSpinnerAdapter(context,
            accountListSpinnerAdapter,
            getString(R.string.select_bank_account))

        accountListSpinner!!.setAdapter(nothingSelectedSpinnerAdapter)

    }

    override fun onClick(v: View) {

        // The meter field's text is what gets sent under the name mobileNum for both inquiry and
        // payment.
        var mobileNum=meterNumberEditText!!.text.toString();
        //Meter number is required for both inquiry and payment
        var textLength = meterNumberEditText!!.text.toString().length
        if (textLength ==0) {
            didError("Please fillup the above fields!")
            return
        }



        if (v.id == R.id.inquiryButton) {
            // The inquiry header carries no OTP and no request id, and it carries the tPIN text
            // even when it is empty.
            brebHeaderParams = BREBPostpaidHeaderParam(userSettings,
                UtilityServiceBillActionType.Inquiry.toString(),
                UtilityServiceProviderType.BREBPOSTPAID.toString(),
                tpinEditText!!.text.toString(), null,null)
            var brebInquiry = BREBPostpaidInquiryBodyParam(mobileNum);
            utilityBillManager?.inquiryBREBPostpaid(this,
                brebHeaderParams?.toJson(),
                brebInquiry?.toJSON()
            )
        }
        else if (v.id == R.id.submitButton) {

            // Only emptiness is checked; the number sent comes from billAmount, not from this
            // field.
            textLength = amountTextView!!.text.toString().length
            if (textLength == 0) {

                didError("Please enter amount!")
                return
            }

            try {

                if (accountListSpinner!!.selectedItemPosition <= 0) {

                    val msg = getString(R.string.bank_account_number_required)
                    didError(msg)
                    return
                }
                // An empty tPIN is rejected only when tPIN is enabled; otherwise an empty string
                // is sent.
                if (tpinEditText!!.length() == 0) {
                    if (AppBaseController.get().isEnabledTpin) {
                        val msg = getString(R.string.tpin_required)
                        didError(msg)
                        return
                    }
                }

                val account = accountListSpinner!!.selectedItem as BankAccount
                // First payment attempt: the OTP slot is null and the inquiry's requestId is
                // attached.
                brebHeaderParams = BREBPostpaidHeaderParam(userSettings,
                    UtilityServiceBillActionType.Payment.toString(),
                    UtilityServiceProviderType.BREBPOSTPAID.toString(),
                    tpinEditText!!.text.toString(), null,requestId)

                // If no inquiry has run, or the form was cleared, billAmount is null and the
                // NullPointerException branch below reports it; "1250.50" becomes 1250.5.
                var brebPostpaidPaymentBody=BREBPostpaidBodyParam(mobileNum,account,billAmount!!.toDouble());
                utilityBillManager?.payBREBPostpaidBill(this,
                    brebHeaderParams!!.toJson(),
                    brebPostpaidPaymentBody!!.toJSON()
                )

            } catch (ne: NumberFormatException) {
                // Reached when billAmount is not a valid number.
                didError("Invalid amount.")
            } catch (ie: IndexOutOfBoundsException) {
                didError("Account List not loaded.")

            } catch (e: NullPointerException) {
                didError("Error, Try again later")
            }
        }
    }

    /**
     * Success path: shows displayMessage, then wipes the fields and inquiry state.
     */
    override fun didSubmit(displayMessage: String, printMessage: String) {
       AlertMessage.show(activity, displayMessage, true)
        clearUI()
    }

    /**
     * The manager calls this when the payment needs a second factor; an empty anonymous credential
     * is handed to the prompt, which returns it filled through didType2Fa or ends in
     * didClickCancel. Failures are only printed.
     */
    override fun askFor2fa(message: String, isSuccess: Boolean) {
        try {
            val credential = object : SecurityCredential() {}
            if (utilityBillManager != null) {
                utilityBillManager!!.promptToAuthenticateUserBy2FA(activity as AppCompatActivity, this, credential, message, isSuccess)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The tPIN is read again from the field. If billAmount is null, the amount property is used
     * instead, which gives 0.0 for an empty field.
     */
    override fun didType2Fa(type: Auth2FAProviderType, credential: SecurityCredential) {
        val tPin = tpinEditText!!.text.toString()
        val otpCode = credential.otp
        // The 2FA path pays billAmount from the inquiry response, like the first submit.
        transfer(tPin, otpCode, billAmount?.toDouble() ?: amount)
    }

    override fun didClickCancel(type: Auth2FAProviderType) {
        submitButton!!.isEnabled = true
    }

    /**
     * Parses the field on each read: "12.5" gives 12.5, and text that is not a number throws
     * NumberFormatException to the caller.
     */
    val amount: Double
        get() = if (amountTextView!!.length() == 0) 0.0 else amountTextView!!.text.toString().toDouble()

    /**
     * Repeats the submit checks, since the spinner or tPIN may have changed while the 2FA prompt
     * was open, then sends the payment again with the OTP.
     */
    private fun transfer(tPin: String, otpCode: String, amount: Double) {
        try {
            val mobileNum=meterNumberEditText!!.text.toString();

            if (accountListSpinner!!.selectedItemPosition <= 0) {
                val msg = getString(R.string.bank_account_number_required)
                didError(msg)
                return
            }
            if (tpinEditText!!.length() == 0) {
                if (AppBaseController.get().isEnabledTpin) {
                    val msg = getString(R.string.tpin_required)
                    didError(msg)
                    return
                }
            }
            val account = accountListSpinner!!.selectedItem as BankAccount
            // Same header as the first attempt, except that otpCode now fills the OTP slot beside
            // requestId.
            brebHeaderParams = BREBPostpaidHeaderParam(userSettings,
                UtilityServiceBillActionType.Payment.toString(),
                UtilityServiceProviderType.BREBPOSTPAID.toString(),
                tpinEditText!!.text.toString(), otpCode,requestId)


            // The amount here is the inquired bill amount passed in, so a user edit after inquiry
            // does not change what is sent on the 2FA retry.
            var brebPostpaidPaymentBody=BREBPostpaidBodyParam(mobileNum,account,amount);
            // The result returns through the same callbacks, so this can end in didSubmit or in
            // another askFor2fa.
            utilityBillManager?.payBREBPostpaidBill(this,
                brebHeaderParams!!.toJson(),
                brebPostpaidPaymentBody!!.toJSON()
            )
        } catch (ne: NumberFormatException) {
            didError("Invalid amount.")
        } catch (ie: IndexOutOfBoundsException) {
            didError("Account List not loaded.")

        } catch (e: NullPointerException) {
            // A null billAmount does not reach this point, because didType2Fa has already replaced
            // it with amount.
            didError("Account List Not Loaded")
        }
    }
}
