/*
 * Collects a transaction dispute from the user and submits it through RequestManager, with a
 * second 2FA round when the server asks for one. On view creation the fragment binds its widgets
 * and asks AccountManager for the payable accounts and the transaction type list; the callbacks
 * fill both spinners, each with a prompt row in front. Picking an account writes its branch and
 * number into the shared DisputeRequestModel and loads its balance, and picking a dispute type
 * writes the type id. On submit, the text fields are copied into the same model and checked, and
 * then the model is sent.
 */
package com.norsavio.touchlibrary.request.params

import android.app.DatePickerDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.SpinnerAdapter
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

import com.google.android.material.textfield.TextInputEditText
import com.norsavio.touchlibrary.AppBaseController
import com.norsavio.touchlibrary.R
import com.norsavio.touchlibrary.acsummary.business.AccountManager
import com.norsavio.touchlibrary.acsummary.models.BalanceJsonModel
import com.norsavio.touchlibrary.acsummary.models.BankAccount
import com.norsavio.touchlibrary.acsummary.models.TransferType
import com.norsavio.touchlibrary.commons.adapters.NothingSelectedSpinnerAdapter
import com.norsavio.touchlibrary.constants.AccountTypeKeys
import com.norsavio.touchlibrary.request.adapters.AccountListSpinnerAdapter
import com.norsavio.touchlibrary.request.business.RequestManager
import com.norsavio.touchlibrary.request.models.DisputeRequestModel
import com.norsavio.touchlibrary.security.business.UserAccountManager
import com.norsavio.touchlibrary.settings.models.Auth2FAProviderType
import com.norsavio.touchlibrary.settings.models.SecurityCredential
import com.norsavio.touchlibrary.utils.DateEditMask
import com.norsavio.touchlibrary.utils.ui.AlertMessage

import java.util.Calendar

/**
 * Acts as the listener for account, balance, transfer type, dispute and 2FA callbacks, so all
 * results come back to this one instance and its shared model.
 */
class DisputeRequestFragment : Fragment(), AccountManager.OnAccountListListener, RequestManager.OnDisputeListener,
    UserAccountManager.AuthenticationDialogFragmentListener, AccountManager.OnFetchGetTransactionTypeListInStringListener {

    private var disputeRequestManager: RequestManager? = null
    /**
     * Built fresh in onCreateView and filled step by step by the spinner listeners and
     * validateDisputeRequest; the same instance is sent again with the OTP after 2FA.
     */
    var disputeRequestModel: DisputeRequestModel? = null
    private var accountManager: AccountManager? = null
    var _view: View? = null
    private var mSourceAccount: BankAccount? = null
    /**
     * Kept from didGetTransferTypeList so the dispute type spinner can map a position back to a
     * type id.
     */
    private var transferTypes: List<TransferType>? = null
    private var fromAccount: Spinner? = null
    private var disputeTypeSpinner: Spinner? = null
    private var availableLayout: LinearLayout? = null
    private var availableBlcTx: TextView? = null
    private var textView_balance: TextView? = null
    private var dobEditText: EditText? = null
    private var dobImageButton: ImageButton? = null
    private var disputeAmountEditText: TextInputEditText? = null
    private var tpinLayout: LinearLayout? = null
    private var tpinEditText: TextInputEditText? = null
    private var narrationEditText: TextInputEditText? = null
    private var dobDateMask: DateEditMask? = null
    private var selectDestinationAccLayout: LinearLayout? = null
    private var submitButton: Button? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        _view = inflater.inflate(R.layout.fragment_dispute_request, container, false)
        // Init Spinners
        fromAccount = _view?.findViewById(R.id.spnrAccountList)
        disputeTypeSpinner = _view?.findViewById(R.id.disputeTypeSpinner)

        // Get references to various UI components
        disputeAmountEditText = _view?.findViewById(R.id.disputeAmountEditText)
        narrationEditText = _view?.findViewById(R.id.narrationEditText)
        dobEditText = _view?.findViewById(R.id.dobEditText)
        dobImageButton = _view?.findViewById(R.id.dobImageButton)
        availableBlcTx = _view?.findViewById(R.id.availableBlcTx)
        textView_balance = _view?.findViewById(R.id.textView_balance)
        availableLayout = _view?.findViewById(R.id.availableLayout)
        submitButton = _view?.findViewById(R.id.disputeButton)
        tpinLayout = _view?.findViewById(R.id.tpinLayout)
        tpinEditText = _view?.findViewById(R.id.tpinEditText)
        selectDestinationAccLayout = _view?.findViewById(R.id.selectDestinationAccLayout)

        disputeRequestManager =
            RequestManager(requireContext(), AppBaseController.get().getUserSettings())

        disputeRequestModel = DisputeRequestModel()


        // When TPIN is disabled the layout is hidden, and validateDisputeRequest then skips the
        // TPIN check because it tests this visibility.
        if (!AppBaseController.get().isEnabledTpin()) {
            tpinLayout?.visibility = View.GONE

        }
        dobEditText?.setOnClickListener(dateOnclickListener)
        dobImageButton?.setOnClickListener(dateOnclickListener)
        selectDestinationAccLayout?.setOnClickListener(dateOnclickListener)


        // Submit Button Click Listener
        submitButton?.setOnClickListener(requestSubmit)

        accountManager = AccountManager(activity, AppBaseController.get().getUserSettings())
        // Both fetches answer asynchronously through didFetchBankAccounts and
        // didGetTransferTypeList, which set the spinner adapters once the data arrives.
        accountManager!!.fetchBankAccounts(
            this, AppBaseController.get().getUserSettings().customerId,
            AccountTypeKeys.Payables
        )
        accountManager?.fetchTransactionTypeList(this)

        val onGetBalanceListener: AccountManager.OnBalanceListener =
            object : AccountManager.OnBalanceListener {
                // Reveals the balance views only once a balance arrives; refreshUi hides the
                // layout again after a submit or a cancelled 2FA.
                override fun didLoadAccountBalance(model: BalanceJsonModel?) {
                    try {
                        availableBlcTx?.visibility = View.VISIBLE
                        textView_balance?.visibility = View.VISIBLE
                        availableLayout?.visibility = View.VISIBLE
                        textView_balance?.setText(model?.AVAILABLE_BALANCE)
                    } catch (err: Exception) {
                        err.printStackTrace()
                    }
                }

                // Balance errors are ignored, so the balance stays hidden or shows the previous
                // account's value.
                override fun didError(message: String) {}
            }
        // From Account Item Selection
        fromAccount?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {

            // If the selected item is not a BankAccount, the cast throws and is caught, so the
            // model keeps the previous branch and account number.
            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                try {
                    val acc = parent.selectedItem as BankAccount
                    mSourceAccount = acc
                    disputeRequestModel?.branchId = acc.branchId()
                    disputeRequestModel?.accountNo = acc.accountNo()
                    accountManager!!.loadAccountBalance(
                        onGetBalanceListener,
                        acc.accountNo(),
                        acc.branchId()
                    )

                } catch (err: Exception) {
                    err.printStackTrace()
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }
        }


        // Transfer Type Item Selection
        disputeTypeSpinner?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>,
                view: View?,
                position: Int,
                id: Long
            ) {
                // Position 0 is the prompt row, so it is skipped and the rest shift by one:
                // position 1 maps to transferTypes[0]. When the list has not arrived yet, nothing
                // is written.
                if (position > 0) try {
                    if (transferTypes != null) {
                        val selectedTransferTypeModel = transferTypes!![position - 1]
                        disputeRequestModel?.transType = selectedTransferTypeModel.id
                    }
                } catch (err: Exception) {
                    err.printStackTrace()
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }
        }
        return _view
    }

    /**
     * On Date Picker Listener
     */
    private val dateOnclickListener = View.OnClickListener { v: View? ->
        // Get Current Date
        val c = Calendar.getInstance()
        val mYear: Int = c.get(Calendar.YEAR)
        val mMonth: Int = c.get(Calendar.MONTH)
        val mDay: Int = c.get(Calendar.DAY_OF_MONTH)
        // The picker opens on today's date, and the chosen date is written as year-month-day
        // without zero padding. DatePickerDialog months are zero-based, hence the +1: monthOfYear
        // 0 with day 7 gives "...-1-7".
        val datePickerDialog = DatePickerDialog(
            requireContext(),
            { view, year, monthOfYear, dayOfMonth ->
                val data: String = ("$year-${monthOfYear + 1}-$dayOfMonth")
                dobEditText?.setText(data)
            }, mYear, mMonth, mDay
        )
        datePickerDialog.show()
    }

    private val requestSubmit = View.OnClickListener(function = {

        if (validateDisputeRequest()) {
            // The first send passes an empty string in the OTP position; if the server requires
            // 2FA, askFor2fa is called and didType2Fa resends with the OTP.
            disputeRequestManager?.RequestToDispute(this, disputeRequestModel, "")
        }
    })

    /**
     * Copies the text fields into the model before any check, so the model holds the latest input
     * even when validation fails. The checks run in a fixed order, and only the first failure is
     * shown: source account, dispute type, amount, date, scenario, then TPIN if visible.
     */
    private fun validateDisputeRequest(): Boolean {

        disputeRequestModel?.transDate = dobEditText?.text.toString()
        disputeRequestModel?.transAmount = disputeAmountEditText?.text.toString()

        disputeRequestModel?.tPIN = tpinEditText?.text.toString()

        disputeRequestModel?.transScenario = narrationEditText?.text.toString()



        if (fromAccount?.selectedItem is BankAccount) {
            if (disputeTypeSpinner?.selectedItem == null) {
                didError("Please select dispute type")
                return false
            } else if (disputeRequestModel?.transAmount?.isEmpty() == true) {
                didError("Please enter your amount")
                return false
            } else if (disputeRequestModel?.transDate?.isEmpty() == true) {
                didError("Please select a date")
                return false
            } else if (disputeRequestModel?.transScenario?.isEmpty() == true) {
                didError("Please describe the scenario")
                return false
            } else if (tpinLayout?.visibility == View.VISIBLE && disputeRequestModel?.tPIN
                    ?.isEmpty() == true
            ) {
                didError("Please enter your Tpin")
                return false
            }
        } else {
            didError("Please select your source account")
            return false
        }

        return true
    }

    /**
     * Clears the inputs and moves both spinners back to the prompt row, but the model object is
     * kept. Its type and account values stay until a later selection overwrites them.
     */
    private fun refreshUi() {
        availableLayout?.visibility = View.GONE
        dobEditText?.setText("")
        disputeAmountEditText?.setText("")
        tpinEditText?.setText("")
        narrationEditText?.setText("")
        fromAccount?.setSelection(0)
        disputeTypeSpinner?.setSelection(0)
    }

    override fun didFetchBankAccounts(array: List<BankAccount>?, type: AccountTypeKeys?) {
        val adapter: SpinnerAdapter =
            AccountListSpinnerAdapter(activity, array)
        // Wraps the account adapter so a prompt row sits at position 0 before any real account.
        val s: SpinnerAdapter = NothingSelectedSpinnerAdapter(
            context,
            adapter,
            getString(R.string.select_bank_account)
        )
        fromAccount?.adapter = s
    }

    override fun didError(message: String?) {
        // The false flag is passed for errors, while didSubmit passes true for a successful
        // result.
        AlertMessage.show(activity, message, false)
    }

    override fun didSubmit(message: String?) {
        refreshUi()
        AlertMessage.show(activity, message, true)

    }

    /**
     * Prompts for 2FA only when isSuccess is non-null, using a separate RequestManager and an
     * empty credential that the dialog fills in. Any failure, including a null activity in the
     * cast, is only printed.
     */
    override fun askFor2fa(message: String?, isSuccess: Boolean?) {
        try {
            val requestManager =
                RequestManager(requireContext(), AppBaseController.get().getUserSettings())
            val credential: SecurityCredential = object : SecurityCredential() {}
            if (isSuccess != null) {
                requestManager.promptToAuthenticateUserBy2FA(
                    (activity as AppCompatActivity?)!!,
                    this,
                    credential,
                    message,
                    isSuccess
                )
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun didType2Fa(type: Auth2FAProviderType?, credential: SecurityCredential?) {
        // Resends the same model that was validated before, now with the OTP from the filled
        // credential.
        disputeRequestManager?.RequestToDispute(this, disputeRequestModel, credential?.getOtp())
    }

    override fun didClickCancel(type: Auth2FAProviderType?) {
        refreshUi()
    }

    /**
     * Stores the list before building the adapter, so later selections index the same list the
     * titles came from. A null list makes the !! throw here.
     */
    override fun didGetTransferTypeList(transferTypeList: List<TransferType>?) {
        transferTypes = transferTypeList
        val arrayAdapter: ArrayAdapter<*> = ArrayAdapter(
            requireContext(),
            android.R.layout.simple_spinner_dropdown_item,
            transferTypeList!!.map { it.title }
        )
        val s: SpinnerAdapter = NothingSelectedSpinnerAdapter(
            requireContext(),
            arrayAdapter,
            getString(R.string.select_dispute_item)
        )
        disputeTypeSpinner?.adapter = s
    }
}
