/*
 * Lets a customer create or edit a scheduled fund transfer, or a bill payment for the
 * CREDITCARDBILLOTHER type, and sends it through AutoPayManager. onCreateView reads the type id
 * from the arguments and shows the fields that type needs. It also starts fetches whose callbacks
 * fill the spinners, selecting saved entries when action is EDT. Picker results arrive in
 * onActivityResult and reach the form through didSelectDestinationAccount and refreshDestination.
 * Submit and Update validate the form, build autoPayForTransfer, mirror it into autoPayForUtility
 * and send one of them with an empty OTP; askFor2fa prompts for a second factor and didType2Fa
 * resends with it.
 */
package com.norsavio.touchlibrary.autopay.ui.transfer

import android.Manifest
import android.app.Activity
import android.app.DatePickerDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment

import com.google.android.material.textfield.TextInputEditText
import com.norsavio.touchlibrary.AppBaseController
import com.norsavio.touchlibrary.R
import com.norsavio.touchlibrary.acsummary.business.AccountManager
import com.norsavio.touchlibrary.acsummary.models.BalanceJsonModel
import com.norsavio.touchlibrary.acsummary.models.BankAccount
import com.norsavio.touchlibrary.autopay.business.AutoPayManager
import com.norsavio.touchlibrary.autopay.models.AutoPayForFundTransfer
import com.norsavio.touchlibrary.autopay.models.AutoPayForUtility
import com.norsavio.touchlibrary.autopay.models.AutoPayFreqTypes
import com.norsavio.touchlibrary.autopay.ui.topup.utilityPayment
import com.norsavio.touchlibrary.bills.topup.ui.ContactsListActivity
import com.norsavio.touchlibrary.commons.BundleKeys
import com.norsavio.touchlibrary.commons.adapters.NothingSelectedSpinnerAdapter
import com.norsavio.touchlibrary.constants.AccountTypeKeys
import com.norsavio.touchlibrary.security.business.UserAccountManager
import com.norsavio.touchlibrary.security.models.PermissionRequestCodes
import com.norsavio.touchlibrary.settings.models.Auth2FAProviderType
import com.norsavio.touchlibrary.settings.models.SecurityCredential
import com.norsavio.touchlibrary.transfer.DestinationAccountsActivity
import com.norsavio.touchlibrary.transfer.TransferBundleKeys
import com.norsavio.touchlibrary.transfer.business.TransactionManager
import com.norsavio.touchlibrary.transfer.models.Bank
import com.norsavio.touchlibrary.transfer.models.BankBranch
import com.norsavio.touchlibrary.transfer.models.BeneficiaryAccount
import com.norsavio.touchlibrary.transfer.models.Currency
import com.norsavio.touchlibrary.transfer.models.TransferTypeConstant
import com.norsavio.touchlibrary.utils.AmountToWord
import com.norsavio.touchlibrary.utils.ui.AlertMessage

import java.util.Calendar

/**
 * Acts as the listener for every manager call it makes, so each fetch passes this and its result
 * arrives in one of the overrides below. Views, the two request models and the loaded lists live
 * in fields so those callbacks can reach them.
 */
class AutoPayFundTransferFragment() : Fragment(),
    AccountManager.OnAccountListListener, AutoPayManager.OnAutoPayFreqTypes, AutoPayManager.OnAddUpdateDeleteCustomerAutoPayForFundTransferListener,
    UserAccountManager.AuthenticationDialogFragmentListener, TransactionManager.OnAccountSelectionListener,  TransactionManager.OnFetchPurposeOfTheTransactionListener,
    TransactionManager.OnFetchBanksListener, TransactionManager.OnFetchBankBranchesListenerNew,AccountManager.OnFetchBeneficiaryAccountsListener  ,AutoPayManager.OnAddUpdateDeleteCustomerAutoPayForUtilityBillPayment{

    /**
     * Root view inflated in onCreateView; every view field below is looked up from it.
     */
    private var _view: View? = null
    private var spnrAccountList: Spinner? = null
    var mBanglaQRRegisteredCardList: List<BankAccount>? = null
    private var textView_balance: TextView? = null
    private var selectDestinationAccEditText: EditText? = null
    private var selectDestinationAccLayout: LinearLayout? = null
    private var selectDestinationAccImageView: ImageView? = null
    private var destinationInfoLayout: LinearLayout? = null
    private var bankNameTextView: TextView? = null
    private var branchNameTextView: TextView? = null
    private var selectScheduleLayout: LinearLayout? = null
    private var selectScheduleType: Spinner? = null
    private var purposeSpinner: Spinner? = null
    private var tpinEditText: EditText? = null
    private var perposeOfTransaction: EditText? = null
    private var purposeOfTheTransactionEditText: EditText? = null
    private var textViewRTGSMsg: TextView? = null
    private var purposeTransactionLayout: LinearLayout? = null
    private var receiverLayout: LinearLayout? = null
    private var receiverIDEditText: EditText? = null
    private var amountInWordTextView: TextView? = null
    private var selectContact: ImageButton? = null
    private var textViewNPSBMsg: TextView? = null
    private var transferAmountEditText: EditText? = null
    var accHolderNameTextView: TextView? = null
    private var noteTextView: TextView? = null
    private var selectStartDateImageView: ImageView? = null
    private var selectStartDateEditText: EditText? = null
    private var selectFrequncyImageView: ImageView? = null
    private var selectFrequncyEditText: EditText? = null
    private var tvSourceAmount: TextView? = null
    private var routingNoTextView: TextView? = null
    /**
     * Set when an own account is picked in the spinner or returned through the 1002 result; the
     * request model takes its branch and account number separately.
     */
    private var mSourceAccount: BankAccount? = null
    /**
     * Destination returned through the 1003 result; refreshDestination reads it to format the
     * account number and to find bank and branch names.
     */
    private var mDestinationAccount: BankAccount? = null
    private var transactionManager: TransactionManager? = null
    private var accountManager: AccountManager? = null
    /**
     * Filled from the destination or from the fetched bank and branch lists; didFetchBanks and
     * didFetchBankBranchesNew show a label only when their name is non-null.
     */
    private var accHolderName: String? = null
    private var bankName: String? = null
    private var branchName: String? = null

    /**
     * Set in refreshDestination before the bank and branch fetches start, because didFetchBanks
     * and didFetchBankBranchesNew compare list ids against these values.
     */
    private var bankCode: String? = null
    private var branchCode: String? = null

    /**
     * Starts from the PpvCode argument and is replaced by the saved record's code in
     * CREDITCARDBILLOTHER edit mode. It is copied into autoPayForUtility on every submit or
     * update.
     */
    var ppvCode: String? = null
    /**
     * Request model for fund transfers, created in onCreateView and filled step by step by the
     * spinner listeners, the edit prefill, refreshDestination and the Submit and Update handlers.
     * refreshUi does not reset it, so didType2Fa resends what was last built.
     */
    var autoPayForTransfer: AutoPayForFundTransfer? = null
    /**
     * Request model for the CREDITCARDBILLOTHER type; modelConversionForotherBankAcreditCard
     * overwrites most of its fields from autoPayForTransfer before each send.
     */
    var autoPayForUtility: AutoPayForUtility? = null
    companion object {
        /**
         * The bundle becomes the fragment arguments; onCreateView reads the keys Id, Title, Group
         * and PpvCode from it, and a missing key leaves that field null.
         */
        fun newInstance(bundle: Bundle?): AutoPayFundTransferFragment {
            val fragment = AutoPayFundTransferFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
    /**
     * Reformats the destination field and the model's bank data after a destination comes back
     * through the 1003 result. Any type id containing NPSB is handled as NPSB, then the account
     * text is built per type. For the configured bank name it also resolves bank and branch names:
     * from the destination's own text when bankId is empty or 0, otherwise by fetching the lists.
     * Does nothing when mDestinationAccount is null.
     */
    private fun refreshDestination() {
        // A local manager built from the activity; the bank and branch fetches below use this one,
        // not the field.
        val transactionManager =
            TransactionManager(requireActivity(), AppBaseController.get().userSettings)
        if (mDestinationAccount != null) {
            autoPayForTransfer?.tO_BRANCH_ID = mDestinationAccount?.branchId()
            if (requireContext().getString(R.string.verifid_bank_name) == "FSIBL") {
                destinationInfoLayout?.visibility = View.GONE
            }
            val type = autoPayTypeId

            val transferType1 = if (type != null && type.contains("NPSB")){
                "NPSB"
            }else{
                type
            }
            var rtgsAccount: String? = null
            var npsbAccount: String? = null
            when (transferType1) {
                "ROCKET", "OWNBANKOTHERACC", "ITCLBKASH", "OWNBANK", "EFT", "TAP", "NPSB", "RTGS", "UPAY", "BKASH", "NAGAD" -> {
                    rtgsAccount = mDestinationAccount?.accountNo()
                    // account formatting follows the raw transfer type id
                    when (autoPayTypeId) {
                        "ROCKET", "ITCLBKASH", "TAP", "UPAY", "BKASH", "NAGAD" -> {
                            selectDestinationAccEditText?.setText(rtgsAccount)
                        }
                        "FIRSTCASH" -> {
                            mDestinationAccount?.branchId()
                        }
                        "OTHER_ACCOUNT", "EFT" -> {
                            // Puts the branch id in front of the account number. Example: branch
                            // 0123 and account 456789 give 0123456789.
                            rtgsAccount = mDestinationAccount?.branchId() + mDestinationAccount?.accountNo()
                            selectDestinationAccEditText?.setText(rtgsAccount)
                        }
                        "NPSB" -> {
                            // Reached only when the raw id is exactly NPSB. For NPSBA2C the outer
                            // case matches but this one does not, so npsbAccount stays null and
                            // rtgsAccount keeps the plain account number.
                            npsbAccount= mDestinationAccount?.displayAccNo()
                            rtgsAccount= mDestinationAccount?.accountNo()
                        }
                        "RTGS" ->{
                            rtgsAccount = mDestinationAccount?.branchId()+mDestinationAccount?.accountNo()
                            selectDestinationAccEditText?.setText(rtgsAccount)

                            // Only the RTGS case copies city and address from the destination; in
                            // edit mode the prefill copies them from the saved record instead.
                            autoPayForTransfer?.city = mDestinationAccount?.city()
                            autoPayForTransfer?.address = mDestinationAccount?.address()
                        }
                    }
                }

                "CCB", "CREDITCARDBILLOTHER" ->{
                    noteTextView?.visibility = View.VISIBLE
                    if (requireContext().getString(R.string.verifid_bank_name) == "FSIBL") {
                        destinationInfoLayout?.visibility = View.GONE
                    }
                    rtgsAccount = mDestinationAccount?.accountNo()
                }
            }
            // Only for one value of the verifid_bank_name string resource. In that case the holder
            // name, the bank id and, when present, the branch id are taken from the destination,
            // and they drive the name lookups and the final text of the destination field.
            if (requireContext().getString(R.string.verifid_bank_name) == "FSIBL") {
                accHolderName = mDestinationAccount?.accountTitle()
                bankCode = mDestinationAccount?.bankId()
                autoPayForTransfer?.bankId = bankCode

                // An empty or 0 bank id means no lookup: the names come straight from the
                // destination, and empty ones hide their labels. A null bankId throws at the !!,
                // and the catch around refreshDestination in onActivityResult ends this method
                // there.
                if (bankCode!!.isEmpty() || bankCode == "0") {
                    bankName = mDestinationAccount?.bankName()
                    branchName = mDestinationAccount?.branchName()
                    if (bankName?.isEmpty() == true) {
                        bankNameTextView?.visibility = View.GONE
                    }
                    if (branchName?.isEmpty() == true) {
                        branchNameTextView?.visibility = View.GONE
                    }
                } else {
                    // branchCode is assigned before the fetches so didFetchBankBranchesNew can
                    // match against it; the two results arrive in didFetchBanks and
                    // didFetchBankBranchesNew.
                    branchCode = mDestinationAccount?.branchId()
                    transactionManager.fetchBanksforEFT(this)
                    transactionManager.fetchBankBranches(this, bankCode)
                }
                if (accHolderName?.isEmpty() == true) {
                    accHolderNameTextView?.visibility = View.GONE
                } else {
                    Log.d("mDestinationAccount?.accountTitle()", "$accHolderName")
                }
                when (transferType1) {
                    "EFT", "RTGS" -> {
                        // Drops the first four characters of branch id plus account number.
                        // Example: 0123 followed by 456789 gives 456789. A value shorter than four
                        // characters throws StringIndexOutOfBoundsException, which is caught in
                        // onActivityResult.
                        val accNo = rtgsAccount?.substring(4)
                        selectDestinationAccEditText?.setText(accNo)
                    }
                    "NPSB" -> {
                        if (requireContext().getString(R.string.verifid_bank_name) == "JBL") {
                            selectDestinationAccEditText?.setText(npsbAccount)
                        }
                        else if (requireContext().getString(R.string.verifid_bank_name) == "CitizensBank") {
                            val accNo = rtgsAccount?.substring(1)
                            selectDestinationAccEditText?.setText(accNo)
                        }
                        else {
                            selectDestinationAccEditText?.setText(rtgsAccount)
                        }
                    }
                    else -> {}
                }
                // Runs after the type-specific when above, so when it matches, displayAccNo
                // replaces the text that when wrote; the OWNBANK check after it then puts back the
                // raw account number.
                if (requireContext().getString(R.string.verifid_bank_name) == "FSIBL" || requireContext().getString(R.string.verifid_bank_name) == "JBL" || requireContext().getString(R.string.verifid_bank_name) == "CitizensBank") {
                    selectDestinationAccEditText?.setText(mDestinationAccount?.displayAccNo())
                }
                if (transferType1 == "OWNBANK") {
                    selectDestinationAccEditText?.setText(rtgsAccount)
                }
            } else if (autoPayTypeId== "CREDITCARDBILLOTHER" || autoPayTypeId== "CCB") {
                noteTextView?.visibility = View.VISIBLE
            }
        }
    }
    private var receiverName: TextInputEditText? = null
    private var frequencyNumber: TextInputEditText? = null
    private var submit: Button? = null
    private var update: Button? = null
    private var autoManager: AutoPayManager? = null
    var autoPayTitle: String? = null
    var autoPayTypeId: String? = null
    var autoPayGroupId: String? = null
    /**
     * Assigned only when a non-null purpose list arrives; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var purposelist: List<String>
    /**
     * Transfer type sent in place of the type id for NPSB variants. It comes from the TransferType
     * extra of a 1003 result or from the saved record in edit mode. The value NPSBA2C also stops
     * the destination field text from overwriting tO_ACCOUNT_NO on send.
     */
    private var receiverTypeForNPSB: String? = null

    /**
     * Receives the balance requested by the own-account spinner listener. A null balance throws at
     * the !!, is caught and leaves the label unchanged; balance errors show nothing.
     */
    private val onGetBalanceListener = object : AccountManager.OnBalanceListener {
        override fun didLoadAccountBalance(balance: BalanceJsonModel?) {
            try {
                textView_balance?.text = balance!!.AVAILABLE_BALANCE
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }

        override fun didError(message: String) {
        }
    }
    private val transferAmountChangeListener: TextWatcher = object : TextWatcher {
        override fun afterTextChanged(editable: Editable) {

        }

        override fun beforeTextChanged(charSequence: CharSequence, i: Int, i2: Int, i3: Int) {

        }

        // Converts the amount to words while typing. Empty or blank input clears the words;
        // otherwise the text is parsed as a Double. Input that does not parse, such as a lone '.',
        // throws NumberFormatException, is caught and leaves the previous words in place.
        override fun onTextChanged(charSequence: CharSequence, i: Int, i2: Int, i3: Int) {
            try {
                val editText: String = charSequence.toString().trim { it <= ' ' }
                if (TextUtils.isEmpty(editText))
                    amountInWordTextView!!.text = ""
                else {
                    val convertedTaka = AmountToWord.getWord(charSequence.toString().toDouble())
                    amountInWordTextView!!.text = convertedTaka
                }
                if (charSequence == "")
                    amountInWordTextView!!.text = ""
            }
            catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }
    /**
     * Opens the destination picker. The type id is collapsed as in refreshDestination, so NPSBA2C
     * is sent as NPSB. OWNBANK uses request code 1002 and every other type 1003, the codes
     * onActivityResult routes by; the request goes through the hosting activity.
     */
    private val destListIconClickListener = View.OnClickListener {
        val intent =
            Intent(activity, DestinationAutoPayFundTransferActivity::class.java)
        var type = autoPayTypeId
        var transferType = if (type != null && type.contains("NPSB"))
            "NPSB"
        else
            type
        intent.putExtra("Id",transferType)
        intent.putExtra("Title",autoPayTitle)
        intent.putExtra("Group",autoPayGroupId)
        when (transferType.toString()) {
            "OWNBANK" -> requireActivity().startActivityForResult(
                intent,
                1002
            )
            else -> requireActivity().startActivityForResult(
                intent,
                1003
            )
        }
    }
    private val selectSchedule = View.OnClickListener {
    }

    /**
     * Opens the contact list only when READ_CONTACTS is already granted; otherwise this tap only
     * requests the permission, with PERMISSION_REQUEST_CONTACT as request code.
     */
    private val selectContactClickListener = View.OnClickListener {
        if (ActivityCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.READ_CONTACTS
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(
                requireActivity(),
                arrayOf<String>(Manifest.permission.READ_CONTACTS),
                PermissionRequestCodes.PERMISSION_REQUEST_CONTACT
            )
            // Permission is not granted
        } else {
            gotoContactListActivity()
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        refresh()
    }
    /**
     * Builds the form in a fixed order: read arguments, bind views, start the frequency and
     * account fetches, attach spinner and date listeners, set visibility by type, prefill in edit
     * mode, then attach the Update and Submit handlers.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        _view = inflater.inflate(R.layout.fragment_auto_pay_fund_transfer, container, false)

        // A fresh model for each view creation; type id, title, group and code come from the
        // arguments set by newInstance.
        autoPayForTransfer = AutoPayForFundTransfer()
        autoPayTypeId = arguments?.getString("Id")
        autoPayTitle =arguments?.getString("Title")
        autoPayGroupId =arguments?.getString("Group")
        ppvCode = arguments?.getString("PpvCode")
        Log.d("hello autopay id 2", "$autoPayTypeId")

        spnrAccountList = _view?.findViewById(R.id.spnrAccountList)

        textView_balance = _view?.findViewById(R.id.textView_balance)

        selectDestinationAccEditText = _view?.findViewById(R.id.selectDestinationAccEditText)
        selectDestinationAccLayout = _view?.findViewById(R.id.selectDestinationAccLayout)
        selectDestinationAccImageView = _view?.findViewById(R.id.selectDestinationAccImageView)
        selectDestinationAccLayout?.setOnClickListener(destListIconClickListener)
        selectDestinationAccEditText?.setOnClickListener(destListIconClickListener)
        selectDestinationAccImageView?.setOnClickListener(destListIconClickListener)

        destinationInfoLayout = _view?.findViewById(R.id.destinationInfoLayout)
        bankNameTextView = _view?.findViewById(R.id.bankNameTextView)
        branchNameTextView = _view?.findViewById(R.id.branchNameTextView)
        selectScheduleLayout = _view?.findViewById(R.id.selectScheduleLayout)
        selectScheduleType = _view?.findViewById(R.id.selectSchedule)
        purposeSpinner = _view?.findViewById(R.id.purposeSpinner)
        tpinEditText = _view?.findViewById(R.id.tpinEditText)
        purposeOfTheTransactionEditText = _view?.findViewById(R.id.purposeOfTheTransactionEditText)
        textViewRTGSMsg = _view?.findViewById(R.id.textViewRTGSMsg)
        purposeTransactionLayout = _view?.findViewById(R.id.purposeTransactionLayout)
        receiverLayout = _view?.findViewById(R.id.receiverLayout)
        receiverIDEditText = _view?.findViewById(R.id.receiverIDEditText)
        amountInWordTextView = _view?.findViewById(R.id.amountInWordTextView)
        selectContact = _view?.findViewById(R.id.selectContact)
        selectContact!!.setOnClickListener(selectContactClickListener)

        textViewNPSBMsg =  _view?.findViewById(R.id.textViewNPSBMsg)
        transferAmountEditText = _view?.findViewById(R.id.transferAmountEditText)
        transferAmountEditText!!.addTextChangedListener(transferAmountChangeListener)
        accHolderNameTextView =  _view?.findViewById(R.id.accHolderNameTextView)

        noteTextView =  _view?.findViewById(R.id.noteTextView)
        selectStartDateImageView = _view?.findViewById(R.id.selectStartDateImageView)
        selectStartDateEditText = _view?.findViewById(R.id.selectStartDateEditText)


        receiverName = _view?.findViewById(R.id.receiverNameEditText)
        transferAmountEditText =  _view?.findViewById(R.id.transferAmountEditText)
        perposeOfTransaction =  _view?.findViewById(R.id.purposeOfTheTransactionEditText)
        frequencyNumber =  _view?.findViewById(R.id.frequencyNumberEditText)
        submit  = _view?.findViewById(R.id.transferButton)
        update =_view?.findViewById(R.id.updateButton)


        transactionManager =
            TransactionManager(context, AppBaseController.get().userSettings)
        accountManager = AccountManager(context, AppBaseController.get().userSettings)
        autoManager =
            AutoPayManager(context, AppBaseController.get().userSettings)
        // Both fetches report back to this fragment: frequency types arrive in
        // didFetchAutoPayFreqTypes and payable accounts in didFetchBankAccounts. Those callbacks
        // build the spinners and, in edit mode, select the saved values.
        autoManager!!.fetchAutoPayFreqTypes(this)
        accountManager?.fetchBankAccounts(this, AppBaseController.get().userSettings.customerId, AccountTypeKeys.Payables)
        autoPayForUtility = AutoPayForUtility()
        selectScheduleType?.onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    arg0: AdapterView<*>,
                    arg1: View?,
                    pos: Int,
                    arg3: Long,
                ) {
                    // The code treats position 0 as the prompt row, so pos - 1 indexes
                    // autoPayFreqTypes. Example: pos 3 picks list entry 2 and stores its id as
                    // freqType. Nothing happens before the list has loaded.
                    try {
                        if (pos > 0 && autoPayFreqTypes != null) {
                            val selectedStatus = autoPayFreqTypes!!.get(pos - 1)
                            Log.d("Selected Frequency Type", selectedStatus.name)
                            autoPayForTransfer?.freqType = selectedStatus.getId()
                        }
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                }

                override fun onNothingSelected(parentView: AdapterView<*>?) {

                }
            }
        purposeSpinner?.onItemSelectedListener =object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                arg0: AdapterView<*>,
                arg1: View?,
                pos: Int,
                arg3: Long
            ) {
                // Stores the chosen item as the purpose when it is a String. The onCreateView type
                // switch makes this spinner visible only for RTGS, matching the Submit and Update
                // handlers, which keep this value for RTGS and take the text field for other
                // types.
                try {
                    val selectedItem = arg0.getItemAtPosition(pos);
                    if (selectedItem is String) {
                        autoPayForTransfer?.purposE_OF_TRANSACTION = selectedItem
                        Log.d(
                            "hello purpose",
                            "${autoPayForTransfer?.purposE_OF_TRANSACTION}"
                        )
                    }

                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
            override fun onNothingSelected(arg0: AdapterView<*>?) {
            }
        }
        spnrAccountList?.onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>,
                    view: View?,
                    position: Int,
                    id: Long,
                ) {
                    // Maps the shown account number back to a loaded BankAccount, taking the first
                    // one with that number. A match sets the source branch and number and requests
                    // its balance for onGetBalanceListener. With no match the model keeps its
                    // previous source and no balance is fetched.
                    try {
                        val accountNo =
                            parent.getItemAtPosition(position) as String

                        accountList?.firstOrNull { it.accountNo() == accountNo }
                            ?.let { selectedAccount ->
                                autoPayForTransfer?.froM_BRANCH_ID = selectedAccount.branchId()
                                autoPayForTransfer?.froM_ACCOUNT_NO = selectedAccount.accountNo()
                                selectedAccount.accountNo()?.let { Log.d("autoPayForTransfer?.froM_BRANCH_ID", it) }
                                Log.d("autoPayForTransfer?.froM_BRANCH_ID", "${autoPayForTransfer?.froM_BRANCH_ID}")
                                mSourceAccount = selectedAccount
                                accountManager!!.loadAccountBalance(
                                    onGetBalanceListener,
                                    selectedAccount.accountNo(),
                                    selectedAccount.branchId()
                                )
                            }

                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {

                }
            }
        // Opens a picker that starts at today; minDate one second before now keeps past days out.
        // The date is written as year-month-day, with month + 1 because DatePicker months start at
        // 0. There is no zero padding, so single-digit months and days appear as one digit.
        selectStartDateImageView?.setOnClickListener {
            val calendar = Calendar.getInstance()
            val year = calendar.get(Calendar.YEAR)
            val month = calendar.get(Calendar.MONTH)
            val day = calendar.get(Calendar.DAY_OF_MONTH)

            val datePickerDialog = DatePickerDialog(
                requireContext(),
                { _, selectedYear, selectedMonth, selectedDay ->
                    val formattedDate = "$selectedYear-${selectedMonth + 1}-$selectedDay"
                    selectStartDateEditText?.setText(formattedDate)
                },
                year,
                month,
                day
            )
            datePickerDialog.datePicker.minDate = System.currentTimeMillis() - 1000
            datePickerDialog.show()
        }

        // Same NPSB collapsing as refreshDestination; the when shows or hides fields per collapsed
        // type. EFT and RTGS also start purpose fetches that end in
        // didFetchPurposeOfTheTransaction, and a type matched by no case keeps the layout
        // defaults.
        var type = autoPayTypeId
        var transferType = if (type != null && type.contains("NPSB")){
            "NPSB"
        }else{
            type
        }
        Log.d("transfer type id", "$autoPayTypeId")
        when (transferType) {
            "ROCKET",
            "OWNBANKOTHERACC",
            "ITCLBKASH",
            "OWNBANK", "FIRSTCASH", "TAP",
            -> {
                purposeSpinner?.visibility = View.GONE
                purposeOfTheTransactionEditText?.visibility = View.VISIBLE
            }

            "EFT" -> {
                transactionManager?.fetchPurposeOfTheTransactionEFT(this@AutoPayFundTransferFragment)
                purposeSpinner?.visibility = View.GONE
                purposeOfTheTransactionEditText?.visibility = View.VISIBLE
                receiverIDEditText?.visibility = View.VISIBLE
                selectContact?.visibility = View.VISIBLE
            }
            "NPSB"-> {

                purposeSpinner?.visibility= View.GONE
                purposeOfTheTransactionEditText?.visibility = View.VISIBLE
                textViewNPSBMsg?.visibility = View.VISIBLE
            }
            "RTGS" -> {
                // RTGS is the only type that shows the purpose spinner instead of the purpose
                // text. It also hides the amount-in-words label, so the text watcher still runs
                // but its output is not visible.
                transactionManager?.fetchPurposeOfTheTransactionRTGS(this@AutoPayFundTransferFragment)
                purposeSpinner?.visibility = View.VISIBLE
                transferAmountEditText?.hint = getString(R.string.amount_more_than_1lac)
                purposeOfTheTransactionEditText?.visibility = View.GONE
                textViewRTGSMsg?.visibility= View.VISIBLE
                purposeTransactionLayout?.visibility = View.GONE
                receiverLayout?.visibility = View.GONE
                amountInWordTextView?.visibility = View.GONE
                transferAmountEditText?.requestFocus()

            }
            "UPAY", "BKASH", "NAGAD" -> {
                purposeSpinner?.visibility = View.GONE
                purposeOfTheTransactionEditText?.visibility = View.VISIBLE

            }
            "CREDITCARDBILLOTHER"-> {
                purposeOfTheTransactionEditText?.visibility = View.VISIBLE
                purposeSpinner?.visibility = View.GONE
                amountInWordTextView?.visibility = View.VISIBLE
                noteTextView?.visibility = View.VISIBLE
                receiverIDEditText?.visibility = View.VISIBLE
                selectContact?.visibility = View.VISIBLE
                receiverLayout?.visibility = View.VISIBLE

            }




        }

        // Edit mode: action EDT swaps Submit for Update and fills the fields and models from a
        // saved record. That record is utilityPayment for CREDITCARDBILLOTHER and
        // globalAutoPayForTransfer for other types. The account, frequency and purpose selections
        // happen later, in the fetch callbacks, once their lists exist.
        if(action=="EDT") {
            submit?.visibility=View.GONE
            update?.visibility=View.VISIBLE
            if(autoPayTypeId== "CREDITCARDBILLOTHER") {
                autoPayForUtility?.autopaySvcId = utilityPayment?.autopaySvcId
                frequencyNumber?.setText(utilityPayment?.freqNumber)
                receiverName?.setText(utilityPayment?.customerName)
                transferAmountEditText?.setText(utilityPayment?.billAmount)
                selectStartDateEditText?.setText(utilityPayment?.startDate)
                perposeOfTransaction?.setText(utilityPayment?.comments)
                autoPayForUtility?.currency = Currency.BDT.toString()
                autoPayForUtility?.ppvCode =utilityPayment?.ppvCode
                receiverTypeForNPSB =utilityPayment?.utilityServiceBillType
                ppvCode =utilityPayment?.ppvCode
                autoPayForTransfer?.transfeR_TYPE = autoPayTypeId
                // The saved bill number is a raw account number; fetchBeneficiaryAccounts leads to
                // fetchedBeneficiaryAccounts, which puts its display form in the destination
                // field.
                accountManager?.fetchBeneficiaryAccounts(this, autoPayTypeId)
                autoPayForTransfer?.action = action
                autoPayForTransfer?.tO_BRANCH_ID =utilityPayment?.paymentBranchId
                autoPayForTransfer?.bankId =utilityPayment?.paymentBankId
                receiverIDEditText?.setText(utilityPayment?.billMobileNumber)
                tpinEditText?.setText(utilityPayment?.tpin)
                autoPayForUtility?.paymentBankId = utilityPayment?.paymentBankId
            }
            else {
                autoPayForTransfer?.autopaySvcId = globalAutoPayForTransfer?.autopaySvcId
                frequencyNumber?.setText(globalAutoPayForTransfer?.autopayFreqNumber)
                receiverName?.setText(globalAutoPayForTransfer?.receiveR_NM)
                transferAmountEditText?.setText(globalAutoPayForTransfer?.amounT_LCY)
                selectStartDateEditText?.setText(globalAutoPayForTransfer?.startDate)
                // RTGS keeps its purpose in the spinner, which didFetchPurposeOfTheTransaction
                // selects, so its text field is not filled.
                if(autoPayTypeId !="RTGS")
                perposeOfTransaction?.setText(globalAutoPayForTransfer?.purposE_OF_TRANSACTION)
                receiverTypeForNPSB =globalAutoPayForTransfer?.transfeR_TYPE.toString()
                autoPayForTransfer?.addendA_INFORMATION = globalAutoPayForTransfer?.purposE_OF_TRANSACTION
                autoPayForTransfer?.transfeR_TYPE = autoPayTypeId
                // Only NPSBA2C looks up the display number through the beneficiary list; other
                // types show the saved to-account number as it is.
                if(autoPayTypeId=="NPSBA2C")  accountManager?.fetchBeneficiaryAccounts(this, autoPayTypeId)
                else  selectDestinationAccEditText?.setText(globalAutoPayForTransfer?.tO_ACCOUNT_NO)
                autoPayForTransfer?.action = action
                autoPayForTransfer?.tO_BRANCH_ID = globalAutoPayForTransfer?.tO_BRANCH_ID
                autoPayForTransfer?.bankId =globalAutoPayForTransfer?.bankId
                autoPayForTransfer?.city = globalAutoPayForTransfer?.city
                autoPayForTransfer?.address =globalAutoPayForTransfer?.address
                autoPayForTransfer?.country =globalAutoPayForTransfer?.country
                receiverIDEditText?.setText(globalAutoPayForTransfer?.receiverId)
                tpinEditText?.setText(globalAutoPayForTransfer?.tpin)
            }
            }
        // Update sends the edited record with the current action value. Some fields are written
        // twice. transfeR_TYPE is first set to the type id, then for NPSB variants replaced by
        // receiverTypeForNPSB. addendA_INFORMATION always ends up as the type id. The empty last
        // argument is the OTP; a second-factor request comes back through askFor2fa.
        update?.setOnClickListener(View.OnClickListener {
            if (validationTrasfer()) {
                autoPayForTransfer?.autopayFreqNumber = "1"
                autoPayForTransfer?.receiveR_NM = receiverName?.text?.toString()
                autoPayForTransfer?.amounT_CCY = transferAmountEditText?.text?.toString()
                autoPayForTransfer?.amounT_LCY = transferAmountEditText?.text?.toString()
                autoPayForTransfer?.startDate = selectStartDateEditText?.text?.toString()
                autoPayForTransfer?.addendA_INFORMATION = autoPayTypeId
                autoPayForTransfer?.transfeR_TYPE = autoPayTypeId

                // RTGS sends country 001 and keeps the purpose chosen in the spinner; every other
                // type sends an empty country and takes the purpose from the text field.
                if (autoPayTypeId == "RTGS") {
                    autoPayForTransfer?.country = "001"
                } else {
                    autoPayForTransfer?.country = ""
                    autoPayForTransfer?.purposE_OF_TRANSACTION =
                        perposeOfTransaction?.text?.toString()
                }
                var transferType = autoPayTypeId
                // Example: NPSBA2C contains NPSB, so the model is sent receiverTypeForNPSB rather
                // than NPSBA2C.
                if (transferType != null && transferType.contains("NPSB")) {
                    transferType = "NPSB"
                }
                if (transferType == "NPSB") {
                    autoPayForTransfer?.transfeR_TYPE = receiverTypeForNPSB
                } else {
                    autoPayForTransfer?.transfeR_TYPE = autoPayTypeId
                }
                autoPayForTransfer?.tpin = tpinEditText?.text?.toString()
                autoPayForTransfer?.action = action
                autoPayForTransfer?.receiverId = receiverIDEditText?.text?.toString()
                // For NPSBA2C and CREDITCARDBILLOTHER the field shows a display number, so
                // tO_ACCOUNT_NO keeps the raw number set by the 1003 result or by
                // fetchedBeneficiaryAccounts.
                if (receiverTypeForNPSB != "NPSBA2C" && autoPayTypeId != "CREDITCARDBILLOTHER") {
                    autoPayForTransfer?.tO_ACCOUNT_NO = selectDestinationAccEditText?.text?.toString()
                }
                // Runs after the transfer model is complete, because it copies those fields into
                // autoPayForUtility.
                modelConversionForotherBankAcreditCard()


                if (autoPayTypeId == "CREDITCARDBILLOTHER" ) {
                    autoManager?.AddUpdateDeleteCustomerAutoPayForUtilityBillPayment(
                        this,
                        autoPayForUtility,
                        ""
                    )
                }
                else {
                    autoManager?.AddUpdateDeleteCustomerAutoPayForFundTransferListener(
                        this,
                        autoPayForTransfer,
                        ""
                    )
                }
            }
        })
        // Submit creates a new record with the same steps as Update. The differences: action is
        // always ADD and, for CREDITCARDBILLOTHER, autopaySvcId is set to empty before sending.
        submit?.setOnClickListener(View.OnClickListener {
            if (validationTrasfer()) {
                autoPayForTransfer?.autopayFreqNumber =  "1"
                autoPayForTransfer?.receiveR_NM = receiverName?.text?.toString()
                autoPayForTransfer?.amounT_CCY = transferAmountEditText?.text?.toString()
                autoPayForTransfer?.amounT_LCY = transferAmountEditText?.text?.toString()
                autoPayForTransfer?.startDate = selectStartDateEditText?.text?.toString()
                autoPayForTransfer?.addendA_INFORMATION = autoPayTypeId
                autoPayForTransfer?.transfeR_TYPE = autoPayTypeId

                if (autoPayTypeId == "RTGS") {
                    autoPayForTransfer?.country = "001"
                } else {
                    autoPayForTransfer?.country = ""
                    autoPayForTransfer?.purposE_OF_TRANSACTION =
                        perposeOfTransaction?.text?.toString()
                }
                // As in Update, NPSB variants send the receiver type instead of their own type id.
                if (autoPayTypeId?.contains("NPSB") == true) {
                    autoPayForTransfer?.transfeR_TYPE = receiverTypeForNPSB
                } else {
                    autoPayForTransfer?.transfeR_TYPE = autoPayTypeId
                }
                autoPayForTransfer?.tpin = tpinEditText?.text?.toString()
                autoPayForTransfer?.action = "ADD"
                autoPayForTransfer?.receiverId = receiverIDEditText?.text?.toString()
                if (receiverTypeForNPSB != "NPSBA2C" && autoPayTypeId != "CREDITCARDBILLOTHER") {
                    autoPayForTransfer?.tO_ACCOUNT_NO = selectDestinationAccEditText?.text?.toString()
                    Log.d("autoPayForTransfer?.tO_ACCOUNT_NO ", "${autoPayForTransfer?.tO_ACCOUNT_NO}")
                }
                modelConversionForotherBankAcreditCard()


                if (autoPayTypeId == "CREDITCARDBILLOTHER" ) {
                    autoPayForUtility?.autopaySvcId = ""
                    autoManager?.AddUpdateDeleteCustomerAutoPayForUtilityBillPayment(
                        this,
                        autoPayForUtility,
                        ""
                    )
                }
                else {
                    autoManager?.AddUpdateDeleteCustomerAutoPayForFundTransferListener(
                        this,
                        autoPayForTransfer,
                        ""
                    )
                }
            }
        })
        return _view
    }
    /**
     * Copies the transfer model into the utility model field by field. billCategory and
     * utilityServiceBillType both get the transfer type, and billNumber gets the destination
     * account. Currency is fixed to BDT and freqNumber to 1. autopaySvcId is not touched, so it
     * keeps the value from the edit prefill or the empty value Submit set.
     */
    private fun modelConversionForotherBankAcreditCard() {
        autoPayForUtility?.customerId = AppBaseController.get().userSettings.customerId.toString()
        autoPayForUtility?.customerName = autoPayForTransfer?.receiveR_NM
        autoPayForUtility?.billMobileNumber = autoPayForTransfer?.receiverId
        autoPayForUtility?.transactionSourceId = autoPayForTransfer?.froM_BRANCH_ID
        autoPayForUtility?.billCategory = autoPayForTransfer?.transfeR_TYPE
        autoPayForUtility?.utilityServiceBillType = autoPayForTransfer?.transfeR_TYPE
        autoPayForUtility?.action = autoPayForTransfer?.action
        autoPayForUtility?.paymentAccountNumber = autoPayForTransfer?.froM_ACCOUNT_NO
        autoPayForUtility?.paymentBranchId = autoPayForTransfer?.froM_BRANCH_ID
        autoPayForUtility?.billNumber = autoPayForTransfer?.tO_ACCOUNT_NO
        autoPayForUtility?.tpin = autoPayForTransfer?.tpin
        autoPayForUtility?.comments = autoPayForTransfer?.purposE_OF_TRANSACTION
        autoPayForUtility?.startDate =autoPayForTransfer?.startDate
        autoPayForUtility?.currency = Currency.BDT.toString()
        autoPayForUtility?.ppvCode = ppvCode
        autoPayForUtility?.freqNumber = "1"
        autoPayForUtility?.freqTypes = autoPayForTransfer?.freqType
        autoPayForUtility?.billAmount = autoPayForTransfer?.amounT_LCY
        autoPayForUtility?.paymentBankId = autoPayForTransfer?.bankId
        Log.d("log data ", "$autoPayForUtility")
    }

    /**
     * Request code 10007 matches the contact branch in onActivityResult, which puts the chosen
     * number into the receiver id field.
     */
    private fun gotoContactListActivity() {
        val intent = Intent(context, ContactsListActivity::class.java)
        requireActivity().startActivityForResult(
            intent,
            10007
        )
    }

    /**
     * Resets the form after a fund-transfer send, a second-factor prompt or a cancel. It clears
     * action, the saved transfer and utilityPayment, empties the text fields and rebuilds both
     * spinner adapters so they show their prompt rows. accountList and autoPayFreqTypes must
     * already be loaded, since a null one throws at the !!. The request models are left unchanged.
     */
    private fun refreshUi() {
        globalAutoPayForTransfer = null
        action = ""
        utilityPayment = null
        selectDestinationAccEditText?.setText("")
        receiverIDEditText?.setText("")
        receiverName?.setText("")
        transferAmountEditText?.setText("")
        selectStartDateEditText?.setText("")
        val s = purposeSpinner?.selectedItem as String?
        val accountNumbers = accountList?.map { it.accountNo() }
        val accountAdapter = ArrayAdapter(
            requireActivity(),
            R.layout.support_simple_spinner_dropdown_item,
            accountNumbers!!
        )

        spnrAccountList!!.setAdapter(
            NothingSelectedSpinnerAdapter(
                context,
                accountAdapter,
                "Select Own Acc"
            )
        )
        val frequncyType = autoPayFreqTypes?.map { it.getName() }
        val frequencyAdapter = ArrayAdapter(
            requireContext(),
            android.R.layout.simple_spinner_dropdown_item,
            frequncyType!!
        )

        selectScheduleType!!.setAdapter(
            NothingSelectedSpinnerAdapter(
                requireContext(),
                frequencyAdapter,
                "Select frequcency"
            )
        )

        tpinEditText?.setText("")
        purposeOfTheTransactionEditText?.setText("")
        textView_balance?.setText("")

    }

    /**
     * Stores the list before building the adapter, since the schedule listener reads it by
     * position. In edit mode the saved frequency id, as text, is looked up among the ids. Example:
     * a saved id equal to the second id gives index 1 and spinner position 2. No match gives -1
     * and position 0, the prompt. A null list only shows a toast.
     */
    override fun didFetchAutoPayFreqTypes(autoPayFreqTypes: List<AutoPayFreqTypes>?) {
        Log.d("hello data", "$autoPayFreqTypes")
        this.autoPayFreqTypes = autoPayFreqTypes
        var frequncyType =
            autoPayFreqTypes?.map { it.getName() }
        val frequncyTypeId =
            autoPayFreqTypes?.map { it.getId() }
        if (autoPayFreqTypes != null) {
            val frequencyAdapter = ArrayAdapter(
                requireActivity(),
                android.R.layout.simple_spinner_dropdown_item,
                frequncyType!!
            )
            selectScheduleType!!.setAdapter(
                NothingSelectedSpinnerAdapter(
                    context,
                    frequencyAdapter,
                    "Select frequcency"
                )
            )
            if(action=="EDT")
            {
                var index: Int? = null
                if(autoPayTypeId=="CREDITCARDBILLOTHER") {
                    index = frequncyTypeId?.indexOf("${utilityPayment?.freqTypes}")
                }
                else {
                    index = frequncyTypeId?.indexOf("${globalAutoPayForTransfer?.freqType}")
                }
                if (index != null) {
                    selectScheduleType!!.setSelection(index + 1)
                }
            }

        } else {
            Toast.makeText(context, "heelo", Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Shows the server message as a success alert, then resets the form; the utility callback
     * below shows its message without resetting.
     */
    override fun didAddUpdateDeleteCustomerAutoPayForFundTransfer(message: String?) {
        AlertMessage.show(activity, message, true)
        refreshUi()
    }
    override fun didAddUpdateDeleteCustomerAutoPayForUtilityBillPayment(message: String?) {
        AlertMessage.show(activity, message, true)
    }
    /**
     * Called when the server asks for a second factor. The form is reset first, but
     * autoPayForTransfer and autoPayForUtility keep their values, so didType2Fa can resend them
     * with the OTP. An empty SecurityCredential is passed to the prompt.
     */
    override fun askFor2fa(message: String?, isSuccess: Boolean) {
        refreshUi()
        try {
            val autoPayManager = AutoPayManager(
                context,
                AppBaseController.get().userSettings
            )
            val credential: SecurityCredential = object : SecurityCredential() {}
            autoPayManager.promptToAuthenticateUserBy2FA(
                (activity as AppCompatActivity?)!!,
                this,
                credential,
                message,
                isSuccess
            )
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }
    /**
     * Finds the saved destination by raw account number and shows its display number. If nothing
     * matches, both fields become null.
     */
    override fun fetchedBeneficiaryAccounts(beneficiaryAccounts: List<BeneficiaryAccount>?) {
        var selectedAccount: BeneficiaryAccount? = null
        if(autoPayTypeId== "CREDITCARDBILLOTHER")  selectedAccount = beneficiaryAccounts?.firstOrNull { it.ToAccountNo == utilityPayment?.billNumber }
        else  selectedAccount = beneficiaryAccounts?.firstOrNull { it.ToAccountNo == globalAutoPayForTransfer?.tO_ACCOUNT_NO }
        Log.d("account data ", "${utilityPayment?.billNumber}")
        Log.d("account data ", "${globalAutoPayForTransfer?.tO_ACCOUNT_NO}")
        val toAccountNo = beneficiaryAccounts?.firstOrNull()?.ToAccountNo
        Log.d("account data ", "$toAccountNo")
        selectDestinationAccEditText?.setText(selectedAccount?.ToDisplayAccountNo)
        autoPayForTransfer?.tO_ACCOUNT_NO = selectedAccount?.ToAccountNo
    }

    /**
     * Resends the model that led to the second-factor request, picked by the same
     * CREDITCARDBILLOTHER test as Submit and Update, now with the OTP from the credential.
     */
    override fun didType2Fa(type: Auth2FAProviderType?, credential: SecurityCredential?) {
        if(autoPayTypeId=="CREDITCARDBILLOTHER")
        autoManager?.AddUpdateDeleteCustomerAutoPayForUtilityBillPayment(this, autoPayForUtility, credential?.otp)
        else
        autoManager?.AddUpdateDeleteCustomerAutoPayForFundTransferListener(this, autoPayForTransfer, credential?.otp)
    }

    /**
     * Cancelling the second factor only resets the form; nothing is sent.
     */
    override fun didClickCancel(type: Auth2FAProviderType?) {
        refreshUi()
    }

    /**
     * Checks the fields in order and stops at the first failure, showing its message through
     * didError. The order is source account, destination, frequency, start date, receiver name and
     * amount. Next, RTGS checks the purpose spinner and every other type the purpose text, as
     * alternatives in one else-if chain. TPIN comes after that; only with a TPIN present do EFT
     * and CREDITCARDBILLOTHER also need a receiver id.
     */
    private fun validationTrasfer(): Boolean {
        val selectDestinationAcc = selectDestinationAccEditText?.text.toString()
        val number = receiverIDEditText?.text.toString()
        val name = receiverName?.text.toString()
        val amount = transferAmountEditText?.text.toString()
        val date = selectStartDateEditText?.text.toString()
        var selectSchedule:String?= selectScheduleType?.selectedItem as String?
        var spinnerAccount = spnrAccountList?.selectedItem as String?
        var purposeAcc = purposeSpinner?.selectedItem as String?
        val tpin = tpinEditText?.text.toString()
        val perpose = purposeOfTheTransactionEditText?.text.toString()
        if (spinnerAccount.isNullOrBlank() || spinnerAccount == "Select account") {
                didError("Please select a your source account")
                return false
        } else if (selectDestinationAcc.isEmpty()) {
            didError("Please select a your destination account")
            return false
        } else if (selectSchedule.isNullOrBlank() || selectSchedule == "Select frequcency") {
            didError("Please select a frequency type")
            return false
        } else if (date.isEmpty()) {
            didError("Please select start date")
            return false
        }else if (name.isEmpty()) {
            didError("Please set receiver name")
            return false
        }else if (amount.isEmpty()) {
            didError("Please set amount")
            return false
        }
        else if(autoPayTypeId== "RTGS") {
            if (purposeAcc.isNullOrBlank() || spinnerAccount == "Select your purpose") {
                didError("Please select  your purpose")
                return false
            }
        }
        else if (perpose.isEmpty()) {
            didError("Please set your purpose")
            return false
        }
        if (tpin.isEmpty()) {
            didError("Please set tpin")
            return false
        }else if(autoPayTypeId== "EFT" || autoPayTypeId== "CREDITCARDBILLOTHER" )
            if (number.isEmpty()) {
                didError("Please select receiver Id")
                return false
            }

        return true
    }


    /**
     * Keeps the list for the account spinner listener, which maps the chosen number back to a
     * BankAccount, and shows the numbers behind a prompt row. In edit mode the saved source number
     * is selected at index + 1, so a number missing from the list gives -1 and selects the prompt.
     * A null list only shows a toast.
     */
    override fun didFetchBankAccounts(
        bankAccountList: List<BankAccount>?,
        constant: AccountTypeKeys?,
        ) {
        Log.d("hello data", "$bankAccountList")
        accountList = bankAccountList
        if (bankAccountList != null) {
            var accountNumbers =
                bankAccountList.map { it.accountNo() }
            val accountAdapter = ArrayAdapter(
                requireActivity(),
                R.layout.support_simple_spinner_dropdown_item,
                accountNumbers
            )
            spnrAccountList!!.setAdapter(
                NothingSelectedSpinnerAdapter(
                    context,
                    accountAdapter,
                    "Select Own Account"
                )
            )
            if(action=="EDT")
            {
                var  index : Int? = null
                if(autoPayTypeId=="CREDITCARDBILLOTHER") {
                    index = accountNumbers.indexOf("${utilityPayment?.paymentAccountNumber}")
                }
                else {
                    index = accountNumbers.indexOf("${globalAutoPayForTransfer?.froM_ACCOUNT_NO}")
                }
                spnrAccountList!!.setSelection(index + 1)
            }
        } else {
            Toast.makeText(context, "heelo", Toast.LENGTH_LONG).show()
        }

    }

    private var accountList: List<BankAccount>? = null
    private var autoPayFreqTypes: List<AutoPayFreqTypes>? = null
    /**
     * Manager failures and every validation message end here as an alert with the success flag
     * false.
     */
    override fun didError(message: String?) {
        AlertMessage.show(activity, message, false)
    }

    /**
     * Looks up the branch name only when branchCode is non-empty. A null or empty code always
     * hides the branch label. A null list throws.
     */
    override fun didFetchBankBranchesNew(branchList: List<BankBranch>?) {
        Log.d("hello banklist", "$branchList")
        if (branchCode?.isEmpty() == false) {
            var j = 0
            val length: Int = branchList!!.size
            while (true) {
                if (j >= length) {
                    break
                } else if (branchList[j].branchId == branchCode) {
                    branchName = branchList[j].branchName
                    break
                } else {
                    j++
                }
            }
            if (branchName == null) {
                branchNameTextView!!.visibility = View.GONE
            } else {
                branchNameTextView!!.text = String.format("%s %s", getString(R.string.bank_branch), branchName)
            }
        } else {
            branchNameTextView!!.visibility = View.GONE
        }
    }

    /**
     * Hides the destination info block, then scans for the first bank whose id equals bankCode,
     * set in refreshDestination, and shows its name after the bank_name label. A null list throws
     * at the !!.
     */
    override fun didFetchBanks(bankList: List<Bank>?) {
        destinationInfoLayout?.visibility = View.GONE
        var i= 0
        val length = bankList!!.size
        while (true) {
            if (i >= length) {
                break
            } else if (bankList[i].bankId == bankCode) {
                bankName = bankList[i].bankName
                break
            } else {
                i++
            }
        }
        if (bankName == null) {
            bankNameTextView!!.visibility = View.GONE
        } else {
            bankNameTextView!!.text =
                String.format("%s %s", getString(R.string.bank_name), bankName)
        }
    }

    /**
     * Fills the purpose spinner behind a prompt row and, in edit mode, selects the saved purpose
     * at index + 1, or the prompt when it is not found. The list comes from the EFT or RTGS fetch
     * started in onCreateView; a null list throws at purposes!!.
     */
    override fun didFetchPurposeOfTheTransaction(purposes: MutableList<String>?) {
        if (purposes != null) {
            purposelist = purposes
        }
        val adapter = ArrayAdapter(
            requireContext(),
            android.R.layout.simple_list_item_1,
            purposes!!
        )
        purposeSpinner?.setAdapter(
            NothingSelectedSpinnerAdapter(
                getContext(),
                adapter,
                getString(R.string.please_select_purpose_of_the_transaction)
            )
        )
        if(action=="EDT")
        {
            val index = purposes.indexOf("${globalAutoPayForTransfer?.purposE_OF_TRANSACTION}")
            purposeSpinner!!.setSelection(index + 1)
        }
    }

    /**
     * Called from the 1002 result: the account becomes mSourceAccount, its number fills the
     * destination field, and its branch id becomes the model's to-branch.
     */
    override fun didSelectSourceAccount(bankAccount: BankAccount?) {
        mSourceAccount = bankAccount
        selectDestinationAccEditText?.setText(bankAccount?.accountNo().toString())
        autoPayForTransfer?.tO_BRANCH_ID = mSourceAccount?.branchId()

    }

    /**
     * Stores the destination and shows its raw account number; refreshDestination, which
     * onActivityResult calls right after, then rewrites the field for the type.
     */
    override fun didSelectDestinationAccount(bankAccount: BankAccount, purposeOfTransaction: String?, constant: TransferTypeConstant?) {
             mDestinationAccount = bankAccount
             destinationInfoLayout?.visibility = View.GONE
            Log.d("mDestinationAccount w", "${mDestinationAccount?.accountNo()}")
             selectDestinationAccEditText?.setText(mDestinationAccount?.accountNo().toString())


    }
    /**
     * Acts only on RESULT_OK and routes by request code: 1002 comes from the OWNBANK destination
     * picker, 1003 from the other destination picker and 10007 from the contact list. Exceptions
     * inside the 1002 and 1003 branches are caught and printed.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (Activity.RESULT_OK == resultCode) {
            when (requestCode) {
                1002 -> {
                    try {
                        val extras = data!!.extras
                        val s = extras?.getSerializable(TransferBundleKeys.Source.name) as BankAccount?
                        Log.d("hello data ", "$s")
                        didSelectSourceAccount(s)
                    } catch (exception: Exception) {
                        exception.printStackTrace()
                    }
                }
                1003 -> {
                    try {
                        // The extras are stored in DestinationAccountsActivity.bundle, and every
                        // value below is read back from there.
                        DestinationAccountsActivity.bundle = data?.extras
                        receiverTypeForNPSB = DestinationAccountsActivity.bundle.getString(TransferBundleKeys.TransferType.name)
                        val account =
                            DestinationAccountsActivity.bundle.getSerializable(TransferBundleKeys.Destination.name) as BankAccount?
                        val type = autoPayTypeId
                        val transferType= if (type != null && type.contains("NPSB")){ "NPSB" } else type
                        // && binds tighter than ||, so this reads (NPSB and NPSBA2C) or
                        // CREDITCARDBILLOTHER. Example: type NPSBA2C with receiver type NPSBA2C
                        // sets tO_ACCOUNT_NO here; type RTGS does not and gets it from the field
                        // on send.
                        if (transferType == "NPSB" && receiverTypeForNPSB == "NPSBA2C" || transferType== "CREDITCARDBILLOTHER") {
                            autoPayForTransfer?.tO_ACCOUNT_NO = account?.accountNo()
                            Log.d("autoPayForTransfer?.tO_ACCOUNT_NO ", "${autoPayForTransfer?.tO_ACCOUNT_NO}")
                        }
                        val purposeOfTransaction =
                            DestinationAccountsActivity.bundle.getString(TransferBundleKeys.PurposeOfTransaction.name)
                        var transferType1: TransferTypeConstant? = null
                        try {
                            val value =
                                DestinationAccountsActivity.bundle.getString(TransferBundleKeys.TransferType.name)
                            // An unknown or missing name makes valueOf or the !! throw; the inner
                            // catch leaves transferType1 null and processing goes on.
                            transferType1 = TransferTypeConstant.valueOf(value!!)
                        } catch (ignored: Exception) {
                            ignored.printStackTrace()
                        }
                        if (account != null) {
                            didSelectDestinationAccount(
                                account,
                                purposeOfTransaction,
                                transferType1
                            )
                        }
                        // Runs even when no account came back; it then formats whatever
                        // mDestinationAccount already holds, or does nothing if that is null.
                        refreshDestination()
                    } catch (exception: Exception) {
                        exception.printStackTrace()
                    }
                }
            }
        }

        // Contact result: spaces are removed from the number before it fills the receiver id
        // field. Example: 12 34 56 becomes 123456.
        if (Activity.RESULT_OK == resultCode && requestCode == 10007) {
            val bundle = data!!.extras
            var  ReceiverNumber = bundle!!.getString(BundleKeys.MobileNumber.name)
            ReceiverNumber = ReceiverNumber?.replace(" ", "")
            val receiverName = bundle.getString(BundleKeys.ContactName.name)
             receiverIDEditText?.setText(ReceiverNumber)

        }
    }
    fun refresh() {
    }
}
