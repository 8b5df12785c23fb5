/*
 * Collects the transaction-profile step of onboarding: the bank branch, the eKYC type and the
 * monthly deposit and withdrawal amounts, all written into the shared GEKYCInfo object rather than
 * kept in the activity. At creation the verifid_bank_name string resource chooses the first list
 * to load, either divisions, whose selection fetches districts, whose selection fetches branches,
 * or the branch list directly, with each OptionListManager result arriving through one of the
 * listener fields. Choosing an eKYC type writes the type flag and preset amounts into GEKYCInfo at
 * once, so they persist even if the screen is left without submitting. Submit reads the widgets
 * into GEKYCInfo, runs the validator for the configured bank, and only on success calls
 * UpdateProgressObject.updateProgress, sets StepFlags.transactionProfileFlag and finishes.
 */
package bd.com.leads.verifid

import android.content.Context
import android.os.Bundle
import android.text.Html
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity

import bd.com.leads.verifid.business.OptionListManager
import bd.com.leads.verifid.helpers.UpdateProgressObject
import bd.com.leads.verifid.listeners.OnFetchDataListener
import bd.com.leads.verifid.models.APIStatus
import bd.com.leads.verifid.models.BankBranch
import bd.com.leads.verifid.models.District
import bd.com.leads.verifid.models.Division
import bd.com.leads.verifid.models.ProgressWeights
import bd.com.leads.verifid.utilities.BankTypeFlags
import bd.com.leads.verifid.utilities.SetSelectedSpinner
import bd.com.leads.verifid.utilities.StepFlags
import bd.com.leads.verifid.utilities.ui.ToastMessage

import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

/**
 * Holds no state of its own apart from the listener objects; every value the user enters lives in
 * GEKYCInfo, so it survives this activity being finished and recreated.
 */
class TransactionProfileActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_transaction_profile)
        // Marking the label selected is what lets a marquee-ellipsized TextView scroll its text;
        // without it such a label stays static.
        findViewById<TextView>(R.id.branch_holder_textView).isSelected = true
        // The first matching bank value picks the initial fetch. Two paths fill the division
        // spinner, and from there district and branch follow through the selection listeners. The
        // other two paths fill the branch spinner straight away, one through bankBranchListener
        // and one through bankBrancListener filtered by serviceTypeID.
        if (getString(R.string.verifid_bank_name) == "RAKUB"){
            OptionListManager(this).fetchSpecificDivisionforRakub("SpecificDivisions", bankDivisionListener)
        }else if (getString(R.string.verifid_bank_name) == "BDFIN"){
            OptionListManager(this).fetchBankBranch(bankBranchListener)
        }else if (getString(R.string.verifid_bank_name) == "MIDAS"){
            OptionListManager(this).fetchBranchByServiceTypeID(serviceTypeID, bankBrancListener)
        }else{
            OptionListManager(this).fetchDivisions(bankDivisionListener)

        }
        // Only for this bank value does the layout's second pair of submit and back buttons get
        // listeners; the image-button submit wired below is set up for every bank, including this
        // one.
        if (getString(R.string.verifid_bank_name) == "DBL") {
            findViewById<LinearLayout>(R.id.buttonSubmitTransactionDbl).setOnClickListener {
                try {
                    // The reads run in order inside one try, so a failure stops at that step and
                    // keeps what was already written. For example, an empty deposit field makes
                    // toInt throw after branchId and bankBranch are set, and depositPerMonth keeps
                    // whatever the eKYC choice stored earlier.
                    val gEKYCInfo = GEKYCInfo
                    gEKYCInfo.branchId = (findViewById<Spinner>(R.id.spinnerBankBranch).selectedItem as BankBranch).id.toString()
                    bankBranch = (findViewById<Spinner>(R.id.spinnerBankBranch).selectedItem as BankBranch).name.toString()
                    gEKYCInfo.depositPerMonth = findViewById<TextInputEditText>(R.id.textInputEditTextMDA).text.toString().toInt()
                    gEKYCInfo.withdrawPerMonth = findViewById<TextInputEditText>(R.id.textInputEditTextMWA).text.toString().toInt()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // updateProgress is given the flag's value from before this submit, and only
                // afterwards is the flag set to true, so a second successful submit passes true
                // where the first passed false.
                if (isValidateTransactionProfileDBL()) {
                    UpdateProgressObject.updateProgress(
                        StepFlags.transactionProfileFlag,
                        ProgressWeights.RISK_GRADING.weight
                    )
                    StepFlags.transactionProfileFlag = true
                    finish()
                }
            }
            // Leaves without validating; anything already written into GEKYCInfo by the selection
            // listeners stays there.
            findViewById<LinearLayout>(R.id.buttonBackTransactionDbl).setOnClickListener {
                finish()
            }
        }
        findViewById<ImageButton>(R.id.buttonBackTP).setOnClickListener {
            finish()
        }
        // Routes on the bank name resource to one of four read-and-validate blocks. Each block
        // casts the selected branch item to BankBranch and parses the two amount fields, then
        // calls a validator that differs in its thresholds and in whether it also checks
        // transactions per day.
        findViewById<ImageButton>(R.id.buttonTransactionProfileSubmit).setOnClickListener {
            if (getString(R.string.verifid_bank_name) == "SFIL"){
                try {
                    // On this path the monthly amounts are forced to 0 and the edit texts are
                    // ignored, so whatever they hold never reaches GEKYCInfo.
                    GEKYCInfo.apply {
                        branchId = (findViewById<Spinner>(R.id.spinnerBankBranch).selectedItem as BankBranch).id.toString()
                        bankBranch = (findViewById<Spinner>(R.id.spinnerBankBranch).selectedItem as BankBranch).name.toString()
                        depositPerMonth = 0
                        withdrawPerMonth = 0
                    }
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
                // Here a false result from the validator shows the branch-required toast. A true
                // result records progress and closes the screen.
                if (!isValidateTransactionProfileForLankaBangla()) {
                    ToastMessage.show(
                        this@TransactionProfileActivity,
                        getString(R.string.bank_branch_is_required),
                        false
                    )
                } else {
                    UpdateProgressObject.updateProgress(
                        StepFlags.transactionProfileFlag,
                        ProgressWeights.RISK_GRADING.weight
                    )
                    StepFlags.transactionProfileFlag = true
                    finish()
                }
            }
            else if (getString(R.string.verifid_bank_name) == "LankaBangla" ||
                getString(R.string.verifid_bank_name) == "MIDAS") {
                try {
                    val gEKYCInfo = GEKYCInfo
                    gEKYCInfo.branchId = (findViewById<Spinner>(R.id.spinnerBankBranch).selectedItem as BankBranch).id.toString()
                    bankBranch = (findViewById<Spinner>(R.id.spinnerBankBranch).selectedItem as BankBranch).name.toString()
                    gEKYCInfo.depositPerMonth = findViewById<TextInputEditText>(R.id.textInputEditTextMDA).text.toString().toInt()
                    gEKYCInfo.withdrawPerMonth = findViewById<TextInputEditText>(R.id.textInputEditTextMWA).text.toString().toInt()

                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }

                if (isValidateTransactionProfileForLankaBangla()) {
                    UpdateProgressObject.updateProgress(
                        StepFlags.transactionProfileFlag,
                        ProgressWeights.RISK_GRADING.weight
                    )
                    StepFlags.transactionProfileFlag = true
                    finish()
                }
            }
            else if(getString(R.string.verifid_bank_name) == "CitizensBank"){
                try {
                    val gEKYCInfo = GEKYCInfo
                    gEKYCInfo.branchId = (findViewById<Spinner>(R.id.spinnerBankBranch).selectedItem as BankBranch).id.toString()
                    bankBranch = (findViewById<Spinner>(R.id.spinnerBankBranch).selectedItem as BankBranch).name.toString()
                    gEKYCInfo.depositPerMonth = findViewById<TextInputEditText>(R.id.textInputEditTextMDA).text.toString().toInt()
                    gEKYCInfo.withdrawPerMonth = findViewById<TextInputEditText>(R.id.textInputEditTextMWA).text.toString().toInt()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                if (isValidateTransactionProfileForCitizens()) {
                    UpdateProgressObject.updateProgress(
                        StepFlags.transactionProfileFlag,
                        ProgressWeights.RISK_GRADING.weight
                    )
                    StepFlags.transactionProfileFlag = true
                    finish()
                }
            }
            else{
                try {
                    val gEKYCInfo = GEKYCInfo
                    gEKYCInfo.branchId = (findViewById<Spinner>(R.id.spinnerBankBranch).selectedItem as BankBranch).id.toString()
                    bankBranch = (findViewById<Spinner>(R.id.spinnerBankBranch).selectedItem as BankBranch).name.toString()
                    gEKYCInfo.depositPerMonth = findViewById<TextInputEditText>(R.id.textInputEditTextMDA).text.toString().toInt()
                    gEKYCInfo.withdrawPerMonth = findViewById<TextInputEditText>(R.id.textInputEditTextMWA).text.toString().toInt()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                if (isValidateTransactionProfile()) {
                    UpdateProgressObject.updateProgress(
                        StepFlags.transactionProfileFlag,
                        ProgressWeights.RISK_GRADING.weight
                    )
                    StepFlags.transactionProfileFlag = true
                    finish()
                }
            }

        }
        // The eKYC type choices come from the ekyc_type string array. The spinner is wired only if
        // findViewById finds it, since findViewById returns null when the inflated layout has no
        // view with that id.
        val arrayEKYC: Array<out String> = resources.getStringArray(R.array.ekyc_type)

        if (findViewById<Spinner>(R.id.spinnerEKYCType) != null) {
            val adapterEKYC = ArrayAdapter(
                this,
                android.R.layout.simple_spinner_dropdown_item, arrayEKYC
            )
            findViewById<Spinner>(R.id.spinnerEKYCType).adapter = adapterEKYC
            // Given the stored ekycFlag, so that on reopening the screen the spinner can be set
            // from what was chosen before.
            SetSelectedSpinner.selectValue(
                findViewById<Spinner>(R.id.spinnerEKYCType),
                GEKYCInfo.ekycFlag
            )

        }
        // Each division choice starts a district fetch for that division's id. The placeholder
        // row, which bankDivisionListener builds with id 0, also sends a fetch, with id 0. A null
        // id makes the !! throw, which the catch below absorbs, so no district fetch is sent.
        findViewById<Spinner>(R.id.spinnerBankDivision).onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    p0: AdapterView<*>,
                    p1: View?,
                    p2: Int,
                    p3: Long
                ) {
                    try {
                        OptionListManager(this@TransactionProfileActivity).fetchDistricts(
                            (findViewById<Spinner>(R.id.spinnerBankDivision).selectedItem as Division).id!!,
                            bankDistrictlistener
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                override fun onNothingSelected(p0: AdapterView<*>?) {

                }
            }
        // Each district choice reloads the branch spinner through bankBrancListener, so branches
        // always belong to the district now selected.
        findViewById<Spinner>(R.id.spinnerBankDistrict).onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    p0: AdapterView<*>,
                    p1: View?,
                    p2: Int,
                    p3: Long
                ) {
                    // For this bank value branches are filtered by the district id as a string
                    // plus GEKYCInfo.productId, so the product must already be chosen. Every other
                    // value filters by serviceTypeID and the district id, which must be non-null
                    // for the !! to pass.
                    if (getString(R.string.verifid_bank_name) == "RAKUB"){
                        OptionListManager(this@TransactionProfileActivity).fetchBranchByProductAndDistrictType(
                            bankBrancListener,
                            (findViewById<Spinner>(R.id.spinnerBankDistrict).selectedItem as District).id.toString(),
                            GEKYCInfo.productId
                        )
                    } else {
                        OptionListManager(this@TransactionProfileActivity).fetchBranchbyDistrictIdandServiceType(
                            bankBrancListener,
                            serviceTypeID,
                            (findViewById<Spinner>(R.id.spinnerBankDistrict).selectedItem as District).id!!
                        )
                    }
                }
                override fun onNothingSelected(p0: AdapterView<*>?) {
                }
            }
        // When the Islamic flag is set, an extra branch fetch for service type "I" runs regardless
        // of bank; onResume also hides the division and district containers in that case. The
        // catch covers only an exception thrown while the request is being started, and shows a
        // fixed toast.
        if (BankTypeFlags.isIslamic) {
            try {
                OptionListManager(this).fetchBranchByServiceTypeID("I", bankBrancListener)
            } catch (e: Exception) {
                Toast.makeText(this@TransactionProfileActivity, "No branch found!", Toast.LENGTH_LONG).show()
            }
        }

        // Every bank value except this one picks the eKYC type from a spinner; this one uses the
        // radio group in the else branch, whose listener does the same work keyed on label text.
        if(getString(R.string.verifid_bank_name) != "DBL") {
            findViewById<Spinner>(R.id.spinnerEKYCType).onItemSelectedListener =
                object : AdapterView.OnItemSelectedListener {
                    override fun onItemSelected(p0: AdapterView<*>, p1: View?, p2: Int, p3: Long) {
                        // Position 2, or a selected_item resource equal to "Regular", takes the
                        // regular path. Otherwise position 1, or that resource equal to
                        // "Simplified", takes the simplified path. Any other position changes
                        // nothing.
                        if (getString(R.string.selected_item) == "Regular" || p2 == 2
                        ) {
                            // The deposit and withdrawal fields stay hidden on the regular path
                            // for this bank value, even though the amounts are reset to 0 below.
                            if (getString(R.string.verifid_bank_name) != "BDFIN") {
                                findViewById<TextInputLayout>(R.id.outlinedTextFieldMDA).visibility =
                                    View.VISIBLE
                                findViewById<TextInputLayout>(R.id.outlinedTextFieldMWA).visibility =
                                    View.VISIBLE
                            }
                            if (getString(R.string.verifid_bank_name) == "RAKUB") {
                                findViewById<TextInputLayout>(R.id.outlinedTextFieldTPD).visibility =
                                    View.VISIBLE
                            }
                            // Regular sets flag 2 and zeroes both amounts, so the user must type
                            // them. For example, with the deposit field left blank, toInt throws
                            // on submit, the deposit stays 0, and the default validator stops at 0
                            // < 100000 with the minimum-deposit toast.
                            GEKYCInfo.ekycFlag = 2
                            GEKYCInfo.depositPerMonth = 0
                            GEKYCInfo.withdrawPerMonth = 0

                            showAlertDialog(
                                this@TransactionProfileActivity,
                                getString(R.string.simplified_account_ok),
                                getString(R.string.regular_account),
                                resources.getString(R.string.rekyc_msg)
                            )
                        } else if (getString(R.string.selected_item) == "Simplified" || p2 == 1) {

                            // Simplified hides all three input layouts, but submit still parses
                            // the amount edit texts. An empty field throws and leaves the preset
                            // below untouched, while a field still holding digits from an earlier
                            // regular choice overwrites the preset.
                            findViewById<TextInputLayout>(R.id.outlinedTextFieldMDA).visibility =
                                View.GONE
                            findViewById<TextInputLayout>(R.id.outlinedTextFieldMWA).visibility =
                                View.GONE
                            findViewById<TextInputLayout>(R.id.outlinedTextFieldTPD).visibility =
                                View.GONE
                            GEKYCInfo.ekycFlag = 1
                            // Presets are 1000000 for two bank values and 100000 otherwise. Since
                            // the flag is 1, no validator applies the minimum-amount checks, so
                            // these presets pass as long as the parse on submit does not replace
                            // them with 0.
                            if (getString(R.string.verifid_bank_name) == "MIDAS"){
                                GEKYCInfo.depositPerMonth = 1000000
                                GEKYCInfo.withdrawPerMonth = 1000000
                            } else if  (getString(R.string.verifid_bank_name) == "LankaBangla"){
                                GEKYCInfo.depositPerMonth = 1000000
                                GEKYCInfo.withdrawPerMonth = 1000000
                            }else {
                                GEKYCInfo.depositPerMonth = 100000
                                GEKYCInfo.withdrawPerMonth = 100000

                            }
                            showAlertDialog(
                                this@TransactionProfileActivity,
                                getString(R.string.simplified_account_ok),
                                getString(R.string.simplified_account),
                                resources.getString(R.string.sekyc_msg)
                            )
                        }
                    }

                    override fun onNothingSelected(p0: AdapterView<*>) {
                    }
                }
        }
        else{
            // The checked button's visible text picks the type, matching either the English or the
            // Bengali label for each option. A button whose text matches neither changes nothing.
            findViewById<RadioGroup>(R.id.ekyc_radio_group).setOnCheckedChangeListener { group, checkedId ->
                val radio:RadioButton = findViewById(checkedId)
                when(radio.text.toString()) {
                    "Above 1 Lac (Regular eKYC)", "১ লাখ টাকার বেশী (Regular eKYC)" -> {
                        findViewById<TextInputLayout>(R.id.outlinedTextFieldMDA).visibility =
                            View.VISIBLE
                        findViewById<TextInputLayout>(R.id.outlinedTextFieldMWA).visibility =
                            View.VISIBLE
                        // As on the spinner path, regular zeroes both amounts. This bank's
                        // validator then rejects 0 outright and requires at least 100001 while the
                        // flag is 2.
                        GEKYCInfo.ekycFlag = 2
                        GEKYCInfo.depositPerMonth = 0
                        GEKYCInfo.withdrawPerMonth = 0

                        showAlertDialog(
                            this@TransactionProfileActivity,
                            getString(R.string.simplified_account_ok),
                            getString(R.string.regular_account),
                            resources.getString(R.string.rekyc_msg)
                        )
                    }
                    "Up to 1 Lac (Simplified eKYC)", "১ লাখ টাকা পর্যন্ত (Simplified eKYC)" ->
                    {
                        findViewById<TextInputLayout>(R.id.outlinedTextFieldMDA).visibility =
                            View.GONE
                        findViewById<TextInputLayout>(R.id.outlinedTextFieldMWA).visibility =
                            View.GONE
                        // The simplified preset of 100000 is non-zero, so this bank's validator
                        // accepts it, because its minimum-amount checks apply only when ekycFlag
                        // is 2.
                        GEKYCInfo.ekycFlag = 1
                        GEKYCInfo.depositPerMonth = 100000
                        GEKYCInfo.withdrawPerMonth = 100000

                        showAlertDialog(
                            this@TransactionProfileActivity,
                            getString(R.string.simplified_account_ok),
                            getString(R.string.simplified_account),
                            resources.getString(R.string.sekyc_msg)
                        )

                    }

                }

            }
        }
    }


    /**
     * Receives divisions and shows them behind a placeholder row with id 0 and the select_here
     * text, so the spinner starts on a neutral entry. A null list leaves the spinner as it was,
     * and didError does nothing, so a failed fetch shows no message.
     */
    private val bankDivisionListener = object : OnFetchDataListener<List<Division>> {
        override fun onFetchData(posts: List<Division>?, apiStatus: APIStatus?, message: String?) {
            posts?.let {
                val divisionCollection = ArrayList<Division>().apply {
                    add(
                        Division().apply {
                            this.id = 0
                            setName(getString(R.string.select_here));
                        }
                    )
                    addAll(posts)
                }
                // Logs the count including the placeholder, so three fetched divisions log 4.
                Log.d("BANK_DIVISION", "onFetchData: ${divisionCollection.size}")
                val adapterDivisionCollection = ArrayAdapter(
                    this@TransactionProfileActivity,
                    android.R.layout.simple_spinner_dropdown_item, divisionCollection
                )
                findViewById<Spinner>(R.id.spinnerBankDivision).apply {
                    adapter = adapterDivisionCollection
                }
            }
        }

        override fun didError(message: String?) {}
    }
    /**
     * Fills the district spinner with the same placeholder pattern, id 0 first. Replacing the
     * adapter resets the district selection, and that selection in turn triggers a branch reload.
     */
    private val bankDistrictlistener = object : OnFetchDataListener<List<District>> {
        override fun onFetchData(posts: List<District>?, apiStatus: APIStatus?, message: String?) {
            posts?.let {
                val districtCollection = ArrayList<District>().apply {
                    add(
                        District().apply {
                            this.id = 0
                            setName(getString(R.string.select_here));
                        }
                    )
                    addAll(posts)
                }
                val adapterBankDistrictCollection = ArrayAdapter(
                    this@TransactionProfileActivity,
                    android.R.layout.simple_spinner_dropdown_item, districtCollection
                )
                findViewById<Spinner>(R.id.spinnerBankDistrict).apply {
                    adapter = adapterBankDistrictCollection
                }
                // Applies the stored branchId to the branch spinner after districts arrive, not to
                // the district spinner.
                SetSelectedSpinner.selectValueStringBankBranch(
                    findViewById<Spinner>(R.id.spinnerBankBranch),
                    GEKYCInfo.branchId
                )
            }
        }

        override fun didError(message: String?) {}
    }
    /**
     * Handles every branch fetch except the direct load at creation for one bank value. The
     * placeholder's id is the empty string, so submitting with it still selected stores an empty
     * branchId, which every validator rejects with the branch-required toast.
     */
    private val bankBrancListener = object :
        OnFetchDataListener<List<BankBranch>> {
        override fun onFetchData(posts: List<BankBranch>?, apiStatus: APIStatus?, message: String?) {
            posts?.let {
                val branchCollection = ArrayList<BankBranch>()
                branchCollection.add(
                    BankBranch().apply {
                        id = ""
                        name = getString(R.string.select_here)
                    }
                )
                branchCollection.addAll(posts)
                val adapterBankBranchCollection = ArrayAdapter(
                    this@TransactionProfileActivity,
                    android.R.layout.simple_spinner_dropdown_item, branchCollection
                )

                findViewById<Spinner>(R.id.spinnerBankBranch).apply {
                    adapter = adapterBankBranchCollection
                }
                // Setting a new adapter moves the spinner back to position 0; this call then
                // applies the stored branchId, so a branch chosen on an earlier visit can show as
                // selected again.
                SetSelectedSpinner.selectValueStringBankBranch(
                    findViewById<Spinner>(R.id.spinnerBankBranch),
                    GEKYCInfo.branchId
                )
            }
        }

        override fun didError(message: String?) {}
    }

    /**
     * Behaves exactly like bankBrancListener, including the empty-id placeholder and reselecting
     * the stored branchId. It is passed only to the direct branch fetch in onCreate.
     */
    private val bankBranchListener = object : OnFetchDataListener<List<BankBranch>> {
        override fun onFetchData(posts: List<BankBranch>?, apiStatus: APIStatus?, message: String?) {
            posts?.let {
                val branchCollection = ArrayList<BankBranch>()
                branchCollection.add(
                    BankBranch().apply {
                        id = ""
                        name = getString(R.string.select_here)
                    }
                )
                branchCollection.addAll(posts)
                val adapterBankBranchCollection = ArrayAdapter(
                    this@TransactionProfileActivity,
                    android.R.layout.simple_spinner_dropdown_item, branchCollection
                )

                findViewById<Spinner>(R.id.spinnerBankBranch).apply {
                    adapter = adapterBankBranchCollection
                }
                SetSelectedSpinner.selectValueStringBankBranch(
                    findViewById<Spinner>(R.id.spinnerBankBranch),
                    GEKYCInfo.branchId
                )
            }
        }

        override fun didError(message: String?) {}
    }

    /**
     * Checks run in a fixed order and the first failure shows one toast and returns false, so the
     * user sees one problem per submit. The order is: eKYC type chosen, amounts for regular at
     * least 100000, productId present, branchId non-empty, then the transactions-per-day check.
     * With flag 2, a deposit of 150000 and a withdrawal of 90000, the withdrawal check fails and
     * the product and branch are never checked.
     */
    private fun isValidateTransactionProfile(): Boolean {
        val ekycType = findViewById<Spinner>(R.id.spinnerEKYCType).selectedItem.toString()

        // The selected spinner text is trimmed and compared with select_here, so a placeholder
        // entry in the ekyc_type array counts as no choice.
        if (ekycType.trim().toString() == getString(R.string.select_here)) {
            ToastMessage.show(
                this@TransactionProfileActivity,
                getString(R.string.ekyc_type_selection_required),
                false
            )
            return false
        }
        if (ekycType == getString(R.string.select_here) && GEKYCInfo.depositPerMonth == 0) {
            ToastMessage.show(
                this@TransactionProfileActivity,
                getString(R.string.deposit_per_month_is_required),
                false
            )
            return false
        }
        // Applies only while ekycFlag is 2, so the simplified presets skip it. 99999 fails and
        // 100000 passes.
        if (GEKYCInfo.depositPerMonth < 100000 && GEKYCInfo.ekycFlag == 2) {
            ToastMessage.show(
                this@TransactionProfileActivity,
                getString(R.string.minimum_deposit_per_month), false
            )
            return false
        }
        if (ekycType == getString(R.string.select_here) && GEKYCInfo.withdrawPerMonth == 0) {
            ToastMessage.show(
                this@TransactionProfileActivity,
                getString(R.string.withdraw_per_month_is_required),
                false
            )
            return false
        }
        if (GEKYCInfo.withdrawPerMonth < 100000 && GEKYCInfo.ekycFlag == 2) {
            ToastMessage.show(
                this@TransactionProfileActivity,
                getString(R.string.minimum_withdraw_per_month),
                false
            )
            return false
        }
        // productId is never set on this screen, so a product must already have been stored in
        // GEKYCInfo, or every submit stops here.
        if (GEKYCInfo.productId.isNullOrEmpty()) {
            ToastMessage.show(
                this@TransactionProfileActivity,
                getString(R.string.please_select_product),
                false
            )
            return false
        }
        // An empty branchId comes from the branch placeholder or from the starting value in
        // GEKYCInfo when no branch spinner selection was read.
        if (GEKYCInfo.branchId.isEmpty()) {
            ToastMessage.show(
                this@TransactionProfileActivity,
                getString(R.string.bank_branch_is_required),
                false
            )
            return false
        }
        // For regular eKYC an empty transactions-per-day field is rejected when it is shown.
        // Otherwise, if the field is visible, the stored property answer must be non-empty.
        val transactionPerDay =
            findViewById<TextInputEditText>(R.id.textInputEditTextTPD).text!!.isEmpty()
        if (transactionPerDay && GEKYCInfo.ekycFlag == 2 &&
            findViewById<TextInputLayout>(R.id.outlinedTextFieldTPD).visibility == View.VISIBLE){
            ToastMessage.show(
                this@TransactionProfileActivity,
                getString(R.string.transaction_per_day_required),
                false
            )
            return false
        }else{
            // This test reads the visibility of the edit text itself, while the previous condition
            // read its enclosing layout; the answer checked here comes from customerInfoAdd, not
            // from the field's text.
            if (findViewById<TextInputEditText>(R.id.textInputEditTextTPD).visibility == View.VISIBLE) {
                val tpdValue = customerInfoAdd.propertyAnswer
                if (tpdValue.isNullOrEmpty()) {
                    ToastMessage.show(
                        this@TransactionProfileActivity,
                        getString(R.string.transaction_per_day_required),
                        false
                    )
                    return false
                }
            }
        }
        return true
    }

    /**
     * Runs the same order as the default validator but without the transactions-per-day step. For
     * regular eKYC both amounts must reach 1000001, so 1000000 fails. The simplified presets of
     * 1000000 pass only because the flag is then 1.
     */
    private fun isValidateTransactionProfileForLankaBangla(): Boolean {
        val ekycType = findViewById<Spinner>(R.id.spinnerEKYCType).selectedItem.toString()

        if (ekycType.trim().toString() == getString(R.string.select_here)) {
            ToastMessage.show(
                this@TransactionProfileActivity,
                getString(R.string.ekyc_type_selection_required),
                false
            )
            return false
        }
        if (ekycType == getString(R.string.select_here) && GEKYCInfo.depositPerMonth == 0) {
            ToastMessage.show(
                this@TransactionProfileActivity,
                getString(R.string.deposit_per_month_is_required),
                false
            )
            return false
        }
        // Strict less-than against 1000001: an entry of 1000000 is refused, 1000001 is accepted.
        if (GEKYCInfo.depositPerMonth < 1000001 && GEKYCInfo.ekycFlag == 2) {
            ToastMessage.show(
                this@TransactionProfileActivity,
                getString(R.string.minimum_deposit_per_month), false
            )
            return false
        }
        if (ekycType == getString(R.string.select_here) && GEKYCInfo.withdrawPerMonth == 0) {
            ToastMessage.show(
                this@TransactionProfileActivity,
                getString(R.string.withdraw_per_month_is_required),
                false
            )
            return false
        }
        if (GEKYCInfo.withdrawPerMonth < 1000001 && GEKYCInfo.ekycFlag == 2) {
            ToastMessage.show(
                this@TransactionProfileActivity,
                getString(R.string.minimum_withdraw_per_month),
                false
            )
            return false
        }
        if (GEKYCInfo.productId.isNullOrEmpty()) {
            ToastMessage.show(
                this@TransactionProfileActivity,
                getString(R.string.please_select_product),
                false
            )
            return false
        }
        if (GEKYCInfo.branchId.isEmpty()) {
            ToastMessage.show(
                this@TransactionProfileActivity,
                getString(R.string.bank_branch_is_required),
                false
            )
            return false
        }

        return true
    }
    /**
     * Same checks and order as the stricter validator, with a regular-eKYC minimum of 100001 for
     * both amounts.
     */
    private fun isValidateTransactionProfileForCitizens(): Boolean {
        val ekycType = findViewById<Spinner>(R.id.spinnerEKYCType).selectedItem.toString()

        if (ekycType.trim().toString() == getString(R.string.select_here)) {
            ToastMessage.show(
                this@TransactionProfileActivity,
                getString(R.string.ekyc_type_selection_required),
                false
            )
            return false
        }
        if (ekycType == getString(R.string.select_here) && GEKYCInfo.depositPerMonth == 0) {
            ToastMessage.show(
                this@TransactionProfileActivity,
                getString(R.string.deposit_per_month_is_required),
                false
            )
            return false
        }
        // 100000 fails this check and 100001 passes; the simplified preset of 100000 is accepted
        // because the flag is then 1.
        if (GEKYCInfo.depositPerMonth < 100001 && GEKYCInfo.ekycFlag == 2) {
            ToastMessage.show(
                this@TransactionProfileActivity,
                getString(R.string.minimum_deposit_per_month), false
            )
            return false
        }
        if (ekycType == getString(R.string.select_here) && GEKYCInfo.withdrawPerMonth == 0) {
            ToastMessage.show(
                this@TransactionProfileActivity,
                getString(R.string.withdraw_per_month_is_required),
                false
            )
            return false
        }
        if (GEKYCInfo.withdrawPerMonth < 100001 && GEKYCInfo.ekycFlag == 2) {
            ToastMessage.show(
                this@TransactionProfileActivity,
                getString(R.string.minimum_withdraw_per_month),
                false
            )
            return false
        }
        if (GEKYCInfo.productId.isNullOrEmpty()) {
            ToastMessage.show(
                this@TransactionProfileActivity,
                getString(R.string.please_select_product),
                false
            )
            return false
        }
        if (GEKYCInfo.branchId.isEmpty()) {
            ToastMessage.show(
                this@TransactionProfileActivity,
                getString(R.string.bank_branch_is_required),
                false
            )
            return false
        }

        return true
    }

    /**
     * Unlike the others it never reads the eKYC type spinner, because this bank value picks the
     * type with the radio group. Any zero amount is rejected whatever the flag, so submitting
     * before picking a type, when the amounts may still be 0, fails at the first check.
     */
    private fun isValidateTransactionProfileDBL(): Boolean {
        if (GEKYCInfo.depositPerMonth == 0) {
            ToastMessage.show(
                this@TransactionProfileActivity,
                getString(R.string.deposit_per_month_is_required),
                false
            )
            return false
        }
        // Only the regular flag raises the minimum to 100001; with the simplified preset of 100000
        // this check is skipped.
        if (GEKYCInfo.depositPerMonth < 100001 && GEKYCInfo.ekycFlag == 2) {
            ToastMessage.show(
                this@TransactionProfileActivity,
                getString(R.string.minimum_deposit_per_month), false
            )
            return false
        }
        if (GEKYCInfo.withdrawPerMonth == 0) {
            ToastMessage.show(
                this@TransactionProfileActivity,
                getString(R.string.withdraw_per_month_is_required),
                false
            )
            return false
        }
        if (GEKYCInfo.withdrawPerMonth < 100001 && GEKYCInfo.ekycFlag == 2) {
            ToastMessage.show(
                this@TransactionProfileActivity,
                getString(R.string.minimum_withdraw_per_month),
                false
            )
            return false
        }
        if (GEKYCInfo.productId.isNullOrEmpty()) {
            ToastMessage.show(
                this@TransactionProfileActivity,
                getString(R.string.please_select_product),
                false
            )
            return false
        }
        if (GEKYCInfo.branchId.isEmpty()) {
            ToastMessage.show(
                this@TransactionProfileActivity,
                getString(R.string.bank_branch_is_required),
                false
            )
            return false
        }

        return true
    }

    /**
     * Runs on every return to the screen, so the division and district rows stay hidden for the
     * Islamic flag even after the division and district listeners fill their spinners.
     */
    override fun onResume() {
        super.onResume()
        if (BankTypeFlags.isIslamic) {
            findViewById<LinearLayout>(R.id.linearlayout_district_container).visibility = View.GONE
            findViewById<LinearLayout>(R.id.linearlayout_division_container).visibility = View.GONE

        }

    }

    /**
     * Shows a confirmation for the chosen account type. The dialog cannot be cancelled by back or
     * outside taps, so only the positive button, which has no action beyond the default dismiss,
     * closes it.
     */
    private fun showAlertDialog(
        context: Context,
        positiveButtonName: String,
        acTypeMsgTitle: String,
        acTypeMsg: String
    ) {
        val alertDialogBuilder = AlertDialog.Builder(context)

        alertDialogBuilder.apply {
            setTitle(acTypeMsgTitle)
            setMessage(acTypeMsg)
            setIcon(R.drawable.check)
            // For this bank value the button label is wrapped in underline and bold HTML tags; the
            // others pass the label through Html.fromHtml unchanged, so any markup already in the
            // string resource is still rendered.
            if (getString(R.string.verifid_bank_name) == "RAKUB") {
                setPositiveButton(
                    Html.fromHtml("<u><b>$positiveButtonName</b></u>")
                ) { _, _ -> }
            } else {
                setPositiveButton(
                    Html.fromHtml(positiveButtonName)
                ) { _, _ -> }
            }
        }

        alertDialogBuilder.create().apply {
            // The window is null-checked before applying the pop_up background, so if there is no
            // window the dialog shows without it.
            window?.setBackgroundDrawableResource(R.drawable.pop_up)
            setCancelable(false)
        }.show()
    }
    /**
     * Back finishes the screen without validation or a progress update, but the type flag and
     * preset amounts written by the selection listeners stay in GEKYCInfo. The key event is still
     * passed to super, so the default back handling also runs.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish()
        }
        return super.onKeyDown(keyCode, event)
    }

}

/**
 * The screen that ActivityNavigator opens for the customer declaration (transaction profile) step.
 */
typealias TransactionProfileActivityRefactored = TransactionProfileActivity
