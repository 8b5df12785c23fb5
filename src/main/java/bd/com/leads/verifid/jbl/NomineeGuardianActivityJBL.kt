/*
 * Collects a guardian's details on one form, uploads them with the access token from
 * verifyMobileNoRequest, and marks the nominee step done when the server accepts them. Option
 * lists arrive through OptionListManager callbacks that fill spinners, each headed by a
 * select-here placeholder, and the division, district and thana selections chain into each other's
 * fetches. The guardian photo lives in the internal file "nominee_guardian.jpg", which onCreate
 * deletes first and may rebuild from the eKYC data. On submit, initiateNomineeSubmit copies the
 * widgets into the shared gNomineeGuardianInfoUploadRequest before addNomineeGuardian sends it.
 */
package bd.com.leads.verifid.jbl

import android.Manifest
import android.app.DatePickerDialog
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.InputFilter
import android.text.InputFilter.LengthFilter
import android.text.InputType
import android.util.Base64
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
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
import androidx.cardview.widget.CardView

import bd.com.leads.verifid.DatePickerFragment
import bd.com.leads.verifid.R
import bd.com.leads.verifid.business.KycAccountManager
import bd.com.leads.verifid.business.OptionListManager
import bd.com.leads.verifid.gEKYCInfo
import bd.com.leads.verifid.appData
import bd.com.leads.verifid.gNomineeGuardianInfoUploadRequest
import bd.com.leads.verifid.gNomineeInfoUploadRequest
import bd.com.leads.verifid.nomineeList
import bd.com.leads.verifid.verifyMobileNoRequest
import bd.com.leads.verifid.helpers.UpdateProgressObject
import bd.com.leads.verifid.listeners.OnErrorListener
import bd.com.leads.verifid.listeners.OnFetchDataListener
import bd.com.leads.verifid.models.APIStatus
import bd.com.leads.verifid.models.District
import bd.com.leads.verifid.models.Division
import bd.com.leads.verifid.models.Gender
import bd.com.leads.verifid.models.NomineeIdType
import bd.com.leads.verifid.models.NomineeRelations
import bd.com.leads.verifid.models.ProgressWeights
import bd.com.leads.verifid.models.Relationship
import bd.com.leads.verifid.models.Religion
import bd.com.leads.verifid.models.RequestType
import bd.com.leads.verifid.models.Thana
import bd.com.leads.verifid.utilities.AppConfigs
import bd.com.leads.verifid.utilities.DateEditMask
import bd.com.leads.verifid.utilities.InternalStorage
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
 * Acts as the date-set listener for its own birth-date field and as the OnErrorListener; the
 * didError override shows the message as a toast, and every option-list listener below forwards
 * its errors there.
 */
class NomineeGuardianActivityJBL : AppCompatActivity(), DatePickerDialog.OnDateSetListener,
    OnErrorListener {
    /**
     * Created in onCreate so the lateinit is set before any upload callback dismisses it;
     * showProgressBar swaps in a new, non-cancelable dialog just before each upload, and
     * addNomineeGuardian shows and dismisses that same instance.
     */
    private lateinit var progressBar: ProgressDialog
    /**
     * Chooses guarantor wording over nominee wording for the field errors and the photo toast in
     * the second branch of isValidateNomineeInfo; it starts false.
     */
    private var isGuarantor = false
    /**
     * Expected ID length, rewritten by the ID-type spinner listener together with the input
     * filter; the default 10 matches the filter for position 1, and isValidateNomineeInfo compares
     * the trimmed ID text against it.
     */
    private var nomineeIdLength = 10
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_nominee_guardian_jbl)
        // Initialized here so the lateinit field holds a dialog before any code path touches it.
        progressBar = ProgressDialog(this@NomineeGuardianActivityJBL)
        // Removing the old file first means the photo check in isValidateNomineeInfo passes only
        // once this screen has stored a photo again, whether from the eKYC bytes below, the picker
        // or the gallery result.
        InternalStorage.deleteFile(this, "nominee_guardian.jpg")

        // Shows the "nominee_percentage" extra from the starting intent; if the extra is missing,
        // Kotlin string concatenation yields the text "guardian null".
        ToastMessage.show(
            this,
            "guardian " + intent.getStringExtra("nominee_percentage"),
            false
        )

        try {
            // Only the first entry of customerNominee is used. Its Base64 photo is decoded, shown
            // and saved under the same file name the picker uses, so a photo already present in
            // the eKYC data satisfies the photo check. A malformed Base64 string throws
            // IllegalArgumentException, which the catch below only prints.
            if (!gEKYCInfo.customerNominee.isNullOrEmpty()) {
                if (!gEKYCInfo.customerNominee[0].nomineePhoto.isNullOrEmpty()) {
                    val by: ByteArray = Base64.decode(
                        gEKYCInfo.customerNominee.getOrNull(0)?.nomineePhoto ?: "",
                        Base64.DEFAULT
                    )
                    val bitmap = BitmapFactory.decodeByteArray(by, 0, by.size)
                    findViewById<ImageView>(R.id.imageViewNomineeGuardianPhoto)
                        .setImageBitmap(bitmap)
                    InternalStorage.saveImageFromBitmap(
                        this,
                        bitmap,
                        "nominee_guardian.jpg"
                    )
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        // Starts the address chain: divisionListener fills the division spinner, choosing a
        // division fetches its districts, and choosing a district fetches its thanas.
        OptionListManager(this@NomineeGuardianActivityJBL).fetchDivisions(divisionListener)

        // registerForActivityResult has to run while the activity is being created, before it
        // reaches STARTED, which is why the launcher is built here and captured by both photo
        // click listeners below. Cancelling the picker gives a null URI and a reminder toast
        // instead of a saved file.
        val pickMedia =
            registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
                if (uri != null && uri.toString().isNotEmpty()) {
                    // The preview shows the picked URI directly, while saveImage copies the
                    // content into the internal file, so later checks look at the file rather than
                    // at the URI.
                    findViewById<ImageView>(R.id.imageViewNomineeGuardianPhoto)
                        .setImageURI(uri)

                    InternalStorage.saveImage(this, uri, "nominee_guardian.jpg")
                } else {
                    ToastMessage.show(
                        this,
                        getString(R.string.add_nominee_photo),
                        false
                    )
                }
            }

        // The NID front-side card responds only when the bank name resource equals the value
        // checked here; the capture activity learns which side to take from the
        // "NOMINEE_GUARDIAN_NID_CARD_SIDE" extra, and onResume later shows the file named by
        // appData.nomineeNidCardFrontSideFilePath.
        if (getString(R.string.verifid_bank_name) == "JBL") {
            findViewById<CardView>(R.id.cardViewGuardianNIDCardFrontSide).setOnClickListener {
                val intent =
                    Intent(this, NomineeGuardianNIDCaptureActivity::class.java)
                intent.putExtra("NOMINEE_GUARDIAN_NID_CARD_SIDE", "Front")
                startActivity(intent)
            }
        }

        // The text link and the touch image both launch the same GetContent picker, limited to
        // image MIME types.
        this.findViewById<TextView>(R.id.addNomineePhoto).setOnClickListener {
            pickMedia.launch(
                "image/*"
            )
        }

        this.findViewById<ImageView>(R.id.imageViewNomineeGuardianTouch).setOnClickListener {
            pickMedia.launch(
                "image/*"
            )
        }

        this.findViewById<Spinner>(R.id.spinnerNomineeDivision).onItemSelectedListener = object :
            AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parentView: AdapterView<*>,
                selectedItemView: View?,
                position: Int,
                id: Long
            ) {
                // Reads the id from the spinner's current Division rather than from the position
                // argument. The placeholder row has id 0, so selecting it fetches districts for id
                // 0; a null id throws from the !! assertion.
                OptionListManager(this@NomineeGuardianActivityJBL).fetchDistricts(
                    (findViewById<Spinner>(R.id.spinnerNomineeDivision).selectedItem as Division).id!!,
                    districtListener
                )
            }

            override fun onNothingSelected(parentView: AdapterView<*>) {
            }
        }

        this.findViewById<Spinner>(R.id.spinnerNomineeDistrict).onItemSelectedListener = object :
            AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parentView: AdapterView<*>,
                selectedItemView: View?,
                position: Int,
                id: Long
            ) {
                // Same pattern one level down: the chosen District's id drives fetchThanas, and
                // thanaListener replaces the thana spinner's adapter with the result.
                OptionListManager(this@NomineeGuardianActivityJBL).fetchThanas(
                    (findViewById<Spinner>(R.id.spinnerNomineeDistrict).selectedItem as District).id!!,
                    thanaListener
                )
            }

            override fun onNothingSelected(parentView: AdapterView<*>) {
            }
        }

        this.findViewById<Spinner>(R.id.spinnerRelationshipNominee).onItemSelectedListener = object :
            AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parentView: AdapterView<*>,
                selectedItemView: View?,
                position: Int,
                id: Long
            ) {
                // The relation is looked up by the spinner item's toString text, so the displayed
                // name has to be one that NomineeRelations.fromRelation recognizes.
                val relationshipNomineeStr: String =
                    findViewById<Spinner>(R.id.spinnerRelationshipNominee).selectedItem.toString()
                try {
                    val selectedRelation = NomineeRelations.fromRelation(relationshipNomineeStr)
                    // The relation's gender value is used directly as a row position in the gender
                    // spinner. When it equals SELECT_ANY's gender the spinner stays editable; any
                    // other relation fixes the gender and disables the spinner. If fromRelation
                    // gives null, the !! throws and the catch leaves the gender spinner as it was.
                    val genderId = selectedRelation!!.gender
                    findViewById<Spinner>(R.id.spinnerGenderNominee).setSelection(genderId)

                    if (genderId == NomineeRelations.SELECT_ANY.gender)
                        findViewById<Spinner>(R.id.spinnerGenderNominee).isEnabled = true
                    else
                        findViewById<Spinner>(R.id.spinnerGenderNominee).isEnabled = false

                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }

            override fun onNothingSelected(parentView: AdapterView<*>) {
            }
        }

        // Length and input type of the ID number field follow the selected ID type
        this.findViewById<Spinner>(R.id.spinnerIdNoType).onItemSelectedListener = object :
            AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>,
                view: View?,
                position: Int,
                id: Long
            ) {
                // Position 0 is the placeholder and has no branch, so the previous length and
                // filters stay in force. Position 1 gives 10 numeric digits, positions 2 and 3
                // give 17 numeric digits, position 4 gives 10 characters and position 5 gives 15,
                // both with a text input type. Assigning filters replaces the whole array on the
                // view, so only the length filter set here remains.
                when (position) {
                    1 -> {
                        nomineeIdLength = 10
                        findViewById<TextInputEditText>(R.id.textInputEditTextNIDorBCNo).filters =
                            arrayOf<InputFilter>(
                                LengthFilter(10)
                            )

                        findViewById<TextInputEditText>(R.id.textInputEditTextNIDorBCNo).inputType =
                            InputType.TYPE_CLASS_NUMBER
                    }

                    2, 3 -> {
                        nomineeIdLength = 17
                        findViewById<TextInputEditText>(R.id.textInputEditTextNIDorBCNo).filters =
                            arrayOf<InputFilter>(
                                LengthFilter(17)
                            )

                        // Apply the input type to the view
                        findViewById<TextInputEditText>(R.id.textInputEditTextNIDorBCNo).inputType =
                            InputType.TYPE_CLASS_NUMBER
                    }

                    4 -> {
                        nomineeIdLength = 10
                        findViewById<TextInputEditText>(R.id.textInputEditTextNIDorBCNo).filters =
                            arrayOf<InputFilter>(
                                LengthFilter(10)
                            )

                        // Apply the input type to the view
                        findViewById<TextInputEditText>(R.id.textInputEditTextNIDorBCNo).inputType =
                            InputType.TYPE_TEXT_VARIATION_POSTAL_ADDRESS
                    }

                    5 -> {
                        nomineeIdLength = 15
                        findViewById<TextInputEditText>(R.id.textInputEditTextNIDorBCNo).filters =
                            arrayOf<InputFilter>(
                                LengthFilter(15)
                            )

                        // Apply the input type to the view
                        findViewById<TextInputEditText>(R.id.textInputEditTextNIDorBCNo).inputType =
                            InputType.TYPE_TEXT_VARIATION_POSTAL_ADDRESS
                    }

                }
            }

            override fun onNothingSelected(parent: AdapterView<*>) {

            }
        }

        DateEditMask(findViewById(R.id.textInputEditTextDateOfBirth))

        // Each fetch fills its spinner asynchronously with a placeholder at row 0; the gender,
        // relationship and ID-type listeners then try to re-select the value saved in
        // gNomineeInfoUploadRequest, while religion is only filled.
        OptionListManager(this@NomineeGuardianActivityJBL).fetchGenders(genderListener)
        OptionListManager(this@NomineeGuardianActivityJBL).fetchRelationships(
            relationshipListener
        )
        OptionListManager(this@NomineeGuardianActivityJBL).fetchReligions(religionListener)
        OptionListManager(this@NomineeGuardianActivityJBL).fetchIdType(
            nomineeIdTypeListener
        )

        // autoFillInfo fills only the text fields; spinner values are restored inside the
        // listeners once their lists arrive.
        autoFillInfo()

        // Submission goes through initiateNomineeSubmit, which gathers the form into the shared
        // request and then uploads it.
        findViewById<ImageButton>(R.id.buttonNomineeInfoSubmit).setOnClickListener {
            initiateNomineeSubmit()
        }

        // The activity itself implements OnDateSetListener, and its onDateSet writes the chosen
        // date into this same field in dd/MM/yyyy form.
        findViewById<TextInputLayout>(R.id.outlinedTextFieldDateOfBirth).setEndIconOnClickListener {
            DatePickerFragment().show(supportFragmentManager, "date picker")
        }

        // The camera activity is started without expecting a result; onResume reloads the photo
        // from appData.nomineePhotoFilePath when the user comes back.
        findViewById<ImageView>(R.id.imageViewNomineeGuardianCamera).setOnClickListener {
            startActivity(
                Intent(
                    this,
                    NomineeGuardianCaptureActivity::class.java
                )
            )
        }
    }

    /**
     * Copies the saved name, birth date, ID number and address from gNomineeInfoUploadRequest into
     * the form when they are non-empty. Every exception is swallowed, so a failure partway keeps
     * whichever fields were already set and leaves the rest untouched.
     */
    private fun autoFillInfo() {
        try {
            if (!gNomineeInfoUploadRequest.nomineeName.isNullOrEmpty()) findViewById<TextInputEditText>(
                R.id.textInputEditTextNomineeName
            ).setText(
                gNomineeInfoUploadRequest.nomineeName
            )

            if (!gNomineeInfoUploadRequest.birthdate.isNullOrEmpty()) findViewById<TextInputEditText>(
                R.id.textInputEditTextDateOfBirth
            ).setText(
                gNomineeInfoUploadRequest.birthdate
            )

            if (!gNomineeInfoUploadRequest.nomineeIdNo.isNullOrEmpty()) findViewById<TextInputEditText>(
                R.id.textInputEditTextNIDorBCNo
            ).setText(
                gNomineeInfoUploadRequest.nomineeIdNo
            )

            if (!gNomineeInfoUploadRequest.presentAddressEn.isNullOrEmpty())
                findViewById<TextInputEditText>(R.id.textInputEditTextAddress).setText(
                    gNomineeInfoUploadRequest.presentAddressEn
                )

            if (gNomineeInfoUploadRequest.nomineeIdNo.isNullOrEmpty())
                findViewById<TextInputEditText>(R.id.textInputEditTextNIDorBCNo).setText(
                    gNomineeInfoUploadRequest.nomineeIdNo
                )

            if (gNomineeInfoUploadRequest.presentAddressEn.isNullOrEmpty() && gNomineeInfoUploadRequest.presentAddressEn!!.length != 11)
                findViewById<TextInputEditText>(R.id.textInputEditTextAddress).setText(
                    gNomineeInfoUploadRequest.presentAddressEn
                )
        } catch (ex: Exception) {

        }
    }

    /**
     * When READ_EXTERNAL_STORAGE is still denied, it is requested with PERMISSION_CODE and nothing
     * else happens in this call; when it is already granted, the gallery opens through
     * pickImageFromGallery.
     */
    private fun addPhoto() {
        //check runtime permission
        if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
            //permission denied
            val permissions =
                arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
            //show popup to request runtime permission
            requestPermissions(
                permissions,
                NomineeGuardianActivityJBL.Companion.PERMISSION_CODE
            )
        } else {
            //permission already granted
            pickImageFromGallery()
        }
    }

    /**
     * Uploads gNomineeGuardianInfoUploadRequest and then accounts for the share held in
     * gNomineeInfoUploadRequest. For example, 40 already given plus a 60 share reaches exactly
     * 100.0, so the step is marked done and the screen closes; 40 plus 30 gives 70, so the nominee
     * counter advances, the summary grows and the form is cleared for the next entry.
     */
    private fun addNominee(multiNominee: Boolean) {
        progressBar!!.show()
        gEKYCInfo.trackingStatus = RequestType.CUST_PHOTO_UPLOAD.code

        KycAccountManager(this@NomineeGuardianActivityJBL).uploadJBLNomineeGuardianInfo(
            verifyMobileNoRequest.accessToken!!,
            gNomineeGuardianInfoUploadRequest,
            object : OnFetchDataListener<JblNomineeGuardianInfoUploadRequest> {
                override fun onFetchData(
                    data: JblNomineeGuardianInfoUploadRequest?,
                    status: APIStatus?,
                    message: String?
                ) {
                    if (status == APIStatus.OK) {
                        progressBar!!.dismiss()
                        AppConfigs.nomTtlPer = AppConfigs.nomTtlPer + gNomineeInfoUploadRequest.sharePercent
                        // The ID number goes into the slot for the current nominee, so the first
                        // nominee uses index 0; if nomineeIdNoArray is null the safe call skips
                        // the write.
                        AppConfigs.nomineeIdNoArray?.set(AppConfigs.nomineeNo - 1, gNomineeInfoUploadRequest.nomineeIdNo!!)

                        // Only a running total of exactly 100.0 completes the step; 99.99, for
                        // instance, takes the else branch and keeps the screen open for another
                        // nominee.
                        if (AppConfigs.nomTtlPer == 100.0) {
                            // updateProgress receives the flag as it was before this success, and
                            // the flag is set to true only afterwards.
                            UpdateProgressObject.updateProgress(
                                StepFlags.nomineeFlag,
                                ProgressWeights.ADD_NOMINEE.weight
                            )
                            StepFlags.nomineeFlag = true

                            // The summary line gets no trailing newline here because the screen
                            // closes after it; the else branch appends " \n" so that later entries
                            // start on new lines.
                            AppConfigs.nomineeNo++
                            nomineeList = nomineeList + gNomineeInfoUploadRequest.nomineeName + " " + gNomineeInfoUploadRequest.sharePercent
                            Toast.makeText(
                                applicationContext,
                                getString(R.string.nominee_info_uploaded),
                                Toast.LENGTH_LONG
                            ).show()
                            finish()
                        } else {
                            AppConfigs.nomineeNo++
                            nomineeList = nomineeList + gNomineeInfoUploadRequest.nomineeName + " " + gNomineeInfoUploadRequest.sharePercent + " \n"
                            Toast.makeText(
                                applicationContext,
                                getString(R.string.nominee_info_uploaded),
                                Toast.LENGTH_LONG
                            ).show()
                            // Resets the form for the next nominee; AppConfigs.nomineeNo has
                            // already been advanced by this point.
                            clearUI()
                        }
                    } else {
                        progressBar!!.dismiss()
                        // For the bank name in this check, only a server message containing the
                        // exact over-100 share text produces a toast, shown with the localized
                        // string, and any other failure message is dropped. Every other bank name
                        // sees the raw server message.
                        if (getString(R.string.verifid_bank_name) == "RAKUB") {
                            // Now checking the message
                            if (message != null && message.contains(
                                    "Total Nominee share cannot be more than 100 %."
                                )
                            ) {
                                ToastMessage.show(
                                    this@NomineeGuardianActivityJBL,
                                    getString(R.string.total_nominee_share_cannot_100),
                                    false
                                )
                            }
                        } else {
                            ToastMessage.show(
                                this@NomineeGuardianActivityJBL,
                                message,
                                false
                            )
                        }
                    }
                }

                // Transport-level failures follow the same message rules as a non-OK status, after
                // the message is logged.
                override fun didError(message: String?) {
                    progressBar!!.dismiss()
                    Log.e("What:", message.toString())
                    if (getString(R.string.verifid_bank_name) == "RAKUB") {
                        // Now checking the message
                        if (message != null && message.contains(
                                "Total Nominee share cannot be more than 100 %."
                            )
                        ) {
                            ToastMessage.show(
                                this@NomineeGuardianActivityJBL,
                                getString(R.string.total_nominee_share_cannot_100),
                                false
                            )
                        }
                    } else {
                        ToastMessage.show(
                            this@NomineeGuardianActivityJBL,
                            message,
                            false
                        )
                    }
                }
            })
    }

    /**
     * Unlike addNominee, success here updates the progress weight, sets the flag and closes the
     * screen.
     */
    private fun addNomineeGuardian() {
        progressBar!!.show()
        gEKYCInfo.trackingStatus = RequestType.CUST_PHOTO_UPLOAD.code

        // Sends the guardian request with the access token from verifyMobileNoRequest; the !!
        // throws before any request goes out if that token is null.
        KycAccountManager(this@NomineeGuardianActivityJBL).uploadJBLNomineeGuardianInfo(
            verifyMobileNoRequest.accessToken!!,
            gNomineeGuardianInfoUploadRequest,
            object : OnFetchDataListener<JblNomineeGuardianInfoUploadRequest> {
                override fun onFetchData(
                    data: JblNomineeGuardianInfoUploadRequest?,
                    status: APIStatus?,
                    message: String?
                ) {
                    if (status == APIStatus.OK) {
                        progressBar!!.dismiss()

                        // Unlike addNominee, no share is added to nomTtlPer and nomineeNo stays
                        // unchanged; one accepted guardian completes the nominee step by itself.
                        UpdateProgressObject.updateProgress(
                            StepFlags.nomineeFlag,
                            ProgressWeights.ADD_NOMINEE.weight
                        )
                        StepFlags.nomineeFlag = true
                        Toast.makeText(
                            applicationContext,
                            getString(R.string.nominee_info_uploaded),
                            Toast.LENGTH_LONG
                        ).show()
                        finish()

                    } else {
                        progressBar!!.dismiss()
                        // Error display matches addNominee: one bank name shows only the localized
                        // over-100 share message, and the others show the server text as it came.
                        if (getString(R.string.verifid_bank_name) == "RAKUB") {
                            // Now checking the message
                            if (message != null && message.contains(
                                    "Total Nominee share cannot be more than 100 %."
                                )
                            ) {
                                ToastMessage.show(
                                    this@NomineeGuardianActivityJBL,
                                    getString(R.string.total_nominee_share_cannot_100),
                                    false
                                )
                            }
                        } else {
                            ToastMessage.show(
                                this@NomineeGuardianActivityJBL,
                                message,
                                false
                            )
                        }
                    }
                }

                // The dialog is dismissed first, so the form stays on screen with its values and
                // the user can submit again.
                override fun didError(message: String?) {
                    progressBar!!.dismiss()
                    Log.e("What:", message.toString())
                    if (getString(R.string.verifid_bank_name) == "RAKUB") {
                        // Now checking the message
                        if (message != null && message.contains(
                                "Total Nominee share cannot be more than 100 %."
                            )
                        ) {
                            ToastMessage.show(
                                this@NomineeGuardianActivityJBL,
                                getString(R.string.total_nominee_share_cannot_100),
                                false
                            )
                        }
                    } else {
                        ToastMessage.show(
                            this@NomineeGuardianActivityJBL,
                            message,
                            false
                        )
                    }
                }
            })
    }

    /**
     * Resets every text field, the photo preview and all seven spinners to row 0, the placeholder
     * row that each listener inserts. If the division spinner was elsewhere, moving it back can
     * fire its selection listener, which fetches districts for id 0. The FrameVisibleId container
     * is hidden again.
     */
    private fun clearUI() {

        findViewById<TextInputEditText>(R.id.textInputEditTextNomineeName).setText("")
        findViewById<TextInputEditText>(R.id.textInputEditTextNIDorBCNo).setText("")
        findViewById<TextInputEditText>(R.id.textInputEditTextNomineeMotherNameEn).setText("")
        findViewById<TextInputEditText>(R.id.textInputEditTextNomineeFatherNameEn).setText("")
        findViewById<TextInputEditText>(R.id.textInputEditTextAddress).setText("")
        findViewById<TextInputEditText>(R.id.textInputEditTextSharePercentage).setText("")
        findViewById<ImageView>(R.id.imageViewNomineeGuardianPhoto).setImageBitmap(null)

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

    /**
     * Gallery path through ACTION_PICK with an image MIME type; the result arrives in
     * onActivityResult under IMAGE_PICK_CODE.
     */
    private fun pickImageFromGallery() {
        //Intent to pick image
        val intent = Intent(Intent.ACTION_PICK)
        intent.type = "image/*"
        startActivityForResult(intent, NomineeGuardianActivityJBL.Companion.IMAGE_PICK_CODE)
    }

    /**
     * Registers a fresh GetContent launcher and launches it at once; a returned URI is copied into
     * the photo file, and a null one is only logged.
     */
    private fun pickVisualMedia() {
        // Register the photo picker and define the contract
        val pickMedia =
            registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
                if (uri != null) {
                    InternalStorage.saveImage(this, uri, "nominee_guardian.jpg")
                } else {
                    Log.d("NomineeActivity", "No media selected")
                }
            }

        pickMedia.launch(
            "image/*"
        )
    }

    /**
     * Only a successful result for IMAGE_PICK_CODE is handled. The preview is set before the null
     * checks, and the old file is deleted before the new URI is saved under the same name, with
     * any delete error ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK && requestCode == NomineeGuardianActivityJBL.Companion.IMAGE_PICK_CODE) {
            //set image to image view
            findViewById<ImageView>(R.id.imageViewNomineeGuardianPhoto).setImageURI(data?.data)

            if (data != null) {
                val selectedImageUri: Uri? = data.data
                if (selectedImageUri != null) {
                    try {
                        InternalStorage.deleteFile(this, "nominee_guardian.jpg")
                    } catch (exception: Exception) {
                    }
                    InternalStorage.saveImage(this, selectedImageUri, "nominee_guardian.jpg")
                }
            }
        }
    }

    /**
     * Shows the message on the field, moves focus there and asks for the soft keyboard; the flag 1
     * is InputMethodManager.SHOW_IMPLICIT.
     */
    private fun setError(view: EditText, message: String) {
        view.error = message
        view.requestFocus()
        val systemService = getSystemService(INPUT_METHOD_SERVICE)
        val inputMethodManager = systemService as InputMethodManager
        inputMethodManager.showSoftInput(view, 1)
    }

    /**
     * Checks the guardian request in a fixed order and stops at the first failure, so only one
     * message appears. Bank names outside the listed ones get a toast for each rule plus thana,
     * district, division and photo checks; the listed bank names get inline field errors, red
     * spinner text for relation, ID type and gender, and per-type ID lengths.
     */
    private fun isValidateNomineeInfo(): Boolean {
        if (getString(R.string.verifid_bank_name) != "DBL" &&
            getString(R.string.verifid_bank_name) != "BDFIN" &&
            getString(R.string.verifid_bank_name) != "NRBC" &&
            getString(R.string.verifid_bank_name) != "NBP" &&
            getString(R.string.verifid_bank_name) != "SFIL" &&
            getString(R.string.verifid_bank_name) != "RAKUB" &&
            getString(R.string.verifid_bank_name) != "LankaBangla" &&
            getString(R.string.verifid_bank_name) != "CitizensBank"
        ) {
            if (gNomineeGuardianInfoUploadRequest.guardianName.isNullOrEmpty()) {
                ToastMessage.show(
                    this,
                    getString(R.string.nominee_name_is_required),
                    false
                )
                return false
            } else if (gNomineeGuardianInfoUploadRequest.birthdate.isNullOrEmpty()) {
                ToastMessage.show(
                    this,
                    getString(R.string.nominee_dob_is_required),
                    false
                )
                return false
            } else if (gNomineeGuardianInfoUploadRequest.guardianIdNo.isNullOrEmpty()) {
                ToastMessage.show(
                    this,
                    getString(R.string.nominee_nid_or_bc_no_is_required),
                    false
                )
                return false
            } else if (gNomineeGuardianInfoUploadRequest.gender.isNullOrEmpty()) {
                ToastMessage.show(
                    this,
                    getString(R.string.gender_is_required),
                    false
                )
                return false
            } else if (gNomineeGuardianInfoUploadRequest.relation.isNullOrEmpty()) {
                ToastMessage.show(
                    this,
                    getString(R.string.nominee_relation_is_required),
                    false
                )
                return false
            } else if (gNomineeGuardianInfoUploadRequest.religion == 0) {
                ToastMessage.show(
                    this,
                    getString(R.string.religion_is_required),
                    false
                )
                return false
            } else if (gNomineeGuardianInfoUploadRequest.presentAddressEN.isNullOrEmpty()) {
                ToastMessage.show(
                    this,
                    getString(R.string.present_address_is_required),
                    false
                )
                return false
            } else if (gNomineeGuardianInfoUploadRequest.sharePercent == 0.0) {
                ToastMessage.show(
                    this,
                    getString(R.string.nominee_percentage_is_required),
                    false
                )
                return false
            } else if (findViewById<TextInputEditText>(R.id.textInputEditTextNIDorBCNo).text.toString().trim().length != nomineeIdLength && findViewById<TextInputEditText>(
                    R.id.textInputEditTextNIDorBCNo
                ).text.toString().trim().length != 13
            ) {
                ToastMessage.show(
                    this,
                    getString(R.string.wrong_nominee_id_no),
                    false
                )
                return false
            } else if (gNomineeGuardianInfoUploadRequest.thana == 0L) {
                ToastMessage.show(
                    this,
                    getString(R.string.thana_is_required),
                    false
                )
                return false
            } else if (gNomineeGuardianInfoUploadRequest.district == 0L) {
                ToastMessage.show(
                    this,
                    getString(R.string.district_is_required),
                    false
                )
                return false
            } else if (!InternalStorage.fileExist(
                    this,
                    "nominee_guardian.jpg"
                )
            ) {
                ToastMessage.show(
                    this,
                    getString(R.string.add_nominee_photo),
                    false
                )
                return false
            } else {
                // For RAKUB, any age between 0 and 100 falls through to the division check. Ages
                // outside that range are refused at once.
                if (getString(R.string.verifid_bank_name) == "RAKUB") {
                    if (getNomineeAge() < 0) {
                        return false
                    } else if (getNomineeAge() > 100) {
                        return false
                    }
                } else {
                    // Every other bank name in this branch needs an age of 18 or more; an age of
                    // 17 shows the age toast and fails.
                    if (getNomineeAge() < 18) {
                        ToastMessage.show(
                            this,
                            getString(R.string.age_must_be_greater),
                            false
                        )
                        return false
                    }
                }
                // Division is checked only after the age test, so an empty division is reported
                // last in this branch.
                if (gNomineeGuardianInfoUploadRequest.division == 0L) {
                    ToastMessage.show(
                        this,
                        getString(R.string.division_is_required),
                        false
                    )
                    return false
                } else {
                    return true
                }
            }

        } else {
            if (gNomineeGuardianInfoUploadRequest.guardianName.isNullOrEmpty()) {
                if (isGuarantor) {
                    setError(
                        findViewById(R.id.textInputEditTextNomineeName),
                        getString(R.string.guarantor_name_is_required)
                    )
                } else {
                    setError(
                        findViewById(R.id.textInputEditTextNomineeName),
                        getString(R.string.nominee_name_is_required)
                    )
                }
                return false
            } else if (gNomineeGuardianInfoUploadRequest.birthdate.isNullOrEmpty()) {
                if (isGuarantor) {
                    setError(
                        findViewById(R.id.textInputEditTextDateOfBirth),
                        getString(R.string.guarantor_dob_is_required)
                    )
                } else {
                    setError(
                        findViewById(R.id.textInputEditTextDateOfBirth),
                        getString(R.string.nominee_dob_is_required)
                    )
                }
                return false
            } else {
                // The relation is compared with both placeholder strings. Instead of a toast, the
                // spinner's selected row view is recoloured red and its text replaced with the
                // message; the adapter item itself keeps its value.
                if (gNomineeGuardianInfoUploadRequest.relation == getString(R.string.selected_item) ||
                    gNomineeGuardianInfoUploadRequest.relation == getString(R.string.select_here)
                ) {
                    val errorText =
                        findViewById<Spinner>(R.id.spinnerRelationshipNominee).selectedView as TextView
                    errorText.error = ""
                    errorText.setTextColor(Color.RED)
                    //just to highlight that this is an error
                    if (isGuarantor) {
                        errorText.text =
                            getString(R.string.guarantor_relation_is_required)
                    } else {
                        errorText.text =
                            getString(R.string.nominee_relation_is_required)
                    }
                    return false
                } else if (gNomineeGuardianInfoUploadRequest.guardianIdType == 0) {
                    val errorText =
                        findViewById<Spinner>(R.id.spinnerIdNoType).selectedView as TextView
                    errorText.error = ""
                    errorText.setTextColor(Color.RED)
                    //just to highlight that this is an error
                    errorText.text =
                        getString(R.string.nominee_id_type_is_required)
                    return false
                } else if (gNomineeGuardianInfoUploadRequest.guardianIdType == 1) {
                    if (findViewById<TextInputEditText>(
                            R.id.textInputEditTextNIDorBCNo
                        ).text?.length != 10
                    ) {
                        ToastMessage.show(
                            this,
                            getString(R.string.nid_smar_card_error),
                            false
                        )
                        return false
                    }
                } else if (gNomineeGuardianInfoUploadRequest.guardianIdType == 2) {
                    if (findViewById<TextInputEditText>(
                            R.id.textInputEditTextNIDorBCNo
                        ).text?.length != 17
                    ) {
                        ToastMessage.show(
                            this,
                            getString(R.string.nid_old_card_error),
                            false
                        )
                        return false
                    }
                }
                // Reached for every ID type that passed its length test; an empty stored ID number
                // is reported on the text field through setError.
                if (gNomineeGuardianInfoUploadRequest.guardianIdNo.isNullOrEmpty()) {
                    if (isGuarantor) {
                        setError(
                            findViewById(R.id.textInputEditTextNIDorBCNo),
                            getString(R.string.wrong_guarantor_id_no)
                        )
                    } else {
                        setError(
                            findViewById(R.id.textInputEditTextNIDorBCNo),
                            getString(R.string.wrong_nominee_id_no)
                        )
                    }
                    return false
                } else {
                    if (gNomineeGuardianInfoUploadRequest.gender.isNullOrEmpty()) {
                        val errorText =
                            findViewById<Spinner>(R.id.spinnerGenderNominee).selectedView as TextView
                        errorText.error = ""
                        errorText.setTextColor(Color.RED)
                        //just to highlight that this is an error
                        errorText.text =
                            getString(R.string.gender_is_required)
                        return false
                    } else if (gNomineeGuardianInfoUploadRequest.presentAddressEN.isNullOrEmpty()) {
                        setError(
                            findViewById(R.id.textInputEditTextAddress),
                            getString(R.string.present_address_is_required)
                        )
                        return false
                    } else {
                        if (getString(R.string.verifid_bank_name) == "RAKUB" ||
                            getString(R.string.verifid_bank_name) == "JBL"
                        ) {
                            if (getNomineeAge() < 0) {
                                return true
                            } else if (getNomineeAge() > 100) {
                                return true
                            }
                        } else {
                            // Bank names other than the two in this check need the computed age to
                            // be at least 18.
                            if (getNomineeAge() < 18) {
                                ToastMessage.show(
                                    this,
                                    getString(R.string.age_must_be_greater),
                                    false
                                )
                                return false
                            }
                        }
                        // Last come the share and the photo: a 0.0 share is flagged on the share
                        // field, and a missing photo file gives the guarantor or the nominee photo
                        // toast.
                        if (gNomineeGuardianInfoUploadRequest.sharePercent == 0.0) {
                            setError(
                                findViewById(R.id.textInputEditTextSharePercentage),
                                getString(R.string.nominee_percentage_is_required)
                            )
                            return false
                        } else if (!InternalStorage.fileExist(
                                this,
                                "nominee_guardian.jpg"
                            )
                        ) {
                            if (isGuarantor) {
                                ToastMessage.show(
                                    this,
                                    getString(R.string.add_guarantor_photo),
                                    false
                                )
                            } else {
                                ToastMessage.show(
                                    this,
                                    getString(R.string.add_nominee_photo),
                                    false
                                )
                            }
                            return false
                        } else {
                            return true
                        }
                    }

                }
            }
        }
    }

    /**
     * Parses the birth-date field as dd/MM/yyyy and hands year, one-based month and day to getAge.
     * Text that does not match throws ParseException to the caller, since nothing here catches it.
     */
    private fun getNomineeAge(): Int {
        val currentDate = SimpleDateFormat("dd/MM/yyyy", Locale("en")).parse(
            findViewById<TextInputEditText>(
                R.id.textInputEditTextDateOfBirth
            ).text.toString()
        )

        val dob =
            SimpleDateFormat("dd/MM/yyyy").parse(findViewById<TextInputEditText>(R.id.textInputEditTextDateOfBirth).text.toString())
        val cal = Calendar.getInstance()
        cal.time = dob
        val year = cal[Calendar.YEAR]
        val month = cal[Calendar.MONTH]
        val day = cal[Calendar.DAY_OF_MONTH]
        // Calendar.MONTH is zero-based, so one is added here and getAge subtracts it again; May
        // reads as 4, goes in as 5 and is set back to 4.
        val age = getAge(year, month + 1, day)
        Log.d("Age", age)
        return age.toInt()
    }

    // month is 1-based
    private fun getAge(year: Int, month: Int, day: Int): String {
        // Counts whole years by subtracting the calendar years, then takes one off when today's
        // day of the year is still before the birthday's. For a birth on 20/12/2000 checked on
        // 10/06/2024: 2024 - 2000 = 24, and day 162 is before day 355, so the age is 23.
        val dob = java.util.Calendar.getInstance()
        val today = java.util.Calendar.getInstance()
        dob.set(year, month - 1, day)
        var age = today.get(java.util.Calendar.YEAR) - dob.get(java.util.Calendar.YEAR)
        if (today.get(java.util.Calendar.DAY_OF_YEAR) < dob.get(java.util.Calendar.DAY_OF_YEAR)) {
            age--
        }
        // Returned as text for the log line in getNomineeAge, which converts it back to Int.
        return age.toString()
    }

    /**
     * Shared by every option-list listener; a fetch error appears as a toast and leaves the
     * affected spinner with whatever adapter it had.
     */
    override fun didError(message: String?) {
        ToastMessage.show(this, message, false)
    }

    /**
     * Builds a new dialog each time and replaces the field, so the message and spinner style apply
     * to the upload that follows, and back cannot dismiss it while waiting.
     */
    private fun showProgressBar(context: Context, message: String) {
        progressBar = ProgressDialog(context)
        progressBar.setCancelable(false)
        progressBar.setMessage(message)
        progressBar.setProgressStyle(ProgressDialog.STYLE_SPINNER)
        progressBar.show()
    }

    /**
     * Like the other option listeners, it ignores status and message and acts only on a non-null
     * list, putting a placeholder with id "" and the select-here text at row 0. A null list leaves
     * the spinner unchanged.
     */
    private val relationshipListener: OnFetchDataListener<List<Relationship>> =
        object : OnFetchDataListener<List<Relationship>> {
            override fun onFetchData(
                data: List<Relationship>?,
                status: APIStatus?,
                message: String?
            ) {
                if (data != null) {
                    val relationshipTmp = Relationship()
                    relationshipTmp.id = ""
                    relationshipTmp.name = getString(R.string.select_here)
                    val list: MutableList<Relationship> = ArrayList()
                    list.add(relationshipTmp)
                    list.addAll(data)

                    val spinnerArrayAdapter =
                        ArrayAdapter(
                            this@NomineeGuardianActivityJBL,
                            android.R.layout.simple_spinner_dropdown_item,
                            list
                        )
                    findViewById<Spinner>(R.id.spinnerRelationshipNominee).setAdapter(
                        spinnerArrayAdapter
                    )

                    // Restores the relation saved in gNomineeInfoUploadRequest once the list is on
                    // screen.
                    SetSelectedSpinner.selectValueStringRelation(
                        findViewById(R.id.spinnerRelationshipNominee),
                        gNomineeInfoUploadRequest.relation
                    )
                }
            }

            override fun didError(message: String?) {
                this@NomineeGuardianActivityJBL.didError(message)
            }
        }

    /**
     * The placeholder's id "" is what makes submission fail when no ID type is picked, because
     * initiateNomineeSubmit calls toInt on it.
     */
    private val nomineeIdTypeListener: OnFetchDataListener<List<NomineeIdType>> =
        object : OnFetchDataListener<List<NomineeIdType>> {
            override fun onFetchData(
                data: List<NomineeIdType>?,
                status: APIStatus?,
                message: String?
            ) {
                if (data != null) {
                    val relationshipTmp = NomineeIdType()
                    relationshipTmp.id = ""
                    relationshipTmp.name = getString(R.string.select_here)
                    val list: MutableList<NomineeIdType> = ArrayList()
                    list.add(relationshipTmp)
                    list.addAll(data)

                    val spinnerArrayAdapter = ArrayAdapter(
                        this@NomineeGuardianActivityJBL,
                        android.R.layout.simple_spinner_dropdown_item, list
                    )
                    findViewById<Spinner>(R.id.spinnerIdNoType).setAdapter(spinnerArrayAdapter)

                    // Re-selects the nomineeIdType saved in gNomineeInfoUploadRequest after the
                    // list is attached.
                    SetSelectedSpinner.selectValue(
                        findViewById(R.id.spinnerIdNoType),
                        gNomineeInfoUploadRequest.nomineeIdType
                    )
                }
            }

            override fun didError(message: String?) {
                this@NomineeGuardianActivityJBL.didError(message)
            }
        }

    /**
     * Religion is not re-selected from saved data. Its placeholder id "" also fails toInt in
     * initiateNomineeSubmit, so a religion has to be chosen before anything is uploaded.
     */
    private val religionListener: OnFetchDataListener<List<Religion>> =
        object : OnFetchDataListener<List<Religion>> {
            override fun onFetchData(
                data: List<Religion>?,
                status: APIStatus?,
                message: String?
            ) {
                if (data != null) {
                    val religionTmp = Religion()
                    religionTmp.id = ""
                    religionTmp.name = getString(R.string.select_here)
                    val list: MutableList<Religion> = ArrayList()
                    list.add(religionTmp)
                    list.addAll(data)

                    val spinnerArrayAdapter = ArrayAdapter(
                        this@NomineeGuardianActivityJBL,
                        android.R.layout.simple_spinner_dropdown_item,
                        list
                    )
                    findViewById<Spinner>(R.id.spinnerReligionNominee).adapter =
                        spinnerArrayAdapter
                }
            }

            override fun didError(message: String?) {
                this@NomineeGuardianActivityJBL.didError(message)
            }
        }

    /**
     * The relationship listener selects rows here by position, so row 0 of this list is the
     * placeholder built below.
     */
    private val genderListener: OnFetchDataListener<List<Gender>> =
        object : OnFetchDataListener<List<Gender>> {
            override fun onFetchData(
                data: List<Gender>?,
                status: APIStatus?,
                message: String?
            ) {
                if (data != null) {
                    val genderTmp = Gender()
                    genderTmp.id = ""
                    genderTmp.name = getString(R.string.select_here)
                    val list: MutableList<Gender> = ArrayList()
                    list.add(genderTmp)
                    list.addAll(data)

                    val spinnerArrayAdapter = ArrayAdapter(
                        this@NomineeGuardianActivityJBL,
                        android.R.layout.simple_spinner_dropdown_item,
                        list
                    )
                    findViewById<Spinner>(R.id.spinnerGenderNominee).setAdapter(
                        spinnerArrayAdapter
                    )

                    // The gender saved in gNomineeInfoUploadRequest is restored after the list
                    // loads; a later relationship choice can still move and lock this spinner.
                    SetSelectedSpinner.selectValueStringGender(
                        findViewById(R.id.spinnerGenderNominee),
                        gNomineeInfoUploadRequest.gender
                    )
                }
            }

            override fun didError(message: String?) {
                this@NomineeGuardianActivityJBL.didError(message)
            }
        }

    /**
     * Division, district and thana placeholders use id 0 rather than "", matching the 0L checks in
     * isValidateNomineeInfo; submitting with a placeholder stores 0 instead of throwing.
     */
    private val divisionListener: OnFetchDataListener<List<Division>> =
        object : OnFetchDataListener<List<Division>> {
            override fun onFetchData(
                data: List<Division>?,
                status: APIStatus?,
                message: String?
            ) {
                if (data != null) {
                    val divisionTmp = Division()
                    divisionTmp.id = 0
                    divisionTmp.name = getString(R.string.select_here)
                    val list: MutableList<Division> = ArrayList()
                    list.add(divisionTmp)
                    list.addAll(data)

                    val spinnerArrayAdapter = ArrayAdapter(
                        this@NomineeGuardianActivityJBL,
                        android.R.layout.simple_spinner_dropdown_item,
                        list
                    )
                    findViewById<Spinner>(R.id.spinnerNomineeDivision).adapter =
                        spinnerArrayAdapter
                }
            }

            override fun didError(message: String?) {
                this@NomineeGuardianActivityJBL.didError(message)
            }
        }

    /**
     * Replacing the adapter drops the earlier district list; the thana spinner keeps its old list
     * until a district selection fetches new thanas.
     */
    private val districtListener: OnFetchDataListener<List<District>> =
        object : OnFetchDataListener<List<District>> {
            override fun onFetchData(
                data: List<District>?,
                status: APIStatus?,
                message: String?
            ) {
                if (data != null) {
                    val districtTmp = District()
                    districtTmp.id = 0
                    districtTmp.name = getString(R.string.select_here)
                    val list: MutableList<District> = ArrayList()
                    list.add(districtTmp)
                    list.addAll(data)

                    val spinnerArrayAdapter = ArrayAdapter(
                        this@NomineeGuardianActivityJBL,
                        android.R.layout.simple_spinner_dropdown_item, list
                    )
                    findViewById<Spinner>(R.id.spinnerNomineeDistrict).adapter =
                        spinnerArrayAdapter
                }
            }

            override fun didError(message: String?) {
                this@NomineeGuardianActivityJBL.didError(message)
            }
        }

    /**
     * The thana placeholder's id 0 is the value the thana check in isValidateNomineeInfo rejects.
     */
    private val thanaListener: OnFetchDataListener<List<Thana>> =
        object : OnFetchDataListener<List<Thana>> {
            override fun onFetchData(
                data: List<Thana>?,
                status: APIStatus?,
                message: String?
            ) {
                if (data != null) {
                    val thanaTmp = Thana()
                    thanaTmp.id = 0
                    thanaTmp.name = getString(R.string.select_here)
                    val list: MutableList<Thana> = ArrayList()
                    list.add(thanaTmp)
                    list.addAll(data)

                    val spinnerArrayAdapter = ArrayAdapter(
                        this@NomineeGuardianActivityJBL,
                        android.R.layout.simple_spinner_dropdown_item, list
                    )
                    findViewById<Spinner>(R.id.spinnerNomineeThana).adapter =
                        spinnerArrayAdapter
                }
            }

            override fun didError(message: String?) {

                this@NomineeGuardianActivityJBL.didError(message)
            }
        }

    /**
     * DatePicker months are zero-based like Calendar.MONTH, so month is stored unchanged. Picking
     * 7 May 1990 arrives as (1990, 4, 7) and is written as "07/05/1990", the pattern getNomineeAge
     * and initiateNomineeSubmit parse. The English locale keeps the digits ASCII on any device
     * locale.
     */
    override fun onDateSet(datePicker: DatePicker?, year: Int, month: Int, day: Int) {
        val cal = Calendar.getInstance()
        cal[Calendar.YEAR] = year
        cal[Calendar.MONTH] = month
        cal[Calendar.DATE] = day
        val sdf = java.text.SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH)
        val outputText: String = DateFormat.getDateInstance(DateFormat.DATE_FIELD).format(cal.time)
        findViewById<TextInputEditText>(R.id.textInputEditTextDateOfBirth).setText(
            sdf.format(cal.time)
        )
    }

    /**
     * Picasso reloads both images from disk on each resume, skipping its memory cache on read and
     * write, so a file rewritten at the same path by a capture screen shows its new contents.
     * Empty paths are skipped and load errors are ignored.
     */
    override fun onResume() {
        super.onResume()
        if (appData.nomineePhotoFilePath.length > 0) {
            try {
                Picasso.get().load(
                    File(
                        appData.nomineePhotoFilePath
                    )
                )
                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                    .into(
                        this.findViewById(R.id.imageViewNomineeGuardianPhoto) as ImageView?
                    )
            } catch (ex: Exception) {
            }
        }

        if (appData.nomineeNidCardFrontSideFilePath.length > 0) {
            try {
                Picasso.get().load(
                    File(
                        appData.nomineeNidCardFrontSideFilePath
                    )
                )
                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                    .into(
                        this.findViewById(R.id.imageViewGuardianNIDCardFrontSide) as ImageView?
                    )
            } catch (exception: Exception) {
            }
        }
    }

    /**
     * Closes the screen once nomineeNo exceeds AppConfigs.maxNominee. Otherwise it copies each
     * widget into gNomineeGuardianInfoUploadRequest in turn; any exception, such as an unparseable
     * date or a placeholder id, ends with the required-field toast before the upload. Only a fully
     * built request reaches showProgressBar and addNomineeGuardian.
     */
    private fun initiateNomineeSubmit() {
        if (AppConfigs.nomineeNo > AppConfigs.maxNominee) {
            Toast.makeText(
                applicationContext,
                getString(R.string.maximum_nominee_cannot_add) + "4", Toast.LENGTH_LONG
            ).show()
            finish()
        } else {
            try {
                // The name is copied as typed, without trimming.
                gNomineeGuardianInfoUploadRequest.guardianName = findViewById<TextInputEditText>(
                    R.id.textInputEditTextNomineeName
                ).text.toString()
                // The birth date has to be dd/MM/yyyy; "07/05/1990" parses and is stored as "7 May
                // 1990" through the d MMM yyyy pattern. Text that does not parse throws
                // ParseException, which ends in the required-field toast.
                val currentDate = SimpleDateFormat("dd/MM/yyyy", Locale("en")).parse(
                    this.findViewById<TextInputEditText>(R.id.textInputEditTextDateOfBirth).text.toString()
                )
                val df = SimpleDateFormat("d MMM yyyy", Locale("en"))

                // A birth date equal to the current instant passes neither branch, so birthdate
                // keeps whatever value it held before. A future date shows a toast and stops the
                // submission.
                if (Date().before(currentDate)) {
                    Toast.makeText(
                        this,
                        "Please do not provide future date as birth date.",
                        Toast.LENGTH_LONG
                    ).show()
                    return
                } else if (Date().after(currentDate)) {
                    val dateString: String = df.format(currentDate)
                    gNomineeGuardianInfoUploadRequest.birthdate = dateString
                }

                // For the listed bank names the parent names are fixed to "NA" in both languages;
                // otherwise the English names come from the form and the Bangla names are set to
                // "N/A".
                if (getString(R.string.verifid_bank_name) == "DBL" ||
                    getString(R.string.verifid_bank_name) == "BDFIN" ||
                    getString(R.string.verifid_bank_name) == "SEBL" ||
                    getString(R.string.verifid_bank_name) == "CitizensBank" ||
                    getString(R.string.verifid_bank_name) == "NRBC" ||
                    getString(R.string.verifid_bank_name) == "FSIBL" ||
                    getString(R.string.verifid_bank_name) == "UBL" ||
                    getString(R.string.verifid_bank_name) == "NBP" ||
                    getString(R.string.verifid_bank_name) == "SFIL" ||
                    getString(R.string.verifid_bank_name) == "RAKUB" ||
                    getString(R.string.verifid_bank_name) == "LankaBangla"
                ) {
                    gNomineeGuardianInfoUploadRequest.motherNameEN = "NA"
                    gNomineeGuardianInfoUploadRequest.motherNameBN = "NA"
                    gNomineeGuardianInfoUploadRequest.fatherNameEN = "NA"
                    gNomineeGuardianInfoUploadRequest.fatherNameBN = "NA"
                } else {
                    gNomineeGuardianInfoUploadRequest.motherNameEN =
                        findViewById<TextInputEditText>(R.id.textInputEditTextNomineeMotherNameEn).text.toString()
                    gNomineeGuardianInfoUploadRequest.motherNameBN = "N/A"
                    gNomineeGuardianInfoUploadRequest.fatherNameEN =
                        findViewById<TextInputEditText>(R.id.textInputEditTextNomineeFatherNameEn).text.toString()
                    gNomineeGuardianInfoUploadRequest.fatherNameBN = "N/A"
                }
                // The first spinner entry is the placeholder with id "", and toInt() on it throws.
                // The catch below then skips every assignment after this one and stops the submission.
                gNomineeGuardianInfoUploadRequest.guardianIdType =
                    (findViewById<Spinner>(R.id.spinnerIdNoType).selectedItem as NomineeIdType).id!!.toInt()
                // The gender id is stored as text; for the placeholder this is the empty string,
                // which isValidateNomineeInfo treats as missing.
                gNomineeGuardianInfoUploadRequest.gender =
                    (findViewById<Spinner>(R.id.spinnerGenderNominee).selectedItem as Gender).id.toString()
                // The relation is stored as the Relationship's toString text, the same kind of
                // text isValidateNomineeInfo compares with the placeholder strings.
                gNomineeGuardianInfoUploadRequest.relation =
                    (findViewById<Spinner>(R.id.spinnerRelationshipNominee).selectedItem as Relationship).toString()
                // Addresses shorter than 11 trimmed characters are not copied into the request; a
                // toast is shown and the submission stops.
                if (findViewById<TextInputEditText>(R.id.textInputEditTextAddress).text.toString().trim().length < 11) {
                    Toast.makeText(
                        this,
                        getString(R.string.provide_address_in_nominee),
                        Toast.LENGTH_LONG
                    ).show()
                    return
                } else {
                    gNomineeGuardianInfoUploadRequest.presentAddressEN =
                        findViewById<TextInputEditText>(R.id.textInputEditTextAddress).text.toString()
                }

                gNomineeGuardianInfoUploadRequest.guardianIdNo =
                    findViewById<TextInputEditText>(R.id.textInputEditTextNIDorBCNo).text.toString()

                // A guardian ID already present in AppConfigs.nomineeGuardianIdNoArray only raises
                // a warning toast; the request keeps being built and is still uploaded.
                if (AppConfigs.nomineeGuardianIdNoArray != null)
                    if (AppConfigs.nomineeGuardianIdNoArray?.contains(
                            gNomineeGuardianInfoUploadRequest.guardianIdNo
                        )!!
                    ) {
                        Toast.makeText(
                            applicationContext,
                            getString(R.string.duplicate_nom_guardian_id), Toast.LENGTH_LONG
                        )
                            .show()
                    }

                // A placeholder religion with id "" makes toInt throw here, so the catch shows the
                // required-field toast and stops the submission.
                gNomineeGuardianInfoUploadRequest.religion =
                    (findViewById<Spinner>(R.id.spinnerReligionNominee).selectedItem as Religion).id!!.toInt()
                // Division, district and thana ids are taken as they are; the placeholder rows
                // give 0.
                gNomineeGuardianInfoUploadRequest.division =
                    (findViewById<Spinner>(R.id.spinnerNomineeDivision).selectedItem as Division).id!!
                gNomineeGuardianInfoUploadRequest.district =
                    (findViewById<Spinner>(R.id.spinnerNomineeDistrict).selectedItem as District).id!!
                gNomineeGuardianInfoUploadRequest.thana =
                    (findViewById<Spinner>(R.id.spinnerNomineeThana).selectedItem as Thana).id!!

                // Copied from AppConfigs.guardianNo, which this screen does not change.
                gNomineeGuardianInfoUploadRequest.guardianNo = AppConfigs.guardianNo

            } catch (ex: Exception) {
                ex.printStackTrace()
                Toast.makeText(
                    this,
                    getString(R.string.required_field_text),
                    Toast.LENGTH_LONG
                ).show()
                return
            }

            // The progress dialog is replaced before the upload so the waiting message shows;
            // addNomineeGuardian dismisses it in both of its callbacks.
            showProgressBar(
                this@NomineeGuardianActivityJBL,
                getString(R.string.upload_wating_msg)
            )
            addNomineeGuardian()
        }
    }

    /**
     * The request codes tie the gallery intent and the permission request to their results;
     * IMAGE_PICK_CODE is matched in onActivityResult.
     */
    companion object {
        //image pick code
        const val IMAGE_PICK_CODE = 1000

        //Permission code
        const val PERMISSION_CODE = 1001
    }

    /**
     * Returns false with a toast at the first failed rule, judged against the running total in
     * AppConfigs.nomTtlPer. With multiple nominees, a single share of 100 is refused. With 60
     * already given, a share of 50 gives 110 and fails. With a single nominee the sum must reach
     * 100: a total of 0 and a share of 80 fails, while 100 passes.
     */
    private fun validateNomPer(crntNomPer: Double, multiNominee: Boolean): Boolean {
        if (multiNominee && crntNomPer == 100.0) {
            Toast.makeText(
                applicationContext,
                getString(R.string.in_case_of_multiple_nominee), Toast.LENGTH_LONG
            ).show()
            return false
        } else if (crntNomPer > 100.0) {
            Toast.makeText(
                applicationContext,
                getString(R.string.nominee_share_percentage_could_not_be_more_than_100), Toast.LENGTH_LONG
            )
                .show()
            return false
        } else if (AppConfigs.nomTtlPer + crntNomPer > 100.0) {
            Toast.makeText(
                applicationContext,
                getString(R.string.nominee_share_percentage_could_not_be_more_than_100_and_you_already_given) + "" + AppConfigs.nomTtlPer,
                Toast.LENGTH_LONG
            )
                .show()
            return false
        } else if (!multiNominee && AppConfigs.nomTtlPer + crntNomPer < 100.0) {
            Toast.makeText(
                applicationContext,
                getString(R.string.nominee_share_percentage_could_not_be_less_than_100_and_you_already_given), Toast.LENGTH_LONG
            )
                .show()
            return false
        }

        return true
    }
}
