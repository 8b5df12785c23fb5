/*
 * Runs a Form C remittance request screen: it loads currency and country lists through
 * RequestManager, lets the user fill in the form, checks it and sends it. onCreateView starts both
 * list fetches and wires up the views. The fetch callbacks fill the two spinners behind a hint
 * row, and the spinner listeners copy the chosen entry's ids into currencyId and countryId. The
 * submit button runs validateCFormRequest, and then submitFormC copies the inputs into the public
 * fields and sends them with an empty tPin and otp. RequestManager reports errors and success back
 * here, and can ask for 2FA; after the user enters a code, didType2Fa sends the same stored fields
 * again with that OTP.
 */
package com.norsavio.touchlibrary.more

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Html
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.Spinner

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment

import com.google.android.material.textfield.TextInputEditText
import com.norsavio.touchlibrary.AppBaseController
import com.norsavio.touchlibrary.R
import com.norsavio.touchlibrary.commons.adapters.NothingSelectedSpinnerAdapter
import com.norsavio.touchlibrary.request.business.RequestManager
import com.norsavio.touchlibrary.request.models.CountryListResponse
import com.norsavio.touchlibrary.request.models.CurrencyListResponse
import com.norsavio.touchlibrary.security.business.UserAccountManager
import com.norsavio.touchlibrary.settings.models.Auth2FAProviderType
import com.norsavio.touchlibrary.settings.models.SecurityCredential
import com.norsavio.touchlibrary.settings.models.UserSettings
import com.norsavio.touchlibrary.utils.ui.AlertMessage
import com.norsavio.touchlibrary.utils.ui.ToastMessage

/**
 * Serves as the listener for each RequestManager callback it implements and for the 2FA dialog,
 * and passes itself as both listener arguments when it sends the request.
 */
class FormCFragment : Fragment(), RequestManager.OnFetchCountryListListener,
    RequestManager.OnFetchCurrencyListListener, RequestManager.OnSubmissionListenerRequest,
    RequestManager.OnFormCRequest, UserAccountManager.AuthenticationDialogFragmentListener,
    RequestManager.OnVerifyAccountListener {

    private lateinit var amountEditText: TextInputEditText
    private lateinit var applicantAddressEditText: TextInputEditText
    private lateinit var applicantNameEditText: TextInputEditText
    private lateinit var bankNameAddressEditText: TextInputEditText

    private lateinit var cFormSubmitButton: Button

    private lateinit var currencyTypeSpinner: Spinner
    private lateinit var nationalityListSpinner: Spinner

    private lateinit var purposeEditText: TextInputEditText
    private lateinit var remitterAddressEditText: TextInputEditText
    private lateinit var remitterNameEditText: TextInputEditText

    /**
     * Created in onCreateView. While it is null, the ?. calls in requestFormC, didType2Fa and
     * askFor2fa do nothing.
     */
    private var requestManager: RequestManager? = null
    private var userSettings: UserSettings? = null
    /**
     * Kept in the order received, so that spinner position p maps to index p-1 once the hint row
     * is skipped. Both stay null until the fetch callbacks run.
     */
    private var currencyList: List<CurrencyListResponse>? = null
    private var countryList: List<CountryListResponse>? = null
    private var currencyShNm = ""
    private var nationalityNm = ""
    /**
     * countryShNm receives the entry's nationalityNm. Neither countryShNm nor currencyShNm is sent
     * with the request.
     */
    private var countryShNm = ""
    private var currencyId = ""
    /**
     * countryId keeps its last value if the spinner goes back to the hint row, but validation
     * rejects that row before anything is sent.
     */
    private var countryId = ""
    /**
     * A snapshot of the last submitted form, filled by submitFormC and read again by didType2Fa,
     * so a 2FA retry sends the same values even if the inputs were edited in the meantime.
     */
    var branchId = ""
    var amount = ""
    var purposeOfRemittance = ""
    var remitterName = ""
    var remitterAddress = ""
    var bankNameAndAddress = ""
    var applicantName = ""
    var applicantAddress = ""
    /**
     * Nothing in this class assigns tPin, otp, requestId or requestDt, so they are sent as empty
     * strings. On a retry the OTP comes from the credential, not from otp.
     */
    var tPin = ""
    var otp = ""
    var customerId = ""
    var requestId = ""
    var requestDt = ""
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_form_c, container, false)
        requestManager = RequestManager(activity, AppBaseController.get().userSettings)
        // The fetches start before the spinners are looked up. If a result callback ran before the
        // findViewById lines below, reading the lateinit spinner would throw.
        requestManager!!.fetchCountryList(this)
        requestManager!!.fetchCurrencyList(this)
        userSettings = AppBaseController.get().userSettings

        currencyTypeSpinner = view.findViewById(R.id.currencyTypeSpinner)
        amountEditText = view.findViewById(R.id.amountEditText)
        bankNameAddressEditText = view.findViewById(R.id.bankNameAddressEditText)
        remitterNameEditText = view.findViewById(R.id.remitterNameEditText)
        remitterAddressEditText = view.findViewById(R.id.remitterAddressEditText)
        purposeEditText = view.findViewById(R.id.purposeEditText)
        applicantNameEditText = view.findViewById(R.id.applicantNameEditText)
        nationalityListSpinner = view.findViewById(R.id.nationalityListSpinner)
        applicantAddressEditText = view.findViewById(R.id.applicantAddressEditText)
        cFormSubmitButton = view.findViewById(R.id.cFormSubmitButton)
        // The applicant name comes from the user's settings and is locked. submitFormC reads it
        // again from userSettings, not from this field.
        applicantNameEditText.setText(userSettings!!.fullName)
        applicantNameEditText.isEnabled = false

        currencyTypeSpinner.setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                try {
                    // The cast gives a value only if the adapter item is a CurrencyListResponse.
                    // Whatever it sets is replaced below whenever a real entry is chosen.
                    val selectedCurrency = parent?.selectedItem as? CurrencyListResponse
                    currencyId = selectedCurrency?.currencyId.toString()
                    // Position 0 is the hint row added by NothingSelectedSpinnerAdapter, so real
                    // entries start at 1. For example, position 3 reads currencyList[2].
                    if(position > 0 && currencyList != null){
                        currencyShNm = currencyList!![position-1].currencyShNm.toString()
                        currencyId = currencyList!![position-1].currencyId.toString()
                    }
                    Log.d("currencyId",currencyId)
                    Log.d("currencyShNm",currencyShNm)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        })


        nationalityListSpinner.setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                try {
                    // This uses the same hint-row offset as the currency spinner, so position 1
                    // reads countryList[0].
                    if(position > 0 && countryList != null){
                        countryShNm = countryList!![position-1].nationalityNm.toString()
                        countryId = countryList!![position-1].countryId.toString()
                    }
                    Log.d("countryId",countryId)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        })

        var toolbar = view.findViewById<Toolbar>(R.id.custom_action_bar)
        // The toolbar is shown and made the activity's action bar only when the verifid_bank_name
        // string equals the checked value. The cast throws if the host is not an
        // AppCompatActivity.
        if(getString(R.string.verifid_bank_name) == "JBL")
        {
            toolbar.visibility = View.VISIBLE
            (activity as AppCompatActivity).setSupportActionBar(toolbar)
            (activity as AppCompatActivity).getSupportActionBar()?.setDisplayHomeAsUpEnabled(true)
            (activity as AppCompatActivity).getSupportActionBar()?.setHomeButtonEnabled(true)
            (activity as AppCompatActivity).getSupportActionBar()?.setTitle(Html.fromHtml("<font color='#0c8854'>Form C</font>"))
            (activity as AppCompatActivity).getSupportActionBar()?.setHomeAsUpIndicator(resources.getDrawable(R.drawable.ic_left_btn_green));
            // Set the background color directly
            val backgroundColor = Color.parseColor("#FFFFFF")
            (activity as AppCompatActivity).getSupportActionBar()?.setBackgroundDrawable(ColorDrawable(backgroundColor))
        }








        // Nothing is sent unless every check in validateCFormRequest passes.
        cFormSubmitButton.setOnClickListener {
            if (validateCFormRequest()) {
                submitFormC()
            }
        }


        return view
    }

    /**
     * Copies the current inputs into the public fields before sending, so that didType2Fa can
     * resend exactly this snapshot. The name, branch and customer id come from userSettings.
     */
    private fun submitFormC() {
        amount = amountEditText.text.toString()
        applicantName = userSettings!!.fullName
        branchId = userSettings!!.branchId
        applicantAddress = applicantAddressEditText.text.toString();
        bankNameAndAddress = bankNameAddressEditText.text.toString()
        remitterName = remitterNameEditText.text.toString()
        remitterAddress = remitterAddressEditText.text.toString()
        purposeOfRemittance = purposeEditText.text.toString()
        customerId = userSettings!!.customerId


        // tPin and otp are sent empty the first time. If RequestManager answers with askFor2fa,
        // the code entered there is sent by didType2Fa.
        requestFormC(
            requestId,requestDt,branchId, amount, customerId , purposeOfRemittance,remitterName,
            remitterAddress, bankNameAndAddress, applicantName, applicantAddress
            , "","", countryId, currencyId)
    }

    /**
     * Only rearranges its parameters into the order FormCRequest takes. The fragment is passed
     * twice, once for each listener argument.
     */
    private fun requestFormC(
        requestId: String,
        requestDt: String,
        branchId: String,
        amount: String,
        customerId: String,
        purposeOfRemittance: String,
        remitterName: String,
        remitterAddress: String,
        bankNameAndAddress: String,
        applicantName: String,
        applicantAddress: String,
        tPin: String,
        otp: String,
        countryId: String,
        currencyId: String


    ) {
        requestManager?.FormCRequest(this,this,
            branchId, requestId, requestDt, customerId, currencyId, amount, remitterAddress, remitterName,
            bankNameAndAddress, purposeOfRemittance, applicantName, countryId,
            applicantAddress, otp, tPin
        )
    }

    /**
     * Stores the list and labels each entry as its full name followed by its short name in
     * brackets; for example, Euro and EUR become Euro (EUR). The labels keep the order of
     * currencyList, so the listener's position-1 lookup finds the same entry.
     */
    override fun fetchedCurrencyRequests(requests: List<CurrencyListResponse>?) {


        Log.d("CurrencyLIST",requests.toString())
        currencyList = requests
        val currencyTypeArrayList = requests?.map { "${it.currencyFullNm} (${it.currencyShNm})" }
        // A null list throws at the !! below, and requireActivity throws if the fragment is no
        // longer attached.
        val currencyAdapter = ArrayAdapter(
            requireActivity(),
            android.R.layout.simple_spinner_dropdown_item,
            currencyTypeArrayList!!
        )
// Create a NothingSelectedSpinnerAdapter and set it to your Spinner
        val nothingSelectedAdapter = NothingSelectedSpinnerAdapter(
            requireContext(),
            currencyAdapter,
            getString(R.string.select_currency)
        )

// Set the adapter to the Spinner
        currencyTypeSpinner.setAdapter(nothingSelectedAdapter)
    }

    /**
     * Works like the currency case, but labels each entry with countryNm and countryShNm and takes
     * the hint text from select_nationality. A null list also throws at its !!.
     */
    override fun fetchedCountryRequests(requests: List<CountryListResponse>?) {
        countryList = requests
        val countryTypeArrayList = requests?.map { "${it.countryNm} (${it.countryShNm})" }
        Log.d("COUNTRYLIST",countryTypeArrayList.toString())
        val countryListAdapter = ArrayAdapter(
            requireActivity(),
            android.R.layout.simple_spinner_dropdown_item,
            countryTypeArrayList!!
        )

// Create a NothingSelectedSpinnerAdapter and set it to your Spinner
        val nothingSelectedAdapter = NothingSelectedSpinnerAdapter(
            requireContext(),
            countryListAdapter,
            getString(R.string.select_nationality)
        )

// Set the adapter to the Spinner
        nationalityListSpinner.setAdapter(nothingSelectedAdapter)

    }

    /**
     * validateCFormRequest uses this too, so form errors and request errors appear in the same
     * non-success alert.
     */
    override fun didError(message: String?) {
        AlertMessage.show(activity, message, false)

    }

    override fun didLoadVerifiedAccount(accName: String?) {
        ToastMessage.show(context, accName, true)
    }

    /**
     * This overload shows the message but leaves the form filled in; printMessage is not used.
     */
    override fun didSubmit(displayMessage: String?, printMessage: String?) {
        AlertMessage.show(activity, displayMessage, true)

    }

    /**
     * Only this overload clears the form after a success.
     */
    override fun didSubmit(message: String?) {
        AlertMessage.show(activity, message, true)
        clearUI()
    }

    override fun didErrorMsg(message: String?) {
        AlertMessage.show(context, message, false)

    }

    /**
     * Resends with the fields stored by submitFormC and the OTP entered in the 2FA dialog; the
     * type passed in is not used, and tPin keeps its field value.
     */
    override fun didType2Fa(type: Auth2FAProviderType?, credential: SecurityCredential?) {
        // Resubmit the Form C request with the stored values
        requestManager?.FormCRequest(this,this,
            branchId, requestId, requestDt, customerId, currencyId, amount, remitterAddress, remitterName,
            bankNameAndAddress, purposeOfRemittance, applicantName, countryId,
            applicantAddress, credential?.otp, tPin
        )
    }
    /**
     * Opens the 2FA prompt with a new, empty credential. The entered code comes back through
     * didType2Fa. Cancelling goes to didClickCancel, which does nothing, so the form stays as it
     * was.
     */
    override fun askFor2fa(message: String?, isSuccess: Boolean) {
        requestManager?.promptToAuthenticateUserBy2FA(
            activity as AppCompatActivity, this,
            object : SecurityCredential() {}, message, isSuccess
        )
    }
    override fun didClickCancel(type: Auth2FAProviderType?) {
    }

    /**
     * Empties the inputs and sets both spinners back to the hint row. The stored snapshot fields
     * are not reset here.
     */
    private fun clearUI() {
        bankNameAddressEditText.setText("")
        amountEditText.setText("")
        remitterNameEditText.setText("")
        remitterAddressEditText.setText("")
        currencyTypeSpinner.setSelection(0)
        purposeEditText.setText("")
        // The applicant name field is disabled, so refill it with the user's name
        applicantNameEditText.setText(userSettings?.fullName)
        nationalityListSpinner.setSelection(0)
        applicantAddressEditText.setText("")
    }

    /**
     * Runs the checks in a fixed order and stops at the first failure, showing one message through
     * didError. For example, with no currency chosen and an empty amount, only the currency
     * message appears.
     */
    private fun validateCFormRequest(): Boolean {

         val currencyPosition = currencyTypeSpinner.getSelectedItemPosition()
        val countryPosition = nationalityListSpinner.getSelectedItemPosition()

        // Position 0 is the hint row, and -1 means no item is selected, for example before the
        // list has loaded. Both count as not chosen.
        if (currencyPosition <= 0) {
            didError("Please select currency!")
            return false
        }else if (amountEditText.getText()!!.length == 0) {
            didError("Please enter amount!")
            return false
        }
        else if (bankNameAddressEditText.getText()!!.length == 0) {
            didError("Please enter bank name & address!")
            return false
        }
        else if (remitterNameEditText.getText()!!.length == 0) {
            didError("Please enter remitter name!")
            return false
        }

        else if (remitterAddressEditText.getText()!!.length == 0) {
            didError("Please enter remitter address!")
            return false
        }
        else if (purposeEditText.getText()!!.length == 0) {
            didError("Please enter purpose!")
            return false
        }
        else if (applicantNameEditText.getText()!!.length == 0) {
            didError("Please enter applicant name!")
            return false
        }
        else if (countryPosition <= 0) {
            didError("Please select nationality!")
            return false
        }
        else if (applicantAddressEditText.getText()!!.length == 0) {
            didError("Please enter applicant address!")
            return false
        }

        return true
    }
}
