/*
 * Collects extra customer details for one bank's onboarding and saves them to the server. Six
 * spinners are filled asynchronously from option lists that OptionListManager fetches by key, and
 * each spinner's selection listener copies the chosen option's id into a top-level variable. On
 * submit, the inputs are validated in a fixed order and the stored ids plus two free-text fields
 * are turned into CustomerExtInfo name/answer pairs. These pairs are sent through
 * KycAccountManager, and a successful reply updates the onboarding progress, marks the step as
 * done and closes the screen.
 */
package bd.com.leads.verifid.jbl

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import bd.com.leads.verifid.GEKYCInfo
import bd.com.leads.verifid.R
import bd.com.leads.verifid.verifyMobileNoRequest
import bd.com.leads.verifid.business.KycAccountManager
import bd.com.leads.verifid.business.OptionListManager
import bd.com.leads.verifid.helpers.UpdateProgressObject
import bd.com.leads.verifid.listeners.OnFetchDataListener
import bd.com.leads.verifid.models.APIStatus
import bd.com.leads.verifid.models.AnyOption
import bd.com.leads.verifid.models.CustomerExtInfo
import bd.com.leads.verifid.models.ParamListWithOtherBanks
import bd.com.leads.verifid.models.ProgressWeights
import bd.com.leads.verifid.models.RegularOnBoarding
import bd.com.leads.verifid.utilities.StepFlags
import bd.com.leads.verifid.utilities.ui.ToastMessage
import com.google.android.material.textfield.TextInputEditText

// Ids of the options currently selected in the spinners
var primarySectorTypeJBL: String = ""
var primarySectorCodeJBL: String = ""
var secondarySectorTypeJBL: String = ""
var secondarySectorCodeJBL: String = ""
var finalSectorCodeJBL: String = ""
var maritalStatusJBL: String = ""
/**
 * Shared scratch slot that every spinner listener overwrites with its own selection, so it only
 * reflects whichever spinner fired last. Being lateinit, reading it before any spinner has
 * selected an item throws UninitializedPropertyAccessException.
 */
lateinit var anyOptionList: AnyOption

class JBLAdditionalInfoExtActivity : AppCompatActivity() {
    /**
     * Holds the CustomerExtInfo entries for the request. It is rebuilt by
     * addCustomerInfoStepForJBL and passed as the request's paramCusAddInfoDtlsJson.
     */
    var customerInfo: MutableList<CustomerExtInfo> = arrayListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_jbladditional_info_ext)

        val activity = this

        findViewById<LinearLayout>(R.id.buttonAdditionalInfoExtSubmitJbl).setOnClickListener {
            // The && short-circuits: if the bank-name string resource is not "JBL", validation is
            // never run and the click does nothing, not even a toast. Otherwise any failed check
            // shows its own message and nothing is sent.
            if (getString(R.string.verifid_bank_name) == "JBL" && isValidateAdditionalInfoForJBL()) {
                addCustomerInfoStepForJBL()
            }
        }

        // Each spinner's adapter holds AnyOption items, and the first item is the placeholder, so
        // the cast holds. If the placeholder is chosen, the stored id is "0". For example, a
        // spinner showing the placeholder at position 0 and a server option with id 12 at position
        // 1 stores "12" only once position 1 is picked.
        findViewById<Spinner>(R.id.spinnerPrimarySectorType).onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                    anyOptionList = parent.selectedItem as AnyOption
                    primarySectorTypeJBL = anyOptionList.id.toString()
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {
                }
            }

        findViewById<Spinner>(R.id.spinnerPrimarySectorCode).onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                    anyOptionList = parent.selectedItem as AnyOption
                    primarySectorCodeJBL = anyOptionList.id.toString()
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {
                }
            }

        findViewById<Spinner>(R.id.spinnerSecondarySectorType).onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                    anyOptionList = parent.selectedItem as AnyOption
                    secondarySectorTypeJBL = anyOptionList.id.toString()
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {
                }
            }

        findViewById<Spinner>(R.id.spinnerSecondarySectorCode).onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                    anyOptionList = parent.selectedItem as AnyOption
                    secondarySectorCodeJBL = anyOptionList.id.toString()
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {
                }
            }

        findViewById<Spinner>(R.id.spinnerFinalSectorCode).onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                    anyOptionList = parent.selectedItem as AnyOption
                    finalSectorCodeJBL = anyOptionList.id.toString()
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {
                }
            }

        findViewById<Spinner>(R.id.spinnerMaritalStatusJBL).onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                    anyOptionList = parent.selectedItem as AnyOption
                    maritalStatusJBL = anyOptionList.id.toString()
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {
                }
            }

        // The six fetches are started independently and each result is handled by its matching
        // listener property. Those properties already exist here because Kotlin runs property
        // initializers during construction, before onCreate. Nothing in this code fixes the order
        // in which the lists arrive, so each spinner is populated on its own.
        OptionListManager(activity).fetchListOfAnyOption(
            "JBLPrimarySectorType",
            jblPrimarySectorTypeListener
        )
        OptionListManager(activity).fetchListOfAnyOption(
            "JBLPrimarySectorCode",
            jblPrimarySectorCodeListener
        )
        OptionListManager(activity).fetchListOfAnyOption(
            "JBLSecondarySectorType",
            jblSecondarySectorTypeListener
        )
        OptionListManager(activity).fetchListOfAnyOption(
            "JBLSecondarySectorCode",
            jblSecondarySectorCodeListener
        )
        OptionListManager(activity).fetchListOfAnyOption(
            "JBLFinalSectorCode",
            jblFinalSectorCodeListener
        )
        OptionListManager(activity).fetchListOfAnyOption("JBLMaritalStatus", maritalStatusListener)

    }

    /**
     * Shared pattern for all six option listeners: status and message are ignored and only
     * non-null data is used. When data is null, the spinner keeps no adapter, so its selectedItem
     * stays null and isValidateAdditionalInfoForJBL rejects it on submit.
     */
    private val jblPrimarySectorTypeListener: OnFetchDataListener<List<AnyOption>> =
        object : OnFetchDataListener<List<AnyOption>> {
            override fun onFetchData(
                data: List<AnyOption>?,
                status: APIStatus?,
                message: String?
            ) {
                if (data != null) {
                    // The placeholder always goes first with id "0" and the select_here text.
                    // Validation recognises it by that name, not by its id. For a server list of 3
                    // options, the adapter holds 4 items, with the placeholder at position 0.
                    val selectSectorTypeAnyOption: AnyOption = AnyOption().apply {
                        id = "0"
                        name = getString(R.string.select_here)
                    }
                    val sectorTypeAnyOptionList: MutableList<AnyOption?> =
                        mutableListOf(selectSectorTypeAnyOption)
                    // An empty but non-null list still produces an adapter containing only the
                    // placeholder, and that blocks submission because the placeholder is the only
                    // item that can be chosen.
                    sectorTypeAnyOptionList.addAll(data)

                    val arrayAdapter = ArrayAdapter(
                        this@JBLAdditionalInfoExtActivity,
                        android.R.layout.simple_spinner_dropdown_item,
                        sectorTypeAnyOptionList
                    )
                    findViewById<Spinner>(R.id.spinnerPrimarySectorType).adapter = arrayAdapter
                }
            }
        }

    /**
     * Same as the primary sector type listener, but it fills spinnerPrimarySectorCode.
     */
    private val jblPrimarySectorCodeListener: OnFetchDataListener<List<AnyOption>> =
        object : OnFetchDataListener<List<AnyOption>> {
            override fun onFetchData(
                data: List<AnyOption>?,
                status: APIStatus?,
                message: String?
            ) {
                if (data != null) {
                    val selectSectorTypeAnyOption: AnyOption = AnyOption().apply {
                        id = "0"
                        name = getString(R.string.select_here)
                    }
                    val sectorTypeAnyOptionList: MutableList<AnyOption?> =
                        mutableListOf(selectSectorTypeAnyOption)
                    sectorTypeAnyOptionList.addAll(data)

                    val arrayAdapter = ArrayAdapter(
                        this@JBLAdditionalInfoExtActivity,
                        android.R.layout.simple_spinner_dropdown_item,
                        sectorTypeAnyOptionList
                    )
                    findViewById<Spinner>(R.id.spinnerPrimarySectorCode).adapter = arrayAdapter
                }
            }
        }

    /**
     * Same placeholder-then-data pattern, filling spinnerSecondarySectorType.
     */
    private val jblSecondarySectorTypeListener: OnFetchDataListener<List<AnyOption>> =
        object : OnFetchDataListener<List<AnyOption>> {
            override fun onFetchData(
                data: List<AnyOption>?,
                status: APIStatus?,
                message: String?
            ) {
                if (data != null) {
                    val selectSectorTypeAnyOption: AnyOption = AnyOption().apply {
                        id = "0"
                        name = getString(R.string.select_here)
                    }
                    val sectorTypeAnyOptionList: MutableList<AnyOption?> =
                        mutableListOf(selectSectorTypeAnyOption)
                    sectorTypeAnyOptionList.addAll(data)

                    val arrayAdapter = ArrayAdapter(
                        this@JBLAdditionalInfoExtActivity,
                        android.R.layout.simple_spinner_dropdown_item,
                        sectorTypeAnyOptionList
                    )
                    findViewById<Spinner>(R.id.spinnerSecondarySectorType).adapter = arrayAdapter
                }
            }
        }

    /**
     * Same placeholder-then-data pattern, filling spinnerSecondarySectorCode.
     */
    private val jblSecondarySectorCodeListener: OnFetchDataListener<List<AnyOption>> =
        object : OnFetchDataListener<List<AnyOption>> {
            override fun onFetchData(
                data: List<AnyOption>?,
                status: APIStatus?,
                message: String?
            ) {
                if (data != null) {
                    val selectSectorTypeAnyOption: AnyOption = AnyOption().apply {
                        id = "0"
                        name = getString(R.string.select_here)
                    }
                    val sectorTypeAnyOptionList: MutableList<AnyOption?> =
                        mutableListOf(selectSectorTypeAnyOption)
                    sectorTypeAnyOptionList.addAll(data)

                    val arrayAdapter = ArrayAdapter(
                        this@JBLAdditionalInfoExtActivity,
                        android.R.layout.simple_spinner_dropdown_item,
                        sectorTypeAnyOptionList
                    )
                    findViewById<Spinner>(R.id.spinnerSecondarySectorCode).adapter = arrayAdapter
                }
            }
        }

    /**
     * Same placeholder-then-data pattern, filling spinnerFinalSectorCode.
     */
    private val jblFinalSectorCodeListener: OnFetchDataListener<List<AnyOption>> =
        object : OnFetchDataListener<List<AnyOption>> {
            override fun onFetchData(
                data: List<AnyOption>?,
                status: APIStatus?,
                message: String?
            ) {
                if (data != null) {
                    val selectFinalSectorTypeAnyOption: AnyOption = AnyOption().apply {
                        id = "0"
                        name = getString(R.string.select_here)
                    }
                    val finalSectorTypeAnyOptionList: MutableList<AnyOption?> =
                        mutableListOf(selectFinalSectorTypeAnyOption)
                    finalSectorTypeAnyOptionList.addAll(data)

                    val arrayAdapter = ArrayAdapter(
                        this@JBLAdditionalInfoExtActivity,
                        android.R.layout.simple_spinner_dropdown_item,
                        finalSectorTypeAnyOptionList
                    )
                    findViewById<Spinner>(R.id.spinnerFinalSectorCode).adapter = arrayAdapter
                }
            }
        }

    /**
     * Same placeholder-then-data pattern, filling spinnerMaritalStatusJBL.
     */
    private val maritalStatusListener: OnFetchDataListener<List<AnyOption>> =
        object : OnFetchDataListener<List<AnyOption>> {
            override fun onFetchData(
                data: List<AnyOption>?,
                status: APIStatus?,
                message: String?
            ) {
                if (data != null) {
                    val selectMaritalStatusAnyOption: AnyOption = AnyOption().apply {
                        id = "0"
                        name = getString(R.string.select_here)
                    }
                    val maritalStatusAnyOptionList: MutableList<AnyOption?> =
                        mutableListOf(selectMaritalStatusAnyOption)
                    maritalStatusAnyOptionList.addAll(data)

                    val arrayAdapter = ArrayAdapter(
                        this@JBLAdditionalInfoExtActivity,
                        android.R.layout.simple_spinner_dropdown_item,
                        maritalStatusAnyOptionList
                    )
                    findViewById<Spinner>(R.id.spinnerMaritalStatusJBL).adapter = arrayAdapter
                }
            }
        }

    /**
     * Builds eight entries in a fixed order: the six spinner ids followed by the profession
     * details and account opening purpose text. Each entry is tagged with GEKYCInfo.trackingNo.
     * The spinner answers come from the top-level variables, not from the spinners themselves, so
     * they carry whatever the last onItemSelected callback stored. The request is then handed to
     * KycAccountManager.
     */
    private fun addCustomerInfoStepForJBL() {
        val primarySectorTypeCustomerExtInfo: CustomerExtInfo = CustomerExtInfo().apply {
            propertyName = "JBLPrimarySectorType"
            propertyAnswer = primarySectorTypeJBL
            trackingNo = GEKYCInfo.trackingNo
        }
        // The activity-level list is cleared first, so it holds only the entries of this
        // submission.
        customerInfo.clear()
        customerInfo.add(primarySectorTypeCustomerExtInfo)
        val primarySectorCodeCustomerExtInfo: CustomerExtInfo = CustomerExtInfo().apply {
            propertyName = "JBLPrimarySectorCode"
            propertyAnswer = primarySectorCodeJBL
            trackingNo = GEKYCInfo.trackingNo
        }
        customerInfo.add(primarySectorCodeCustomerExtInfo)
        val secondarySectorTypeCustomerExtInfo: CustomerExtInfo = CustomerExtInfo().apply {
            propertyName = "JBLSecondarySectorType"
            propertyAnswer = secondarySectorTypeJBL
            trackingNo = GEKYCInfo.trackingNo
        }
        customerInfo.add(secondarySectorTypeCustomerExtInfo)
        val secondarySectorCodeCustomerExtInfo: CustomerExtInfo = CustomerExtInfo().apply {
            propertyName = "JBLSecondarySectorCode"
            propertyAnswer = secondarySectorCodeJBL
            trackingNo = GEKYCInfo.trackingNo
        }
        customerInfo.add(secondarySectorCodeCustomerExtInfo)
        val finalSectorCodeExtInfo: CustomerExtInfo = CustomerExtInfo().apply {
            propertyName = "JBLFinalSectorCode"
            propertyAnswer = finalSectorCodeJBL
            trackingNo = GEKYCInfo.trackingNo
        }
        customerInfo.add(finalSectorCodeExtInfo)
        val maritalStatusCustomerExtInfo: CustomerExtInfo = CustomerExtInfo().apply {
            propertyName = "JBLMaritalStatus"
            propertyAnswer = maritalStatusJBL
            trackingNo = GEKYCInfo.trackingNo
        }
        customerInfo.add(maritalStatusCustomerExtInfo)
        // The text is sent exactly as typed. Validation only trims it to test for emptiness, so
        // input such as "  farmer " is submitted with its spaces intact.
        val professionDetailsCustomerExtInfo: CustomerExtInfo = CustomerExtInfo().apply {
            propertyName = "JBLProfessionDetails"
            propertyAnswer =
                findViewById<TextInputEditText>(R.id.editTextProfessionDetails).text.toString()
            trackingNo = GEKYCInfo.trackingNo
        }
        customerInfo.add(professionDetailsCustomerExtInfo)
        val accountOpeningPurposeCustomerExtInfo: CustomerExtInfo = CustomerExtInfo().apply {
            propertyName = "JBLPurposeofAccountOpening"
            propertyAnswer =
                findViewById<TextInputEditText>(R.id.editTextTextAccountOpeningPurpose).text.toString()
            trackingNo = GEKYCInfo.trackingNo
        }
        customerInfo.add(accountOpeningPurposeCustomerExtInfo)

        val paramListWithOtherBanks: ParamListWithOtherBanks = ParamListWithOtherBanks().apply {
            requestChannel
            paramCusAddInfoDtlsJson = customerInfo
        }
        // The access token is read from verifyMobileNoRequest at the moment of the call. The
        // outcome arrives in saveParamListOtherBanksListener and not as a return value.
        KycAccountManager(this).callSaveParamListOtherBanks(
            verifyMobileNoRequest.accessToken,
            paramListWithOtherBanks,
            saveParamListOtherBanksListener
        )
    }

    /**
     * Handles the save reply. Only APIStatus.OK counts as success; any other status shows the
     * server's message and leaves the screen open so the user can retry.
     */
    private val saveParamListOtherBanksListener: OnFetchDataListener<RegularOnBoarding> =
        object : OnFetchDataListener<RegularOnBoarding> {
            override fun onFetchData(
                data: RegularOnBoarding?,
                status: APIStatus?,
                message: String?
            ) {
                if (status == APIStatus.OK) {
                    // updateProgress receives the flag's old value because the flag is set to true
                    // only on the next line. Swapping these two steps would change what
                    // updateProgress is given.
                    UpdateProgressObject.updateProgress(
                        StepFlags.additionalInfoExtFlag,
                        ProgressWeights.ADD_ADDITIONAL_INFO_EXT.weight
                    )
                    StepFlags.additionalInfoExtFlag = true
                    Log.d("ID", "step: ${StepFlags.additionalInfoExtFlag}")


                    // The toast uses applicationContext, so it can still show after finish()
                    // closes this activity.
                    Toast.makeText(
                        applicationContext,
                        getString(R.string.additional_info_ext_added),
                        Toast.LENGTH_SHORT
                    ).show()

                    // Closes the screen and returns to whichever screen started it. The top-level
                    // selection variables are not cleared and keep their values after this.
                    finish()
                } else {
                    ToastMessage.show(this@JBLAdditionalInfoExtActivity, message, false)
                }
            }

            // Failures reported here are only logged, so the user sees no message and the screen
            // stays open.
            override fun didError(message: String?) {
                message?.let { Log.e("ERROR", it) }
            }
        }

    /**
     * Runs the checks from top to bottom and stops at the first failure, so one click shows at
     * most one message. A spinner fails when it has no selected item (for example, its list never
     * arrived) or when its selected item's name equals select_here. The two text fields fail when
     * they are blank after trimming, so "   " is rejected. It returns true only when all eight
     * checks pass.
     */
    private fun isValidateAdditionalInfoForJBL(): Boolean {
        // The null check comes before the cast, so a spinner without an adapter is rejected rather
        // than causing a cast of null to AnyOption.
        if (findViewById<Spinner>(R.id.spinnerPrimarySectorType).selectedItem == null || (findViewById<Spinner>(
                R.id.spinnerPrimarySectorType
            ).selectedItem as AnyOption).name == getString(R.string.select_here)
        ) {
            ToastMessage.show(this, getString(R.string.primary_sector_type_required), false)
            return false
        } else if (findViewById<Spinner>(R.id.spinnerPrimarySectorCode).selectedItem == null || (findViewById<Spinner>(
                R.id.spinnerPrimarySectorCode
            ).selectedItem as AnyOption).name == getString(R.string.select_here)
        ) {
            ToastMessage.show(this, getString(R.string.primary_sector_code_required), false)
            return false
        } else if (findViewById<Spinner>(R.id.spinnerSecondarySectorType).selectedItem == null || (findViewById<Spinner>(
                R.id.spinnerSecondarySectorType
            ).selectedItem as AnyOption).name == getString(R.string.select_here)
        ) {
            ToastMessage.show(this, getString(R.string.secondary_sector_type_required), false)
            return false
        } else if (findViewById<Spinner>(R.id.spinnerSecondarySectorCode).selectedItem == null || (findViewById<Spinner>(
                R.id.spinnerSecondarySectorCode
            ).selectedItem as AnyOption).name == getString(R.string.select_here)
        ) {
            ToastMessage.show(this, getString(R.string.secondary_sector_code_required), false)
            return false
        } else if (findViewById<Spinner>(R.id.spinnerFinalSectorCode).selectedItem == null || (findViewById<Spinner>(
                R.id.spinnerFinalSectorCode
            ).selectedItem as AnyOption).name == getString(R.string.select_here)
        ) {
            ToastMessage.show(this, getString(R.string.final_sector_code_required), false)
            return false
        } else if (findViewById<Spinner>(R.id.spinnerMaritalStatusJBL).selectedItem == null || (findViewById<Spinner>(
                R.id.spinnerMaritalStatusJBL
            ).selectedItem as AnyOption).name == getString(R.string.select_here)
        ) {
            ToastMessage.show(this, getString(R.string.marital_status_is_required), false)
            return false
        } else if (findViewById<TextInputEditText>(R.id.editTextProfessionDetails).text.toString()
                .trim().isEmpty()
        ) {
            ToastMessage.show(this, getString(R.string.profession_details_required), false)
            return false
        } else if (findViewById<TextInputEditText>(R.id.editTextTextAccountOpeningPurpose).text.toString()
                .trim().isEmpty()
        ) {
            ToastMessage.show(this, getString(R.string.account_opening_purpose_required), false)
            return false
        }
        return true
    }
}
