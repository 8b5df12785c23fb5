/*
 * Collects a customer's additional KYC details on one screen and submits them. onCreate copies
 * values from GEKYCInfo into the form, starts the option-list fetches, and wires up the FATCA
 * switches, the cascading division, district and thana spinners, and two submit buttons. Each
 * listener property puts a "select here" hint at position 0, installs the fetched list and
 * restores the stored choice. A submit copies the form back into GEKYCInfo, with the
 * verifid_bank_name string resource choosing per-bank rules, then validates and sends it with
 * addAdditionalInfo. A successful reply continues to sendFatkaAnswers or
 * addCustomerInfoWithoutStep, and either path can finish the activity.
 */
package bd.com.leads.verifid

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity

import bd.com.leads.verifid.adapters.FatcaListAdapter
import bd.com.leads.verifid.business.KycAccountManager
import bd.com.leads.verifid.business.OptionListManager
import bd.com.leads.verifid.helpers.UpdateProgressObject
import bd.com.leads.verifid.listeners.OnErrorListener
import bd.com.leads.verifid.listeners.OnFetchDataListener
import bd.com.leads.verifid.models.APIStatus
import bd.com.leads.verifid.models.District
import bd.com.leads.verifid.models.Division
import bd.com.leads.verifid.models.Fatca
import bd.com.leads.verifid.models.FatcaAnswer
import bd.com.leads.verifid.models.FatcaAnswersRequest
import bd.com.leads.verifid.models.Gender
import bd.com.leads.verifid.models.KycNetWorth
import bd.com.leads.verifid.models.ParamListOtherBanksRequest
import bd.com.leads.verifid.models.Profession
import bd.com.leads.verifid.models.ProgressWeights
import bd.com.leads.verifid.models.RegularOnBoarding
import bd.com.leads.verifid.models.Religion
import bd.com.leads.verifid.models.RequestType
import bd.com.leads.verifid.models.SaveRMCodeRequest
import bd.com.leads.verifid.models.Thana
import bd.com.leads.verifid.utilities.CustomStringFormatter
import bd.com.leads.verifid.utilities.SetSelectedSpinner
import bd.com.leads.verifid.utilities.StepFlags
import bd.com.leads.verifid.utilities.ui.ToastMessage

import com.google.android.material.switchmaterial.SwitchMaterial
import com.google.android.material.textfield.TextInputEditText
import com.google.gson.Gson

/**
 * Implements OnErrorListener so the option-list listeners can forward failures to didError, which
 * shows them as a toast.
 */
class AdditionalInfoActivity : AppCompatActivity(), OnErrorListener {

    val mProfessionList = arrayListOf<Profession>()
    /**
     * Request object reused by every sendFatkaAnswers call. Each call points its fatkaAnswers at
     * the rebuilt fatcaAnswersArray.
     */
    var gFatcaAnswer = FatcaAnswer()
    /**
     * Reused by sendRmCode, which overwrites the name, tracking number and channel on each call.
     */
    var gSaveRmCode = SaveRMCodeRequest()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_additional_info)
        // Removes every element equal to fatcaAnswer from fatcaAnswersArray. sendFatkaAnswers
        // later clears that list and refills it from fatcaAnswerMap.
        fatcaAnswersArray.removeAll(listOf(fatcaAnswer))
        // Captured for the anonymous spinner listeners below, because inside them this refers to
        // the listener object and not the activity.
        val activity = this
        // Fields are filled straight from GEKYCInfo. autoFillInfo then decides which of them stay
        // editable.
        findViewById<TextInputEditText>(R.id.textInputEditTextFullNameEn).setText(GEKYCInfo.fullnameEN)
        findViewById<TextInputEditText>(R.id.textInputEditTextFullNameBn).setText(GEKYCInfo.fullnameBN)
        findViewById<TextInputEditText>(R.id.textInputEditTextFatherName).setText(GEKYCInfo.fatherNameEn)
        findViewById<TextInputEditText>(R.id.textInputEditTextFatherNameBn).setText(GEKYCInfo.fatherNameBn)
        findViewById<TextInputEditText>(R.id.textInputEditTextMotherName).setText(GEKYCInfo.motherNameEn)
        findViewById<TextInputEditText>(R.id.textInputEditTextMotherNameBn).setText(GEKYCInfo.motherNameBn)
        // The spouse field starts with a placeholder text. autoFillInfo replaces it only when
        // GEKYCInfo.spouseName is non-empty. A submit reads the field back, so if the user leaves
        // it untouched, the placeholder is what gets stored.
        findViewById<TextInputEditText>(R.id.textInputEditTextSpouseName).setText(getString(R.string.spouse_name_placeholder))
        findViewById<TextInputEditText>(R.id.textInputEditTextPermanentAddress).setText(GEKYCInfo.permanentAddress)


        // The stored present address is split here only for display. The first three parts go to
        // the three address fields, and the fourth, a district name, is matched later by
        // alldistrictslistener. Any part count other than four leaves the fields empty.
        if (GEKYCInfo.presentAddressEn.count() > 0) {
            val address = CustomStringFormatter().decodePresentAddress(GEKYCInfo.presentAddressEn)
            if (address.count() == 4) {
                findViewById<TextInputEditText>(R.id.textInputEditTextPresentAddress).setText(address[0])
                findViewById<TextInputEditText>(R.id.textInputEditTextPresentAddress2).setText(address[1])
                findViewById<TextInputEditText>(R.id.textInputEditTextPresentAddress3).setText(address[2])
            }
        }

        // Asks for the soft keyboard to be shown when the window gets focus.
        window.setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        // Seven lists are requested, each through a new OptionListManager and each answered
        // through one of the listener properties below. Those properties are initialised when the
        // activity object is built, so they already exist here. Until a list arrives, its spinner
        // has no adapter and selectedItem is null. The model cast in a submit handler then throws
        // into its catch, which shows the required-field toast.
        OptionListManager(this).fetchGenders(genderListener)
        OptionListManager(this).fetchProfessions(professionsListener)
        OptionListManager(this).fetchReligions(religionListener)
        OptionListManager(this).fetchDivisions(divisionListener)
        OptionListManager(this).fetchKycNetWorth(kycNetWorthListener)
        OptionListManager(this).fetchFatkas(fatcaListener)
        // All districts go to spinnerDistrictAdditional, the district picker for the JBL combined
        // address. The cascading spinnerDistrict is filled separately, from the division
        // selection.
        OptionListManager(this).fetchAllDistricts(alldistrictslistener)
        // autoFillInfo runs before the switch listeners below are attached. Setting the stored
        // FATCA switch states there therefore shows no dialog and writes nothing back to
        // GEKYCInfo.
        autoFillInfo()
        // Switches 1 to 3 copy their state into GEKYCInfo as 1 or 0 and show the FATCA instruction
        // dialog when turned on.
        findViewById<SwitchMaterial>(R.id.addInfoSwitch1).setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                GEKYCInfo.fatkaUsResident = 1
                showAlertDialog(this, R.string.fatca_ins)
            } else {
                GEKYCInfo.fatkaUsResident = 0
            }
        }
        findViewById<SwitchMaterial>(R.id.addInfoSwitch2).setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                GEKYCInfo.fatkaUsCitizen = 1
                showAlertDialog(this, R.string.fatca_ins)
            } else {
                GEKYCInfo.fatkaUsCitizen = 0
            }
        }
        findViewById<SwitchMaterial>(R.id.addInfoSwitch3).setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                showAlertDialog(this, R.string.fatca_ins)
                GEKYCInfo.fatkaGreenCard = 1
            } else {
                GEKYCInfo.fatkaGreenCard = 0
            }
        }
        // Switches 4 to 8 only show the instruction dialog when turned on. This activity stores no
        // value for them.
        findViewById<SwitchMaterial>(R.id.addInfoSwitch4).setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                showAlertDialog(this, R.string.fatca_ins)
            }
        }
        findViewById<SwitchMaterial>(R.id.addInfoSwitch5).setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                showAlertDialog(this, R.string.fatca_ins)
            }
        }
        findViewById<SwitchMaterial>(R.id.addInfoSwitch6).setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                showAlertDialog(this, R.string.fatca_ins)
            }
        }
        findViewById<SwitchMaterial>(R.id.addInfoSwitch7).setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                showAlertDialog(this, R.string.fatca_ins)
            }
        }
        findViewById<SwitchMaterial>(R.id.addInfoSwitch8).setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                showAlertDialog(this, R.string.fatca_ins)
            }
        }
        // Start of the cascade: a division choice fetches its districts. districtListener then
        // fills spinnerDistrict, and a district choice fetches thanas. Choosing the hint entry
        // passes its id 0 to fetchDistricts.
        findViewById<Spinner>(R.id.spinnerDivision).onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parentView: AdapterView<*>?, selectedItemView: View?, position: Int, id: Long) {

                OptionListManager(activity).fetchDistricts((findViewById<Spinner>(R.id.spinnerDivision).selectedItem as Division).id!!, districtListener)

            }

            override fun onNothingSelected(p0: AdapterView<*>?) {

            }

        }

        // A district choice fetches the thanas of that district. As with divisions, choosing the
        // hint passes id 0.
        findViewById<Spinner>(R.id.spinnerDistrict).onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parentView: AdapterView<*>?, selectedItemView: View?, position: Int, id: Long) {

                OptionListManager(activity).fetchThanas((findViewById<Spinner>(R.id.spinnerDistrict).selectedItem as District).id!!, thanaListener)

            }

            override fun onNothingSelected(p0: AdapterView<*>?) {

            }

        }
        // Main submit: copy the form into GEKYCInfo, then validate, then send. Bank-specific
        // branches decide which address and net-worth fields are read.
        findViewById<ImageButton>(R.id.buttonAdditionalInfoSubmit).setOnClickListener {
            // Each field is read in order inside one try. The first throw stops every later
            // assignment. Examples: the hint's empty id failing toInt, a null id hitting !!, or an
            // empty monthly income passed to toInt. A throw ends the submit before validation, so
            // no request is sent with fields skipped this way.
            try {
                GEKYCInfo.motherNameEn = findViewById<TextInputEditText>(R.id.textInputEditTextMotherName).text.toString()
                GEKYCInfo.motherNameBn = findViewById<TextInputEditText>(R.id.textInputEditTextMotherNameBn).text.toString()
                GEKYCInfo.fatherNameEn = findViewById<TextInputEditText>(R.id.textInputEditTextFatherName).text.toString()
                GEKYCInfo.fatherNameBn = findViewById<TextInputEditText>(R.id.textInputEditTextFatherNameBn).text.toString()
                GEKYCInfo.spouseName = findViewById<TextInputEditText>(R.id.textInputEditTextSpouseName).text.toString()
                GEKYCInfo.tin = findViewById<TextInputEditText>(R.id.textInputEditTextETIN).text.toString()
                // selectedItem is the model shown in the spinner, so the cast depends on the
                // adapter that the matching listener installed. The gender and profession hints
                // have id "", which is stored as an empty string that validation rejects.
                GEKYCInfo.gender = (findViewById<Spinner>(R.id.spinnerGender).selectedItem as Gender).id.toString()
                GEKYCInfo.profession = (findViewById<Spinner>(R.id.spinnerProfession).selectedItem as Profession).id.toString()
                GEKYCInfo.nameOfOrg = findViewById<TextInputEditText>(R.id.textInputEditTextOrganization).text.toString()
                GEKYCInfo.designation = findViewById<TextInputEditText>(R.id.textInputEditTextDesignation).text.toString()
                GEKYCInfo.sourceOfFund = findViewById<TextInputEditText>(R.id.textInputEditTextSourceOfIncome).text.toString()
                // GEKYCInfo.religion holds an Int. Validation treats 0 as no religion chosen.
                GEKYCInfo.religion = (findViewById<Spinner>(R.id.spinnerReligion).selectedItem as Religion).id!!.toInt()

                // The bank name string resource picks the branch. JBL keeps the present address as
                // one string: the three address fields and the selected item of
                // spinnerDistrictAdditional, joined with '#'. For example, "House 5", "Road 12",
                // "Block C" and a district whose text form is "Dhaka" give "House 5#Road 12#Block
                // C#Dhaka".
                if (getString(R.string.verifid_bank_name) == "JBL") {
                    GEKYCInfo.presentAddressEn = "${findViewById<TextInputEditText>(R.id.textInputEditTextPresentAddress).text}#${findViewById<TextInputEditText>(R.id.textInputEditTextPresentAddress2).text}#${findViewById<TextInputEditText>(R.id.textInputEditTextPresentAddress3).text}#${findViewById<Spinner>(R.id.spinnerDistrictAdditional).selectedItem}"
                    // For JBL, the typed monthly income is stored in netWorthAmtIdNumber instead
                    // of a net-worth list id. "25000" becomes 25000, while "" or "25,000" makes
                    // toInt throw into the catch.
                    GEKYCInfo.netWorthAmtIdNumber = findViewById<TextInputEditText>(R.id.textInputEditTextMonthlyIncome).text.toString().toInt()
                } else if (getString(R.string.verifid_bank_name) == "RAKUB" || getString(R.string.verifid_bank_name) == "MIDAS") {
                    // RAKUB and MIDAS take the net-worth id from the list. They read no present
                    // address, division, district or thana here.
                    GEKYCInfo.netWorthAmtIdNumber = (findViewById<Spinner>(R.id.spinnerKycNetWorth).selectedItem as KycNetWorth).id!!.toInt()
                    GEKYCInfo.permanentAddress = findViewById<TextInputEditText>(R.id.textInputEditTextPermanentAddress).text.toString()
                } else if (getString(R.string.verifid_bank_name) == "LankaBangla" || getString(R.string.verifid_bank_name) == "CitizensBank") {
                    // LankaBangla and CitizensBank store the present address field as typed,
                    // without the length rule of the default branch. They also read the three
                    // cascade ids.
                    GEKYCInfo.netWorthAmtIdNumber = (findViewById<Spinner>(R.id.spinnerKycNetWorth).selectedItem as KycNetWorth).id!!.toInt()
                    GEKYCInfo.permanentAddress = findViewById<TextInputEditText>(R.id.textInputEditTextPermanentAddress).text.toString()
                    GEKYCInfo.presentAddressEn = findViewById<TextInputEditText>(R.id.textInputEditTextPresentAddress).text.toString()
                    // A hint selection stores 0L here. The zero checks in isValidateAdditionalInfo
                    // then reject it.
                    GEKYCInfo.division = (findViewById<Spinner>(R.id.spinnerDivision).selectedItem as Division).id!!
                    GEKYCInfo.district = (findViewById<Spinner>(R.id.spinnerDistrict).selectedItem as District).id!!
                    GEKYCInfo.thana = (findViewById<Spinner>(R.id.spinnerThana).selectedItem as Thana).id!!
                    GEKYCInfo.netWorthAmtIdNumber = (findViewById<Spinner>(R.id.spinnerKycNetWorth).selectedItem as KycNetWorth).id!!.toInt()
                } else {
                    // Trimmed length must be at least 11 characters. "Road 12" (7) is rejected;
                    // "House 5, Road 12" passes. On rejection a toast is shown and the submit
                    // stops before validation and submission.
                    if (findViewById<TextInputEditText>(R.id.textInputEditTextPresentAddress).text.toString().trim().count() < 11) {
                        Toast.makeText(this, "Please provide present address longer than 10 character.", Toast.LENGTH_SHORT).show()
                        return@setOnClickListener
                    } else {

                        // Division, district and thana ids come from the cascading spinners. A
                        // hint selection stores 0, which validation rejects.
                        GEKYCInfo.presentAddressEn = findViewById<TextInputEditText>(R.id.textInputEditTextPresentAddress).text.toString()
                        GEKYCInfo.division = (findViewById<Spinner>(R.id.spinnerDivision).selectedItem as Division).id!!
                        GEKYCInfo.district = (findViewById<Spinner>(R.id.spinnerDistrict).selectedItem as District).id!!
                        GEKYCInfo.thana = (findViewById<Spinner>(R.id.spinnerThana).selectedItem as Thana).id!!
                        GEKYCInfo.netWorthAmtIdNumber = (findViewById<Spinner>(R.id.spinnerKycNetWorth).selectedItem as KycNetWorth).id!!.toInt()
                        // UBL first reads the net-worth list id and then overwrites
                        // netWorthAmtIdNumber with the typed monthly income. Both the list id
                        // parse and the income parse must succeed, so a net-worth entry must be
                        // picked even though its id is replaced.
                        if (getString(R.string.verifid_bank_name) == "UBL") {
                            GEKYCInfo.netWorthAmtIdNumber = findViewById<TextInputEditText>(R.id.textInputEditTextMonthlyIncome).text.toString().toInt()
                        }
                    }
                }
                // Runs for every bank once the branches finish without throwing or returning. The
                // permanent address therefore comes from its field, even where autoFillInfo
                // disabled that field.
                GEKYCInfo.permanentAddress = findViewById<TextInputEditText>(R.id.textInputEditTextPermanentAddress).text.toString()
                // Debug log of the whole record as JSON under the tag "boarding".
                Log.d("boarding", Gson().toJson(GEKYCInfo))
            } catch (e: Exception) {
                e.printStackTrace()
                Toast.makeText(this, getString(R.string.required_field_text), Toast.LENGTH_LONG).show()
                return@setOnClickListener
            }

            // Validation reads the GEKYCInfo values just written, plus a few fields directly. The
            // first failing rule shows its message and returns false, so nothing is sent.
            if (this.isValidateAdditionalInfo()) {
                addAdditionalInfo()

            }

        }

        // Second submit button with the same field reads but only two branches: JBL, and all other
        // banks with the address length rule and cascade ids. Unlike the main button, it does not
        // log the record, and after submitting it may also send the RM code.
        findViewById<LinearLayout>(R.id.buttonSubmitAdditionalDBL).setOnClickListener {
            try {
                GEKYCInfo.motherNameEn = findViewById<TextInputEditText>(R.id.textInputEditTextMotherName).text.toString()
                GEKYCInfo.motherNameBn = findViewById<TextInputEditText>(R.id.textInputEditTextMotherNameBn).text.toString()
                GEKYCInfo.fatherNameEn = findViewById<TextInputEditText>(R.id.textInputEditTextFatherName).text.toString()
                GEKYCInfo.fatherNameBn = findViewById<TextInputEditText>(R.id.textInputEditTextFatherNameBn).text.toString()
                GEKYCInfo.spouseName = findViewById<TextInputEditText>(R.id.textInputEditTextSpouseName).text.toString()
                GEKYCInfo.tin = findViewById<TextInputEditText>(R.id.textInputEditTextETIN).text.toString()
                GEKYCInfo.gender = (findViewById<Spinner>(R.id.spinnerGender).selectedItem as Gender).id.toString()
                GEKYCInfo.profession = (findViewById<Spinner>(R.id.spinnerProfession).selectedItem as Profession).id.toString()
                GEKYCInfo.nameOfOrg = findViewById<TextInputEditText>(R.id.textInputEditTextOrganization).text.toString()
                GEKYCInfo.designation = findViewById<TextInputEditText>(R.id.textInputEditTextDesignation).text.toString()
                GEKYCInfo.sourceOfFund = findViewById<TextInputEditText>(R.id.textInputEditTextSourceOfIncome).text.toString()
                GEKYCInfo.religion = (findViewById<Spinner>(R.id.spinnerReligion).selectedItem as Religion).id!!.toInt()

                if (getString(R.string.verifid_bank_name) == "JBL") {
                    GEKYCInfo.presentAddressEn = "${findViewById<TextInputEditText>(R.id.textInputEditTextPresentAddress).text}#${findViewById<TextInputEditText>(R.id.textInputEditTextPresentAddress2).text}#${findViewById<TextInputEditText>(R.id.textInputEditTextPresentAddress3).text}#${findViewById<Spinner>(R.id.spinnerDistrictAdditional).selectedItem}"
                    GEKYCInfo.netWorthAmtIdNumber = findViewById<TextInputEditText>(R.id.textInputEditTextMonthlyIncome).text.toString().toInt()
                } else {
                    // Same 11-character rule as the main button's default branch. Here it applies
                    // to every bank except JBL, including RAKUB and MIDAS.
                    if (findViewById<TextInputEditText>(R.id.textInputEditTextPresentAddress).text.toString().trim().count() < 11) {
                        Toast.makeText(this, "Please provide present address longer than 10 character.", Toast.LENGTH_SHORT).show()
                        return@setOnClickListener
                    } else {

                        GEKYCInfo.presentAddressEn = findViewById<TextInputEditText>(R.id.textInputEditTextPresentAddress).text.toString()
                        GEKYCInfo.division = (findViewById<Spinner>(R.id.spinnerDivision).selectedItem as Division).id!!
                        GEKYCInfo.district = (findViewById<Spinner>(R.id.spinnerDistrict).selectedItem as District).id!!
                        GEKYCInfo.thana = (findViewById<Spinner>(R.id.spinnerThana).selectedItem as Thana).id!!
                        GEKYCInfo.netWorthAmtIdNumber = (findViewById<Spinner>(R.id.spinnerKycNetWorth).selectedItem as KycNetWorth).id!!.toInt()
                    }
                }
                GEKYCInfo.permanentAddress = findViewById<TextInputEditText>(R.id.textInputEditTextPermanentAddress).text.toString()
            } catch (e: Exception) {
                e.printStackTrace()
                Toast.makeText(this, getString(R.string.required_field_text), Toast.LENGTH_LONG).show()
                return@setOnClickListener
            }

            // Submission happens only when validation passes. The address length check and a
            // throw above stop the submit before it.
            if (this.isValidateAdditionalInfo()) {
                addAdditionalInfo()
                // An empty RM code field sends nothing. Otherwise its text goes to sendRmCode as
                // soon as addAdditionalInfo returns, not from its reply callback, so it does not
                // wait for the onboarding result.
                if (findViewById<TextInputEditText>(R.id.textInputEditTextRmCode).text.isNullOrEmpty()) {
                } else {
                    sendRmCode(findViewById<TextInputEditText>(R.id.textInputEditTextRmCode).text.toString())
                }
            }

        }
    }

    /**
     * Shows the error on the field, moves focus there and asks for the keyboard, so the user lands
     * on the field that failed.
     */
    private fun setError(view: EditText, error: String) {
        view.error = error
        view.requestFocus()
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    /**
     * Sets which fields can be edited and fills the rest of the form from GEKYCInfo. Text fields
     * are filled only when the stored value is non-empty, so empty values keep what onCreate set.
     * A throw at any step skips the remaining prefill without any message.
     */
    private fun autoFillInfo() {
        try {
            if (getString(R.string.verifid_bank_name) == "BDFIN") {
                // Names in both languages are locked except the English father and mother names.
                // The two branches differ only in the permanent address, which non-BDFIN banks
                // lock.
                findViewById<TextInputEditText>(R.id.textInputEditTextFullNameEn).isEnabled = false
                findViewById<TextInputEditText>(R.id.textInputEditTextFullNameBn).isEnabled = false
                findViewById<TextInputEditText>(R.id.textInputEditTextFatherName).isEnabled = true
                findViewById<TextInputEditText>(R.id.textInputEditTextFatherNameBn).isEnabled = false
                findViewById<TextInputEditText>(R.id.textInputEditTextMotherName).isEnabled = true
                findViewById<TextInputEditText>(R.id.textInputEditTextMotherNameBn).isEnabled = false
            } else {
                findViewById<TextInputEditText>(R.id.textInputEditTextFullNameEn).isEnabled = false
                findViewById<TextInputEditText>(R.id.textInputEditTextFullNameBn).isEnabled = false
                findViewById<TextInputEditText>(R.id.textInputEditTextFatherName).isEnabled = true
                findViewById<TextInputEditText>(R.id.textInputEditTextFatherNameBn).isEnabled = false
                findViewById<TextInputEditText>(R.id.textInputEditTextMotherName).isEnabled = true
                findViewById<TextInputEditText>(R.id.textInputEditTextMotherNameBn).isEnabled = false
                findViewById<TextInputEditText>(R.id.textInputEditTextPermanentAddress).isEnabled = false
            }
            // BDFIN ends up with an editable permanent address.
            if (getString(R.string.verifid_bank_name) == "BDFIN") {
                findViewById<TextInputEditText>(R.id.textInputEditTextPermanentAddress).isEnabled = true
            }

            if (getString(R.string.verifid_bank_name) == "JBL") {
                // JBL lets the permanent address be edited only when none is stored. "" leaves it
                // enabled; any stored text disables it.
                findViewById<TextInputEditText>(R.id.textInputEditTextPermanentAddress).isEnabled = !(GEKYCInfo.permanentAddress.count() > 0)
            }

            if (GEKYCInfo.spouseName.count() > 0)
                findViewById<TextInputEditText>(R.id.textInputEditTextSpouseName).setText(GEKYCInfo.spouseName)
            if (GEKYCInfo.presentAddressEn.count() > 0)
                // For JBL, onCreate already split the present address into three fields. Other
                // banks show the stored string whole in the first field.
                if (getString(R.string.verifid_bank_name) != "JBL") {
                    findViewById<TextInputEditText>(R.id.textInputEditTextPresentAddress).setText(GEKYCInfo.presentAddressEn)
                }
            if (GEKYCInfo.tin.count() > 0)
                findViewById<TextInputEditText>(R.id.textInputEditTextETIN).setText(GEKYCInfo.tin)
            if (GEKYCInfo.nameOfOrg.count() > 0)
                findViewById<TextInputEditText>(R.id.textInputEditTextOrganization).setText(GEKYCInfo.nameOfOrg)
            if (GEKYCInfo.designation.count() > 0)
                findViewById<TextInputEditText>(R.id.textInputEditTextDesignation).setText(GEKYCInfo.designation)

            if (GEKYCInfo.sourceOfFund.count() > 0)
                findViewById<TextInputEditText>(R.id.textInputEditTextSourceOfIncome).setText(GEKYCInfo.sourceOfFund)


            // The stored religion id is used directly as a spinner position, and the spinner is
            // then locked. religionListener selects by matching id once its list is set.
            if (GEKYCInfo.religion != 0) {
                findViewById<Spinner>(R.id.spinnerReligion).setSelection((GEKYCInfo.religion))
                findViewById<Spinner>(R.id.spinnerReligion).isEnabled = false
            }

            // Only JBL and UBL type the monthly income, so only they show netWorthAmtIdNumber as
            // text. A value of 0 is treated as not set.
            if (GEKYCInfo.netWorthAmtIdNumber != 0 && (getString(R.string.verifid_bank_name) == "JBL" || getString(R.string.verifid_bank_name) == "UBL")) {
                findViewById<TextInputEditText>(R.id.textInputEditTextMonthlyIncome).setText(GEKYCInfo.netWorthAmtIdNumber.toString())
            }

            if (GEKYCInfo.gender.count() > 0) {
                // Positions assume the list order hint, M, F, T. Any other non-empty code falls
                // back to the hint at 0. genderListener re-selects through SetSelectedSpinner after
                // loading.
                if (GEKYCInfo.gender == "M") {
                    findViewById<Spinner>(R.id.spinnerGender).setSelection(1)
                } else if (GEKYCInfo.gender == "F") {
                    findViewById<Spinner>(R.id.spinnerGender).setSelection(2)
                } else if (GEKYCInfo.gender == "T") {
                    findViewById<Spinner>(R.id.spinnerGender).setSelection(3)
                } else {
                    findViewById<Spinner>(R.id.spinnerGender).setSelection(0)
                }
            }

            // Clearing the listener before setting isChecked keeps the prefill from running a
            // switch listener. onCreate attaches the real listeners after this method returns.
            findViewById<SwitchMaterial>(R.id.addInfoSwitch1).setOnCheckedChangeListener(null)
            findViewById<SwitchMaterial>(R.id.addInfoSwitch1).isChecked = GEKYCInfo.fatkaUsResident != 0
            findViewById<SwitchMaterial>(R.id.addInfoSwitch2).setOnCheckedChangeListener(null)
            findViewById<SwitchMaterial>(R.id.addInfoSwitch2).isChecked = GEKYCInfo.fatkaUsCitizen != 0
            findViewById<SwitchMaterial>(R.id.addInfoSwitch3).setOnCheckedChangeListener(null)
            findViewById<SwitchMaterial>(R.id.addInfoSwitch3).isChecked = GEKYCInfo.fatkaGreenCard != 0
        } catch (ex: Exception) {

        }
    }

    /**
     * Fills the religion spinner with a hint entry (id "", text select_here) at position 0,
     * followed by the fetched list. Null data leaves the spinner untouched. When a religion is
     * stored, the listener selects the first entry after the hint whose id, read as a number,
     * equals it. A failure during that search is printed and keeps the current selection.
     */
    private val religionListener = object : OnFetchDataListener<List<Religion>> {
        override fun onFetchData(data: List<Religion>?, status: APIStatus?, message: String?) {
            data?.let { response ->
                val hint = Religion()
                val activity = this@AdditionalInfoActivity
                hint.id = ""
                hint.name = getString(R.string.select_here)

                val clone = ArrayList<Religion>()
                clone.add(hint)
                clone.addAll(response)

                val adapter = ArrayAdapter(
                        activity,
                        android.R.layout.simple_spinner_dropdown_item,
                        clone
                )

                findViewById<Spinner>(R.id.spinnerReligion).adapter = adapter
                try {
                    if (GEKYCInfo.religion != 0) {
                        for (i in 1..(clone.size)) {
                            val religion = clone[i]
                            val isFound = (religion.id?.toInt() == GEKYCInfo.religion)
                            if (isFound) {
                                findViewById<Spinner>(R.id.spinnerReligion).setSelection(i)
                                break
                            }
                        }
                    }
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }
        }

        // Every option-list listener except the FATCA one forwards errors to the activity's
        // didError, which shows a toast.
        override fun didError(errorMessage: String?) {
            this@AdditionalInfoActivity.didError(errorMessage)
        }
    }

    /**
     * Fills spinnerDistrictAdditional with the hint plus all districts. It then restores the
     * district stored as the fourth part of the present address, matched by exact name. A stored
     * fourth part "Dhaka" selects the first entry named "Dhaka". No match, fewer than four parts,
     * or an empty fourth part keep the hint.
     */
    private val alldistrictslistener = object : OnFetchDataListener<List<District>> {
        override fun onFetchData(data: List<District>?, status: APIStatus?, message: String?) {
            data?.let { response ->
                val hint = District()
                val activity = this@AdditionalInfoActivity
                hint.id = 0L
                hint.name = getString(R.string.select_here)

                val clone = ArrayList<District>()
                clone.add(hint)
                clone.addAll(response)

                val adapter = ArrayAdapter(
                        activity,
                        android.R.layout.simple_spinner_dropdown_item,
                        clone
                )

                findViewById<Spinner>(R.id.spinnerDistrictAdditional).adapter = adapter
                if (GEKYCInfo.presentAddressEn.count() > 0) {
                    val address = CustomStringFormatter().decodePresentAddress(GEKYCInfo.presentAddressEn)
                    if (address.count() >= 4 && address[3].count() > 0) {
                        // Starts at 1 so the hint is never matched.
                        for (i in 1 until clone.size) {
                            val district = clone[i]
                            val isFound = (district.name == address[3])
                            if (isFound) {
                                findViewById<Spinner>(R.id.spinnerDistrictAdditional).setSelection(i)
                                break
                            }
                        }
                    }
                }


            }

        }

        override fun didError(errorMessage: String?) {
            this@AdditionalInfoActivity.didError(errorMessage)
        }

    }

    /**
     * Runs after each division selection. The new adapter replaces the previous district list, and
     * the spinner is then handed to SetSelectedSpinner together with GEKYCInfo.district.
     */
    private val districtListener = object : OnFetchDataListener<List<District>> {
        override fun onFetchData(data: List<District>?, status: APIStatus?, message: String?) {
            data?.let { response ->
                val hint = District()
                val activity = this@AdditionalInfoActivity
                hint.id = 0L
                hint.name = getString(R.string.select_here)

                val clone = ArrayList<District>()
                clone.add(hint)
                clone.addAll(response)

                val adapter = ArrayAdapter(
                        activity,
                        android.R.layout.simple_spinner_dropdown_item,
                        clone
                )

                findViewById<Spinner>(R.id.spinnerDistrict).adapter = adapter
                SetSelectedSpinner.selectValueStringDistrict(findViewById<Spinner>(R.id.spinnerDistrict), GEKYCInfo.district)

            }

        }

        override fun didError(errorMessage: String?) {
            this@AdditionalInfoActivity.didError(errorMessage)
        }

    }

    /**
     * Same pattern for thanas, run after each district selection, with GEKYCInfo.thana passed to
     * SetSelectedSpinner.
     */
    private val thanaListener = object : OnFetchDataListener<List<Thana>> {
        override fun onFetchData(data: List<Thana>?, status: APIStatus?, message: String?) {
            data?.let { response ->
                val hint = Thana()
                val activity = this@AdditionalInfoActivity
                hint.id = 0L
                hint.name = getString(R.string.select_here)

                val clone = ArrayList<Thana>()
                clone.add(hint)
                clone.addAll(response)

                val adapter = ArrayAdapter(
                        activity,
                        android.R.layout.simple_spinner_dropdown_item,
                        clone
                )

                findViewById<Spinner>(R.id.spinnerThana).adapter = adapter
                SetSelectedSpinner.selectValueStringThana(findViewById<Spinner>(R.id.spinnerThana), GEKYCInfo.thana)

            }

        }

        override fun didError(errorMessage: String?) {
            this@AdditionalInfoActivity.didError(errorMessage)
        }

    }
    /**
     * The gender spinner is disabled right after its adapter is set. The user cannot change it,
     * and the shown value is whatever SetSelectedSpinner picks for GEKYCInfo.gender.
     */
    private val genderListener = object : OnFetchDataListener<List<Gender>> {
        override fun onFetchData(data: List<Gender>?, status: APIStatus?, message: String?) {
            data?.let { response ->
                val hint = Gender()
                val activity = this@AdditionalInfoActivity
                hint.id = ""
                hint.name = getString(R.string.select_here)

                val clone = ArrayList<Gender>()
                clone.add(hint)
                clone.addAll(response)

                val adapter = ArrayAdapter(
                        activity,
                        android.R.layout.simple_spinner_dropdown_item,
                        clone
                )

                findViewById<Spinner>(R.id.spinnerGender).adapter = adapter
                findViewById<Spinner>(R.id.spinnerGender).isEnabled = false
                SetSelectedSpinner.selectValueStringGender(findViewById<Spinner>(R.id.spinnerGender), GEKYCInfo.gender)

            }

        }

        override fun didError(errorMessage: String?) {
            this@AdditionalInfoActivity.didError(errorMessage)
        }

    }

    /**
     * Profession hint has id "", so leaving it selected saves an empty profession, which every
     * validation branch rejects.
     */
    private val professionsListener = object : OnFetchDataListener<List<Profession>> {
        override fun onFetchData(data: List<Profession>?, status: APIStatus?, message: String?) {
            data?.let { response ->
                val hint = Profession()
                val activity = this@AdditionalInfoActivity
                hint.id = ""
                hint.name = getString(R.string.select_here)

                val clone = ArrayList<Profession>()
                clone.add(hint)
                clone.addAll(response)

                val adapter = ArrayAdapter(
                        activity,
                        android.R.layout.simple_spinner_dropdown_item,
                        clone
                )

                findViewById<Spinner>(R.id.spinnerProfession).adapter = adapter
                SetSelectedSpinner.selectValueStringProfession(findViewById<Spinner>(R.id.spinnerProfession), GEKYCInfo.profession)

            }

        }

        override fun didError(errorMessage: String?) {
            this@AdditionalInfoActivity.didError(errorMessage)
        }

    }

    /**
     * Division hint has id 0L. Installing this adapter is what feeds the division-district-thana
     * cascade set up in onCreate.
     */
    private val divisionListener = object : OnFetchDataListener<List<Division>> {
        override fun onFetchData(data: List<Division>?, status: APIStatus?, message: String?) {
            data?.let { response ->
                val hint = Division()
                val activity = this@AdditionalInfoActivity
                hint.id = 0L
                hint.name = getString(R.string.select_here)

                val clone = ArrayList<Division>()
                clone.add(hint)
                clone.addAll(response)

                val adapter = ArrayAdapter(
                        activity,
                        android.R.layout.simple_spinner_dropdown_item,
                        clone
                )

                findViewById<Spinner>(R.id.spinnerDivision).adapter = adapter
                SetSelectedSpinner.selectValueStringDivision(findViewById<Spinner>(R.id.spinnerDivision), GEKYCInfo.division)

            }

        }

        override fun didError(errorMessage: String?) {
            this@AdditionalInfoActivity.didError(errorMessage)
        }

    }

    /**
     * netWorthAmtIdNumber is passed to SetSelectedSpinner.selectValue for every bank, including
     * JBL and UBL, where it holds a typed income rather than a list id.
     */
    private val kycNetWorthListener = object : OnFetchDataListener<List<KycNetWorth>> {
        override fun onFetchData(data: List<KycNetWorth>?, status: APIStatus?, message: String?) {
            data?.let { response ->
                val hint = KycNetWorth()
                val activity = this@AdditionalInfoActivity
                hint.id = ""
                hint.name = getString(R.string.select_here)

                val clone = ArrayList<KycNetWorth>()
                clone.add(hint)
                clone.addAll(response)

                val adapter = ArrayAdapter(
                        activity,
                        android.R.layout.simple_spinner_dropdown_item,
                        clone
                )

                findViewById<Spinner>(R.id.spinnerKycNetWorth).adapter = adapter
                SetSelectedSpinner.selectValue(findViewById<Spinner>(R.id.spinnerKycNetWorth), GEKYCInfo.netWorthAmtIdNumber)
            }

        }

        override fun didError(errorMessage: String?) {
            this@AdditionalInfoActivity.didError(errorMessage)
        }

    }

    /**
     * Builds a default answer of 0 for each fetched question and stores it in fatcaAnswerMap under
     * its question id. A repeated id keeps only the last entry, and a reload resets those answers
     * to 0. If the tracking number does not parse as a Long, the put is skipped and that question
     * gets no entry. The list view then shows the questions through FatcaListAdapter.
     */
    private val fatcaListener = object : OnFetchDataListener<List<Fatca>> {

        override fun onFetchData(data: List<Fatca>?, status: APIStatus?, message: String?) {
            if (data != null) {
                val activity = this@AdditionalInfoActivity

                for (i in data.indices) {
                    var fatcaAnswersRequest = FatcaAnswersRequest()
                    try {
                        // trackingNo comes from verifyMobileNoRequest as text and must parse as a
                        // Long.
                        fatcaAnswersRequest.trackingNo = verifyMobileNoRequest.trackingNo.toLong()
                        fatcaAnswersRequest.questionId = data[i].id.toString()
                        fatcaAnswersRequest.answer = 0

                        fatcaAnswerMap.put(fatcaAnswersRequest.questionId!!, fatcaAnswersRequest)
                    } catch (e: Exception) {

                    }

                }

                // The adapter is set only when the layout contains the FATCA list view.
                findViewById<ListView>(R.id.fatkaListView)?.let { listView ->
                    listView.adapter = FatcaListAdapter(this@AdditionalInfoActivity, data)
                }
                ListViewHelper.getListViewSize(findViewById<ListView>(R.id.fatkaListView))
            }
        }

        // Shows the error with ToastMessage directly, the same way the activity's didError does.
        override fun didError(errorMessage: String?) {

            ToastMessage.show(
                    this@AdditionalInfoActivity,
                    errorMessage, false
            )
        }
    }

    /**
     * Sends the whole GEKYCInfo record as the additional-information step. trackingStatus is set
     * to that request type's code first.
     */
    private fun addAdditionalInfo() {
        GEKYCInfo.trackingStatus = RequestType.ADD_ADDITIONAL_INFORMATION.code

        KycAccountManager(this).requestToOnBoard(
                verifyMobileNoRequest.accessToken,
                GEKYCInfo,
                object : OnFetchDataListener<RegularOnBoarding> {
                    override fun onFetchData(data: RegularOnBoarding?, status: APIStatus?, message: String?) {
                        // On OK, RAKUB goes straight to addCustomerInfoWithoutStep and sends no
                        // FATCA answers; every other bank sends them through sendFatkaAnswers. The
                        // progress update runs in both cases. It reads
                        // StepFlags.additionalInfoFlag before the flag is set to true, so it
                        // receives the value from before this success.
                        if (status == APIStatus.OK) {
                            if (getString(R.string.verifid_bank_name) == "RAKUB") {
                                addCustomerInfoWithoutStep()
                                Log.d("addInfo", "onFetchData: " + data!!.ekycFlag)
                            } else {
                                Log.d("addInfo", "onFetchData: " + data!!.toJson())

                                sendFatkaAnswers()
                            }
                            UpdateProgressObject.updateProgress(
                                    StepFlags.additionalInfoFlag,
                                    ProgressWeights.ADD_ADDITIONAL_INFORMATION.weight
                            )
                            StepFlags.additionalInfoFlag = true
                        } else {

                            // A non-OK status shows the server message and leaves the activity
                            // open. No follow-up request is sent.
                            ToastMessage.show(
                                    this@AdditionalInfoActivity,
                                    message, false
                            )
                        }

                    }

                    // Errors are only logged here. This callback shows the user no message.
                    override fun didError(errorMessage: String?) {
                        errorMessage?.let { str ->
                            Log.e("ERROR", str)
                        }
                    }
                })
    }

    /**
     * Stamps customerInfoAdd with the current tracking number, adds it to
     * GTransactionModel.paramCusAddInfoDtlsJson, and posts the model without a step update. The
     * add runs on each call, and nothing here clears that collection. On OK it shows the success
     * toast and closes the activity.
     */
    private fun addCustomerInfoWithoutStep() {
        customerInfoAdd.trackingNo = GEKYCInfo.trackingNo
        GTransactionModel.paramCusAddInfoDtlsJson.add(customerInfoAdd)
        KycAccountManager(this).requestAddParamWithoutStepUpdate(
                verifyMobileNoRequest.accessToken,
                GTransactionModel,
                object : OnFetchDataListener<ParamListOtherBanksRequest> {
                    override fun onFetchData(data: ParamListOtherBanksRequest?, status: APIStatus?, message: String?) {
                        if (status == APIStatus.OK) {
                            Toast.makeText(applicationContext, getString(R.string.additional_info_added), Toast.LENGTH_SHORT).show()
                            finish()
                        } else {

                            ToastMessage.show(
                                    this@AdditionalInfoActivity,
                                    message, false
                            )
                        }

                    }

                    override fun didError(errorMessage: String?) {
                        errorMessage?.let { str ->
                            Log.e("ERROR", str)
                        }
                    }
                })
    }

    /**
     * Checks the submitted values per bank in a fixed order and stops at the first failure with a
     * message. JBL marks the fields or spinner views themselves. RAKUB, MIDAS, LankaBangla and
     * CitizensBank use toasts. All other banks check only the cascade ids. Every branch that does
     * not return ends in the shared profession check.
     */
    private fun isValidateAdditionalInfo(): Boolean {
        if (getString(R.string.verifid_bank_name) == "JBL") {
            // The submit handlers never write fullnameEN, so this checks the value GEKYCInfo had
            // when the screen opened.
            if ((GEKYCInfo.fullnameEN == null || GEKYCInfo.fullnameEN.count() == 0)) {
                ToastMessage.show(this, getString(R.string.father_name_is_required), false)
                return false
            }
            if ((GEKYCInfo.fatherNameEn == null || GEKYCInfo.fatherNameEn.count() == 0)) {
                setError(findViewById<TextInputEditText>(R.id.textInputEditTextFatherName), getString(R.string.father_name_is_required))

                return false
            }
            if ((GEKYCInfo.motherNameEn == null || GEKYCInfo.motherNameEn.count() == 0)) {
                setError(findViewById<TextInputEditText>(R.id.textInputEditTextMotherName), getString(R.string.mother_name_is_required))

                return false
            }

            if ((GEKYCInfo.motherNameBn == null || GEKYCInfo.motherNameBn.count() == 0)) {
                setError(findViewById<TextInputEditText>(R.id.textInputEditTextMotherName), getString(R.string.mother_name_is_required))

                return false
            }

            if ((GEKYCInfo.fatherNameBn == null || GEKYCInfo.fatherNameBn.count() == 0)) {
                setError(findViewById<TextInputEditText>(R.id.textInputEditTextMotherName), getString(R.string.mother_name_is_required))

                return false
            }

            if ((GEKYCInfo.permanentAddress == null || GEKYCInfo.permanentAddress.count() == 0)) {
                setError(findViewById<TextInputEditText>(R.id.textInputEditTextPermanentAddress), getString(R.string.permanent_address_is_required))

                return false
            }

            if ((GEKYCInfo.profession == null || GEKYCInfo.profession.count() == 0)) {
                // A spinner has no error field of its own, so the message and red colour are
                // written into the view showing the current selection.
                val textView = findViewById<Spinner>(R.id.spinnerProfession).selectedView as TextView
                textView.error = ""
                textView.setTextColor(Color.RED)
                textView.text = getString(R.string.profession_is_required)
                return false
            }

            if ((GEKYCInfo.sourceOfFund == null || GEKYCInfo.sourceOfFund.count() == 0)) {
                setError(findViewById<TextInputEditText>(R.id.textInputEditTextSourceOfIncome), getString(R.string.sourceofFund_name_is_required))

                return false
            }

            if ((GEKYCInfo.religion == 0)) {
                val textView = findViewById<Spinner>(R.id.spinnerReligion).selectedView as TextView
                textView.error = ""
                textView.setTextColor(Color.RED)
                textView.text = getString(R.string.religion_is_required)
                return false
            }

            // Read from the field, not from GEKYCInfo. For JBL the stored present address also
            // holds the '#' separators, so it is never empty.
            var present = findViewById<TextInputEditText>(R.id.textInputEditTextPresentAddress).text.toString()
            if ((present == null || present.count() == 0)) {
                setError(findViewById<TextInputEditText>(R.id.textInputEditTextPresentAddress), getString(R.string.present_address_is_required))

                return false
            }

            // The placeholder entry at the top of the list has id 0
            var district = findViewById<Spinner>(R.id.spinnerDistrictAdditional).selectedItem
            if ((district as? District)?.id == 0L) {
                val textView = findViewById<Spinner>(R.id.spinnerDistrictAdditional).selectedView as TextView
                textView.error = ""
                textView.setTextColor(Color.RED)
                textView.text = getString(R.string.district_is_required)
                return false
            }

            // The typed monthly income is checked here as field text.
            present = findViewById<TextInputEditText>(R.id.textInputEditTextMonthlyIncome).text.toString()
            if ((present == null || present.count() == 0)) {
                setError(findViewById<TextInputEditText>(R.id.textInputEditTextMonthlyIncome), getString(R.string.knw_is_required))

                return false
            }
        } else if (getString(R.string.verifid_bank_name) == "RAKUB" || getString(R.string.verifid_bank_name) == "MIDAS" || getString(R.string.verifid_bank_name) == "LankaBangla" || getString(R.string.verifid_bank_name) == "CitizensBank") {
            // These banks report each missing value with a toast, in the order shown.
            if ((GEKYCInfo.fullnameEN == null || GEKYCInfo.fullnameEN.count() == 0)) {
                ToastMessage.show(this, getString(R.string.father_name_is_required), false)
                return false
            }
            if ((GEKYCInfo.fatherNameEn == null || GEKYCInfo.fatherNameEn.count() == 0)) {
                ToastMessage.show(this, getString(R.string.father_name_is_required), false)
                return false
            }
            if ((GEKYCInfo.motherNameEn == null || GEKYCInfo.motherNameEn.count() == 0)) {
                ToastMessage.show(this, getString(R.string.mother_name_is_required), false)
                return false
            }
            if ((GEKYCInfo.spouseName == null || GEKYCInfo.spouseName.count() == 0)) {
                ToastMessage.show(this, getString(R.string.spouse_name_is_required), false)
                return false
            }
            // An empty gender, as the hint produces, fails here.
            if ((GEKYCInfo.gender == null || GEKYCInfo.gender.count() == 0)) {
                return false
            }

            if ((GEKYCInfo.religion == 0)) {
                ToastMessage.show(this, getString(R.string.religion_is_required), false)
                return false
            }
            if (GEKYCInfo.netWorthAmtIdNumber == 0 && getString(R.string.verifid_bank_name) != "UBL") {
                ToastMessage.show(this, getString(R.string.knw_is_required), false)
                return false
            }
            val present = findViewById<TextInputEditText>(R.id.textInputEditTextMonthlyIncome).text.toString()
            if ((present == null || present.count() == 0) && getString(R.string.verifid_bank_name) == "UBL") {
                setError(findViewById<TextInputEditText>(R.id.textInputEditTextMonthlyIncome), getString(R.string.knw_is_required))

                return false
            }
            if ((GEKYCInfo.profession == null || GEKYCInfo.profession.count() == 0)) {
                ToastMessage.show(this, getString(R.string.profession_is_required), false)
                return false
            }
            if ((GEKYCInfo.permanentAddress == null || GEKYCInfo.permanentAddress.count() == 0)) {
                setError(findViewById<TextInputEditText>(R.id.textInputEditTextPermanentAddress), getString(R.string.permanent_address_is_required))
                return false
            }

            // Only LankaBangla and CitizensBank read division, district and thana in the main
            // submit handler, so only they check them here. The order is thana, district,
            // division, so with all three unset the thana message is shown.
            if (getString(R.string.verifid_bank_name) == "LankaBangla" || getString(R.string.verifid_bank_name) == "CitizensBank") {
                if (GEKYCInfo.thana == 0L) {
                    ToastMessage.show(this, getString(R.string.thana_is_required), false)
                    return false
                }
                if (GEKYCInfo.district == 0L) {
                    ToastMessage.show(this, getString(R.string.district_is_required), false)
                    return false
                }
                if (GEKYCInfo.division == 0L) {
                    ToastMessage.show(this, getString(R.string.division_is_required), false)
                    return false
                }
            }
        } else {
            // All other banks, UBL and BDFIN included, check the cascade ids, where 0 is the
            // hint's id. With all three at 0 the thana message is shown.
            if (GEKYCInfo.thana == 0L) {
                ToastMessage.show(this, getString(R.string.thana_is_required), false)
                return false
            }
            if (GEKYCInfo.district == 0L) {
                ToastMessage.show(this, getString(R.string.district_is_required), false)
                return false
            }
            if (GEKYCInfo.division == 0L) {
                ToastMessage.show(this, getString(R.string.division_is_required), false)
                return false
            }
        }
        // Runs for every bank that got this far. For the last branch it is the only profession
        // check.
        if ((GEKYCInfo.profession == null || GEKYCInfo.profession.count() == 0)) {
            ToastMessage.show(this, getString(R.string.profession_is_required), false)
            return false
        }
        return true
    }

    /**
     * Toast for option-list errors forwarded by the listeners.
     */
    override fun didError(errorMessage: String?) {
        ToastMessage.show(this, errorMessage, false)
    }

    /**
     * Shows an instruction dialog with the given message resource. It cannot be cancelled by the
     * back key or an outside touch, so only Ok closes it, and Ok does nothing else.
     */
    private fun showAlertDialog(context: Context, dialog: Int) {
        val builder = AlertDialog.Builder(context)
        builder.setTitle(R.string.instructions)
        builder.setMessage(dialog)

        builder.setPositiveButton("Ok") { dialog, which ->

        }
        val dialog = builder.create()
        dialog.window?.setBackgroundDrawableResource(R.drawable.pop_up)
        dialog.setCancelable(false)
        dialog.show()
    }

    /**
     * Rebuilds fatcaAnswersArray from fatcaAnswerMap, one entry per question id, and sends it.
     * gFatcaAnswer gets the same list object, so the clear at the start of the next call also
     * empties what it holds.
     */
    private fun sendFatkaAnswers() {
        fatcaAnswersArray.clear()
        //Map to Array
        for ((key, value) in fatcaAnswerMap) {
            fatcaAnswersArray.add(value)
        }
        gFatcaAnswer.fatkaAnswers = fatcaAnswersArray
        KycAccountManager(this).requestToFatcaAnswer(
                verifyMobileNoRequest.accessToken,
                gFatcaAnswer,
                object : OnFetchDataListener<FatcaAnswer> {
                    override fun onFetchData(data: FatcaAnswer?, status: APIStatus?, message: String?) {
                        // On OK, RAKUB continues to addCustomerInfoWithoutStep, which finishes the
                        // activity itself. Other banks show the success toast and finish here.
                        if (status == APIStatus.OK) {
                            if (getString(R.string.verifid_bank_name) == "RAKUB") {
                                addCustomerInfoWithoutStep()
                            } else {
                                Toast.makeText(applicationContext, getString(R.string.additional_info_added), Toast.LENGTH_SHORT).show()
                                finish()
                            }

                        } else {
                            // A non-OK status shows the server message and keeps the activity
                            // open.
                            Toast.makeText(applicationContext, message, Toast.LENGTH_SHORT).show()
                        }

                    }

                    override fun didError(errorMessage: String?) {
                        errorMessage?.let { str ->
                            Log.e("ERROR", str)
                        }
                        ToastMessage.show(
                                this@AdditionalInfoActivity,
                                errorMessage
                                , false
                        )
                    }
                })
    }


    /**
     * Posts the RM code with GEKYCInfo's tracking number and the fixed channel "MOB". A successful
     * reply is ignored; errors are logged and shown as a toast.
     */
    private fun sendRmCode(name: String) {
        gSaveRmCode.name = name
        gSaveRmCode.trackinNo = GEKYCInfo.trackingNo

        gSaveRmCode.requestChannel = "MOB"
        KycAccountManager(this).saveRMCode(
                verifyMobileNoRequest.accessToken,
                gSaveRmCode,
                object : OnFetchDataListener<SaveRMCodeRequest> {
                    override fun onFetchData(data: SaveRMCodeRequest?, status: APIStatus?, message: String?) {
                    }

                    override fun didError(errorMessage: String?) {
                        errorMessage?.let { str ->
                            Log.e("ERROR", str)
                        }
                        ToastMessage.show(
                                this@AdditionalInfoActivity,
                                errorMessage
                                , false
                        )
                    }
                })
    }
}
