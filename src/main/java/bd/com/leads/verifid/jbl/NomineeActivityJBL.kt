/*
 * Collects a nominee's details, or a guarantor's when SchemeTypeFlags.isLoanProduct picks the
 * guarantor layout, checks them and uploads one nominee per submission through KycAccountManager.
 * initiateNomineeSubmit copies the form into the shared gNomineeInfoUploadRequest,
 * isValidateNomineeInfo checks that object, and addNominee sends it. If the uploaded nominee is
 * under 18, the screen switches to a guardian form whose path runs nomineeGuardianSubmitJbl,
 * isValidateNomineeGuardianInfo and addNomineeGuardian. Spinners are filled asynchronously by
 * OnFetchDataListener fields, each of which puts a placeholder at position 0. Progress across
 * nominees lives in global state (AppConfigs.nomTtlPer, nomineeNo, nomineeIdNoArray, nomineeList,
 * StepFlags.nomineeFlag), and photos live under fixed InternalStorage file names that validation
 * checks for.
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
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast

import androidx.activity.result.contract.ActivityResultContracts.GetContent
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView

import bd.com.leads.verifid.DatePickerFragment
import bd.com.leads.verifid.R
import bd.com.leads.verifid.gEKYCInfo
import bd.com.leads.verifid.gNomineeGuardianInfoUploadRequest
import bd.com.leads.verifid.gNomineeInfoUploadRequest
import bd.com.leads.verifid.appData
import bd.com.leads.verifid.nomineeList
import bd.com.leads.verifid.verifyMobileNoRequest
import bd.com.leads.verifid.NomineeCaptureActivity
import bd.com.leads.verifid.NomineeNIDCaptureActivity
import bd.com.leads.verifid.business.KycAccountManager
import bd.com.leads.verifid.business.OptionListManager
import bd.com.leads.verifid.helpers.UpdateProgressObject
import bd.com.leads.verifid.listeners.OnFetchDataListener
import bd.com.leads.verifid.models.APIStatus
import bd.com.leads.verifid.models.District
import bd.com.leads.verifid.models.Division
import bd.com.leads.verifid.models.Gender
import bd.com.leads.verifid.models.NomineeIdType
import bd.com.leads.verifid.models.NomineeInfoUploadRequest
import bd.com.leads.verifid.models.NomineeRelations
import bd.com.leads.verifid.models.Profession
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

import com.github.barteksc.pdfviewer.listener.OnErrorListener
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
 * Acts as the date listener. onDateSet writes the picked date into both the nominee and the
 * guardian birth-date fields, whichever form opened the picker.
 */
class NomineeActivityJBL : AppCompatActivity(), DatePickerDialog.OnDateSetListener, OnErrorListener {
    companion object {
        /**
         * Request code for the gallery intent. onActivityResult acts only on results that carry it
         * together with RESULT_OK.
         */
        const val IMAGE_PICK_CODE = 1000
        const val PERMISSION_CODE = 1001
    }

    /**
     * showProgressBar replaces this before each upload with a dialog the user cannot cancel. The
     * upload callbacks dismiss whatever instance the field holds when they run, so it has to be
     * replaced before an upload starts, not while one is running.
     */
    private lateinit var progressBar: ProgressDialog
    /**
     * True only for the guarantor layout. It changes which message texts the validation methods
     * show, not which checks run.
     */
    private var isGuarantor = false
    /**
     * Expected ID length chosen by the ID-type spinners. The nominee and the guardian ID-type
     * listeners both write it, so it holds the value from whichever selection changed last. Only
     * the toast-based branches of the validation methods read it.
     */
    private var nomineeIdLength: Int = 10

    /**
     * The steps run in this order: pick the layout, remove stale image files, prefill the photo,
     * register the pickers, attach listeners, start the option fetches, then refill text fields
     * and wire the submit buttons.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The code below looks up the same view IDs whichever layout is chosen, so each layout has
        // to contain every ID this class touches. A missing ID makes findViewById return null,
        // which fails on first use.
        if (SchemeTypeFlags.isLoanProduct) {
            setContentView(R.layout.activity_guarantor)
            isGuarantor = true
        } else {
            setContentView(R.layout.activity_nominee_jbl)
            isGuarantor = false
        }
        // Gives progressBar a value before any upload callback can try to dismiss it.
        progressBar = ProgressDialog(this)
        // Removes images left from an earlier visit, so the fileExist checks in validation only
        // see photos taken or picked in this session. The prefill just below may write nominee.jpg
        // again right away.
        InternalStorage.deleteFile(this, "nominee.jpg")
        InternalStorage.deleteFile(this, "nominee_nid_card_front_side.jpg")
        InternalStorage.deleteFile(this, "nominee_guardian.jpg")
        InternalStorage.deleteFile(this, "nominee_guardian_nid_card_front_side.jpg")
        val jbl = this
        try {
            // Prefills the nominee photo from the first entry of the customer's KYC nominee list,
            // but only when that entry carries a Base64 photo string.
            if (!gEKYCInfo.customerNominee.isNullOrEmpty()) {
                if (!gEKYCInfo.customerNominee[0].nomineePhoto.isNullOrEmpty()) {
                    val imageBytes = Base64.decode(
                        gEKYCInfo.customerNominee.getOrNull(0)?.nomineePhoto ?: "",
                        Base64.DEFAULT
                    )
                    val decodedImage =
                        BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size)
                    findViewById<ImageView>(R.id.imageViewNomineePhoto).setImageBitmap(
                        decodedImage
                    )
                    // Saving the decoded bitmap as nominee.jpg lets the photo-exists check in
                    // validation pass without the user picking the photo again.
                    InternalStorage.saveImageFromBitmap(
                        this,
                        decodedImage,
                        "nominee.jpg"
                    )
                }
            }
        } catch (e: Exception) {
            // A malformed Base64 string or any other failure is only printed. The screen carries
            // on without a preset photo.
            e.printStackTrace()
        }
        // Opens the capture screen for the nominee's NID front side. Nothing comes back through
        // this intent; when the screen returns, onResume shows the image found at
        // appData.nomineeNidCardFrontSideFilePath.
        findViewById<CardView>(R.id.cardViewNomineeNIDCardFrontSide).setOnClickListener { view: View ->
            val intent = Intent(jbl, NomineeNIDCaptureActivity::class.java)
            intent.putExtra("NOMINEE_NID_CARD_SIDE", "Front")
            jbl.startActivity(intent)
        }
        // Does the same for the guardian's NID front side. onResume reads it back from
        // appData.nomineeGuardianNidCardFrontSideFilePath.
        findViewById<CardView>(R.id.cardViewGuardianNIDCardFrontSide).setOnClickListener { view: View ->
            val intent = Intent(jbl, NomineeGuardianNIDCaptureActivity::class.java)
            intent.putExtra("NOMINEE_GUARDIAN_NID_CARD_SIDE", "Front")
            jbl.startActivity(intent)
        }
        // divisionListener fills the nominee division spinner. Choosing a division then starts the
        // district and thana fetches wired below.
        OptionListManager(this).fetchDivisions(divisionListener)
        // Registered here because AndroidX accepts registerForActivityResult only before the
        // activity reaches the started state; registering later, for example inside a click
        // handler, throws. Both the add-photo text and the touch image launch this picker.
        val pickMedia =
            registerForActivityResult<String, Uri?>(GetContent()) { uri: Uri? ->
                if (uri != null && uri.toString().isNotEmpty()) {
                    findViewById<ImageView>(R.id.imageViewNomineePhoto).setImageURI(uri)
                    InternalStorage.saveImage(
                        jbl,
                        uri,
                        "nominee.jpg"
                    )
                } else {
                    ToastMessage.show(
                        jbl,
                        getString(R.string.add_nominee_photo),
                        false
                    )
                }
            }
        // Guardian counterpart of the nominee picker. It writes nominee_guardian.jpg, the file the
        // guardian validation looks for.
        val pickGuardianMedia =
            registerForActivityResult<String, Uri?>(GetContent()) { uri: Uri? ->
                if (uri != null && uri.toString().isNotEmpty()) {
                    findViewById<ImageView>(R.id.imageViewNomineeGuardianPhoto).setImageURI(
                        uri
                    )
                    InternalStorage.saveImage(
                        jbl,
                        uri,
                        "nominee_guardian.jpg"
                    )
                } else {
                    ToastMessage.show(
                        jbl,
                        "Add Nominee Guardian Photo",
                        false
                    )
                }
            }
        // The text and the touch image both open the guardian picker, limited to image MIME types.
        findViewById<TextView>(R.id.addNomineeGuardianPhoto).setOnClickListener { view: View ->
            pickGuardianMedia.launch(
                "image/*"
            )
        }
        findViewById<ImageView>(R.id.imageViewNomineeGuardianTouch).setOnClickListener { view: View ->
            pickGuardianMedia.launch(
                "image/*"
            )
        }
        // The same pair of triggers opens the nominee photo picker.
        findViewById<TextView>(R.id.addNomineePhoto).setOnClickListener { view: View ->
            pickMedia.launch(
                "image/*"
            )
        }
        findViewById<ImageView>(R.id.imageViewNomineeTouch).setOnClickListener { view: View ->
            pickMedia.launch(
                "image/*"
            )
        }
        // Cascades division to district to thana. Each selection fetches the next level, and the
        // fetched list replaces that spinner's whole adapter.
        findViewById<Spinner>(R.id.spinnerNomineeDivision).onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parentView: AdapterView<*>?,
                    selectedItemView: View?,
                    position: Int,
                    id: Long
                ) {
                    // The placeholder row carries id 0, so the not-null assertion holds for it. A
                    // fetch with 0 is therefore made whenever the placeholder becomes selected, as
                    // it can when a fresh adapter is set. districtListener receives the result.
                    OptionListManager(this@NomineeActivityJBL).fetchDistricts(
                        (findViewById<View>(R.id.spinnerNomineeDivision) as Spinner).selectedItem
                            .let { (it as Division).getId()!! }, districtListener
                    )
                }

                override fun onNothingSelected(parentView: AdapterView<*>?) {}
            }
        findViewById<Spinner>(R.id.spinnerNomineeDistrict).onItemSelectedListener = object :
            AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parentView: AdapterView<*>?,
                selectedItemView: View?,
                position: Int,
                id: Long
            ) {
                // thanaListener receives the list. A district placeholder passes 0 here, just as
                // the division placeholder does above.
                OptionListManager(this@NomineeActivityJBL)
                    .fetchThanas(
                        (findViewById<View>(R.id.spinnerNomineeDistrict) as Spinner).selectedItem
                            .let { (it as District).getId()!! }, thanaListener
                    )
            }

            override fun onNothingSelected(parentView: AdapterView<*>?) {}
        }
        // Derives the gender from the chosen relation and locks the gender spinner unless that
        // relation allows any gender.
        findViewById<Spinner>(R.id.spinnerRelationshipNominee).onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parentView: AdapterView<*>?,
                    selectedItemView: View?,
                    position: Int,
                    id: Long
                ) {
                    val value =
                        findViewById<Spinner>(R.id.spinnerRelationshipNominee).selectedItem
                            .toString()
                    try {
                        // fromRelation matches on the spinner item's text. If it finds no match,
                        // the assertion throws, and the catch leaves the gender spinner as it was.
                        val relations = NomineeRelations.fromRelation(value)!!
                        val gender = relations.gender
                        // The relation's gender value is used directly as a position in the gender
                        // spinner, so the count includes the placeholder at position 0.
                        findViewById<Spinner>(R.id.spinnerGenderNominee).setSelection(gender)
                        // The spinner stays editable only when the relation maps to the same value
                        // as SELECT_ANY. For any other relation the user cannot change the gender
                        // that was set.
                        findViewById<Spinner>(R.id.spinnerGenderNominee).isEnabled =
                            (gender == NomineeRelations.SELECT_ANY.gender)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                override fun onNothingSelected(parentView: AdapterView<*>?) {}
            }
        // The end icon opens the date picker. onDateSet writes the result into both birth-date
        // fields.
        findViewById<TextInputLayout>(R.id.outlinedTextFieldDateOfBirth).setEndIconOnClickListener { view: View? ->
            val datePicker = DatePickerFragment()
            datePicker.show(this@NomineeActivityJBL.supportFragmentManager, "date picker")
        }
        // Sets the ID field's maximum length and keyboard type from the spinner position, not from
        // the item's id; position 0, the placeholder, keeps the previous settings. Positions 1 and
        // 4 allow 10 characters, 2 and 3 allow 17, and 5 allows 15. Positions 4 and 5 use the
        // postal-address input variation instead of the number class.
        findViewById<Spinner>(R.id.spinnerIdNoType).onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    when (position) {
                        1 -> {
                            // Assigning filters replaces the whole array, so the limit from a
                            // previous selection is dropped. Android input filters act only on new
                            // edits, so text already longer than a lowered limit stays until it is
                            // edited.
                            nomineeIdLength = 10
                            findViewById<TextInputEditText>(R.id.textInputEditTextNIDorBCNo).filters =
                                arrayOf<InputFilter>(InputFilter.LengthFilter(10))
                            findViewById<TextInputEditText>(R.id.textInputEditTextNIDorBCNo).inputType =
                                InputType.TYPE_CLASS_NUMBER
                        }

                        2 -> {
                            nomineeIdLength = 17
                            findViewById<TextInputEditText>(R.id.textInputEditTextNIDorBCNo).filters =
                                arrayOf<InputFilter>(InputFilter.LengthFilter(17))
                            findViewById<TextInputEditText>(R.id.textInputEditTextNIDorBCNo).inputType =
                                InputType.TYPE_CLASS_NUMBER
                        }

                        4 -> {
                            nomineeIdLength = 10
                            findViewById<TextInputEditText>(R.id.textInputEditTextNIDorBCNo).filters =
                                arrayOf<InputFilter>(InputFilter.LengthFilter(10))
                            findViewById<TextInputEditText>(R.id.textInputEditTextNIDorBCNo).inputType =
                                InputType.TYPE_TEXT_VARIATION_POSTAL_ADDRESS
                        }

                        3 -> {
                            nomineeIdLength = 17
                            findViewById<TextInputEditText>(R.id.textInputEditTextNIDorBCNo).filters =
                                arrayOf<InputFilter>(InputFilter.LengthFilter(17))
                            findViewById<TextInputEditText>(R.id.textInputEditTextNIDorBCNo).inputType =
                                InputType.TYPE_CLASS_NUMBER
                        }

                        5 -> {
                            nomineeIdLength = 15
                            findViewById<TextInputEditText>(R.id.textInputEditTextNIDorBCNo).filters =
                                arrayOf<InputFilter>(InputFilter.LengthFilter(15))
                            findViewById<TextInputEditText>(R.id.textInputEditTextNIDorBCNo).inputType =
                                InputType.TYPE_TEXT_VARIATION_POSTAL_ADDRESS
                        }
                    }
                }

                override fun onNothingSelected(parent: AdapterView<*>) {}
            }
        val dateOfBirthEditText =
            findViewById<TextInputEditText>(R.id.textInputEditTextDateOfBirth)
        val nomineeDateEditMask = DateEditMask(dateOfBirthEditText)
        // Each fetch answers through its own listener field. That listener fills one spinner and,
        // for most lists, preselects a stored value through SetSelectedSpinner.
        OptionListManager(this).fetchGenders(genderListener)
        OptionListManager(this).fetchRelationships(relationshipListener)
        OptionListManager(this).fetchReligions(religionListener)
        OptionListManager(this).fetchIdType(nomineeIdTypeListener)
        OptionListManager(this).fetchProfessions(professionsListener)
        val guardianDateOfBirthEditText =
            findViewById<TextInputEditText>(R.id.textInputEditTextGuardianDateOfBirth)
        val guardianDateEditMask = DateEditMask(guardianDateOfBirthEditText)
        // The guardian spinners are filled now even though the guardian layout is hidden. Their
        // division listener is attached only in guardianUi, so guardian districts and thanas load
        // only after that form is shown and a division selection reaches the new listener.
        OptionListManager(this).fetchDivisions(guardianDivisionListener)
        OptionListManager(this).fetchGenders(guardianGenderListener)
        OptionListManager(this).fetchRelationships(guardianRelationshipListener)
        OptionListManager(this).fetchReligions(guardianReligionListener)
        OptionListManager(this).fetchIdType(guardianIdTypeListener)
        OptionListManager(this).fetchProfessions(guardianProfessionsListener)
        // Runs after the fetches have started but before their lists arrive. It touches only text
        // fields, so it does not depend on the spinners being filled.
        autoFillInfo()
        // false marks this nominee as the last one, and validateNomPer then requires the running
        // total to reach exactly 100. true allows a partial share and keeps the screen open after
        // the upload.
        findViewById<ImageButton>(R.id.buttonNomineeInfoSubmit).setOnClickListener { view: View? ->
            initiateNomineeSubmit(
                false
            )
        }
        findViewById<ImageButton>(R.id.buttonNomineeInfoSubmitMore).setOnClickListener { view: View? ->
            initiateNomineeSubmit(
                true
            )
        }

        // For one configured bank name, the layout also provides LinearLayout buttons wired to the
        // same two submit actions. Other names never look these views up.
        if (this.getString(R.string.verifid_bank_name).equals("JBL")) {
            findViewById<LinearLayout>(R.id.buttonSubmitNomineeJBL).setOnClickListener {
                initiateNomineeSubmit(
                    false
                )
            }
            findViewById<LinearLayout>(R.id.buttonNomineeInfoSubmitMoreJBL)
                .setOnClickListener {
                    initiateNomineeSubmit(
                        true
                    )
                }
        }
        // Launches photo capture for the nominee. onResume shows the result from
        // appData.nomineePhotoFilePath.
        findViewById<ImageView>(R.id.imageViewNomineeCamera).setOnClickListener { v ->
            startActivity(
                Intent(
                    this,
                    NomineeCaptureActivity::class.java
                )
            )
        }
        // Launches guardian photo capture. onResume shows it from
        // appData.nomineeGuardianPhotoFilePath.
        findViewById<ImageView>(R.id.imageViewNomineeGuardianCamera).setOnClickListener { v ->
            startActivity(
                Intent(
                    this,
                    NomineeGuardianCaptureActivity::class.java
                )
            )
        }
        // Switches to the guardian form by hand. clearUI wipes the nominee fields and deletes
        // nominee.jpg, so the nominee form starts empty and without a photo afterwards.
        findViewById<ImageButton>(R.id.jbl_nominee_guardian_info_btn).setOnClickListener {
            findViewById<LinearLayout>(R.id.nomineeUiLayout).visibility = View.GONE
            clearUI()
            findViewById<LinearLayout>(R.id.guardianUiLayout).visibility = View.VISIBLE
            guardianUi()
        }

    }

    /**
     * Attaches the guardian form's listeners. It runs each time that form is shown, either from
     * the guardian button or after an under-18 nominee upload. Each setter holds a single
     * listener, so repeated calls replace the old listeners rather than adding more.
     */
    private fun guardianUi() {

        findViewById<Spinner>(R.id.spinnerNomineeDivisionGuardian).onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parentView: AdapterView<*>?,
                    selectedItemView: View?,
                    position: Int,
                    id: Long
                ) {
                    // A guardian division choice fetches districts into guardianDistrictListener.
                    // The placeholder sends id 0, as on the nominee form.
                    OptionListManager(this@NomineeActivityJBL).fetchDistricts(
                        (findViewById<View>(R.id.spinnerNomineeDivisionGuardian) as Spinner).selectedItem
                            .let { (it as Division).getId()!! }, guardianDistrictListener
                    )
                }

                override fun onNothingSelected(parentView: AdapterView<*>?) {}
            }
        findViewById<Spinner>(R.id.spinnerNomineeGuardianDistrict).onItemSelectedListener = object :
            AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parentView: AdapterView<*>?,
                selectedItemView: View?,
                position: Int,
                id: Long
            ) {
                // Fetches thanas for the chosen guardian district, answered by
                // guardianThanaListener.
                OptionListManager(this@NomineeActivityJBL).fetchThanas(
                    (findViewById<View>(R.id.spinnerNomineeGuardianDistrict) as Spinner).selectedItem
                        .let { (it as District).getId()!! }, guardianThanaListener
                )
            }

            override fun onNothingSelected(parentView: AdapterView<*>?) {}
        }
        // Applies the same relation-to-gender rule as the nominee form to the guardian's spinners.
        findViewById<Spinner>(R.id.spinnerRelationshipNomineeGuardian).onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parentView: AdapterView<*>?,
                    selectedItemView: View?,
                    position: Int,
                    id: Long
                ) {
                    val value =
                        findViewById<Spinner>(R.id.spinnerRelationshipNomineeGuardian).selectedItem
                            .toString()
                    try {
                        val relations = NomineeRelations.fromRelation(value)!!
                        val gender = relations.gender
                        findViewById<Spinner>(R.id.spinnerGenderNomineeGuardian).setSelection(
                            gender
                        )
                        findViewById<Spinner>(R.id.spinnerGenderNomineeGuardian).isEnabled =
                            (gender == NomineeRelations.SELECT_ANY.gender)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                override fun onNothingSelected(parentView: AdapterView<*>?) {}
            }
        // Opens the same picker as the nominee form. onDateSet writes the picked date into the
        // nominee birth-date field as well.
        findViewById<TextInputLayout>(R.id.outlinedTextFieldGuardianDateOfBirth).setEndIconOnClickListener { view: View? ->
            val datePicker = DatePickerFragment()
            datePicker.show(this@NomineeActivityJBL.supportFragmentManager, "date picker")
        }
        // Uses the same position-to-length mapping as the nominee ID spinner, applied to the
        // guardian ID field. It also writes the shared nomineeIdLength, so a guardian selection
        // changes the length that the nominee toast checks compare against.
        findViewById<Spinner>(R.id.spinnerGuardianIdNoType).onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    when (position) {
                        1 -> {
                            nomineeIdLength = 10
                            findViewById<TextInputEditText>(R.id.textInputEditTextGuardianNIDorBCNo).filters =
                                arrayOf<InputFilter>(InputFilter.LengthFilter(10))
                            findViewById<TextInputEditText>(R.id.textInputEditTextGuardianNIDorBCNo).inputType =
                                InputType.TYPE_CLASS_NUMBER
                        }

                        2 -> {
                            nomineeIdLength = 17
                            findViewById<TextInputEditText>(R.id.textInputEditTextGuardianNIDorBCNo).filters =
                                arrayOf<InputFilter>(InputFilter.LengthFilter(17))
                            findViewById<TextInputEditText>(R.id.textInputEditTextGuardianNIDorBCNo).inputType =
                                InputType.TYPE_CLASS_NUMBER
                        }

                        4 -> {
                            nomineeIdLength = 10
                            findViewById<TextInputEditText>(R.id.textInputEditTextGuardianNIDorBCNo).filters =
                                arrayOf<InputFilter>(InputFilter.LengthFilter(10))
                            findViewById<TextInputEditText>(R.id.textInputEditTextGuardianNIDorBCNo).inputType =
                                InputType.TYPE_TEXT_VARIATION_POSTAL_ADDRESS
                        }

                        3 -> {
                            nomineeIdLength = 17
                            findViewById<TextInputEditText>(R.id.textInputEditTextGuardianNIDorBCNo).filters =
                                arrayOf<InputFilter>(InputFilter.LengthFilter(17))
                            findViewById<TextInputEditText>(R.id.textInputEditTextGuardianNIDorBCNo).inputType =
                                InputType.TYPE_CLASS_NUMBER
                        }

                        5 -> {
                            nomineeIdLength = 15
                            findViewById<TextInputEditText>(R.id.textInputEditTextGuardianNIDorBCNo).filters =
                                arrayOf<InputFilter>(InputFilter.LengthFilter(15))
                            findViewById<TextInputEditText>(R.id.textInputEditTextGuardianNIDorBCNo).inputType =
                                InputType.TYPE_TEXT_VARIATION_POSTAL_ADDRESS
                        }
                    }
                }

                override fun onNothingSelected(parent: AdapterView<*>) {}
            }
        // The guardian form's submit action. It copies, validates and uploads through
        // nomineeGuardianSubmitJbl.
        findViewById<LinearLayout>(R.id.buttonNomineeGuardianInfoSubmitJBL).setOnClickListener {
            nomineeGuardianSubmitJbl()
        }
    }

    private fun guardian() {
        findViewById<ImageButton>(R.id.buttonNomineeGuardianInfoSubmit).setOnClickListener {

        }
        val jbl = this
        findViewById<ImageButton>(R.id.jbl_nominee_guardian_info_btn).setOnClickListener {
            val intent = Intent(this, NomineeGuardianActivityJBL::class.java)
            val nomineePercentage = AppConfigs.nomTtlPer
            intent.putExtra("nominee_percentage", nomineePercentage)
            jbl.startActivity(intent)
        }
    }

    /**
     * Refills the text fields from gNomineeInfoUploadRequest, which outlives this activity, so
     * values held there reappear. Any exception is ignored, which leaves the fields filled up to
     * that point.
     */
    private fun autoFillInfo() {
        try {
            if (!gNomineeInfoUploadRequest.nomineeName.isNullOrEmpty()) {
                findViewById<TextInputEditText>(R.id.textInputEditTextNomineeName).setText(
                    gNomineeInfoUploadRequest.nomineeName
                )
            }
            if (!gNomineeInfoUploadRequest.birthdate.isNullOrEmpty()) {
                findViewById<TextInputEditText>(R.id.textInputEditTextDateOfBirth).setText(
                    gNomineeInfoUploadRequest.birthdate
                )
            }
            if (!gNomineeInfoUploadRequest.nomineeIdNo.isNullOrEmpty()) {
                findViewById<TextInputEditText>(R.id.textInputEditTextNIDorBCNo).setText(
                    gNomineeInfoUploadRequest.nomineeIdNo
                )
            }
            if (!gNomineeInfoUploadRequest.presentAddressEn.isNullOrEmpty()) {
                findViewById<TextInputEditText>(R.id.textInputEditTextAddress).setText(
                    gNomineeInfoUploadRequest.presentAddressEn
                )
            }
            if (gNomineeInfoUploadRequest.nomineeIdNo.isNullOrEmpty()) {
                findViewById<TextInputEditText>(R.id.textInputEditTextNIDorBCNo).setText(
                    gNomineeInfoUploadRequest.nomineeIdNo
                )
            }
            if (gNomineeInfoUploadRequest.presentAddressEn.isNullOrEmpty() && gNomineeInfoUploadRequest.presentAddressEn.length != 11) {
                findViewById<TextInputEditText>(R.id.textInputEditTextAddress).setText(
                    gNomineeInfoUploadRequest.presentAddressEn
                )
            }
        } catch (ignored: Exception) {
        }
    }

    private fun addPhoto() {
        //check runtime permission
        if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
            //permission denied
            requestPermissions(
                arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE),
                PERMISSION_CODE
            )
        } else {
            //permission already granted
            pickImageFromGallery()
        }
    }

    /**
     * Uploads gNomineeInfoUploadRequest with the mobile-verification access token. On success, the
     * nominee's age decides the next step: under 18 opens the guardian form and defers counting
     * the share, otherwise the share and ID are counted here. Failures dismiss the dialog and show
     * a toast according to the bank name.
     */
    private fun addNominee(multiNominee: Boolean) {
        progressBar.show()
        // Written to the global KYC info before the request goes out, whatever the outcome of the
        // upload.
        gEKYCInfo.trackingStatus = RequestType.CUST_PHOTO_UPLOAD.code
        val accountManager = KycAccountManager(this)
        accountManager.uploadJBLNomineeInfo(
            verifyMobileNoRequest.accessToken,
            gNomineeInfoUploadRequest,
            object : OnFetchDataListener<NomineeInfoUploadRequest> {
                override fun onFetchData(
                    nomineeInfoUploadRequest: NomineeInfoUploadRequest?,
                    apiStatus: APIStatus?,
                    message: String?
                ) {
                    // Only APIStatus.OK counts as success. Any other status, null included, goes
                    // to the error branch.
                    if (apiStatus == APIStatus.OK) {
                        progressBar.dismiss()
                        // getNomineeAge reads the birth-date field. That field still holds the
                        // submitted value, because the form is not cleared before the upload.
                        if (getNomineeAge() < 18) {
                            findViewById<LinearLayout>(R.id.nomineeUiLayout).visibility = View.GONE
                            findViewById<LinearLayout>(R.id.guardianUiLayout).visibility =
                                View.VISIBLE
                            // onDateSet writes both birth-date fields, so without this the
                            // nominee's date would be sitting in the guardian field.
                            findViewById<TextInputEditText>(R.id.textInputEditTextGuardianDateOfBirth).setText(
                                ""
                            )
                            // This minor nominee's share and ID are not added to the totals here.
                            // addNomineeGuardian adds them once the guardian upload succeeds.
                            guardianUi()
                        } else {
                            // Adds the uploaded share to the running total that validateNomPer
                            // checks the next share against.
                            AppConfigs.nomTtlPer =
                                AppConfigs.nomTtlPer + gNomineeInfoUploadRequest.sharePercent
                            // The slot index is nomineeNo - 1, so the first nominee (nomineeNo 1)
                            // fills index 0. initiateNomineeSubmit searches this array to refuse
                            // repeated ID numbers.
                            AppConfigs.nomineeIdNoArray.set(
                                AppConfigs.nomineeNo - 1,
                                gNomineeInfoUploadRequest.nomineeIdNo
                            )

                            // Exact comparison. For the last-nominee button, validateNomPer
                            // already refused sums above and below 100, computed the same way from
                            // the same text, so a finite share always takes this branch. With the
                            // add-more button, this branch runs only when the shares add up to
                            // exactly 100.0, for example 60 then 40.
                            if (AppConfigs.nomTtlPer == 100.0) {
                                // updateProgress receives the flag as it stands before the next
                                // line sets it. Swapping these two lines would change the value it
                                // is given.
                                UpdateProgressObject.updateProgress(
                                    StepFlags.nomineeFlag,
                                    ProgressWeights.ADD_NOMINEE.weight
                                )
                                StepFlags.nomineeFlag = true

                                // The counter still advances although the screen closes. nomineeNo
                                // then ends one past the number of nominees placed.
                                AppConfigs.nomineeNo += 1
                                // Appends the name, a space and the share with no trailing line
                                // break, since this entry ends the list. For example, a share of
                                // 40.0 appends the name followed by " 40.0".
                                nomineeList =
                                    nomineeList.toString() + gNomineeInfoUploadRequest.nomineeName + " " + gNomineeInfoUploadRequest.sharePercent
                                Toast.makeText(
                                    applicationContext,
                                    getString(R.string.nominee_info_uploaded),
                                    Toast.LENGTH_LONG
                                ).show()
                                // All shares are placed, so the activity closes.
                                finish()
                            } else {
                                // The total is still below 100. The counter moves to the next
                                // slot, and the entry ends with a space and a line break so the
                                // next one starts on its own line. The screen stays open with the
                                // submitted values still in the form.
                                AppConfigs.nomineeNo += 1
                                nomineeList =
                                    nomineeList.toString() + gNomineeInfoUploadRequest.nomineeName + " " + gNomineeInfoUploadRequest.sharePercent + " \n"
                                Toast.makeText(
                                    applicationContext,
                                    getString(R.string.nominee_info_uploaded),
                                    Toast.LENGTH_LONG
                                ).show()
                            }
                        }
                    } else {

                        progressBar.dismiss()
                        // For one configured bank name, only the over-100 share error gets a
                        // translated toast, and any other failure shows nothing. For other names,
                        // the server message is shown as sent.
                        if (getString(R.string.verifid_bank_name).equals("RAKUB")) {
                            if (message != null && message.contains("Total Nominee share cannot be more than 100 %.")) {
                                ToastMessage.show(
                                    this@NomineeActivityJBL,
                                    getString(R.string.total_nominee_share_cannot_100),
                                    false
                                )
                            }
                        } else {
                            ToastMessage.show(
                                this@NomineeActivityJBL,
                                message,
                                false
                            )
                        }
                    }
                }

                // Handles a transport-level failure: logs the message, dismisses the dialog and
                // applies the same message rule as the status branch above.
                override fun didError(s: String?) {
                    progressBar.dismiss()
                    Log.e("What:", s.toString())
                    if (getString(R.string.verifid_bank_name).equals("RAKUB")) {
                        if (s != null && s.contains("Total Nominee share cannot be more than 100 %.")) {
                            ToastMessage.show(
                                this@NomineeActivityJBL,
                                getString(R.string.total_nominee_share_cannot_100),
                                false
                            )
                        }
                    } else {
                        ToastMessage.show(
                            this@NomineeActivityJBL,
                            s,
                            false
                        )
                    }
                }
            })
    }


    /**
     * Uploads the guardian request. On success it counts the minor nominee's share and ID from
     * gNomineeInfoUploadRequest, which still holds the nominee submitted before the guardian form
     * opened. It then either finishes at a total of 100 or clears both forms and returns to the
     * nominee form.
     */
    private fun addNomineeGuardian() {
        progressBar.show()
        gEKYCInfo.trackingStatus = RequestType.CUST_PHOTO_UPLOAD.code
        val accountManager = KycAccountManager(this)
        accountManager.uploadJBLNomineeGuardianInfo(
            verifyMobileNoRequest.accessToken,
            gNomineeGuardianInfoUploadRequest,
            object : OnFetchDataListener<JblNomineeGuardianInfoUploadRequest> {
                override fun onFetchData(
                    nomineeInfoUploadRequest: JblNomineeGuardianInfoUploadRequest?,
                    apiStatus: APIStatus?,
                    message: String?
                ) {
                    // As in addNominee, only APIStatus.OK is treated as success.
                    if (apiStatus == APIStatus.OK) {
                        progressBar.dismiss()
                        // This is the step addNominee deferred: the minor's share joins the
                        // running total only now.
                        AppConfigs.nomTtlPer =
                            AppConfigs.nomTtlPer + gNomineeInfoUploadRequest.sharePercent
                        // Records the minor's ID in slot nomineeNo - 1, the slot the earlier
                        // nominee upload left unfilled.
                        AppConfigs.nomineeIdNoArray.set(
                            AppConfigs.nomineeNo - 1,
                            gNomineeInfoUploadRequest.nomineeIdNo
                        )

                        UpdateProgressObject.updateProgress(
                            StepFlags.nomineeFlag,
                            ProgressWeights.ADD_NOMINEE.weight
                        )

                        // The same exact-100 check as in addNominee. Reaching 100 sets the step
                        // flag, advances the counter, appends the final list entry without a line
                        // break and closes the screen.
                        if (AppConfigs.nomTtlPer == 100.0) {
                            UpdateProgressObject.updateProgress(
                                StepFlags.nomineeFlag,
                                ProgressWeights.ADD_NOMINEE.weight
                            )
                            StepFlags.nomineeFlag = true

                            AppConfigs.nomineeNo += 1
                            nomineeList =
                                nomineeList.toString() + gNomineeInfoUploadRequest.nomineeName + " " + gNomineeInfoUploadRequest.sharePercent
                            Toast.makeText(
                                applicationContext,
                                getString(R.string.nominee_info_uploaded),
                                Toast.LENGTH_LONG
                            ).show()
                            finish()
                        } else {
                            // Below 100, the counter advances, the entry ends with a line break,
                            // and both forms are reset for the next nominee.
                            AppConfigs.nomineeNo += 1
                            nomineeList =
                                nomineeList.toString() + gNomineeInfoUploadRequest.nomineeName + " " + gNomineeInfoUploadRequest.sharePercent + " \n"
                            Toast.makeText(
                                applicationContext,
                                getString(R.string.nominee_info_uploaded),
                                Toast.LENGTH_LONG
                            ).show()
                            // clearUI deletes nominee.jpg, so the next nominee has to provide a
                            // new photo. clearGuardianUI only resets views.
                            clearUI()
                            clearGuardianUI()
                            findViewById<LinearLayout>(R.id.guardianUiLayout).visibility = View.GONE
                            findViewById<LinearLayout>(R.id.nomineeUiLayout).visibility =
                                View.VISIBLE
                        }
                    } else {
                        // Applies the same bank-name rule for showing errors as addNominee does.
                        progressBar.dismiss()
                        if (getString(R.string.verifid_bank_name).equals("RAKUB")) {
                            if (message != null && message.contains("Total Nominee share cannot be more than 100 %.")) {
                                ToastMessage.show(
                                    this@NomineeActivityJBL,
                                    getString(R.string.total_nominee_share_cannot_100),
                                    false
                                )
                            }
                        } else {
                            ToastMessage.show(
                                this@NomineeActivityJBL,
                                message,
                                false
                            )
                        }
                    }
                }

                // Handles a transport failure the same way as in addNominee: log, dismiss, then
                // the bank-name message rule.
                override fun didError(s: String?) {
                    progressBar.dismiss()
                    Log.e("What:", s.toString())
                    if (getString(R.string.verifid_bank_name).equals("RAKUB")) {
                        if (s != null && s.contains("Total Nominee share cannot be more than 100 %.")) {
                            ToastMessage.show(
                                this@NomineeActivityJBL,
                                getString(R.string.total_nominee_share_cannot_100),
                                false
                            )
                        }
                    } else {
                        ToastMessage.show(
                            this@NomineeActivityJBL,
                            s,
                            false
                        )
                    }
                }
            })
    }

    /**
     * Resets every nominee text field, image view and spinner to the placeholder at position 0,
     * and deletes nominee.jpg. A spinner reset that changes the selection can fire the division
     * and district listeners, which then fetch again with the placeholder id 0.
     */
    private fun clearUI() {
        findViewById<TextInputEditText>(R.id.textInputEditTextNomineeName).setText("")
        findViewById<TextInputEditText>(R.id.textInputEditTextNIDorBCNo).setText("")
        findViewById<TextInputEditText>(R.id.textInputEditTextNomineeMotherNameEn).setText("")
        findViewById<TextInputEditText>(R.id.textInputEditTextNomineeFatherNameEn).setText("")
        findViewById<TextInputEditText>(R.id.textInputEditTextAddress).setText("")
        findViewById<TextInputEditText>(R.id.textInputEditTextSharePercentage).setText("")
        findViewById<ImageView>(R.id.imageViewNomineePhoto).setImageBitmap(null)
        findViewById<ImageView>(R.id.imageViewNomineeNIDCardFrontSide).setImageBitmap(null)
        findViewById<Spinner>(R.id.spinnerProfessionNominee).setSelection(0)
        findViewById<TextInputEditText>(R.id.textInputEditTextDateOfBirth).setText("")
        findViewById<Spinner>(R.id.spinnerRelationshipNominee).setSelection(0)
        findViewById<Spinner>(R.id.spinnerIdNoType).setSelection(0)
        findViewById<Spinner>(R.id.spinnerGenderNominee).setSelection(0)
        findViewById<Spinner>(R.id.spinnerReligionNominee).setSelection(0)
        findViewById<Spinner>(R.id.spinnerNomineeDivision).setSelection(0)
        findViewById<Spinner>(R.id.spinnerNomineeDistrict).setSelection(0)
        findViewById<Spinner>(R.id.spinnerNomineeThana).setSelection(0)
        findViewById<FrameLayout>(R.id.FrameVisibleId).setVisibility(View.GONE)
        InternalStorage.deleteFile(this, "nominee.jpg")
    }

    /**
     * Resets the guardian form, including the field for the minor nominee's ID. Unlike clearUI it
     * deletes no files, so nominee_guardian.jpg and the guardian NID file stay where they are.
     */
    private fun clearGuardianUI() {
        findViewById<TextInputEditText>(R.id.textInputEditTextMinorNomineeIdNo).setText("")
        findViewById<TextInputEditText>(R.id.textInputEditTextNomineeGuardianName).setText("")
        findViewById<TextInputEditText>(R.id.textInputEditTextNomineeGuardianFatherNameEn).setText(
            ""
        )
        findViewById<TextInputEditText>(R.id.textInputEditTextNomineeGuardianMotherNameEn).setText(
            ""
        )
        findViewById<TextInputEditText>(R.id.textInputEditTextGuardianDateOfBirth).setText("")
        findViewById<Spinner>(R.id.spinnerRelationshipNomineeGuardian).setSelection(0)
        findViewById<Spinner>(R.id.spinnerGuardianIdNoType).setSelection(0)
        findViewById<TextInputEditText>(R.id.textInputEditTextGuardianNIDorBCNo).setText("")
        findViewById<Spinner>(R.id.spinnerGenderNomineeGuardian).setSelection(0)
        findViewById<Spinner>(R.id.spinnerReligionNomineeGuardian).setSelection(0)
        findViewById<Spinner>(R.id.spinnerNomineeDivisionGuardian).setSelection(0)
        findViewById<Spinner>(R.id.spinnerNomineeGuardianDistrict).setSelection(0)
        findViewById<Spinner>(R.id.spinnerNomineeGuardianThana).setSelection(0)
        findViewById<Spinner>(R.id.spinnerProfessionNomineeGuardian).setSelection(0)
        findViewById<TextInputEditText>(R.id.textInputEditTextGuardianAddress).setText("")
        findViewById<ImageView>(R.id.imageViewNomineeGuardianPhoto).setImageBitmap(null)
        findViewById<ImageView>(R.id.imageViewGuardianNIDCardFrontSide).setImageBitmap(null)
    }

    private fun pickImageFromGallery() {
        val intent = Intent(Intent.ACTION_PICK)
        intent.type = "image/*"
        startActivityForResult(intent, IMAGE_PICK_CODE)
    }

    private fun pickVisualMedia() { // Registers a photo picker activity launcher in single-select mode.
        val jbl = this
        val pickMedia =
            registerForActivityResult<String, Uri?>(GetContent()) { uri: Uri? ->
                // Callback is invoked after the user selects media items or closes the
                // photo picker.
                if (uri != null) {
                    InternalStorage.saveImage(
                        jbl,
                        uri,
                        "nominee.jpg"
                    )
                } else {
                    Log.d("NomineeActivity", "No media selected")
                }
            }

        // Launch the photo picker and allow the user to choose only images.
        pickMedia.launch("image/*")
    }

    //handle result of picked image
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Uses only a successful result carrying IMAGE_PICK_CODE. The picked URI is shown, and the
        // old nominee.jpg is deleted before the new image is saved under that name.
        if (resultCode == RESULT_OK && requestCode == IMAGE_PICK_CODE) {
            findViewById<ImageView>(R.id.imageViewNomineePhoto).setImageURI(data?.data)
            val imgPath = data?.data
            if (imgPath != null) {
                try {
                    InternalStorage.deleteFile(
                        this,
                        "nominee.jpg"
                    )
                } catch (ignored: Exception) {
                }
                InternalStorage.saveImage(
                    this,
                    imgPath,
                    "nominee.jpg"
                )
            }
        }
    }

    /**
     * Marks the field, moves focus to it and asks for the soft keyboard, so the user lands on the
     * field that failed. The inline-error validation branches call it.
     */
    private fun setError(view: EditText, message: String) {
        view.error = message
        view.requestFocus()
        (getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(
            view,
            InputMethodManager.SHOW_IMPLICIT
        )
    }

    /**
     * Fills the nominee profession spinner, starting with a placeholder whose id is null, then
     * preselects the customer's own profession from gEKYCInfo. A null list leaves the spinner
     * untouched, and the status and message are ignored.
     */
    private val professionsListener: OnFetchDataListener<List<Profession>> = object :
        OnFetchDataListener<List<Profession>> {
        override fun onFetchData(professions: List<Profession>?, apiStatus: APIStatus?, s: String?) {
            if (professions != null) {
                val spinnerItemList: MutableList<Profession> = ArrayList()
                // Because this placeholder's id is null, submitting with it selected makes the
                // not-null assertion in initiateNomineeSubmit throw, which ends in the
                // required-field toast.
                val selectMode = Profession()
                selectMode.setId(null)
                selectMode.setName(getString(R.string.select_here))
                spinnerItemList.add(selectMode)
                spinnerItemList.addAll(professions)
                val adapter: ArrayAdapter<Profession> =
                    ArrayAdapter<Profession>(
                        this@NomineeActivityJBL,
                        android.R.layout.simple_spinner_dropdown_item,
                        spinnerItemList
                    )
                findViewById<Spinner>(R.id.spinnerProfessionNominee).setAdapter(adapter)
                SetSelectedSpinner.selectValueStringProfession(
                    (findViewById<View>(R.id.spinnerProfessionNominee) as Spinner),
                    gEKYCInfo.profession
                )
            }
        }

        // Forwards to the activity's didError, which shows the message as a toast. Every other
        // listener below forwards the same way.
        override fun didError(s: String?) {
            this@NomineeActivityJBL.didError(s)
        }
    }
    /**
     * Fills the guardian profession spinner. It also preselects the customer's profession from
     * gEKYCInfo, not a guardian value.
     */
    private val guardianProfessionsListener: OnFetchDataListener<List<Profession>> = object :
        OnFetchDataListener<List<Profession>> {
        override fun onFetchData(professions: List<Profession>?, apiStatus: APIStatus?, s: String?) {
            if (professions != null) {
                val spinnerItemList: MutableList<Profession> = ArrayList()
                val selectMode = Profession()
                selectMode.setId(null)
                selectMode.setName(getString(R.string.select_here))
                spinnerItemList.add(selectMode)
                spinnerItemList.addAll(professions)
                val adapter: ArrayAdapter<Profession> =
                    ArrayAdapter<Profession>(
                        this@NomineeActivityJBL,
                        android.R.layout.simple_spinner_dropdown_item,
                        spinnerItemList
                    )
                findViewById<Spinner>(R.id.spinnerProfessionNomineeGuardian).setAdapter(adapter)
                SetSelectedSpinner.selectValueStringProfession(
                    (findViewById<View>(R.id.spinnerProfessionNomineeGuardian) as Spinner),
                    gEKYCInfo.profession
                )
            }
        }

        override fun didError(s: String?) {
            this@NomineeActivityJBL.didError(s)
        }
    }
    /**
     * Fills the guardian relation spinner and preselects the relation text held by the nominee
     * request.
     */
    private val guardianRelationshipListener: OnFetchDataListener<List<Relationship>> = object :
        OnFetchDataListener<List<Relationship>> {
        override fun onFetchData(data: List<Relationship>?, apiStatus: APIStatus?, s: String?) {
            if (data != null) {
                val selectMode: Relationship = Relationship()
                // The relation is submitted as the item's text, not as this id. The validation
                // therefore recognises the placeholder by comparing that text with the placeholder
                // strings.
                selectMode.id = ""
                selectMode.name = (getString(R.string.select_here))
                val spinnerItemList: MutableList<Relationship> = ArrayList()
                spinnerItemList.add(selectMode)
                spinnerItemList.addAll(data)
                val adapter: ArrayAdapter<Relationship> =
                    ArrayAdapter<Relationship>(
                        this@NomineeActivityJBL,
                        android.R.layout.simple_spinner_dropdown_item,
                        spinnerItemList
                    )
                findViewById<Spinner>(R.id.spinnerRelationshipNomineeGuardian).setAdapter(adapter)
                SetSelectedSpinner.selectValueStringRelation(
                    (findViewById<View>(R.id.spinnerRelationshipNomineeGuardian) as Spinner),
                    gNomineeInfoUploadRequest.relation
                )
            }
        }

        override fun didError(s: String?) {
            this@NomineeActivityJBL.didError(s)
        }
    }
    /**
     * Fills the guardian ID-type spinner and preselects the ID type held by the nominee request.
     */
    private val guardianIdTypeListener: OnFetchDataListener<List<NomineeIdType>> = object :
        OnFetchDataListener<List<NomineeIdType>> {
        override fun onFetchData(nomineeIdTypes: List<NomineeIdType>?, apiStatus: APIStatus?, s: String?) {
            if (nomineeIdTypes != null) {
                val selectMode = NomineeIdType()
                // The empty id cannot be converted by toInt, so submitting with the placeholder
                // selected throws and ends in the required-field toast.
                selectMode.setId("")
                selectMode.setName(getString(R.string.select_here))
                val spinnerItemList: MutableList<NomineeIdType> = ArrayList()
                spinnerItemList.add(selectMode)
                spinnerItemList.addAll(nomineeIdTypes)
                val adapter: ArrayAdapter<NomineeIdType> =
                    ArrayAdapter<NomineeIdType>(
                        this@NomineeActivityJBL,
                        android.R.layout.simple_spinner_dropdown_item,
                        spinnerItemList
                    )
                findViewById<Spinner>(R.id.spinnerGuardianIdNoType).setAdapter(adapter)
                SetSelectedSpinner.selectValue(
                    (findViewById<View>(R.id.spinnerGuardianIdNoType) as Spinner),
                    gNomineeInfoUploadRequest.nomineeIdType
                )
            }
        }

        override fun didError(s: String?) {
            this@NomineeActivityJBL.didError(s)
        }
    }
    /**
     * Fills the guardian religion spinner without preselecting any value.
     */
    private val guardianReligionListener: OnFetchDataListener<List<Religion>> = object :
        OnFetchDataListener<List<Religion>> {
        override fun onFetchData(religions: List<Religion>?, apiStatus: APIStatus?, s: String?) {
            if (religions != null) {
                val spinnerItemList: MutableList<Religion> = ArrayList()
                val selectMode = Religion()
                // On submit, the empty id fails toInt and ends in the required-field toast.
                selectMode.setId("")
                selectMode.setName(getString(R.string.select_here))
                spinnerItemList.add(selectMode)
                spinnerItemList.addAll(religions)
                val adapter: ArrayAdapter<Religion> =
                    ArrayAdapter<Religion>(
                        this@NomineeActivityJBL,
                        android.R.layout.simple_spinner_dropdown_item,
                        spinnerItemList
                    )
                findViewById<Spinner>(R.id.spinnerReligionNomineeGuardian).setAdapter(adapter)
            }
        }

        override fun didError(s: String?) {
            this@NomineeActivityJBL.didError(s)
        }
    }
    /**
     * Fills the guardian gender spinner and preselects the gender held by the nominee request.
     */
    private val guardianGenderListener: OnFetchDataListener<List<Gender>> = object :
        OnFetchDataListener<List<Gender>> {
        override fun onFetchData(genders: List<Gender>?, apiStatus: APIStatus?, s: String?) {
            if (genders != null) {
                val spinnerItemList: MutableList<Gender> = ArrayList()
                val selectMode = Gender()
                // On submit, the empty id becomes an empty gender string, which the validation
                // reports as a missing gender.
                selectMode.setId("")
                selectMode.setName(getString(R.string.select_here))
                spinnerItemList.add(selectMode)
                spinnerItemList.addAll(genders)
                val adapter: ArrayAdapter<Gender> =
                    ArrayAdapter<Gender>(
                        this@NomineeActivityJBL,
                        android.R.layout.simple_spinner_dropdown_item,
                        spinnerItemList
                    )
                findViewById<Spinner>(R.id.spinnerGenderNomineeGuardian).setAdapter(adapter)
                SetSelectedSpinner.selectValueStringGender(
                    (findViewById<View>(R.id.spinnerGenderNomineeGuardian) as Spinner),
                    gNomineeInfoUploadRequest.gender
                )
            }
        }

        override fun didError(s: String?) {
            this@NomineeActivityJBL.didError(s)
        }
    }
    /**
     * Fills the nominee relation spinner. Setting the adapter or the preselection can fire the
     * relation listener, which then sets and may lock the gender spinner.
     */
    private val relationshipListener: OnFetchDataListener<List<Relationship>> = object :
        OnFetchDataListener<List<Relationship>> {
        override fun onFetchData(data: List<Relationship>?, apiStatus: APIStatus?, s: String?) {
            if (data != null) {
                val selectMode: Relationship = Relationship()
                selectMode.id = ""
                selectMode.name = (getString(R.string.select_here))
                val spinnerItemList: MutableList<Relationship> = ArrayList()
                spinnerItemList.add(selectMode)
                spinnerItemList.addAll(data)
                val adapter: ArrayAdapter<Relationship> =
                    ArrayAdapter<Relationship>(
                        this@NomineeActivityJBL,
                        android.R.layout.simple_spinner_dropdown_item,
                        spinnerItemList
                    )
                findViewById<Spinner>(R.id.spinnerRelationshipNominee).setAdapter(adapter)
                // Preselects the relation text already held in gNomineeInfoUploadRequest.
                SetSelectedSpinner.selectValueStringRelation(
                    (findViewById<View>(R.id.spinnerRelationshipNominee) as Spinner),
                    gNomineeInfoUploadRequest.relation
                )
            }
        }

        override fun didError(s: String?) {
            this@NomineeActivityJBL.didError(s)
        }
    }
    /**
     * Fills the nominee ID-type spinner with an empty-id placeholder and preselects the stored ID
     * type. A preselection changes the position, so the ID-type listener may set a new length
     * limit.
     */
    private val nomineeIdTypeListener: OnFetchDataListener<List<NomineeIdType>> = object :
        OnFetchDataListener<List<NomineeIdType>> {
        override fun onFetchData(nomineeIdTypes: List<NomineeIdType>?, apiStatus: APIStatus?, s: String?) {
            if (nomineeIdTypes != null) {
                val selectMode = NomineeIdType()
                selectMode.setId("")
                selectMode.setName(getString(R.string.select_here))
                val spinnerItemList: MutableList<NomineeIdType> = ArrayList()
                spinnerItemList.add(selectMode)
                spinnerItemList.addAll(nomineeIdTypes)
                val adapter: ArrayAdapter<NomineeIdType> =
                    ArrayAdapter<NomineeIdType>(
                        this@NomineeActivityJBL,
                        android.R.layout.simple_spinner_dropdown_item,
                        spinnerItemList
                    )
                findViewById<Spinner>(R.id.spinnerIdNoType).setAdapter(adapter)
                SetSelectedSpinner.selectValue(
                    (findViewById<View>(R.id.spinnerIdNoType) as Spinner),
                    gNomineeInfoUploadRequest.nomineeIdType
                )
            }
        }

        override fun didError(s: String?) {
            this@NomineeActivityJBL.didError(s)
        }
    }
    /**
     * Fills the nominee religion spinner. Like the guardian one, it preselects nothing, so the
     * user must choose a religion on every visit.
     */
    private val religionListener: OnFetchDataListener<List<Religion>> = object :
        OnFetchDataListener<List<Religion>> {
        override fun onFetchData(religions: List<Religion>?, apiStatus: APIStatus?, s: String?) {
            if (religions != null) {
                val spinnerItemList: MutableList<Religion> = ArrayList()
                val selectMode = Religion()
                selectMode.setId("")
                selectMode.setName(getString(R.string.select_here))
                spinnerItemList.add(selectMode)
                spinnerItemList.addAll(religions)
                val adapter: ArrayAdapter<Religion> =
                    ArrayAdapter<Religion>(
                        this@NomineeActivityJBL,
                        android.R.layout.simple_spinner_dropdown_item,
                        spinnerItemList
                    )
                findViewById<Spinner>(R.id.spinnerReligionNominee).setAdapter(adapter)
            }
        }

        override fun didError(s: String?) {
            this@NomineeActivityJBL.didError(s)
        }
    }
    /**
     * Fills the nominee gender spinner and preselects the stored gender. The relation listener can
     * override this choice later.
     */
    private val genderListener: OnFetchDataListener<List<Gender>> = object :
        OnFetchDataListener<List<Gender>> {
        override fun onFetchData(genders: List<Gender>?, apiStatus: APIStatus?, s: String?) {
            if (genders != null) {
                val spinnerItemList: MutableList<Gender> = ArrayList()
                val selectMode = Gender()
                selectMode.setId("")
                selectMode.setName(getString(R.string.select_here))
                spinnerItemList.add(selectMode)
                spinnerItemList.addAll(genders)
                val adapter: ArrayAdapter<Gender> =
                    ArrayAdapter<Gender>(
                        this@NomineeActivityJBL,
                        android.R.layout.simple_spinner_dropdown_item,
                        spinnerItemList
                    )
                findViewById<Spinner>(R.id.spinnerGenderNominee).setAdapter(adapter)
                SetSelectedSpinner.selectValueStringGender(
                    (findViewById<View>(R.id.spinnerGenderNominee) as Spinner),
                    gNomineeInfoUploadRequest.gender
                )
            }
        }

        override fun didError(s: String?) {
            this@NomineeActivityJBL.didError(s)
        }
    }
    /**
     * Fills the nominee division spinner. Its placeholder has id 0, the value the toast-based
     * validation rejects as a missing division.
     */
    private val divisionListener: OnFetchDataListener<List<Division>> = object :
        OnFetchDataListener<List<Division>> {
        override fun onFetchData(divisions: List<Division>?, apiStatus: APIStatus?, s: String?) {
            if (divisions != null) {
                val spinnerItemList: MutableList<Division> = ArrayList()
                val selectMode = Division()
                selectMode.setId(0L)
                selectMode.setName(getString(R.string.select_here))
                spinnerItemList.add(selectMode)
                spinnerItemList.addAll(divisions)
                val adapter: ArrayAdapter<Division> =
                    ArrayAdapter<Division>(
                        this@NomineeActivityJBL,
                        android.R.layout.simple_spinner_dropdown_item,
                        spinnerItemList
                    )
                findViewById<Spinner>(R.id.spinnerNomineeDivision).setAdapter(adapter)
            }
        }

        override fun didError(s: String?) {
            this@NomineeActivityJBL.didError(s)
        }
    }
    /**
     * Fills the nominee district spinner. Each new division replaces the whole adapter, so the
     * district selection falls back to the placeholder with id 0.
     */
    private val districtListener: OnFetchDataListener<List<District>> = object :
        OnFetchDataListener<List<District>> {
        override fun onFetchData(districts: List<District>?, apiStatus: APIStatus?, s: String?) {
            if (districts != null) {
                val spinnerItemList: MutableList<District> = ArrayList()
                val selectMode = District()
                selectMode.setId(0L)
                selectMode.setName(getString(R.string.select_here))
                spinnerItemList.add(selectMode)
                spinnerItemList.addAll(districts)
                val adapter: ArrayAdapter<District> =
                    ArrayAdapter<District>(
                        this@NomineeActivityJBL,
                        android.R.layout.simple_spinner_dropdown_item,
                        spinnerItemList
                    )
                findViewById<Spinner>(R.id.spinnerNomineeDistrict).setAdapter(adapter)
            }
        }

        override fun didError(s: String?) {
            this@NomineeActivityJBL.didError(s)
        }
    }
    /**
     * Fills the nominee thana spinner, replaced on every district change. Its placeholder id 0 is
     * rejected by the toast-based validation as a missing thana.
     */
    private val thanaListener: OnFetchDataListener<List<Thana>> = object :
        OnFetchDataListener<List<Thana>> {
        override fun onFetchData(thanas: List<Thana>?, apiStatus: APIStatus?, s: String?) {
            if (thanas != null) {
                val spinnerItemList: MutableList<Thana> = ArrayList()
                val selectMode = Thana()
                selectMode.setId(0L)
                selectMode.setName(getString(R.string.select_here))
                spinnerItemList.add(selectMode)
                spinnerItemList.addAll(thanas)
                val adapter: ArrayAdapter<Thana> =
                    ArrayAdapter<Thana>(
                        this@NomineeActivityJBL,
                        android.R.layout.simple_spinner_dropdown_item,
                        spinnerItemList
                    )
                findViewById<Spinner>(R.id.spinnerNomineeThana).setAdapter(adapter)
            }
        }

        override fun didError(s: String?) {
            this@NomineeActivityJBL.didError(s)
        }
    }
    /**
     * Fills the guardian division spinner with the same id-0 placeholder as the nominee one.
     */
    private val guardianDivisionListener: OnFetchDataListener<List<Division>> = object :
        OnFetchDataListener<List<Division>> {
        override fun onFetchData(divisions: List<Division>?, apiStatus: APIStatus?, s: String?) {
            if (divisions != null) {
                val spinnerItemList: MutableList<Division> = ArrayList()
                val selectMode = Division()
                selectMode.setId(0L)
                selectMode.setName(getString(R.string.select_here))
                spinnerItemList.add(selectMode)
                spinnerItemList.addAll(divisions)
                val adapter: ArrayAdapter<Division> =
                    ArrayAdapter<Division>(
                        this@NomineeActivityJBL,
                        android.R.layout.simple_spinner_dropdown_item,
                        spinnerItemList
                    )
                findViewById<Spinner>(R.id.spinnerNomineeDivisionGuardian).setAdapter(adapter)
            }
        }

        override fun didError(s: String?) {
            this@NomineeActivityJBL.didError(s)
        }
    }
    /**
     * Fills the guardian district spinner, replaced whenever guardianUi's division listener
     * fetches a new list.
     */
    private val guardianDistrictListener: OnFetchDataListener<List<District>> = object :
        OnFetchDataListener<List<District>> {
        override fun onFetchData(districts: List<District>?, apiStatus: APIStatus?, s: String?) {
            if (districts != null) {
                val spinnerItemList: MutableList<District> = ArrayList()
                val selectMode = District()
                selectMode.setId(0L)
                selectMode.setName(getString(R.string.select_here))
                spinnerItemList.add(selectMode)
                spinnerItemList.addAll(districts)
                val adapter: ArrayAdapter<District> =
                    ArrayAdapter<District>(
                        this@NomineeActivityJBL,
                        android.R.layout.simple_spinner_dropdown_item,
                        spinnerItemList
                    )
                findViewById<Spinner>(R.id.spinnerNomineeGuardianDistrict).setAdapter(adapter)
            }
        }

        override fun didError(s: String?) {
            this@NomineeActivityJBL.didError(s)
        }
    }
    /**
     * Fills the guardian thana spinner, replaced on every guardian district change.
     */
    private val guardianThanaListener: OnFetchDataListener<List<Thana>> = object :
        OnFetchDataListener<List<Thana>> {
        override fun onFetchData(thanas: List<Thana>?, apiStatus: APIStatus?, s: String?) {
            if (thanas != null) {
                val spinnerItemList: MutableList<Thana> = ArrayList()
                val selectMode = Thana()
                selectMode.setId(0L)
                selectMode.setName(getString(R.string.select_here))
                spinnerItemList.add(selectMode)
                spinnerItemList.addAll(thanas)
                val adapter: ArrayAdapter<Thana> =
                    ArrayAdapter<Thana>(
                        this@NomineeActivityJBL,
                        android.R.layout.simple_spinner_dropdown_item,
                        spinnerItemList
                    )
                findViewById<Spinner>(R.id.spinnerNomineeGuardianThana).setAdapter(adapter)
            }
        }

        override fun didError(s: String?) {
            this@NomineeActivityJBL.didError(s)
        }
    }

    /**
     * Validates gNomineeInfoUploadRequest, not the screen; initiateNomineeSubmit must have copied
     * the form first. Banks outside the listed names get toast-based checks. The listed banks get
     * inline field errors, which also cover father and mother names, ID type and the NID front
     * image. The first failed rule shows its message and returns false; for RAKUB, a nominee age
     * below 0 or above 100 returns false without one.
     */
    private fun isValidateNomineeInfo(): Boolean {
        // Only one name in this list is missing from the list in initiateNomineeSubmit that stores
        // "NA" as the parents' names. So only for that one name can the father and mother checks
        // in the inline branch below fail; for all other names both fields already hold "NA".
        if (!getString(R.string.verifid_bank_name).equals("JBL")
            && !getString(R.string.verifid_bank_name).equals("DBL")
            && !getString(
                R.string.verifid_bank_name
            ).equals("BDFIN")
            && !getString(
                R.string.verifid_bank_name
            ).equals("NRBC")
            && !getString(R.string.verifid_bank_name).equals(
                "NBP"
            )
            && !getString(R.string.verifid_bank_name).equals(
                "SFIL"
            )
            && !getString(R.string.verifid_bank_name).equals(
                "RAKUB"
            )
            && !getString(R.string.verifid_bank_name).equals(
                "LankaBangla"
            )
            && !getString(R.string.verifid_bank_name).equals("CitizensBank")
        ) {
            // The toast branch checks, in this order: presence of name, birth date, ID, gender,
            // relation, religion, address and share, then ID length, thana, district, photo, age
            // and finally division. Each rejection names one field.
            if (gNomineeInfoUploadRequest.nomineeName.isNullOrEmpty()) {
                ToastMessage.show(
                    this,
                    getString(R.string.nominee_name_is_required),
                    false
                )
                return false
            }
            if (gNomineeInfoUploadRequest.birthdate.isNullOrEmpty()) {
                ToastMessage.show(
                    this,
                    getString(R.string.nominee_dob_is_required),
                    false
                )
                return false
            }
            if (gNomineeInfoUploadRequest.nomineeIdNo.isNullOrEmpty()) {
                ToastMessage.show(
                    this,
                    getString(R.string.nominee_nid_or_bc_no_is_required),
                    false
                )
                return false
            }
            if (gNomineeInfoUploadRequest.gender.isNullOrEmpty()) {
                ToastMessage.show(
                    this,
                    getString(R.string.gender_is_required),
                    false
                )
                return false
            }
            if (gNomineeInfoUploadRequest.relation.isNullOrEmpty()) {
                ToastMessage.show(
                    this,
                    getString(R.string.nominee_relation_is_required),
                    false
                )
                return false
            }
            // Religion arrives here as an already parsed int. The placeholder never gets this far,
            // because its empty id fails earlier in initiateNomineeSubmit.
            if (gNomineeInfoUploadRequest.religion == 0) {
                ToastMessage.show(
                    this,
                    getString(R.string.religion_is_required),
                    false
                )
                return false
            }
            if (gNomineeInfoUploadRequest.presentAddressEn.isNullOrEmpty()) {
                ToastMessage.show(
                    this,
                    getString(R.string.present_address_is_required),
                    false
                )
                return false
            }
            // A zero share can pass validateNomPer when more nominees follow, so it is refused
            // here.
            if (gNomineeInfoUploadRequest.sharePercent == 0.0) {
                ToastMessage.show(
                    this,
                    getString(R.string.nominee_percentage_is_required),
                    false
                )
                return false
            }
            // Accepts a trimmed length equal to either nomineeIdLength or 13. For example, with
            // the limit at 17, a 13-character number passes and a 12-character one fails.
            if (findViewById<TextInputEditText>(R.id.textInputEditTextNIDorBCNo).text.toString()
                    .trim().length != nomineeIdLength &&
                findViewById<TextInputEditText>(R.id.textInputEditTextNIDorBCNo).text.toString()
                    .trim().length != 13
            ) {
                ToastMessage.show(
                    this,
                    getString(R.string.wrong_nominee_id_no),
                    false
                )
                return false
            }
            // Thana, district and division are each compared with 0, which is the id of every
            // placeholder row.
            if (gNomineeInfoUploadRequest.thana == 0L) {
                ToastMessage.show(this, getString(R.string.thana_is_required), false)
                return false
            }
            if (gNomineeInfoUploadRequest.district == 0L) {
                ToastMessage.show(
                    this,
                    getString(R.string.district_is_required),
                    false
                )
                return false
            }
            // In this class, nominee.jpg is written by the nominee pickers, the onCreate prefill
            // and onActivityResult.
            if (!InternalStorage.fileExist(this, "nominee.jpg")) {
                ToastMessage.show(
                    this,
                    getString(R.string.add_nominee_photo),
                    false
                )
                return false
            }
            //Nominee age validation
            if (getString(R.string.verifid_bank_name).equals("RAKUB")) {
                if (getNomineeAge() < 0) {
                    return true
                }
                if (getNomineeAge() > 100) {
                    return true
                }
            } else {
                // Every name that reaches this branch takes this path, because the name tested
                // just above is in the list that selects the other branch. A nominee under 18 is
                // therefore refused here and never reaches the guardian form from this branch.
                if (getNomineeAge() < 18) {
                    ToastMessage.show(
                        this,
                        getString(R.string.age_must_be_greater),
                        false
                    )
                    return false
                }
            }
            if (gNomineeInfoUploadRequest.division == 0L) {
                ToastMessage.show(
                    this,
                    getString(R.string.division_is_required),
                    false
                )
                return false
            }
        } else {
            // Inline branch. The first failing check marks its own field or spinner row, or shows
            // a toast, and then returns.
            if (gNomineeInfoUploadRequest.nomineeName.isNullOrEmpty()) {
                if (isGuarantor) {
                    setError(
                        findViewById<TextInputEditText>(R.id.textInputEditTextNomineeName),
                        getString(R.string.guarantor_name_is_required)
                    )
                } else {
                    setError(
                        findViewById<TextInputEditText>(R.id.textInputEditTextNomineeName),
                        getString(R.string.nominee_name_is_required)
                    )
                }
                return false
            }
            if (gNomineeInfoUploadRequest.fatherNameEn.isNullOrEmpty()) {
                setError(
                    findViewById<TextInputEditText>(R.id.textInputEditTextNomineeFatherNameEn),
                    getString(R.string.nominee_father_name_is_required)
                )
                return false
            }
            if (gNomineeInfoUploadRequest.motherNameEn.isNullOrEmpty()) {
                setError(
                    findViewById<TextInputEditText>(R.id.textInputEditTextNomineeMotherNameEn),
                    getString(R.string.nominee_mother_name_is_required)
                )
                return false
            }
            if (gNomineeInfoUploadRequest.birthdate.isNullOrEmpty()) {
                if (isGuarantor) {
                    setError(
                        findViewById<TextInputEditText>(R.id.textInputEditTextDateOfBirth),
                        getString(R.string.guarantor_dob_is_required)
                    )
                } else {
                    setError(
                        findViewById<TextInputEditText>(R.id.textInputEditTextDateOfBirth),
                        getString(R.string.nominee_dob_is_required)
                    )
                }
                return false
            }
            // The relation is the spinner item's text, so the placeholder is recognised by
            // comparing it with both placeholder strings.
            if (gNomineeInfoUploadRequest.relation == getString(R.string.selected_item) || gNomineeInfoUploadRequest.relation == getString(
                    R.string.select_here
                )
            ) {
                // The adapters use android.R.layout.simple_spinner_dropdown_item, whose view is a
                // CheckedTextView, so the selected view can be cast to TextView. The row's
                // displayed text is replaced with the message in red.
                val errorText =
                    findViewById<Spinner>(R.id.spinnerRelationshipNominee).selectedView as TextView
                errorText.error = ""
                errorText.setTextColor(Color.RED)
                if (isGuarantor) {
                    errorText.text = getString(R.string.guarantor_relation_is_required)
                } else {
                    errorText.text = getString(R.string.nominee_relation_is_required)
                }
                return false
            }
            // These checks key on the type's id: id 1 needs exactly 10 characters and id 2 exactly
            // 17, counted without trimming. Other ids get no length check here. The length filter,
            // by contrast, follows spinner position.
            if (gNomineeInfoUploadRequest.nomineeIdType == 0) {
                val errorText =
                    findViewById<Spinner>(R.id.spinnerIdNoType).selectedView as TextView
                errorText.error = ""
                errorText.setTextColor(Color.RED)
                errorText.text = getString(R.string.nominee_id_type_is_required)
                return false
            } else if (gNomineeInfoUploadRequest.nomineeIdType == 1) {
                val nidLength: Int =
                    findViewById<TextInputEditText>(R.id.textInputEditTextNIDorBCNo).text?.length ?: 0
                if (nidLength != 10) {
                    ToastMessage.show(
                        this,
                        getString(R.string.nid_smar_card_error),
                        false
                    )
                    return false
                }
            } else if (gNomineeInfoUploadRequest.nomineeIdType == 2) {
                val nidLength: Int =
                    findViewById<TextInputEditText>(R.id.textInputEditTextNIDorBCNo).text?.length ?: 0
                if (nidLength != 17) {
                    ToastMessage.show(
                        this,
                        getString(R.string.nid_old_card_error),
                        false
                    )
                    return false
                }
            }
            if (gNomineeInfoUploadRequest.nomineeIdNo == null) {
                if (isGuarantor) {
                    setError(
                        findViewById<TextInputEditText>(R.id.textInputEditTextNIDorBCNo),
                        getString(R.string.wrong_guarantor_id_no)
                    )
                } else {
                    setError(
                        findViewById<TextInputEditText>(R.id.textInputEditTextNIDorBCNo),
                        getString(R.string.wrong_nominee_id_no)
                    )
                }
                return false
            }
            // The gender placeholder's empty id arrives here as an empty string.
            if (gNomineeInfoUploadRequest.gender.isNullOrEmpty()) {
                val errorText =
                    findViewById<Spinner>(R.id.spinnerGenderNominee).selectedView as TextView
                errorText.error = ""
                errorText.setTextColor(Color.RED)
                errorText.text = getString(R.string.gender_is_required)
                return false
            }
            if (gNomineeInfoUploadRequest.presentAddressEn.isNullOrEmpty()) {
                setError(
                    findViewById<TextInputEditText>(R.id.textInputEditTextAddress),
                    getString(R.string.present_address_is_required)
                )
                return false
            }

            //Nominee age validation
            if (getString(R.string.verifid_bank_name).equals("RAKUB")) {
                if (getNomineeAge() < 0) {
                    return false
                }
                if (getNomineeAge() > 100) {
                    return false
                }
            }
            // validateNomPer lets a zero share through when more nominees follow, so it is caught
            // here.
            if (gNomineeInfoUploadRequest.sharePercent == 0.0) {
                setError(
                    findViewById<TextInputEditText>(R.id.textInputEditTextSharePercentage),
                    getString(R.string.nominee_percentage_is_required)
                )
                return false
            }
            // Both nominee.jpg and the NID front file must exist. In guarantor mode, either
            // missing file shows the add-guarantor-photo message.
            if (!InternalStorage.fileExist(this, "nominee.jpg")) {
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
            }
            if (!InternalStorage.fileExist(
                    this,
                    "nominee_nid_card_front_side.jpg"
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
                        getString(R.string.add_nominee_nid_front),
                        false
                    )
                }
                return false
            }
        }


        return true
    }

    /**
     * Checks the guardian submission with the same two branches as isValidateNomineeInfo, chosen
     * by bank name. The inline branch reads gNomineeGuardianInfoUploadRequest and marks the
     * guardian views, while the toast branch reads the nominee request and the nominee form. The
     * first failed rule shows its message and returns false.
     */
    private fun isValidateNomineeGuardianInfo(): Boolean {
        if (!getString(R.string.verifid_bank_name).equals("JBL")
            && !getString(R.string.verifid_bank_name).equals("DBL")
            && !getString(
                R.string.verifid_bank_name
            ).equals("BDFIN")
            && !getString(
                R.string.verifid_bank_name
            ).equals("NRBC")
            && !getString(R.string.verifid_bank_name).equals(
                "NBP"
            )
            && !getString(R.string.verifid_bank_name).equals(
                "SFIL"
            )
            && !getString(R.string.verifid_bank_name).equals(
                "RAKUB"
            )
            && !getString(R.string.verifid_bank_name).equals(
                "LankaBangla"
            )
            && !getString(R.string.verifid_bank_name).equals("CitizensBank")
        ) {
            if (gNomineeInfoUploadRequest.nomineeName.isNullOrEmpty()) {
                ToastMessage.show(
                    this,
                    getString(R.string.nominee_name_is_required),
                    false
                )
                return false
            }
            if (gNomineeInfoUploadRequest.birthdate.isNullOrEmpty()) {
                ToastMessage.show(
                    this,
                    getString(R.string.nominee_dob_is_required),
                    false
                )
                return false
            }
            if (gNomineeInfoUploadRequest.nomineeIdNo.isNullOrEmpty()) {
                ToastMessage.show(
                    this,
                    getString(R.string.nominee_nid_or_bc_no_is_required),
                    false
                )
                return false
            }
            if (gNomineeInfoUploadRequest.gender.isNullOrEmpty()) {
                ToastMessage.show(
                    this,
                    getString(R.string.gender_is_required),
                    false
                )

                return false
            }
            if (gNomineeInfoUploadRequest.relation.isNullOrEmpty()) {
                ToastMessage.show(
                    this,
                    getString(R.string.nominee_relation_is_required),
                    false
                )
                return false
            }
            if (gNomineeInfoUploadRequest.religion == 0) {
                ToastMessage.show(
                    this,
                    getString(R.string.religion_is_required),
                    false
                )
                return false
            }
            if (gNomineeInfoUploadRequest.presentAddressEn.isNullOrEmpty()) {
                ToastMessage.show(
                    this,
                    getString(R.string.present_address_is_required),
                    false
                )
                return false
            }
            if (gNomineeInfoUploadRequest.sharePercent == 0.0) {
                ToastMessage.show(
                    this,
                    getString(R.string.nominee_percentage_is_required),
                    false
                )
                return false
            }
            if (findViewById<TextInputEditText>(R.id.textInputEditTextNIDorBCNo).text.toString()
                    .trim().length != nomineeIdLength &&
                findViewById<TextInputEditText>(R.id.textInputEditTextNIDorBCNo).text.toString()
                    .trim().length != 13
            ) {
                ToastMessage.show(
                    this,
                    getString(R.string.wrong_nominee_id_no),
                    false
                )
                return false
            }
            if (gNomineeInfoUploadRequest.thana == 0L) {
                ToastMessage.show(this, getString(R.string.thana_is_required), false)
                return false
            }
            if (gNomineeInfoUploadRequest.district == 0L) {
                ToastMessage.show(
                    this,
                    getString(R.string.district_is_required),
                    false
                )
                return false
            }
            if (!InternalStorage.fileExist(this, "nominee.jpg")) {
                ToastMessage.show(
                    this,
                    getString(R.string.add_nominee_photo),
                    false
                )
                return false
            }
            //Nominee age validation
            if (getString(R.string.verifid_bank_name).equals("RAKUB")) {
                if (getNomineeAge() < 0) {
                    return true
                }
                if (getNomineeAge() > 100) {
                    return true
                }
            } else {
                if (getNomineeAge() < 18) {
                    ToastMessage.show(
                        this,
                        getString(R.string.age_must_be_greater),
                        false
                    )
                    return false
                }
            }
            if (gNomineeInfoUploadRequest.division == 0L) {
                ToastMessage.show(
                    this,
                    getString(R.string.division_is_required),
                    false
                )
                return false
            }
        } else {
            if (gNomineeGuardianInfoUploadRequest.guardianName.isNullOrEmpty()) {
                if (isGuarantor) {
                    setError(
                        findViewById<TextInputEditText>(R.id.textInputEditTextNomineeName),
                        getString(R.string.guarantor_name_is_required)
                    )
                } else {
                    setError(
                        findViewById<TextInputEditText>(R.id.textInputEditTextNomineeGuardianName),
                        getString(R.string.nominee_guardian_name_is_required)
                    )
                }
                return false
            }
            // As for the nominee, the parents' names hold "NA" for every listed name but one, so
            // this check and the next can fail only for that one name.
            if (gNomineeGuardianInfoUploadRequest.fatherNameEN.isNullOrEmpty()) {
                setError(
                    findViewById<TextInputEditText>(R.id.textInputEditTextNomineeGuardianFatherNameEn),
                    getString(R.string.nominee_guardian_father_name_is_required)
                )
                return false
            }
            if (gNomineeGuardianInfoUploadRequest.motherNameEN.isNullOrEmpty()) {
                setError(
                    findViewById<TextInputEditText>(R.id.textInputEditTextNomineeGuardianMotherNameEn),
                    getString(R.string.nominee_guardian_mother_name_is_required)
                )
                return false
            }
            if (gNomineeGuardianInfoUploadRequest.birthdate.isNullOrEmpty()) {
                if (isGuarantor) {
                    setError(
                        findViewById<TextInputEditText>(R.id.textInputEditTextDateOfBirth),
                        getString(R.string.guarantor_dob_is_required)
                    )
                } else {
                    setError(
                        findViewById<TextInputEditText>(R.id.textInputEditTextGuardianDateOfBirth),
                        getString(R.string.nominee_guardian_dob_is_required)
                    )
                }
                return false
            }
            if (gNomineeGuardianInfoUploadRequest.relation == getString(R.string.selected_item) || gNomineeGuardianInfoUploadRequest.relation == getString(
                    R.string.select_here
                )
            ) {
                val errorText =
                    findViewById<Spinner>(R.id.spinnerRelationshipNomineeGuardian).selectedView as TextView
                errorText.error = ""
                errorText.setTextColor(Color.RED)
                if (isGuarantor) {
                    errorText.text = getString(R.string.guarantor_relation_is_required)
                } else {
                    errorText.text = getString(R.string.nominee_guardian_relation_is_required)
                }
                return false
            }
            // The guardian ID type follows the same id rules: id 1 needs exactly 10 characters and
            // id 2 exactly 17, both counted on the guardian ID field without trimming.
            if (gNomineeGuardianInfoUploadRequest.guardianIdType == 0) {
                val errorText =
                    findViewById<Spinner>(R.id.spinnerGuardianIdNoType).selectedView as TextView
                errorText.error = ""
                errorText.setTextColor(Color.RED)
                errorText.text = getString(R.string.nominee_id_type_is_required)
                return false
            } else if (gNomineeGuardianInfoUploadRequest.guardianIdType == 1) {
                val nidLength: Int =
                    findViewById<TextInputEditText>(R.id.textInputEditTextGuardianNIDorBCNo).text?.length ?: 0
                if (nidLength != 10) {
                    ToastMessage.show(
                        this,
                        getString(R.string.nid_smar_card_error),
                        false
                    )
                    return false
                }
            } else if (gNomineeGuardianInfoUploadRequest.guardianIdType == 2) {
                val nidLength: Int =
                    findViewById<TextInputEditText>(R.id.textInputEditTextGuardianNIDorBCNo).text?.length ?: 0
                if (nidLength != 17) {
                    ToastMessage.show(
                        this,
                        getString(R.string.nid_old_card_error),
                        false
                    )
                    return false
                }
            }
            // The minor nominee's ID, typed again on the guardian form, must not be empty.
            if (gNomineeGuardianInfoUploadRequest.nomineeIdNo.isNullOrEmpty()) {
                if (isGuarantor) {
                    setError(
                        findViewById<TextInputEditText>(R.id.textInputEditTextNIDorBCNo),
                        getString(R.string.wrong_guarantor_id_no)
                    )
                } else {
                    setError(
                        findViewById<TextInputEditText>(R.id.textInputEditTextNIDorBCNo),
                        getString(R.string.wrong_nominee_id_no)
                    )
                }
                return false
            }
            // The guardian's own ID must not be empty either. Its length was checked above only
            // for type ids 1 and 2.
            if (gNomineeGuardianInfoUploadRequest.guardianIdNo.isNullOrEmpty()) {
                if (isGuarantor) {
                    setError(
                        findViewById<TextInputEditText>(R.id.textInputEditTextNIDorBCNo),
                        getString(R.string.wrong_guarantor_id_no)
                    )
                } else {
                    setError(
                        findViewById<TextInputEditText>(R.id.textInputEditTextGuardianNIDorBCNo),
                        getString(R.string.wrong_guardian_id_no)
                    )
                }
                return false
            }

            if (gNomineeGuardianInfoUploadRequest.gender.isNullOrEmpty()) {
                val errorText =
                    findViewById<Spinner>(R.id.spinnerGenderNomineeGuardian).selectedView as TextView
                errorText.error = ""
                errorText.setTextColor(Color.RED)
                errorText.text = getString(R.string.gender_is_required)
                return false
            }
            if (gNomineeGuardianInfoUploadRequest.presentAddressEN.isNullOrEmpty()) {
                setError(
                    findViewById<TextInputEditText>(R.id.textInputEditTextGuardianAddress),
                    getString(R.string.present_address_is_required)
                )
                return false
            }

            //Nominee age validation
            if (getString(R.string.verifid_bank_name).equals("RAKUB")) {
                if (getNomineeAge() < 0) {
                    return false
                }
                if (getNomineeAge() > 100) {
                    return false
                }
            } else {
                // The guardian's age comes from the guardian birth-date field and must be at least
                // 18.
                if (getNomineeGuardianAge() < 18) {
                    ToastMessage.show(
                        this,
                        getString(R.string.guardian_age_must_be_greater),
                        false
                    )
                    return false
                }
            }

            // Both the guardian photo and the guardian NID front image must exist as files before
            // the upload.
            if (!InternalStorage.fileExist(this, "nominee_guardian.jpg")) {
                if (isGuarantor) {
                    ToastMessage.show(
                        this,
                        getString(R.string.add_guarantor_photo),
                        false
                    )
                } else {
                    ToastMessage.show(
                        this,
                        getString(R.string.add_guardian_photo),
                        false
                    )
                }
                return false
            }

            if (!InternalStorage.fileExist(
                    this,
                    "nominee_guardian_nid_card_front_side.jpg"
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
                        getString(R.string.add_guardian_nid_front),
                        false
                    )
                }
                return false
            }
        }


        return true
    }

    /**
     * Parses the nominee birth-date field as dd/MM/yyyy and returns whole years from getAge. An
     * unparseable field throws ParseException out of this method. Its callers run after
     * initiateNomineeSubmit has already parsed the same text with the same pattern.
     */
    private fun getNomineeAge(): Int {
        val sdf = SimpleDateFormat("dd/MM/yyyy", Locale("en"))
        sdf.parse(findViewById<TextInputEditText>(R.id.textInputEditTextDateOfBirth).text.toString())
        val dateFormat = SimpleDateFormat("dd/MM/yyyy")
        val dob = dateFormat.parse(
            findViewById<TextInputEditText>(R.id.textInputEditTextDateOfBirth).text.toString()
        )

        val c = Calendar.getInstance()
        c.time = dob

        // Calendar.MONTH is 0-based, so one is added to hand getAge a 1-based month, which getAge
        // then subtracts again.
        val age = getAge(c[Calendar.YEAR], c[Calendar.MONTH] + 1, c[Calendar.DAY_OF_MONTH])
        return age.toInt()
    }

    /**
     * Guardian counterpart that reads the guardian birth-date field. The guardian validation is
     * its only caller.
     */
    private fun getNomineeGuardianAge(): Int {
        val sdf = SimpleDateFormat("dd/MM/yyyy", Locale("en"))
        sdf.parse(findViewById<TextInputEditText>(R.id.textInputEditTextGuardianDateOfBirth).text.toString())
        val dateFormat = SimpleDateFormat("dd/MM/yyyy")
        val dob = dateFormat.parse(
            findViewById<TextInputEditText>(R.id.textInputEditTextGuardianDateOfBirth).text.toString()
        )

        val c = Calendar.getInstance()
        c.time = dob

        val age = getAge(c[Calendar.YEAR], c[Calendar.MONTH] + 1, c[Calendar.DAY_OF_MONTH])
        return age.toInt()
    }


    /**
     * Counts whole years as the year difference, minus one when today's day of the year comes
     * before the birth date's. For example, a year difference of 18 with today on day 40 and the
     * birthday on day 200 gives 17. Returns a String, which both callers convert back with toInt.
     */
    private fun getAge(year: Int, month: Int, day: Int): String {
        val dob = Calendar.getInstance()
        val today = Calendar.getInstance()
        // Sets YEAR, MONTH and DAY_OF_MONTH; month comes 1-based and Calendar.MONTH is 0-based.
        // The hour and minute fields keep the current time, so only the day-of-year comparison
        // below affects the result.
        dob[year, month - 1] = day
        var age = today[Calendar.YEAR] - dob[Calendar.YEAR]
        if (today[Calendar.DAY_OF_YEAR] < dob[Calendar.DAY_OF_YEAR]) {
            age--
        }
        return age.toString()
    }

    /**
     * Common error sink for every fetch listener. It passes the message to ToastMessage.
     */
    fun didError(message: String?) {
        ToastMessage.show(this, message, false)
    }

    /**
     * Replaces progressBar with a new dialog the user cannot cancel, so it stays until an upload
     * callback dismisses it. It is called just before addNominee or addNomineeGuardian, which also
     * call show on the same instance.
     */
    private fun showProgressBar(context: Context, message: String) {
        progressBar = ProgressDialog(context)
        progressBar.setCancelable(false) // set cancelable to false
        progressBar.setMessage(message) // set message
        progressBar.setProgressStyle(ProgressDialog.STYLE_SPINNER) // set style
        progressBar.show()
    }

    /**
     * DatePicker delivers month 0-based, and it goes straight into Calendar.MONTH, which is
     * 0-based too. The date is written as dd/MM/yyyy in English, the pattern both submit methods
     * parse. Both birth-date fields are set, whichever form opened the picker.
     */
    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        val c = Calendar.getInstance()
        c[Calendar.YEAR] = year
        c[Calendar.MONTH] = month
        c[Calendar.DAY_OF_MONTH] = dayOfMonth

        val sdf = SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH)

        val currentDateString = DateFormat.getDateInstance(DateFormat.SHORT).format(c.time)
        findViewById<TextInputEditText>(R.id.textInputEditTextDateOfBirth).setText(sdf.format(c.time))
        findViewById<TextInputEditText>(R.id.textInputEditTextGuardianDateOfBirth).setText(
            sdf.format(c.time)
        )
    }

    override fun onError(t: Throwable?) {
        TODO("Not yet implemented")
    }

    /**
     * Reloads any captured images when the screen returns from a capture activity. NO_CACHE and
     * NO_STORE make Picasso read the file again, so a retake saved to the same path is not shown
     * from an old memory copy. Empty paths are skipped, and load errors are swallowed.
     */
    override fun onResume() {
        super.onResume()
        if (appData.nomineePhotoFilePath.length > 0) {
            try {
                Picasso.get()
                    .load(File(appData.nomineePhotoFilePath))
                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                    .into(findViewById<ImageView>(R.id.imageViewNomineePhoto))
            } catch (exp: Exception) {
            }
        }
        if (appData.nomineeGuardianPhotoFilePath.length > 0) {
            try {
                Picasso.get()
                    .load(File(appData.nomineeGuardianPhotoFilePath))
                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                    .into(findViewById<ImageView>(R.id.imageViewNomineeGuardianPhoto))
            } catch (exp: Exception) {
            }
        }
        if (appData.nomineeNidCardFrontSideFilePath.length > 0) {
            try {
                Picasso.get()
                    .load(File(appData.nomineeNidCardFrontSideFilePath))
                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                    .into(findViewById<ImageView>(R.id.imageViewNomineeNIDCardFrontSide))
            } catch (exp: Exception) {
            }
        }
        if (appData.nomineeGuardianNidCardFrontSideFilePath.length > 0) {
            try {
                Picasso.get()
                    .load(File(appData.nomineeGuardianNidCardFrontSideFilePath))
                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                    .into(findViewById<ImageView>(R.id.imageViewGuardianNIDCardFrontSide))
            } catch (exp: Exception) {
            }
        }
    }

    /**
     * Copies the nominee form into gNomineeInfoUploadRequest, stopping with a toast at the first
     * unusable value, then validates and uploads. Values set before an early return stay in the
     * global request until the next attempt overwrites them.
     */
    private fun initiateNomineeSubmit(multiNominee: Boolean) {
        // nomineeNo is the slot the next nominee would take. Once it exceeds maxNominee, the
        // screen closes without copying anything.
        if (AppConfigs.nomineeNo > AppConfigs.maxNominee) {
            Toast.makeText(
                applicationContext,
                getString(R.string.maximum_nominee_cannot_add) + "4",
                Toast.LENGTH_LONG
            ).show()
            finish()
        } else {
            try {
                // The add-more button passes true, which marks this as not the last nominee; the
                // single-submit buttons pass false, which marks it as the last.
                gNomineeInfoUploadRequest.isLastNominee = !multiNominee
                gNomineeInfoUploadRequest.nomineeName =
                    findViewById<TextInputEditText>(R.id.textInputEditTextNomineeName).getText()
                        .toString()
                // Empty or malformed text makes parse throw, and the catch below turns that into
                // the required-field toast.
                val sdf = SimpleDateFormat("dd/MM/yyyy", Locale("en"))
                val currentDate = findViewById<TextInputEditText>(R.id.textInputEditTextDateOfBirth).getText()
                        .toString()
                val date = sdf.parse(currentDate)
                // Stored birth dates use the English "d MMM yyyy" pattern, not the pattern typed
                // into the field.
                val outputSdf = SimpleDateFormat("d MMM yyyy", Locale("en"))
                // The entered birth date is compared with the current instant. A future date shows
                // a toast and stops the submission. A value that equals now on both tests leaves
                // birthdate unchanged.
                if (Date().before(date)) {
                    Toast.makeText(
                        this,
                        "Please do not provide future date as birth date.",
                        Toast.LENGTH_LONG
                    ).show()
                    return
                } else if (Date().after(date)) {
                    val outputDateStr = outputSdf.format(date)
                    gNomineeInfoUploadRequest.birthdate = outputDateStr
                }
                // For the listed bank names, the parents' names are stored as "NA", so any later
                // check on them passes. Other names take the typed English values and store "N/A"
                // in the Bn fields.
                if (getString(R.string.verifid_bank_name).equals("DBL") || getString(
                        R.string.verifid_bank_name
                    ).equals("BDFIN")
                    || getString(
                        R.string.verifid_bank_name
                    ).equals("SEBL")
                    || getString(R.string.verifid_bank_name).equals("CitizensBank")
                    || getString(
                        R.string.verifid_bank_name
                    ).equals("NRBC")
                    || getString(
                        R.string.verifid_bank_name
                    ).equals("FSIBL")
                    || getString(R.string.verifid_bank_name).equals("UBL") ||
                    getString(
                        R.string.verifid_bank_name
                    ).equals("NBP")
                    || getString(
                        R.string.verifid_bank_name
                    ).equals("SFIL")
                    || getString(
                        R.string.verifid_bank_name
                    ).equals("RAKUB")
                    || getString(
                        R.string.verifid_bank_name
                    ).equals(
                        "LankaBangla"
                    )
                ) {
                    gNomineeInfoUploadRequest.motherNameEn = "NA"
                    gNomineeInfoUploadRequest.motherNameBn = "NA"
                    gNomineeInfoUploadRequest.fatherNameEn = "NA"
                    gNomineeInfoUploadRequest.fatherNameBn = "NA"
                } else {
                    gNomineeInfoUploadRequest.motherNameEn =
                        "" + findViewById<TextInputEditText>(R.id.textInputEditTextNomineeMotherNameEn).getText()
                    gNomineeInfoUploadRequest.motherNameBn = "N/A"
                    gNomineeInfoUploadRequest.fatherNameEn =
                        "" + findViewById<TextInputEditText>(R.id.textInputEditTextNomineeFatherNameEn).getText()
                    gNomineeInfoUploadRequest.fatherNameBn = "N/A"
                }
                // The placeholder's empty id cannot be parsed as an Int, so selecting it ends in
                // the catch.
                gNomineeInfoUploadRequest.nomineeIdType =
                    findViewById<Spinner>(R.id.spinnerIdNoType).getSelectedItem()
                        .let { (it as NomineeIdType).getId()!! }.toInt()
                // Gender is stored as the text of the item's id. The placeholder gives an empty
                // string, which is left for the validation to reject.
                gNomineeInfoUploadRequest.gender =
                    findViewById<Spinner>(R.id.spinnerGenderNominee).getSelectedItem()
                        .let { (it as Gender).getId() }.toString()
                // Relation is stored as the item's text, which lets the validation compare it with
                // the placeholder strings.
                gNomineeInfoUploadRequest.relation =
                    findViewById<Spinner>(R.id.spinnerRelationshipNominee).getSelectedItem()
                        .toString()
                // An address shorter than 11 non-blank characters is not stored; a toast is shown
                // and the submission stops.
                if (findViewById<TextInputEditText>(R.id.textInputEditTextAddress).getText()
                        .toString()
                        .trim().length < 11
                ) {
                    Toast.makeText(
                        this,
                        getString(R.string.provide_address_in_nominee),
                        Toast.LENGTH_LONG
                    ).show()
                    return
                } else {
                    gNomineeInfoUploadRequest.presentAddressEn =
                        findViewById<TextInputEditText>(R.id.textInputEditTextAddress).getText()
                            .toString()
                }
                // An empty or non-numeric share throws here and reaches the catch. The field is
                // parsed a second time below once validateNomPer accepts the value.
                var usePer = 0.0
                usePer =
                    findViewById<TextInputEditText>(R.id.textInputEditTextSharePercentage).getText()
                        .toString().toDouble()
                // When validateNomPer refuses the value, the submission stops.
                if (validateNomPer(usePer, multiNominee)) {
                    gNomineeInfoUploadRequest.sharePercent =
                        findViewById<TextInputEditText>(R.id.textInputEditTextSharePercentage).getText()
                            .toString().toDouble()
                } else {
                    return
                }
                // nomineeIdNoArray holds the IDs of nominees already counted, one per slot, so
                // entering one of them again is refused before any upload.
                gNomineeInfoUploadRequest.nomineeIdNo =
                    findViewById<TextInputEditText>(R.id.textInputEditTextNIDorBCNo).getText()
                        .toString()
                // A repeated ID number shows a toast and stops the submission.
                if (AppConfigs.nomineeIdNoArray.contains(gNomineeInfoUploadRequest.nomineeIdNo)) {
                    Toast.makeText(
                        this.applicationContext,
                        getString(R.string.duplicate_nom_id),
                        Toast.LENGTH_LONG
                    ).show()
                    return
                }
                // The religion placeholder fails here on toInt of its empty id and ends in the
                // catch.
                gNomineeInfoUploadRequest.religion =
                    findViewById<Spinner>(R.id.spinnerReligionNominee).getSelectedItem()
                        .let { (it as Religion).getId()!! }.toInt()
                // Division, district and thana placeholders pass with id 0 and are left for the
                // validation to judge.
                gNomineeInfoUploadRequest.division =
                    findViewById<Spinner>(R.id.spinnerNomineeDivision).getSelectedItem()
                        .let { (it as Division).getId()!! }.toLong()
                // The profession placeholder's null id fails the assertion and ends in the catch.
                gNomineeInfoUploadRequest.otherInfo = findViewById<Spinner>(R.id.spinnerProfessionNominee).getSelectedItem()
                        .let { (it as Profession).getId()!! }
                gNomineeInfoUploadRequest.district =
                    findViewById<Spinner>(R.id.spinnerNomineeDistrict).getSelectedItem()
                        .let { (it as District).getId()!! }.toLong()
                gNomineeInfoUploadRequest.thana =
                    findViewById<Spinner>(R.id.spinnerNomineeThana).getSelectedItem()
                        .let { (it as Thana).getId()!! }.toLong()

                // Track number of added nominee
                gNomineeInfoUploadRequest.nomineeNo = AppConfigs.nomineeNo
            } catch (exp: java.lang.Exception) {
                // Any failure above, parse errors and placeholder ids included, ends with the same
                // required-field toast and no upload.
                exp.printStackTrace()
                Toast.makeText(
                    this,
                    getString(R.string.required_field_text),
                    Toast.LENGTH_LONG
                ).show()
                return
            }
            // Validation runs only when every field above was copied.
            if (isValidateNomineeInfo()) {
                // The dialog is created only after validation passes, so a rejected form never
                // shows it.
                showProgressBar(this, getString(R.string.upload_wating_msg))
                addNominee(multiNominee)
            }
        }
    }

    /**
     * Copies the guardian form into gNomineeGuardianInfoUploadRequest using the same date and
     * address rules as the nominee form, then validates and uploads through addNomineeGuardian. A
     * failure while copying, such as a placeholder religion or an unparseable date, ends in the
     * required-field toast.
     */
    private fun nomineeGuardianSubmitJbl() {
        try {
            // Every guardian upload is sent as the last guardian, and guardianNo is taken as it
            // stands in AppConfigs.
            gNomineeGuardianInfoUploadRequest.isLastGuardian = true
            gNomineeGuardianInfoUploadRequest.guardianNo = AppConfigs.guardianNo
            // The minor nominee's ID is typed again on this form and travels with the guardian
            // record.
            gNomineeGuardianInfoUploadRequest.nomineeIdNo = findViewById<TextInputEditText>(R.id.textInputEditTextMinorNomineeIdNo).getText()
                    .toString()
            gNomineeGuardianInfoUploadRequest.guardianName = findViewById<TextInputEditText>(R.id.textInputEditTextNomineeGuardianName).getText()
                    .toString()
            val sdf = SimpleDateFormat("dd/MM/yyyy", Locale("en"))
            val currentDate = findViewById<TextInputEditText>(R.id.textInputEditTextGuardianDateOfBirth).getText()
                .toString()
            // Same date handling as the nominee form: dd/MM/yyyy input, "d MMM yyyy" output, and a
            // future date shows a toast and stops the submission.
            val date = sdf.parse(currentDate)
            val outputSdf = SimpleDateFormat("d MMM yyyy", Locale("en"))
            if (Date().before(date)) {
                Toast.makeText(
                    this,
                    "Please do not provide future date as birth date.",
                    Toast.LENGTH_LONG
                ).show()
                return
            } else if (Date().after(date)) {
                val outputDateStr = outputSdf.format(date)
                gNomineeGuardianInfoUploadRequest.birthdate = outputDateStr
            }
            // Uses the same bank-name list as initiateNomineeSubmit to decide when the parents'
            // names are stored as "NA".
            if (getString(R.string.verifid_bank_name).equals("DBL") || getString(
                    R.string.verifid_bank_name
                ).equals("BDFIN")
                || getString(
                    R.string.verifid_bank_name
                ).equals("SEBL")
                || getString(R.string.verifid_bank_name).equals("CitizensBank")
                || getString(
                    R.string.verifid_bank_name
                ).equals("NRBC")
                || getString(
                    R.string.verifid_bank_name
                ).equals("FSIBL")
                || getString(R.string.verifid_bank_name).equals("UBL") ||
                getString(
                    R.string.verifid_bank_name
                ).equals("NBP")
                || getString(
                    R.string.verifid_bank_name
                ).equals("SFIL")
                || getString(
                    R.string.verifid_bank_name
                ).equals("RAKUB")
                || getString(
                    R.string.verifid_bank_name
                ).equals(
                    "LankaBangla"
                )
            ) {
                gNomineeGuardianInfoUploadRequest.motherNameEN = "NA"
                gNomineeGuardianInfoUploadRequest.motherNameBN = "NA"
                gNomineeGuardianInfoUploadRequest.fatherNameEN = "NA"
                gNomineeGuardianInfoUploadRequest.fatherNameBN = "NA"
            } else {
                gNomineeGuardianInfoUploadRequest.motherNameEN = "" + findViewById<TextInputEditText>(R.id.textInputEditTextNomineeGuardianMotherNameEn).getText()
                gNomineeGuardianInfoUploadRequest.motherNameBN = "N/A"
                gNomineeGuardianInfoUploadRequest.fatherNameEN = "" + findViewById<TextInputEditText>(R.id.textInputEditTextNomineeGuardianFatherNameEn).getText()
                gNomineeGuardianInfoUploadRequest.fatherNameBN = "N/A"
            }
            gNomineeGuardianInfoUploadRequest.guardianIdType = findViewById<Spinner>(R.id.spinnerGuardianIdNoType).getSelectedItem()
                    .let { (it as NomineeIdType).getId()!! }.toInt()
            gNomineeGuardianInfoUploadRequest.gender = findViewById<Spinner>(R.id.spinnerGenderNomineeGuardian).getSelectedItem()
                    .let { (it as Gender).getId() }.toString()
            gNomineeGuardianInfoUploadRequest.relation = findViewById<Spinner>(R.id.spinnerRelationshipNomineeGuardian).getSelectedItem()
                    .toString()
            // A guardian address needs at least 11 characters after trimming, the same rule as a
            // nominee address.
            if (findViewById<TextInputEditText>(R.id.textInputEditTextGuardianAddress).getText()
                    .toString()
                    .trim().length < 11
            ) {
                Toast.makeText(
                    this,
                    getString(R.string.provide_address_in_nominee),
                    Toast.LENGTH_LONG
                ).show()
                return
            } else {
                gNomineeGuardianInfoUploadRequest.presentAddressEN = findViewById<TextInputEditText>(R.id.textInputEditTextGuardianAddress).getText()
                        .toString()
            }
            // The guardian button clears the nominee share field, so an empty share is no error.
            val usePer: Double? =
                findViewById<TextInputEditText>(R.id.textInputEditTextSharePercentage).getText()
                    .toString().toDoubleOrNull()
            gNomineeGuardianInfoUploadRequest.guardianIdNo = findViewById<TextInputEditText>(R.id.textInputEditTextGuardianNIDorBCNo).getText()
                    .toString()
            // The guardian holds no share itself. The minor's share is counted from the nominee
            // request after the upload succeeds.
            gNomineeGuardianInfoUploadRequest.sharePercent = 0.0
            if (AppConfigs.nomineeGuardianIdNoArray.contains(gNomineeGuardianInfoUploadRequest.guardianIdNo)) {
                Toast.makeText(
                    this.applicationContext,
                    getString(R.string.duplicate_nom_id),
                    Toast.LENGTH_LONG
                ).show()
            }
            gNomineeGuardianInfoUploadRequest.religion = findViewById<Spinner>(R.id.spinnerReligionNomineeGuardian).getSelectedItem()
                    .let { (it as Religion).getId()!! }.toInt()
            gNomineeGuardianInfoUploadRequest.division = findViewById<Spinner>(R.id.spinnerNomineeDivisionGuardian).getSelectedItem()
                    .let { (it as Division).getId()!! }.toLong()
            gNomineeGuardianInfoUploadRequest.otherInfo = findViewById<Spinner>(R.id.spinnerProfessionNomineeGuardian).getSelectedItem()
                    .let { (it as Profession).getId()!! }
            gNomineeGuardianInfoUploadRequest.district = findViewById<Spinner>(R.id.spinnerNomineeGuardianDistrict).getSelectedItem()
                    .let { (it as District).getId()!! }.toLong()
            gNomineeGuardianInfoUploadRequest.thana = findViewById<Spinner>(R.id.spinnerNomineeGuardianThana).getSelectedItem()
                    .let { (it as Thana).getId()!! }.toLong()

            // Track number of added guardian/nominee
            gNomineeGuardianInfoUploadRequest.nomineeNo = AppConfigs.nomineeNo
        } catch (exp: java.lang.Exception) {
            exp.printStackTrace()
            Toast.makeText(
                this,
                getString(R.string.required_field_text),
                Toast.LENGTH_LONG
            ).show()
            return
        }
        // Validation runs only when every field above was copied.
        if (isValidateNomineeGuardianInfo()) {
            showProgressBar(this, getString(R.string.upload_wating_msg))
            addNomineeGuardian()
        }
    }

    /**
     * Checks one share against the running total AppConfigs.nomTtlPer, showing a separate toast
     * for each refusal. In order: when more nominees follow, the share cannot be exactly 100; no
     * share may exceed 100; the total after adding it may not exceed 100; and for the last
     * nominee, that total must reach 100.
     */
    private fun validateNomPer(crntNomPer: Double, multiNominee: Boolean): Boolean {
        //Checking Value validation of nominee share percentage
        if (multiNominee && crntNomPer == 100.0) {
            // A single share of 100 would leave nothing for the nominees that follow.
            Toast.makeText(
                applicationContext,
                getString(R.string.in_case_of_multiple_nominee),
                Toast.LENGTH_LONG
            ).show()
            return false
        }
        if (crntNomPer > 100.0) {
            Toast.makeText(
                applicationContext,
                getString(R.string.nominee_share_percentage_could_not_be_more_than_100),
                Toast.LENGTH_LONG
            ).show()
            return false
        }
        // For example, a running total of 60 with a share of 50 gives 110 and is refused. The
        // toast appends the total already given.
        if (AppConfigs.nomTtlPer + crntNomPer > 100.0) {
            Toast.makeText(
                applicationContext,
                getString(R.string.nominee_share_percentage_could_not_be_more_than_100_and_you_already_given) + AppConfigs.nomTtlPer,
                Toast.LENGTH_LONG
            ).show()
            return false
        }
        // For example, a running total of 60 with a last share of 30 gives 90 and is refused.
        // Together with the check above, a last-nominee share passes only when the sum is exactly
        // 100.
        if (!multiNominee && AppConfigs.nomTtlPer + crntNomPer < 100) {
            Toast.makeText(
                applicationContext,
                getString(R.string.nominee_share_percentage_could_not_be_less_than_100_and_you_already_given),
                Toast.LENGTH_LONG
            ).show()
            return false
        }
        return true
    }
}
