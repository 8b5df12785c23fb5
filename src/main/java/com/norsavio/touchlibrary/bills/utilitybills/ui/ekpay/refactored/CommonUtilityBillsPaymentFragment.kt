/*
 * Inquires about and pays one bill whose type and biller come from the fragment arguments under
 * "Id" and "PpvCode", set through newInstance. Both buttons build an EkPayBillsModel from the
 * current fields and the chosen payee account and pass it to UtilityBillManager. An inquiry answer
 * fills the amount through didFetchData and shows details through didInquiry. When the server asks
 * for 2FA, the dialog result comes back in didType2Fa, which resubmits with the OTP.
 */
package com.norsavio.touchlibrary.bills.utilitybills.ui.ekpay.refactored

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Spinner

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

import com.norsavio.touchlibrary.AppBaseController
import com.norsavio.touchlibrary.R
import com.norsavio.touchlibrary.acsummary.business.AccountManager
import com.norsavio.touchlibrary.acsummary.models.BankAccount
import com.norsavio.touchlibrary.bills.business.UtilityBillManager
import com.norsavio.touchlibrary.bills.utilitybills.ui.ekpay.model.BillInquiryResponse
import com.norsavio.touchlibrary.bills.utilitybills.ui.ekpay.model.EkPayBillsModel
import com.norsavio.touchlibrary.commons.adapters.NothingSelectedSpinnerAdapter
import com.norsavio.touchlibrary.constants.AccountTypeKeys
import com.norsavio.touchlibrary.request.adapters.AccountListSpinnerAdapter
import com.norsavio.touchlibrary.security.business.UserAccountManager
import com.norsavio.touchlibrary.settings.models.Auth2FAProviderType
import com.norsavio.touchlibrary.settings.models.SecurityCredential
import com.norsavio.touchlibrary.utils.ui.AlertMessage

/**
 * One EkPay bill ("Id" is the bill type, "PpvCode" the biller): inquiry by bill number, then
 * payment from the chosen account.
 */
class CommonUtilityBillsPaymentFragment : Fragment(), AccountManager.OnAccountListListener,
        UtilityBillManager.OnEkPayBills, UtilityBillManager.OnEkPaySubmissionListener,
        UserAccountManager.AuthenticationDialogFragmentListener {
    private lateinit var manager: UtilityBillManager
    private lateinit var accounts: Spinner
    private lateinit var billNumber: EditText
    private lateinit var amount: EditText
    private lateinit var tpin: EditText

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_n_s_d_a_ek_pay_bill, container, false)
        accounts = view.findViewById(R.id.accountListSpinner)
        billNumber = view.findViewById(R.id.meterNumberEditText)
        amount = view.findViewById(R.id.amountTextView)
        tpin = view.findViewById(R.id.tpinEditText)
        manager = UtilityBillManager(activity, AppBaseController.get().userSettings)
        // Payee accounts are requested here, not the payables list that the other bill screens
        // fetch.
        AccountManager(activity, AppBaseController.get().userSettings)
                .fetchBankAccounts(this, AppBaseController.get().userSettings.customerId, AccountTypeKeys.Payee)
        // Neither button checks the fields here, and both send an empty OTP on the first try.
        view.findViewById<View>(R.id.inquiryButton).setOnClickListener { manager.inquiryEKPayBills(this, model("")) }
        view.findViewById<View>(R.id.submitButton).setOnClickListener { manager.ekPayBillPayment(this, model("")) }
        return view
    }

    private fun model(otp: String?): EkPayBillsModel {
        // The as? cast yields null while no account is selected, so the account number and branch
        // are then sent as null.
        val account = accounts.selectedItem as? BankAccount
        // arguments is null when newInstance got a null bundle, and then the bill type and biller
        // code are null too. The currency is always BDT.
        return EkPayBillsModel(utilityServiceBillType = arguments?.getString("Id"), billNumber = billNumber.text.toString(),
                billAmount = amount.text.toString(), paymentAccountNumber = account?.accountNo(),
                paymentBranchId = account?.branchId(), TPIN = tpin.text.toString(), OTP = otp,
                ppvCode = arguments?.getString("PpvCode"), currencyType = "BDT")
    }

    override fun didFetchBankAccounts(bankAccountList: List<BankAccount>?, keyType: AccountTypeKeys?) {
        accounts.adapter = NothingSelectedSpinnerAdapter(context,
                AccountListSpinnerAdapter(activity, bankAccountList), getString(R.string.select_bank_account))
    }

    override fun didFetchData(accountDetails: BillInquiryResponse?) {
        // The inquiry's bill amount is written into the amount field, so a following payment sends
        // it unless the user edits it.
        amount.setText(accountDetails?.billamount)
    }

    override fun didInquiry(Message: String?) {
        // Inquiry results use the bill-details alert, unlike payment results.
        AlertMessage.showBillDetails(context, Message, true)
    }

    override fun didSubmit(message: String?) {
        AlertMessage.show(activity, message, true)
    }

    override fun askFor2fa(message: String?, isNewRequest: Boolean) {
        // isNewRequest is passed as the last argument, and the anonymous credential object is for
        // the dialog to fill.
        manager.promptToAuthenticateUserBy2FA(activity as AppCompatActivity, this, object : SecurityCredential() {}, message, isNewRequest)
    }

    override fun didType2Fa(auth2FAProviderType: Auth2FAProviderType?, securityCredential: SecurityCredential?) {
        // Rebuilds the whole model, so the OTP goes out with whatever the fields hold now. A null
        // credential sends a null OTP.
        manager.ekPayBillPayment(this, model(securityCredential?.otp))
    }

    override fun didClickCancel(auth2FAProviderType: Auth2FAProviderType?) {
    }

    override fun didError(errorMessage: String?) {
        AlertMessage.show(activity, errorMessage, false)
    }

    companion object {
        /**
         * Attaches the bundle as arguments so that "Id" and "PpvCode" survive fragment recreation.
         */
        fun newInstance(bundle: Bundle?): CommonUtilityBillsPaymentFragment {
            val fragment = CommonUtilityBillsPaymentFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
