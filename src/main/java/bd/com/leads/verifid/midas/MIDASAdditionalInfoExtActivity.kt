/*
 * Collects a customer's permanent and present address, birthplace, marital status, sector type and
 * code, and an emergency contact, then saves them as property and answer records under the current
 * tracking number. Option lists come from OptionListManager callbacks. Each callback puts a
 * "select here" placeholder first, then either sets a spinner adapter or rebuilds an adapter kept
 * for a searchable dialog. Spinner listeners and dialog clicks copy each choice into file-level
 * variables. Address spinners cascade from division to district, and the district then loads
 * upazillas, unions and post offices. Submit checks fields in a fixed order, builds records from
 * those variables and text inputs, and closes the screen only when the save returns OK.
 */
package bd.com.leads.verifid.midas

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ListView
import android.widget.Spinner
import android.widget.TextView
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
import bd.com.leads.verifid.models.CBSDivision
import bd.com.leads.verifid.models.CustomerExtInfo
import bd.com.leads.verifid.models.District
import bd.com.leads.verifid.models.Division
import bd.com.leads.verifid.models.ParamListWithOtherBanks
import bd.com.leads.verifid.models.PostOffice
import bd.com.leads.verifid.models.ProgressWeights
import bd.com.leads.verifid.models.RegularOnBoarding
import bd.com.leads.verifid.models.Thana
import bd.com.leads.verifid.models.Union
import bd.com.leads.verifid.utilities.StepFlags
import bd.com.leads.verifid.utilities.ui.ToastMessage
import bd.com.leads.verifid.models.CountryID

import com.google.android.material.textfield.TextInputEditText

/**
 * These file-level variables live as long as the process, not the activity. A value chosen on an
 * earlier visit stays until a listener overwrites it; onCreate resets only the two union ids. The
 * submit step reads the ids straight from here, so any listener that writes one changes what is
 * sent.
 */
var birthPlace: String? = ""
/**
 * maritalStatus and sectorType hold the id of the chosen AnyOption, not its label. Choosing the
 * placeholder row stores "0".
 */
var  maritalStatus : String = ""
var  sectorType : String = ""
/**
 * Holds the chosen sector code id. While the search dialog is open it holds the placeholder text
 * instead, and a cancel puts the earlier value back.
 */
var  sectorCode : String? = ""
var  relativeName : String = ""
/**
 * relativeRelation holds the display name of the chosen relationship, because its listener copies
 * name rather than id, and that name is what gets submitted.
 */
var  relativeRelation : String = ""
var  relativeMobile : String = ""
var staticCountryId = CountryID()
/**
 * division and district serve as scratch objects. The permanent and present listeners both
 * overwrite them, so after any selection they hold whichever spinner fired last. Submit never
 * reads them, only the *Selected strings.
 */
var cbsDivision = CBSDivision()
var division = Division()
var district = District()
var thana = Thana()
var union = Union()
var postOffice = PostOffice()
var anyOption = AnyOption()
/**
 * The division and district ids are the Long id of the selected item turned into text. Selecting
 * the placeholder row therefore stores "0".
 */
var divisionSelected : String = ""
var presentDivisionSelected : String = ""
var divisionNameSelected : String = ""
var presentDivisionNameSelected : String = ""
var districtSelected : String = ""
var presentDistrictSelected : String = ""
var districtNameSelected : String = ""
var presentDistrictNameSelected : String = ""
/**
 * The upazilla ids are the Thana id as text, set by the inner upazilla listeners. Validation does
 * not check them, so the placeholder's "0" can be submitted.
 */
var upazillaSelected : String = ""
var upazillaNameSelected : String = ""
var presentUpazillaSelected : String = ""
var presentUpazillaNameSelected : String = ""
/**
 * The post office ids are the PostOffice id as text. The placeholder row gives "0", and validation
 * does not check these fields.
 */
var postOfficeSelected : String = ""
var postOfficeNameSelected : String = ""
var presentPostOfficeSelected : String = ""
var presentPostOfficeNameSelected : String = ""
 var policeSelected : String = ""
var policeNameSelected : String = ""
/**
 * The union ids are set only by a pick in the union search dialog. They start empty on each
 * onCreate and stay empty if no union is ever picked; submit then sends "".
 */
var unionOrMunicipalitySelected : String = ""
var unionOrMunicipalityNameSelected : String = ""
var presentUnionSelected : String = ""
var presentUnionNameSelected : String = ""
var village : String = ""
var villageName : String = ""
var ward : String = ""
var wardName : String = ""
var result : String = ""
var finalDiv =  ""
var finalDis:  String = ""
var finalSub :  String = ""
var finalValue1 : String = ""
var finalValue2 : String = ""
var finalValue3 : String = ""
var permanentDivision = ""
var permanentDistrict : String = ""
var permanentUpazilla : String = ""
var permanentUnion : String  = ""
var permanentPostOffice : String  = ""

var presentDivision  = ""
var presentDistrict : String = ""
var presentUpazilla : String = ""
var presentUnion : String = ""
var presentPostOffice : String = ""

/**
 * Reached from the previous onboarding step. It fills all option lists as soon as it is created
 * and writes one batch of records on submit. Its searchable dialogs and spinners feed the
 * file-level variables above.
 */
class MIDASAdditionalInfoExtActivity : AppCompatActivity() {
    var arrayList: ArrayList<String>? = null
    /**
     * The birthplace adapter is null until the birthplace fetch returns. Each fetch, including the
     * one run after every pick, replaces it with a new adapter over birthPlaceList.
     */
    var birthPlaceAdapter: ArrayAdapter<AnyOption>? = null
    /**
     * Holds the searchable dialog opened last. Each tap on a searchable field replaces it, and the
     * item-click handlers dismiss through this field, which is the dialog they belong to.
     */
    var dialog: Dialog? = null
    /**
     * The union adapters back the two union search dialogs and stay null until a union fetch for a
     * district returns.
     */
    var permanentUnionAdapter: ArrayAdapter<Union>? = null
    var presentUnionAdapter: ArrayAdapter<Union>? = null
    var sectorCodeAdapter: ArrayAdapter<AnyOption>? = null
    /**
     * Holds one CustomerExtInfo per submitted field. It is cleared at the start of each submit, so
     * a second submit after a failed save sends every field once.
     */
    var customerInfo: MutableList<CustomerExtInfo> = ArrayList<CustomerExtInfo>()
    /**
     * These lists are kept as fields so that a fetch can clear and refill the same list before it
     * wraps it in a new adapter. The placeholder always sits at index 0.
     */
    var sectorCodeList:ArrayList<AnyOption> = ArrayList<AnyOption>()
    var birthPlaceList:ArrayList<AnyOption> = ArrayList<AnyOption>()
    var permanentUnionList:ArrayList<Union> = ArrayList<Union>()
    var presentUnionList:ArrayList<Union> = ArrayList<Union>()
    /**
     * Wiring order: reset the union ids, hook up submit, start every option fetch, then attach
     * selection listeners. The address cascade depends on these listeners issuing further fetches
     * once the division and district adapters arrive.
     */
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.activity_midas_additional_info_ext)
        // The union ids live at file level; a new screen starts with none chosen, as its union
        // views show, so an earlier customer's union is not sent.
        unionOrMunicipalitySelected = ""
        presentUnionSelected = ""
        // Submit does nothing unless the bank name resource matches the literal below. It saves
        // only when every check in isValidateAdditionalInfoForMIDAS passes.
        findViewById<ImageButton>(R.id.buttonAdditionalInfoExtSubmit)
            .setOnClickListener {
                if (getString(R.string.verifid_bank_name)
                        .equals("MIDAS")
                ) {
                    if (isValidateAdditionalInfoForMIDAS()) {
                        addCustomerInfoStepForMIDAS()
                    }
                }
            }
        // Two separate division fetches run, one for each spinner. Each listener fills only its
        // own spinner, so permanent and present choices stay independent.
        OptionListManager(this).fetchDivisions(permanentDivisionListener)
        OptionListManager(this).fetchDivisions(presentDivisionListener)
        // Each key selects a server-side option list. Birthplace and sector code feed searchable
        // dialogs; marital status, sector type and relationship feed spinners directly.
        OptionListManager(this).fetchAnyOptionForMIDAS(
            "MidasBirthPlace",
            birthPlaceListener
        )
        OptionListManager(this).fetchAnyOptionForMIDAS(
            "MidasMaritalStatus",
            maritalStatusListener
        )
        OptionListManager(this).fetchAnyOptionForMIDAS(
            "MidasSectorType",
            sectorTypeListener
        )
        OptionListManager(this).fetchAnyOptionForMIDAS(
            "MidasSectorCode",
            sectorCodeListener
        )
        OptionListManager(this).fetchAnyOptionForMIDAS(
            "MidasRelationships",
            relationshipListener
        )
        (findViewById<View?>(R.id.spinnerPermanentDivision) as Spinner).setOnItemSelectedListener(
            object : AdapterView.OnItemSelectedListener {
                // Also runs for the placeholder row (id 0) when the spinner reports its first
                // selection after an adapter is set. That requests districts for division 0 and
                // replaces the district adapter.
                override fun onItemSelected(
                    parent: AdapterView<*>,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    // Writes the shared division scratch object and the permanent division id and
                    // name. The district fetch below then reads the same selected item again from
                    // the spinner.
                    division = parent.getSelectedItem() as Division
                    divisionSelected = division!!.id.toString()
                    divisionNameSelected = division!!.name.toString()
                    Log.d("ID", divisionNameSelected)
                    Log.d("ID", divisionSelected)
                    // The district list arrives in permanentDistrictListener, which swaps the
                    // district adapter. That swap selects its placeholder and fires the district
                    // listener, which continues the cascade.
                    OptionListManager(this@MIDASAdditionalInfoExtActivity).fetchDistricts(
                        ((findViewById<View?>(R.id.spinnerPermanentDivision) as Spinner).getSelectedItem() as Division).id!!,
                        permanentDistrictListener
                    )
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {
                }
            })
        (findViewById<View?>(R.id.spinnerMaritalStatus) as Spinner).setOnItemSelectedListener(
            MIDASAdditionalInfoExtActivity.MaritalStatusItemSelectedListener()
        )
        (findViewById<View?>(R.id.spinnerSectorType) as Spinner).setOnItemSelectedListener(
            MIDASAdditionalInfoExtActivity.SectorTypeItemSelectedListener()
        )

        (findViewById<View?>(R.id.sectorView) as TextView).setOnClickListener { view ->
            val previousSectorCode = sectorCode
            // While the dialog is open, sectorCode holds the placeholder text. Only a pick or a
            // cancel changes it again.
            sectorCode =  getString(R.string.select_here)
            dialog = Dialog(this@MIDASAdditionalInfoExtActivity)
            // Back or an outside touch cancels the dialog and restores the value held before it
            // opened. A pick dismisses the dialog without this restore.
            dialog!!.setOnCancelListener { sectorCode = previousSectorCode }
            dialog!!.setContentView(R.layout.dialog_searchable_spinner)
            if (dialog!!.getWindow() != null) {
                // Colour 0 is fully transparent, so only the layout's own background shows.
                dialog!!.getWindow()!!.setBackgroundDrawable(ColorDrawable(0))
            }
            // The size is applied after show(). Width and height are fractions of the display: on
            // a 1080×2340 display the dialog becomes 864×1170 pixels.
            dialog!!.show()
            val displayMetrics: DisplayMetrics = DisplayMetrics()
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics)
            val width = displayMetrics.widthPixels
            val height = displayMetrics.heightPixels
            val layoutParams: WindowManager.LayoutParams = WindowManager.LayoutParams()
            layoutParams.copyFrom(dialog!!.getWindow()!!.getAttributes())
            layoutParams.width = (width * 0.8f).toInt()
            layoutParams.height = (height * 0.5f).toInt()
            dialog!!.getWindow()!!.setAttributes(layoutParams)
            val editText: EditText =
                dialog!!.findViewById<EditText>(R.id.edit_text)
            val listView: ListView =
                dialog!!.findViewById<ListView>(R.id.list_view)
            // sectorCodeAdapter is null until the sector code fetch returns. Tapping before that
            // leaves an empty list, and typing in the search box then filters nothing.
            listView.setAdapter(sectorCodeAdapter)
            editText.addTextChangedListener(object : TextWatcher {
                override fun onTextChanged(
                    charSequence: CharSequence,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }

                override fun beforeTextChanged(
                    charSequence: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun afterTextChanged(editable: Editable) {
                    // Uses the adapter's built-in filter, which matches rows whose text, or a word
                    // in it, begins with the typed prefix, ignoring case. An empty box shows the
                    // full list again.
                    sectorCodeAdapter?.getFilter()?.filter(editable.toString())
                }
            })
            listView.setOnItemClickListener(object : AdapterView.OnItemClickListener {
                override fun onItemClick(
                    parent: AdapterView<*>,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    (findViewById<View?>(R.id.sectorView) as TextView).setText(
                        sectorCodeAdapter!!.getItem(
                            position
                        )!!.name
                    )
                    // position refers to the filtered rows, and getItem on the same adapter
                    // resolves it, so the stored id matches the row the user tapped. Picking the
                    // placeholder stores "0", and the placeholder label stays on screen, so
                    // validation rejects it.
                    sectorCode = sectorCodeAdapter!!.getItem(position)!!.id
                    dialog!!.dismiss()
                    // Refetches the sector codes after each pick. Once the result arrives, the
                    // adapter is rebuilt over the full list, so the next dialog opens unfiltered.
                    OptionListManager(this@MIDASAdditionalInfoExtActivity).fetchAnyOptionForMIDAS(
                        "MidasSectorCode",
                        sectorCodeListener
                    )
                    Log.d("ID", sectorCode!!)
                }
            })
        }

        (findViewById<View?>(R.id.birthPlaceView) as TextView).setOnClickListener { view ->
            val previousBirthPlace = birthPlace
            // Same dialog pattern as the sector code: the placeholder text is held while the
            // dialog is open, and a cancel restores the earlier birthplace.
            birthPlace = getString(R.string.select_here)
            dialog = Dialog(this@MIDASAdditionalInfoExtActivity)
            dialog!!.setOnCancelListener { birthPlace = previousBirthPlace }
            dialog!!.setContentView(R.layout.dialog_searchable_spinner)
            if (dialog!!.getWindow() != null) {
                dialog!!.getWindow()!!.setBackgroundDrawable(ColorDrawable(0))
            }
            dialog!!.show()
            val displayMetrics: DisplayMetrics = DisplayMetrics()
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics)
            val width = displayMetrics.widthPixels
            val height = displayMetrics.heightPixels
            val layoutParams: WindowManager.LayoutParams = WindowManager.LayoutParams()
            layoutParams.copyFrom(dialog!!.getWindow()!!.getAttributes())
            layoutParams.width = (width * 0.8f).toInt()
            layoutParams.height = (height * 0.5f).toInt()
            dialog!!.getWindow()!!.setAttributes(layoutParams)
            val editText: EditText =
                dialog!!.findViewById<EditText>(R.id.edit_text)
            val listView: ListView =
                dialog!!.findViewById<ListView>(R.id.list_view)
            // Before the birthplace fetch returns, the adapter is null, so the dialog lists
            // nothing and the filter call below does nothing.
            listView.setAdapter(birthPlaceAdapter)
            editText.addTextChangedListener(object : TextWatcher {
                override fun onTextChanged(
                    charSequence: CharSequence,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }

                override fun beforeTextChanged(
                    charSequence: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun afterTextChanged(editable: Editable) {
                    birthPlaceAdapter?.getFilter()?.filter(editable.toString())
                }
            })
            listView.setOnItemClickListener(object : AdapterView.OnItemClickListener {
                override fun onItemClick(
                    parent: AdapterView<*>,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    (findViewById<View?>(R.id.birthPlaceView) as TextView).setText(
                        birthPlaceAdapter!!.getItem(
                            position
                        )!!.name
                    )
                    // Stores the AnyOption id and shows its name in birthPlaceView. Validation
                    // checks the text shown, not this id.
                    birthPlace = birthPlaceAdapter!!.getItem(position)!!.id
                    dialog!!.dismiss()
                    // Refetches birthplaces so that the rebuilt adapter starts unfiltered the next
                    // time the dialog opens.
                    OptionListManager(this@MIDASAdditionalInfoExtActivity).fetchAnyOptionForMIDAS(
                        "MidasBirthPlace",
                        birthPlaceListener
                    )
                    Log.d("ID", birthPlace!!)
                }
            })
        }
        (findViewById<View?>(R.id.presentUnionView) as TextView).setOnClickListener { view ->
            val previousPresentUnion = presentUnionSelected
            // Same dialog pattern for the present union. It holds the placeholder text while the
            // dialog is open and restores the earlier id on cancel.
            presentUnionSelected = getString(R.string.select_here)
            dialog = Dialog(this@MIDASAdditionalInfoExtActivity)
            dialog!!.setOnCancelListener { presentUnionSelected = previousPresentUnion }
            dialog!!.setContentView(R.layout.dialog_searchable_spinner)
            if (dialog!!.getWindow() != null) {
                dialog!!.getWindow()!!.setBackgroundDrawable(ColorDrawable(0))
            }
            dialog!!.show()
            val displayMetrics: DisplayMetrics = DisplayMetrics()
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics)
            val width = displayMetrics.widthPixels
            val height = displayMetrics.heightPixels
            val layoutParams: WindowManager.LayoutParams = WindowManager.LayoutParams()
            layoutParams.copyFrom(dialog!!.getWindow()!!.getAttributes())
            layoutParams.width = (width * 0.8f).toInt()
            layoutParams.height = (height * 0.5f).toInt()
            dialog!!.getWindow()!!.setAttributes(layoutParams)
            val editText: EditText =
                dialog!!.findViewById<EditText>(R.id.edit_text)
            val listView: ListView =
                dialog!!.findViewById<ListView>(R.id.list_view)
            // This adapter comes from the last union fetch for the present district. Before any
            // district is chosen it is null and the list stays empty.
            listView.setAdapter(presentUnionAdapter)
            editText.addTextChangedListener(object : TextWatcher {
                override fun onTextChanged(
                    charSequence: CharSequence,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }

                override fun beforeTextChanged(
                    charSequence: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun afterTextChanged(editable: Editable) {
                    presentUnionAdapter?.getFilter()?.filter(editable.toString())
                }
            })
            listView.setOnItemClickListener(object : AdapterView.OnItemClickListener {
                override fun onItemClick(
                    parent: AdapterView<*>,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    (findViewById<View?>(R.id.presentUnionView) as TextView).setText(
                        presentUnionAdapter!!.getItem(
                            position
                        )!!.name
                    )
                    // The union id becomes text. Picking the placeholder row stores "0", and no
                    // validation step catches that.
                    presentUnionSelected = presentUnionAdapter!!.getItem(position)!!.id.toString()
                    dialog!!.dismiss()
                    // Reloads unions for the present district, with upazilla 0, as the district
                    // listener does. That rebuilds presentUnionAdapter unfiltered. It casts the
                    // spinner item to District, so a district adapter must already be set.
                    OptionListManager(this@MIDASAdditionalInfoExtActivity).fetchUnionByDistrictUpazilla(
                        ((findViewById<View?>(R.id.spinnerPresentDistrict) as Spinner).getSelectedItem() as District).id!!,
                        0,
                        presentUnionListener
                    )
                    Log.d("ID", presentUnionSelected!!)
                }
            })
        }
        (findViewById<View?>(R.id.permanentUnionView) as TextView).setOnClickListener { view ->
            val previousPermanentUnion = unionOrMunicipalitySelected
            // Same pattern for the permanent union. The placeholder text is held while the dialog
            // is open and restored on cancel.
            unionOrMunicipalitySelected = getString(R.string.select_here)
            dialog = Dialog(this@MIDASAdditionalInfoExtActivity)
            dialog!!.setOnCancelListener { unionOrMunicipalitySelected = previousPermanentUnion }
            dialog!!.setContentView(R.layout.dialog_searchable_spinner)
            if (dialog!!.getWindow() != null) {
                dialog!!.getWindow()!!.setBackgroundDrawable(ColorDrawable(0))
            }
            dialog!!.show()
            val displayMetrics: DisplayMetrics = DisplayMetrics()
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics)
            val width = displayMetrics.widthPixels
            val height = displayMetrics.heightPixels
            val layoutParams: WindowManager.LayoutParams = WindowManager.LayoutParams()
            layoutParams.copyFrom(dialog!!.getWindow()!!.getAttributes())
            layoutParams.width = (width * 0.8f).toInt()
            layoutParams.height = (height * 0.5f).toInt()
            dialog!!.getWindow()!!.setAttributes(layoutParams)
            val editText: EditText =
                dialog!!.findViewById(R.id.edit_text)
            val listView: ListView =
                dialog!!.findViewById<ListView>(R.id.list_view)
            listView.setAdapter(permanentUnionAdapter)
            editText.addTextChangedListener(object : TextWatcher {
                override fun onTextChanged(
                    charSequence: CharSequence,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }

                override fun beforeTextChanged(
                    charSequence: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun afterTextChanged(editable: Editable) {
                    permanentUnionAdapter?.getFilter()?.filter(editable.toString())
                }
            })
            listView.setOnItemClickListener(object : AdapterView.OnItemClickListener {
                override fun onItemClick(
                    parent: AdapterView<*>,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    (findViewById<View?>(R.id.permanentUnionView) as TextView).setText(
                        permanentUnionAdapter!!.getItem(
                            position
                        )!!.name
                    )
                    // Picking the placeholder row gives "0" here, which is submitted as the
                    // permanent union id.
                    unionOrMunicipalitySelected =
                        permanentUnionAdapter!!.getItem(position)!!.id.toString()
                    dialog!!.dismiss()
                    // Reloads permanent unions for the selected permanent district with upazilla
                    // 0, giving a fresh unfiltered adapter for the next dialog.
                    OptionListManager(this@MIDASAdditionalInfoExtActivity).fetchUnionByDistrictUpazilla(
                        ((findViewById<View?>(R.id.spinnerPermanentDistrict) as Spinner).getSelectedItem() as District).id!!,
                        0,
                        permanentUnionListener
                    )
                    Log.d("ID", unionOrMunicipalitySelected!!)
                }
            })
        }
        (findViewById<View?>(R.id.spinnerRelationship) as Spinner).setOnItemSelectedListener(
            RelationshipItemSelectedListener()
        )
        // The present division listener acts only when the bank name resource matches the literal
        // below. The permanent one has no such check.
        val spinnerPresentDivision: Spinner =
            findViewById<View?>(R.id.spinnerPresentDivision) as Spinner
        spinnerPresentDivision.setOnItemSelectedListener(object :
            AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>,
                view: View?,
                position: Int,
                id: Long
            ) {
                if (getString(R.string.verifid_bank_name).equals("MIDAS")) {
                    // Overwrites the same division scratch object that the permanent listener
                    // uses. Only presentDivisionSelected and presentDivisionNameSelected are
                    // specific to the present side.
                    division = parent.getSelectedItem() as Division
                    presentDivisionSelected = division!!.id.toString()
                    presentDivisionNameSelected = division!!.name.toString()
                    Log.d("ID", presentDivisionNameSelected)
                    Log.d("ID", presentDivisionSelected)
                    OptionListManager(this@MIDASAdditionalInfoExtActivity).fetchDistricts(
                        ((findViewById<View?>(R.id.spinnerPresentDivision) as Spinner).getSelectedItem() as Division).id!!,
                        presentDistrictListener
                    )
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        })
        // Choosing a permanent district, placeholder included, starts three fetches keyed by that
        // district id. Each fetch replaces the adapter of its upazilla spinner, union dialog or
        // post office spinner.
        val spinnerPermanentDistrict: Spinner =
            findViewById<View?>(R.id.spinnerPermanentDistrict) as Spinner
        spinnerPermanentDistrict.setOnItemSelectedListener(object :
            AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>,
                view: View?,
                position: Int,
                id: Long
            ) {
                // Writes the shared district scratch object and the permanent district id and
                // name. Picking the placeholder stores "0".
                district = parent.getSelectedItem() as District
                districtSelected = district!!.id.toString()
                districtNameSelected = district!!.name.toString()
                Log.d("ID", districtNameSelected)
                Log.d("ID", districtSelected)
                // Fills the permanent upazilla spinner with Thana items.
                // PermanentUpazillaItemSelectedListener later casts its selection to Thana.
                OptionListManager(this@MIDASAdditionalInfoExtActivity).fetchThanas(
                    ((findViewById<View?>(R.id.spinnerPermanentDistrict) as Spinner).getSelectedItem() as District).id!!,
                    permanentThanaListener
                )
                // Unions are fetched by district alone, with upazilla 0, so changing the upazilla
                // does not reload them.
                OptionListManager(this@MIDASAdditionalInfoExtActivity).fetchUnionByDistrictUpazilla(
                    ((findViewById<View?>(R.id.spinnerPermanentDistrict) as Spinner).getSelectedItem() as District).id!!,
                    0,
                    permanentUnionListener
                )
                // Post offices are also keyed by district with upazilla 0, so they too ignore the
                // upazilla choice.
                OptionListManager(this@MIDASAdditionalInfoExtActivity).fetchPostOfficeByDistrictUpazilla(
                    ((findViewById<View?>(R.id.spinnerPermanentDistrict) as Spinner).getSelectedItem() as District).id!!,
                    0,
                    permanentPostOfficeListener
                )
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        })
        // Mirrors the permanent district listener for the present address. It writes
        // presentDistrict* and the shared district object, and feeds the present upazilla spinner,
        // union dialog and post office spinner.
        val spinnerPresentDistrict: Spinner =
            findViewById<View?>(R.id.spinnerPresentDistrict) as Spinner
        spinnerPresentDistrict.setOnItemSelectedListener(object :
            AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>,
                view: View?,
                position: Int,
                id: Long
            ) {
                district = parent.getSelectedItem() as District
                presentDistrictSelected = district!!.id.toString()
                presentDistrictNameSelected = district!!.name.toString()
                Log.d("ID", presentDistrictNameSelected)
                Log.d("ID", presentDistrictSelected)
                OptionListManager(this@MIDASAdditionalInfoExtActivity).fetchThanas(
                    ((findViewById<View?>(R.id.spinnerPresentDistrict) as Spinner).getSelectedItem() as District).id!!,
                    presentThanaListener
                )
                OptionListManager(this@MIDASAdditionalInfoExtActivity).fetchUnionByDistrictUpazilla(
                    ((findViewById<View?>(R.id.spinnerPresentDistrict) as Spinner).getSelectedItem() as District).id!!,
                    0,
                    presentUnionListener
                )
                OptionListManager(this@MIDASAdditionalInfoExtActivity).fetchPostOfficeByDistrictUpazilla(
                    ((findViewById<View?>(R.id.spinnerPresentDistrict) as Spinner).getSelectedItem() as District).id!!,
                    0,
                    presentPostOfficeListener
                )
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        })
        (findViewById<View?>(R.id.spinnerPermanentUpazilla) as Spinner).setOnItemSelectedListener(
            PermanentUpazillaItemSelectedListener()
        )
        (findViewById<View?>(R.id.spinnerPresentUpazilla) as Spinner).setOnItemSelectedListener(
            PresentUpazillaItemSelectedListener()
        )
        (findViewById<View?>(R.id.spinnerPermanentPostOffice) as Spinner).setOnItemSelectedListener(
            PermanentPostOfficeItemSelectedListener()
        )
        (findViewById<View?>(R.id.spinnerPresentPostOffice) as Spinner).setOnItemSelectedListener(
            PresentPostOfficeItemSelectedListener()
        )
    }

    /**
     * Declared as a property initialiser, so it is built with the activity, before onCreate passes
     * it to a fetch.
     */
    private val permanentDistrictListener: OnFetchDataListener<List<District>> =
        object : OnFetchDataListener<List<District>> {
            override fun onFetchData(
                list: List<District>?,
                status: APIStatus?,
                message: String?
            ) {
                // A null list leaves the spinner as it was. didError is empty, so a failed fetch
                // shows nothing to the user.
                if (list != null) {
                    // The placeholder has id 0 and the shared placeholder label. Validation
                    // detects an unset choice by comparing names with this label.
                    val district: District = District()
                    district.id = 0L
                    district.name = getString(R.string.select_here)
                    val arrayList: MutableList<District?> = ArrayList<District?>()
                    arrayList.add(district)
                    arrayList.addAll(list)
                    (findViewById<Spinner>(R.id.spinnerPermanentDistrict)).setAdapter(
                        ArrayAdapter<Any?>(
                            this@MIDASAdditionalInfoExtActivity,
                            android.R.layout.simple_spinner_dropdown_item,
                            arrayList as MutableList<Any?>
                        )
                    )
                }
            }

            override fun didError(error: String?) {
            }
        }
    /**
     * Same as the permanent district listener, but it fills the present district spinner. Setting
     * the adapter leads to the present district listener and its three fetches.
     */
    private val presentDistrictListener: OnFetchDataListener<List<District>> =
        object : OnFetchDataListener<List<District>> {
            override fun onFetchData(
                list: List<District>?,
                status: APIStatus?,
                message: String?
            ) {
                if (list != null) {
                    val district: District = District()
                    district.id = 0L
                    district.name = getString(R.string.select_here)
                    val arrayList: ArrayList<District?> = ArrayList<District?>()
                    arrayList.add(district)
                    arrayList.addAll(list)
                    (findViewById<Spinner>(R.id.spinnerPresentDistrict)).setAdapter(
                        ArrayAdapter<Any?>(
                            this@MIDASAdditionalInfoExtActivity,
                            android.R.layout.simple_spinner_dropdown_item,
                            arrayList as MutableList<Any?>
                        )
                    )
                }
            }

            override fun didError(error: String?) {
            }
        }
    /**
     * Fills the permanent upazilla spinner with Thana items behind a placeholder with id 0. Its
     * selection listener then writes upazillaSelected.
     */
    private val permanentThanaListener: OnFetchDataListener<List<Thana>> =
        object : OnFetchDataListener<List<Thana>> {
            override fun onFetchData(
                list: List<Thana>?,
                status: APIStatus?,
                message: String?
            ) {
                if (list != null) {
                    val thana: Thana = Thana()
                    thana.id = 0L
                    thana.name = getString(R.string.select_here)
                    val arrayList: MutableList<Thana?> = ArrayList<Thana?>()
                    arrayList.add(thana)
                    arrayList.addAll(list)
                    (findViewById<Spinner>(R.id.spinnerPermanentUpazilla)).setAdapter(
                        ArrayAdapter<Any?>(
                            this@MIDASAdditionalInfoExtActivity,
                            android.R.layout.simple_spinner_dropdown_item,
                            arrayList as MutableList<Any?>
                        )
                    )
                }
            }

            override fun didError(error: String?) {
            }
        }
    /**
     * Fills the present upazilla spinner the same way, for PresentUpazillaItemSelectedListener.
     */
    private val presentThanaListener: OnFetchDataListener<List<Thana>> =
        object : OnFetchDataListener<List<Thana>> {
            override fun onFetchData(
                list: List<Thana>?,
                status: APIStatus?,
                message: String?
            ) {
                if (list != null) {
                    val thana: Thana = Thana()
                    thana.id = 0L
                    thana.name = getString(R.string.select_here)
                    val arrayList: MutableList<Thana?> = ArrayList<Thana?>()
                    arrayList.add(thana)
                    arrayList.addAll(list)
                    (findViewById<Spinner>(R.id.spinnerPresentUpazilla)).setAdapter(
                        ArrayAdapter<Any?>(
                            this@MIDASAdditionalInfoExtActivity,
                            android.R.layout.simple_spinner_dropdown_item,
                            arrayList as MutableList<Any?>
                        )
                    )
                }
            }

            override fun didError(error: String?) {
            }
        }
    /**
     * Fills the permanent division spinner behind a placeholder with id 0. This is where the
     * permanent cascade starts.
     */
    private val permanentDivisionListener: OnFetchDataListener<List<Division>> =
        object : OnFetchDataListener<List<Division>> {
            override fun onFetchData(
                list: List<Division>?,
                status: APIStatus?,
                message: String?
            ) {
                if (list != null) {
                    val division: Division = Division()
                    division.id = 0L
                    division.name = getString(R.string.select_here)
                    val arrayList: MutableList<Division?> = ArrayList<Division?>()
                    arrayList.add(division)
                    arrayList.addAll(list)
                    (findViewById<Spinner>(R.id.spinnerPermanentDivision)).setAdapter(
                        ArrayAdapter<Any?>(
                            this@MIDASAdditionalInfoExtActivity,
                            android.R.layout.simple_spinner_dropdown_item,
                            arrayList as MutableList<Any?>
                        )
                    )
                }
            }

            override fun didError(error: String?) {
            }
        }
    /**
     * Fills the present division spinner behind a placeholder with id 0. It is the start of the
     * present cascade.
     */
    private val presentDivisionListener: OnFetchDataListener<List<Division>> =
        object : OnFetchDataListener<List<Division>> {
            override fun onFetchData(
                list: List<Division>?,
                status: APIStatus?,
                message: String?
            ) {
                if (list != null) {
                    val division: Division = Division()
                    division.id = 0L
                    division.name = getString(R.string.select_here)
                    val arrayList: MutableList<Division?> = ArrayList<Division?>()
                    arrayList.add(division)
                    arrayList.addAll(list)
                    (findViewById<Spinner>(R.id.spinnerPresentDivision)).setAdapter(
                        ArrayAdapter<Any?>(
                            this@MIDASAdditionalInfoExtActivity,
                            android.R.layout.simple_spinner_dropdown_item,
                            arrayList as MutableList<Any?>
                        )
                    )
                }
            }

            override fun didError(error: String?) {
            }
        }
    private val permanentUpazillaListener: OnFetchDataListener<List<CBSDivision>> =
        object : OnFetchDataListener<List<CBSDivision>> {
            override fun onFetchData(
                list: List<CBSDivision>?,
                status: APIStatus?,
                message: String?
            ) {
                if (list != null) {
                    val division: CBSDivision = CBSDivision()
                    division.id = ""
                    division.name = getString(R.string.select_here)
                    val arrayList: MutableList<CBSDivision?> = ArrayList<CBSDivision?>()
                    arrayList.add(division)
                    arrayList.addAll(list)
                    Log.d("BANK_DIVISION", "onFetchData: " + arrayList.size)
                    (findViewById<Spinner>(R.id.spinnerPermanentUpazilla)).setAdapter(
                        ArrayAdapter<Any?>(
                            this@MIDASAdditionalInfoExtActivity,
                            android.R.layout.simple_spinner_dropdown_item,
                            arrayList as MutableList<Any?>
                        )
                    )
                }
            }

            override fun didError(error: String?) {
            }
        }
    private val presentUpazillaListener: OnFetchDataListener<List<CBSDivision>> =
        object : OnFetchDataListener<List<CBSDivision>> {
            override fun onFetchData(
                list: List<CBSDivision>?,
                status: APIStatus?,
                message: String?
            ) {
                if (list != null) {
                    val division: CBSDivision = CBSDivision()
                    division.id = ""
                    division.name = getString(R.string.select_here)
                    val arrayList: MutableList<CBSDivision?> = ArrayList<CBSDivision?>()
                    arrayList.add(division)
                    arrayList.addAll(list)
                    Log.d("BANK_DIVISION", "onFetchData: " + arrayList.size)
                    (findViewById<Spinner>(R.id.spinnerPresentUpazilla)).setAdapter(
                        ArrayAdapter<Any?>(
                            this@MIDASAdditionalInfoExtActivity,
                            android.R.layout.simple_spinner_dropdown_item,
                            arrayList as MutableList<Any?>
                        )
                    )
                }
            }

            override fun didError(error: String?) {
            }
        }

    /**
     * Checks fields in this fixed order and stops at the first failure, so the user sees one
     * message at a time. Upazilla, union and post office are not checked; whatever ids are held,
     * including "0" or "", pass through.
     */
    private fun isValidateAdditionalInfoForMIDAS(): Boolean {
        // The nullable cast makes a null selection produce a null name, and the second clause then
        // catches it. A spinner whose adapter never arrived therefore fails here instead of
        // crashing.
        if (((findViewById<Spinner>(R.id.spinnerPermanentDivision)).getSelectedItem() as Division?)?.name == getString(
                R.string.select_here
            ) || findViewById<Spinner>(R.id.spinnerPermanentDivision)
                .getSelectedItem() == null
        ) {
            ToastMessage.show(
                this@MIDASAdditionalInfoExtActivity,
                getString(R.string.permanent_divison_is_required),
                false
            )
            return false
        } else if (((findViewById<Spinner>(R.id.spinnerPermanentDistrict)).getSelectedItem() as District?)?.name == getString(
                R.string.select_here
            ) || findViewById<Spinner>(R.id.spinnerPermanentDistrict)
                .getSelectedItem() == null
        ) {
            ToastMessage.show(
                this@MIDASAdditionalInfoExtActivity,
                getString(R.string.permanent_district_is_required),
                false
            )
            return false
        } else if (((findViewById<Spinner>(R.id.spinnerPresentDivision)).getSelectedItem() as Division?)?.name == getString(
                R.string.select_here
            ) || findViewById<Spinner>(R.id.spinnerPresentDivision)
                .getSelectedItem() == null
        ) {
            ToastMessage.show(
                this@MIDASAdditionalInfoExtActivity,
                getString(R.string.present_division_is_required),
                false
            )
            return false
        } else if (((findViewById<Spinner>(R.id.spinnerPresentDistrict)).getSelectedItem() as District?)?.name == getString(
                R.string.select_here
            ) || findViewById<Spinner>(R.id.spinnerPresentDistrict)
                .getSelectedItem() == null
        ) {
            ToastMessage.show(
                this@MIDASAdditionalInfoExtActivity,
                getString(R.string.present_district_is_required),
                false
            )
            return false
        } else if ((findViewById<TextView>(R.id.birthPlaceView)).getText() == getString(R.string.select_here) || (findViewById<View?>(
                R.id.birthPlaceView
            ) as TextView).getText() == null
        ) {
            ToastMessage.show(
                this@MIDASAdditionalInfoExtActivity,
                getString(R.string.birth_place_is_required),
                false
            )
            return false
        } else if (((findViewById<Spinner>(R.id.spinnerMaritalStatus)).getSelectedItem() as AnyOption?)?.name == getString(
                R.string.select_here
            ) || findViewById<Spinner>(R.id.spinnerMaritalStatus)
                .getSelectedItem() == null
        ) {
            ToastMessage.show(
                this@MIDASAdditionalInfoExtActivity,
                getString(R.string.marital_status_is_required),
                false
            )
            return false
        } else if (((findViewById<Spinner>(R.id.spinnerSectorType)).getSelectedItem() as AnyOption?)?.name == getString(
                R.string.select_here
            ) || findViewById<Spinner>(R.id.spinnerSectorType)
                .getSelectedItem() == null
        ) {
            ToastMessage.show(
                this@MIDASAdditionalInfoExtActivity,
                getString(R.string.sector_type_is_required),
                false
            )
            return false
        } else if ((findViewById<TextView>(R.id.sectorView)).getText() == getString(R.string.select_here) || (findViewById<View?>(
                R.id.sectorView
            ) as TextView).getText() == null
        ) {
            ToastMessage.show(
                this@MIDASAdditionalInfoExtActivity,
                getString(R.string.sector_code_is_required),
                false
            )
            return false
        } else if (((findViewById<Spinner>(R.id.spinnerRelationship)).getSelectedItem() as AnyOption?)?.name == getString(
                R.string.select_here
            ) || findViewById<Spinner>(R.id.spinnerRelationship)
                .getSelectedItem() == null
        ) {
            ToastMessage.show(
                this@MIDASAdditionalInfoExtActivity,
                getString(R.string.relationship_is_required),
                false
            )
            return false
        } else if ((findViewById<TextInputEditText>(R.id.textInputEditTextEmergencyContactName)).getText()
                .toString().trim().isEmpty()
        ) {
            ToastMessage.show(
                this@MIDASAdditionalInfoExtActivity,
                getString(R.string.emergency_contact_name_is_required),
                false
            )
            return false
        } else if ((findViewById<TextInputEditText>(R.id.textInputEditTextEmergencyContactMobile)).getText()
                .toString().trim().isEmpty()
        ) {
            ToastMessage.show(
                this@MIDASAdditionalInfoExtActivity,
                getString(R.string.emergency_contact_mobile_is_required),
                false
            )
            return false
        } else if ((findViewById<TextInputEditText>(R.id.editTextPermanentAddress1)).getText()
                .toString().trim().isEmpty()
        ) {
            ToastMessage.show(
                this@MIDASAdditionalInfoExtActivity,
                getString(R.string.permanent_address1_is_required),
                false
            )
            return false
        } else if ((findViewById<TextInputEditText>(R.id.editTextTextPresentAddress1)).getText()
                .toString().trim().isEmpty()
        ) {
            ToastMessage.show(
                this@MIDASAdditionalInfoExtActivity,
                getString(R.string.present_address1_is_required),
                false
            )
            return false
        } else return true
    }

    /**
     * A nested class, not an inner one. It writes only the file-level maritalStatus, so it needs
     * no activity instance.
     */
    private class MaritalStatusItemSelectedListener :
        AdapterView.OnItemSelectedListener {
        override fun onItemSelected(
            parent: AdapterView<*>,
            view: View?,
            position: Int,
            id: Long
        ) {
            // Stores the option id. Selecting the placeholder stores "0", but validation rejects
            // it by its name.
            maritalStatus = (parent.selectedItem as AnyOption).id
            Log.d("ID", maritalStatus!!)
        }

        override fun onNothingSelected(parent: AdapterView<*>?) {
        }
    }

    /**
     * Nested like the marital status listener. It keeps the chosen sector type id in the
     * file-level sectorType.
     */
    private class SectorTypeItemSelectedListener :
        AdapterView.OnItemSelectedListener {
        override fun onItemSelected(
            parent: AdapterView<*>,
            view: View?,
            position: Int,
            id: Long
        ) {
            sectorType = (parent.selectedItem as AnyOption).id
            Log.d("ID", sectorType!!)
        }

        override fun onNothingSelected(parent: AdapterView<*>?) {
        }
    }

    /**
     * Does not touch any view. It refills birthPlaceList and replaces birthPlaceAdapter, which the
     * birthplace dialog picks up the next time it opens.
     */
    private val birthPlaceListener: OnFetchDataListener<List<AnyOption>> =
        object : OnFetchDataListener<List<AnyOption>> {
            override fun onFetchData(
                list: List<AnyOption>?,
                status: APIStatus?,
                message: String?
            ) {
                if (list != null) {
                    // The placeholder id "0" sits at index 0. Clearing the list first keeps a
                    // refetch from stacking duplicates.
                    val anyOption: AnyOption = AnyOption()
                    anyOption.id = "0"
                    anyOption.name = getString(R.string.select_here)
                    (this@MIDASAdditionalInfoExtActivity).birthPlaceList.clear()
                    (this@MIDASAdditionalInfoExtActivity).birthPlaceList.add(anyOption)
                    (this@MIDASAdditionalInfoExtActivity).birthPlaceList.addAll(list)
                    Log.d(
                        "BANK_DIVISION",
                        "onFetchData: " + (this@MIDASAdditionalInfoExtActivity).birthPlaceList.size
                    )
                    (this@MIDASAdditionalInfoExtActivity).birthPlaceAdapter =
                        ArrayAdapter<AnyOption>(
                            this@MIDASAdditionalInfoExtActivity,
                            android.R.layout.simple_spinner_dropdown_item,
                            (this@MIDASAdditionalInfoExtActivity).birthPlaceList
                        )
                }
            }

            override fun didError(error: String?) {
            }
        }
    /**
     * Sets a new adapter on the marital status spinner. That resets the spinner to the placeholder
     * row, and its listener then stores "0".
     */
    private val maritalStatusListener: OnFetchDataListener<List<AnyOption>> =
        object : OnFetchDataListener<List<AnyOption>> {
            override fun onFetchData(
                list: List<AnyOption>?,
                status: APIStatus?,
                message: String?
            ) {
                if (list != null) {
                    val anyOption: AnyOption = AnyOption()
                    anyOption.id = "0"
                    anyOption.name = getString(R.string.select_here)
                    val arrayList: MutableList<AnyOption?> = ArrayList<AnyOption?>()
                    arrayList.add(anyOption)
                    arrayList.addAll(list)
                    Log.d("BANK_DIVISION", "onFetchData: " + arrayList.size)
                    (findViewById<Spinner>(R.id.spinnerMaritalStatus)).setAdapter(
                        ArrayAdapter<Any?>(
                            this@MIDASAdditionalInfoExtActivity,
                            android.R.layout.simple_spinner_dropdown_item,
                            arrayList as MutableList<Any?>
                        )
                    )
                }
            }

            override fun didError(error: String?) {
            }
        }
    /**
     * Fills the sector type spinner behind a placeholder with id "0". The nested
     * SectorTypeItemSelectedListener reads its selection.
     */
    private val sectorTypeListener: OnFetchDataListener<List<AnyOption>> =
        object : OnFetchDataListener<List<AnyOption>> {
            override fun onFetchData(
                list: List<AnyOption>?,
                status: APIStatus?,
                message: String?
            ) {
                if (list != null) {
                    val anyOption: AnyOption = AnyOption()
                    anyOption.id = "0"
                    anyOption.name = getString(R.string.select_here)
                    val arrayList: ArrayList<AnyOption?> = ArrayList<AnyOption?>()
                    arrayList.add(anyOption)
                    arrayList.addAll(list)
                    Log.d("BANK_DIVISION", "onFetchData: " + arrayList.size)
                    (findViewById<Spinner>(R.id.spinnerSectorType)).setAdapter(
                        ArrayAdapter<Any?>(
                            this@MIDASAdditionalInfoExtActivity,
                            android.R.layout.simple_spinner_dropdown_item,
                            arrayList as MutableList<Any?>
                        )
                    )
                }
            }

            override fun didError(error: String?) {
            }
        }
    /**
     * Like the birthplace listener, this feeds a dialog and not a spinner. It refills
     * sectorCodeList and builds a new sectorCodeAdapter each time it returns.
     */
    private val sectorCodeListener: OnFetchDataListener<List<AnyOption>> =
        object : OnFetchDataListener<List<AnyOption>> {
            override fun onFetchData(
                list: List<AnyOption>?,
                status: APIStatus?,
                message: String?
            ) {
                if (list != null) {
                    val anyOption: AnyOption = AnyOption()
                    anyOption.id = "0"
                    anyOption.name = getString(R.string.select_here)
                    (this@MIDASAdditionalInfoExtActivity).sectorCodeList.clear()
                    (this@MIDASAdditionalInfoExtActivity).sectorCodeList.add(anyOption)
                    (this@MIDASAdditionalInfoExtActivity).sectorCodeList.addAll(list)
                    Log.d(
                        "BANK_DIVISION",
                        "onFetchData: " + (this@MIDASAdditionalInfoExtActivity).sectorCodeList.size
                    )
                    (this@MIDASAdditionalInfoExtActivity).sectorCodeAdapter =
                        ArrayAdapter<AnyOption>(
                            this@MIDASAdditionalInfoExtActivity,
                            android.R.layout.simple_spinner_dropdown_item,
                            (this@MIDASAdditionalInfoExtActivity).sectorCodeList
                        )
                }
            }

            override fun didError(error: String?) {
            }
        }
    /**
     * Fills the relationship spinner behind a placeholder. Its listener keeps the option name, so
     * the placeholder would store the label text, which validation blocks.
     */
    private val relationshipListener: OnFetchDataListener<List<AnyOption>> =
        object : OnFetchDataListener<List<AnyOption>> {
            override fun onFetchData(
                list: List<AnyOption>?,
                status: APIStatus?,
                message: String?
            ) {
                if (list != null) {
                    val anyOption: AnyOption = AnyOption()
                    anyOption.id = "0"
                    anyOption.name = getString(R.string.select_here)
                    val arrayList: MutableList<AnyOption?> = ArrayList<AnyOption?>()
                    arrayList.add(anyOption)
                    arrayList.addAll(list)
                    Log.d("BANK_DIVISION", "onFetchData: " + arrayList.size)
                    (findViewById<Spinner>(R.id.spinnerRelationship)).setAdapter(
                        ArrayAdapter<Any?>(
                            this@MIDASAdditionalInfoExtActivity,
                            android.R.layout.simple_spinner_dropdown_item,
                            arrayList as MutableList<Any?>
                        )
                    )
                }
            }

            override fun didError(error: String?) {
            }
        }

    private fun setError(editText: EditText, message: String?) {
        editText.error = message
        editText.requestFocus()
        (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(
            editText,
            1
        )
    }


    /**
     * Runs only after validation passes. It turns the current file-level choices and text inputs
     * into one record per property, each stamped with GEKYCInfo.trackingNo, and sends the batch in
     * a single save call.
     */
    private fun addCustomerInfoStepForMIDAS() {
        // Empties the list so that a retry after a failed save does not repeat records.
        customerInfo.clear()
        var customerExtInfo: CustomerExtInfo = CustomerExtInfo()
        // Property names are sent exactly as written here, spelling included. Each answer comes
        // from the matching file-level variable.
        customerExtInfo.propertyName = "ParmanentMIDASDivisionId"
        customerExtInfo.propertyAnswer = divisionSelected
        customerExtInfo.trackingNo = GEKYCInfo.trackingNo
        customerInfo.add(customerExtInfo)
        customerExtInfo = CustomerExtInfo()
        customerExtInfo.propertyName = "ParmanentMIDASDistrictId"
        customerExtInfo.propertyAnswer = districtSelected
        customerExtInfo.trackingNo = GEKYCInfo.trackingNo
        customerInfo.add(customerExtInfo)
        customerExtInfo = CustomerExtInfo()
        customerExtInfo.propertyName = "ParmanentMIDASUpazillaId"
        customerExtInfo.propertyAnswer = upazillaSelected
        customerExtInfo.trackingNo = GEKYCInfo.trackingNo
        customerInfo.add(customerExtInfo)
        customerExtInfo = CustomerExtInfo()
        customerExtInfo.propertyName = "ParmanentMIDASUnionId"
        customerExtInfo.propertyAnswer = unionOrMunicipalitySelected
        customerExtInfo.trackingNo = GEKYCInfo.trackingNo
        customerInfo.add(customerExtInfo)
        customerExtInfo = CustomerExtInfo()
        customerExtInfo.propertyName = "ParmanentMIDASPostOfficeId"
        customerExtInfo.propertyAnswer = postOfficeSelected
        customerExtInfo.trackingNo = GEKYCInfo.trackingNo
        customerInfo.add(customerExtInfo)
        customerExtInfo = CustomerExtInfo()
        // The raw text is sent, untrimmed. " House 5 " passes validation and is saved with its
        // spaces.
        customerExtInfo.propertyName = "ParmanentMIDASAddress1"
        customerExtInfo.propertyAnswer =
            (findViewById<View?>(R.id.editTextPermanentAddress1) as TextInputEditText).getText()
                .toString()
        customerExtInfo.trackingNo = GEKYCInfo.trackingNo
        customerInfo.add(customerExtInfo)
        customerExtInfo = CustomerExtInfo()
        customerExtInfo.propertyName = "PresentMIDASAddress1"
        customerExtInfo.propertyAnswer =
            (findViewById<View?>(R.id.editTextTextPresentAddress1) as TextInputEditText).getText()
                .toString()
        customerExtInfo.trackingNo = GEKYCInfo.trackingNo
        customerInfo.add(customerExtInfo)
        customerExtInfo = CustomerExtInfo()
        customerExtInfo.propertyName = "PresentMIDASDivisionId"
        customerExtInfo.propertyAnswer = presentDivisionSelected
        customerExtInfo.trackingNo = GEKYCInfo.trackingNo
        customerInfo.add(customerExtInfo)
        customerExtInfo = CustomerExtInfo()
        customerExtInfo.propertyName = "PresentMIDASDistrictId"
        customerExtInfo.propertyAnswer = presentDistrictSelected
        customerExtInfo.trackingNo = GEKYCInfo.trackingNo
        customerInfo.add(customerExtInfo)
        customerExtInfo = CustomerExtInfo()
        customerExtInfo.propertyName = "PresentMIDASUpazillaId"
        customerExtInfo.propertyAnswer = presentUpazillaSelected
        customerExtInfo.trackingNo = GEKYCInfo.trackingNo
        customerInfo.add(customerExtInfo)
        customerExtInfo = CustomerExtInfo()
        customerExtInfo.propertyName = "PresentMIDASUnionId"
        customerExtInfo.propertyAnswer = presentUnionSelected
        customerExtInfo.trackingNo = GEKYCInfo.trackingNo
        customerInfo.add(customerExtInfo)
        customerExtInfo = CustomerExtInfo()
        customerExtInfo.propertyName = "PresentMIDASPostOfficeId"
        customerExtInfo.propertyAnswer = presentPostOfficeSelected
        customerExtInfo.trackingNo = GEKYCInfo.trackingNo
        customerInfo.add(customerExtInfo)
        customerExtInfo = CustomerExtInfo()
        customerExtInfo.propertyName = "MIDASBirthPlace"
        // Sends the birthplace id from the last pick, or the value it had before if no pick
        // happened on this screen.
        customerExtInfo.propertyAnswer = birthPlace
        customerExtInfo.trackingNo = GEKYCInfo.trackingNo
        customerInfo.add(customerExtInfo)
        customerExtInfo = CustomerExtInfo()
        customerExtInfo.propertyName = "MIDASMaritalStatus"
        customerExtInfo.propertyAnswer = maritalStatus
        customerExtInfo.trackingNo = GEKYCInfo.trackingNo
        customerInfo.add(customerExtInfo)
        customerExtInfo = CustomerExtInfo()
        customerExtInfo.propertyName = "MIDASSectorType"
        customerExtInfo.propertyAnswer = sectorType
        customerExtInfo.trackingNo = GEKYCInfo.trackingNo
        customerInfo.add(customerExtInfo)
        customerExtInfo = CustomerExtInfo()
        customerExtInfo.propertyName = "MIDASSectorCode"
        // Sends the sector code id. sectorCode is nullable, so the answer can be null if it was
        // never set.
        customerExtInfo.propertyAnswer = sectorCode
        customerExtInfo.trackingNo = GEKYCInfo.trackingNo
        customerInfo.add(customerExtInfo)
        customerExtInfo = CustomerExtInfo()
        customerExtInfo.propertyName = "MIDASRelativeName"
        customerExtInfo.propertyAnswer =
            (findViewById<View?>(R.id.textInputEditTextEmergencyContactName) as TextInputEditText).getText()
                .toString()
        customerExtInfo.trackingNo = GEKYCInfo.trackingNo
        customerInfo.add(customerExtInfo)
        customerExtInfo = CustomerExtInfo()
        customerExtInfo.propertyName = "MIDASRelativeMobile"
        customerExtInfo.propertyAnswer =
            (findViewById<View?>(R.id.textInputEditTextEmergencyContactMobile) as TextInputEditText).getText()
                .toString()
        customerExtInfo.trackingNo = GEKYCInfo.trackingNo
        customerInfo.add(customerExtInfo)
        customerExtInfo = CustomerExtInfo()
        customerExtInfo.propertyName = "MIDASRelativeRelation"
        // Sends the relationship name, not an id.
        customerExtInfo.propertyAnswer = relativeRelation
        customerExtInfo.trackingNo = GEKYCInfo.trackingNo
        customerInfo.add(customerExtInfo)
        // The records are attached to this request and saved through KycAccountManager with the
        // access token from verifyMobileNoRequest.
        val paramListWithOtherBanks: ParamListWithOtherBanks = ParamListWithOtherBanks()
        paramListWithOtherBanks.requestChannel
        paramListWithOtherBanks.paramCusAddInfoDtlsJson = (this@MIDASAdditionalInfoExtActivity).customerInfo
        KycAccountManager(this).callSaveParamListOtherBanks(
            verifyMobileNoRequest.accessToken,
            paramListWithOtherBanks,
            object :
                OnFetchDataListener<RegularOnBoarding> {
                override fun onFetchData(
                    data: RegularOnBoarding?,
                    status: APIStatus?,
                    message: String?
                ) {
                    // Only an OK status counts as success. Every other status falls through to the
                    // message below.
                    if (status === APIStatus.OK) {
                        // updateProgress gets the flag as it stood before this save. The flag is
                        // set to true only after that call.
                        UpdateProgressObject.updateProgress(
                            StepFlags.additionalInfoExtFlag,
                            ProgressWeights.ADD_ADDITIONAL_INFO_EXT.weight
                        )
                        StepFlags.additionalInfoExtFlag = true
                        Log.d("ID", "step: " + StepFlags.additionalInfoExtFlag)
                        Toast.makeText(
                            this@MIDASAdditionalInfoExtActivity.getApplicationContext(),
                            getString(R.string.additional_info_ext_added), Toast.LENGTH_SHORT
                        ).show()
                        // Success closes the screen. The return keeps the failure toast below from
                        // also showing.
                        finish()
                        return
                    }
                    // Any non-OK status shows the server message and leaves the activity open.
                    // customerInfo is rebuilt on the next submit.
                    ToastMessage.show(this@MIDASAdditionalInfoExtActivity, message, false)
                }

                // Errors are only logged. No message appears and the screen stays open for another
                // submit.
                override fun didError(error: String?) {
                    if (error != null) {
                        Log.e("ERROR", error)
                    }
                }
            })
    }
    /**
     * An inner class, so it runs with the activity instance. It copies the present upazilla choice
     * into presentUpazillaSelected.
     */
    internal inner class PresentUpazillaItemSelectedListener :
        AdapterView.OnItemSelectedListener {
        override fun onItemSelected(
            parent: AdapterView<*>,
            view: View?,
            position: Int,
            id: Long
        ) {
            // The cast requires Thana items, which presentThanaListener supplies. The placeholder
            // gives "0".
            presentUpazillaSelected = (parent.selectedItem as Thana).id.toString()
            Log.d("ID", presentUpazillaSelected!!)
        }

        override fun onNothingSelected(parent: AdapterView<*>?) {
        }
    }

    /**
     * Copies the permanent post office choice into postOfficeSelected. Resetting the adapter after
     * a district change selects the placeholder, so it becomes "0".
     */
    internal inner class PermanentPostOfficeItemSelectedListener :
        AdapterView.OnItemSelectedListener {
        override fun onItemSelected(
            parent: AdapterView<*>,
            view: View?,
            position: Int,
            id: Long
        ) {
            // The cast requires PostOffice items, which come from permanentPostOfficeListener.
            postOfficeSelected = (parent.selectedItem as PostOffice).id.toString()
            Log.d("ID", postOfficeSelected)
        }

        override fun onNothingSelected(parent: AdapterView<*>?) {
        }
    }

    /**
     * Copies the permanent upazilla choice into upazillaSelected. Nothing is refetched, because
     * unions and post offices depend on the district alone.
     */
    internal inner class PermanentUpazillaItemSelectedListener
        : AdapterView.OnItemSelectedListener {
        override fun onItemSelected(
            parent: AdapterView<*>,
            view: View?,
            position: Int,
            id: Long
        ) {
            upazillaSelected = (parent.selectedItem as Thana).id.toString()
            Log.d("ID", upazillaSelected)
        }

        override fun onNothingSelected(parent: AdapterView<*>?) {
        }
    }

    /**
     * Copies the present post office choice into presentPostOfficeSelected. The placeholder row
     * gives "0".
     */
    internal inner class PresentPostOfficeItemSelectedListener :
        AdapterView.OnItemSelectedListener {
        override fun onItemSelected(
            parent: AdapterView<*>,
            view: View?,
            position: Int,
            id: Long
        ) {
            presentPostOfficeSelected = (parent.selectedItem as PostOffice).id.toString()
            Log.d("ID", presentPostOfficeSelected)
        }

        override fun onNothingSelected(parent: AdapterView<*>?) {
        }
    }

    /**
     * Stores the option's name, not its id, in the file-level relativeRelation, which submit sends
     * as the relation.
     */
    private inner class RelationshipItemSelectedListener :
        AdapterView.OnItemSelectedListener {
        override fun onItemSelected(
            parent: AdapterView<*>,
            view: View?,
            position: Int,
            id: Long
        ) {
            relativeRelation = (parent.selectedItem as AnyOption).name.toString()
            Log.d("ID", relativeRelation!!)
        }

        override fun onNothingSelected(parent: AdapterView<*>?) {
        }
    }

    /**
     * Rebuilds permanentUnionList and permanentUnionAdapter for the permanent union dialog. It
     * runs after each permanent district change and after each union pick.
     */
    private val permanentUnionListener: OnFetchDataListener<List<Union>> =
        object : OnFetchDataListener<List<Union>> {
            override fun onFetchData(
                list: List<Union>?,
                status: APIStatus?,
                message: String?
            ) {
                // The placeholder has id 0. Picking it in the dialog stores "0" as the union id.
                if (list != null) {
                    val union: Union = Union()
                    union.id = 0
                    union.name = getString(R.string.select_here)
                    (this@MIDASAdditionalInfoExtActivity).permanentUnionList.clear()
                    (this@MIDASAdditionalInfoExtActivity).permanentUnionList.add(union)
                    (this@MIDASAdditionalInfoExtActivity).permanentUnionList.addAll(list)
                    Log.d(
                        "BANK_DIVISION",
                        "onFetchData: " + (this@MIDASAdditionalInfoExtActivity).permanentUnionList.size
                    )
                    (this@MIDASAdditionalInfoExtActivity).permanentUnionAdapter =
                        ArrayAdapter<Union>(
                            this@MIDASAdditionalInfoExtActivity,
                            android.R.layout.simple_spinner_dropdown_item,
                            (this@MIDASAdditionalInfoExtActivity).permanentUnionList
                        )
                }
            }

            override fun didError(error: String?) {
            }
        }
    /**
     * Rebuilds presentUnionList and presentUnionAdapter the same way, for the present union
     * dialog.
     */
    private val presentUnionListener: OnFetchDataListener<List<Union>> =
        object : OnFetchDataListener<List<Union>> {
            override fun onFetchData(
                list: List<Union>?,
                status: APIStatus?,
                message: String?
            ) {
                if (list != null) {
                    val union: Union = Union()
                    union.id = 0
                    union.name = getString(R.string.select_here)
                    (this@MIDASAdditionalInfoExtActivity).presentUnionList.clear()
                    (this@MIDASAdditionalInfoExtActivity).presentUnionList.add(union)
                    (this@MIDASAdditionalInfoExtActivity).presentUnionList.addAll(list)
                    Log.d(
                        "BANK_DIVISION",
                        "onFetchData: " + (this@MIDASAdditionalInfoExtActivity).presentUnionList.size
                    )
                    (this@MIDASAdditionalInfoExtActivity).presentUnionAdapter =
                        ArrayAdapter<Union>(
                            this@MIDASAdditionalInfoExtActivity,
                            android.R.layout.simple_spinner_dropdown_item,
                            (this@MIDASAdditionalInfoExtActivity).presentUnionList
                        )
                }
            }

            override fun didError(error: String?) {
            }
        }
    /**
     * Fills the permanent post office spinner behind a placeholder with id 0. Each district change
     * replaces the adapter, which resets the spinner to that placeholder.
     */
    private val permanentPostOfficeListener: OnFetchDataListener<List<PostOffice>> =
        object : OnFetchDataListener<List<PostOffice>> {
            override fun onFetchData(
                list: List<PostOffice>?,
                status: APIStatus?,
                message: String?
            ) {
                if (list != null) {
                    val postOffice: PostOffice = PostOffice()
                    postOffice.id = 0
                    postOffice.name = getString(R.string.select_here)
                    val arrayList: MutableList<PostOffice?> = ArrayList<PostOffice?>()
                    arrayList.add(postOffice)
                    arrayList.addAll(list)
                    Log.d("BANK_DIVISION", "onFetchData: " + arrayList.size)
                    (findViewById<Spinner>(R.id.spinnerPermanentPostOffice)).setAdapter(
                        ArrayAdapter<Any?>(
                            this@MIDASAdditionalInfoExtActivity,
                            android.R.layout.simple_spinner_dropdown_item,
                            arrayList as MutableList<Any?>
                        )
                    )
                }
            }

            override fun didError(error: String?) {
            }
        }
    /**
     * Fills the present post office spinner the same way. Its listener then stores the selection
     * in presentPostOfficeSelected.
     */
    private val presentPostOfficeListener: OnFetchDataListener<List<PostOffice>> =
        object : OnFetchDataListener<List<PostOffice>> {
            override fun onFetchData(
                list: List<PostOffice>?,
                status: APIStatus?,
                message: String?
            ) {
                if (list != null) {
                    val postOffice: PostOffice = PostOffice()
                    postOffice.id = 0
                    postOffice.name = getString(R.string.select_here)
                    val arrayList: MutableList<PostOffice?> = ArrayList<PostOffice?>()
                    arrayList.add(postOffice)
                    arrayList.addAll(list)
                    Log.d("BANK_DIVISION", "onFetchData: " + arrayList.size)
                    (findViewById<Spinner>(R.id.spinnerPresentPostOffice)).setAdapter(
                        ArrayAdapter<Any?>(
                            this@MIDASAdditionalInfoExtActivity,
                            android.R.layout.simple_spinner_dropdown_item,
                            arrayList as MutableList<Any?>
                        )
                    )
                }
            }

            override fun didError(error: String?) {
            }
        }

}
