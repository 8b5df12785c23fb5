/*
 * Lets the user set up or edit a scheduled automatic payment from one of their own accounts to a
 * credit card at their own bank. A single AutoPayForUtility request object is built up piece by
 * piece: the source-account spinner, frequency spinner, currency spinner and destination picker
 * result each write into it, and the submit or update button fills in the remaining fields and
 * sends it through AutoPayManager. Account and frequency lists arrive later through manager
 * callbacks, which fill the spinners. When the shared utilityPayment object carries action "EDT",
 * the screen is prefilled from it and runs in edit mode. A send with an empty OTP may lead to
 * askFor2fa, and the same request object is sent again with the OTP in didType2Fa.
 */
package com.norsavio.touchlibrary.autopay.ui.billspay

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.norsavio.touchlibrary.AppBaseController
import com.norsavio.touchlibrary.R
import com.norsavio.touchlibrary.acsummary.business.AccountManager
import com.norsavio.touchlibrary.acsummary.models.BankAccount
import com.norsavio.touchlibrary.autopay.business.AutoPayManager
import com.norsavio.touchlibrary.autopay.models.AutoPayForUtility
import com.norsavio.touchlibrary.autopay.models.AutoPayFreqTypes
import com.norsavio.touchlibrary.autopay.ui.topup.utilityPayment
import com.norsavio.touchlibrary.autopay.ui.transfer.action
import com.norsavio.touchlibrary.autopay.ui.transfer.DestinationAutoPayFundTransferActivity
import com.norsavio.touchlibrary.bills.business.UtilityBillManager
import com.norsavio.touchlibrary.bills.models.UtilityServiceProviderType
import com.norsavio.touchlibrary.bills.utilitybills.ui.AddOwnBankCreditCardBillAccountActivity
import com.norsavio.touchlibrary.commons.BundleKeys
import com.norsavio.touchlibrary.commons.adapters.NothingSelectedSpinnerAdapter
import com.norsavio.touchlibrary.constants.AccountTypeKeys
import com.norsavio.touchlibrary.currency.CurrencyType
import com.norsavio.touchlibrary.security.business.UserAccountManager
import com.norsavio.touchlibrary.settings.models.Auth2FAProviderType
import com.norsavio.touchlibrary.settings.models.SecurityCredential
import com.norsavio.touchlibrary.transfer.TransferBundleKeys
import com.norsavio.touchlibrary.transfer.models.BeneficiaryAccount
import com.norsavio.touchlibrary.transfer.models.Currency
import com.norsavio.touchlibrary.transfer.models.Transfer
import com.norsavio.touchlibrary.utils.ui.AlertMessage
import java.util.Calendar

class AutoPayOwnBankCreditCardPaymentFragment : Fragment(),
    AccountManager.OnAccountListListener,
    AutoPayManager.OnAutoPayFreqTypes,
    AutoPayManager.OnAddUpdateDeleteCustomerAutoPayForUtilityBillPayment,
    UserAccountManager.AuthenticationDialogFragmentListener,
    AccountManager.OnFetchBeneficiaryAccountsListener {

    /**
     * Created in onCreateView and used for every add or update request, including the second send
     * with the OTP.
     */
    private var autoManager   : AutoPayManager?      = null
    /**
     * Source accounts from the last didFetchBankAccounts; the source-account spinner's entries are
     * their account numbers, and selections are matched back to accounts through this list.
     */
    private var accountList   : List<BankAccount>?  = null
    /**
     * Kept in the same order as the frequency spinner entries, which sit one position after the
     * hint row, so spinner position p maps to index p - 1.
     */
    private var autoPayFreqTypes: List <AutoPayFreqTypes>?       = null
    private var _view                     : View?                   = null
    var autoPayTitle          : String?           = null
    var autoPayGroupId        : String?           = null
    var autoPayTypeId         : String?           = null
    var sourcesAccountNumber  : String?           = null
    var creditCardNo          : String?           = null
    var destinationAccount    : BankAccount?      = null
    var transfer              : Transfer?         = null
    var sourceAccount         : BankAccount?      = null
    /**
     * Request object that collects values from several listeners before sending; it is replaced
     * only when onCreateView runs again.
     */
    var autoPayForUtility     : AutoPayForUtility? = null
    private var accountManager: AccountManager?        = null
    var exchangeRateTextView  : TextView?            = null
    var tPin                  : String?           = null
    var tPinLinearLayout      : LinearLayout?            = null
    var currencySpinner       : Spinner?          = null
    var purposeEditText       : EditText?         = null
    var currencyType          : Currency          = Currency.BDT
    var cardNo                : String            = ""
    var utilityBillManager    : UtilityBillManager? = null
    /**
     * Set in onCreate and filled with extras just before the add-account screen opens.
     */
    private var mBundle               : Bundle?             = null
    private var mProvider             : UtilityServiceProviderType? = null
    private var transferFromSpinner   : Spinner?          = null
    var updateButton                  : Button?             = null
    private var submitButton          : Button?             = null
    var creditCardHolderName          : String?             = null
    var ppvCode                       : String?             = null
    var sourcesAccountAmount          : Double?             = null
    var selectDestinationAccImageView : ImageView? = null
    private var selectDestinationAccLayout      : LinearLayout?      = null
    private var selectDestinationAccEditText    : EditText?  = null
    private var transferAmountEditTextView      : EditText?  = null
    private var creditCardTitleTextView         : TextView?  = null
    private var availableBalanceTextTv          : TextView?  = null
    private var selectScheduleType              : Spinner?   = null
    private var tPinEditText                    : EditText?  = null
    private var selectStartDateImageView        : ImageView? = null
    /**
     * Filled once when the fragment object is built; the currency listener treats position 0 as
     * BDT and position 1 as USD, so this list's order must match.
     */
    private var currencyList                    : List<CurrencyType> = AppBaseController.get().getCurrencyMenu(context)
    private var selectStartDateEditText         : EditText?  = null

    companion object {
        /**
         * Passes the bundle straight through as arguments; onCreateView reads the keys "Id",
         * "Title", "Group" and "PpvCode" from it.
         */
        fun newInstance(bundle: Bundle?): AutoPayOwnBankCreditCardPaymentFragment {
            val fragment = AutoPayOwnBankCreditCardPaymentFragment()
            fragment.arguments  = bundle
            return fragment
        }
    }

    /**
     * Opens the destination picker with this screen's type id, title and group; the picked account
     * is read back in onActivityResult under request code 1003.
     */
    private val destListIconClickListener = View.OnClickListener{
        val intent = Intent(activity, DestinationAutoPayFundTransferActivity::class.java)
        intent.putExtra("Id", autoPayTypeId)
        intent.putExtra("Title", autoPayTitle)
        intent.putExtra("Group", autoPayGroupId)
        requireActivity().startActivityForResult(intent, 1003)
    }

    /**
     * Opens the add-account screen for this provider, passing the maximum account length read from
     * resources. mBundle is set in onCreate, so this must not run before then.
     */
    private val addDPDCAccountButtonClickListener = View.OnClickListener {
        val intent = Intent(activity, AddOwnBankCreditCardBillAccountActivity::class.java)
        var maxLen = requireContext().resources.getInteger(R.integer.credit_card_bill_account_max_len)

        mBundle?.putInt(BundleKeys.MaxLen.name, maxLen)
        mBundle?.putSerializable(BundleKeys.Provider.name, UtilityServiceProviderType.CREDITCARDBILLOWN)
        Log.d("auto pay Id", "$autoPayTypeId")
        intent.putExtras(mBundle!!)
        startActivity(intent)
    }

    /**
     * The add-account menu item is made visible whenever the menu is built; tapping it runs the
     * same listener as the add-account button.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_add_bill_account_number, menu)
        super.onCreateOptionsMenu(menu, inflater)
        menu.findItem(R.id.menu_add_bill_account_number).setVisible(true)
    }

    /**
     * Returns true for every item, so each selection is treated as handled here, not only the
     * add-account one.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        super.onOptionsItemSelected(item)
        if(item.itemId == R.id.menu_add_bill_account_number){
            addDPDCAccountButtonClickListener.onClick(item.actionView)
        }
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, onCreateOptionsMenu would not be called and the add-account item would
        // never appear.
        setHasOptionsMenu(true)
        // A saved state bundle, if present, is reused as the extras bundle; otherwise an empty one
        // is created.
        mBundle = savedInstanceState ?: Bundle()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _view = inflater.inflate(R.layout.fragment_own_bank_credit_card_payment, container, false)
        // A fresh request object each time the view is built; every field the listeners and
        // buttons set goes into this instance.
        autoPayForUtility = AutoPayForUtility()
        autoPayTypeId = arguments?.getString("Id")
        autoPayTitle = arguments?.getString("Title")
        autoPayGroupId = arguments?.getString("Group")

        ppvCode = arguments?.getString("PpvCode")

        currencySpinner              = _view?.findViewById(R.id.currencySpinner)
        exchangeRateTextView         = _view?.findViewById(R.id.exchangeRateTextUSDView)
        selectDestinationAccImageView = _view?.findViewById(R.id.selectDestinationAccImageView)
        tPinLinearLayout             = _view?.findViewById(R.id.tPinLayout)
        selectScheduleType           = _view?.findViewById(R.id.selectSchedule)
        transferFromSpinner          = _view?.findViewById(R.id.transferFromSpinner)
        updateButton                 = _view?.findViewById(R.id.updateButton)
        availableBalanceTextTv       = _view?.findViewById(R.id.availableBalanceTextTv)
        transferAmountEditTextView   = _view?.findViewById(R.id.transferAmountEditTextView)
        selectDestinationAccLayout   = _view?.findViewById(R.id.selectDestinationAccLayout)
        selectDestinationAccEditText = _view?.findViewById(R.id.selectDestinationAccEditText)
        selectStartDateImageView     = _view?.findViewById(R.id.selectStartDateImageView)
        selectStartDateEditText      = _view?.findViewById(R.id.selectStartDateEditText)
        creditCardTitleTextView      = _view?.findViewById(R.id.creditCardTitleTextView)

        selectDestinationAccImageView?.setOnClickListener(destListIconClickListener)
        selectDestinationAccLayout?.setOnClickListener(destListIconClickListener)
        // The start-date icon's listener is replaced further down by the date picker listener,
        // since a view keeps only its last click listener.
        selectStartDateImageView?.setOnClickListener(destListIconClickListener)
        selectDestinationAccEditText?.setOnClickListener(destListIconClickListener)

        submitButton                 = _view?.findViewById(R.id.submitCreditCardBillButton)
        tPinEditText                 = _view?.findViewById(R.id.tPinEditText)
        purposeEditText              = _view?.findViewById(R.id.purposeEditText)

        autoManager = AutoPayManager(requireContext(), AppBaseController.get().userSettings)
        // Results come back asynchronously in didFetchAutoPayFreqTypes, which builds the frequency
        // spinner.
        autoManager?.fetchAutoPayFreqTypes(this)

        val adapter = ArrayAdapter(requireContext(), android.R.layout.simple_spinner_dropdown_item, currencyList)
        currencySpinner!!.adapter = adapter
        currencySpinner!!.onItemSelectedListener = object : AdapterView.OnItemSelectedListener{
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {

                // Position 0 is BDT and 1 is USD. In add mode, changing currency clears the
                // destination and amount; in edit mode ("EDT") the prefilled values are kept.
                when(position){
                    0 -> {
                        currencyType = Currency.BDT
                        autoPayForUtility?.currency =currencyType.toString()
                        exchangeRateTextView?.visibility = View.GONE
                        if (utilityPayment?.action?:"" != "EDT"){
                            selectDestinationAccEditText?.setText("")
                            transferAmountEditTextView?.setText("")
                        }
                    }
                    1 -> {
                        currencyType =  Currency.USD
                        autoPayForUtility?.currency =currencyType.toString()
                        exchangeRateTextView?.visibility = View.GONE
                        if (utilityPayment?.action?:"" != "EDT") {
                            selectDestinationAccEditText?.setText("")
                            transferAmountEditTextView?.setText("")
                        }
                    }
                }
            }
            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        transferAmountEditTextView?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?){}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            // Shows a preview of the typed amount with its currency, e.g. typing 500 with BDT
            // shows "/= BDT 500" and with USD shows "$ USD 500"; an empty field hides the preview.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                when(transferAmountEditTextView?.text?.length == 0){
                    true -> {
                        exchangeRateTextView!!.visibility = View.GONE
                    }
                    false -> {
                        if (currencyType == Currency.BDT){
                            exchangeRateTextView!!.visibility = View.VISIBLE
                            exchangeRateTextView!!.text = "/= BDT ${transferAmountEditTextView?.text}"
                        }else if (currencyType == Currency.USD){
                            exchangeRateTextView!!.visibility = View.VISIBLE
                            exchangeRateTextView!!.text = "\$ USD ${transferAmountEditTextView?.text}"
                        }
                    }
                }
            }
        })

        // Asks for payable accounts of the current customer; the list arrives in
        // didFetchBankAccounts.
        AccountManager(activity, AppBaseController.get().userSettings)
            .fetchBankAccounts(this, AppBaseController.get().userSettings.customerId, AccountTypeKeys.Payables)

        transferFromSpinner?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>,
                view: View?,
                position: Int,
                id: Long
            ) {
                // Spinner entries are account numbers, so the chosen item is looked up in
                // accountList to get balance and branch. A null or non-String item makes the cast
                // throw; the exception is caught and printed, and the selection changes nothing.
                try {
                    val item = parent.getItemAtPosition(position) as String
                    val account = accountList?.firstOrNull { it.accountNo() == item }
                    if (account != null) {
                        sourcesAccountAmount = account.availableBalance()
                        sourcesAccountNumber = account.accountNo()
                        autoPayForUtility?.transactionSourceId = account.branchId()
                        autoPayForUtility?.paymentAccountNumber = account.accountNo()
                        autoPayForUtility?.paymentBranchId = account.branchId()
                        availableBalanceTextTv?.text = "Available balance: " + sourcesAccountAmount.toString()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        selectScheduleType?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>,
                view: View?,
                position: Int,
                id: Long
            ) {
                try {
                    // Position 0 is the hint row and sets nothing. For example, position 2 picks
                    // autoPayFreqTypes[1], whose id goes into freqTypes.
                    if(position > 0) {
                        autoPayFreqTypes?.let {
                            val freq = it[position - 1]
                            Log.d("Selected Frequency Type", freq.name)

                            autoPayForUtility?.freqTypes = freq.id
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        selectStartDateImageView?.setOnClickListener {
            // The dialog opens on today's date.
            val calendar = Calendar.getInstance()
            val year = calendar.get(Calendar.YEAR)
            val month = calendar.get(Calendar.MONTH)
            val day = calendar.get(Calendar.DAY_OF_MONTH)

            val datePickerDialog = DatePickerDialog(requireContext(),
                { _, selectedYear, selectedMonth, selectedDay ->
                    val selectedDate = "$selectedYear-${selectedMonth + 1}-$selectedDay"
                    selectStartDateEditText?.setText(selectedDate)
                }, year, month, day)

            // Setting the minimum one second in the past keeps today selectable and blocks earlier
            // days.
            datePickerDialog.datePicker.minDate = System.currentTimeMillis() - 1000
            datePickerDialog.show()
        }

        // Edit mode swaps submit for update and copies the saved schedule into the fields and the
        // request object. The service id and action set here are what the update button later
        // sends.
        if(utilityPayment?.action == "EDT"){
            updateButton?.setVisibility(View.VISIBLE)
            submitButton?.setVisibility(View.GONE)
            autoPayForUtility?.setAction(utilityPayment?.action)
            autoPayForUtility?.setAutopaySvcId(utilityPayment?.autopaySvcId)
            selectStartDateEditText?.setText(utilityPayment?.startDate)
            creditCardTitleTextView?.setText(utilityPayment?.customerName)
            purposeEditText?.setText(utilityPayment?.comments)
            tPinEditText?.setText(utilityPayment?.tpin)
            transferAmountEditTextView?.setText(utilityPayment?.billAmount)
            autoPayForUtility?.setPpvCode(utilityPayment?.ppvCode)
            autoPayForUtility?.setCustomerId(utilityPayment?.customerId)
            accountManager = AccountManager(context, AppBaseController.get().userSettings)

            // Beneficiary accounts are fetched only for this type, so that
            // fetchedBeneficiaryAccounts can restore the displayed card number and bill number.
            if (autoPayTypeId == "CREDITCARDBILLOWN"){
                accountManager?.fetchBeneficiaryAccounts(this, autoPayTypeId)
            }

            autoPayForUtility?.setPaymentBankId(utilityPayment?.paymentBankId)
        }

        // Update keeps the action and service id set in edit mode and refreshes the fields the
        // user may have changed. The frequency number is always "1", and the first send passes an
        // empty OTP.
        updateButton?.setOnClickListener {
            if(validationTrasfer()) {
                autoPayForUtility?.setAutopaySvcId(autoPayForUtility?.autopaySvcId)
                autoPayForUtility?.setUtilityServiceBillType(autoPayTypeId)
                autoPayForUtility?.setBillAmount(transferAmountEditTextView?.text?.toString())
                autoPayForUtility?.setTpin(tPinEditText?.text?.toString())
                autoPayForUtility?.setStartDate(selectStartDateEditText?.text?.toString())
                autoPayForUtility?.setFreqNumber("1")
                autoPayForUtility?.setCustomerName(creditCardTitleTextView?.text?.toString())
                autoPayForUtility?.setComments(purposeEditText?.text?.toString())
                autoManager?.AddUpdateDeleteCustomerAutoPayForUtilityBillPayment(this, autoPayForUtility, "")
            }
        }

        // Add mode sends an empty service id and action "ADD", with the PPV code from the
        // arguments and the customer id from user settings.
        submitButton?.setOnClickListener {
            if(validationTrasfer()) {
                autoPayForUtility?.setAutopaySvcId("")
                autoPayForUtility?.setUtilityServiceBillType(autoPayTypeId)
                autoPayForUtility?.setBillAmount(transferAmountEditTextView?.text?.toString())
                autoPayForUtility?.setTpin(tPinEditText?.text?.toString())
                autoPayForUtility?.setStartDate(selectStartDateEditText?.text?.toString())
                autoPayForUtility?.setFreqNumber("1")
                autoPayForUtility?.setAction("ADD")
                autoPayForUtility?.setPpvCode(ppvCode)
                autoPayForUtility?.setCustomerName(creditCardTitleTextView?.text?.toString())
                autoPayForUtility?.setCustomerId(AppBaseController.get().userSettings.customerId.toString())
                autoPayForUtility?.setComments(purposeEditText?.text?.toString())
                autoManager?.AddUpdateDeleteCustomerAutoPayForUtilityBillPayment(this, autoPayForUtility, "")
            }
        }

        return _view
    }

    /**
     * Checks fields in a fixed order and stops at the first failure, showing its message through
     * didError and returning false. A true result means each check passed; the amount's numeric
     * value is not checked.
     */
    private fun validationTrasfer() :  Boolean{
        val creditCardNumber = "${selectDestinationAccEditText?.text}"
        val creditCardTitle = "${creditCardTitleTextView?.text}"
        val transferAmount = "${transferAmountEditTextView?.text}"
        val frequencyTime = "${selectStartDateEditText?.text}"
        val selectSchedule = selectScheduleType?.selectedItem as String?
        val transferFrom = transferFromSpinner?.selectedItem as String?
        val tPin = "${tPinEditText?.text}"
        val purpose = "${purposeEditText?.text}"

        // The source spinner's selected item is compared with the literal "Select account" as well
        // as with blank or null.
        if (transferFrom.isNullOrBlank() || transferFrom == "Select account") {
            didError("Please select a your paymentAccountNumber")
            return false
        }

        if (creditCardNumber.isEmpty()) {
            didError("Please provide the card information")
            return false
        }

        // The frequency spinner's selected item is compared with the same hint text that
        // didFetchAutoPayFreqTypes and refreshUi pass to NothingSelectedSpinnerAdapter.
        if (selectSchedule.isNullOrBlank() || selectSchedule == "Select frequcency") {
            didError("Please select a frequency type")
            return false
        }

        if (frequencyTime.isEmpty()) {
            didError("Please select start date")
            return false
        }

        if (transferAmount.isEmpty()) {
            didError("Please set amount")
            return false
        }

        if (tPin.isEmpty()) {
            didError("Please set tpin")
            return false
        }

        if (purpose.isEmpty()) {
            didError("Please set your purpose")
            return false
        }

        return true
    }

    /**
     * Returns the screen to an empty add state. Clearing the shared utilityPayment and action
     * means later checks for "EDT" fail, so the currency listener clears fields again. Both
     * accountList and autoPayFreqTypes must already be loaded, or the !! calls throw.
     */
    private fun refreshUi() {
        utilityPayment = null
        action = ""
        selectDestinationAccEditText?.setText("")
        creditCardTitleTextView?.setText("")
        transferAmountEditTextView?.setText("")
        selectStartDateEditText?.setText("")

        // Rebuilding the adapters resets both spinners to their hint rows.
        val accountNumbers = accountList?.map { it.accountNo() }
        val adapter = ArrayAdapter(requireActivity(), R.layout.support_simple_spinner_dropdown_item, accountNumbers!!)
        transferFromSpinner!!.adapter = NothingSelectedSpinnerAdapter(context, adapter, "Select Own Acc")

        val freqList = autoPayFreqTypes?.map { it.name }
        val adtr = ArrayAdapter(requireContext(), android.R.layout.simple_spinner_dropdown_item, freqList!!)
        selectScheduleType!!.adapter = NothingSelectedSpinnerAdapter(requireContext(), adtr, "Select frequcency")

        tPinEditText?.setText("")
        purposeEditText?.setText("")
        availableBalanceTextTv?.text = ""
    }

    override fun didFetchBankAccounts (accountList: List<BankAccount>?, type: AccountTypeKeys?) {

        // The list is stored before the spinner is built, so the selection listener can match
        // account numbers against it.
        this.accountList = accountList


        accountList?.let {
            val accountNumbers = accountList?.map { it.accountNo() }
            val adapter =
                ArrayAdapter(
                    requireActivity(),
                    R.layout.support_simple_spinner_dropdown_item,
                accountNumbers!!
                )
            transferFromSpinner?.adapter =
                NothingSelectedSpinnerAdapter(context, adapter, "Select Own Account")

            if (utilityPayment?.action == "EDT") {
                // The + 1 skips the hint row, e.g. a saved account at index 2 selects position 3.
                // An account that is not in the list gives -1 + 1 = 0, which leaves the hint
                // selected.
                val own = accountNumbers.indexOf("${utilityPayment?.paymentAccountNumber}") + 1
                transferFromSpinner!!.setSelection(own)
            }
        }

    }


    /**
     * Stores the list in the order the spinner shows it, so position-to-index mapping in the
     * schedule listener stays valid.
     */
    override fun didFetchAutoPayFreqTypes(autoPayFreqTypes: List<AutoPayFreqTypes>?) {
        this.autoPayFreqTypes = autoPayFreqTypes

        val freqList = autoPayFreqTypes?.map { it.name }
        val idsList = autoPayFreqTypes?.map { it.id }

        autoPayFreqTypes?.let{
            val adtr = ArrayAdapter(requireContext(), android.R.layout.simple_spinner_dropdown_item, freqList!!)
            selectScheduleType!!.adapter = NothingSelectedSpinnerAdapter(requireContext(), adtr, "Select frequcency")
            if (utilityPayment?.action == "EDT"){
                // The saved frequency id is compared as a string against the ids, and the + 1
                // skips the hint row; no match gives index -1 and selects the hint.
                val freq = idsList?.indexOf("${utilityPayment?.freqTypes}")

                freq?.let {
                    selectScheduleType!!.setSelection(freq + 1)
                }
            }
        }?: kotlin.run {
            // A null frequency list shows only a toast and leaves the spinner without an adapter.
            Toast.makeText(requireContext(), "heelo", Toast.LENGTH_LONG).show()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result for the destination picker's request code is handled; other
        // results are ignored.
        if(resultCode == Activity.RESULT_OK && requestCode == 1003) {
            try {
                // A missing intent, extras or Destination entry throws, and the catch below leaves
                // the fields unchanged.
                val bundle = data!!.extras!!
                destinationAccount = bundle.getSerializable(TransferBundleKeys.Destination.name) as BankAccount
                cardNo = "${destinationAccount?.accountNo()}"
                // The picked account number becomes the bill number and its bank id the payment
                // bank id in the request; the display number and title only fill the screen.
                autoPayForUtility?.billNumber = destinationAccount?.accountNo()
                autoPayForUtility?.paymentBankId = destinationAccount?.bankId()

                selectDestinationAccEditText?.setText(destinationAccount!!.displayAccNo())
                creditCardNo = destinationAccount!!.accountNo()
                creditCardTitleTextView?.setText(destinationAccount!!.accountTitle)
                creditCardHolderName = destinationAccount!!.accountTitle

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun didAddUpdateDeleteCustomerAutoPayForUtilityBillPayment (message: String?) {
        // Shows the manager's message with the flag set to true, where didError passes false.
        AlertMessage.show(activity,message, true)
    }

    /**
     * The fields are cleared first, but autoPayForUtility keeps its values, so didType2Fa can send
     * the same request again once the user enters the code.
     */
    override fun askFor2fa(message: String?, isSuccess: Boolean) {
        refreshUi()
        try {
            val autoManager = AutoPayManager(requireContext(), AppBaseController.get().userSettings)
            val credential = object : SecurityCredential() {}
            // The prompt's outcome comes back through didType2Fa or didClickCancel on this
            // fragment.
            autoManager.promptToAuthenticateUserBy2FA (activity as AppCompatActivity, this, credential, message, isSuccess)
        } catch (e: Exception) { e.printStackTrace() }
    }

    override fun didError(message: String?) { AlertMessage.show(activity, message, false)}

    override fun didType2Fa(type: Auth2FAProviderType?, credential: SecurityCredential?) {
        // Second send of the unchanged request object, now with the OTP the user entered.
        autoManager?.AddUpdateDeleteCustomerAutoPayForUtilityBillPayment(this, autoPayForUtility, credential?.otp)
    }

    /**
     * Cancelling the prompt clears the screen without sending anything.
     */
    override fun didClickCancel(type: Auth2FAProviderType?) { refreshUi() }

    override fun fetchedBeneficiaryAccounts (beneficiaryAccounts: List<BeneficiaryAccount>?) {
        // Finds the beneficiary whose account number matches the saved bill number. If none
        // matches, both the shown card number and the request's bill number are set to null.
        val billAcc = beneficiaryAccounts?.firstOrNull{it.ToAccountNo == utilityPayment?.billNumber}

        selectDestinationAccEditText?.setText(billAcc?.ToDisplayAccountNo)
        autoPayForUtility?.setBillNumber(billAcc?.ToAccountNo)
    }
}
