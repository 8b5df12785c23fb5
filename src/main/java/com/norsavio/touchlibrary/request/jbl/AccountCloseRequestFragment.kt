/*
 * Collects the details of an account-close request in a form whose fields change with the chosen
 * transfer type, and submits them through TransactionManager. Choosing a type shows or hides
 * layouts and can start an asynchronous fetch. Banks, then branches, then own accounts arrive in
 * listener objects that fill the dependent spinners, and each selection writes into shared string
 * fields. Submitting first sends the request with an empty PIN and OTP. If the manager asks for
 * 2FA, didType2Fa sends the same stored fields again with the entered OTP.
 */
package com.norsavio.touchlibrary.request.jbl

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Html
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Spinner
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.norsavio.touchlibrary.AppBaseController
import com.norsavio.touchlibrary.R
import com.norsavio.touchlibrary.acsummary.business.AccountManager
import com.norsavio.touchlibrary.acsummary.models.BankAccount
import com.norsavio.touchlibrary.commons.BundleKeys
import com.norsavio.touchlibrary.commons.adapters.NothingSelectedSpinnerAdapter
import com.norsavio.touchlibrary.constants.AccountTypeKeys
import com.norsavio.touchlibrary.request.adapters.AccountListSpinnerAdapter
import com.norsavio.touchlibrary.request.adapters.CustomBankBranchAdapter
import com.norsavio.touchlibrary.request.adapters.CustomBankListAdapter
import com.norsavio.touchlibrary.request.adapters.TransferTypeListCustomSpinner
import com.norsavio.touchlibrary.security.business.UserAccountManager
import com.norsavio.touchlibrary.settings.models.Auth2FAProviderType
import com.norsavio.touchlibrary.settings.models.SecurityCredential
import com.norsavio.touchlibrary.settings.models.UserSettings
import com.norsavio.touchlibrary.transfer.business.TransactionManager
import com.norsavio.touchlibrary.transfer.models.Bank
import com.norsavio.touchlibrary.transfer.models.BankBranch
import com.norsavio.touchlibrary.utils.ui.AlertMessage
import com.norsavio.touchlibrary.utils.ui.ToastMessage

/**
 * Acts as the listener for submission results, account-close results, account verification and the
 * 2FA dialog, so the managers call back into this instance. branchId and accountNumber must arrive
 * in the fragment arguments before submit.
 */
class AccountCloseRequestFragment : Fragment(), TransactionManager.OnSubmissionListenerRequest, TransactionManager.OnAccCloseSubmissionListenerRequest, UserAccountManager.AuthenticationDialogFragmentListener, TransactionManager.OnVerifyAccountListener {

    private var transferTypeSpinner: Spinner? = null
    private var bankNameSpinner: Spinner? = null
    private var branchNameSpinner: Spinner? = null
    private var destinationAccNoSpinner: Spinner? = null
    private var billAmountEditText: EditText? = null
    private var purposeOfTheTransactionEditText: EditText? = null
    private var submitButton: Button? = null
    private var inquiryButton: Button? = null
    private var bankNameLinearLayout: LinearLayout? = null
    private var branchNameLinearLayout: LinearLayout? = null
    private var inquiryLinearLayout: LinearLayout? = null
    private var othersDestinationAccNoLinearLayout: LinearLayout? = null
    private var ownAcNoDestinationLinearLayout: LinearLayout? = null
    /**
     * Created in onCreateView, so every callback that uses it expects the view to have been built
     * first.
     */
    private var transactionManager: TransactionManager? = null
    private var accountManager: AccountManager? = null
    private var userSettings: UserSettings? = null
    /**
     * These labels are both the spinner items and the keys matched by string equality in the
     * transfer-type listener, so renaming one without the other disables that mode.
     */
    private var transferTypeList = listOf("Own Account", "Own Bank Other Account", "Other Bank Account", "Cash")
    var bankObject: Bank? = null
    var bankList : List<Bank> = ArrayList<Bank>()
    var specificBankName : String = ""
    var specificBankID : String = ""
    var specificBranchName : String = ""
    var specificBranchID : String = ""
    /**
     * Formatted as bankName(bankId) by the bank spinner listener. It stays empty unless a bank was
     * picked in "Other Bank Account" mode.
     */
    var transBank : String = ""
    /**
     * Written by two listeners, as branchName(branchId) by the branch spinner and as the plain
     * branch id by the own-account spinner, so it holds whichever selection happened last.
     */
    var transBranch : String = ""
    /**
     * Filled from the fragment arguments in onViewCreated. When the key is absent, getString
     * returns null and toString makes it the text "null".
     */
    var branchId = ""
    var accountNumber = ""
    /**
     * Kept in a field, not a local, because didType2Fa resends it after the 2FA prompt without
     * reading the form again.
     */
    var destinationAccNo : String = ""
    var reasonOrPurpose : String = ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_account_close_request, container, false)
        transferTypeSpinner = view.findViewById(R.id.transferTypeSpinner)
        bankNameSpinner = view.findViewById(R.id.bankNameSpinner)
        branchNameSpinner = view.findViewById(R.id.branchNameSpinner)
        destinationAccNoSpinner = view.findViewById(R.id.destinationAccNoSpinner)
        billAmountEditText = view.findViewById(R.id.billAmountEditText)
        purposeOfTheTransactionEditText = view.findViewById(R.id.purposeOfTheTransactionEditText)
        submitButton = view.findViewById(R.id.submitButton)
        inquiryButton = view.findViewById(R.id.inquiryButton)
        bankNameLinearLayout = view.findViewById(R.id.bankNameLinearLayout)
        branchNameLinearLayout = view.findViewById(R.id.branchNameLinearLayout)
        ownAcNoDestinationLinearLayout = view.findViewById(R.id.ownBankOtherAcNoDestinationLinearLayout)
        othersDestinationAccNoLinearLayout = view.findViewById(R.id.othersDestinationAccNoLinearLayout)
        inquiryLinearLayout = view.findViewById(R.id.inquiryLinearLayout)

        var toolbar:Toolbar = view.findViewById(R.id.custom_action_bar)

        // The custom green toolbar is shown and styled only when this string resource equals
        // "JBL". Otherwise it keeps the visibility set in the layout.
        if (getString(R.string.verifid_bank_name).equals("JBL")) {

            toolbar.visibility = View.VISIBLE

            (activity as AppCompatActivity?)!!.setSupportActionBar(toolbar)
            // The double-bang casts throw if the host activity is absent or is not an
            // AppCompatActivity.
            val actionBar = (activity as AppCompatActivity?)!!.supportActionBar
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true)
                actionBar.setHomeButtonEnabled(true)

                actionBar.setTitle(Html.fromHtml("<font color='#0c8854'>Account Close</font>"))

                actionBar.setHomeAsUpIndicator(resources.getDrawable(R.drawable.ic_left_btn_green))
                actionBar.setBackgroundDrawable(
                    ColorDrawable(
                        Color.parseColor(
                            "#FFFFFF"
                        )
                    )
                )
            }
        }

        transactionManager = TransactionManager(activity, AppBaseController.get().userSettings)

        accountManager = AccountManager(activity, AppBaseController.get().userSettings)


        userSettings = AppBaseController.get().userSettings


        val bankNameAdapter = TransferTypeListCustomSpinner(context, transferTypeList)
        // Wraps the type adapter so the spinner first shows a hint row rather than a real type. No
        // mode is applied until the user picks one.
        val adapter = NothingSelectedSpinnerAdapter(
            requireContext(),
            bankNameAdapter,
            ""+getString(R.string.select_bank_account)+""
        )
        transferTypeSpinner?.adapter = adapter


        // Each transfer type shows its own set of layouts and may start a fetch. Fields set in an
        // earlier mode are not cleared when the mode changes.
        transferTypeSpinner?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                var selectedItem = transferTypeSpinner?.selectedItem.toString()
                // A selection that matches none of the four labels falls through every branch, so
                // the layouts keep their previous visibility.
                if (selectedItem == "Other Bank Account"){
                    try {
                        ownAcNoDestinationLinearLayout?.visibility = View.GONE
                        inquiryLinearLayout?.visibility = View.GONE
                        bankNameLinearLayout?.visibility = View.VISIBLE
                        branchNameLinearLayout?.visibility = View.VISIBLE
                        othersDestinationAccNoLinearLayout?.visibility = View.VISIBLE
                        // Loads the bank list asynchronously. The fetchedBanks listener then fills
                        // bankNameSpinner, which starts the bank, then branch chain.
                        transactionManager?.fetchBanksforEFT(fetchedBanks)
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }

                } else if (selectedItem == "Own Bank Other Account") {
                    // In this mode the destination is typed in billAmountEditText and checked with
                    // the inquiry button, not picked from a list.
                    bankNameLinearLayout?.visibility = View.GONE
                    branchNameLinearLayout?.visibility = View.GONE
                    ownAcNoDestinationLinearLayout?.visibility = View.GONE
                    othersDestinationAccNoLinearLayout?.visibility = View.VISIBLE
                    inquiryLinearLayout?.visibility = View.VISIBLE

                    // Setting the listener again on each selection replaces the previous one, so
                    // one click makes one verify call. The typed text is sent with an empty second
                    // argument, and the result returns through this fragment's verify callbacks.
                    inquiryButton?.setOnClickListener(View.OnClickListener {
                        transactionManager!!.verifyAccount(this@AccountCloseRequestFragment, billAmountEditText?.text.toString(),"")
                    },)
                }
                else if (selectedItem == "Own Account") {
                    bankNameLinearLayout?.visibility = View.GONE
                    branchNameLinearLayout?.visibility = View.GONE
                    inquiryLinearLayout?.visibility = View.GONE
                    othersDestinationAccNoLinearLayout?.visibility = View.GONE
                    ownAcNoDestinationLinearLayout?.visibility = View.VISIBLE
                    // Requests the customer's accounts for the JBLAccClose type.
                    // fetchBankAccountListener fills destinationAccNoSpinner, whose listener then
                    // sets destinationAccNo and transBranch.
                    accountManager!!.fetchBankAccounts(fetchBankAccountListener, userSettings?.customerId, AccountTypeKeys.JBLAccClose)
                }
                else if (selectedItem == "Cash") {
                    // Cash hides every destination layout, so the destination becomes whatever
                    // billAmountEditText holds at submit time.
                    bankNameLinearLayout?.visibility = View.GONE
                    branchNameLinearLayout?.visibility = View.GONE
                    othersDestinationAccNoLinearLayout?.visibility = View.GONE
                    ownAcNoDestinationLinearLayout?.visibility = View.GONE
                    inquiryLinearLayout?.visibility = View.GONE
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }
        }


        bankNameSpinner?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                val itemAtPosition = parent?.getItemAtPosition(position)
                // The safe cast skips the hint row or any non-Bank item, so a branch fetch starts
                // only for a real bank.
                val bank = itemAtPosition as? Bank

                if (bank != null)
                {
                    specificBankName = (parent?.selectedItem as Bank).bankName
                    specificBankID = (parent?.selectedItem as Bank).bankId

                    // For example, bankName "Alpha" and bankId "12" give "Alpha(12)".
                    transBank = specificBankName + "(" + specificBankID + ")"
                    bankObject = bank
                    // Each new bank selection fetches its branches and replaces the branch
                    // spinner's adapter when they arrive.
                    transactionManager?.fetchBankBranchesForEFT(fetchedBranches, bankObject)

                }

            }


            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }



        branchNameSpinner?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                val itemAtPosition = parent?.getItemAtPosition(position)
                val bankBranch = itemAtPosition as? BankBranch

                if (bankBranch != null)
                {
                    specificBranchName = (parent?.selectedItem as BankBranch).branchName.toString()
                    specificBranchID = (parent?.selectedItem as BankBranch).branchId.toString()

                    // For example, branchName "Main" and branchId "7" give "Main(7)". This
                    // overwrites any value left by the own-account spinner.
                    transBranch = specificBranchName + "(" + specificBranchID + ")"
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }


        destinationAccNoSpinner?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {


                try {
                    // The exception handler prints any failure in reading the selection and leaves
                    // both fields as they were.
                    val itemAtPosition = parent?.getSelectedItem()
                    val bankAccount = itemAtPosition as? BankAccount

                    // transBranch receives the branch id here, and on a null selection both
                    // fields become the text "null" because toString is called on a null receiver.
                    transBranch = bankAccount?.branchId().toString()
                    destinationAccNo = bankAccount?.accountNo().toString()


                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }


        // Submitting reads only the current field values and does not check that any required
        // selection was made first.
        submitButton?.setOnClickListener {
            submitAccountClosing()
        }

        return view
    }




    /**
     * Initialized when the fragment is constructed, before onCreateView, so it already exists when
     * the transfer-type listener passes it to the manager.
     */
    private var fetchedBanks: TransactionManager.OnFetchBanksListener =
        object : TransactionManager.OnFetchBanksListener {

            override fun didFetchBanks(otherBankList: List<Bank?>?) {
                if (otherBankList != null) {

                    // Generic types are erased at runtime, so this cast checks nothing about the
                    // elements. A null element would fail later, inside the adapter.
                    otherBankList as List<Bank>

                    // A callback that arrives after the fragment is detached is ignored.
                    if (!isAdded) return
                    // Each fetch builds a fresh adapter with the same hint row and replaces the
                    // previous bank list entirely.
                    val bankNameAdapter = CustomBankListAdapter(requireContext(), otherBankList)
                    val adapter = NothingSelectedSpinnerAdapter(
                        requireContext(),
                        bankNameAdapter,
                        "" + getString(R.string.select_bank_account)+""
                    )
                    bankNameSpinner?.adapter = adapter
                }
            }

            // Bank fetch errors are ignored, so the bank spinner keeps its previous adapter or
            // stays empty.
            override fun didError(message: String) {}

        }

    private var fetchedBranches: TransactionManager.OnFetchBankBranchesListener =
        object : TransactionManager.OnFetchBankBranchesListener {
            override fun didFetchBankBranches(bank: Bank?, branchList: List<BankBranch>?) {
                if (branchList != null) {
                    if (!isAdded) return
                    // A null branch list leaves the old branches in place. An empty list gives a
                    // spinner with only the hint row.
                    val bankNameAdapter = CustomBankBranchAdapter(requireContext(), branchList)
                    val adapter = NothingSelectedSpinnerAdapter(
                        requireContext(),
                        bankNameAdapter,
                        "" + getString(R.string.select_bank_account)+""
                    )
                    branchNameSpinner?.adapter = adapter
                }
            }

            override fun didError(message: String) {}

        }

    /**
     * The type argument is not read. Every successful list goes into destinationAccNoSpinner.
     */
    private var fetchBankAccountListener: AccountManager.OnAccountListListener =
        object : AccountManager.OnAccountListListener {

            override fun didFetchBankAccounts(
                accountList: List<BankAccount>?,
                type: AccountTypeKeys?
            ) {
                if (accountList != null) {

                    if (!isAdded) return
                    // Unlike the bank listener, the list is already typed as BankAccount, so no
                    // cast is needed.
                    val bankNameAdapter = AccountListSpinnerAdapter(requireContext(), accountList)
                    val adapter = NothingSelectedSpinnerAdapter(
                        requireContext(),
                        bankNameAdapter,
                        "" + getString(R.string.select_bank_account)+""
                    )
                    destinationAccNoSpinner?.adapter = adapter


                }
            }

            override fun didError(message: String?) { }
        }

    /**
     * Always submits without a PIN or OTP. Any 2FA step comes back through askFor2fa.
     */
    private fun submitAccountClosing() {
        // Outside "Own Account" mode the destination account is taken from billAmountEditText;
        // in that mode the value set by the destination spinner listener is kept.
        if (transferTypeSpinner?.selectedItem.toString() != "Own Account") {
            destinationAccNo = billAmountEditText?.text.toString()
        }
        // Stored in a field for the same reason as destinationAccNo: didType2Fa reuses it.
        reasonOrPurpose = purposeOfTheTransactionEditText?.text.toString()
        // branchId and accountNumber identify the account being closed and come from the
        // arguments. The remaining values describe where the balance goes.
        accountClosingCall(branchId, accountNumber, transBank, transBranch, destinationAccNo, reasonOrPurpose, "", "")

    }


    private fun accountClosingCall(
        branchId: String,
        accountNumber: String,
        transBank: String,
        transBranch: String,
        destinationAccNo: String,
        reasonOrPurpose: String,
        tPin: String,
        otp: String
    ) {
        // The fragment is passed twice, once for each listener role the call expects, so results
        // and 2FA prompts both come back here.
        transactionManager?.RequestAccountCloser(
            this, this,
            branchId,
            accountNumber,
            transBank,
            transBranch,
            destinationAccNo,
            reasonOrPurpose,
            tPin,
            otp
        )
    }

    /**
     * Reads the account to close from the arguments after the view exists, so the values are set
     * before the user can press submit.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        val args: Bundle? = arguments


        if (args != null) {
            // A missing key becomes the text "null", not an empty string, and that text is what
            // gets submitted.
            branchId = args.getString(BundleKeys.BranchId.name).toString()
            accountNumber = args.getString(BundleKeys.AccountNumber.name).toString()

            Log.e("branchID", branchId.toString())
            Log.e("accountNumber", accountNumber.toString())
        }

    }


    /**
     * The true flag is passed for success and false for errors, in this and the sibling callbacks.
     */
    override fun didSubmit(message: String?) {
        AlertMessage.show(activity, message, true)
    }

    /**
     * Unlike the fetch listeners, submission errors are shown to the user.
     */
    override fun didError(message: String?) {
        AlertMessage.show(activity, message, false)
    }

    /**
     * A successful inquiry shows the returned account name as a toast. It is not stored, so
     * verification does not gate submit.
     */
    override fun didLoadVerifiedAccount(accName: String?) {
        ToastMessage.show(context, accName, true)
    }

    override fun didErrorMsg(message: String?) {
        AlertMessage.show(context, message, false)
    }

    /**
     * Called when the request needs a second factor. The message and flag from the manager are
     * passed on to the prompt unchanged.
     */
    override fun askFor2fa(message: String?, isSuccess: Boolean) {
        try {
            val userAccountManager = UserAccountManager(context, AppBaseController.get().userSettings)
            // Passes this fragment as the dialog listener so the entered credential reaches
            // didType2Fa. A host activity that is not an AppCompatActivity throws, and the catch
            // block only prints the error.
            userAccountManager.promptToAuthenticateUserBy2FA(
                activity as AppCompatActivity, this,
                object : SecurityCredential() {}, message, isSuccess
            )
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Only the display message is shown; the print message is not used.
     */
    override fun didSubmit(displayMessage: String?, printMessage: String?) {
        AlertMessage.show(activity, displayMessage, true)
    }

    /**
     * Cancelling does nothing, so the request stays unsent until the user submits again.
     */
    override fun didClickCancel(type: Auth2FAProviderType?) {

    }

    /**
     * Resends the values saved by the first submit, now with the OTP taken from the credential,
     * and keeps the PIN empty. A null credential sends a null OTP.
     */
    override fun didType2Fa(type: Auth2FAProviderType?, credential: SecurityCredential?) {
        transactionManager?.RequestAccountCloser(
            this, this,
            branchId,
            accountNumber,
            transBank,
            transBranch,
            destinationAccNo,
            reasonOrPurpose,
            "",
            credential?.getOtp()
        )
    }

}
