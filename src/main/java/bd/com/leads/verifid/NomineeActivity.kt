/*
 * Collects one nominee's details, photo and share percentage on a form and uploads them; for loan
 * products the guarantor layout and guarantor wording are used instead. onCreate seeds the photo
 * file from any eKYC nominee photo, wires the cascading division, district and thana spinners and
 * the ID-type and relation spinners, and starts option-list fetches whose listeners fill each
 * spinner behind a placeholder at position 0. A submit tap runs initiateNomineeSubmit, which
 * copies the form into the shared gNomineeInfoUploadRequest and checks the share with
 * validateNomPer, then isValidateNomineeInfo before addNominee uploads. The running share total,
 * nominee counter and list of uploaded IDs live in AppConfigs, so they carry from one nominee to
 * the next. A successful upload clears the form for another nominee, or finishes the screen once
 * the total is exactly 100.
 */
package bd.com.leads.verifid

import android.Manifest
import android.app.DatePickerDialog
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Bundle
import android.text.InputFilter
import android.text.InputType
import android.util.Base64
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.AdapterView.OnItemSelectedListener
import android.widget.ArrayAdapter
import android.widget.DatePicker
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity

import bd.com.leads.verifid.business.KycAccountManager
import bd.com.leads.verifid.business.OptionListManager
import bd.com.leads.verifid.helpers.UpdateProgressObject
import bd.com.leads.verifid.listeners.OnErrorListener
import bd.com.leads.verifid.listeners.OnFetchDataListener
import bd.com.leads.verifid.models.APIStatus
import bd.com.leads.verifid.models.District
import bd.com.leads.verifid.models.Division
import bd.com.leads.verifid.models.Gender
import bd.com.leads.verifid.models.NomineeIdType
import bd.com.leads.verifid.models.NomineeInfoUploadRequest
import bd.com.leads.verifid.models.NomineeRelations
import bd.com.leads.verifid.models.ProgressWeights
import bd.com.leads.verifid.models.Relationship
import bd.com.leads.verifid.models.Religion
import bd.com.leads.verifid.models.RequestType
import bd.com.leads.verifid.models.Thana
import bd.com.leads.verifid.utilities.AppConfigs
import bd.com.leads.verifid.utilities.DateEditMask
import bd.com.leads.verifid.utilities.InternalStorage
import bd.com.leads.verifid.utilities.SchemeTypeFlags
import bd.com.leads.verifid.utilities.SetSelectedSpinner
import bd.com.leads.verifid.utilities.StepFlags
import bd.com.leads.verifid.utilities.ui.ToastMessage

import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.squareup.picasso.MemoryPolicy
import com.squareup.picasso.Picasso

import java.io.File
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Implements OnDateSetListener so onDateSet can receive a picked date and write it into the birth
 * date field, and OnErrorListener so errors reported through didError appear as toasts.
 */
class NomineeActivity : AppCompatActivity(), DatePickerDialog.OnDateSetListener, OnErrorListener {

    /**
     * Set once in onCreate from the layout choice. The second validation branch reads it to choose
     * guarantor or nominee wording for its error messages.
     */
    private var isGuarantor = false
    /**
     * Created in onCreate and replaced by showProgressBar before each upload. addNominee shows it,
     * and both of its response paths dismiss it.
     */
    private lateinit var progressBar: ProgressDialog
    /**
     * Expected ID length for the first validation branch, which also accepts 13 characters. The
     * ID-type spinner sets it to 10, 15 or 17, and it stays at 10 until a type is picked.
     */
    private var nomineeIdLength = 10

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The loan-product flag picks the layout. Both layouts need every view id looked up below,
        // because the findViewById results are used without null checks.
        if (SchemeTypeFlags.isLoanProduct) {
            setContentView(R.layout.activity_guarantor)
            isGuarantor = true
        } else {
            setContentView(R.layout.activity_nominee)
            isGuarantor = false
        }

        // Gives progressBar a value so the lateinit field is initialised; showProgressBar swaps in
        // a configured dialog before each upload.
        progressBar = ProgressDialog(this@NomineeActivity)

        // Any nominee.jpg left from an earlier nominee is deleted first. After that, the
        // validation photo check passes only for a photo decoded from eKYC below, picked on this
        // screen, or returned through onActivityResult.
        InternalStorage.deleteFile(this@NomineeActivity, "nominee.jpg")
        try {
            // Only the first eKYC nominee's photo is used, and only when it is a non-empty Base64
            // string.
            if (gEKYCInfo.customerNominee != null) {
                if (gEKYCInfo.customerNominee.isNotEmpty()) {
                    if (!gEKYCInfo.customerNominee[0].nomineePhoto.isNullOrEmpty()) {
                        // Base64.decode throws IllegalArgumentException on malformed input. The
                        // catch below prints it, and the form carries on without a photo.
                        val nomImg = Base64.decode(
                            gEKYCInfo.customerNominee.getOrNull(0)?.nomineePhoto ?: "",
                            Base64.DEFAULT
                        )
                        val decodedByte = BitmapFactory.decodeByteArray(
                            nomImg,
                            0,
                            nomImg.size
                        )
                        findViewById<ImageView>(R.id.imageViewNomineePhoto).setImageBitmap(decodedByte)
                        // Saving the decoded bitmap as nominee.jpg lets the eKYC photo satisfy the
                        // photo-exists check in validation without the user picking one.
                        InternalStorage.saveImageFromBitmap(
                            this@NomineeActivity,
                            decodedByte,
                            "nominee.jpg"
                        )
                    }
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        // Divisions load first. Picking a division fetches its districts, and picking a district
        // fetches its thanas, through the spinner listeners set up below.
        OptionListManager(this@NomineeActivity).fetchDivisions(divisionListener)
        // Registers a callback
        val pickMedia = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
            if (uri != null && uri.toString().isNotEmpty()) {
                // The picked image is shown and stored under two names, the nominee photo and the
                // NID front-side file. A cancelled pick gives a null uri, and the add-photo toast
                // is shown instead.
                findViewById<ImageView>(R.id.imageViewNomineePhoto).setImageURI(uri)
                InternalStorage.saveImage(
                    this@NomineeActivity, uri, "nominee.jpg"
                )
                InternalStorage.saveImage(
                    this@NomineeActivity, uri, "nominee_nid_card_front_side.jpg"
                )
            } else ToastMessage.show(
                this@NomineeActivity,
                getString(R.string.add_nominee_photo),
                false
            )
        }
        //add photo
        findViewById<TextView>(R.id.addNomineePhoto).setOnClickListener {
            // The text link and the touch image open the same GetContent picker, limited to image
            // MIME types.
            pickMedia.launch("image/*")
        }
        findViewById<ImageView>(R.id.imageViewNomineeTouch).setOnClickListener {
            pickMedia.launch("image/*")
        }
        // Each division pick, including the placeholder with id 0, fetches that division's
        // districts, and districtListener then replaces the district spinner's adapter.
        findViewById<Spinner>(R.id.spinnerNomineeDivision).onItemSelectedListener = object : OnItemSelectedListener {
            override fun onItemSelected(
                parentView: AdapterView<*>?,
                selectedItemView: View?,
                position: Int,
                id: Long
            ) {
                // The selected item is read back from the spinner, not looked up by position. The
                // !! throws if a fetched Division has a null id; the placeholder carries 0.
                OptionListManager(this@NomineeActivity).fetchDistricts(
                    (findViewById<Spinner>(R.id.spinnerNomineeDivision).selectedItem as Division).id!!,
                    districtListener
                )
            }

            override fun onNothingSelected(parentView: AdapterView<*>?) {
            }
        }
        findViewById<Spinner>(R.id.spinnerNomineeDistrict).onItemSelectedListener = object : OnItemSelectedListener {
            override fun onItemSelected(
                parentView: AdapterView<*>?,
                selectedItemView: View?,
                position: Int,
                id: Long
            ) {
                // Same cascade one level down: the chosen district's id, 0 for the placeholder,
                // fetches thanas into the thana spinner.
                OptionListManager(this@NomineeActivity).fetchThanas(
                    (findViewById<Spinner>(R.id.spinnerNomineeDistrict).selectedItem as District).id!!,
                    thanaListener
                )
            }

            override fun onNothingSelected(parentView: AdapterView<*>?) {
            }
        }
        /*
         *Loading Gender automatically upon nominee relationship!
         */
        findViewById<Spinner>(R.id.spinnerRelationshipNominee).onItemSelectedListener = object : OnItemSelectedListener {
            override fun onItemSelected(
                parentView: AdapterView<*>?,
                selectedItemView: View?,
                position: Int,
                id: Long
            ) {
                // fromRelation maps the shown relation text to a NomineeRelations entry, and that
                // entry's gender value is used directly as the gender spinner position. The gender
                // list order therefore has to match those values. Text with no match makes the !!
                // throw; the exception is printed and the gender spinner is left unchanged.
                try {
                    val relationNomineeGUI =
                        NomineeRelations.fromRelation(findViewById<Spinner>(R.id.spinnerRelationshipNominee).selectedItem.toString())!!
                    findViewById<Spinner>(R.id.spinnerGenderNominee).setSelection(relationNomineeGUI.gender)
                    //Once we have auto loaded the gender we don't need the user to select it
                    //However, if user has selected other, I am enabling the gender spinner!
                    findViewById<Spinner>(R.id.spinnerGenderNominee).isEnabled =
                        relationNomineeGUI.gender == NomineeRelations.SELECT_ANY.gender
                } catch (ex: java.lang.Exception) {
                    ex.printStackTrace()
                }
            }

            override fun onNothingSelected(parentView: AdapterView<*>?) {
            }
        }


        // onClick for birthday
        findViewById<TextInputLayout>(R.id.outlinedTextFieldDateOfBirth).setEndIconOnClickListener {
            // Opens DatePickerFragment. onDateSet below writes a date it receives into the birth
            // date field as dd/MM/yyyy.
            val newFragment = DatePickerFragment()
            newFragment.show(supportFragmentManager, "date picker")
        }

        // ID length and input type depend on the selected ID type
        findViewById<Spinner>(R.id.spinnerIdNoType).onItemSelectedListener = object : OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>,
                view: View?,
                position: Int,
                id: Long
            ) {
                // Positions follow the adapter built in nomineeIdTypeListener, where 0 is the
                // placeholder; picking the placeholder keeps the previous length and input type.
                // Assigning filters replaces any earlier filter, so switching from a 17-character
                // type to a 10-character type limits further typing to 10.
                when (position) {
                    // Types 1 to 3 set the number input class. Types 4 and 5 set the
                    // postal-address variation instead.
                    1 -> {
                        nomineeIdLength = 10
                        findViewById<TextInputEditText>(R.id.textInputEditTextNIDorBCNo).filters =
                            arrayOf<InputFilter>(InputFilter.LengthFilter(nomineeIdLength))
                        findViewById<TextInputEditText>(R.id.textInputEditTextNIDorBCNo).inputType = InputType.TYPE_CLASS_NUMBER
                    }

                    2 -> {
                        // Types 2 and 3 both expect 17 characters. With either one, the first
                        // validation branch accepts an entered ID of 17 or 13 characters.
                        nomineeIdLength = 17
                        findViewById<TextInputEditText>(R.id.textInputEditTextNIDorBCNo).filters =
                            arrayOf<InputFilter>(InputFilter.LengthFilter(nomineeIdLength))
                        findViewById<TextInputEditText>(R.id.textInputEditTextNIDorBCNo).inputType = InputType.TYPE_CLASS_NUMBER
                    }

                    3 -> {
                        nomineeIdLength = 17
                        findViewById<TextInputEditText>(R.id.textInputEditTextNIDorBCNo).filters =
                            arrayOf<InputFilter>(InputFilter.LengthFilter(nomineeIdLength))
                        findViewById<TextInputEditText>(R.id.textInputEditTextNIDorBCNo).inputType = InputType.TYPE_CLASS_NUMBER
                    }

                    4 -> {
                        // Type 4 has the same 10-character limit as type 1 but a different input
                        // type.
                        nomineeIdLength = 10
                        findViewById<TextInputEditText>(R.id.textInputEditTextNIDorBCNo).filters =
                            arrayOf<InputFilter>(InputFilter.LengthFilter(nomineeIdLength))
                        findViewById<TextInputEditText>(R.id.textInputEditTextNIDorBCNo).inputType =
                            InputType.TYPE_TEXT_VARIATION_POSTAL_ADDRESS
                    }

                    5 -> {
                        // Type 5 allows 15 characters, so the first validation branch then accepts
                        // 15 or 13.
                        nomineeIdLength = 15
                        findViewById<TextInputEditText>(R.id.textInputEditTextNIDorBCNo).filters =
                            arrayOf<InputFilter>(InputFilter.LengthFilter(nomineeIdLength))
                        findViewById<TextInputEditText>(R.id.textInputEditTextNIDorBCNo).inputType =
                            InputType.TYPE_TEXT_VARIATION_POSTAL_ADDRESS
                    }
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>) {
            }
        }
        // for date picker
        val editText = findViewById<TextInputEditText>(R.id.textInputEditTextDateOfBirth) as EditText
        // DateEditMask is attached to the birth date field. nomineeAge and initiateNomineeSubmit
        // both parse this field as dd/MM/yyyy.
        DateEditMask(editText)
        // These fetches start alongside the division fetch, and each listener fills its own
        // spinner. The gender, relation and ID-type listeners also reselect a value already stored
        // in gNomineeInfoUploadRequest; religion gets no reselection.
        OptionListManager(this@NomineeActivity).fetchGenders(genderListener)
        OptionListManager(this@NomineeActivity).fetchRelationships(relationshipListener)
        OptionListManager(this@NomineeActivity).fetchReligions(religionListener)
        OptionListManager(this@NomineeActivity).fetchIdType(nomineeIdTypeListener)

        // autoFillInfo fills only text fields. Spinner values come back through the listeners once
        // their lists arrive.
        autoFillInfo()
        // Submitting one nominee only
        findViewById<ImageButton>(R.id.buttonNomineeInfoSubmit).setOnClickListener { initiateNomineeSubmit(false) }
        // Submit and ask for another nominee
        findViewById<ImageButton>(R.id.buttonNomineeInfoSubmitMore).setOnClickListener { initiateNomineeSubmit(true) }

        // The camera path opens NomineeCaptureActivity. When the user returns, onResume loads
        // appData.nomineePhotoFilePath into the photo view if it is set.
        findViewById<ImageView>(R.id.imageViewNomineeCamera).setOnClickListener {
            startActivity(Intent(this@NomineeActivity, NomineeCaptureActivity::class.java))
        }
    }

    private fun autoFillInfo() {
        // Copies values left in the shared request by an earlier pass into the text fields,
        // skipping null or empty ones. Any exception is swallowed, and the rest of the fill is
        // skipped.
        try {
            // nominee name
            if (!gNomineeInfoUploadRequest.nomineeName.isNullOrEmpty()) {
                findViewById<TextInputEditText>(R.id.textInputEditTextNomineeName).setText(gNomineeInfoUploadRequest.nomineeName)
            }
            //nominee dob
            if (!gNomineeInfoUploadRequest.birthdate.isNullOrEmpty()) {
                findViewById<TextInputEditText>(R.id.textInputEditTextDateOfBirth).setText(gNomineeInfoUploadRequest.birthdate)
            }
            //nominee id
            if (!gNomineeInfoUploadRequest.nomineeIdNo.isNullOrEmpty()) {
                findViewById<TextInputEditText>(R.id.textInputEditTextNIDorBCNo).setText(gNomineeInfoUploadRequest.nomineeIdNo)
            }
            // Nominee Present Address
            if (!gNomineeInfoUploadRequest.presentAddressEn.isNullOrEmpty()) {
                findViewById<TextInputEditText>(R.id.textInputEditTextAddress).setText(gNomineeInfoUploadRequest.presentAddressEn)
            }
            if (gNomineeInfoUploadRequest.nomineeIdNo.isNullOrEmpty()) {
                findViewById<TextInputEditText>(R.id.textInputEditTextNIDorBCNo).setText(gNomineeInfoUploadRequest.nomineeIdNo)
            }
            if (gNomineeInfoUploadRequest.presentAddressEn
                    .isNullOrEmpty() && gNomineeInfoUploadRequest.presentAddressEn!!.length != 11
            ) {
                findViewById<TextInputEditText>(R.id.textInputEditTextAddress).setText(gNomineeInfoUploadRequest.presentAddressEn)
            }
        } catch (ignored: Exception) {
        }
    }

    /**
     * Requests READ_EXTERNAL_STORAGE under PERMISSION_CODE when it is denied. When it is already
     * granted, goes straight to the ACTION_PICK gallery flow, whose result arrives in
     * onActivityResult.
     */
    private fun addPhoto() {
        // Checking runtime permission
        if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
            val permissions =
                arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
            requestPermissions(
                permissions,
                PERMISSION_CODE
            )
        } else {
            // Permission already granted
            pickImageFromGallery()
        }
    }

    private fun addNominee(multi_nominee: Boolean) {
        // Sends the shared request with the access token from verifyMobileNoRequest. The share
        // total, nominee counter and ID list change only on APIStatus.OK, so a failed upload
        // leaves them as they were and the same form can be resubmitted.
        progressBar.show()
        // trackingStatus on the shared eKYC info is set to the photo-upload code before the call,
        // whatever the outcome of the upload.
        gEKYCInfo.trackingStatus = RequestType.CUST_PHOTO_UPLOAD.code
        KycAccountManager(this@NomineeActivity).uploadNomineeInfo(
            verifyMobileNoRequest.accessToken,
            gNomineeInfoUploadRequest, object : OnFetchDataListener<NomineeInfoUploadRequest> {
                override fun onFetchData(
                    data: NomineeInfoUploadRequest?, status: APIStatus?, message: String?
                ) {
                    if (status === APIStatus.OK) {
                        progressBar.dismiss()
                        // The share joins the running total only after the server accepts it;
                        // validateNomPer compares against this total before upload. For example,
                        // accepted shares of 40 and then 60 make 100.0 and take the finishing
                        // branch.
                        AppConfigs.nomTtlPer += gNomineeInfoUploadRequest.sharePercent
                        // The accepted ID goes into slot nomineeNo - 1, so the first nominee fills
                        // index 0. Submit refuses a nomineeNo above maxNominee, so this index
                        // stays at or below maxNominee - 1. initiateNomineeSubmit checks this
                        // array for duplicate IDs.
                        AppConfigs.nomineeIdNoArray!![AppConfigs.nomineeNo - 1] =
                            gNomineeInfoUploadRequest.nomineeIdNo
                        // Among successful uploads, only a total of exactly 100.0 closes the
                        // screen. Any lower total keeps the screen open for another nominee.
                        if (AppConfigs.nomTtlPer == 100.0) {
                            // updateProgress receives nomineeFlag while it still holds its earlier
                            // value; the flag is set true just after this call.
                            UpdateProgressObject.updateProgress(
                                StepFlags.nomineeFlag,
                                ProgressWeights.ADD_NOMINEE.weight
                            )
                            StepFlags.nomineeFlag = true
                            AppConfigs.nomineeNo += 1
                            // The final entry is appended without the trailing newline that
                            // earlier entries get, so nomineeList holds one line per nominee.
                            nomineeList =
                                "${nomineeList}${gNomineeInfoUploadRequest.nomineeName} ${gNomineeInfoUploadRequest.sharePercent}"
                            Toast.makeText(
                                applicationContext,
                                getString(R.string.nominee_info_uploaded),
                                Toast.LENGTH_LONG
                            ).show()
                            finish()
                        } else {
                            // The counter still advances, so the next nominee's ID goes into the
                            // next array slot. clearUI then resets the form for that nominee.
                            AppConfigs.nomineeNo += 1
                            nomineeList =
                                "${nomineeList}${gNomineeInfoUploadRequest.nomineeName} ${gNomineeInfoUploadRequest.sharePercent} \n"
                            Toast.makeText(
                                applicationContext,
                                getString(R.string.nominee_info_uploaded),
                                Toast.LENGTH_LONG
                            ).show()
                            clearUI()
                        }
                    } else {
                        // In the RAKUB build, only a message containing the over-100 share text
                        // produces a toast, and it shows the localised string. Other builds show
                        // the server message as it is.
                        progressBar.dismiss()
                        if (getString(R.string.verifid_bank_name) == "RAKUB") {
                            if (message != null && message.contains("Total Nominee share cannot be more than 100 %.")) {
                                ToastMessage.show(
                                    this@NomineeActivity,
                                    getString(R.string.total_nominee_share_cannot_100),
                                    false
                                )
                            }
                        } else ToastMessage.show(this@NomineeActivity, message, false)
                    }
                }

                // Errors reported here are logged first, then follow the same message rules as a
                // rejected status.
                override fun didError(message: String?) {
                    progressBar.dismiss()
                    Log.e("What:", message.toString())
                    if (getString(R.string.verifid_bank_name) == "RAKUB") {
                        if (message != null && message.contains("Total Nominee share cannot be more than 100 %.")) {
                            ToastMessage.show(
                                this@NomineeActivity,
                                getString(R.string.total_nominee_share_cannot_100),
                                false
                            )
                        }
                    } else ToastMessage.show(this@NomineeActivity, message, false)
                }
            }
        )
    }


    /**
     * Builds the division adapter with a select_here placeholder with id 0 at position 0, followed
     * by the fetched list. Validation treats id 0 as nothing chosen. A null list leaves the
     * spinner as it was, and a failure shows its message.
     */
    private val divisionListener: OnFetchDataListener<List<Division>> =
        object : OnFetchDataListener<List<Division>> {
            override fun onFetchData(
                data: List<Division>?, status: APIStatus?, message: String?
            ) {
                if (data != null) {
                    var division = Division()
                    division.id = 0.toLong()
                    division.name = getString(R.string.select_here)
                    val divisionListItems = ArrayList<Division>()
                    divisionListItems.add(division)
                    divisionListItems.addAll(data)
                    val adapter = ArrayAdapter(
                        this@NomineeActivity,
                        android.R.layout.simple_spinner_dropdown_item,
                        divisionListItems
                    )
                    findViewById<Spinner>(R.id.spinnerNomineeDivision).adapter = adapter
                }
            }

            override fun didError(message: String?) {
                ToastMessage.show(this@NomineeActivity, message, false)
            }
        }

    /**
     * Same placeholder pattern as divisions. It runs on every division pick, so the district
     * adapter is replaced and any earlier district choice is dropped.
     */
    private val districtListener: OnFetchDataListener<List<District>> =
        object : OnFetchDataListener<List<District>> {
            override fun onFetchData(
                data: List<District>?, status: APIStatus?, message: String?
            ) {
                if (data != null) {
                    var district = District()
                    district.id = 0.toLong()
                    district.name = getString(R.string.select_here)
                    val districtListItems = ArrayList<District>()
                    districtListItems.add(district)
                    districtListItems.addAll(data)
                    val adapter = ArrayAdapter(
                        this@NomineeActivity,
                        android.R.layout.simple_spinner_dropdown_item,
                        districtListItems
                    )
                    findViewById<Spinner>(R.id.spinnerNomineeDistrict).adapter = adapter
                }
            }

            override fun didError(message: String?) {
                ToastMessage.show(this@NomineeActivity, message, false)
            }
        }

    /**
     * Same placeholder pattern again. The thana adapter is rebuilt each time a district is picked.
     */
    private val thanaListener: OnFetchDataListener<List<Thana>> =
        object : OnFetchDataListener<List<Thana>> {
            override fun onFetchData(
                data: List<Thana>?, status: APIStatus?, message: String?
            ) {
                if (data != null) {
                    var thana = Thana()
                    thana.id = 0.toLong()
                    thana.name = getString(R.string.select_here)
                    val thanaListItems = ArrayList<Thana>()
                    thanaListItems.add(thana)
                    thanaListItems.addAll(data)
                    val adapter = ArrayAdapter(
                        this@NomineeActivity,
                        android.R.layout.simple_spinner_dropdown_item,
                        thanaListItems
                    )
                    findViewById<Spinner>(R.id.spinnerNomineeThana).adapter = adapter
                }
            }

            override fun didError(message: String?) {
                ToastMessage.show(this@NomineeActivity, message, false)
            }
        }

    private fun clearUI() {
        // Resets the form for the next nominee after a successful upload that did not finish the
        // screen. The text fields and the photo view are emptied, and every spinner goes back to
        // its placeholder at position 0. The shared request keeps its values until the next submit
        // copies the form again.
        findViewById<TextInputEditText>(R.id.textInputEditTextNomineeName).setText("")
        findViewById<TextInputEditText>(R.id.textInputEditTextNIDorBCNo).setText("")
        findViewById<TextInputEditText>(R.id.textInputEditTextNomineeMotherNameEn).setText("")
        findViewById<TextInputEditText>(R.id.textInputEditTextNomineeFatherNameEn).setText("")
        findViewById<TextInputEditText>(R.id.textInputEditTextAddress).setText("")
        findViewById<TextInputEditText>(R.id.textInputEditTextSharePercentage).setText("")
        findViewById<ImageView>(R.id.imageViewNomineePhoto).setImageBitmap(null)
        findViewById<TextInputEditText>(R.id.textInputEditTextDateOfBirth).setText("")
        findViewById<Spinner>(R.id.spinnerRelationshipNominee).setSelection(0)
        findViewById<Spinner>(R.id.spinnerIdNoType).setSelection(0)
        findViewById<Spinner>(R.id.spinnerGenderNominee).setSelection(0)
        findViewById<Spinner>(R.id.spinnerReligionNominee).setSelection(0)
        findViewById<Spinner>(R.id.spinnerNomineeDivision).setSelection(0)
        findViewById<Spinner>(R.id.spinnerNomineeDistrict).setSelection(0)
        findViewById<Spinner>(R.id.spinnerNomineeThana).setSelection(0)
        findViewById<FrameLayout>(R.id.FrameVisibleId).visibility = View.GONE
    }

    private fun pickImageFromGallery() {
        //Intent to pick image
        val intent = Intent(Intent.ACTION_PICK)
        intent.type = "image/*"
        startActivityForResult(
            intent,
            IMAGE_PICK_CODE
        )
    }

    private fun pickVisualMedia() {
        // Registers a photo picker activity launcher in single-select mode.
        val pickMedia = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
            // Callback is invoked after the user selects a media item or closes the
            // photo picker.
            if (uri != null) {
                InternalStorage.saveImage(this@NomineeActivity, uri, "nominee.jpg")
            } else {
                Log.d("NomineeActivity", "No media selected")
            }
        }
        // Launch the photo picker and let the user choose only images.
        pickMedia.launch("image/*")
    }

    // handle result of picked image
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only an OK result for IMAGE_PICK_CODE is handled. The photo view shows the URI, and the
        // old nominee.jpg is deleted before the new image is written, so the file holds the latest
        // pick.
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK && requestCode == IMAGE_PICK_CODE) {
            findViewById<ImageView>(R.id.imageViewNomineePhoto).setImageURI(data?.data)
            if (data != null) {
                val imageUri = data.data
                if (imageUri != null) {
                    try {
                        InternalStorage.deleteFile(this@NomineeActivity, "nominee.jpg")
                    } catch (ignored: Exception) {
                    }
                    InternalStorage.saveImage(this@NomineeActivity, imageUri, "nominee.jpg")
                }
            }
        }
    }

    private fun setError(editText: EditText, errorMessage: String?) {
        //Error need to display!
        editText.error = errorMessage
        editText.requestFocus()
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
    }

    private val isValidateNomineeInfo: Boolean
        /**
         * Runs checks in order and stops at the first failure with one message. The
         * verifid_bank_name string picks one of two rule sets. Builds outside the eight listed get
         * toast messages and checks of ID length, religion, division, district and thana. The
         * listed builds get inline errors and checks of ID type and type-specific length instead.
         */
        private get() {
            if (getString(R.string.verifid_bank_name) != "JBL"
                && getString(R.string.verifid_bank_name) != "BDFIN"
                && getString(R.string.verifid_bank_name) != "NRBC"
                && getString(R.string.verifid_bank_name) != "NBP"
                && getString(R.string.verifid_bank_name) != "SFIL"
                && getString(R.string.verifid_bank_name) != "RAKUB"
                && getString(R.string.verifid_bank_name) != "LankaBangla"
                && getString(R.string.verifid_bank_name) != "CitizensBank"
            ) {

                // The negated isNullOrEmpty().not() fires exactly when the name is null or empty.
                // The required-text checks that follow use the same double negation.
                if (!gNomineeInfoUploadRequest.nomineeName.isNullOrEmpty().not()) {
                    ToastMessage.show(
                        this@NomineeActivity,
                        getString(R.string.nominee_name_is_required),
                        false
                    )
                    return false
                }
                if (!gNomineeInfoUploadRequest.birthdate.isNullOrEmpty().not()) {
                    ToastMessage.show(
                        this@NomineeActivity,
                        getString(R.string.nominee_dob_is_required),
                        false
                    )
                    return false
                }
                if (!gNomineeInfoUploadRequest.nomineeIdNo.isNullOrEmpty().not()) {
                    ToastMessage.show(
                        this@NomineeActivity,
                        getString(R.string.nominee_nid_or_bc_no_is_required),
                        false
                    )
                    return false
                }
                //check gender state
                if (!gNomineeInfoUploadRequest.gender.isNullOrEmpty()
                        .not()
                ) {
                    ToastMessage.show(
                        this@NomineeActivity,
                        getString(R.string.gender_is_required),
                        false
                    )
                    return false
                }
                //check relation state
                if (!gNomineeInfoUploadRequest.relation.isNullOrEmpty().not()) {
                    ToastMessage.show(
                        this@NomineeActivity,
                        getString(R.string.nominee_relation_is_required),
                        false
                    )
                    return false
                }

                // A zero id counts as not chosen for religion, thana, district and division; the
                // place spinners' placeholders carry 0. A zero share likewise counts as missing.
                if (gNomineeInfoUploadRequest.religion == 0) {
                    ToastMessage.show(
                        this@NomineeActivity,
                        getString(R.string.religion_is_required),
                        false
                    )
                    return false
                }

                // Present Address check
                if (!gNomineeInfoUploadRequest.presentAddressEn.isNullOrEmpty()
                        .not()
                ) {
                    ToastMessage.show(
                        this@NomineeActivity,
                        getString(R.string.present_address_is_required),
                        false
                    )
                    return false
                }
                // share percentage state
                if (gNomineeInfoUploadRequest.sharePercent == 0.0) {
                    ToastMessage.show(
                        this@NomineeActivity,
                        getString(R.string.nominee_percentage_is_required),
                        false
                    )
                    return false
                }
                // The trimmed entered ID must be either nomineeIdLength or 13 characters long.
                // With type 2 chosen (17), an ID of 17 or 13 characters passes and one of 10
                // characters fails.
                if ((findViewById<TextInputEditText>(R.id.textInputEditTextNIDorBCNo).text.toString().trim().length
                            != nomineeIdLength
                            && findViewById<TextInputEditText>(R.id.textInputEditTextNIDorBCNo).text.toString()
                        .trim().length != 13)
                ) {
                    ToastMessage.show(
                        this@NomineeActivity,
                        getString(R.string.wrong_nominee_id_no),
                        false
                    )
                    return false
                }
                if (gNomineeInfoUploadRequest.thana == 0.toLong()) {
                    ToastMessage.show(
                        this@NomineeActivity,
                        getString(R.string.thana_is_required),
                        false
                    )
                    return false
                }
                if (gNomineeInfoUploadRequest.district == 0.toLong()) {
                    ToastMessage.show(
                        this@NomineeActivity,
                        getString(R.string.district_is_required),
                        false
                    )
                    return false
                }
                // The photo requirement is met by nominee.jpg in internal storage. The eKYC
                // decode, the GetContent pickers or onActivityResult may have written it.
                if (!InternalStorage.fileExist(
                        this@NomineeActivity,
                        "nominee.jpg"
                    )
                ) {
                    ToastMessage.show(
                        this@NomineeActivity,
                        getString(R.string.add_nominee_photo),
                        false
                    )
                    return false
                }

                if (getString(R.string.verifid_bank_name) == "RAKUB") {
                    if ((nomineeAge < 0)) return true

                    else if (nomineeAge > 100) return true

                } else {
                    // Builds other than RAKUB require nomineeAge, computed from the birth date
                    // field, to be at least 18.
                    if (nomineeAge < 18) {
                        ToastMessage.show(
                            this@NomineeActivity,
                            getString(R.string.age_must_be_greater),
                            false
                        )
                        return false
                    }
                }

                //check last parameter state
                if (gNomineeInfoUploadRequest.division == 0.toLong()) {
                    ToastMessage.show(
                        this@NomineeActivity,
                        getString(R.string.division_is_required),
                        false
                    )
                    return false
                }

            } else {
                // This branch puts errors on the failing text field through setError, or on the
                // spinner's selected row. It uses guarantor wording when the guarantor layout is
                // in use.
                if (gNomineeInfoUploadRequest.nomineeName.isNullOrEmpty()) {
                    if (this.isGuarantor) setError(
                        findViewById<TextInputEditText>(R.id.textInputEditTextNomineeName),
                        getString(R.string.guarantor_name_is_required)
                    )
                    else setError(
                        findViewById<TextInputEditText>(R.id.textInputEditTextNomineeName),
                        getString(R.string.nominee_name_is_required)
                    )
                    return false
                }
                if (gNomineeInfoUploadRequest.birthdate.isNullOrEmpty()) {
                    if (this@NomineeActivity.isGuarantor) setError(
                        findViewById<TextInputEditText>(R.id.textInputEditTextDateOfBirth),
                        getString(R.string.guarantor_dob_is_required)
                    )
                    else setError(
                        findViewById<TextInputEditText>(R.id.textInputEditTextDateOfBirth),
                        getString(R.string.nominee_dob_is_required)
                    )
                    return false
                }

                //check relation state
                if ((gNomineeInfoUploadRequest.relation == getString(R.string.selected_item)
                            || gNomineeInfoUploadRequest.relation == getString(R.string.select_here))
                ) {
                    // The selected row view is cast to TextView and shown in red with the message
                    // as its text. This changes only the displayed row, not the adapter's items.
                    val errorText =
                        findViewById<Spinner>(R.id.spinnerRelationshipNominee).selectedView as TextView
                    errorText.error = ""
                    errorText.setTextColor(Color.RED)
                    if (this@NomineeActivity.isGuarantor) errorText.text =
                        getString(R.string.guarantor_relation_is_required)
                    else errorText.text = getString(R.string.nominee_relation_is_required)
                    return false
                }

                //check id type state
                if (gNomineeInfoUploadRequest.nomineeIdType == 0) {
                    val errorText =
                        findViewById<Spinner>(R.id.spinnerIdNoType).selectedView as TextView
                    errorText.error = ""
                    errorText.setTextColor(Color.RED)
                    errorText.text = getString(R.string.nominee_id_type_is_required)
                    return false
                }

                // ID type 1 needs exactly 10 characters and type 2 exactly 17, counted on the
                // untrimmed field text. Other types get no length check in this branch.
                if (gNomineeInfoUploadRequest.nomineeIdType == 1) {
                    if (findViewById<TextInputEditText>(R.id.textInputEditTextNIDorBCNo).text?.length != 10
                    ) {
                        ToastMessage.show(
                            this@NomineeActivity,
                            getString(R.string.nid_smar_card_error),
                            false
                        )
                        return false
                    }
                }

                if (gNomineeInfoUploadRequest.nomineeIdType == 2) {
                    if (findViewById<TextInputEditText>(R.id.textInputEditTextNIDorBCNo).text?.length != 17
                    ) {
                        ToastMessage.show(
                            this@NomineeActivity,
                            getString(R.string.nid_old_card_error),
                            false
                        )
                        return false
                    }
                }

                //check id state
                if (gNomineeInfoUploadRequest.nomineeIdNo.isNullOrEmpty()) {
                    if (this@NomineeActivity.isGuarantor) setError(
                        findViewById<TextInputEditText>(R.id.textInputEditTextNIDorBCNo),
                        getString(R.string.wrong_guarantor_id_no)
                    )
                    else setError(
                        findViewById<TextInputEditText>(R.id.textInputEditTextNIDorBCNo),
                        getString(R.string.wrong_nominee_id_no)
                    )
                    return false
                }

                //check gender state
                if (gNomineeInfoUploadRequest.gender.isNullOrEmpty()) {
                    val errorText = findViewById<Spinner>(R.id.spinnerGenderNominee).selectedView as TextView
                    errorText.error = ""
                    errorText.setTextColor(Color.RED)
                    errorText.text = getString(R.string.gender_is_required)
                    return false
                }

                // Present Address check
                if (gNomineeInfoUploadRequest.presentAddressEn.isNullOrEmpty()) {
                    setError(
                        findViewById<TextInputEditText>(R.id.textInputEditTextAddress),
                        getString(R.string.present_address_is_required)
                    )
                    return false
                }

                // For the RAKUB build, an age below 0 or above 100 fails with no message. Other
                // builds show a toast when the age is under 18.
                if (getString(R.string.verifid_bank_name) == "RAKUB") {
                    if ((nomineeAge < 0)) return false

                    else if (nomineeAge > 100) return false

                } else {
                    if (nomineeAge < 18) {
                        ToastMessage.show(
                            this@NomineeActivity,
                            getString(R.string.age_must_be_greater),
                            false
                        )
                        return false
                    }
                }

                // share percentage state
                if (gNomineeInfoUploadRequest.sharePercent == 0.0) {
                    setError(
                        findViewById<TextInputEditText>(R.id.textInputEditTextSharePercentage),
                        getString(R.string.nominee_percentage_is_required)
                    )
                    return false
                }
                if (!InternalStorage.fileExist(
                        this@NomineeActivity,
                        "nominee.jpg"
                    )
                ) {
                    if (this@NomineeActivity.isGuarantor) ToastMessage.show(
                        this@NomineeActivity,
                        getString(R.string.add_guarantor_photo),
                        false
                    )
                    else ToastMessage.show(
                        this@NomineeActivity,
                        getString(R.string.add_nominee_photo),
                        false
                    )
                    return false
                }
            }
            // Reached when no check in the chosen branch returned early.
            return true
        }

    /**
     * Fills the relation spinner and then reselects the relation text already in the shared
     * request, so a value from an earlier pass shows again.
     */
    private val relationshipListener: OnFetchDataListener<List<Relationship>> =
        object : OnFetchDataListener<List<Relationship>> {
            override fun onFetchData(
                data: List<Relationship>?, status: APIStatus?, message: String?
            ) {
                if (data != null) {
                    var relationship = Relationship()
                    // Relationship, religion, gender and ID-type placeholders use an empty string
                    // id. At submit, the religion and ID-type ids go through toInt(), which throws
                    // on that empty id and ends the submit with the required-field toast.
                    relationship.id = ""
                    relationship.name = getString(R.string.select_here)
                    val relationshipListItems = ArrayList<Relationship>()
                    relationshipListItems.add(relationship)
                    relationshipListItems.addAll(data)
                    val adapter = ArrayAdapter(
                        this@NomineeActivity,
                        android.R.layout.simple_spinner_dropdown_item,
                        relationshipListItems
                    )
                    findViewById<Spinner>(R.id.spinnerRelationshipNominee).adapter = adapter
                    SetSelectedSpinner.selectValueStringRelation(
                        (findViewById<View>(R.id.spinnerRelationshipNominee) as Spinner),
                        gNomineeInfoUploadRequest.relation!!
                    )
                }
            }

            override fun didError(message: String?) {
                ToastMessage.show(this@NomineeActivity, message, false)
            }
        }

    /**
     * The order of this adapter sets the positions that the ID-type listener in onCreate switches
     * on: 0 is the placeholder, then the fetched types in server order.
     */
    private val nomineeIdTypeListener: OnFetchDataListener<List<NomineeIdType>> =
        object : OnFetchDataListener<List<NomineeIdType>> {
            override fun onFetchData(
                data: List<NomineeIdType>?, status: APIStatus?, message: String?
            ) {
                if (data != null) {
                    var idType = NomineeIdType()
                    idType.id = ""
                    idType.name = getString(R.string.select_here)
                    val idTypeListItems = ArrayList<NomineeIdType>()
                    idTypeListItems.add(idType)
                    idTypeListItems.addAll(data)
                    val adapter = ArrayAdapter(
                        this@NomineeActivity,
                        android.R.layout.simple_spinner_dropdown_item,
                        idTypeListItems
                    )
                    findViewById<Spinner>(R.id.spinnerIdNoType).adapter = adapter
                    // Restores the ID type stored in the shared request after the adapter is set.
                    SetSelectedSpinner.selectValue(
                        (findViewById<View>(R.id.spinnerIdNoType) as Spinner),
                        gNomineeInfoUploadRequest.nomineeIdType
                    )
                }
            }

            override fun didError(message: String?) {
                ToastMessage.show(this@NomineeActivity, message, false)
            }
        }
    /**
     * Religion is filled without restoring a stored value, unlike gender, relation and ID type.
     */
    private val religionListener: OnFetchDataListener<List<Religion>> =
        object : OnFetchDataListener<List<Religion>> {
            override fun onFetchData(
                data: List<Religion>?, status: APIStatus?, message: String?
            ) {
                if (data != null) {
                    var religion = Religion()
                    religion.id = ""
                    religion.name = getString(R.string.select_here)
                    val religionListItems = ArrayList<Religion>()
                    religionListItems.add(religion)
                    religionListItems.addAll(data)
                    val adapter = ArrayAdapter(
                        this@NomineeActivity,
                        android.R.layout.simple_spinner_dropdown_item,
                        religionListItems
                    )
                    findViewById<Spinner>(R.id.spinnerReligionNominee).adapter = adapter
                }
            }

            override fun didError(message: String?) {
                ToastMessage.show(this@NomineeActivity, message, false)
            }
        }

    /**
     * The auto-gender code in the relation listener selects by position in this list, so the
     * placeholder followed by the fetched order decides which gender each relation picks.
     */
    private val genderListener: OnFetchDataListener<List<Gender>> =
        object : OnFetchDataListener<List<Gender>> {
            override fun onFetchData(
                data: List<Gender>?, status: APIStatus?, message: String?
            ) {
                if (data != null) {
                    var gender = Gender()
                    gender.id = ""
                    gender.name = getString(R.string.select_here)
                    val genderListItems = ArrayList<Gender>()
                    genderListItems.add(gender)
                    genderListItems.addAll(data)
                    val adapter = ArrayAdapter(
                        this@NomineeActivity,
                        android.R.layout.simple_spinner_dropdown_item,
                        genderListItems
                    )
                    findViewById<Spinner>(R.id.spinnerGenderNominee).adapter = adapter
                    SetSelectedSpinner.selectValueStringGender(
                        (findViewById<View>(R.id.spinnerGenderNominee) as Spinner),
                        gNomineeInfoUploadRequest.gender!!
                    )
                }
            }

            override fun didError(message: String?) {
                ToastMessage.show(this@NomineeActivity, message, false)
            }
        }

    // get age in year
    private val nomineeAge: Int
        /**
         * Parses the birth date text as dd/MM/yyyy, passes the year, 1-based month and day to
         * getAge, and converts its string back to Int. Text that does not parse throws
         * ParseException to the caller.
         */
        private get() {
            val sdf = SimpleDateFormat("dd/MM/yyyy", Locale("en"))
            sdf.parse(findViewById<TextInputEditText>(R.id.textInputEditTextDateOfBirth).text.toString())
            val dateString = findViewById<TextInputEditText>(R.id.textInputEditTextDateOfBirth).text.toString()
            val date = SimpleDateFormat("dd/MM/yyyy").parse(dateString)
            val c = Calendar.getInstance()
            // Calendar.MONTH is 0-based, hence the +1 here; getAge subtracts it again.
            c.time = date
            val age: String =
                getAge(c[Calendar.YEAR], c[Calendar.MONTH] + 1, c[Calendar.DAY_OF_MONTH])
            return age.toInt()
        }

    // month is 1-based here
    private fun getAge(year: Int, month: Int, day: Int): String {
        var age: Int
        val curDate = Calendar.getInstance()
        val dob = Calendar.getInstance()
        // Calls Calendar.set(year, month, date) through Kotlin's indexed-assignment syntax. The
        // time of day stays at the current time.
        dob[year, month - 1] = day
        // The age is the difference in years, less one if this year's day number is still before
        // the birth day number. For example, with today as day 70 of its year and a birth day of
        // day 167, a 24-year difference becomes 23.
        age = curDate[Calendar.YEAR] - dob[Calendar.YEAR]
        if (curDate[Calendar.DAY_OF_YEAR] < dob[Calendar.DAY_OF_YEAR]) {
            age--
        }
        return age.toString()
    }

    override fun didError(message: String?) {
        // OnErrorListener callback; shows the message as a toast.
        ToastMessage.show(this@NomineeActivity, message, false)
    }

    private fun showProgressBar(context: Context, message: String) {
        // Replaces progressBar with a new spinner dialog that cannot be cancelled, so the back key
        // cannot close it during the upload. addNominee calls show() on it again and dismisses it
        // on either outcome.
        progressBar = ProgressDialog(context)
        progressBar.setCancelable(false)
        progressBar.setMessage(message)
        progressBar.setProgressStyle(ProgressDialog.STYLE_SPINNER)
        progressBar.show()
    }

    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        val c = Calendar.getInstance()
        // DatePicker passes a 0-based month, which goes straight into the 0-based Calendar.MONTH.
        // The date is written as dd/MM/yyyy in English digits, the format that nomineeAge and
        // submit parse.
        c[Calendar.YEAR] = year
        c[Calendar.MONTH] = month
        c[Calendar.DAY_OF_MONTH] = dayOfMonth
        val stringDate = SimpleDateFormat(
            "dd/MM/yyyy", Locale.ENGLISH
        )
        val currentDateString = DateFormat.getDateInstance(DateFormat.SHORT).format(c.time)
        findViewById<TextInputEditText>(R.id.textInputEditTextDateOfBirth).setText(
            stringDate.format(c.time)
        )
    }

    override fun onResume() {
        super.onResume()
        // When nomineePhotoFilePath is set, Picasso loads that file and skips its memory cache for
        // reading and writing. A photo rewritten at the same path therefore shows fresh each time
        // the screen resumes.
        if (appData.nomineePhotoFilePath.isNotEmpty()) {
            try {
                Picasso.get()
                    .load(File(appData.nomineePhotoFilePath))
                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                    .into(findViewById<ImageView>(R.id.imageViewNomineePhoto))
            } catch (ignored: java.lang.Exception) {
            }
        }
    }

    private fun initiateNomineeSubmit(multi_nominee: Boolean) {
        // nomineeNo is the 1-based number of the nominee being entered. With maxNominee 3, a
        // submit with nomineeNo 4 shows the limit toast and closes the screen without uploading.
        if (AppConfigs.nomineeNo > AppConfigs.maxNominee) {
            Toast.makeText(
                applicationContext,
                (getString(R.string.maximum_nominee_cannot_add) + AppConfigs.maxNominee),
                Toast.LENGTH_LONG
            ).show()
            finish()
        } else {
            try {
                // A plain submit marks this nominee as the last one; submit-more passes true,
                // which stores false here. Each value is written into the shared request as soon
                // as it is read, so an early return leaves the fields set before it already
                // changed.
                gNomineeInfoUploadRequest.isLastNominee = multi_nominee.not()
                gNomineeInfoUploadRequest.nomineeName =
                    findViewById<TextInputEditText>(R.id.textInputEditTextNomineeName).text.toString()
                // An empty or malformed date field makes parse throw, and the catch below shows
                // the required-field toast.
                val format1 = SimpleDateFormat("dd/MM/yyyy", Locale("en"))
                val dateOfBirth =
                    format1.parse(findViewById<TextInputEditText>(R.id.textInputEditTextDateOfBirth).text.toString())
                // The stored birthdate uses d MMM yyyy in English. The form's dd/MM/yyyy text is
                // reformatted, dropping a leading zero on the day and spelling the month as a
                // three-letter abbreviation.
                val simpleDateFormat = SimpleDateFormat(
                    "d MMM yyyy", Locale("en")
                )
                // A future date stops the submit. A date equal to the current instant matches
                // neither branch, so the birthdate is left unchanged.
                if (Date().before(dateOfBirth)) {
                    Toast.makeText(this, "Please do not provide future date as birth date.",
                        Toast.LENGTH_LONG).show()
                    return
                } else if (Date().after(dateOfBirth)) {
                    gNomineeInfoUploadRequest.birthdate = simpleDateFormat.format(dateOfBirth)
                }
                // Builds in this list send NA for all four parent names without reading the parent
                // fields. Other builds read the two English name fields and send N/A for both Bn
                // fields.
                if (getString(R.string.verifid_bank_name) == "JBL"
                    || getString(R.string.verifid_bank_name) == "BDFIN"
                    || getString(R.string.verifid_bank_name) == "SEBL"
                    || getString(R.string.verifid_bank_name) == "CitizensBank"
                    || getString(R.string.verifid_bank_name) == "NRBC"
                    || getString(R.string.verifid_bank_name) == "FSIBL"
                    || getString(R.string.verifid_bank_name) == "UBL"
                    || getString(R.string.verifid_bank_name) == "NBP"
                    || getString(R.string.verifid_bank_name) == "SFIL"
                    || getString(R.string.verifid_bank_name) == "RAKUB"
                    || getString(R.string.verifid_bank_name) == "LankaBangla"
                    || getString(R.string.verifid_bank_name) == "JBL"
                ) {
                    gNomineeInfoUploadRequest.motherNameEn = "NA"
                    gNomineeInfoUploadRequest.motherNameBn = "NA"
                    gNomineeInfoUploadRequest.fatherNameEn = "NA"
                    gNomineeInfoUploadRequest.fatherNameBn = "NA"
                } else {
                    gNomineeInfoUploadRequest.motherNameEn =
                        findViewById<TextInputEditText>(R.id.textInputEditTextNomineeMotherNameEn).text.toString()
                    gNomineeInfoUploadRequest.motherNameBn = "N/A"
                    gNomineeInfoUploadRequest.fatherNameEn =
                        findViewById<TextInputEditText>(R.id.textInputEditTextNomineeFatherNameEn).text.toString()
                    gNomineeInfoUploadRequest.fatherNameBn = "N/A"
                }

                // The ID type and religion ids are strings parsed with toInt(). An id that cannot
                // be parsed throws into the catch below.
                gNomineeInfoUploadRequest.nomineeIdType =
                    (findViewById<Spinner>(R.id.spinnerIdNoType).selectedItem as NomineeIdType).id!!.toInt()
                gNomineeInfoUploadRequest.gender =
                    (findViewById<Spinner>(R.id.spinnerGenderNominee).selectedItem as Gender).id.toString()
                // relation holds the selected Relationship's toString() text. The second
                // validation branch compares it with the placeholder labels, and the relationship
                // listener reselects it on the next load.
                gNomineeInfoUploadRequest.relation =
                    (findViewById<Spinner>(R.id.spinnerRelationshipNominee).selectedItem as Relationship).toString()
                // An address shorter than 11 characters after trimming is not copied, and the
                // submit stops there.
                if (findViewById<TextInputEditText>(R.id.textInputEditTextAddress).text.toString().trim().length < 11) {
                    Toast.makeText(
                        this@NomineeActivity,
                        getString(R.string.provide_address_in_nominee),
                        Toast.LENGTH_LONG
                    ).show()
                    return
                } else gNomineeInfoUploadRequest.presentAddressEn =
                    findViewById<TextInputEditText>(R.id.textInputEditTextAddress).text.toString()

                if (validateNomPer(
                        findViewById<TextInputEditText>(R.id.textInputEditTextSharePercentage).text.toString().toDouble(),
                        multi_nominee
                    )
                ) gNomineeInfoUploadRequest.sharePercent =
                    findViewById<TextInputEditText>(R.id.textInputEditTextSharePercentage).text.toString().toDouble()
                else return
                gNomineeInfoUploadRequest.nomineeIdNo =
                    findViewById<TextInputEditText>(R.id.textInputEditTextNIDorBCNo).text.toString()
                // A duplicate ID shows a toast and stops the submit.
                if (AppConfigs.nomineeIdNoArray!!.contains(gNomineeInfoUploadRequest.nomineeIdNo)) {
                    Toast.makeText(
                        applicationContext, getString(R.string.duplicate_nom_id), Toast.LENGTH_LONG
                    ).show()
                    return
                }
                // The place ids are the selected items' Long ids. A placeholder passes through as
                // 0, and the first validation branch rejects it.
                gNomineeInfoUploadRequest.religion =
                    (findViewById<Spinner>(R.id.spinnerReligionNominee).selectedItem as Religion).id!!.toInt()
                gNomineeInfoUploadRequest.division =
                    (findViewById<Spinner>(R.id.spinnerNomineeDivision).selectedItem as Division).id!!
                gNomineeInfoUploadRequest.district =
                    (findViewById<Spinner>(R.id.spinnerNomineeDistrict).selectedItem as District).id!!
                gNomineeInfoUploadRequest.thana =
                    (findViewById<Spinner>(R.id.spinnerNomineeThana).selectedItem as Thana).id!!
                // Any exception in the block above is printed, and the submit then stops without
                // validating.
                gNomineeInfoUploadRequest.nomineeNo = AppConfigs.nomineeNo
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
                Toast.makeText(this, getString(R.string.required_field_text), Toast.LENGTH_LONG).show()
                return
            }
            // Validation reads mostly from gNomineeInfoUploadRequest, which the block above has
            // filled from this form's views.
            if (isValidateNomineeInfo) {
                // Only a form that passes validation reaches the progress dialog and the upload.
                // On failure the form stays as entered so it can be corrected.
                val message = getString(R.string.upload_wating_msg)
                showProgressBar(this@NomineeActivity, message)
                addNominee(multi_nominee)
            }
        }
    }

    /**
     * Checks a proposed share against the running total before it is stored. With 60.0 already
     * given, a share of 50.0 fails the over-100 check, and for a final nominee a share of 30.0
     * fails because 60 + 30 < 100. When this returns false, the submit stops there and nothing is
     * sent until the share is right.
     */
    private fun validateNomPer(crntPer: Double, multiNominee: Boolean): Boolean {
        // The checks run in this order, so the first rule that matches decides the message. A
        // share of exactly 100 with more nominees to follow gets the multiple-nominee message. A
        // share above 100 gets the plain over-100 message even when no share has been given yet.
        if (multiNominee && (crntPer == 100.00)) {
            Toast.makeText(
                applicationContext,
                getString(R.string.in_case_of_multiple_nominee),
                Toast.LENGTH_LONG
            ).show()
            return false
        } else if (crntPer > 100) {
            Toast.makeText(
                applicationContext,
                getString(R.string.nominee_share_percentage_could_not_be_more_than_100),
                Toast.LENGTH_LONG
            ).show()
            return false
        } else if ((AppConfigs.nomTtlPer + crntPer) > 100) {
            Toast.makeText(
                applicationContext,
                (getString(R.string.nominee_share_percentage_could_not_be_more_than_100_and_you_already_given) + AppConfigs.nomTtlPer),
                Toast.LENGTH_LONG
            ).show()
            return false
        } else if (!multiNominee && (AppConfigs.nomTtlPer + crntPer < 100)) {
            Toast.makeText(
                applicationContext,
                getString(R.string.nominee_share_percentage_could_not_be_less_than_100_and_you_already_given),
                Toast.LENGTH_LONG
            ).show()
            return false
        } else {
            // For a submit-more entry, a share that brings the total to exactly 100 still passes
            // here, and after upload addNominee then closes the screen.
            return true
        }
    }

    /**
     * Request codes passed to startActivityForResult and requestPermissions. onActivityResult
     * matches IMAGE_PICK_CODE to handle a gallery pick.
     */
    companion object {
        // for select image
        const val IMAGE_PICK_CODE = 1000

        // permission code
        const val PERMISSION_CODE = 1001
    }
}
