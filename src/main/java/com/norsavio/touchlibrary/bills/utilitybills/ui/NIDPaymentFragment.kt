/*
 * Runs a national ID bill payment screen: the user picks a source account and a category, enters a
 * meter number, can look up the bill, and then pays. On creation it starts two fetches: the payee
 * account list fills the account spinner, and the utility bill list supplies the NIDW transfer
 * type and PPV code, which are then used to fetch the category list. Picking an account or a
 * category stores its account number, branch or category code in fields that the inquiry and
 * payment calls read when clicked. Results come back through the listener methods. A successful
 * payment shows a message and clears the form, and a 2FA request prompts the user and then pays
 * again with the returned OTP.
 */
package com.norsavio.touchlibrary.bills.utilitybills.ui

import android.app.AlertDialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.google.android.material.textfield.TextInputLayout
import com.norsavio.touchlibrary.AppBaseController
import com.norsavio.touchlibrary.R
import com.norsavio.touchlibrary.acsummary.business.AccountManager
import com.norsavio.touchlibrary.acsummary.models.BalanceJsonModel
import com.norsavio.touchlibrary.acsummary.models.BankAccount
import com.norsavio.touchlibrary.bills.business.UtilityBillManager
import com.norsavio.touchlibrary.bills.listeners.UtilityBillListListener
import com.norsavio.touchlibrary.bills.models.UtilityBillList
import com.norsavio.touchlibrary.bills.models.UtilityCategoryList
import com.norsavio.touchlibrary.bills.utilitybills.ui.adapter.CategoryAdapter
import com.norsavio.touchlibrary.bills.utilitybills.ui.jbl.utilitybills.ui.adapter.CategoryListSpinnerAdapter
import com.norsavio.touchlibrary.bills.utilitybills.ui.jbl.utilitybills.ui.listeners.OnDescoSubmissionListenerJBL
import com.norsavio.touchlibrary.bills.utilitybills.ui.jbl.utilitybills.ui.listeners.OnKHWASAEnquiryListener
import com.norsavio.touchlibrary.commons.adapters.NothingSelectedSpinnerAdapter
import com.norsavio.touchlibrary.constants.AccountTypeKeys
import com.norsavio.touchlibrary.listeners.OnInquiryListener
import com.norsavio.touchlibrary.listeners.OnSubmissionListener
import com.norsavio.touchlibrary.request.adapters.AccountListSpinnerAdapter
import com.norsavio.touchlibrary.security.business.UserAccountManager
import com.norsavio.touchlibrary.settings.models.Auth2FAProviderType
import com.norsavio.touchlibrary.settings.models.SecurityCredential
import com.norsavio.touchlibrary.utils.ui.AlertMessage
import java.io.IOException
import java.util.ArrayList

/**
 * The fragment is the listener for every manager call it makes, so each result callback below runs
 * on this instance and updates its views directly.
 */
class NIDPaymentFragment : Fragment(), AccountManager.OnAccountListListener, UtilityBillListListener,
    UserAccountManager.AuthenticationDialogFragmentListener, AccountManager.OnFetchUtilityCategoryListListener, OnKHWASAEnquiryListener,
    OnSubmissionListener, OnInquiryListener,OnDescoSubmissionListenerJBL {
    private lateinit var submitButton: Button
    /**
     * Empty until getList receives the server list.
     */
    private var utilityBillLists: List<UtilityBillList> = ArrayList()
    private lateinit var utilityBillManager: UtilityBillManager
    private lateinit var mobileNumberEditText: EditText
    private lateinit var mBankAccountList: List<BankAccount>
    private var utilityCategoryList: List<UtilityCategoryList> = ArrayList()
    private lateinit var accountListSpinnerAdapter: AccountListSpinnerAdapter
    private lateinit var nothingSelectedSpinnerAdapter: NothingSelectedSpinnerAdapter
    private lateinit var accountManager: AccountManager
    private lateinit var inquiryButton: Button
    private lateinit var accountListSpinner: Spinner
    private lateinit var categoryListSpinner: Spinner
    private lateinit var termsConditionsLinearLayout: LinearLayout
    private lateinit var termsConditionsTxtView: TextView
    private var payorderTermCheckbox: CheckBox? = null
    private lateinit var meterNumberEditText: EditText
    private lateinit var tpinEditText: EditText
    private lateinit var textViewBalance: TextView
    private lateinit var amountTextView: EditText
    private lateinit var availableLayout: LinearLayout
    private lateinit var tpinLayout: LinearLayout
    private var nothingSelectedCategorySpinnerAdapter: NothingSelectedSpinnerAdapter? = null
    private var categoryListSpinnerAdapter: CategoryListSpinnerAdapter? = null
    /**
     * Both stay empty until getList finds the NIDW entry, and inquiry and payment send whatever
     * they hold at click time.
     */
    private var transferType = ""
    private var ppvCode = ""
    private var list: UtilityCategoryList?=null



    private var sourceAccountBalance: String = ""
    private var sourceAccountNo: String = ""
    private var branchId: String = ""
    private var meterNumber: String = ""
    /**
     * Only the submit handler updates this, so an inquiry made before any submit sends 0.0.
     */
    private var amount: Double = 0.0

    /**
     * Shows the live balance of the account chosen in the account spinner. A failed balance load
     * leaves the screen unchanged.
     */
    private val onGetBalanceListener = object : AccountManager.OnBalanceListener {
        override fun didError(message: String) {
        }

        override fun didLoadAccountBalance(model: BalanceJsonModel?) {
            try {
                availableLayout.visibility = View.VISIBLE
                // A null model sets null text, so the balance shows empty while the layout is
                // still made visible.
                textViewBalance.text = model?.AVAILABLE_BALANCE
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_n_i_d_payment, container, false)

        // The JBL build gets a green HTML title on a white action bar, and other builds get the
        // plain string title.
        if (getString(R.string.verifid_bank_name)=="JBL"){
            val title = "<font color='#0c8854'>" + getString(R.string.national_id) + "</font>"
            val color = "#FFFFFF"
            // The cast throws if the host activity is not an AppCompatActivity.
            val supportActionBar = (activity as AppCompatActivity).supportActionBar
            supportActionBar?.title =
                Html.fromHtml(title)
            supportActionBar?.setBackgroundDrawable(ColorDrawable(Color.parseColor(color)))
        }else{
            (activity as AppCompatActivity).supportActionBar?.title =
                getString(R.string.national_id)
        }

        submitButton = view.findViewById(R.id.submitButton)
        mobileNumberEditText = view.findViewById(R.id.mobileNumberEditText)
        tpinLayout = view.findViewById(R.id.tpinLayout)
        termsConditionsLinearLayout = view.findViewById(R.id.terms_ConditionsLinearLayout)
        meterNumberEditText = view.findViewById(R.id.meterNumberEditText)
        availableLayout = view.findViewById(R.id.availableLayout)
        textViewBalance = view.findViewById(R.id.textView_balance)
        tpinEditText = view.findViewById(R.id.tpinEditText)
        val tpinTextInputLayout = view.findViewById<TextInputLayout>(R.id.tpinTextInputLayout)
        // The TPIN row appears only when the app-wide flag is on. The submit handler checks the
        // same flag before requiring a TPIN.
        val enabledTpin = AppBaseController.get().isEnabledTpin
        if (enabledTpin) {
            tpinLayout.visibility = View.VISIBLE
        } else {
            tpinLayout.visibility = View.GONE
        }

        utilityBillManager = UtilityBillManager(activity, AppBaseController.get().userSettings)
        amountTextView = view.findViewById(R.id.amountTextView)
        inquiryButton = view.findViewById(R.id.inquiryButton)
        inquiryButton.setOnClickListener(inquiryListener)
        submitButton.setOnClickListener(submitClickListener)
        accountListSpinner = view.findViewById(R.id.accountListSpinner)
        categoryListSpinner = view.findViewById(R.id.categoryListSpinner)
        accountManager = AccountManager(
            activity, AppBaseController.get().userSettings
        )

        // Asks for payee accounts, and the answer arrives in didFetchBankAccounts.
        accountManager.fetchBankAccounts(
            this,
            AppBaseController.get().userSettings.customerId,
            AccountTypeKeys.Payee
        )
        // Replaces the instance created above. The click handlers read the property at click time,
        // so they use this one.
        utilityBillManager =
            UtilityBillManager(activity, AppBaseController.get().userSettings)
        // The answer arrives in getList, which then triggers the category fetch.
        utilityBillManager.GetUtilityBillList(this)

        accountListSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>, view: View?,
                position: Int, id: Long
            ) {
                try {
                    // The cast throws if the selected item is not a BankAccount. The catch below
                    // then leaves the previous account number and branch in place.
                    val account = parent.selectedItem as BankAccount
                    sourceAccountBalance = account.availableBalance().toString()
                    sourceAccountNo = account.accountNo().toString()
                    branchId = account.branchId().toString()
                    // The balance request uses the account number and branch just stored, so those
                    // two assignments must come first.
                    accountManager.loadAccountBalance(onGetBalanceListener, sourceAccountNo, branchId)
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>) {}
        }

        categoryListSpinner.onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    try {
                        // The placeholder entry is not a category and is skipped
                        val selectedItem = categoryListSpinner.selectedItem as? UtilityCategoryList
                        if (selectedItem != null) {
                            categoryCodeId = selectedItem.catgorY_CODE
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {

                }

            }
        // On JBL the terms layout and submit button keep the visibility set in the layout file.
        if (getString(R.string.verifid_bank_name) != "JBL") {
            termsConditionsLinearLayout.visibility = View.GONE
            submitButton.visibility = View.VISIBLE
        }
        return view
    }

    /**
     * Called after a successful payment so the next payment starts from empty fields and
     * placeholders.
     */
    private fun clearUi() {
        meterNumberEditText.setText("")
        mobileNumberEditText.setText("")
        amountTextView.setText("0.00")
        tpinEditText.setText("")
        // Resetting the adapters brings back the placeholders, and sourceAccountNo, branchId and
        // categoryCodeId are cleared with them.
        accountListSpinner.setAdapter(nothingSelectedSpinnerAdapter)
        categoryListSpinner.adapter = nothingSelectedCategorySpinnerAdapter
        sourceAccountNo = ""
        branchId = ""
        categoryCodeId = ""
    }

    private var categoryCodeId = ""
    var nidCategoryListSpinnerAdapter: CategoryAdapter? = null
    /**
     * Needs only a meter number. The account, branch and category are sent as currently stored and
     * may still be empty.
     */
    private val inquiryListener = View.OnClickListener {
        meterNumber = meterNumberEditText.text.toString()
        // Only a zero-length field is rejected, so a field holding only spaces passes.
        if (meterNumberEditText.length() == 0
        ) {
            didError("Please fill up the above fields!")
            return@OnClickListener
        }
        utilityBillManager.inquiryNIDBill(
            this,
            transferType,
            branchId,
            sourceAccountNo,
            amount.toDouble(),
            meterNumber,
            categoryCodeId,
            ppvCode
        )
    }

    private val submitClickListener = View.OnClickListener {
        try {

            if (amountTextView.length() == 0
            ) {
                didError("Please enter amount!")
                return@OnClickListener
            }else{
                // For example, "150" becomes 150.0 and is kept in amount for later inquiries.
                amount = amountTextView.text.toString().toDouble()
            }
            // The TPIN is required only when the field is empty and the TPIN feature is on.
            if (tpinEditText.length() == 0 && AppBaseController.get().isEnabledTpin) {
                val tpinError = getString(R.string.tpin_required)
                didError(tpinError)
                return@OnClickListener
            }

                // The first payment attempt goes without an OTP. A 2FA request from the server
                // comes back through askFor2fa.
                transferKHWASA(
                    tPin = "",
                    otp = "",
                    amountDESCO = amount.toDouble()
                )



        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Reads the meter number again at send time and passes the TPIN field text and the given OTP
     * to the payment call. The fragment is passed twice, once for each listener role the call
     * takes.
     */
    private fun transferKHWASA(tPin: String, otp: String, amountDESCO: Double) {
        meterNumber = meterNumberEditText.text.toString()
        utilityBillManager.paymentNIDBill(
            this,
            this,
            transferType,
            branchId,
            sourceAccountNo,
            amountDESCO.toDouble(),
            meterNumber,
            categoryCodeId,
            ppvCode,
            tpinEditText.text.toString(),otp
        )

    }

    /**
     * A null list becomes an empty one, so the spinner then holds only the placeholder.
     */
    override fun didFetchBankAccounts(accountList: List<BankAccount>?, type: AccountTypeKeys?) {
        mBankAccountList = accountList ?: emptyList()
        accountListSpinnerAdapter =
            AccountListSpinnerAdapter(
                requireActivity(),
                mBankAccountList
            )
        // Kept in a field so clearUi can put the account spinner back on its placeholder.
        nothingSelectedSpinnerAdapter =
            NothingSelectedSpinnerAdapter(
                context,
                accountListSpinnerAdapter,
                getString(R.string.select_bank_account)
            )
        accountListSpinner.setAdapter(nothingSelectedSpinnerAdapter)
    }

    override fun didError(message: String) {
        AlertMessage.show(
            requireActivity(),
            message,
            false
        )
    }

    /**
     * Expects a list of UtilityBillList. Any other element type fails when the loop reads an item.
     */
    override fun getList(list: ArrayList<*>?) {
        utilityBillLists = list as ArrayList<UtilityBillList>
        // Take the transfer type and PPV code of the NID bill entry
        for (res in utilityBillLists) {
            // The first NIDW entry wins. Later entries are ignored because of the break.
            if (res.id == "NIDW") {
                transferType = res.id
                ppvCode = res.ppvCode
                break
            }
        }
           // Runs even when no NIDW entry was found, in which case the previous or empty PPV code
           // is sent.
           accountManager.fetchUtilityCategoryList(this,ppvCode)

    }

    override fun getErrorMessage(message: String) {
        AlertMessage.show(requireContext(), message, false)
    }

    /**
     * The category spinner shows a placeholder until the user picks a category, so categoryCodeId
     * stays empty until then.
     */
    override fun fetchedUtilityCategoryList(list: List<UtilityCategoryList>) {
        nidCategoryListSpinnerAdapter = CategoryAdapter(activity, list)
        // The category list keeps its own adapter; the account spinner's stays for clearUi.
        nothingSelectedCategorySpinnerAdapter = NothingSelectedSpinnerAdapter(
            context,
            nidCategoryListSpinnerAdapter,
            getString(R.string.select_category)
        )
        categoryListSpinner.adapter = nothingSelectedCategorySpinnerAdapter
    }

    /**
     * Fills the amount field from a server answer. The value is stored in amount only when the
     * user submits.
     */
    override fun didFetchAmount(amount: Double) {
        amountTextView.setText(amount.toString())
    }


    /**
     * Returns 0.0 for an empty field instead of parsing, and otherwise parses the text, so "12.50"
     * gives 12.5.
     */
    fun getAmount(): Double {
        return if (amountTextView.length() == 0) {
            0.00
        } else amountTextView.text.toString().toDouble()
    }

    /**
     * Clearing happens only on this single-message success path.
     */
    override fun didSubmit(message: String) {
        AlertMessage.show(requireActivity(), message, true)
        clearUi()
    }

    /**
     * The bill details are shown in a dialog, and the form is left as entered.
     */
    override fun didInquiry(message: String) {
        AlertMessage.showBillDetails(requireContext(), message, true)
    }


    /**
     * Loads the JBL terms HTML from assets into a scrolling text view inside a dialog.
     */
    private val termsConditionsListener = View.OnClickListener {
        val textView = TextView(context).apply {
            movementMethod = LinkMovementMethod.getInstance()
            setTextColor(requireContext().getColor(R.color.black))

            val htmlContent = try {
                val inputStream = requireActivity().assets.open("terms_conditions_jbl.html")
                // The buffer is sized by available() and filled with one read, then decoded as
                // UTF-8.
                val size = inputStream.available()
                val buffer = ByteArray(size)
                inputStream.read(buffer)
                inputStream.close()
                String(buffer, Charsets.UTF_8)
            } catch (e: IOException) {
                e.printStackTrace()
                null
            }
            // If opening or reading the asset fails, the dialog shows an empty text view.
            if (htmlContent != null) {
                text = Html.fromHtml(htmlContent)
            }

            }
        val scrollView = ScrollView(context)

        val layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            setMargins(50,50,50,50)
        }

        textView.layoutParams = layoutParams
        scrollView.addView(textView)
        // Both buttons only dismiss the dialog.
        val alertDialogBuilder = AlertDialog.Builder(context).apply {
            setTitle("Terms & Conditions")
            setView(scrollView)
            setPositiveButton("OK") { _, _ ->
            }
            setNegativeButton("Cancel") { _, _ ->
            }
        }

        val alertDialog = alertDialogBuilder.create()
        // The dialog is not cancelable, so it can only be closed with OK or Cancel.
        alertDialog.setCancelable(false)
        alertDialog.show()
    }


    /**
     * Opens the 2FA prompt with this fragment as its listener, so the entered code arrives in
     * didType2Fa and a cancel arrives in didClickCancel.
     */
    override fun askFor2fa(message: String?, isSuccess: Boolean) {
        try {
            val userAccountManager =
                UserAccountManager(
                    context,
                    AppBaseController.get().userSettings
                )
            // An empty anonymous credential is passed for the prompt to fill.
            val credential = object : SecurityCredential() {}
            userAccountManager.promptToAuthenticateUserBy2FA(
                (activity as AppCompatActivity?)!!,
                this,
                credential,
                message,
                isSuccess
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }



    /**
     * Shows only the display message. Unlike the single-message version, it does not clear the
     * form.
     */
    override fun didSubmit(displayMessage: String, printMessage: String) {
        AlertMessage.show(
            requireActivity(),
            displayMessage,
            true
        )
    }

    /**
     * Retries the payment with the OTP from the prompt and the amount currently in the field, read
     * through getAmount.
     */
    override fun didType2Fa(type: Auth2FAProviderType, credential: SecurityCredential) {
        val tPin = tpinEditText.text.toString()
        val otp = credential.otp

        transferKHWASA(tPin, otp,getAmount())
    }

    /**
     * Re-enables the submit button.
     */
    override fun didClickCancel(type: Auth2FAProviderType) {
        submitButton.isEnabled = true
    }
}
