/*
 * Runs a DPDC prepaid bill payment screen: the user picks a source account, zone, year and month,
 * enters a bill number and amount, checks the bill, then pays. onCreateView binds the views and
 * installs spinner listeners that copy each selection into fields. It then starts three loads
 * whose callbacks fill the spinners, and getList goes on to request zones once it finds the bill's
 * ppvCode. The inquiry click reads the bill number and amount into fields; payment (submit, then
 * the OTP dialog opened from sendOTP) reuses those fields, and paymentSuccess resets the form.
 */
package com.norsavio.touchlibrary.bills.utilitybills.ui

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Html
import android.text.InputType
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.google.android.material.textfield.TextInputEditText
import com.norsavio.touchlibrary.AppBaseController
import com.norsavio.touchlibrary.R
import com.norsavio.touchlibrary.acsummary.business.AccountManager
import com.norsavio.touchlibrary.acsummary.models.BankAccount
import com.norsavio.touchlibrary.bills.business.UtilityBillManager
import com.norsavio.touchlibrary.bills.listeners.BillZoneListener
import com.norsavio.touchlibrary.bills.listeners.MonthListener
import com.norsavio.touchlibrary.bills.listeners.OnDPDCEnquiryListener
import com.norsavio.touchlibrary.bills.listeners.OnDPDCPaymentListener
import com.norsavio.touchlibrary.bills.listeners.UtilityBillListListener
import com.norsavio.touchlibrary.bills.models.BillZone
import com.norsavio.touchlibrary.bills.models.UtilityBillList
import com.norsavio.touchlibrary.commons.adapters.NothingSelectedSpinnerAdapter
import com.norsavio.touchlibrary.commons.business.DateManager
import com.norsavio.touchlibrary.constants.AccountTypeKeys
import com.norsavio.touchlibrary.constants.MonthKeys
import com.norsavio.touchlibrary.request.adapters.AccountListSpinnerAdapter
import com.norsavio.touchlibrary.utils.ui.AlertMessage
import com.norsavio.touchlibrary.utils.ui.ToastMessage
import java.io.IOException
import java.util.Calendar

class DPDCPrepaidBillFragment : Fragment(), AccountManager.OnAccountListListener, UtilityBillListListener,
 BillZoneListener, MonthListener, OnDPDCEnquiryListener, OnDPDCPaymentListener {
    private lateinit var accountManager: AccountManager
    private lateinit var tpinEditText: TextInputEditText
    private lateinit var amountTextView: TextView
    private lateinit var billIdNumberEditText: TextInputEditText
    private lateinit var billAmountEditText: TextInputEditText
    private lateinit var accountListSpinner: Spinner
    private lateinit var spnrBillZone: Spinner
    private lateinit var spnrYear: Spinner
    private lateinit var spnrMonth: Spinner
    private lateinit var allMonths: ArrayList<HashMap<String, String>>
    private lateinit var inquiryButton: Button
    private lateinit var submitButton: Button
    private lateinit var utilityBillManager: UtilityBillManager
    private lateinit var utilityBillLists: ArrayList<UtilityBillList>
    /**
     * Set in getList from the utility bill list entry whose id is "DPDC"; sent with every inquiry
     * and payment and used to request the zone list.
     */
    private var ppvCode: String?= null
    private var billZoneCode: String? = null
    private var sourceAccountBalance: String = ""
    private lateinit var dateManager: DateManager
    /**
     * Keeps "01" until the month spinner reports a name found in allMonths, so a payload can carry
     * this default.
     */
    private var monthCode: String ="01"
    private var selectedYear: String =""
    private val years: ArrayList<String> = ArrayList()
    private lateinit var tpinLayout: LinearLayout
    private lateinit var tpinTextInputLayout: LinearLayout
    private lateinit var billZone: LinearLayout
    /**
     * billNo and billAmount are read from the inputs only by the inquiry click; payment sends
     * these stored values, so edits made after the inquiry are not sent, and before any inquiry
     * both are empty strings.
     */
    private var billNo: String = ""
    private var billAmount: String = ""
    private var sourceAccountNo: String? = null
    private var otp: String = ""
    private var branchId: String = ""
    private lateinit var payorderTermCheckbox: CheckBox
    private lateinit var termsConditionsTxtView: TextView
    private lateinit var termsConditionsLinearLayout: LinearLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_d_p_d_c_prepaid_bill, container, false)
        // One configured bank name gets an HTML-coloured title and a white toolbar background;
        // every other configuration gets the plain title.
        if (getString(R.string.verifid_bank_name) == "JBL"){
            (activity as? AppCompatActivity)?.supportActionBar?.apply {
                title = Html.fromHtml("<font color='#0c8854'>" + getString(R.string.dpdc_prepaid) + "</font>")
                // Set toolbar background color
                setBackgroundDrawable(ColorDrawable(Color.parseColor("#FFFFFF")))
            }
        }else {
            (activity as? AppCompatActivity)?.supportActionBar?.setTitle(getString(R.string.dpdc_prepaid))
        }

        billZone = view.findViewById(R.id.billZone)
        tpinTextInputLayout = view.findViewById(R.id.tpinTextInputLayout)
        tpinLayout = view.findViewById(R.id.tpinLayout)
        accountListSpinner = view.findViewById(R.id.accountListSpinner)
        amountTextView = view.findViewById(R.id.amountTextView)
        billIdNumberEditText = view.findViewById(R.id.billIdNumberEditText)
        spnrBillZone = view.findViewById(R.id.spnrBillZone)
        spnrYear = view.findViewById(R.id.spnrYear)
        spnrMonth = view.findViewById(R.id.spnrMonth)
        tpinEditText = view.findViewById(R.id.tpinEditText)
        inquiryButton = view.findViewById(R.id.inquiryButton)
        submitButton = view.findViewById(R.id.submitButton)
        billAmountEditText = view.findViewById(R.id.billAmountEditText)
        payorderTermCheckbox = view.findViewById(R.id.payorder_term_checkbox)
        termsConditionsTxtView = view.findViewById(R.id.terms_ConditionsTxtView)
        termsConditionsLinearLayout = view.findViewById(R.id.terms_ConditionsLinearLayout)
        val calendar = Calendar.getInstance()
        val year = calendar.get(Calendar.YEAR)
        // Matches the oldest entry that the year spinner is filled with below, so the field agrees
        // with the spinner's first item before any selection event arrives.
        selectedYear = (year - 20).toString()

        // For one configured bank name the zone and TPIN rows are made visible; the inquiry and
        // submit checks test the same name, so zone and TPIN are required only there.
        if (getString(R.string.verifid_bank_name) == "FSIBL"){
            billZone.visibility = View.VISIBLE
            tpinLayout.visibility = View.VISIBLE
        }

        accountListSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(adapterView: AdapterView<*>?, view: View?, i: Int, l: Long) {
                try {
                    // The cast throws when the selected item is not a BankAccount, and the catch
                    // leaves balance, account number and branch unchanged.
                    val bankAccount = adapterView?.selectedItem as BankAccount
                    sourceAccountBalance = bankAccount.availableBalance().toString()
                    sourceAccountNo = bankAccount.accountNo()
                    branchId = bankAccount.branchId().toString()
                    amountTextView.text = sourceAccountBalance
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onNothingSelected(adapterView: AdapterView<*>?) {}
        }
        spnrBillZone.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(adapterView: AdapterView<*>?, view: View?, i: Int, l: Long) {
                try {
                    // The local val shadows the billZone layout field inside this listener only.
                    val billZone = adapterView?.selectedItem as BillZone
                    billZoneCode = billZone.zonE_CODE
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onNothingSelected(adapterView: AdapterView<*>?) {}
        }
        spnrMonth.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(adapterView: AdapterView<*>?, view: View?, i: Int, l: Long) {
                try {
                    // Looks up the selected display name in the loaded month maps; with no match
                    // it returns and keeps the previous monthCode.
                    val selectedMonth = allMonths.firstOrNull { it[MonthKeys.Name.key] == adapterView?.selectedItem } ?: return
                    monthCode = selectedMonth[MonthKeys.Code.key].toString()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onNothingSelected(adapterView: AdapterView<*>?) {}
        }

        // Populate the years array
        for (i in -20..0) {
            years.add((year + i).toString())
        }

        val adapter = android.widget.ArrayAdapter(requireContext(), android.R.layout.simple_spinner_item, years)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        spnrYear.setAdapter(adapter)

        spnrYear.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(adapterView: AdapterView<*>?, view: View?, i: Int, l: Long) {
                try {
                    selectedYear = adapterView?.selectedItem as String
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            override fun onNothingSelected(adapterView: AdapterView<*>?) {}
        }
        inquiryButton.setOnClickListener(inquiryClickListener)
        termsConditionsTxtView.setOnClickListener(termsConditionsListener)
        submitButton.setOnClickListener(submitClickListener)
        accountManager = AccountManager(requireActivity(), AppBaseController.get().userSettings)
        utilityBillManager = UtilityBillManager(requireActivity(), AppBaseController.get().userSettings)
        // These loads report back through the listener methods below: accounts to
        // didFetchBankAccounts, the bill list to getList (which then requests zones for
        // didLoadZones), and months to didLoadMonths.
        accountManager.fetchBankAccounts(this, AppBaseController.get().userSettings.customerId, AccountTypeKeys.Payables)
        utilityBillManager.GetUtilityBillList(this)
        dateManager = DateManager(requireActivity(), AppBaseController.get().userSettings)
        dateManager.LoadMonths(this)
        // Outside one bank configuration the terms row is hidden and submit is shown at once;
        // otherwise submit stays in its layout state until the checkbox toggles it.
        if(getString(R.string.verifid_bank_name) != "JBL"){
            termsConditionsLinearLayout.visibility = View.GONE
            submitButton.visibility = View.VISIBLE
        }
        // INVISIBLE keeps the button's space in the layout while hiding it whenever the terms box
        // is unchecked.
        payorderTermCheckbox.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                submitButton.visibility = View.VISIBLE
            } else {
                submitButton.visibility = View.INVISIBLE
            }
        }
        return view
    }
    private val inquiryClickListener = View.OnClickListener {
        billNo = billIdNumberEditText.text.toString()
        billAmount = billAmountEditText.text.toString()
        // The zone is needed only for the bank configuration that shows the zone row; the account,
        // bill number and amount are always needed. For example, with another configuration, no
        // zone, account chosen and both fields filled, the inquiry is sent with a null zone code.
        if((billZoneCode != null || getString(R.string.verifid_bank_name) != "FSIBL") && sourceAccountNo != null && billNo.isNotEmpty() && billAmount.isNotEmpty()){
            utilityBillManager.inquiryDPDC(this, "DPDC", branchId, sourceAccountNo, billAmount, billNo, billZoneCode, monthCode, selectedYear, ppvCode)
        }else{
            didError(getString(R.string.required_field_text))
        }
    }
    private val submitClickListener = View.OnClickListener {
        // text.toString() never returns null, so the let block always runs; an empty TPIN stops
        // submission only for the configuration that shows the TPIN row.
        tPin = tpinEditText.text.toString()
        tPin?.let {
            if(it.isEmpty() && getString(R.string.verifid_bank_name) == "FSIBL") {
                didError(getString(R.string.tpin_required))
                return@OnClickListener
            }
        }

        // The first payment call carries an empty OTP; sendOTP opens the OTP dialog, whose submit
        // calls transferDPDC again with the typed value.
        transferDPDC("")
    }
    private val termsConditionsListener = View.OnClickListener {
        // Create a TextView to display the terms and conditions
        val termsTextView = TextView(getContext()).apply {
            // Enable links to be clickable
            movementMethod = LinkMovementMethod.getInstance()
            setTextColor(context.getColor(R.color.black))
        }

        // Read HTML content from assets
        val htmlContent = try {
            // The whole asset is read into one buffer sized by available(); on IOException the
            // content is null and the dialog opens with an empty text view.
            val inputStream = requireActivity().assets.open("terms_conditions_jbl.html")
            val buffer = ByteArray(inputStream.available())
            inputStream.read(buffer)
            inputStream.close()
            String(buffer)
        } catch (e: IOException) {
            e.printStackTrace()
            null
        }

        // Set the HTML content to the TextView
        htmlContent?.let {
            termsTextView.text = Html.fromHtml(it)
        }

        // Create a ScrollView to allow scrolling
        val scrollView = ScrollView(getContext()).apply {
            val params = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            // Margins are in pixels, not dp, so the padding looks different across screen
            // densities.
            params.setMargins(50, 50, 50, 50)
            termsTextView.layoutParams = params
            addView(termsTextView)
        }

        // Create a dialog to display the ScrollView
        val dialog = androidx.appcompat.app.AlertDialog.Builder(requireContext())
            .setTitle("Terms & Conditions")
            .setView(scrollView)
            .setPositiveButton("OK") { _, _ -> }
            .setNegativeButton("Cancel") { _, _ -> }
            .create()

        // Not cancelable, so the dialog closes only through OK or Cancel, and both of them just
        // dismiss it.
        dialog.setCancelable(false)
        dialog.show()
    }
    override fun didFetchBankAccounts(accountList: List<BankAccount>?, type: AccountTypeKeys?) {
        // A null account list becomes an empty adapter, so the spinner still shows the
        // select-account prompt.
        val adapter = AccountListSpinnerAdapter(requireActivity(), accountList ?: emptyList())
        val nothingSelectedSpinnerAdapter = NothingSelectedSpinnerAdapter(
            requireContext(),
            adapter,
            getString(R.string.select_bank_account)
        )
        accountListSpinner.adapter = nothingSelectedSpinnerAdapter
    }

    /**
     * Also used for local validation failures in the click listeners, with false passed as the
     * non-success flag.
     */
    override fun didError(message: String) {
        AlertMessage.show(context, message, false)
    }

    override fun didLoadZones(zoneList: List<BillZone>) {
        // Zone items are shown with toString(); the selection listener reads zonE_CODE from the
        // chosen BillZone.
        val adapter = ArrayAdapter(requireActivity(), android.R.layout.simple_list_item_1, zoneList)
        val nothingSelectedSpinnerAdapter = NothingSelectedSpinnerAdapter(
            requireContext(),
            adapter,
            getString(R.string.select_zone)
        )
        spnrBillZone.adapter = nothingSelectedSpinnerAdapter
    }
    override fun didLoadMonths(months: ArrayList<HashMap<String, String>>) {
        // Stored so the month selection listener can map the chosen display name back to its code.
        allMonths = months
        setMonths(months)
    }
    private fun setMonths(months: ArrayList<HashMap<String, String>>) {
        try {
            // A map without a name entry is shown as an empty string, so the spinner positions
            // stay aligned with the months list.
            val monthNames = months.map { it[MonthKeys.Name.key] ?: "" }
            val adapter = ArrayAdapter(requireActivity(), android.R.layout.simple_spinner_item, monthNames)
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            spnrMonth.adapter = adapter
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun enquirySuccess(message: String) {
        ToastMessage.show(context, message, true)
        // This enables submit only. Only cleanUI disables it after a payment, so submit works
        // before any inquiry too.
        submitButton.isEnabled = true
    }

    /**
     * Called after a payment request when an OTP is needed; the dialog sends the payment again
     * with the OTP.
     */
    override fun sendOTP(message: String) {
        ToastMessage.show(context, message, true)
        addOTP();
    }

    override fun paymentSuccess(message: String) {
        AlertMessage.show(context, message, true)
        // A success alert comes first, then every input is cleared so a second payment needs new
        // entries.
        cleanUI()
    }

    private fun cleanUI() {
        // The current account adapter is wrapped again with the prompt, which puts the spinner
        // back on its nothing-selected state without reloading accounts.
        val updatedAdapter = NothingSelectedSpinnerAdapter(
            requireContext(),
            accountListSpinner.adapter,
            getString(R.string.select_bank_account)
        )
        accountListSpinner.adapter = updatedAdapter
        // Only the visible fields are reset; sourceAccountNo, billZoneCode, billNo and billAmount
        // keep their old values until new selections or another inquiry click.
        amountTextView.text = "0.00"
        billIdNumberEditText.setText("")
        val billZoneAdapter = NothingSelectedSpinnerAdapter(
            requireContext(),
            spnrBillZone.adapter,
            getString(R.string.select_zone)
        )
        spnrBillZone.adapter = billZoneAdapter
        tpinEditText.setText("")
        billAmountEditText.setText("")
        submitButton.isEnabled = false
        // Unchecking fires the checkbox listener, which makes submit invisible again.
        if(payorderTermCheckbox.isChecked)
        payorderTermCheckbox.isChecked = false

    }
    /**
     * Filled from the TPIN input on each submit click and sent with both the first and the OTP
     * payment calls.
     */
    private var tPin: String? = ""
    private fun transferDPDC(otp: String?) {
        // Every payment call reads the shared fields at call time, so the OTP resubmission sends
        // the same account, bill, zone, period and TPIN as the first call plus the OTP.
        utilityBillManager.paymentDPDC(this, "DPDC", branchId, sourceAccountNo, billAmount, billNo, billZoneCode, monthCode, selectedYear, ppvCode, tPin, otp)
    }

    private fun addOTP() {
        val builder = AlertDialog.Builder(requireContext())
        val otpEditText = EditText(context)
        otpEditText.hint = getString(R.string.type_otp_here)
        otpEditText.gravity = Gravity.CENTER_HORIZONTAL
        // The password variation masks the OTP as it is typed.
        otpEditText.setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD)
        builder.setTitle(getString(R.string.otp))
        builder.setView(otpEditText)
        builder.setPositiveButton(
            getString(R.string.submit)
        ) { dialog, id ->
            otp = otpEditText.text.toString()
            transferDPDC(otp)
            dialog.dismiss()
        }
        builder.setNegativeButton(
            R.string.cancel
        ) { dialog, _ -> }
        builder.show()
    }

    override fun getList(utilityBillsList: ArrayList<*>?) {
        // Unchecked cast: the list is assumed to hold UtilityBillList items, and only the first
        // entry with id "DPDC" supplies ppvCode.
        utilityBillLists = utilityBillsList as ArrayList<UtilityBillList>
        for (bill in utilityBillLists) {
            if (bill.id == "DPDC") {
                ppvCode = bill.ppvCode
                break
            }
        }
        // ppvCode must be set and parse as an Int here; the zone request is made only after the
        // bill list has arrived.
        utilityBillManager.fetchBillZones(this, ppvCode!!.toInt())
    }

    override fun getErrorMessage(message: String?) {
        // Shows manager-reported errors the same way as didError, with the non-success flag.
        AlertMessage.show(context,message,false)
    }
}
