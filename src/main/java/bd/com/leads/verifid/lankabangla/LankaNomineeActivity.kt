/*
 * Collects one nominee's details on a form, or a guarantor's when SchemeTypeFlags.isLoanProduct is
 * set, then validates and uploads them, and can take several nominees in a row until their shares
 * reach 100 percent. onCreate chooses the layout, restores a stored nominee photo into nominee.jpg
 * and starts the option-list fetches through OptionListManager. The listener fields fill each
 * spinner with a leading placeholder entry, and division, district and thana fetches are chained
 * from spinner selections. On submit, initiateNomineeSubmit copies the form into the shared
 * gNomineeInfoUploadRequest and checks it with validateNomPer and isValidateNomineeInfo.
 * addNominee then uploads it through KycAccountManager and updates the running totals in
 * AppConfigs and nomineeList.
 */
package bd.com.leads.verifid.lankabangla

import android.app.DatePickerDialog
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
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
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment

import bd.com.leads.verifid.DatePickerFragment
import bd.com.leads.verifid.NomineeCaptureActivity
import bd.com.leads.verifid.R
import bd.com.leads.verifid.appData
import bd.com.leads.verifid.business.KycAccountManager
import bd.com.leads.verifid.business.OptionListManager
import bd.com.leads.verifid.gEKYCInfo
import bd.com.leads.verifid.gNomineeInfoUploadRequest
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
import bd.com.leads.verifid.utilities.ui.ToastMessage.show
import bd.com.leads.verifid.verifyMobileNoRequest
import bd.com.leads.verifid.nomineeList

import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

import com.squareup.picasso.MemoryPolicy
import com.squareup.picasso.Picasso

import java.io.File
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale

import kotlin.collections.contains
import kotlin.text.trim

/**
 * Implements OnDateSetListener so onDateSet can receive the date picked in the dialog. Implements
 * OnErrorListener so didError can show failures as a toast, and every option-list listener
 * forwards its errors there.
 */
class LankaNomineeActivity : AppCompatActivity(), DatePickerDialog.OnDateSetListener, OnErrorListener {
    /**
     * Set once in onCreate from the layout choice. Used only to pick guarantor or nominee wording
     * for validation messages.
     */
    private var isGuarantor = false
    /**
     * Created in onCreate and replaced by showProgressBar before each upload, so the show and
     * dismiss calls in addNominee act on the newest instance.
     */
    private lateinit var progressBar: ProgressDialog
    /**
     * Holds the maximum length last applied to the ID field by the ID-type listener: 10, 15 or 17.
     * It starts at 10, the same as type position 1.
     */
    private var nomineeIdLength = 10
    /**
     * Each view property calls findViewById on every access, so it is valid only after
     * setContentView in onCreate. Both layouts must contain every one of these ids, or the
     * non-null property type throws when it is read.
     */
    private val FrameVisibleId: FrameLayout get() = findViewById(R.id.FrameVisibleId)
    private val addNomineePhoto: TextView get() = findViewById(R.id.addNomineePhoto)
    private val buttonNomineeInfoSubmit: ImageButton get() = findViewById(R.id.buttonNomineeInfoSubmit)
    private val buttonNomineeInfoSubmitMore: ImageButton get() = findViewById(R.id.buttonNomineeInfoSubmitMore)
    private val imageViewNomineeCamera: ImageView get() = findViewById(R.id.imageViewNomineeCamera)
    private val imageViewNomineePhoto: ImageView get() = findViewById(R.id.imageViewNomineePhoto)
    private val imageViewNomineeTouch: ImageView get() = findViewById(R.id.imageViewNomineeTouch)
    private val outlinedTextFieldDateOfBirth: TextInputLayout get() = findViewById(R.id.outlinedTextFieldDateOfBirth)
    private val spinnerGenderNominee: Spinner get() = findViewById(R.id.spinnerGenderNominee)
    private val spinnerIdNoType: Spinner get() = findViewById(R.id.spinnerIdNoType)
    private val spinnerNomineeDistrict: Spinner get() = findViewById(R.id.spinnerNomineeDistrict)
    private val spinnerNomineeDivision: Spinner get() = findViewById(R.id.spinnerNomineeDivision)
    private val spinnerNomineeThana: Spinner get() = findViewById(R.id.spinnerNomineeThana)
    private val spinnerRelationshipNominee: Spinner get() = findViewById(R.id.spinnerRelationshipNominee)
    private val spinnerReligionNominee: Spinner get() = findViewById(R.id.spinnerReligionNominee)
    private val textInputEditTextAddress: TextInputEditText get() = findViewById(R.id.textInputEditTextAddress)
    private val textInputEditTextDateOfBirth: TextInputEditText get() = findViewById(R.id.textInputEditTextDateOfBirth)
    private val textInputEditTextNIDorBCNo: TextInputEditText get() = findViewById(R.id.textInputEditTextNIDorBCNo)
    private val textInputEditTextNomineeFatherNameEn: TextInputEditText get() = findViewById(R.id.textInputEditTextNomineeFatherNameEn)
    private val textInputEditTextNomineeMotherNameEn: TextInputEditText get() = findViewById(R.id.textInputEditTextNomineeMotherNameEn)
    private val textInputEditTextNomineeName: TextInputEditText get() = findViewById(R.id.textInputEditTextNomineeName)
    private val textInputEditTextSharePercentage: TextInputEditText get() = findViewById(R.id.textInputEditTextSharePercentage)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Loan products get the guarantor layout and guarantor wording. Every other product gets
        // the nominee layout.
        if (SchemeTypeFlags.isLoanProduct) {
            setContentView(R.layout.activity_guarantor)
            isGuarantor = true
        } else {
            setContentView(R.layout.activity_nominee)
            isGuarantor = false
        }
        progressBar = ProgressDialog(this)
        // Removes any nominee.jpg left from an earlier screen. The photo check in
        // isValidateNomineeInfo then passes only for a photo restored, picked or captured in this
        // session.
        InternalStorage.deleteFile(this, "nominee.jpg")
        try {
            // When the first customerNominee entry holds a Base64 photo, it is decoded, shown and
            // written to nominee.jpg so it counts as an existing photo. An empty list, a null
            // photo (the !! throws) or undecodable data ends up in the catch and leaves no file.
            if (gEKYCInfo.customerNominee.get(0).nomineePhoto!!.length > 0) {
                val imageDecoded: ByteArray =
                    Base64.decode(gEKYCInfo.customerNominee.get(0).nomineePhoto, Base64.DEFAULT)
                val nomineePhotoBitmap: Bitmap =
                    BitmapFactory.decodeByteArray(imageDecoded, 0, imageDecoded.size)
                imageViewNomineePhoto.setImageBitmap(nomineePhotoBitmap)
                InternalStorage.saveImageFromBitmap(this, nomineePhotoBitmap, "nominee.jpg")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Only divisions are fetched here. Districts and thanas are fetched later, when a division
        // and then a district is selected.
        OptionListManager(this).fetchDivisions(divisionListener)


        // Both photo targets delete signature.jpg before the gallery flow in addPhoto starts.
        imageViewNomineeTouch.setOnClickListener {
            InternalStorage.deleteFile(this, "signature.jpg")
            addPhoto()
        }
        addNomineePhoto.setOnClickListener {
            InternalStorage.deleteFile(this, "signature.jpg")

            addPhoto()
        }
        // Runs on every division selection, including the selection made when an adapter is first
        // set. The placeholder entry carries id 0, so choosing it fetches districts for id 0. Each
        // result replaces the district adapter through districtListener.
        spinnerNomineeDivision.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parentView: AdapterView<*>?,
                selectedItemView: View?,
                position: Int,
                id: Long
            ) {
                val optionListManager = OptionListManager(this@LankaNomineeActivity)

                // Throws if the selected Division has a null id. Nothing here catches it.
                var id = (spinnerNomineeDivision.selectedItem as Division).id!!

                optionListManager.fetchDistricts(id, districtListener)
            }

            override fun onNothingSelected(parentView: AdapterView<*>?) {
            }
        }
        // Same chain one level down: each district selection fetches its thanas into
        // spinnerNomineeThana through thanaListener.
        spinnerNomineeDistrict.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parentView: AdapterView<*>?,
                selectedItemView: View?,
                position: Int,
                id: Long
            ) {
                val optionListManager = OptionListManager(this@LankaNomineeActivity)

                var id = (spinnerNomineeDistrict.selectedItem as District).id!!

                optionListManager.fetchThanas(id, thanaListener)
            }

            override fun onNothingSelected(parentView: AdapterView<*>?) {
            }
        }
        // Maps the selected relation text through NomineeRelations.fromRelation to a gender
        // position and selects that position in the gender spinner. The spinner stays editable
        // only when that position equals SELECT_ANY's. If a relation has no mapping, the !!
        // throws, the catch prints it, and gender is left as it was.
        spinnerRelationshipNominee.onItemSelectedListener = object : AdapterView.OnItemSelectedListener{
            override fun onItemSelected(
                parentView: AdapterView<*>?,
                selectedItemView: View?,
                position: Int,
                id: Long
            ) {

                val relations = spinnerRelationshipNominee.selectedItem.toString()

                try {
                    val per = NomineeRelations.fromRelation(relations)!!

                    val gender = per.gender

                    // The selection is by position, so the gender values in NomineeRelations must
                    // match the gender adapter's order, where the placeholder sits at position 0.
                    spinnerGenderNominee.setSelection(gender)
                    spinnerGenderNominee.setEnabled(gender == NomineeRelations.SELECT_ANY.gender)
                } catch (e: Exception) {
                    e.printStackTrace()
                }



            }

            override fun onNothingSelected(parentView: AdapterView<*>?) {
            }
        }

        // The calendar icon opens DatePickerFragment. The chosen date comes back through this
        // activity's onDateSet, which writes it into the date-of-birth field.
        outlinedTextFieldDateOfBirth.setEndIconOnClickListener {

            val newFragment: DialogFragment = DatePickerFragment()

            newFragment.show(supportFragmentManager, "date picker")


        }
        // Configures the ID field by list position; position 0 is the placeholder and changes
        // nothing. Positions 1 to 5 set a maximum length of 10, 17, 17, 10 and 15.
        // isValidateNomineeInfo checks lengths against the selected item's id, not its position,
        // so the two agree only when ids follow the list order after the placeholder.
        spinnerIdNoType.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View?, idx: Int, id: Long) {
                when (idx) {
                    1 -> {
                        // The length filter caps typing. The exact lengths of 10 for type 1 and 17
                        // for type 2 are enforced separately at validation.
                        textInputEditTextNIDorBCNo.filters =
                            arrayOf<InputFilter>(InputFilter.LengthFilter(10))

                        nomineeIdLength = 10
                        textInputEditTextNIDorBCNo.inputType = InputType.TYPE_CLASS_NUMBER
                    }
                    2 -> {
                        textInputEditTextNIDorBCNo.filters =
                            arrayOf<InputFilter>(InputFilter.LengthFilter(17))

                        nomineeIdLength = 17
                        textInputEditTextNIDorBCNo.inputType = InputType.TYPE_CLASS_NUMBER

                    }
                    3 -> {
                        textInputEditTextNIDorBCNo.filters =
                            arrayOf<InputFilter>(InputFilter.LengthFilter(17))

                        nomineeIdLength = 17
                        textInputEditTextNIDorBCNo.inputType = InputType.TYPE_CLASS_NUMBER

                    }
                    4 -> {
                        textInputEditTextNIDorBCNo.filters =
                            arrayOf<InputFilter>(InputFilter.LengthFilter(10))
                        nomineeIdLength = 10
                        textInputEditTextNIDorBCNo.inputType =
                            InputType.TYPE_TEXT_VARIATION_POSTAL_ADDRESS

                    }
                    5 -> {

                        textInputEditTextNIDorBCNo.filters =
                            arrayOf<InputFilter>(InputFilter.LengthFilter(15))
                        nomineeIdLength = 15
                        textInputEditTextNIDorBCNo.inputType =
                            InputType.TYPE_TEXT_VARIATION_POSTAL_ADDRESS

                    }
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>) {}
        }

        // The text in this field is parsed later with the pattern dd/MM/yyyy, both in
        // initiateNomineeSubmit and in getNomineeAge.
        val editTextDateOfBirth = findViewById<EditText>(R.id.textInputEditTextDateOfBirth)

        DateEditMask(editTextDateOfBirth)




        // Each list uses its own OptionListManager and listener, so the spinners fill in whatever
        // order the results arrive.
        OptionListManager(this).fetchGenders(genderListener)
        OptionListManager(this).fetchRelationships(relationshipListener)
        OptionListManager(this).fetchReligions(religionListener)
        OptionListManager(this).fetchIdType(nomineeIdTypeListener)

        // Restores the text fields from gNomineeInfoUploadRequest right away. Gender, ID type and
        // relation are reselected later, when their lists arrive.
        autoFillInfo()

        // false marks this nominee as the last one, so its share must bring the total to exactly
        // 100. true allows more nominees after it.
        buttonNomineeInfoSubmit.setOnClickListener{
            initiateNomineeSubmit(false)
        }
        buttonNomineeInfoSubmitMore.setOnClickListener{
            initiateNomineeSubmit(true)
        }

        // Deletes nominee.jpg before NomineeCaptureActivity opens. When this screen resumes,
        // onResume shows whatever file appData.nomineePhotoFilePath names.
        imageViewNomineeCamera.setOnClickListener {
            InternalStorage.deleteFile(this, "nominee.jpg")
            startActivity(
                Intent(
                    this@LankaNomineeActivity,
                    NomineeCaptureActivity::class.java
                )
            )
        }
    }

    /**
     * Copies non-empty fields of the shared request back into their text fields. Any exception is
     * swallowed, so a partial fill leaves the remaining fields blank.
     */
    private fun autoFillInfo() {
        try {
            if (!gNomineeInfoUploadRequest.nomineeName.isNullOrEmpty()) textInputEditTextNomineeName.setText(
                gNomineeInfoUploadRequest.nomineeName
            )
            if (!gNomineeInfoUploadRequest.birthdate.isNullOrEmpty()) textInputEditTextDateOfBirth.setText(
                gNomineeInfoUploadRequest.birthdate
            )
            if (!gNomineeInfoUploadRequest.nomineeIdNo.isNullOrEmpty()) textInputEditTextNIDorBCNo.setText(
                gNomineeInfoUploadRequest.nomineeIdNo
            )
            if (!gNomineeInfoUploadRequest.presentAddressEn.isNullOrEmpty()) textInputEditTextAddress.setText(
                gNomineeInfoUploadRequest.presentAddressEn
            )
            if (gNomineeInfoUploadRequest.nomineeIdNo.isNullOrEmpty()) textInputEditTextNIDorBCNo.setText(
                gNomineeInfoUploadRequest.nomineeIdNo
            )
            if (gNomineeInfoUploadRequest.presentAddressEn.isNullOrEmpty()  && gNomineeInfoUploadRequest.presentAddressEn!!.length != 11) textInputEditTextAddress.setText(
                gNomineeInfoUploadRequest.presentAddressEn
            )
        } catch (ignored: Exception) {

        }
    }

    /**
     * Needs READ_MEDIA_IMAGES on Android 13 (TIRAMISU) and later, and READ_EXTERNAL_STORAGE before
     * that. When the permission is denied, the call only requests it under PERMISSION_CODE. When
     * it is granted, the gallery opens straight away.
     */
    private fun addPhoto() {
        //check runtime permission

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (checkSelfPermission(android.Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_DENIED) {
                //permission denied
                val permissions = arrayOf(android.Manifest.permission.READ_MEDIA_IMAGES)
                //show popup to request runtime permission
                requestPermissions(permissions, PERMISSION_CODE)
            } else {
                //permission already granted
                pickImageFromGallery()
            }
        } else {
            if (checkSelfPermission(android.Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                //permission denied
                val permissions = arrayOf(android.Manifest.permission.READ_EXTERNAL_STORAGE)
                //show popup to request runtime permission
                requestPermissions(permissions, PERMISSION_CODE)
            } else {
                //permission already granted
                pickImageFromGallery()
            }
        }


    }

    /**
     * Uploads the shared request with the stored access token. On OK, it adds the share to
     * AppConfigs.nomTtlPer and records the ID number. Example: a first nominee at 60 leaves a
     * total of 60, so the form is cleared for another. A second nominee at 40 makes 100, which
     * marks the step done and closes the screen.
     */
    private fun addNominee(multiNominee: Boolean) {
        val progressWeight = ProgressWeights.ADD_NOMINEE.weight
        progressBar.show()
        // trackingStatus is set before the upload starts, so it changes even when the upload
        // fails.
        gEKYCInfo.trackingStatus = RequestType.CUST_PHOTO_UPLOAD.code

        val kycAccountManager = KycAccountManager(this@LankaNomineeActivity)
        val accessToken = verifyMobileNoRequest.accessToken

        kycAccountManager.uploadNomineeInfo(accessToken,
            gNomineeInfoUploadRequest,
            object : OnFetchDataListener<NomineeInfoUploadRequest> {
                override fun onFetchData(
                    list: NomineeInfoUploadRequest?,
                    status: APIStatus,
                    message: String?
                ) {
                    if (status == APIStatus.OK) {
                        progressBar.dismiss()
                        AppConfigs.nomTtlPer += gNomineeInfoUploadRequest.sharePercent
                        // Stores the ID in slot nomineeNo - 1: with nomineeNo at 1 it goes to
                        // index 0. The duplicate check in initiateNomineeSubmit reads this array.
                        // nomineeNo must stay between 1 and the array size here.
                        AppConfigs.nomineeIdNoArray[AppConfigs.nomineeNo - 1] =
                            gNomineeInfoUploadRequest.nomineeIdNo
                        // The comparison is exact, so the shares must add up to 100.0 in double
                        // arithmetic for the screen to finish.
                        if (AppConfigs.nomTtlPer == 100.0) {
                            // updateProgress receives nomineeFlag before the next line sets it
                            // true. Swapping the two lines would change the value it sees.
                            UpdateProgressObject.updateProgress(
                                StepFlags.nomineeFlag,
                                progressWeight
                            )
                            StepFlags.nomineeFlag = true
                            // nomineeNo also advances on this finishing path, so a later visit to
                            // this screen starts at the next slot.
                            AppConfigs.nomineeNo++
                            nomineeList += (gNomineeInfoUploadRequest.nomineeName
                                    + " " + gNomineeInfoUploadRequest.sharePercent)

                            Toast.makeText(
                                applicationContext,
                                getString(R.string.nominee_info_uploaded),
                                Toast.LENGTH_LONG
                            ).show()
                            finish()
                        } else {
                            // On the partial-total path the entry gets a trailing newline, unlike
                            // the final entry above. The form is then cleared for the next
                            // nominee.
                            AppConfigs.nomineeNo++
                            nomineeList += (gNomineeInfoUploadRequest
                                .nomineeName + " " + gNomineeInfoUploadRequest.sharePercent) + " \n"
                            Toast.makeText(
                                applicationContext,
                                getString(R.string.nominee_info_uploaded),
                                Toast.LENGTH_LONG
                            ).show()
                            // Only the UI is reset. gNomineeInfoUploadRequest keeps the previous
                            // nominee's values until the next submit overwrites them.
                            clearUI()
                        }
                    } else {
                        // A non-OK status changes no totals or counters, so the same nominee can
                        // be submitted again.
                        progressBar.dismiss()
                        //error
                        show(this@LankaNomineeActivity, message, false)
                    }
                }

                override fun didError(message: String?) {
                    progressBar.dismiss()
                    message?.let { Log.e("ERROR", it) }
                    show(this@LankaNomineeActivity, message, false)
                }
            })
    }

    /**
     * Returns every spinner to its placeholder at position 0. Resetting division this way can fire
     * its listener and fetch districts for id 0. Deleting nominee.jpg makes the next nominee
     * supply a photo of their own before validation passes.
     */
    private fun clearUI() {
        textInputEditTextNomineeName.setText("")
        textInputEditTextNIDorBCNo.setText("")
        textInputEditTextNomineeMotherNameEn.setText("")
        textInputEditTextNomineeFatherNameEn.setText("")
        textInputEditTextAddress.setText("")
        textInputEditTextSharePercentage.setText("")
        imageViewNomineePhoto.setImageBitmap(null)
        textInputEditTextDateOfBirth.setText("")
        spinnerRelationshipNominee.setSelection(0)
        spinnerIdNoType.setSelection(0)
        spinnerGenderNominee.setSelection(0)
        spinnerReligionNominee.setSelection(0)
        spinnerNomineeDivision.setSelection(0)
        spinnerNomineeDistrict.setSelection(0)
        spinnerNomineeThana.setSelection(0)
        FrameVisibleId.setVisibility(View.GONE)
        InternalStorage.deleteFile(this, "nominee.jpg")
    }

    /**
     * The picked image comes back in onActivityResult under IMAGE_PICK_CODE.
     */
    private fun pickImageFromGallery() {
        //Intent to pick image
        val intent = Intent(Intent.ACTION_PICK)
        intent.type = "image/*"
        startActivityForResult(intent, IMAGE_PICK_CODE)
    }

    /**
     * Handles only a successful pick under IMAGE_PICK_CODE. Cancelled picks and other request
     * codes are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK && requestCode == IMAGE_PICK_CODE) {
            // The picked URI is shown straight away. The copy saved as nominee.jpg below is what
            // validation checks.
            imageViewNomineePhoto.setImageURI(data?.data)
            if (data != null && data.data != null) {
                val selectedPhotoUri = data.data

                try {
                    InternalStorage.deleteFile(this, "nominee.jpg")
                } catch (ignored: java.lang.Exception) {
                }

                // Replaces nominee.jpg with a copy of the picked image and clears isNomPhotoExist
                // on the shared request.
                InternalStorage.saveImage(this, selectedPhotoUri!!, "nominee.jpg")
                gNomineeInfoUploadRequest.isNomPhotoExist = false
            }
        }
    }

    /**
     * Puts the message on the field, moves focus to it and asks the keyboard to open.
     */
    private fun setError(view: EditText, message: String) {
        val imm: InputMethodManager =
            getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        view.error = message
        view.requestFocus()
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    /**
     * Checks the request that initiateNomineeSubmit has just filled, in a fixed order: name, birth
     * date, relation, ID type, ID length, ID number, gender, address, age, share, then photo. It
     * shows the message for the first failure and returns false, so it must run after the fields
     * are copied.
     */
    private fun isValidateNomineeInfo(): Boolean {
        val nomineeName = gNomineeInfoUploadRequest.nomineeName
        if (nomineeName.isNullOrEmpty()) {
            if (isGuarantor) {
                show(this, getString(R.string.guarantor_name_is_required), false)
            } else {
                show(this, getString(R.string.nominee_name_is_required), false)
            }


            return false
        } else {
            val dob = gNomineeInfoUploadRequest.birthdate
            if (dob.isNullOrEmpty()) {
                if (isGuarantor) {
                    show(this, getString(R.string.guarantor_dob_is_required), false)
                } else {
                    show(this, getString(R.string.nominee_dob_is_required), false)
                }

                return false
            } else {

                // The relation holds the selected Relationship's toString. It fails while it
                // equals the text of R.string.selected_item.
                if (gNomineeInfoUploadRequest.relation == getString(R.string.selected_item)) {
                    if (isGuarantor) {
                        show(this,getString(R.string.guarantor_relation_is_required),false)
                    } else {
                        show(this,getString(R.string.guarantor_relation_is_required),false)
                    }
                    return false
                }
                // A placeholder ID type never reaches this check, because its id "" makes toInt
                // throw during submit. So this rejects only an item whose id is 0.
                if (gNomineeInfoUploadRequest.nomineeIdType == 0) {
                    show(this, getString(R.string.nominee_id_type_is_required), false)
                    return false
                }
                // Type 1 needs exactly 10 characters and type 2 exactly 17. The length is read
                // from the text field, not from the stored ID number.
                if (gNomineeInfoUploadRequest.nomineeIdType == 1) {
                    if (textInputEditTextNIDorBCNo.getText() == null || textInputEditTextNIDorBCNo.getText()!!
                            .length != 10
                    ) {
                        show(this, getString(R.string.nid_smar_card_error), false)
                        return false
                    }
                }
                if (gNomineeInfoUploadRequest.nomineeIdType == 2) {
                    if (textInputEditTextNIDorBCNo.getText() == null || textInputEditTextNIDorBCNo.getText()!!
                            .length != 17
                    ) {
                        show(this, getString(R.string.nid_old_card_error), false)
                        return false
                    }
                }
                val nomineeIdNo = gNomineeInfoUploadRequest.nomineeIdNo
                if (nomineeIdNo.isNullOrEmpty()) {
                    if (isGuarantor) {
                        show(this, getString(R.string.wrong_guarantor_id_no), false)
                    } else {
                        show(this, getString(R.string.wrong_nominee_id_no), false)
                    }


                    return false
                } else {
                    // The gender placeholder has id "", which is stored as an empty string and
                    // fails here.
                    if (gNomineeInfoUploadRequest.gender.isNullOrEmpty()) {
                        show(this, getString(R.string.gender_is_required), false)
                        return false
                    }
                    if (gNomineeInfoUploadRequest.presentAddressEn.isNullOrEmpty()) {
                        show(this, getString(R.string.present_address_is_required), false)
                        return false
                    }
                    // getNomineeAge parses the same text that initiateNomineeSubmit already parsed
                    // inside its try, so an unparseable date has stopped the submit before this
                    // point.
                    if (getNomineeAge() < 18) {
                        if (isGuarantor) {
                            show(this,getString(R.string.guarantor_age_must_be_greater),false)
                        } else {
                            show(this,getString(R.string.age_must_be_greater),false)
                        }

                        return false
                    }

                    // Rejects a zero share, which validateNomPer lets through when more nominees
                    // follow.
                    if (gNomineeInfoUploadRequest.sharePercent == 0.0) {

                        show(this, getString(R.string.nominee_percentage_is_required), false)
                        return false
                    }


                    // A photo counts only as the nominee.jpg file in internal storage. An image
                    // shown in the view without that file does not pass.
                    if (!InternalStorage.fileExist(this, "nominee.jpg")) {
                        if (isGuarantor) {
                           show(this,getString(R.string.add_guarantor_photo),false)
                        } else {
                            show(this,getString(R.string.add_nominee_photo),false)
                        }

                        return false
                    }
                }
            }
        }
        return true
    }

    /**
     * Parses the birth date as dd/MM/yyyy and adds 1 to Calendar's 0-based month before calling
     * getAge, which expects a 1-based month. The returned string is converted back to Int.
     */
    private fun getNomineeAge(): Int {
        val formatter = SimpleDateFormat("dd/MM/yyyy", Locale("en"))
        formatter.parse(textInputEditTextDateOfBirth.text.toString())
        val stringDate = textInputEditTextDateOfBirth.text.toString()
        val date = SimpleDateFormat("dd/MM/yyyy").parse(stringDate)
        val cal = Calendar.getInstance()
        cal.setTime(date)
        return getAge(
            cal.get(Calendar.YEAR),
            cal.get(Calendar.MONTH) + 1,
            cal.get(Calendar.DAY_OF_MONTH)
        ).toInt()

    }

    // month is 1-based
    private fun getAge(year: Int, month: Int, day: Int): String {
        // Both calendars start at the current instant, and only the year, month and day of dob are
        // replaced. Example: a birth on day-of-year 227, checked on day 70 of the year 18 years
        // later, gives 18 - 1 = 17, so validation rejects it.
        val dob = Calendar.getInstance()
        val today = Calendar.getInstance()
        // The indexed set is Calendar.set(year, month, date), and it needs a 0-based month.
        dob[year, month - 1] = day
        var age = today[Calendar.YEAR] - dob[Calendar.YEAR]
        if (today[Calendar.DAY_OF_YEAR] < dob[Calendar.DAY_OF_YEAR]) {
            age--
        }
        return age.toString()
    }

    /**
     * Shows the message as a toast. All the option-list listeners forward their errors here.
     */
    override fun didError(message: String?) {
        show(this, message, false)
    }

    /**
     * Builds the gender list as a placeholder with id "" and the select_here text, followed by the
     * fetched items. After setting the adapter, it reselects the stored gender. A null list leaves
     * the spinner untouched, whatever the status.
     */
    private val genderListener = object : OnFetchDataListener<List<Gender>> {
        override fun onFetchData(
            objectList: List<Gender>?,
            status: APIStatus,
            message: String?
        ) {
            if (objectList != null) {
                val requestTypes = ArrayList<Gender>()
                val gender = Gender()
                gender.setId("")
                gender.setName(getString(R.string.select_here))
                requestTypes.add(gender)
                requestTypes.addAll(objectList)
                spinnerGenderNominee.adapter = ArrayAdapter(
                    this@LankaNomineeActivity,
                    android.R.layout.simple_spinner_dropdown_item,
                    requestTypes
                )
                SetSelectedSpinner.selectValueStringGender(
                    spinnerGenderNominee,
                    gNomineeInfoUploadRequest.gender
                )
            }
        }

        override fun didError(message: String?) {
            this@LankaNomineeActivity.didError(message)
        }
    }
    /**
     * Uses the same placeholder pattern. Reselecting the stored nomineeIdType fires the ID-type
     * listener, which applies the matching length filter.
     */
    private val nomineeIdTypeListener = object : OnFetchDataListener<List<NomineeIdType>> {
        override fun onFetchData(
            objectList: List<NomineeIdType>?,
            status: APIStatus,
            message: String?
        ) {
            if (objectList != null) {
                val requestTypes = ArrayList<NomineeIdType>()
                val model = NomineeIdType()
                model.setId("")
                model.setName(getString(R.string.select_here))
                requestTypes.add(model)

                requestTypes.addAll(objectList)
                spinnerIdNoType.adapter = ArrayAdapter(
                    this@LankaNomineeActivity,
                    android.R.layout.simple_spinner_dropdown_item,
                    requestTypes
                )

                SetSelectedSpinner.selectValue(
                    spinnerIdNoType,
                    gNomineeInfoUploadRequest.nomineeIdType
                )
            }
        }

        override fun didError(message: String?) {
            this@LankaNomineeActivity.didError(message)
        }
    }
    /**
     * Does no reselection. If the placeholder, with id "", is left selected, toInt throws on
     * submit and the required-field toast appears.
     */
    private val religionListener = object : OnFetchDataListener<List<Religion>> {
        override fun onFetchData(
            objectList: List<Religion>?,
            status: APIStatus,
            message: String?
        ) {
            if (objectList != null) {
                val requestTypes = ArrayList<Religion>()
                val model = Religion()
                model.setId("")
                model.setName(getString(R.string.select_here))
                requestTypes.add(model)

                requestTypes.addAll(objectList)
                spinnerReligionNominee.adapter = ArrayAdapter(
                    this@LankaNomineeActivity,
                    android.R.layout.simple_spinner_dropdown_item,
                    requestTypes
                )
            }
        }

        override fun didError(message: String?) {
            this@LankaNomineeActivity.didError(message)
        }
    }
    /**
     * Reselects the stored relation text, which also fires the relationship listener and sets the
     * gender spinner.
     */
    private val relationshipListener = object : OnFetchDataListener<List<Relationship>> {
        override fun onFetchData(
            objectList: List<Relationship>?,
            status: APIStatus,
            message: String?
        ) {
            if (objectList != null) {
                val requestTypes = ArrayList<Relationship>()
                val relation = Relationship()
                relation.setId("")
                relation.setName(getString(R.string.select_here))
                requestTypes.add(relation)
                requestTypes.addAll(objectList)

                spinnerRelationshipNominee.adapter = ArrayAdapter(
                    this@LankaNomineeActivity,
                    android.R.layout.simple_spinner_dropdown_item,
                    requestTypes
                )
                SetSelectedSpinner.selectValueStringRelation(
                    spinnerRelationshipNominee,
                    gNomineeInfoUploadRequest.relation
                )
            }
        }

        override fun didError(message: String?) {
            this@LankaNomineeActivity.didError(message)
        }
    }


    /**
     * The placeholder here has the numeric id 0. Unlike the string-id placeholders, 0 reaches the
     * request on submit without throwing.
     */
    private val divisionListener = object : OnFetchDataListener<List<Division>> {
        override fun onFetchData(
            objectList: List<Division>?,
            status: APIStatus,
            message: String?
        ) {
            if (objectList != null) {
                val divisions = ArrayList<Division>()
                val division = Division()
                division.setId(0)
                division.setName(getString(R.string.select_here))
                divisions.add(division)

                divisions.addAll(objectList)

                spinnerNomineeDivision.adapter = ArrayAdapter(
                    this@LankaNomineeActivity,
                    android.R.layout.simple_spinner_dropdown_item,
                    divisions
                )

            }
        }

        override fun didError(message: String?) {
            this@LankaNomineeActivity.didError(message)

        }
    }

    /**
     * Each division selection replaces this adapter. The thana spinner keeps its old list until a
     * district selection fetches a new one.
     */
    private val districtListener = object : OnFetchDataListener<List<District>> {
        override fun onFetchData(
            objectList: List<District>?,
            status: APIStatus,
            message: String?
        ) {
            if (objectList != null) {

                val districtList = ArrayList<District>()
                val districtModel = District()
                districtModel.setId(0)
                districtModel.setName(getString(R.string.select_here))
                districtList.add(districtModel)

                districtList.addAll(objectList)

                spinnerNomineeDistrict.setAdapter(
                    ArrayAdapter(
                        this@LankaNomineeActivity,
                        android.R.layout.simple_spinner_dropdown_item,
                        districtList
                    )
                )
            }
        }

        override fun didError(message: String?) {
            this@LankaNomineeActivity.didError(message)
        }
    }

    /**
     * The placeholder id 0 is stored as the thana when no thana is chosen.
     */
    private val thanaListener = object : OnFetchDataListener<List<Thana>> {
        override fun onFetchData(
            objectList: List<Thana>?,
            status: APIStatus,
            message: String?
        ) {
            if (objectList != null) {

                val thanaList = ArrayList<Thana>()
                val thanaModel = Thana()
                thanaModel.setId(0)
                thanaModel.setName(getString(R.string.select_here))
                thanaList.add(thanaModel)

                thanaList.addAll(objectList)

                spinnerNomineeThana.setAdapter(
                    ArrayAdapter(
                        this@LankaNomineeActivity,
                        android.R.layout.simple_spinner_dropdown_item,
                        thanaList
                    )
                )
            }
        }

        override fun didError(message: String?) {
            this@LankaNomineeActivity.didError(message)
        }
    }
    /**
     * Replaces progressBar with a non-cancelable spinner dialog and shows it. The previous
     * instance is dropped, and addNominee then dismisses this new one when the upload ends.
     */
    private fun showProgressBar(context: Context, message: String) {
        progressBar = ProgressDialog(context)

        progressBar.setCancelable(false) // blocks UI

        progressBar.setMessage(message)

        progressBar.setProgressStyle(ProgressDialog.STYLE_SPINNER)

        progressBar.show()
    }

    /**
     * DatePicker months are 0-based, the same as Calendar.MONTH, so the month is stored as given.
     * The field is written as dd/MM/yyyy in English so the submit parser reads it back.
     */
    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        val c = Calendar.getInstance()
        c[Calendar.YEAR] = year
        c[Calendar.MONTH] = month
        c[Calendar.DAY_OF_MONTH] = dayOfMonth

        val simpleDateFormat = SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH)
        val dateString =
            DateFormat.getDateInstance(DateFormat.SHORT).format(c.time)
        textInputEditTextDateOfBirth.setText(simpleDateFormat.format(c.time))
    }

    /**
     * Runs on return from NomineeCaptureActivity as well as on first start. It skips Picasso's
     * memory cache so a new file at the same path is shown fresh, and load errors are ignored.
     */
    override fun onResume() {
        super.onResume()
        if (appData.nomineePhotoFilePath.length > 0) {
            try {
                Picasso.get().load(
                    File(
                        appData.nomineePhotoFilePath
                    )
                ).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).into(
                    imageViewNomineePhoto
                )
            } catch (ignored: java.lang.Exception) {
            }
        }
    }

    /**
     * Stops and closes the screen once nomineeNo passes AppConfigs.maxNominee. Otherwise it copies
     * the form into the shared request, which can stop early on a future date, a short address, a
     * bad share or a duplicate ID. Any exception while copying shows the required-field toast.
     * Only after all that do validation and the upload run.
     */
    private fun initiateNomineeSubmit(multiNominee: Boolean) {
        if (AppConfigs.nomineeNo > AppConfigs.maxNominee) {

            Toast.makeText(
                applicationContext,
                getString(R.string.maximum_nominee_cannot_add) + "4",
                Toast.LENGTH_LONG
            ).show()
            finish()
        } else {

            try {
                // Only the last nominee, submitted with multiNominee false, carries isLastNominee
                // = true.
                gNomineeInfoUploadRequest.isLastNominee = !multiNominee
                gNomineeInfoUploadRequest.nomineeName =
                    textInputEditTextNomineeName.text.toString()
                // Throws ParseException for text that does not match dd/MM/yyyy, which the catch
                // turns into the required-field toast. The parser is lenient, so day 31 of month 2
                // rolls over into early March.
                val nomineeDob = SimpleDateFormat("dd/MM/yyyy", Locale("en"))
                    .parse(textInputEditTextDateOfBirth.text.toString())
                // The server format is the day without padding, the English short month name and a
                // four-digit year, so day 5 of month 3 becomes "5 Mar" followed by the year.
                val sdf1 = SimpleDateFormat("d MMM yyyy", Locale("en"))
                // A birth date equal to the current instant is neither before nor after now, so
                // birthdate is left unchanged in that case; a future date shows a toast and stops
                // the submission.
                if (Date().before(nomineeDob)) {
                    Toast.makeText(
                        this,
                        "Please do not provide future date as birth date.",
                        Toast.LENGTH_LONG
                    ).show()
                    return
                } else if (Date().after(nomineeDob)) {
                    val dateStringForServer = sdf1.format(nomineeDob)
                    gNomineeInfoUploadRequest.birthdate = dateStringForServer
                }
                // Unless the configured R.string.verifid_bank_name is one of the listed names, the
                // parents' English names come from the form and the Bangla names are "N/A". For
                // the listed names, all four are "NA".
                if (getString(R.string.verifid_bank_name) != "DBL" &&
                    getString(R.string.verifid_bank_name) != "BDFIN" &&
                    getString(R.string.verifid_bank_name) != "SEBL" &&
                    getString(R.string.verifid_bank_name) != "CitizensBank" &&
                    getString(R.string.verifid_bank_name) != "NRBC" &&
                    getString(R.string.verifid_bank_name) != "FSIBL" &&
                    getString(R.string.verifid_bank_name) != "UBL" &&
                    getString(R.string.verifid_bank_name) != "NBP" &&
                    getString(R.string.verifid_bank_name) != "SFIL" &&
                    getString(R.string.verifid_bank_name) != "RAKUB" &&
                    getString(R.string.verifid_bank_name) != "LankaBangla"
                ) {
                    gNomineeInfoUploadRequest.motherNameEn =
                        "" + textInputEditTextNomineeMotherNameEn.text
                    gNomineeInfoUploadRequest.motherNameBn = "N/A"
                    gNomineeInfoUploadRequest.fatherNameEn = "" + textInputEditTextNomineeFatherNameEn.text
                    gNomineeInfoUploadRequest.fatherNameBn = "N/A"
                } else {
                    gNomineeInfoUploadRequest.motherNameEn = "NA"
                    gNomineeInfoUploadRequest.motherNameBn = "NA"
                    gNomineeInfoUploadRequest.fatherNameEn = "NA"
                    gNomineeInfoUploadRequest.fatherNameBn = "NA"
                }
                // The placeholder's id "" throws on toInt, so a missing ID type ends in the
                // required-field toast.
                gNomineeInfoUploadRequest.nomineeIdType = ((spinnerIdNoType.selectedItem as NomineeIdType).id)!!.toInt()
                gNomineeInfoUploadRequest.gender =
                    (spinnerGenderNominee.selectedItem as Gender).id.toString()
                // The Relationship's toString is what isValidateNomineeInfo compares and what the
                // relationship spinner reselects.
                gNomineeInfoUploadRequest.relation =
                    (spinnerRelationshipNominee.selectedItem as Relationship).toString()

                // Addresses shorter than 11 characters after trimming are not stored; a toast is
                // shown and the submission stops.
                if (textInputEditTextAddress.text.toString().trim().length < 11) {
                    Toast.makeText(
                        this,
                       getString(R.string.provide_address_in_nominee),
                        Toast.LENGTH_LONG
                    ).show()
                    return
                } else {
                    gNomineeInfoUploadRequest.presentAddressEn =
                        textInputEditTextAddress.text.toString()
                }
                // Throws for empty or non-numeric text, such as "abc", and the catch handles it.
                val crntNomPer = textInputEditTextSharePercentage.text.toString().toDouble()
                // sharePercent is only overwritten when the share passes validateNomPer; otherwise
                // the submission stops here.
                if (validateNomPer(crntNomPer, multiNominee)) {
                    gNomineeInfoUploadRequest.sharePercent =
                        textInputEditTextSharePercentage.text.toString().toDouble()
                } else {
                    return
                }
                // The ID is stored before the duplicate check, so a rejected duplicate still stays
                // in the request. The array holds the IDs of earlier successful uploads.
                gNomineeInfoUploadRequest.nomineeIdNo =
                    textInputEditTextNIDorBCNo.text.toString()
                // A duplicate id shows a toast and stops the submission.
                if (AppConfigs.nomineeIdNoArray.contains(gNomineeInfoUploadRequest.nomineeIdNo)) {
                    Toast.makeText(
                        applicationContext,
                       getString(R.string.duplicate_nom_id),
                        Toast.LENGTH_LONG
                    ).show()
                    return
                }
                // The religion placeholder's id "" makes toInt throw, so a religion must be
                // chosen.
                gNomineeInfoUploadRequest.religion = ((spinnerReligionNominee.selectedItem as Religion).id)!!.toInt()
                // The placeholders for division, district and thana carry id 0. Those zeros pass
                // through here without an error.
                gNomineeInfoUploadRequest.division = ((spinnerNomineeDivision.selectedItem as Division).id)!!
                gNomineeInfoUploadRequest.district = ((spinnerNomineeDistrict.selectedItem as District).id)!!
                gNomineeInfoUploadRequest.thana = ((spinnerNomineeThana.selectedItem as Thana).id)!!
                // Sends the current position in the sequence, the same counter that indexes
                // nomineeIdNoArray after a successful upload.
                gNomineeInfoUploadRequest.nomineeNo = AppConfigs.nomineeNo
            } catch (e: Exception) {
                e.printStackTrace()
                Toast.makeText(
                    this,
                    getString(R.string.required_field_text),
                    Toast.LENGTH_LONG
                ).show()
                return
            }
            // The progress dialog appears only after every check has passed, and addNominee
            // dismisses it on either outcome.
            if (isValidateNomineeInfo()) {
                showProgressBar(
                    this,
                   getString(R.string.upload_wating_msg)
                )
                addNominee(multiNominee)
            }
        }
    }

    /**
     * Checks the share in order: a share of 100 while more nominees follow; a share above 100; a
     * running total pushed past 100, such as 70 + 40 = 110; and a last nominee leaving the total
     * short, such as 30 + 60 = 90. Each failure shows a toast and returns false. A zero share
     * passes here and is rejected later.
     */
    private fun validateNomPer(crntNomPer: Double, multiNominee: Boolean): Boolean {
        val perAmountWhole = true
        if (multiNominee && crntNomPer == 100.0) {
            Toast.makeText(
                applicationContext,
                getString(R.string.in_case_of_multiple_nominee),
                Toast.LENGTH_LONG
            ).show()
            return false
        } else if (crntNomPer > 100.0) {
            Toast.makeText(
                applicationContext,
               getString(R.string.nominee_share_percentage_could_not_be_more_than_100),
                Toast.LENGTH_LONG
            ).show()
            return false
        } else if (AppConfigs.nomTtlPer + crntNomPer > 100.0) {
            Toast.makeText(
                applicationContext,
               getString(R.string.nominee_share_percentage_could_not_be_more_than_100_and_you_already_given) +
                        AppConfigs.nomTtlPer,
                Toast.LENGTH_LONG
            ).show()
            return false
        } else if (!multiNominee && AppConfigs.nomTtlPer + crntNomPer < 100.0) {
            Toast.makeText(
                applicationContext,
                getString(R.string.nominee_share_percentage_could_not_be_less_than_100_and_you_already_given),
                Toast.LENGTH_LONG
            ).show()
            return false
        }
        return perAmountWhole
    }

    /**
     * Request codes that separate the permission request from the gallery-pick result handled in
     * onActivityResult.
     */
    companion object {
        const val IMAGE_PICK_CODE = 1000
        const val PERMISSION_CODE = 1001
    }
}
