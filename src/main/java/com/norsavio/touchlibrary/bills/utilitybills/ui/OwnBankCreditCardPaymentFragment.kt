/*
 * Runs the own-bank credit card bill payment screen: the user picks a source account, a credit
 * card and a currency, enters an amount, and the screen sends the payment through
 * UtilityBillManager. Picking a card in DestinationAccountsActivity starts lookups whose callbacks
 * (didFetchBillEnqueryJBL, didCreate, getList) fill in fields that the payment calls read later.
 * The submit button checks the inputs. Depending on the configured bank name, it then pays
 * straight through transferCreditCardJBL or opens a confirmation dialog whose didConfirm calls
 * transfer(). askFor2fa can ask for an OTP, and didType2Fa repeats the payment with it.
 * didTransfer and didError reset the form.
 */
package com.norsavio.touchlibrary.bills.utilitybills.ui

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.TextWatcher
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
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.Spinner
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

import com.google.android.material.textfield.TextInputEditText
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.norsavio.touchlibrary.AppBaseController
import com.norsavio.touchlibrary.R
import com.norsavio.touchlibrary.acsummary.business.AccountManager
import com.norsavio.touchlibrary.acsummary.models.BankAccount
import com.norsavio.touchlibrary.bills.business.UtilityBillManager
import com.norsavio.touchlibrary.bills.listeners.UtilityBillListListener
import com.norsavio.touchlibrary.bills.models.BillAccountNumber
import com.norsavio.touchlibrary.bills.models.OwnBankCreditCardDetailsResponse
import com.norsavio.touchlibrary.bills.models.OwnBankCreditCardResultResponse
import com.norsavio.touchlibrary.bills.models.UtilityBillList
import com.norsavio.touchlibrary.bills.models.UtilityServiceProviderType
import com.norsavio.touchlibrary.commons.BundleKeys
import com.norsavio.touchlibrary.commons.adapters.NothingSelectedSpinnerAdapter
import com.norsavio.touchlibrary.commons.business.DateManager
import com.norsavio.touchlibrary.constants.AccountTypeKeys
import com.norsavio.touchlibrary.currency.CurrencyType
import com.norsavio.touchlibrary.listeners.OnCreateListener
import com.norsavio.touchlibrary.listeners.OnSubmissionListener
import com.norsavio.touchlibrary.models.APIResponse
import com.norsavio.touchlibrary.request.adapters.AccountListSpinnerAdapter
import com.norsavio.touchlibrary.security.business.UserAccountManager
import com.norsavio.touchlibrary.settings.models.Auth2FAProviderType
import com.norsavio.touchlibrary.settings.models.SecurityCredential
import com.norsavio.touchlibrary.settings.models.UserSettings
import com.norsavio.touchlibrary.transfer.ConfirmTransactionAmountDialogFragment
import com.norsavio.touchlibrary.transfer.DestinationAccountsActivity
import com.norsavio.touchlibrary.transfer.TransferBundleKeys
import com.norsavio.touchlibrary.transfer.business.TransactionManager
import com.norsavio.touchlibrary.transfer.models.Currency
import com.norsavio.touchlibrary.transfer.models.Transfer
import com.norsavio.touchlibrary.transfer.models.TransferTypeConstant
import com.norsavio.touchlibrary.utils.ui.ActivityUtility
import com.norsavio.touchlibrary.utils.ui.AlertDialogManager
import com.norsavio.touchlibrary.utils.ui.AlertMessage

import java.io.Serializable
import java.util.ArrayList

class OwnBankCreditCardPaymentFragment : Fragment(), UtilityBillManager.BillAccountNumbersListenerOn, AccountManager.OnAccountListListener,
    OnSubmissionListener, AlertDialogManager.OnPrintListener, UserAccountManager.AuthenticationDialogFragmentListener,
    ConfirmTransactionAmountDialogFragment.ConfirmFragmentListener,
    UtilityBillListListener, UtilityBillManager.UtilityBillEnqueryJBLListener,
    OnCreateListener, TransactionManager.OnFundTransferListener {
    /**
     * Available balance of the selected source account, set in the transferFromSpinner listener;
     * submit rejects any amount above it.
     */
    var sourcesAccountAmount: Double? = null
     var sourceAccount: BankAccount? = null
    private var userSettings: UserSettings? = null
     var transferAmount: Double? = null
     var transferAmountEditTextView: EditText? = null
     var sourcesAccountNumber: String? = null
     var destinationAccount: BankAccount? = null
     var transfer: Transfer? = null
     /**
      * Set only from the card chosen in onActivityResult and cleared on every currency change, so
      * a null here makes submit report missing card information.
      */
     var creditCardNo: String? = null
     var creditCardHolderName: String? = null
     var tPin: String? = null

     var tPinLinearLayout: LinearLayout? = null
    private var utilityBillLists: ArrayList<UtilityBillList>? = null
     var utilityBillManager: UtilityBillManager? = null
     /**
      * Payment code taken from the bill list entry whose id matches the own-bank credit card
      * transfer name; getList fills it in, and both payment paths pass it on.
      */
     var ppvCodeY: String? = null
    private var mBundle: Bundle? = null
    private var mProvider: UtilityServiceProviderType? = null
    private lateinit var currencyList: List<CurrencyType>
     var currencySpinner: Spinner? = null
     var exchangeRateTextView: TextView? = null
     /**
      * Report fields taken from the card lookup response in didCreate and sent unchanged by
      * transfer().
      */
     var corUsbTransRPTField: ArrayList<Any>? = null
     var ownBankCreditCardDetails: OwnBankCreditCardDetailsResponse? = null
     /**
      * Currency chosen in currencySpinner; it sets the prefix of the amount echo, the currency
      * name sent to findCreditCardInfo and the currency of every Transfer built here.
      */
     var currencyType: Currency = Currency.BDT
     var cardNo: String = ""
     var selectDestinationAccImageView: ImageButton? = null
     var CreditCardNoLL: LinearLayout? = null
     var rootLayout: ScrollView? = null
     /**
      * Inquiry result stored by didFetchBillEnqueryJBL; transferCreditCardJBL writes the amount,
      * accounts, OTP and currency into this same object before it is sent.
      */
     var mOwnBankCreditCardResultResponse: OwnBankCreditCardResultResponse? = null

    /**
     * Opens the add-card screen. The maximum length is written into mBundle itself, which is the
     * fragment's arguments or the activity extras, so that bundle keeps the key afterwards.
     */
    private val addDPDCAccountButtonClickListener = View.OnClickListener {
        val creditCardBillAccountIntent = Intent(activity, AddOwnBankCreditCardBillAccountActivity::class.java)

        val maxLen = resources.getInteger(R.integer.credit_card_bill_account_max_len)
        mBundle!!.putInt(BundleKeys.MaxLen.name, maxLen)
        creditCardBillAccountIntent.putExtras(mBundle!!)

        startActivity(creditCardBillAccountIntent)
    }

    /**
     * Reads the provider from the arguments, or from the host activity's extras when there are no
     * arguments; the provider must be present, because both title branches dereference it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        mBundle = arguments
        if (mBundle == null) mBundle = requireActivity().intent.extras
        mProvider = mBundle!!.getSerializable(BundleKeys.Provider.toString()) as UtilityServiceProviderType?

        if (getString(R.string.verifid_bank_name) == "JBL") {
            val activity = (activity as AppCompatActivity)
            val actionBar = activity.supportActionBar!!
            actionBar.title = Html.fromHtml("<font color='#0c8854'>" + getString(mProvider!!.providerNameResId) + "</font>")
            actionBar.setBackgroundDrawable(ColorDrawable(Color.parseColor("#FFFFFF")))
        } else {
            ActivityUtility.setActionBarTitle(activity, mProvider!!.providerNameResId)
        }
    }

    /**
     * Binds the views and wires every listener. It also asks for the source accounts; the spinner
     * gets its adapter only later, when didFetchBankAccounts is called back.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.bill_payment_credit_card_fragment, container, false)

        transferAmountEditTextView = view.findViewById(R.id.transferAmountEditTextView)
        currencySpinner = view.findViewById(R.id.currencySpinner)
        exchangeRateTextView = view.findViewById(R.id.exchangeRateTextUSDView)
        this.selectDestinationAccImageView = view.findViewById(R.id.selectDestinationAccImageView)

        CreditCardNoLL = view.findViewById(R.id.CreditCardNoLL)

        tPinLinearLayout = view.findViewById(R.id.tPinLayout)
        rootLayout = view.findViewById(R.id.creditCardRootLayout)
        // The image button that opens the card picker is shown only for the listed bank names;
        // otherwise the layout's default visibility applies.
        if (getString(R.string.verifid_bank_name) == "JBL" || getString(R.string.verifid_bank_name) == "CitizensBank" || getString(R.string.verifid_bank_name) == "SJIBL") {
            selectDestinationAccImageView!!.visibility = View.VISIBLE
        }
        // The T-PIN field is shown only when T-PIN is enabled app-wide, yet submit still reads the
        // field either way and gets an empty string when nothing was typed.
        if (AppBaseController.get().isEnabledTpin()) {
            tPinLinearLayout!!.visibility = View.VISIBLE
        } else {
            tPinLinearLayout!!.visibility = View.GONE
        }

        // currencyList is loaded once in the init block, so the spinner positions follow that
        // list's order.
        val currencyAdapter = ArrayAdapter(requireContext(), android.R.layout.simple_spinner_dropdown_item, currencyList)
        currencySpinner!!.adapter = currencyAdapter
        currencySpinner!!.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Only positions 0 (BDT) and 1 (USD) are handled, and any other position leaves
                // the state as it was. Both branches drop the chosen card and the typed amount,
                // because the card lookup was run with the earlier currency, so the card has to be
                // picked again.
                when (position) {
                    0 -> {
                        currencyType = Currency.BDT
                        creditCardNo = null
                        exchangeRateTextView!!.visibility = View.GONE
                        transferAmountEditTextView?.setText("")
                        requireView().findViewById<EditText>(R.id.selectDestinationAccEditText).setText("")
                    }
                    1 -> {
                        currencyType = Currency.USD
                        creditCardNo = null
                        exchangeRateTextView!!.visibility = View.GONE
                        transferAmountEditTextView?.setText("")
                        requireView().findViewById<EditText>(R.id.selectDestinationAccEditText).setText("")
                    }
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
        if (transferAmountEditTextView != null) {
            // Echoes the typed amount with a currency prefix, so typing 250 under USD shows "$ USD
            // 250" and typing 250 under BDT shows "/= BDT 250"; an empty field hides the echo.
            transferAmountEditTextView!!.addTextChangedListener(object : TextWatcher {
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    val length = transferAmountEditTextView?.text!!.length
                    if (length == 0) {
                        exchangeRateTextView!!.visibility = View.GONE
                    } else {
                        if (currencyType == Currency.BDT) {
                            exchangeRateTextView!!.visibility = View.VISIBLE
                            exchangeRateTextView!!.text = "/= " + "BDT " + transferAmountEditTextView?.text
                        } else {
                            if (currencyType == Currency.USD) {
                                exchangeRateTextView!!.visibility = View.VISIBLE
                                exchangeRateTextView!!.text = "$ " + "USD " + transferAmountEditTextView?.text
                            }
                        }
                    }
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun afterTextChanged(s: Editable?) {}
            })
        }

        utilityBillManager = UtilityBillManager(activity, AppBaseController.get().userSettings)
        userSettings = AppBaseController.get().userSettings
        val billType = UtilityServiceProviderType.OWNBANKCREDITCARD
        val billTypeName = billType.providerCode

        val dateManager = DateManager(activity, AppBaseController.get().userSettings)
        val accountManager = AccountManager(activity, AppBaseController.get().userSettings)

        // Which account category is fetched depends on the bank name, and the result comes back
        // through didFetchBankAccounts.
        if (getString(R.string.verifid_bank_name).equals("JBL")) {
            accountManager.fetchBankAccounts(this, AppBaseController.get().userSettings.customerId, AccountTypeKeys.Payee)
        } else {
            accountManager.fetchBankAccounts(this, AppBaseController.get().userSettings.customerId, AccountTypeKeys.Payables)
        }

        // The text field and the image button both open the same picker with request code 1003,
        // which onActivityResult matches. The current destination is passed along as the Source
        // extra.
        view.findViewById<EditText>(R.id.selectDestinationAccEditText).setOnClickListener {
            val destinationAccountsActivityIntent = Intent(activity, DestinationAccountsActivity::class.java)
            destinationAccountsActivityIntent.putExtra(TransferBundleKeys.TransferType.name, TransferTypeConstant.OWN_BANK_CREDIT_CARD.name)
            destinationAccountsActivityIntent.putExtra(TransferBundleKeys.Source.name, destinationAccount as Serializable?)
            startActivityForResult(
                destinationAccountsActivityIntent, 1003
            )
        }
        view.findViewById<ImageButton>(R.id.selectDestinationAccImageView).setOnClickListener {
            val destinationAccountsActivityIntent = Intent(activity, DestinationAccountsActivity::class.java)
            destinationAccountsActivityIntent.putExtra(TransferBundleKeys.TransferType.name, TransferTypeConstant.OWN_BANK_CREDIT_CARD.name)
            destinationAccountsActivityIntent.putExtra(TransferBundleKeys.Source.name, destinationAccount as Serializable?)
            startActivityForResult(
                destinationAccountsActivityIntent, 1003
            )
        }
        // Stores the picked account, its balance and its number for the submit checks. An
        // exception thrown while reading the selection (for example, from the cast to BankAccount)
        // is printed and the earlier selection is kept.
        view.findViewById<Spinner>(R.id.transferFromSpinner).onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                try {
                    sourceAccount = parent.selectedItem as BankAccount
                    sourcesAccountAmount =
                        sourceAccount!!.availableBalance() //sets sourcesAccountAmount with the Double value of bank's available balance

                    sourcesAccountNumber = sourceAccount!!.accountNo() //Saves the bank's account number

                    requireView().findViewById<LinearLayout>(R.id.availableLayout).visibility = View.VISIBLE
                    requireView().findViewById<TextView>(R.id.availableBalanceTextTv).text =
                        sourceAccount!!.availableBalance().toString() //shows available balance of sourceaccount
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        view.findViewById<Button>(R.id.submitCreditCardBillButton).setOnClickListener {
            try {
                // An empty amount field becomes 0.0, so it fails at the "Please enter amount"
                // check rather than at parsing.
                transferAmount =
                    if (transferAmountEditTextView?.text.toString().length == 0) 0.0 else java.lang.Double.parseDouble(
                        transferAmountEditTextView?.text.toString()
                    )

                tPin = requireView().findViewById<TextInputEditText>(R.id.tPinEditText).text.toString()
                // The checks run in a fixed order and each stops at the first failure: card, then
                // source account, then a zero amount, then the balance, then a T-PIN for one bank.
                // For example, 1500 against a balance of 1200 fails at the balance check.
                if (creditCardNo == null || creditCardHolderName == null) {
                    //cancel
                    didError("Please provide credit card information")
                } else {
                    if (sourcesAccountNumber == null || sourcesAccountAmount == null) //checks either sourceaccountnumber or sourceaccountamount is null
                    {
                        //cancel
                        didError("Please provide bank account information")
                    } else {
                        if (transferAmount == 0.0) {
                            didError("Please enter amount")
                        } else {
                            if (transferAmount!! > sourcesAccountAmount!!) // checks if transferAmount is greater than sourcesAccountAmount
                            {
                                didError("Bill amount must be lower or equal to Available Balance")
                            } else {
                                if ((tPin == null || tPin!!.length == 0) && "FSIBL" == getString(R.string.verifid_bank_name)) {
                                    didError("Please provide T-PIN")
                                } else if (getString(R.string.verifid_bank_name) == "JBL") {
                                    transferCreditCardJBL("", transferAmount!!)
                                } else {
                                    // This Transfer is used only for validation and confirmation,
                                    // and it is built in the selected `currencyType`, as is the
                                    // Transfer actually sent from `transfer()`.
                                    val transfer = Transfer(sourceAccount, destinationAccount, transferAmount!!, null,
                                        TransferTypeConstant.OWN_BANK_CREDIT_CARD, currencyType, tPin, null, null
                                    )

                                    if (transfer.validate(activity, this, AppBaseController.get().userSettings)) {
                                        promptForConfirmation(transfer)
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                print(e)
            }
        }
        return view
    }

    /**
     * Fills the stored inquiry response with the current amount, source branch, account and
     * currency, then sends it together with ppvCodeY and the typed T-PIN. It is called with an
     * empty OTP at first submit and again with the real OTP from didType2Fa.
     */
    private fun transferCreditCardJBL(otp: String, amountCCJBL: Double) {
        mOwnBankCreditCardResultResponse!!.billamount = amountCCJBL.toString()
        mOwnBankCreditCardResultResponse!!.transactionSourceId = sourceAccount!!.branchId()
        mOwnBankCreditCardResultResponse!!.paymentBranchId = sourceAccount!!.branchId()
        mOwnBankCreditCardResultResponse!!.paymentAccountNumber = sourcesAccountNumber
        mOwnBankCreditCardResultResponse!!.otp = otp
        mOwnBankCreditCardResultResponse!!.currencyType = currencyType.name
        mOwnBankCreditCardResultResponse!!.currencY_ID = currencyType.toString()
        utilityBillManager!!.paymentCreditCardJBL(
            this, mOwnBankCreditCardResultResponse, ppvCodeY,
            requireView().findViewById<TextInputEditText>(R.id.tPinEditText).text.toString(), otp
        )
    }

    /**
     * Called after a second-factor prompt. It repeats the same payment path chosen at submit, now
     * with the OTP, and both paths reuse the transferAmount stored at submit.
     */
    override fun didType2Fa(type: Auth2FAProviderType?, twoFaToken: SecurityCredential) {
        if (getString(R.string.verifid_bank_name).equals("JBL")) {
            transferCreditCardJBL(twoFaToken.getOtp(), transferAmount!!)
        } else {
            val tPin = requireView().findViewById<TextInputEditText>(R.id.tPinEditText).text.toString()
            transfer(tPin, twoFaToken.getOtp(), transferAmount!!)
        }
    }

    /**
     * Hides the add-bill-account item for the four listed bank names.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_add_bill_account_number, menu)
        super.onCreateOptionsMenu(menu, inflater)

        val item = menu.findItem(R.id.menu_add_bill_account_number)
        item.isVisible =
            !(getString(R.string.verifid_bank_name) == "SJIBL" || getString(R.string.verifid_bank_name) == "FSIBL" || getString(
                R.string.verifid_bank_name
            ) == "JBL" || getString(
                R.string.verifid_bank_name
            ) == "RAKUB")
    }

    /**
     * Any selection is reported as handled, because true is returned whatever the item is.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        super.onOptionsItemSelected(item)
        if (item.itemId == R.id.menu_add_bill_account_number) {
            addDPDCAccountButtonClickListener.onClick(item.actionView)
        }
        return true
    }

    override fun didFetchBillAccountNumbers(billAccountNumberList: List<BillAccountNumber>?) {}

    override fun didSubmit(displayMessage: String?, printMessage: String?) {
        AlertMessage.show(activity, displayMessage, true)
    }

    /**
     * Re-enables submit and clears the inputs, then detaches and reattaches the fragment so its
     * view is built again, and shows the result through a print dialog that calls didPrint.
     */
    override fun didTransfer(transfer: Transfer?, message: String?) {
        requireView().findViewById<Button>(R.id.submitCreditCardBillButton).isEnabled = true
        requireView().findViewById<EditText>(R.id.selectDestinationAccEditText).setText("")
        transferAmountEditTextView?.setText("")
        requireView().findViewById<TextInputEditText>(R.id.tPinEditText).setText("")
        val ft = requireFragmentManager().beginTransaction()
        ft.detach(this).attach(this).commit()
        val alert = AlertDialogManager(activity)
        val title = "Transfer Successful"
        val displayMessage = transfer!!.transferMessage(TransferTypeConstant.OWN_BANK_CREDIT_CARD)
        val printMessage = transfer.print()
        alert.showPrintDialog(this, title, displayMessage, printMessage)
    }

    /**
     * Every error alert also runs CleanUI, so validation failures clear the amount and reset the
     * source spinner as well.
     */
    override fun didError(message: String?) {
        AlertMessage.show(activity, message, false)
        CleanUI()
    }

    /**
     * Parses the raw JSON of an APIResponse that wraps OwnBankCreditCardResultResponse and keeps
     * the card details and report fields that transfer() sends; a null Result throws here.
     */
    override fun didCreate(message: String?) {
        val responseType = object : TypeToken<APIResponse<OwnBankCreditCardResultResponse>>() {
        }.type
        val result =
            (Gson().fromJson(message, responseType) as APIResponse<OwnBankCreditCardResultResponse>).Result
        ownBankCreditCardDetails = result!!.ownBankCreditCardDetails
        corUsbTransRPTField = result.corUsbTransRPTField
    }

    /**
     * Builds an empty credential and hands it to the manager's 2FA prompt, which answers through
     * didType2Fa or didClickCancel.
     */
    override fun askFor2fa(message: String, isSuccess: Boolean) {
        try {
            val credential = object : SecurityCredential() {
            }
            utilityBillManager!!.promptToAuthenticateUserBy2FA(
                (activity as AppCompatActivity?)!!, this, credential, message, isSuccess
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Wraps the account adapter in NothingSelectedSpinnerAdapter, so the spinner starts on a
     * prompt row instead of the first account.
     */
    override fun didFetchBankAccounts(bankAccounts: List<BankAccount>?, keys: AccountTypeKeys?) {
        val adapter: ArrayAdapter<BankAccount> = AccountListSpinnerAdapter(activity, bankAccounts)
        val spinnerAdapter = NothingSelectedSpinnerAdapter(
            context, adapter, // prompt string
            getString(R.string.select_bank_account)
        )
        requireView().findViewById<Spinner>(R.id.transferFromSpinner).adapter = spinnerAdapter
    }

    override fun didPrint(message: String?) {
        ActivityUtility.startPrintActivity(context, message)
    }

    /**
     * Cancelling the 2FA prompt only re-enables submit, and the entered data stays in place.
     */
    override fun didClickCancel(type: Auth2FAProviderType?) {
        requireView().findViewById<Button>(R.id.submitCreditCardBillButton).isEnabled = true
    }

    /**
     * The listener is attached before the dialog is shown, so the user's choice comes back through
     * didConfirm or cancelConfirm.
     */
    private fun promptForConfirmation(transfer: Transfer) {
        val fragment = ConfirmTransactionAmountDialogFragment()
        fragment.setConfirmFragmentListener(this, TransferTypeConstant.OWN_BANK_CREDIT_CARD)
        fragment.transfer = transfer
        val fragmentManager = requireActivity().supportFragmentManager
        fragment.show(fragmentManager, "tag")
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result for request code 1003 is handled; the picked account becomes
        // both the payment destination and the card number and holder name.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1003) {
                try {
                    val bundle = data!!.extras
                    destinationAccount = bundle!!.getSerializable(TransferBundleKeys.Destination.name) as BankAccount
                    cardNo = destinationAccount!!.accountNo().toString()
                    // For the listed bank names the field shows the account title and one inquiry
                    // call runs, with its answer arriving in didFetchBillEnqueryJBL. For all other
                    // bank names the field shows the display number, and both a card lookup and a
                    // bill-list fetch run; their answers fill in the details and ppvCodeY.
                    if (getString(R.string.verifid_bank_name) == "JBL" || getString(R.string.verifid_bank_name) == "SJIBL") {
                        requireView().findViewById<EditText>(R.id.selectDestinationAccEditText)
                            .setText(destinationAccount!!.accountTitle)
                    } else {
                        requireView().findViewById<EditText>(R.id.selectDestinationAccEditText)
                            .setText(destinationAccount!!.displayAccNo())
                    }

                    creditCardNo = destinationAccount!!.accountNo()
                    creditCardHolderName = destinationAccount!!.accountTitle

                    val userSettings = AppBaseController.get().userSettings
                    if (getString(R.string.verifid_bank_name) == "JBL" || getString(R.string.verifid_bank_name) == "SJIBL") {
                        CreditCardNoLL?.visibility = View.GONE
                        utilityBillManager!!.inquiryCreditCardJBL(
                            this, "CREDITCARDBILLOWN", userSettings.branchId, destinationAccount!!.accountNo()
                        )
                        cardNo = destinationAccount!!.accountNo().toString()
                    } else {
                        CreditCardNoLL?.visibility = View.GONE
                        utilityBillManager!!.findCreditCardInfo(
                            this,
                            destinationAccount!!.accountNo(),
                            TransferTypeConstant.OWN_BANK_CREDIT_CARD.getTransferForName(),
                            currencyType.name
                        )
                        utilityBillManager!!.GetUtilityBillList(this)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    override fun didFetchBillEnqueryJBL(ownBankCreditCardResultResponse: OwnBankCreditCardResultResponse?) {
        mOwnBankCreditCardResultResponse = ownBankCreditCardResultResponse
    }

    override fun cancelConfirm() {}

    /**
     * The dialog's transfer argument is not used. The payment is rebuilt in transfer() from the
     * current fields, with the T-PIN read fresh and an empty OTP.
     */
    override fun didConfirm(transfer: Transfer?) {
        val tPin = requireView().findViewById<TextInputEditText>(R.id.tPinEditText).text.toString()
        transfer(tPin, "", transferAmount!!)

    }

    /**
     * Builds the Transfer that is actually sent, in the selected currency. It depends on ppvCodeY,
     * corUsbTransRPTField and ownBankCreditCardDetails, which were set by the lookups started when
     * the card was picked.
     */
    private fun transfer(tPin: String, otpCode: String, amount: Double) {
        transfer = Transfer(
            sourceAccount, destinationAccount, amount, null,
            TransferTypeConstant.OWN_BANK_CREDIT_CARD, currencyType, tPin, otpCode, ""
        )
        utilityBillManager!!.CreditCardTransfer(
            transfer, this, ppvCodeY, corUsbTransRPTField,
            ownBankCreditCardDetails
        )
    }

    /**
     * Keeps the whole list and takes ppvCode from each entry whose id matches the own-bank credit
     * card name; if several match, the last one wins, and if none match, ppvCodeY keeps its
     * earlier value.
     */
    override fun getList(utilityBills: ArrayList<*>?) {
        utilityBillLists = utilityBills as ArrayList<UtilityBillList>?
        for (utilityBillList in utilityBills!! as ArrayList<UtilityBillList?>) {
            if (utilityBillList!!.id == TransferTypeConstant.OWN_BANK_CREDIT_CARD.getTransferForName()) {
                ppvCodeY = utilityBillList.ppvCode
            }
        }
    }

    override fun getErrorMessage(message: String?) {}
    /**
     * Resets the source spinner to position 0 and clears the amount, its echo, the card title and
     * the balance text. The stored account, card and amount fields are not reset.
     */
    fun CleanUI() {
        requireView().findViewById<Spinner>(R.id.transferFromSpinner).setSelection(0)
        requireView().findViewById<TextInputEditText>(R.id.CreditCardTitleTextView).setText("")
        transferAmountEditTextView?.setText("")
        exchangeRateTextView?.setText("")
        requireView().findViewById<TextView>(R.id.availableBalanceTextTv)?.setText("")

    }

    /**
     * Runs at construction, before onCreateView needs currencyList for the spinner, and starts the
     * currency at BDT with no card number.
     */
    init {
        currencyList = AppBaseController.get().getCurrencyMenu(context)
        currencyType = Currency.BDT
        cardNo = ""
    }
}
