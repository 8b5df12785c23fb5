/*
 * Collects one nominee, or a guarantor when the product is a loan, and uploads it; several
 * nominees can be added in turn until their shares reach 100 percent. The division, district,
 * thana, relationship, gender, ID type and religion spinners are filled by OptionListManager
 * listeners, and each list starts with a "select here" entry. Picking a division loads its
 * districts, and picking a district loads its thanas. On submit, initiateNomineeSubmit copies the
 * form into the shared GCitizensNomineeInfoUploadRequest, then isValidateNomineeInfo checks it,
 * and only then does addNominee upload it. After a successful upload, addNominee updates the
 * running share total, the nominee counter and the list of used IDs in AppConfigs. The photo and
 * ID-front images are kept as internal files, and validation requires both files to exist.
 */
package bd.com.leads.verifid.citizens

import android.Manifest
import android.app.Activity
import android.app.DatePickerDialog
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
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

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView

import bd.com.leads.verifid.DatePickerFragment
import bd.com.leads.verifid.GCitizensNomineeInfoUploadRequest
import bd.com.leads.verifid.GEKYCInfo
import bd.com.leads.verifid.NomineeCaptureActivity
import bd.com.leads.verifid.NomineeNIDCaptureActivity
import bd.com.leads.verifid.R
import bd.com.leads.verifid.verifyMobileNoRequest
import bd.com.leads.verifid.appData
import bd.com.leads.verifid.nomineeList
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

//Nominee entry screen; used as guarantor entry for loan products.
class CitizensNomineeActivity :  AppCompatActivity(), DatePickerDialog.OnDateSetListener, OnErrorListener {


    /**
     * Created once in onCreate so the lateinit field is set before any use. showProgressBar
     * replaces it with a new, non-cancelable dialog before each upload, and addNominee's callbacks
     * dismiss whichever instance the field holds at that moment.
     */
    private lateinit var progressBar: ProgressDialog


    /**
     * Request codes for the older permission and gallery path. onActivityResult only accepts a
     * result that carries IMAGE_PICK_CODE.
     */
    companion object {
        const val IMAGE_PICK_CODE = 1000;
        const val PERMISSION_CODE = 1001;

    }
    /**
     * Set in onCreate from SchemeTypeFlags.isLoanProduct. In the shown code it picks the layout
     * and, in validation, whether the guarantor or the nominee message is shown.
     */
    private var isGuarantor: Boolean = false
    /**
     * Records the maximum ID length the ID-type spinner last applied to the ID field (10, 15 or
     * 17). The length checks in validation use their own literal values.
     */
    private var nomineeIdLength: Int = 10
    /**
     * Fields are restored before the spinners load so the listeners can preselect stored values.
     * Stale image files are removed before any listener can recreate them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
// Both layouts are searched with the same view IDs throughout this class, so each layout must
// define every ID used here. Otherwise the typed findViewById calls would fail when the code
// reaches them.
if (SchemeTypeFlags.isLoanProduct){
    setContentView(R.layout.activity_guarantor)
    isGuarantor = true
}else{
    setContentView(R.layout.activity_citizens_nominee)
    isGuarantor = false
}

        // This early dialog only makes sure the lateinit field is set, so a read before
        // showProgressBar runs does not throw.
        progressBar = ProgressDialog(this)
        // Deleting both image files at start means validation's file checks pass only for an image
        // restored, picked or captured while this screen is open.
        InternalStorage.deleteFile(this, "nominee.jpg")
        InternalStorage.deleteFile(this, "nominee_nid_card_front_side.jpg")

//Restoring the nominee photo from the existing eKYC info.



        try {
            // An empty customerNominee list makes the [0] index throw. The catch below then skips
            // the photo restore and the rest of onCreate still runs.
            if (!GEKYCInfo.customerNominee[0].nomineePhoto.isNullOrEmpty()){
                if (!GEKYCInfo.customerNominee.getOrNull(0)?.nomineePhoto.isNullOrEmpty()){
                    // The stored photo is Base64 text. If it does not decode to an image,
                    // assigning the null result to a non-null Bitmap throws and the catch skips
                    // the restore.
                    val decodedString: ByteArray = Base64.decode(
                        GEKYCInfo.customerNominee.getOrNull(
                            0
                        )?.nomineePhoto ?: "", Base64.DEFAULT
                    )
                    val decodedByte: Bitmap = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.size)
                    findViewById<ImageView>(R.id.imageViewNomineePhoto).setImageBitmap(decodedByte)
                    // Saving the decoded bitmap as nominee.jpg lets a returning nominee pass the
                    // photo check without picking the image again.
                    InternalStorage.saveImageFromBitmap(this, decodedByte, "nominee.jpg")

                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }





// The division list loads asynchronously. District and thana lists are then fetched from the
// selection listeners below, each time a division or district is picked.
fetchDivisionList()

        // Captured so the picker callback and the date picker can use the activity itself rather
        // than the listener object they run in.
        val activity: AppCompatActivity = this

        // GetContent must be registered during onCreate, before the activity starts. A null or
        // empty URI means the user closed the picker, so a toast asks for the photo.
        val pickMedia = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
            // Callback is invoked after the user selects a media item or closes the
            // photo picker.
            if (uri?.toString().isNullOrEmpty()) {
                ToastMessage.show(
                    this,
                    getString(R.string.add_nominee_photo),
                    false
                )
            } else {
               findViewById<ImageView>(R.id.imageViewNomineePhoto).setImageURI(uri)
                if (uri != null) {
                    // One picked image is saved under both file names, so a single pick satisfies
                    // both the photo check and the ID-front check in isValidateNomineeInfo.
                    InternalStorage.saveImage(activity, uri, "nominee.jpg")
                    InternalStorage.saveImage(activity, uri, "nominee_nid_card_front_side.jpg")
                }
            }

        }

        // The text link and the touch image open the same picker with the same callback.
        findViewById<TextView>(R.id.addNomineePhoto).setOnClickListener {
            pickMedia.launch("image/*")

        }

        findViewById<ImageView>(R.id.imageViewNomineeTouch).setOnClickListener {
            pickMedia.launch("image/*")
        }


        // The capture screen is told to take the front side. The result is shown in onResume from
        // appData.nomineeNidCardFrontSideFilePath.
        findViewById<CardView>(R.id.cardViewNIDCardFrontSide).setOnClickListener {
            val intent = Intent(this, NomineeNIDCaptureActivity::class.java)
            intent.putExtra("NOMINEE_NID_CARD_SIDE","Front")
            startActivity(intent)
        }

//Fetching District according to the Division.
        findViewById<Spinner>(R.id.spinnerNomineeDivision).onItemSelectedListener = object :
            AdapterView.OnItemSelectedListener {

            // Runs on every selection, including the leading entry, which passes division id 0 to
            // fetchDistrict.
            override fun onItemSelected(parentView: AdapterView<*>?, selectedItemView: View?, position: Int, id: Long) {
fetchDistrict()
            }


            override fun onNothingSelected(parentView: AdapterView<*>?
            ) {
            }
        }
//Fetching Thana by selecting the District.
        findViewById<Spinner>(R.id.spinnerNomineeDistrict).onItemSelectedListener = object :
            AdapterView.OnItemSelectedListener {

            // Same pattern one level down: each district selection, including the leading entry
            // with id 0, reloads the thana list.
            override fun onItemSelected(parentView: AdapterView<*>?, selectedItemView: View?, position: Int, id: Long) {
           fetchThana()
            }


            override fun onNothingSelected(parentView: AdapterView<*>?
            ) {
            }
        }


//Selecting Gender by know the relationship.
        findViewById<Spinner>(R.id.spinnerRelationshipNominee).onItemSelectedListener = object :
            AdapterView.OnItemSelectedListener {

            // The relationship's display text is looked up in NomineeRelations to get a gender
            // position.
            override fun onItemSelected(parentView: AdapterView<*>?, selectedItemView: View?, position: Int, id: Long) {
                val numberSelected =
                    findViewById<Spinner>(R.id.spinnerRelationshipNominee).selectedItem.toString()

                try {
                    val selectedGender = NomineeRelations.fromRelation(numberSelected)?.gender

                    // The gender value is used as a spinner position, so the gender list order
                    // must match NomineeRelations. A relation that NomineeRelations.fromRelation
                    // does not know gives null, the !! throws, and the catch leaves the gender
                    // spinner as it was.
                    findViewById<Spinner>(R.id.spinnerGenderNominee).setSelection(selectedGender!!)

                    // The gender spinner stays editable only when the relation maps to the same
                    // gender as SELECT_ANY. Otherwise the gender is fixed by the relation.
                    findViewById<Spinner>(R.id.spinnerGenderNominee).isEnabled = selectedGender == NomineeRelations.SELECT_ANY.gender
                } catch (e: Exception) {
                    e.printStackTrace()
                }


            }


            override fun onNothingSelected(parentView: AdapterView<*>?
            ) {
            }
        }


//Calling DOB fetching fragment from here.
        findViewById<TextInputLayout>(R.id.outlinedTextFieldDateOfBirth).setEndIconOnClickListener {

            // onDateSet below writes the chosen date into the DOB field as dd/MM/yyyy, the format
            // both DOB parsers in this class expect.
            val datePickerFragment = DatePickerFragment()
            datePickerFragment.show(activity.supportFragmentManager, "date picker")
        }


        findViewById<Spinner>(R.id.spinnerIdNoType).onItemSelectedListener = object :
            AdapterView.OnItemSelectedListener {

            // Matches on spinner position, while validation checks the selected type's id.
            // Position 0 is the leading entry and matches no branch, so the field keeps its
            // previous filter and input type.
            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                when (position) {
                    1 -> {
                        // Code to execute when the second option is selected
                        nomineeIdLength = 10
                        // Position 1 allows at most 10 digits, the same length validation requires
                        // when the type id is 1.
                        findViewById<TextInputEditText>(R.id.textInputEditTextNIDorBCNo).filters = arrayOf(
                            InputFilter.LengthFilter(10)
                        )
                        findViewById<TextInputEditText>(R.id.textInputEditTextNIDorBCNo).inputType = InputType.TYPE_CLASS_NUMBER
                    }
                    2 -> {
                        // Code to execute when the third option is selected
                        nomineeIdLength = 17
                        // Position 2 allows at most 17 digits, the same length validation requires
                        // when the type id is 2.
                        findViewById<TextInputEditText>(R.id.textInputEditTextNIDorBCNo).filters = arrayOf(
                            InputFilter.LengthFilter(17)
                        )
                        findViewById<TextInputEditText>(R.id.textInputEditTextNIDorBCNo).inputType = InputType.TYPE_CLASS_NUMBER
                    }
                    3 -> {
                        // Code to execute when the fourth option is selected
                        nomineeIdLength = 17
                        findViewById<TextInputEditText>(R.id.textInputEditTextNIDorBCNo).filters = arrayOf(
                            InputFilter.LengthFilter(17)
                        )
                        findViewById<TextInputEditText>(R.id.textInputEditTextNIDorBCNo).inputType = InputType.TYPE_CLASS_NUMBER
                    }
                    4 -> {
                        // Code to execute when the fifth option is selected
                        nomineeIdLength = 10
                        findViewById<TextInputEditText>(R.id.textInputEditTextNIDorBCNo).filters = arrayOf(
                            InputFilter.LengthFilter(10)
                        )
                        // Positions 4 and 5 use a text input type instead of digits only, with
                        // limits of 10 and 15 characters.
                        findViewById<TextInputEditText>(R.id.textInputEditTextNIDorBCNo).inputType = InputType.TYPE_TEXT_VARIATION_POSTAL_ADDRESS
                    }
                    5 -> {
                        // Code to execute when the sixth option is selected
                        nomineeIdLength = 15
                        findViewById<TextInputEditText>(R.id.textInputEditTextNIDorBCNo).filters = arrayOf(
                            InputFilter.LengthFilter(15)
                        )
                        findViewById<TextInputEditText>(R.id.textInputEditTextNIDorBCNo).inputType = InputType.TYPE_TEXT_VARIATION_POSTAL_ADDRESS
                    }
                }


            }


            override fun onNothingSelected(parent: AdapterView<*>
            ) {
            }
        }




        // The four option lists load independently. The relationship, gender and ID-type listeners
        // reselect values already stored in GCitizensNomineeInfoUploadRequest.
        DateEditMask(findViewById(R.id.textInputEditTextDateOfBirth))
        fetchGender()
        fetchRelationship()
        fetchReligion()
        fetchNomineeIdType()

//Calling auto fill from here
        autoFillInfo()

//OnClick Add nominee from here.
        findViewById<ImageButton>(R.id.buttonNomineeInfoSubmit).setOnClickListener {
            // false marks this as the final nominee, so validateNomPer requires the running total
            // plus this share to reach exactly 100.
            initiateNomineeSubmit(false)
        }


        // true means more nominees will follow: this share may not be 100, and on success the form
        // is cleared for the next nominee.
        findViewById<ImageButton>(R.id.buttonNomineeInfoSubmitMore).setOnClickListener {
            initiateNomineeSubmit(true)
        }


        // The old photo is deleted before capture, so leaving the capture screen without a new
        // photo does not let the earlier one pass validation. The new photo is shown in onResume
        // from appData.nomineePhotoFilePath.
        findViewById<ImageView>(R.id.imageViewNomineeCamera).setOnClickListener {
            InternalStorage.deleteFile(this, "nominee.jpg")
            val intent = Intent(this, NomineeCaptureActivity::class.java)
            startActivity(intent)
        }
    }


    /**
     * Copies text values from the shared request back into the form so that reopening the screen
     * shows what was last entered. Any exception ends the copy silently, and fields not yet set
     * stay as they are.
     */
    private fun autoFillInfo() {
        try {
            if (!GCitizensNomineeInfoUploadRequest.nomineeName.isNullOrEmpty()) {
                findViewById<TextInputEditText>(R.id.textInputEditTextNomineeName).setText(
                    GCitizensNomineeInfoUploadRequest.nomineeName
                )
            }

            if (!GCitizensNomineeInfoUploadRequest.birthdate.isNullOrEmpty()) {
                findViewById<TextInputEditText>(R.id.textInputEditTextDateOfBirth).setText(
                    GCitizensNomineeInfoUploadRequest.birthdate
                )
            }


            if (!GCitizensNomineeInfoUploadRequest.nomineeIdNo.isNullOrEmpty()) {
                findViewById<TextInputEditText>(R.id.textInputEditTextNIDorBCNo).setText(
                    GCitizensNomineeInfoUploadRequest.nomineeIdNo
                )
            }

            if (!GCitizensNomineeInfoUploadRequest.presentAddressEn.isNullOrEmpty()) {
                findViewById<TextInputEditText>(R.id.textInputEditTextAddress).setText(
                    GCitizensNomineeInfoUploadRequest.presentAddressEn
                )
            }

            if (GCitizensNomineeInfoUploadRequest.nomineeIdNo.isNullOrEmpty()) {
                findViewById<TextInputEditText>(R.id.textInputEditTextNIDorBCNo).setText(
                    GCitizensNomineeInfoUploadRequest.nomineeIdNo
                )
            }

            if (GCitizensNomineeInfoUploadRequest.presentAddressEn.isNullOrEmpty() && GCitizensNomineeInfoUploadRequest.presentAddressEn!!.length != 11) {
                findViewById<TextInputEditText>(R.id.textInputEditTextAddress).setText(
                    GCitizensNomineeInfoUploadRequest.presentAddressEn
                )
            }
        } catch (e: Exception) {
        }

    }

    //Add Photo from here.
    private fun addPhoto() {
        //check runtime permission
        if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED){
            //permission denied
            val permissions = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE);
            //show popup to request runtime permission
            requestPermissions(permissions, PERMISSION_CODE);
        }
        else{
            //permission already granted
            pickImageFromGallery();
        }

    }

    //AddNominee from here
    private fun addNominee(multiNominee: Boolean){

        // Shows the dialog that showProgressBar created just before this call. Both callback
        // branches dismiss it.
        progressBar.show()
        // The tracking status is set before the request is sent, whatever the outcome.
        GEKYCInfo.trackingStatus = RequestType.CUST_PHOTO_UPLOAD.code

        val apiClient = KycAccountManager(this)
        // Sends the whole shared request object with the stored access token. The result comes
        // back through the listener.
        apiClient.uploadCitizensNomineeInfo(verifyMobileNoRequest.accessToken
            , GCitizensNomineeInfoUploadRequest,object : OnFetchDataListener<CitizensNomineeInfoRequest> {
                override fun onFetchData(data: CitizensNomineeInfoRequest?, status: APIStatus?, message: String?) {
                    if (status == APIStatus.OK){


                        progressBar.dismiss()
                        // The share is added only after a successful upload, so a failed upload
                        // leaves the running total unchanged. For example, shares of 40 and then
                        // 60 bring nomTtlPer to 100.
                        AppConfigs.nomTtlPer += GCitizensNomineeInfoUploadRequest.sharePercent
                        // Stores the ID at slot nomineeNo - 1, so the first nominee (nomineeNo 1)
                        // goes to index 0. initiateNomineeSubmit searches this array to refuse a
                        // repeated ID.
                        AppConfigs.nomineeIdNoArray[AppConfigs.nomineeNo - 1] = GCitizensNomineeInfoUploadRequest.nomineeIdNo
//                        check share percentage, if equal to hundred progress is completed
                        if (AppConfigs.nomTtlPer == 100.0){
                            UpdateProgressObject.updateProgress(StepFlags.nomineeFlag,ProgressWeights.ADD_NOMINEE.weight)
                            StepFlags.nomineeFlag = true
                            AppConfigs.nomineeNo += 1
                            nomineeList+=GCitizensNomineeInfoUploadRequest.nomineeName + " "+ GCitizensNomineeInfoUploadRequest.sharePercent
                            Toast.makeText(applicationContext,getString(R.string.nominee_info_uploaded), Toast.LENGTH_LONG).show()
                            finish()
                        }

                        else{
                            // Below 100 the screen stays open. The entry is appended with a
                            // newline, and the counter moves on so the next nominee uses the next
                            // array slot.
                            AppConfigs.nomineeNo += 1
                            nomineeList+=GCitizensNomineeInfoUploadRequest.nomineeName + " "+ GCitizensNomineeInfoUploadRequest.sharePercent+" \n"
                            Toast.makeText(applicationContext,getString(R.string.nominee_info_uploaded), Toast.LENGTH_LONG).show()
                            clearUI()
                        }

                    }else{

                        // The upload failed. The counters and the share total are untouched and
                        // the form keeps its values so the user can retry.
                        progressBar.dismiss()
                        ToastMessage.show(this@CitizensNomineeActivity, message, false)
                    }
                }
                // A transport-level error is handled the same way as a failed status: dismiss,
                // log, toast.
                override fun didError(message: String?) {

                    progressBar.dismiss()
                    message?.let { Log.e("ERROR", it) }
                    ToastMessage.show(this@CitizensNomineeActivity, message, false)
                }

            })
    }

    /**
     * Resets the form for the next nominee. Only the text fields, spinners and photo view are
     * cleared; the shared request object keeps its values until the next submit overwrites them.
     */
    private fun clearUI(){
        findViewById<TextInputEditText>(R.id.textInputEditTextNomineeName).text = null
        findViewById<TextInputEditText>(R.id.textInputEditTextNIDorBCNo).text = null
        findViewById<TextInputEditText>(R.id.textInputEditTextNomineeMotherNameEn).text = null
        findViewById<TextInputEditText>(R.id.textInputEditTextNomineeFatherNameEn).text = null
        findViewById<TextInputEditText>(R.id.textInputEditTextAddress).text = null
        findViewById<TextInputEditText>(R.id.textInputEditTextSharePercentage).text = null
        findViewById<ImageView>(R.id.imageViewNomineePhoto).setImageBitmap(null)
        findViewById<TextInputEditText>(R.id.textInputEditTextDateOfBirth).text = null
        // Setting the division and district spinners to position 0 can start the district and
        // thana reloads through their selection listeners.
        findViewById<Spinner>(R.id.spinnerRelationshipNominee).setSelection(0)
        findViewById<Spinner>(R.id.spinnerIdNoType).setSelection(0)
        findViewById<Spinner>(R.id.spinnerGenderNominee).setSelection(0)
        findViewById<Spinner>(R.id.spinnerReligionNominee).setSelection(0)
        findViewById<Spinner>(R.id.spinnerNomineeDivision).setSelection(0)
        findViewById<Spinner>(R.id.spinnerNomineeDistrict).setSelection(0)
        findViewById<Spinner>(R.id.spinnerNomineeThana).setSelection(0)
        findViewById<FrameLayout>(R.id.FrameVisibleId).visibility = View.GONE
        // Deleting nominee.jpg makes the next nominee supply a new photo. The ID-front file is not
        // deleted here.
        InternalStorage.deleteFile(this, "nominee.jpg")




    }

    /**
     * The older gallery path, reached through addPhoto once read permission is granted. Its result
     * arrives in onActivityResult with IMAGE_PICK_CODE.
     */
    private fun pickImageFromGallery() {
        //Intent to pick image
        val intent = Intent(Intent.ACTION_PICK)
        intent.type = "image/*"
        startActivityForResult(intent, IMAGE_PICK_CODE)
    }


    /**
     * Handles only a successful gallery pick. Unlike the GetContent path, it writes only
     * nominee.jpg, replacing any earlier photo file.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK && requestCode == IMAGE_PICK_CODE){
            findViewById<ImageView>(R.id.imageViewNomineePhoto).setImageURI(data?.data);
            if (data != null) {
                val selectedImageUri = data.data
                if (selectedImageUri != null) {
                    try {
                        InternalStorage.deleteFile(this, "nominee.jpg")
                    } catch (e: Exception) {
                    }
                    InternalStorage.saveImage(this, selectedImageUri, "nominee.jpg");
                }

            }


        }
    }

    /**
     * Each fetch creates its own OptionListManager and hands over one of the listener fields
     * below, which fill the matching spinner.
     */
    private fun fetchNomineeIdType() {
        val apiClient = OptionListManager(this)
        apiClient.fetchIdType(nomineeIdTypeListener)
    }
    private fun fetchReligion() {
        val apiClient = OptionListManager(this)
        apiClient.fetchReligions(religionListener)
    }

    private fun fetchGender() {
        val apiClient = OptionListManager(this)
        apiClient.fetchGenders(genderListener)
    }

    private fun fetchRelationship() {
        val apiClient = OptionListManager(this)
        apiClient.fetchRelationships(relationshipListener)
    }

    private fun fetchDivisionList() {

        val apiClient = OptionListManager(this)
        apiClient.fetchDivisions(divisionListener)

    }

    private fun fetchDistrict() {

        val apiClient = OptionListManager(this)
        // Uses the id of the selected Division. The leading entry has id 0, so picking it requests
        // districts for division 0.
        apiClient.fetchDistricts((findViewById<Spinner>(R.id.spinnerNomineeDivision).selectedItem as Division).id!!, districtListener)

    }
    private fun fetchThana() {

        val apiClient = OptionListManager(this)
        // Uses the id of the selected District. The leading entry has id 0, so picking it requests
        // thanas for district 0.
        apiClient.fetchThanas((findViewById<Spinner>(R.id.spinnerNomineeDistrict).selectedItem as District).id!!, thanaListener)

    }

    /**
     * Puts a "select here" entry with id 0 in front of the fetched divisions. A null list leaves
     * the spinner unchanged. The status value is not checked.
     */
    private val divisionListener = object : OnFetchDataListener<List<Division>> {
        override fun onFetchData(divisions: List<Division>?, status: APIStatus?, message: String?) {
            if (divisions != null){
                val firstValue = Division()
                firstValue.id = 0
                firstValue.name = getString(R.string.select_here)
                val newList = mutableListOf<Division>()
                newList.add(firstValue)
                newList.addAll(divisions)
                val adapter = ArrayAdapter(this@CitizensNomineeActivity, android.R.layout.simple_spinner_dropdown_item, newList)
                findViewById<Spinner>(R.id.spinnerNomineeDivision).adapter = adapter
            }
        }
        override fun didError(message: String?) {
            this@CitizensNomineeActivity.didError(message)
        }
    }

    /**
     * Same pattern for districts: the leading entry has id 0 and a null list keeps the old
     * adapter.
     */
    private val districtListener = object : OnFetchDataListener<List<District>> {
        override fun onFetchData(districts: List<District>?, status: APIStatus?, message: String?) {
            if (districts != null){
                val firstValue = District()
                firstValue.id = 0
                firstValue.name = getString(R.string.select_here)
                val newList = mutableListOf<District>()
                newList.add(firstValue)
                newList.addAll(districts)
                val adapter = ArrayAdapter(this@CitizensNomineeActivity, android.R.layout.simple_spinner_dropdown_item, newList)
                findViewById<Spinner>(R.id.spinnerNomineeDistrict).adapter = adapter

            }
        }

        override fun didError(message: String?) {
            this@CitizensNomineeActivity.didError(message)
        }
    }

    /**
     * Same pattern for thanas. initiateNomineeSubmit takes the selected thana's id with !!, and
     * the leading entry's 0 is accepted there.
     */
    private val thanaListener = object : OnFetchDataListener<List<Thana>> {
        override fun onFetchData(thanas: List<Thana>?, status: APIStatus?, message: String?) {
            if (thanas != null){
                val firstValue = Thana()
                firstValue.id = 0
                firstValue.name = getString(R.string.select_here)
                val newList = mutableListOf<Thana>()
                newList.add(firstValue)
                newList.addAll(thanas)
                val adapter = ArrayAdapter(this@CitizensNomineeActivity, android.R.layout.simple_spinner_dropdown_item, newList)
                findViewById<Spinner>(R.id.spinnerNomineeThana).adapter = adapter
            }
        }

        override fun didError(message: String?) {
            this@CitizensNomineeActivity.didError(message)
        }
    }

    /**
     * The leading entry has an empty string id. After the adapter is set, the relation stored in
     * the shared request is selected again, so a returning user sees their earlier choice.
     */
    private val relationshipListener = object : OnFetchDataListener<List<Relationship>> {
        override fun onFetchData(relationships: List<Relationship>?, status: APIStatus?, message: String?) {
            if (relationships != null){
                val firstValue = Relationship()
                firstValue.id = ""
                firstValue.name = getString(R.string.select_here)
                val newList = mutableListOf<Relationship>()
                newList.add(firstValue)
                newList.addAll(relationships)
                val adapter = ArrayAdapter(this@CitizensNomineeActivity, android.R.layout.simple_spinner_dropdown_item, newList)
                findViewById<Spinner>(R.id.spinnerRelationshipNominee).adapter = adapter
                SetSelectedSpinner.selectValueStringRelation(
                    findViewById<Spinner>(R.id.spinnerRelationshipNominee),
                    GCitizensNomineeInfoUploadRequest.relation)

            }
        }

        override fun didError(message: String?) {
            this@CitizensNomineeActivity.didError(message)
        }
    }

    /**
     * The leading entry's empty id makes the submitted gender empty, which validation rejects with
     * gender_is_required. The stored gender is reselected after loading.
     */
    private val genderListener = object : OnFetchDataListener<List<Gender>> {
        override fun onFetchData(genders: List<Gender>?, status: APIStatus?, message: String?) {
            if (genders != null){
                val firstValue = Gender()
                firstValue.id = ""
                firstValue.name = getString(R.string.select_here)
                val newList = mutableListOf<Gender>()
                newList.add(firstValue)
                newList.addAll(genders)
                val adapter = ArrayAdapter(this@CitizensNomineeActivity, android.R.layout.simple_spinner_dropdown_item, newList)
                findViewById<Spinner>(R.id.spinnerGenderNominee).adapter = adapter
                SetSelectedSpinner.selectValueStringGender(findViewById<Spinner>(R.id.spinnerGenderNominee),
                    GCitizensNomineeInfoUploadRequest.gender)
            }
        }

        override fun didError(message: String?) {
            this@CitizensNomineeActivity.didError(message)
        }
    }


    /**
     * The leading entry's empty id cannot be parsed with toInt at submit, so choosing it ends in
     * the required-field toast. The stored type is reselected by its numeric value.
     */
    private val nomineeIdTypeListener = object : OnFetchDataListener<List<NomineeIdType>> {
        override fun onFetchData(nomidtypes: List<NomineeIdType>?, status: APIStatus?, message: String?) {
            if (nomidtypes != null){
                val firstValue = NomineeIdType()
                firstValue.id = ""
                firstValue.name = getString(R.string.select_here)
                val newList = mutableListOf<NomineeIdType>()
                newList.add(firstValue)
                newList.addAll(nomidtypes)
                val adapter = ArrayAdapter(this@CitizensNomineeActivity, android.R.layout.simple_spinner_dropdown_item, newList)
                findViewById<Spinner>(R.id.spinnerIdNoType).adapter = adapter
                SetSelectedSpinner.selectValue(findViewById<Spinner>(R.id.spinnerIdNoType),
                    GCitizensNomineeInfoUploadRequest.nomineeIdType)
            }
        }

        override fun didError(message: String?) {
            this@CitizensNomineeActivity.didError(message)
        }
    }
    /**
     * Religion is not reselected from stored data. Its leading entry's empty id also fails toInt
     * at submit and leads to the required-field toast.
     */
    private val religionListener = object : OnFetchDataListener<List<Religion>> {
        override fun onFetchData(religions: List<Religion>?, status: APIStatus?, message: String?) {
            if (religions != null){
                val firstValue = Religion()
                firstValue.id = ""
                firstValue.name = getString(R.string.select_here)
                val newList = mutableListOf<Religion>()
                newList.add(firstValue)
                newList.addAll(religions)
                val adapter = ArrayAdapter(this@CitizensNomineeActivity, android.R.layout.simple_spinner_dropdown_item, newList)
                findViewById<Spinner>(R.id.spinnerReligionNominee).adapter = adapter
            }
        }

        override fun didError(message: String?) {
            this@CitizensNomineeActivity.didError(message)
        }
    }


    /**
     * Marks the field with an error, moves focus to it and asks for the soft keyboard so the user
     * can correct it at once.
     */
    private fun setError(view: EditText, message: String) {
        view.error = message
        view.requestFocus()
        val imm: InputMethodManager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }


    /**
     * Checks run in a fixed order and the first failure shows one toast and returns false. Most
     * checks read the shared request, but the ID length and the age are read from the form fields.
     */
    private fun isValidateNomineeInfo(): Boolean {

        if (GCitizensNomineeInfoUploadRequest.nomineeName.isNullOrEmpty()) {

            if (isGuarantor){
                ToastMessage.show(
                    this,
                    getString(R.string.guarantor_name_is_required),
                    false
                )
                return false
            }else{
                ToastMessage.show(
                    this,
                    getString(R.string.nominee_name_is_required),
                    false
                )
                return false
            }


        } else if (GCitizensNomineeInfoUploadRequest.birthdate.isNullOrEmpty()) {

            if (isGuarantor){
                ToastMessage.show(
                    this,
                    getString(R.string.guarantor_dob_is_required),
                    false
                )
                return false
            }else{
                ToastMessage.show(
                    this,
                    getString(R.string.nominee_dob_is_required),
                    false
                )
                return false
            }

        }
        else if (GCitizensNomineeInfoUploadRequest.relation == getString(R.string.selected_item)) {
            if (isGuarantor){
                ToastMessage.show(
                    this,
                    getString(R.string.guarantor_relation_is_required),
                    false
                )
                return false
            }else{
                ToastMessage.show(
                    this,
                    getString(R.string.guarantor_relation_is_required),
                    false
                )
                return false
            }



        }
        else if (GCitizensNomineeInfoUploadRequest.nomineeIdType == 0) {
            ToastMessage.show(
                this,
                getString(R.string.nominee_id_type_is_required),
                false
            )
            return false

        }
        // ID type 1 needs exactly 10 characters and type 2 needs exactly 17. For example, type 2
        // with a 9-character ID shows nid_old_card_error.
        if (GCitizensNomineeInfoUploadRequest.nomineeIdType == 1){
            val idNo = findViewById<TextInputEditText>(R.id.textInputEditTextNIDorBCNo).text
            if (idNo?.length != 10){
                ToastMessage.show(
                    this,
                    getString(R.string.nid_smar_card_error),
                    false
                )
                return false
            }
        }
        if (GCitizensNomineeInfoUploadRequest.nomineeIdType == 2){
            val idNo = findViewById<TextInputEditText>(R.id.textInputEditTextNIDorBCNo).text
            if (idNo?.length != 17){
                ToastMessage.show(
                    this,
                    getString(R.string.nid_old_card_error),
                    false
                )
                return false
            }
        }
        if (GCitizensNomineeInfoUploadRequest.nomineeIdNo.isNullOrEmpty()) {

            if (isGuarantor){
                ToastMessage.show(
                    this,
                    getString(R.string.wrong_guarantor_id_no),
                    false
                )
                return false
            }else{
                ToastMessage.show(
                    this,
                    getString(R.string.wrong_nominee_id_no),
                    false
                )
                return false
            }



        }
        else if (GCitizensNomineeInfoUploadRequest.gender.isNullOrEmpty()) {
            ToastMessage.show(
                this,
                getString(R.string.gender_is_required),
                false
            )
            return false
        }else if (GCitizensNomineeInfoUploadRequest.presentAddressEn.isNullOrEmpty()) {
            ToastMessage.show(
                this,
                getString(R.string.present_address_is_required),
                false
            )
            return false
        } else if (getNomineeAge() < 18){



            if (isGuarantor){
                ToastMessage.show(
                    this,
                    getString(R.string.guarantor_age_must_be_greater),
                    false
                )
                return false
            }else{
                ToastMessage.show(
                    this,
                    getString(R.string.age_must_be_greater),
                    false
                )
                return false
            }


        }
        else if (GCitizensNomineeInfoUploadRequest.sharePercent == 0.0) {
            ToastMessage.show(
                this,
                getString(R.string.nominee_percentage_is_required),
                false
            )
            return false
        }

        else if (!InternalStorage.fileExist(this, "nominee.jpg")) {

            if (isGuarantor){
                ToastMessage.show(
                    this,
                    getString(R.string.add_guarantor_photo),
                    false
                )
                return false
            }else{
                ToastMessage.show(
                    this,
                    getString(R.string.add_nominee_photo),
                    false
                )
                return false
            }





        } else if (!InternalStorage.fileExist(this, "nominee_nid_card_front_side.jpg")) {
            if (isGuarantor){
                ToastMessage.show(
                    this,
                    getString(R.string.add_guarantor_photo),
                    false
                )
                return false
            }else{
                ToastMessage.show(
                    this,
                    getString(R.string.add_nominee_nid_front),
                    false
                )
                return false
            }




        }
        return true
    }

    /**
     * By the time this runs, initiateNomineeSubmit has already parsed the same DOB text inside its
     * try block, so the text is known to be in dd/MM/yyyy form.
     */
    private fun getNomineeAge(): Int {

        // This parse uses an English locale and its result is discarded. The parse below, with the
        // default locale, gives the date that is used.
        SimpleDateFormat("dd/MM/yyyy", Locale("en")).parse(findViewById<TextInputEditText>(R.id.textInputEditTextDateOfBirth).text.toString())
        val date1 = findViewById<TextInputEditText>(R.id.textInputEditTextDateOfBirth).text.toString()


            val date2 = SimpleDateFormat("dd/MM/yyyy").parse(date1)
            val cal = Calendar.getInstance()


        cal.time = date2
            // Passes the year, the zero-based month and the day into getAge, then turns its text
            // result back into an Int.
            return getAge(cal[Calendar.YEAR], cal[Calendar.MONTH], cal[Calendar.DAY_OF_MONTH])!!.toInt()

    }
    /**
     * The age is this year minus the birth year, less one if today's day-of-year is before the
     * birth's day-of-year. Example: a year difference of 18 with today at day 100 and the birthday
     * at day 110 gives 17.
     */
    private fun getAge(year: Int, month: Int, day: Int): String? {
        val dob = Calendar.getInstance()
        val today = Calendar.getInstance()
        // Calendar.set(year, month, date) keeps the current time of day and moves the date to the
        // birth date.
        dob[year, month] = day
        var age = today[Calendar.YEAR] - dob[Calendar.YEAR]
        if (today[Calendar.DAY_OF_YEAR] < dob[Calendar.DAY_OF_YEAR]) {
            age--
        }
        return age.toString()
    }

    /**
     * The OnErrorListener callback. Every option-list listener forwards its errors here as a
     * toast.
     */
    override fun didError(message: String?) {
        ToastMessage.show(this, message, false)
    }

    /**
     * Replaces the progressBar field with a new dialog that cannot be cancelled and shows it.
     * addNominee's show call then acts on this same instance.
     */
    private fun showProgressBar(context: Context, message: String) {
        progressBar = ProgressDialog(context)
        progressBar.setCancelable(false)
        progressBar.setMessage(message)
        progressBar.setProgressStyle(ProgressDialog.STYLE_SPINNER)
        progressBar.show()
    }

    /**
     * DatePicker months start at 0, which matches Calendar.MONTH directly. The text written is
     * dd/MM/yyyy in English, the form both DOB parsers read.
     */
    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        val c: Calendar = Calendar.getInstance()
        c.set(Calendar.YEAR, year)
        c.set(Calendar.MONTH, month)
        c.set(Calendar.DAY_OF_MONTH, dayOfMonth)
        val pattern = "dd/MM/yyyy"
        val simpleDateFormat = SimpleDateFormat(pattern, Locale.ENGLISH)
        val dateFormat = DateFormat.getDateInstance(DateFormat.SHORT)
        val selectedDate: String = dateFormat.format(c.time)
        findViewById<TextInputEditText>(R.id.textInputEditTextDateOfBirth).setText(simpleDateFormat.format(c.time).toString())
    }

    /**
     * Runs after returning from the capture screens. Picasso skips its memory cache so that a
     * retaken image saved at the same path is loaded again rather than shown from cache. Load
     * errors are ignored.
     */
    override fun onResume() {
        super.onResume()
        if (appData.nomineePhotoFilePath.isNotEmpty()){
            try {
                Picasso.get().load(File(appData.nomineePhotoFilePath)).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).into(
                    findViewById<ImageView>(R.id.imageViewNomineePhoto))
            } catch (e: Exception) {

            }


        }

        if (appData.nomineeNidCardFrontSideFilePath.isNotEmpty()){

            try {
                Picasso.get().load(File(appData.nomineeNidCardFrontSideFilePath)).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).into(
                    findViewById<ImageView>(R.id.imageViewNIDCardFrontSide))

            } catch (e: Exception) {

            }


        }
    }

    /**
     * Copies the form into the shared request, stopping at the first refused value. It then
     * validates and uploads. More than maxNominee nominees closes the screen instead.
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
                // Fields are written into the shared request in order; an exception stops the
                // remaining assignments and the submission.
                GCitizensNomineeInfoUploadRequest.let {
                    // The final-nominee flag is the inverse of the button's multiNominee argument.
                    it.isLastNominee = !multiNominee
                    it.nomineeName =
                        findViewById<TextInputEditText>(R.id.textInputEditTextNomineeName).text.toString()
                    // An empty or malformed DOB throws here, and the catch below shows
                    // required_field_text.
                    val dateDOB = SimpleDateFormat(
                        "dd/MM/yyyy",
                        Locale("en")
                    ).parse(findViewById<TextInputEditText>(R.id.textInputEditTextDateOfBirth).text.toString())
                    // The upload stores the birth date in d MMM yyyy form, while the form field
                    // keeps dd/MM/yyyy.
                    val newFormat = SimpleDateFormat("d MMM yyyy", Locale("en"))
                    val currentDate = Date()
                    // A date equal to the current instant leaves birthdate unchanged; a future
                    // date shows a toast and stops the submission.
                    if (currentDate.before(dateDOB)) {
                        Toast.makeText(
                            this,
                            "Please do not provide future date as birth date.",
                            Toast.LENGTH_LONG
                        )
                            .show()
                        return
                    } else if (currentDate.after(dateDOB)) {
                        val formattedDate = newFormat.format(dateDOB)
                        it.birthdate = formattedDate
                    }

                            // When the bank-name string resource equals any of the listed values,
                            // all four parent-name fields are set to the fixed value "NA".
                            // Otherwise the English names come from the form and the Bangla names
                            // are set to "N/A".
                            if (getString(R.string.verifid_bank_name) == "DBL"
                                || getString(R.string.verifid_bank_name) == "BDFIN"
                                || getString(R.string.verifid_bank_name) == "SEBL" ||
                                getString(R.string.verifid_bank_name) == "CitizensBank"
                                || getString(R.string.verifid_bank_name) == "NRBC"
                                || getString(R.string.verifid_bank_name) == "FSIBL"
                                || getString(R.string.verifid_bank_name) == "UBL"
                                || getString(R.string.verifid_bank_name) == "NBP"
                                || getString(R.string.verifid_bank_name) == "SFIL"
                                || getString(R.string.verifid_bank_name) == "RAKUB"
                                || getString(R.string.verifid_bank_name) == "LankaBangla")  {
                                it.motherNameEn = "NA"
                                it.motherNameBn = "NA"
                                it.fatherNameEn = "NA"
                                it.fatherNameBn = "NA"
                            } else {
                                it.motherNameEn =
                                    findViewById<TextInputEditText>(R.id.textInputEditTextNomineeMotherNameEn).text.toString()
                                it.motherNameBn = "N/A"
                                it.fatherNameEn =
                                    findViewById<TextInputEditText>(R.id.textInputEditTextNomineeFatherNameEn).text.toString()
                                it.fatherNameBn = "N/A"
                            }
                        // The ID-type id must parse as an Int. The leading entry's empty id
                        // throws, which lands in the catch.
                        it.nomineeIdType =
                            (findViewById<Spinner>(R.id.spinnerIdNoType).selectedItem as NomineeIdType).id!!.toInt()
                        it.gender =
                            (findViewById<Spinner>(R.id.spinnerGenderNominee).selectedItem as Gender).id.toString()
                        // The relation is stored as the selected item's display text, which
                        // validation compares with selected_item.
                        it.relation =
                            (findViewById<Spinner>(R.id.spinnerRelationshipNominee).selectedItem as Relationship).toString()
                        // The address is accepted only when it has at least 11 characters after
                        // trimming; otherwise a toast is shown and the submission stops.
                        if (findViewById<TextInputEditText>(R.id.textInputEditTextAddress).text.toString()
                                .trim().length >= 11
                        ) {
                            it.presentAddressEn =
                                findViewById<TextInputEditText>(R.id.textInputEditTextAddress).text.toString()
                        } else {
                            Toast.makeText(
                                this,
                                getString(R.string.provide_address_in_nominee),
                                Toast.LENGTH_LONG
                            ).show()
                            return
                        }
                        if (validateNomPer(
                                findViewById<TextInputEditText>(R.id.textInputEditTextSharePercentage).text.toString()
                                    .toDouble(), multiNominee)
                        ) {
                            // The share is stored only when validateNomPer approves it, so a
                            // rejected value stops the submission.
                            it.sharePercent =
                                findViewById<TextInputEditText>(R.id.textInputEditTextSharePercentage).text.toString()
                                    .toDouble()
                        } else {
                            return
                        }
                        it.nomineeIdNo =
                            findViewById<TextInputEditText>(R.id.textInputEditTextNIDorBCNo).text.toString()
                        // A repeated ID shows a toast and stops the submission.
                        if (AppConfigs.nomineeIdNoArray.contains(it.nomineeIdNo)) {
                            Toast.makeText(
                                applicationContext,
                                getString(R.string.duplicate_nom_id),
                                Toast.LENGTH_LONG
                            ).show()
                            return
                        }
                        // Religion's id must parse as an Int, so the leading entry's empty id
                        // throws into the catch.
                        it.religion =
                            (findViewById<Spinner>(R.id.spinnerReligionNominee).selectedItem as Religion).id!!.toInt()
                        // The division, district and thana ids are Ints, and the leading entries'
                        // 0 values are accepted at this point.
                        it.division =
                            (findViewById<Spinner>(R.id.spinnerNomineeDivision).selectedItem as Division).id!!
                        it.district =
                            (findViewById<Spinner>(R.id.spinnerNomineeDistrict).selectedItem as District).id!!
                        it.thana =
                            (findViewById<Spinner>(R.id.spinnerNomineeThana).selectedItem as Thana).id!!
                        // Stamps the request with the counter value. addNominee advances the
                        // counter only after a successful upload.
                        it.nomineeNo = AppConfigs.nomineeNo
                    }
                } catch (e: Exception) {
                    // Any parse, cast or null failure among the assignments above ends the
                    // submission with one required-field toast. Fields assigned earlier keep their
                    // new values in the shared request.
                    e.printStackTrace()
                    Toast.makeText(
                        this,
                        getString(R.string.required_field_text),
                        Toast.LENGTH_LONG
                    ).show()
                    return
                }




                // Validation reads the shared request after all the assignments, so each check
                // covers what the form supplied.
                if (isValidateNomineeInfo()) {

                    val activity: Activity = this
                    // The dialog is created and shown before the upload starts, and addNominee's
                    // callbacks dismiss it.
                    showProgressBar((activity), getString(R.string.upload_wating_msg))
                    addNominee(multiNominee)

                }

            }
    }


    /**
     * This method checks whether the nominee and the share percentage are valid according to the given conditions.
     * @return a boolean value indicating whether the nominee and the share percentage are valid or not.
     */
    private fun validateNomPer(crntNomPer: Double, multiNominee: Boolean): Boolean {
        //a single nominee out of several cannot take the whole share
        if (multiNominee && (crntNomPer == 100.0)) {
            Toast.makeText(
                applicationContext,
                getString(R.string.in_case_of_multiple_nominee),
                Toast.LENGTH_LONG
            ).show()
            return false
        }
        // A single share above 100 is refused whatever the running total is.
        if (crntNomPer > 100.0) {
            Toast.makeText(
                applicationContext,
                getString(R.string.nominee_share_percentage_could_not_be_more_than_100),
                Toast.LENGTH_LONG
            ).show()
            return false
        }
        // Counts shares from earlier successful uploads. Example: with 60 already given, a share
        // of 50 makes 110 and is refused, and the toast shows the 60.
        if ((AppConfigs.nomTtlPer + crntNomPer) > 100.0) {
            Toast.makeText(
                applicationContext,
                getString(R.string.nominee_share_percentage_could_not_be_more_than_100_and_you_already_given) + AppConfigs.nomTtlPer,
                Toast.LENGTH_LONG
            ).show()
            return false
        }
        //for last nominee, the total must reach 100
        if (!multiNominee && (AppConfigs.nomTtlPer + crntNomPer) < 100.0) {
            Toast.makeText(
                applicationContext,
                getString(R.string.nominee_share_percentage_could_not_be_less_than_100_and_you_already_given),
                Toast.LENGTH_LONG
            ).show()
            return false
        }
        // Reached only when the share fits the rules for both a final nominee and a nominee who
        // will be followed by more.
        return true

    }
}
