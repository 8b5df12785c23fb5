/*
 * Builds a form for scheduling a recurring mobile top-up payment: a new one, or, when action is
 * "EDT", one prefilled from utilityPayment and sent as an update. onCreateView binds the views,
 * wires the listeners and starts three asynchronous fetches whose callbacks fill the frequency and
 * account spinners and parts of the payload. A single AutoPayForUtility object collects values
 * from spinner selections, operator taps, fetch callbacks and the submit or update handler. Both
 * buttons first call the manager with an empty OTP. If the manager answers through askFor2fa, the
 * form is reset and a 2FA prompt is shown, and didType2Fa resends the same stored payload with the
 * entered OTP.
 */
package com.norsavio.touchlibrary.autopay.ui.topup

import android.Manifest
import android.app.DatePickerDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.textfield.TextInputEditText
import com.norsavio.touchlibrary.AppBaseController
import com.norsavio.touchlibrary.R
import com.norsavio.touchlibrary.acsummary.business.AccountManager
import com.norsavio.touchlibrary.acsummary.models.BankAccount
import com.norsavio.touchlibrary.autopay.business.AutoPayManager
import com.norsavio.touchlibrary.autopay.models.AutoPayForUtility
import com.norsavio.touchlibrary.autopay.models.AutoPayFreqTypes
import com.norsavio.touchlibrary.autopay.models.AutoPayTypeIDInString
import com.norsavio.touchlibrary.autopay.ui.transfer.action
import com.norsavio.touchlibrary.bills.adapters.OperatorsRecyclerAdapter
import com.norsavio.touchlibrary.bills.listeners.OperatorSelectedListener
import com.norsavio.touchlibrary.bills.models.Contact
import com.norsavio.touchlibrary.bills.models.MobileOperator
import com.norsavio.touchlibrary.bills.topup.ui.ContactsListActivity
import com.norsavio.touchlibrary.commons.BundleKeys
import com.norsavio.touchlibrary.commons.adapters.NothingSelectedSpinnerAdapter
import com.norsavio.touchlibrary.constants.AccountTypeKeys
import com.norsavio.touchlibrary.security.business.UserAccountManager
import com.norsavio.touchlibrary.security.models.PermissionRequestCodes
import com.norsavio.touchlibrary.settings.models.Auth2FAProviderType
import com.norsavio.touchlibrary.settings.models.SecurityCredential
import com.norsavio.touchlibrary.utils.ui.AlertMessage

import java.util.Arrays
import java.util.Calendar

/**
 * Acts as the listener for every asynchronous source it uses: operator taps from the recycler
 * adapter, account and frequency fetches, the utility-type fetch, the add/update result and the
 * 2FA dialog. All of these callbacks write into fields of this fragment, so they must arrive while
 * its views are still bound.
 */
class AutoPayTopUpPaymentFragment : Fragment(),
    OperatorSelectedListener,
    AccountManager.OnAccountListListener,
    AutoPayManager.OnAutoPayFreqTypes,
    AutoPayManager.OnAutoPayTypesIDInString,
    AutoPayManager.OnAddUpdateDeleteCustomerAutoPayForUtilityBillPayment,
    UserAccountManager.AuthenticationDialogFragmentListener{

    private var recycler_operators: RecyclerView? = null
    private var textView_operatorName: TextView? = null
    private var _view: View? = null
    private var mSelectedContact: Contact? = null
    private var selectStartDateEditText: EditText? = null
    private var accountListSpinner: Spinner? = null
    private var selectStartDateImageView: ImageView? = null
    private var selectScheduleType: Spinner? = null
    private var submitButton: Button? = null
    private var prepaidRadioButton: RadioButton? = null
    private var postpaidRadioButton: RadioButton? = null
    private var skittoRadioButton: RadioButton? = null
    private var contactNameTextView: TextView? = null
    private var contactButton: ImageView? = null
    var mobileNumberEditText: EditText? = null
    private var amount: TextInputEditText? = null
    private var purposeEditText: TextInputEditText? = null
    private var tpinEditText: TextInputEditText? = null
    private var updateButton: Button? = null
    private var frequencyNumberEditText: TextInputEditText? = null

    /**
     * Holds the last fetched accounts. The account spinner listener looks up the chosen number
     * here, and refreshui rebuilds the spinner from it, so it must be loaded before either runs.
     */
    private var accountList: List<BankAccount>? = null
    /**
     * Holds the frequency types in spinner order, offset by one for the hint row. A spinner
     * position p maps to element p - 1.
     */
    private var autoPayFreqTypes: List<AutoPayFreqTypes>? = null
    private var accountManager: AccountManager? = null
    private var autoManager: AutoPayManager? = null



    /**
     * Holds the last operator tapped in the recycler. It stays null until a tap, and the update
     * handler then falls back to the label text.
     */
    var mobileOperator: MobileOperator? = null
    /**
     * Holds the payload sent to the manager. It is filled piecemeal by spinner listeners, fetch
     * callbacks, operator taps and the button handlers, and is kept after refreshui so that
     * didType2Fa can resend it.
     */
    var autoPayForUtility: AutoPayForUtility? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _view = inflater.inflate(R.layout.fragment_auto_pay_top_up_payment, container, false)


        recycler_operators = _view?.findViewById(R.id.recycler_operators)
        textView_operatorName = _view?.findViewById(R.id.textView_operatorName)
        skittoRadioButton = _view?.findViewById(R.id.skittoRadioButton)
        accountListSpinner = _view?.findViewById(R.id.accountListSpinner)
        selectScheduleType = _view?.findViewById(R.id.selectSchedule)
        selectStartDateImageView = _view?.findViewById(R.id.selectStartDateImageView)
        selectStartDateEditText = _view?.findViewById(R.id.selectStartDateEditText)
        purposeEditText = _view?.findViewById(R.id.purposeEditText)
        submitButton = _view?.findViewById(R.id.submitButton)
        prepaidRadioButton = _view?.findViewById(R.id.prepaidRadioButton)
        postpaidRadioButton = _view?.findViewById(R.id.postpaidRadioButton)
        tpinEditText = _view?.findViewById(R.id.tpinEditText)
        amount = _view?.findViewById(R.id.amountEditText)
        mobileNumberEditText = _view?.findViewById(R.id.mobileNumberEditText)
        contactNameTextView = _view?.findViewById(R.id.contactNameTextView)
        contactButton = _view?.findViewById(R.id.contactsButton)
        frequencyNumberEditText = _view?.findViewById(R.id.frequencyNumberEditText)
        updateButton = _view?.findViewById(R.id.updateButton)
        // Must be created before the fetches below start, because their callbacks write into this
        // object.
        autoPayForUtility = AutoPayForUtility()

        autoManager = AutoPayManager(requireContext(), AppBaseController.get().getUserSettings())
        // The result arrives in didFetchAutoPayTypesIDInString, which copies the matching service
        // type and ppv code into the payload.
        autoManager?.fetchAutoPayTypesIDInString(this)
        // The result arrives in didFetchAutoPayFreqTypes, which builds the frequency spinner and,
        // on the "EDT" path, preselects the stored frequency.
        autoManager?.fetchAutoPayFreqTypes(this)
        accountManager = AccountManager(requireContext(), AppBaseController.get().getUserSettings())

        // Contact picking needs READ_CONTACTS. Without the grant it asks first, and
        // onRequestPermissionsResult opens the list once the grant comes back.
        contactButton!!.setOnClickListener {
            if (ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.READ_CONTACTS)
                != PackageManager.PERMISSION_GRANTED
            ) {
                requestPermissions(
                    arrayOf(Manifest.permission.READ_CONTACTS),
                    PermissionRequestCodes.PERMISSION_REQUEST_CONTACT
                )
            } else {
                gotoContactListActivity()
            }

        }

        // Only Payables accounts are requested. didFetchBankAccounts fills the account spinner
        // and, on the "EDT" path, selects the stored account.
        accountManager?.fetchBankAccounts(
            this,
            AppBaseController.get().getUserSettings().customerId, AccountTypeKeys.Payables
        )

        // Every MobileOperator value is listed in a horizontal row, and taps come back through
        // onSelectedOperator.
        val adapter = OperatorsRecyclerAdapter(requireContext(),
            Arrays.asList(*MobileOperator.values()),
            this)

        val linearLayoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)


        recycler_operators?.setHasFixedSize(true)
        recycler_operators?.layoutManager = linearLayoutManager
        recycler_operators?.adapter = adapter


        selectScheduleType?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                // Position 0 is treated as the hint row and is ignored. Position 2, for example,
                // picks autoPayFreqTypes[1], and its id becomes the payload's frequency type.
                if (position > 0) {
                    try {
                        autoPayFreqTypes?.let {
                            val selectedFreqType = it[position - 1]
                            Log.d("Selected Frequency Type", selectedFreqType.getName())

                            autoPayForUtility?.setFreqTypes(selectedFreqType.getId())
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
                // Do nothing
            }
        }

        accountListSpinner?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                try {
                    // The spinner shows account numbers only, so the chosen text is matched back
                    // to a BankAccount. When no account matches, the payload is left as it was.
                    val accountNo = parent.getItemAtPosition(position) as String
                    val selectedAccount = accountList?.find { it.accountNo() == accountNo }

                    if (selectedAccount != null) {
                        autoPayForUtility?.apply {
                            // The account's branch id fills both the payment branch and the
                            // transaction source, and its number fills both the payment and bill
                            // account fields.
                            setPaymentBranchId(selectedAccount.branchId())
                            setTransactionSourceId(selectedAccount.branchId())
                            setPaymentAccountNumber(selectedAccount.accountNo())
                            setBillAccountNumber(selectedAccount.accountNo())
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
                // Do nothing
            }
        }




        selectStartDateImageView?.setOnClickListener {
            val calendar = Calendar.getInstance()
            val year = calendar.get(Calendar.YEAR)
            val month = calendar.get(Calendar.MONTH)
            val day = calendar.get(Calendar.DAY_OF_MONTH)

            val datePickerDialog = DatePickerDialog(
                requireContext(),
                DatePickerDialog.OnDateSetListener { _, selectedYear, selectedMonth, selectedDay ->
                    val selectedDate = "$selectedYear-${selectedMonth + 1}-$selectedDay"
                    selectStartDateEditText?.setText(selectedDate)
                },
                year,
                month,
                day
            )

            // Keeps days before today from being picked, so a schedule cannot start in the past.
            datePickerDialog.datePicker.minDate = System.currentTimeMillis() - 1000

            datePickerDialog.show()
        }


        // The text fields are prefilled here, but the two spinners are not. Their lists are not
        // loaded yet, so the fetch callbacks select the stored values later.
        if(action == "EDT") {
            submitButton?.visibility = View.GONE
            updateButton?.visibility = View.VISIBLE


            contactNameTextView?.setText(utilityPayment?.getCustomerName())
            frequencyNumberEditText?.setText(utilityPayment?.getFreqNumber())
            amount?.setText(utilityPayment?.getBillAmount())
            purposeEditText?.setText(utilityPayment?.getComments())
            tpinEditText?.setText(utilityPayment?.getTpin())
            mobileNumberEditText?.setText(utilityPayment?.getBillNumber())
            textView_operatorName?.setText(utilityPayment?.getOperatorId())



            // Mirrors onSelectedOperator: the skitto option is shown only when the stored operator
            // is Grameenphone.
            if(utilityPayment?.getOperatorId() == MobileOperator.Grameenphone.operatorId) {
                skittoRadioButton?.visibility = View.VISIBLE
            }

            // These category strings are the same ones the button handlers write, so a stored
            // entry maps back to its radio button. Any other value leaves all three unchecked, and
            // validation then fails until one is chosen.
            if(utilityPayment?.getBillCategory() == "PrePaid") {
                prepaidRadioButton?.isChecked = true
            }else if(utilityPayment?.getBillCategory() == "Postpaid") {
                postpaidRadioButton?.isChecked = true
            }else if(utilityPayment?.getBillCategory() == "skitto") {
                skittoRadioButton?.isChecked = true
            }

            selectStartDateEditText?.setText(utilityPayment?.getStartDate())
        }

        submitButton?.setOnClickListener {
            // Shows the first failing field through didError and stops. The payload is only
            // changed after every check passes.
            val isValid = validateFields()


            if(!isValid) {
                return@setOnClickListener
            }else {
                val mobileNo = mobileNumberEditText?.text.toString()
                // Spaces are removed, so "017 1234" is sent as "0171234" for both the mobile and
                // bill number.
                autoPayForUtility?.setBillMobileNumber(mobileNo.replace(" ", ""))
                autoPayForUtility?.setBillNumber(mobileNo.replace(" ", ""))
                autoPayForUtility?.setCustomerName(contactNameTextView?.text.toString())

                autoPayForUtility?.setCustomerId(AppBaseController.get().getUserSettings().customerId.toString())

                // Exactly one category is written. If none were checked, validateFields would
                // already have returned false.
                if (prepaidRadioButton?.isChecked == true) {
                    autoPayForUtility?.setBillCategory("PrePaid")
                } else if (postpaidRadioButton?.isChecked == true) {
                    autoPayForUtility?.setBillCategory("Postpaid")
                } else if (skittoRadioButton?.isChecked == true) {
                    autoPayForUtility?.setBillCategory("skitto")
                }

                // The frequency number is fixed at "1" on this path.
                autoPayForUtility?.setFreqNumber("1")
                autoPayForUtility?.setBillAmount(amount?.text?.toString())
                autoPayForUtility?.setStartDate(selectStartDateEditText?.text?.toString())
                autoPayForUtility?.setComments(purposeEditText?.text?.toString())
                autoPayForUtility?.setTpin(tpinEditText?.text?.toString())
                autoPayForUtility?.setAction("ADD")
                // A new entry carries an empty service id. The update handler sends the id from
                // utilityPayment instead.
                autoPayForUtility?.setAutopaySvcId("")

                // The first call sends an empty OTP. If the manager requests 2FA, didType2Fa
                // repeats this call with the OTP the user typed.
                autoManager?.AddUpdateDeleteCustomerAutoPayForUtilityBillPayment(this, autoPayForUtility, "")
            }
        }

        updateButton?.setOnClickListener {
            val isValid = validateFields()


            if(!isValid) {
                return@setOnClickListener
            }else {
                val mobileNo = mobileNumberEditText?.text.toString()
                autoPayForUtility?.setBillMobileNumber(mobileNo.replace(" ", ""))
                autoPayForUtility?.setBillNumber(mobileNo.replace(" ", ""))
                autoPayForUtility?.setCustomerName(contactNameTextView?.text.toString())

                autoPayForUtility?.setCustomerId(AppBaseController.get().getUserSettings().customerId.toString())

                if (prepaidRadioButton?.isChecked == true) {
                    autoPayForUtility?.setBillCategory("PrePaid")
                } else if (postpaidRadioButton?.isChecked == true) {
                    autoPayForUtility?.setBillCategory("Postpaid")
                } else if (skittoRadioButton?.isChecked == true) {
                    autoPayForUtility?.setBillCategory("skitto")
                }

                autoPayForUtility?.setFreqNumber("1")
                autoPayForUtility?.setBillAmount(amount?.text?.toString())
                autoPayForUtility?.setStartDate(selectStartDateEditText?.text?.toString())
                autoPayForUtility?.setComments(purposeEditText?.text?.toString())
                autoPayForUtility?.setTpin(tpinEditText?.text?.toString())
                // Sends the current action value as it stands, together with the stored service
                // id, so the manager treats this as a change to the existing entry.
                autoPayForUtility?.setAction(action)
                autoPayForUtility?.setAutopaySvcId(utilityPayment?.getAutopaySvcId())
                // In edit mode the operator id comes from the tapped operator's enum name, or
                // else from the label text, which was filled from getOperatorId.
                autoPayForUtility?.setOperatorId(mobileOperator?.name ?: textView_operatorName?.text.toString())

                autoManager?.AddUpdateDeleteCustomerAutoPayForUtilityBillPayment(this, autoPayForUtility, "")
            }
        }



        return _view
    }

    /**
     * Checks the fields in a fixed order and reports only the first problem, returning false. The
     * mobile number and operator label come first, then the category, account, frequency, start
     * date, amount, tpin and purpose.
     */
    private fun validateFields(): Boolean {
        // The operator label is set either by onSelectedOperator or by the "EDT" prefill. An empty
        // label means no operator has been chosen.
        val operator = textView_operatorName?.text.toString()
        val mobileNo = mobileNumberEditText?.text.toString()
        val receiverName = contactNameTextView?.text.toString()
        val frequencyNumber = frequencyNumberEditText?.text.toString()
        val billAmount = amount?.text.toString()
        val startDate = selectStartDateEditText?.text.toString()
        // A spinner left on its hint row can yield null here, which the isNullOrBlank checks below
        // reject.
        val frequencyType = selectScheduleType?.selectedItem as String?
        val accountNo = accountListSpinner?.selectedItem as String?
        val tpin = tpinEditText?.text.toString()
        val purpose = purposeEditText?.text.toString()

        if(mobileNo.isEmpty()) {
            didError("Please enter mobile number")
            return false
        }else if(operator.isEmpty()) {
            didError("Please enter operator name")
            return false
        }else {
            Log.d(
                "RadioButtonStatus", "Prepaid: ${prepaidRadioButton?.isChecked}, " +
                        "Postpaid: ${postpaidRadioButton?.isChecked}, " +
                        "Skitto: ${skittoRadioButton?.isChecked}"
            )

            if (
                prepaidRadioButton?.isChecked == false &&
                postpaidRadioButton?.isChecked == false &&
                skittoRadioButton?.isChecked == false
            ) {
                didError("Please select bill category")
                return false
            }

            if(accountNo.isNullOrBlank() || accountNo == "Select account") {
                didError("Please select a account")
                return false
            }else if(frequencyType.isNullOrBlank() || frequencyType == "Select frequcency") {
                didError("Please select a frequency type")
                return false
            }else if(startDate.isEmpty()) {
                didError("Please select start date")
                return false
            }else if(billAmount.isEmpty()) {
                didError("Please enter bill amount")
                return false
            }else if(tpin.isEmpty()) {
                didError("Please enter tpin")
                return false
            }else if(purpose.isEmpty()) {
                didError("Please enter purpose")
                return false
            }

            return true
        }
    }

    /**
     * Clears the form and returns it to the new-entry state. It resets action and utilityPayment
     * and shows the submit button in place of update. The payload object itself is kept.
     */
    private fun refreshui() {
        contactNameTextView?.text = ""
        amount?.setText("")
        purposeEditText?.setText("")
        tpinEditText?.setText("")
        mobileNumberEditText?.setText("")
        textView_operatorName?.text = ""
        prepaidRadioButton?.isChecked = false
        postpaidRadioButton?.isChecked = false
        skittoRadioButton?.isChecked = false
        selectStartDateEditText?.setText("")

        action = ""
        utilityPayment = null
        submitButton?.visibility = View.VISIBLE
        updateButton?.visibility = View.GONE

        // Both spinners are rebuilt so they fall back to their hint rows. This needs accountList
        // and autoPayFreqTypes to have been fetched already.
        val adapter = ArrayAdapter(requireActivity(),
            R.layout.support_simple_spinner_dropdown_item, accountList?.map { it.accountNo() }!!
        )

        val nothingSelectedAdapter = NothingSelectedSpinnerAdapter(context, adapter, "Select Own Account")
        accountListSpinner!!.adapter = nothingSelectedAdapter


        val selectedScheduleTypeAdapter = ArrayAdapter(
            requireContext(),
            android.R.layout.simple_spinner_dropdown_item,
            autoPayFreqTypes?.map { it.getName() }!!
        )


        val finalAdapter = NothingSelectedSpinnerAdapter(
            requireContext(),
            selectedScheduleTypeAdapter,
            "Select frequcency"
        )

        selectScheduleType!!.adapter = finalAdapter
    }


    /**
     * Expects a non-null operator. The label shows its string resource, while the payload gets the
     * enum name as the operator id.
     */
    override fun onSelectedOperator(operator: MobileOperator?) {
        mobileOperator = operator
        textView_operatorName?.setText(operator!!.stringResId)

        autoPayForUtility?.setOperatorId(operator!!.name)
        // The skitto category is offered only for Grameenphone. INVISIBLE hides it but keeps its
        // layout space, and an earlier skitto check is cleared.
        if(mobileOperator?.operatorId == MobileOperator.Grameenphone.operatorId) {
            skittoRadioButton?.visibility = View.VISIBLE
        }else {
            skittoRadioButton?.visibility = View.INVISIBLE
            skittoRadioButton?.isChecked = false
        }
    }


    private fun gotoContactListActivity() {
        val intent = Intent(context, ContactsListActivity::class.java)
        // The request code must match the one checked in onActivityResult.
        startActivityForResult(intent, 10007)
    }


    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Proceeds only if the contact permission was granted. On a denial or an empty result
        // nothing happens, and the user can tap again.
        if (requestCode == PermissionRequestCodes.PERMISSION_REQUEST_CONTACT && grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            gotoContactListActivity()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the contact list result with RESULT_OK is handled. A cancelled pick leaves the
        // fields unchanged.
        if (resultCode == AppCompatActivity.RESULT_OK && requestCode == 10007) {

            // The result must carry extras holding the mobile number and contact name under the
            // BundleKeys names.
            val bundle = data?.extras!!
            val mobileNumber = bundle.getString(BundleKeys.MobileNumber.name)
            val contactName = bundle.getString(BundleKeys.ContactName.name)

            Log.d("contact Name", contactName.toString())
            contactNameTextView?.setText(contactName)
            mobileNumberEditText?.setText(mobileNumber)

            // The picked contact is kept in mSelectedContact, while the form fields above are what
            // the buttons read when building the payload.
            mSelectedContact = Contact()
            mSelectedContact?.setDisplayName(contactName)
            mSelectedContact?.addMobileNumber(mobileNumber)

        }
    }
    
    /**
     * Stores the accounts for the spinner listener and refreshui, then shows their numbers behind
     * a hint row. A null list only shows a toast.
     */
    override fun didFetchBankAccounts(
        accounts: List<BankAccount>?,
        type: AccountTypeKeys?
    ) {
        accountList = accounts
        if (accounts != null) {
            val adapter = ArrayAdapter(
                requireActivity(),
                R.layout.support_simple_spinner_dropdown_item, accounts.map { it.accountNo() }
            )

            val nothingSelectedAdapter = NothingSelectedSpinnerAdapter(
                context, adapter,
                "Select Own Account")
            accountListSpinner!!.adapter = nothingSelectedAdapter

            if(action == "EDT") {
                // indexOf gives -1 when the stored account is not in the list, so -1 + 1 selects
                // row 0, the hint. A match at index 0 selects row 1.
                val index = accounts.map { it.accountNo() }.indexOf(utilityPayment?.getPaymentAccountNumber().toString())
                accountListSpinner!!.setSelection(index + 1)
            }
        } else {
            Toast.makeText(context, "heelo", Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Stores the types so spinner positions can be mapped back, and shows their names behind a
     * hint row.
     */
    override fun didFetchAutoPayFreqTypes(data: List<AutoPayFreqTypes>?) {
        Log.d("hello data", data.toString())
        autoPayFreqTypes = data

        val data_val = data?.map { it.getName() }
        val dataId =  data?.map { it.getId() }

        if (data != null) {
            val selectedScheduleTypeAdapter = ArrayAdapter(
                requireContext(),
                android.R.layout.simple_spinner_dropdown_item,
                data_val!!
            )


            val finalAdapter = NothingSelectedSpinnerAdapter(
                requireContext(),
                selectedScheduleTypeAdapter,
                "Select frequcency"
            )

            selectScheduleType!!.adapter = finalAdapter

            if(action == "EDT") {
                // The stored frequency type is compared as a string against the fetched ids. A
                // missing id gives -1 and selects the hint row.
                val index = dataId?.indexOf(utilityPayment?.getFreqTypes().toString())

                if(index != null) {
                    selectScheduleType!!.setSelection(index + 1)
                }
            }
        } else {
            Toast.makeText(requireContext(), "heelo", Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Copies the service type id and ppv code from every entry whose groupId is "5". If several
     * match, the last one wins. A null list changes nothing.
     */
    override fun didFetchAutoPayTypesIDInString(data: List<AutoPayTypeIDInString>?) {

        data?.let { data->
            data.forEach { forUtilityGroup ->
                if(forUtilityGroup.groupId == "5") {
                    autoPayForUtility?.setUtilityServiceBillType(forUtilityGroup.id)
                    autoPayForUtility?.setPpvCode(forUtilityGroup.ppvCode)
                }
            }
        }

    }

    /**
     * Shows the manager's add/update message as a success alert.
     */
    override fun didAddUpdateDeleteCustomerAutoPayForUtilityBillPayment(message: String?) {
        AlertMessage.show(activity, message, true)
    }


    /**
     * Called by the manager when the request needs a second factor. The form is reset first, but
     * the payload stays for the retry. A fresh manager shows the prompt with an empty credential,
     * and any failure is printed.
     */
    override fun askFor2fa(message: String?, isSuccess: Boolean) {
        refreshui()
        try {
            val autoManager = AutoPayManager(requireContext(), AppBaseController.get().getUserSettings())
            val credential: SecurityCredential =
                object : SecurityCredential() {}
            autoManager.promptToAuthenticateUserBy2FA(
                activity as AppCompatActivity, this, credential, message, isSuccess)
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }

    /**
     * Shows validation and manager errors as failure alerts.
     */
    override fun didError(message: String?) {
        AlertMessage.show(activity, message, false)
    }

    /**
     * Resends the payload built by the last button press, now with the OTP from the 2FA dialog.
     */
    override fun didType2Fa(
        type: Auth2FAProviderType,
        dataCredential: SecurityCredential?
    ) {
        autoManager?.AddUpdateDeleteCustomerAutoPayForUtilityBillPayment(this, autoPayForUtility, dataCredential?.otp)
    }

    /**
     * A cancelled 2FA prompt resets the form, and the payload is not resent.
     */
    override fun didClickCancel(type: Auth2FAProviderType) {
        refreshui()
    }
}
