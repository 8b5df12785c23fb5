/*
 * Collects a customer's present address from a chain of location spinners and saves it as property
 * and answer entries for the current tracking number. The bank-name string resource picks the
 * form: the MIDAS form uses Division and District models for the first two levels and saves only
 * those and the address lines. The CBS form goes from divisions to districts, then, by
 * sub-district type, either to upazilla, union or municipality and village, or to city
 * corporation, police station and ward. Each selection handler stores the chosen id and name in
 * top-level properties, asks OptionListManager for the next level and calls presentAddress2 to
 * rebuild the read-only second address line. Each fetch listener puts a placeholder row first and
 * installs a new adapter on one spinner. On submit the form is validated, the ids are copied into
 * the final* properties and a CustomerExtInfo list is sent through KycAccountManager; an OK reply
 * updates progress, sets the step flag and closes the activity.
 */
package bd.com.leads.verifid

import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import bd.com.leads.verifid.business.KycAccountManager
import bd.com.leads.verifid.business.OptionListManager
import bd.com.leads.verifid.helpers.UpdateProgressObject
import bd.com.leads.verifid.listeners.OnFetchDataListener
import bd.com.leads.verifid.models.APIStatus
import bd.com.leads.verifid.models.CBSDivision
import bd.com.leads.verifid.models.CountryID
import bd.com.leads.verifid.models.CustomerExtInfo
import bd.com.leads.verifid.models.District
import bd.com.leads.verifid.models.Division
import bd.com.leads.verifid.models.ParamListWithOtherBanks
import bd.com.leads.verifid.models.ProgressWeights
import bd.com.leads.verifid.models.RegularOnBoarding
import bd.com.leads.verifid.models.SubDistrictType
import bd.com.leads.verifid.utilities.StepFlags
import bd.com.leads.verifid.utilities.ui.ToastMessage
import com.google.android.material.textfield.TextInputEditText

/**
 * Top-level properties, so they live as long as the process rather than one activity instance: a
 * reopened screen starts with the ids and names chosen last time until new selections overwrite
 * them. Each *Selected or bare property holds an id as text, and its *Name partner holds the
 * display name that presentAddress2 joins into the composed address.
 */
var divisionNameSelected: String = "";
var divisionSelected: String = "";
var districtNameSelected: String = "";
var districtSelected: String = "";
var upazillaSelected: String = "";
var upazillaNameSelected: String = "";
var unionOrMunicipalitySelected: String = "";
var unionOrMunicipalityNameSelected: String = "";
var village: String = "";
var villageName: String = "";
var cityCorporationSelected: String = "";
var cityCorporationNameSelected: String = "";
var policeSelected: String = "";
var policeNameSelected: String = "";
var ward: String = "";
var wardName: String = "";

/**
 * Scratch holders for the most recently selected spinner item; every CBS-style selection handler
 * overwrites cbsDivision, so its value only means something inside the handler that just set it.
 */
var cbsDivision: CBSDivision = CBSDivision();
var division: Division = Division();
var district: District = District();
/**
 * Supplies the country id for the first CBS division request in onCreate.
 */
var staticCountryId = CountryID()
var result  = ""
/**
 * Submission slots written by subDistrictCity or subDistrictUpazilla just before the save call;
 * finalValue1 to finalValue3 change meaning with the sub-district type, as those two methods show.
 */
var finalDiv: String = "";
var finalDis: String = "";
var finalSub: String = "";
var finalValue1: String = "";
var finalValue2: String = "";
var finalValue3: String = "";

class AdditionalInfoExtActivity : AppCompatActivity() {
    /**
     * Rows of the sub-district type spinner, built in onCreate in a fixed order: placeholder (id
     * 5), city corporation (id 0), upazilla (id 1).
     */
    var subDistrictTypeList: MutableList<SubDistrictType> = mutableListOf();
    /**
     * Last chosen sub-district type. Its id decides which address rows are visible, which fetch
     * runs, how presentAddress2 composes the address and which filler runs on submit; the starting
     * value has id 0.
     */
    var subDist: SubDistrictType = SubDistrictType(0, "0");

    /**
     * This list is cleared at the start of each save, so every submit that passes validation sends
     * only its own batch of entries.
     */
    var customerInfo: MutableList<CustomerExtInfo> = mutableListOf();

    /**
     * Builds the form: wires the submit button, starts the first division fetch, fills the
     * sub-district type spinner and attaches one selection handler per spinner. The handlers form
     * the chain: a selection stores its id and name in the top-level properties, requests the next
     * level, and the reply replaces the next spinner's adapter.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_additional_info_ext)
        // The second address line is composed by presentAddress2 from the selected names, so it is
        // disabled for typing; the CBS validation still requires it to be non-empty.
        findViewById<TextInputEditText>(R.id.textInputEditTextPresentAddress2).isEnabled = false

        findViewById<ImageButton>(R.id.buttonAdditionalInfoExtSubmit).setOnClickListener {
            // The bank-name resource decides between the MIDAS form and the CBS form; the same
            // comparison is repeated in onCreate and in the division and district handlers, so all
            // of them follow the same form for a given build.
            if (this.getString(R.string.verifid_bank_name) == "MIDAS") {
                if (this.isValidateAdditionalInfoForMIDAS()) {
                    // Copies the selected ids into the final* properties for the chosen branch:
                    // type 0 takes the city-corporation chain and type 1 the upazilla chain.
                    if (subDist.id == 0) {
                        subDistrictCity()
                    } else if (subDist.id == 1) {
                        subDistrictUpazilla()
                    }
                    // Both address texts are read from the fields at click time, after validation
                    // has passed.
                    addCustomerInfoStepForMIDAS(
                        finalDiv, finalDis, finalSub,
                        finalValue1, finalValue2, finalValue3,
                        findViewById<TextInputEditText>(R.id.textInputEditTextPresentAddress1).text.toString(),
                        findViewById<TextInputEditText>(R.id.textInputEditTextPresentAddress2).text.toString(),
                    )
                }
            } else {
                // Validation stops on the placeholder sub-district type before any filler or save
                // runs.
                if (this.isValidateAdditionalInfo()) {
                    if (subDist.id == 0) {
                        subDistrictCity()
                    } else if (subDist.id == 1) {
                        subDistrictUpazilla()
                    }
                    // The six location values go in the order division, district, type, then the
                    // three chain levels, matching the parameter order of addCustomerInfoStep.
                    addCustomerInfoStep(
                        finalDiv, finalDis, finalSub,
                        finalValue1, finalValue2, finalValue3,
                        findViewById<TextInputEditText>(R.id.textInputEditTextPresentAddress1).text.toString(),
                        findViewById<TextInputEditText>(R.id.textInputEditTextPresentAddress2).text.toString(),
                    )
                }
            }
        }


        // First level of the chain: MIDAS loads Division items into the division spinner through
        // divisionsListener; the CBS form loads CBSDivision items for staticCountryId through
        // divisionListener.
        if (this.getString(R.string.verifid_bank_name) == "MIDAS") {
            OptionListManager(this).fetchDivisions(divisionsListener)
        } else {
            OptionListManager(this).fetchCBSDivision(divisionListener, staticCountryId.countryId);
        }
        // Index 0 is a placeholder whose id 5 means no type is chosen yet; validation and
        // presentAddress2 both test for 5. Ids 0 and 1 are the values sent as the sub-district
        // type and passed to the location fetches, e.g. picking Upazilla passes "1".
        subDistrictTypeList.add(0, SubDistrictType(5, this.getString(R.string.select_here_for_upazilla)));
        subDistrictTypeList.add(1, SubDistrictType(0, "City-Corporation"))
        subDistrictTypeList.add(2, SubDistrictType(1, "Upazilla"));

        if (this.getString(R.string.verifid_bank_name) == "MIDAS") {
            OptionListManager(this).fetchDivisions(divisionsListener)
        }
        // ArrayAdapter shows each row through its toString(), so the spinner text depends on the
        // string form of SubDistrictType.
        val subDistrictAdapter = ArrayAdapter(
            this,
            android.R.layout.simple_spinner_dropdown_item,
            subDistrictTypeList
        )
        // The dropdown rows use the same platform layout as the closed spinner.
        subDistrictAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        findViewById<Spinner>(R.id.spinnerSubDistrictId).adapter = subDistrictAdapter

        // Switches the visible rows and loads the first level of the chosen branch for the
        // district in districtSelected. City corporation hides the upazilla, union and village
        // rows and shows city corporation, police station and ward; upazilla does the reverse. The
        // placeholder type changes neither rows nor lists. Any exception is only printed, leaving
        // the form as it was.
        findViewById<Spinner>(R.id.spinnerSubDistrictId).onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                    try {
                        val spinner = findViewById<Spinner>(R.id.spinnerSubDistrictId);
                        // The cast assumes the adapter built above, which holds only
                        // SubDistrictType rows.
                        subDist = spinner.selectedItem as SubDistrictType
                        if (subDist.ID == 0) {
                            Log.d("ID: ${subDist.id}", "Name: ${subDist.title}");
                            findViewById<LinearLayout>(R.id.upazillaLinearLayout).visibility = View.GONE
                            findViewById<LinearLayout>(R.id.unionLinearLayout).visibility = View.GONE
                            findViewById<LinearLayout>(R.id.villageLinearLayout).visibility = View.GONE
                            findViewById<LinearLayout>(R.id.cityCorpLinearLayout).visibility =
                                View.VISIBLE
                            findViewById<LinearLayout>(R.id.policeStationLinearLayout).visibility =
                                View.VISIBLE
                            findViewById<LinearLayout>(R.id.wardLinearLayout).visibility =
                                View.VISIBLE
                            // Example: with district id "47" and type 0, the request asks for city
                            // corporations of "47" with type "0", and cityCorporationListener puts
                            // the reply into the city-corporation spinner.
                            OptionListManager(this@AdditionalInfoExtActivity).fetchUpazilaOrCityCorporation(
                                cityCorporationListener,
                                districtSelected,
                                subDist.id.toString()
                            );
                        } else if (subDist.ID == 1) {
                            Log.d("ID: ${subDist.id}", "Name: ${subDist.title}");
                            findViewById<LinearLayout>(R.id.upazillaLinearLayout).visibility =
                                View.VISIBLE
                            findViewById<LinearLayout>(R.id.unionLinearLayout).visibility =
                                View.VISIBLE
                            findViewById<LinearLayout>(R.id.villageLinearLayout).visibility =
                                View.VISIBLE
                            findViewById<LinearLayout>(R.id.cityCorpLinearLayout).visibility =
                                View.GONE
                            findViewById<LinearLayout>(R.id.policeStationLinearLayout).visibility =
                                View.GONE
                            findViewById<LinearLayout>(R.id.wardLinearLayout).visibility =
                                View.GONE
                            // Same request with type "1", answered by upazillaListener into the
                            // upazilla spinner.
                            OptionListManager(this@AdditionalInfoExtActivity).fetchUpazilaOrCityCorporation(
                                upazillaListener,
                                districtSelected,
                                subDist.id.toString()
                            );
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {
                    finish();
                }

            }

        // Division handler: records the selected division, requests its districts, then refreshes
        // the composed address.
        findViewById<Spinner>(R.id.spinnerDivisionId).onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                    if (this@AdditionalInfoExtActivity.getString(R.string.verifid_bank_name) == "MIDAS") {
                        // In the MIDAS form the spinner holds Division items; the id is read again
                        // from the spinner for the district request, and the !! throws if that id
                        // is null.
                        division = parent.selectedItem as Division;
                        divisionSelected = division.id.toString();
                        divisionNameSelected = division.name.toString();
                        Log.d("ID", divisionNameSelected);
                        Log.d("ID", divisionSelected);
                        OptionListManager(this@AdditionalInfoExtActivity).fetchDistricts(
                            (findViewById<Spinner>(R.id.spinnerDivisionId).selectedItem as Division).id!!,
                            districtsListener
                        )
                    } else {
                        // In the CBS form the spinner holds CBSDivision items, and the district
                        // request is keyed by the id text just stored.
                        cbsDivision = parent.selectedItem as CBSDivision
                        divisionSelected = cbsDivision.id.toString();
                        divisionNameSelected = cbsDivision.name.toString();
                        OptionListManager(this@AdditionalInfoExtActivity).fetchCBSDistrict(
                            districtListener,
                            divisionSelected
                        )
                    }
                    // Every selection handler ends with this call, passing the top-level name
                    // properties, so the read-only second address line follows the latest names.
                    presentAddress2(
                        divisionNameSelected, districtNameSelected,
                        upazillaNameSelected, cityCorporationNameSelected,
                        policeNameSelected, unionOrMunicipalityNameSelected,
                        wardName, villageName
                    );
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {
                }

            }

        findViewById<Spinner>(R.id.spinnerDistrictId).onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    // In the CBS form, choosing a district reloads the next level when a
                    // sub-district type is already selected. Otherwise the next level is loaded
                    // when the sub-district type is chosen.
                    if (this@AdditionalInfoExtActivity.getString(R.string.verifid_bank_name) == "MIDAS") {
                        // In the MIDAS form a district choice requests nothing further; only the
                        // stored id and name change.
                        district = parent.selectedItem as District;
                        districtSelected = district.id.toString();
                        districtNameSelected = district.name.toString();
                        Log.d("ID", districtNameSelected);
                        Log.d("ID", districtSelected);
                    } else {
                        cbsDivision = parent.selectedItem as CBSDivision
                        districtSelected = cbsDivision.id.toString();
                        districtNameSelected = cbsDivision.name.toString();
                        Log.d("ID", districtNameSelected);
                        Log.d("ID", districtSelected);
                        if (subDist.ID == 0) {
                            OptionListManager(this@AdditionalInfoExtActivity).fetchUpazilaOrCityCorporation(
                                cityCorporationListener,
                                districtSelected,
                                subDist.id.toString()
                            );
                        } else if (subDist.ID == 1) {
                            OptionListManager(this@AdditionalInfoExtActivity).fetchUpazilaOrCityCorporation(
                                upazillaListener,
                                districtSelected,
                                subDist.id.toString()
                            );
                        }
                    }
                    presentAddress2(
                        divisionNameSelected, districtNameSelected,
                        upazillaNameSelected, cityCorporationNameSelected,
                        policeNameSelected, unionOrMunicipalityNameSelected,
                        wardName, villageName
                    );
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {

                }

            }

        // Upazilla handler (upazilla branch only): stores the choice and loads unions or
        // municipalities for it into the union spinner.
        findViewById<Spinner>(R.id.spinnerUpazillaOrCityid).onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    cbsDivision = parent.selectedItem as CBSDivision
                    upazillaSelected = cbsDivision.id.toString();
                    upazillaNameSelected = cbsDivision.name.toString();
                    Log.d("ID", upazillaNameSelected);
                    Log.d("ID", upazillaSelected);
                    // Keyed by the upazilla id text, which is the empty string when the
                    // placeholder row is selected.
                    OptionListManager(this@AdditionalInfoExtActivity).fetchUnionOrMunicipality(
                        unionOrMunicipalityListener,
                        upazillaSelected
                    )
                    presentAddress2(
                        divisionNameSelected, districtNameSelected,
                        upazillaNameSelected, cityCorporationNameSelected,
                        policeNameSelected, unionOrMunicipalityNameSelected,
                        wardName, villageName
                    );
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {

                }

            }


        // Union or municipality handler: loads villages keyed by the union id and the current
        // sub-district type text, answered into the village spinner.
        findViewById<Spinner>(R.id.spinnerUnionMunicipalityId).onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    cbsDivision = parent.selectedItem as CBSDivision
                    unionOrMunicipalitySelected = cbsDivision.id.toString();
                    unionOrMunicipalityNameSelected = cbsDivision.name.toString();
                    // In the upazilla branch the type text is "1", which is what separates this
                    // village request from the ward request that uses the same fetch.
                    OptionListManager(this@AdditionalInfoExtActivity).fetchVillageOrWard(
                        villageOrWardListener,
                        unionOrMunicipalitySelected,
                        subDist.id.toString(),
                    )
                    presentAddress2(
                        divisionNameSelected, districtNameSelected,
                        upazillaNameSelected, cityCorporationNameSelected,
                        policeNameSelected, unionOrMunicipalityNameSelected,
                        wardName, villageName
                    );
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {

                }

            }
        // Village is the last level of the upazilla branch, so its handler only stores the choice
        // and refreshes the address.
        findViewById<Spinner>(R.id.spinnerVillageId).onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    cbsDivision = parent.selectedItem as CBSDivision
                    // village feeds finalValue3 on submit, and villageName is the last part of the
                    // upazilla-branch address.
                    village = cbsDivision.id.toString();
                    villageName = cbsDivision.name.toString();
                    Log.d("ID", villageName);
                    Log.d("ID", village);
                    presentAddress2(
                        divisionNameSelected, districtNameSelected,
                        upazillaNameSelected, cityCorporationNameSelected,
                        policeNameSelected, unionOrMunicipalityNameSelected,
                        wardName, villageName
                    );
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {

                }

            }



        // City-corporation handler: sends two independent requests keyed by the same id, one for
        // police stations and one for wards; each reply fills its own spinner, so their arrival
        // order does not matter.
        findViewById<Spinner>(R.id.spinnerCityCorporationId).onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    cbsDivision = parent.selectedItem as CBSDivision
                    // This id keys both requests below and becomes finalValue1 in subDistrictCity.
                    cityCorporationSelected = cbsDivision.id.toString();
                    cityCorporationNameSelected = cbsDivision.name.toString();
                    Log.d("ID", cityCorporationNameSelected);
                    Log.d("ID", cityCorporationSelected);
                    OptionListManager(this@AdditionalInfoExtActivity).fetchPoliceStation(
                        policeStationListener,
                        cityCorporationSelected
                    )
                    // Wards come from the same village-or-ward fetch as villages; the type text
                    // from subDist, here normally "0", tells the two apart.
                    OptionListManager(this@AdditionalInfoExtActivity).fetchVillageOrWard(
                        wardListener,
                        cityCorporationSelected,
                        subDist.id.toString()
                    );
                    presentAddress2(
                        divisionNameSelected, districtNameSelected,
                        upazillaNameSelected, cityCorporationNameSelected,
                        policeNameSelected, unionOrMunicipalityNameSelected,
                        wardName, villageName
                    );
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {

                }

            }
        // Police station and ward are leaves of the city-corporation branch; their handlers only
        // store the choice and refresh the address.
        findViewById<Spinner>(R.id.spinnerPoliceStationId).onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    cbsDivision = parent.selectedItem as CBSDivision
                    // Becomes finalValue2 on submit in the city-corporation branch.
                    policeSelected = cbsDivision.id.toString();
                    policeNameSelected = cbsDivision.name.toString();
                    Log.d("ID", policeNameSelected);
                    Log.d("ID", policeSelected);
                    presentAddress2(
                        divisionNameSelected, districtNameSelected,
                        upazillaNameSelected, cityCorporationNameSelected,
                        policeNameSelected, unionOrMunicipalityNameSelected,
                        wardName, villageName
                    );
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {

                }

            }
        // Ward leaf handler; its id is what subDistrictCity sends as finalValue3.
        findViewById<Spinner>(R.id.spinnerWardId).onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    cbsDivision = parent.selectedItem as CBSDivision
                    ward = cbsDivision.id.toString();
                    wardName = cbsDivision.name.toString();
                    Log.d("ID", wardName);
                    Log.d("ID", ward);
                    presentAddress2(
                        divisionNameSelected, districtNameSelected,
                        upazillaNameSelected, cityCorporationNameSelected,
                        policeNameSelected, unionOrMunicipalityNameSelected,
                        wardName, villageName
                    );
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {

                }

            }
    }

    /**
     * Fills the division spinner for the CBS form. A placeholder with an empty id and the
     * select_here text goes first, so a reply of 8 divisions gives 9 rows, and the first row is
     * what validation treats as unselected. A null reply leaves the spinner as it was, and
     * didError does nothing, so failures stay silent.
     */
    private val divisionListener = object : OnFetchDataListener<List<CBSDivision>> {
        override fun onFetchData(
            data: List<CBSDivision>?,
            status: APIStatus,
            message: String
        ) {
            if (data != null) {
                // A fresh list per reply, so no rows from an earlier request survive.
                val newCBSDivisionList: MutableList<CBSDivision> = mutableListOf()
                val division: CBSDivision = CBSDivision();
                division.id = "";
                division.name = this@AdditionalInfoExtActivity.getString(R.string.select_here)
                newCBSDivisionList.add(division);
                newCBSDivisionList.addAll(data);
                Log.d("BANK_DIVISION", "onFetchData: ${newCBSDivisionList.size}")
                val adapter = ArrayAdapter(
                    this@AdditionalInfoExtActivity,
                    android.R.layout.simple_spinner_dropdown_item,
                    newCBSDivisionList
                )
                // Replacing the adapter moves the spinner back to its first row, the placeholder.
                findViewById<Spinner>(R.id.spinnerDivisionId).adapter = adapter
            }
        }

        override fun didError(message: String?) {

        }
    }

    /**
     * MIDAS counterpart of divisionListener: the placeholder is a Division with id 0, since that
     * model uses a numeric id.
     */
    private val divisionsListener = object : OnFetchDataListener<List<Division>> {
        override fun onFetchData(data: List<Division>?, status: APIStatus, message: String) {
            if (data != null) {
                val newDivisionList: MutableList<Division> = mutableListOf()
                val division: Division = Division();
                division.id = 0;
                division.name = this@AdditionalInfoExtActivity.getString(R.string.select_here)
                newDivisionList.add(division);
                newDivisionList.addAll(data);
                val adapter = ArrayAdapter(
                    this@AdditionalInfoExtActivity,
                    android.R.layout.simple_spinner_dropdown_item,
                    newDivisionList
                )
                findViewById<Spinner>(R.id.spinnerDivisionId).adapter = adapter
            }
        }

        override fun didError(message: String?) {

        }
    }


    /**
     * Fills the district spinner for the CBS form from fetchCBSDistrict replies, with the same
     * leading placeholder row.
     */
    private val districtListener = object : OnFetchDataListener<List<CBSDivision>> {
        override fun onFetchData(
            data: List<CBSDivision>?,
            status: APIStatus,
            message: String
        ) {
            if (data != null) {
                val newCBSDistrictList: MutableList<CBSDivision> = mutableListOf()
                val district: CBSDivision = CBSDivision();
                district.id = "";
                district.name = this@AdditionalInfoExtActivity.getString(R.string.select_here)
                newCBSDistrictList.add(district);
                newCBSDistrictList.addAll(data);
                val adapter = ArrayAdapter(
                    this@AdditionalInfoExtActivity,
                    android.R.layout.simple_spinner_dropdown_item,
                    newCBSDistrictList
                );
                findViewById<Spinner>(R.id.spinnerDistrictId).adapter = adapter
            }
        }

        override fun didError(message: String?) {

        }
    }

    /**
     * Fills the district spinner for the MIDAS form; its placeholder uses id 0 like the MIDAS
     * divisions.
     */
    private val districtsListener = object : OnFetchDataListener<List<District>> {
        override fun onFetchData(data: List<District>?, status: APIStatus, message: String) {
            if (data != null) {
                val newDistrictsList: MutableList<District> = mutableListOf()
                val district: District = District();
                district.id = 0;
                district.name = this@AdditionalInfoExtActivity.getString(R.string.select_here)
                newDistrictsList.add(district);
                newDistrictsList.addAll(data);
                val adapter = ArrayAdapter(
                    this@AdditionalInfoExtActivity,
                    android.R.layout.simple_spinner_dropdown_item,
                    newDistrictsList
                );
                findViewById<Spinner>(R.id.spinnerDistrictId).adapter = adapter
            }
        }

        override fun didError(message: String?) {

        }

    }


    /**
     * Answers the type 1 request from the sub-district or district handler and fills the upazilla
     * spinner; the new adapter replaces any list loaded for an earlier district.
     */
    private val upazillaListener = object : OnFetchDataListener<List<CBSDivision>> {
        override fun onFetchData(
            data: List<CBSDivision>?,
            status: APIStatus,
            message: String
        ) {
            if (data != null) {
                val newUpazillaList: MutableList<CBSDivision> = mutableListOf()
                val upazilla: CBSDivision = CBSDivision();
                upazilla.id = "";
                upazilla.name = this@AdditionalInfoExtActivity.getString(R.string.select_here)
                newUpazillaList.add(upazilla);
                newUpazillaList.addAll(data);
                Log.d("BANK_DIVISION", "onFetchData: ${newUpazillaList.size}")
                val adapter = ArrayAdapter(
                    this@AdditionalInfoExtActivity,
                    android.R.layout.simple_spinner_dropdown_item,
                    newUpazillaList
                )
                findViewById<Spinner>(R.id.spinnerUpazillaOrCityid).adapter = adapter
            }
        }

        override fun didError(message: String?) {

        }
    }

    /**
     * Fills the union or municipality spinner for the selected upazilla, placeholder first.
     */
    private val unionOrMunicipalityListener = object : OnFetchDataListener<List<CBSDivision>> {
        override fun onFetchData(
            data: List<CBSDivision>?,
            status: APIStatus,
            message: String
        ) {
            if (data != null) {
                val newUnionMunicipalityList: MutableList<CBSDivision> = mutableListOf()
                val unionMunicipality: CBSDivision = CBSDivision();
                unionMunicipality.id = "";
                unionMunicipality.name = this@AdditionalInfoExtActivity.getString(R.string.select_here)
                newUnionMunicipalityList.add(unionMunicipality);
                newUnionMunicipalityList.addAll(data);
                Log.d("BANK_DIVISION", "onFetchData: ${newUnionMunicipalityList.size}")
                val adapter = ArrayAdapter(
                    this@AdditionalInfoExtActivity,
                    android.R.layout.simple_spinner_dropdown_item,
                    newUnionMunicipalityList
                )
                findViewById<Spinner>(R.id.spinnerUnionMunicipalityId).adapter = adapter
            }
        }

        override fun didError(message: String?) {

        }
    }

    /**
     * Fills the village spinner; each reply replaces the whole list, placeholder included.
     */
    private val villageOrWardListener = object : OnFetchDataListener<List<CBSDivision>> {
        override fun onFetchData(
            data: List<CBSDivision>?,
            status: APIStatus,
            message: String
        ) {
            if (data != null) {
                val newVillageWardList: MutableList<CBSDivision> = mutableListOf()
                val villageWard: CBSDivision = CBSDivision();
                villageWard.id = "";
                villageWard.name = this@AdditionalInfoExtActivity.getString(R.string.select_here)
                newVillageWardList.add(villageWard);
                newVillageWardList.addAll(data);
                Log.d("BANK_DIVISION", "onFetchData: ${newVillageWardList.size}")
                val adapter = ArrayAdapter(
                    this@AdditionalInfoExtActivity,
                    android.R.layout.simple_spinner_dropdown_item,
                    newVillageWardList
                )
                findViewById<Spinner>(R.id.spinnerVillageId).adapter = adapter
            }
        }

        override fun didError(message: String?) {

        }
    }

    /**
     * Answers the type 0 request and fills the city-corporation spinner.
     */
    private val cityCorporationListener = object : OnFetchDataListener<List<CBSDivision>> {
        override fun onFetchData(
            data: List<CBSDivision>?,
            status: APIStatus,
            message: String
        ) {
            if (data != null) {
                val newCityCorporationList: MutableList<CBSDivision> = mutableListOf()
                val cityCorporation: CBSDivision = CBSDivision();
                cityCorporation.id = "";
                cityCorporation.name = this@AdditionalInfoExtActivity.getString(R.string.select_here)
                newCityCorporationList.add(cityCorporation);
                newCityCorporationList.addAll(data);
                Log.d("BANK_DIVISION", "onFetchData: ${newCityCorporationList.size}")
                val adapter = ArrayAdapter(
                    this@AdditionalInfoExtActivity,
                    android.R.layout.simple_spinner_dropdown_item,
                    newCityCorporationList
                )
                findViewById<Spinner>(R.id.spinnerCityCorporationId).adapter = adapter
            }
        }

        override fun didError(message: String?) {

        }
    }

    /**
     * Fills the police-station spinner for the selected city corporation.
     */
    private val policeStationListener = object : OnFetchDataListener<List<CBSDivision>> {
        override fun onFetchData(
            data: List<CBSDivision>?,
            status: APIStatus,
            message: String
        ) {
            if (data != null) {
                val newPoliceStationList: MutableList<CBSDivision> = mutableListOf()
                val policeStation: CBSDivision = CBSDivision();
                policeStation.id = "";
                policeStation.name = this@AdditionalInfoExtActivity.getString(R.string.select_here)
                newPoliceStationList.add(policeStation);
                newPoliceStationList.addAll(data);
                Log.d("BANK_DIVISION", "onFetchData: ${newPoliceStationList.size}")
                val adapter = ArrayAdapter(
                    this@AdditionalInfoExtActivity,
                    android.R.layout.simple_spinner_dropdown_item,
                    newPoliceStationList
                )
                findViewById<Spinner>(R.id.spinnerPoliceStationId).adapter = adapter
            }
        }

        override fun didError(message: String?) {

        }
    }

    /**
     * Fills the ward spinner for the selected city corporation; it shares the fetch with villages
     * but writes to a different spinner.
     */
    private val wardListener = object : OnFetchDataListener<List<CBSDivision>> {
        override fun onFetchData(
            data: List<CBSDivision>?,
            status: APIStatus,
            message: String
        ) {
            if (data != null) {
                val newWardList: MutableList<CBSDivision> = mutableListOf()
                val ward: CBSDivision = CBSDivision();
                ward.id = "";
                ward.name = this@AdditionalInfoExtActivity.getString(R.string.select_here)
                newWardList.add(ward);
                newWardList.addAll(data);
                Log.d("BANK_DIVISION", "onFetchData: ${newWardList.size}")
                val adapter = ArrayAdapter(
                    this@AdditionalInfoExtActivity,
                    android.R.layout.simple_spinner_dropdown_item,
                    newWardList
                )
                findViewById<Spinner>(R.id.spinnerWardId).adapter = adapter
            }
        }

        override fun didError(message: String?) {

        }
    }

    /**
     * Rebuilds the read-only second address line from the selected names, following the branch
     * given by subDist.ID. Names are joined with ", " from the top level down, and the chain stops
     * at the first level that is empty or equals the literal "Select here", so later levels are
     * dropped even if set. Example for type 0: division "D", district "E", city corporation "C",
     * an empty police station and ward "W" give "D, E, C". Type 5 uses only division and district;
     * any other type leaves the field untouched. The parameters shadow the top-level properties of
     * the same names.
     */
    fun presentAddress2(
        divisionNameSelected: String, districtNameSelected: String,
        upazillaNameSelected: String, cityCorporationNameSelected: String,
        policeNameSelected: String, unionOrMunicipalityNameSelected: String,
        wardName: String, villageName: String
    ) {
        val presentAddressText = findViewById<TextInputEditText>(R.id.textInputEditTextPresentAddress2)
        // For city corporation - meaning when subdist on spinner is equal to 0
        if (subDist.ID == 0) {
            var address = "";
            if (divisionNameSelected != "Select here") {
                address = divisionNameSelected;
                // Each level is appended only when every level above it was, so the composed
                // address never skips a level.
                if (districtNameSelected != "Select here" && districtNameSelected.isNotEmpty()) {
                    address += ", $districtNameSelected";
                    if (cityCorporationNameSelected != "Select here" && cityCorporationNameSelected.isNotEmpty()) {
                        address += ", $cityCorporationNameSelected";
                        if (policeNameSelected != "Select here" && policeNameSelected.isNotEmpty()) {
                            address += ", $policeNameSelected";
                            if (wardName != "Select here" && wardName.isNotEmpty()) {
                                address += ", $wardName";
                            }
                        }
                    }
                }
            }
            presentAddressText.setText(address);
        }
        // For upazilla - meaning when subdist on spinner is equal to 1
        else if (subDist.ID == 1) {
            var address = "";
            if (divisionNameSelected != "Select here") {
                address = divisionNameSelected;
                if (districtNameSelected != "Select here" && districtNameSelected.isNotEmpty()) {
                    address += ", $districtNameSelected";
                    if (upazillaNameSelected != "Select here" && upazillaNameSelected.isNotEmpty()) {
                        address += ", $upazillaNameSelected";
                        if (unionOrMunicipalityNameSelected != "Select here" && unionOrMunicipalityNameSelected.isNotEmpty()) {
                            address += ", $unionOrMunicipalityNameSelected";
                            if (villageName != "Select here" && villageName.isNotEmpty()) {
                                address += ", $villageName";
                            }
                        }
                    }
                }
            }
            presentAddressText.setText(address);
        } else if (subDist.ID == 5) {
            var address = "";
            if (divisionNameSelected != "Select here") {
                address = divisionNameSelected;
                if (districtNameSelected != "Select here" && districtNameSelected.isNotEmpty()) {
                    address += ", $districtNameSelected";
                }
            }
            presentAddressText.setText(address);
        }
    }

    /**
     * Checks the CBS form in order and stops at the first failure with a toast or a field error.
     * The district cast comes before its null check, so an empty district spinner throws here.
     * Lower-level casts that throw are caught and fail the check.
     */
    private fun isValidateAdditionalInfo(): Boolean {
        val spinnerDivision = findViewById<Spinner>(R.id.spinnerDivisionId)
        // The nullable cast lets an empty spinner reach the null test instead of throwing; the
        // placeholder row's name equals the select_here text, so an untouched spinner fails here.
        val cbsDivision = spinnerDivision.selectedItem as CBSDivision?
        if (cbsDivision?.name == this.getString(R.string.select_here) || spinnerDivision.selectedItem == null) {
            ToastMessage.show(
                this@AdditionalInfoExtActivity,
                this.getString(R.string.division_is_required),
                false
            )
            return false
        }
        val spinnerDistrict = findViewById<Spinner>(R.id.spinnerDistrictId)
        val cbsDistrict = spinnerDistrict.selectedItem as CBSDivision
        if (cbsDistrict.name == this.getString(R.string.select_here) || spinnerDistrict.selectedItem == null) {
            ToastMessage.show(
                this@AdditionalInfoExtActivity,
                this.getString(R.string.district_is_required),
                false
            )
            return false
        }

        val spinnerSubDistrict = findViewById<Spinner>(R.id.spinnerSubDistrictId)
        // A non-null cast: the spinner gets three rows in onCreate, so it has a selected item.
        val sub: SubDistrictType = spinnerSubDistrict.selectedItem as SubDistrictType
        // Check if no sub-district type is selected yet
        if (sub.ID == 5) {
            ToastMessage.show(
                this@AdditionalInfoExtActivity,
                this.getString(R.string.sub_district_is_required),
                false
            )
            return false;
            // Check if Upazilla is selected
        } else if (sub.ID == 1) {
            // If something inside this block throws, a toast is shown and validation fails.
            try {
                val spinnerDivision = findViewById<Spinner>(R.id.spinnerUpazillaOrCityid)
                // These casts throw when a spinner has no rows yet, for example before its list
                // request has answered; the catch below turns that into the generic toast.
                val cbsDivision = spinnerDivision.selectedItem as CBSDivision
                // A placeholder row fails with the message for that level, and the levels below it
                // are not inspected.
                if (cbsDivision.name == this.getString(R.string.select_here)) {
                    ToastMessage.show(
                        this@AdditionalInfoExtActivity,
                        this.getString(R.string.upazilla_is_required),
                        false
                    )
                    return false
                }

                val spinnerDistrict = findViewById<Spinner>(R.id.spinnerUnionMunicipalityId)
                val cbsDistrict = spinnerDistrict.selectedItem as CBSDivision
                if (cbsDistrict.name == this.getString(R.string.select_here)) {
                    ToastMessage.show(
                        this@AdditionalInfoExtActivity,
                        this.getString(R.string.union_muncipality_is_required),
                        false
                    )
                    return false
                }
                val spinnerUpazilla = findViewById<Spinner>(R.id.spinnerVillageId)
                val cbsUpazilla = spinnerUpazilla.selectedItem as CBSDivision
                if (cbsUpazilla.name == this.getString(R.string.select_here)) {
                    ToastMessage.show(
                        this@AdditionalInfoExtActivity,
                        this.getString(R.string.village_is_required),
                        false
                    )
                    return false
                }
                // The address fields are flagged on the field itself through setError rather than
                // with a toast. Address2 is filled only by presentAddress2, so it is empty when
                // that composition produced nothing.
                if (findViewById<TextInputEditText>(R.id.textInputEditTextPresentAddress1).text.toString()
                        .isEmpty()
                ) {
                    setError(
                        findViewById<TextInputEditText>(R.id.textInputEditTextPresentAddress1),
                        this.getString(R.string.present_address)
                    );
                    return false
                }
                if (findViewById<TextInputEditText>(R.id.textInputEditTextPresentAddress2).text.toString()
                        .isEmpty()
                ) {
                    setError(
                        findViewById<TextInputEditText>(R.id.textInputEditTextPresentAddress2),
                        this.getString(R.string.present_address)
                    );
                    return false
                }
            } catch (e: Exception) {
                ToastMessage.show(
                    this@AdditionalInfoExtActivity,
                    this.getString(R.string.select_something_wrong),
                    false
                )
                return false
            }
            // Check if city-corporation is selected
        } else if (sub.ID == 0) {
            try {
                // Same top-down order for the city-corporation branch: city corporation, police
                // station, ward, then the two address fields.
                val spinnerUpazilla = findViewById<Spinner>(R.id.spinnerCityCorporationId)
                val cbsUpazilla = spinnerUpazilla.selectedItem as CBSDivision
                if (cbsUpazilla.name == this.getString(R.string.select_here)) {
                    ToastMessage.show(
                        this@AdditionalInfoExtActivity,
                        this.getString(R.string.city_corporation_is_required),
                        false
                    )
                    return false
                }
                val spinnerPolice = findViewById<Spinner>(R.id.spinnerPoliceStationId)
                val cbsPolice = spinnerPolice.selectedItem as CBSDivision
                if (cbsPolice.name == this.getString(R.string.select_here)) {
                    ToastMessage.show(
                        this@AdditionalInfoExtActivity,
                        this.getString(R.string.police_station_is_required),
                        false
                    )
                    return false
                }
                val spinnerWard = findViewById<Spinner>(R.id.spinnerWardId)
                val cbsWard = spinnerWard.selectedItem as CBSDivision
                if (cbsWard.name == this.getString(R.string.select_here)) {
                    ToastMessage.show(
                        this@AdditionalInfoExtActivity,
                        this.getString(R.string.ward_is_required),
                        false
                    )
                    return false
                }
                if (findViewById<TextInputEditText>(R.id.textInputEditTextPresentAddress1).text.toString()
                        .isEmpty()
                ) {
                    setError(
                        findViewById<TextInputEditText>(R.id.textInputEditTextPresentAddress1),
                        this.getString(R.string.present_address)
                    );
                    return false
                }
                if (findViewById<TextInputEditText>(R.id.textInputEditTextPresentAddress2).text.toString()
                        .isEmpty()
                ) {
                    setError(
                        findViewById<TextInputEditText>(R.id.textInputEditTextPresentAddress2),
                        this.getString(R.string.present_address)
                    );
                    return false
                }
            } catch (e: Exception) {
                ToastMessage.show(
                    this@AdditionalInfoExtActivity,
                    this.getString(R.string.select_something_wrong),
                    false
                )
                return false
            }

        }

        // Reached when every check for the chosen type passed.
        return true;
    }

    /**
     * MIDAS form check: division and district against the placeholder, then the first address
     * line, each failure shown as a toast. The district cast is non-null and comes before its null
     * test, so an empty district spinner throws out of this method. The sub-district spinner and
     * the second address line are not checked.
     */
    private fun isValidateAdditionalInfoForMIDAS(): Boolean {
        val spinnerDivision = findViewById<Spinner>(R.id.spinnerDivisionId)
        val cbsDivision = spinnerDivision.selectedItem as Division?
        if (cbsDivision?.name == this.getString(R.string.select_here) || spinnerDivision.selectedItem == null) {
            ToastMessage.show(
                this@AdditionalInfoExtActivity,
                this.getString(R.string.division_is_required),
                false
            )
            return false
        }
        val spinnerDistrict = findViewById<Spinner>(R.id.spinnerDistrictId)
        val cbsDistrict = spinnerDistrict.selectedItem as District
        if (cbsDistrict.name == this.getString(R.string.select_here) || spinnerDistrict.selectedItem == null) {
            ToastMessage.show(
                this@AdditionalInfoExtActivity,
                this.getString(R.string.district_is_required),
                false
            )
            return false
        }
        // Only the first address line is required here, and it is reported with a toast, unlike
        // the setError used by the CBS check.
        if (findViewById<TextInputEditText>(R.id.textInputEditTextPresentAddress1).text.toString()
                .isEmpty()
        ) {
            ToastMessage.show(
                this@AdditionalInfoExtActivity,
                this.getString(R.string.present_address_is_required),
                false
            )
            return false
        }
        return true;
    }

    /**
     * Marks a field with an error message, moves focus to it and asks the input method to show the
     * keyboard as an implicit request rather than a user-initiated one.
     */
    private fun setError(view: EditText, message: String) {
        view.error = message;
        view.requestFocus();
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager;
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Builds the eight CBS entries, each a property name, its answer and the tracking number, and
     * sends them in one save request. Example for the upazilla branch with ids "12", "34" and
     * "56": SubDistrictType "1", UpazillaOrCityCorp "12", UnionMunicipalityOrPoliceStation "34",
     * VillageOrWard "56". For the city-corporation branch the same three properties carry the city
     * corporation, police station and ward.
     */
    private fun addCustomerInfoStep(
        divisionItem: String, districtItem: String, subDist: String, upazillaCityOrPS: String,
        unionPS: String, upazillaWard: String, presentAddress: String, presentAddress2: String
    ) {

        customerInfo.clear();
        var customerExtInfo = CustomerExtInfo();
        customerExtInfo.propertyName = "PresentRAKUBDivisionId";
        customerExtInfo.propertyAnswer = divisionItem;
        // Every entry carries the tracking number read from GEKYCInfo at save time.
        customerExtInfo.trackingNo = GEKYCInfo.trackingNo;
        customerInfo.add(customerExtInfo);

        customerExtInfo = CustomerExtInfo();
        customerExtInfo.propertyName = "PresentRAKUBDistrictId";
        customerExtInfo.propertyAnswer = districtItem;
        customerExtInfo.trackingNo = GEKYCInfo.trackingNo;
        customerInfo.add(customerExtInfo);

        customerExtInfo = CustomerExtInfo();
        // The type sent here, "0" or "1", decides what the next three properties mean.
        customerExtInfo.propertyName = "PresentRAKUBSubDistrictType";
        customerExtInfo.propertyAnswer = subDist;
        customerExtInfo.trackingNo = GEKYCInfo.trackingNo;
        customerInfo.add(customerExtInfo);

        customerExtInfo = CustomerExtInfo();
        customerExtInfo.propertyName = "PresentRAKUBUpazillaOrCityCorp";
        customerExtInfo.propertyAnswer = upazillaCityOrPS;
        customerExtInfo.trackingNo = GEKYCInfo.trackingNo;
        customerInfo.add(customerExtInfo);

        customerExtInfo = CustomerExtInfo();
        customerExtInfo.propertyName = "PresentRAKUBUnionMunicipalityOrPoliceStation";
        customerExtInfo.propertyAnswer = unionPS;
        customerExtInfo.trackingNo = GEKYCInfo.trackingNo;
        customerInfo.add(customerExtInfo);

        customerExtInfo = CustomerExtInfo();
        customerExtInfo.propertyName = "PresentRAKUBVillageOrWard";
        customerExtInfo.propertyAnswer = upazillaWard;
        customerExtInfo.trackingNo = GEKYCInfo.trackingNo;
        customerInfo.add(customerExtInfo);

        customerExtInfo = CustomerExtInfo();
        customerExtInfo.propertyName = "PresentRAKUBAddress1";
        customerExtInfo.propertyAnswer = presentAddress;
        customerExtInfo.trackingNo = GEKYCInfo.trackingNo;
        customerInfo.add(customerExtInfo);

        customerExtInfo = CustomerExtInfo();
        customerExtInfo.propertyName = "PresentRAKUBAddress2";
        customerExtInfo.propertyAnswer = presentAddress2;
        customerExtInfo.trackingNo = GEKYCInfo.trackingNo;
        customerInfo.add(customerExtInfo);

        // Wraps the entry list for the save request, which is authorized with the access token
        // held in verifyMobileNoRequest.
        val paramListWithOtherBanks = ParamListWithOtherBanks();
        paramListWithOtherBanks.requestChannel;
        paramListWithOtherBanks.paramCusAddInfoDtlsJson = customerInfo;
        KycAccountManager(this).callSaveParamListOtherBanks(
            verifyMobileNoRequest.accessToken,
            paramListWithOtherBanks,
            object : OnFetchDataListener<RegularOnBoarding> {
                override fun onFetchData(
                    data: RegularOnBoarding?,
                    status: APIStatus,
                    message: String
                ) {
                    // Only an OK status counts as saved: progress is updated, the step is marked
                    // done, a toast confirms and the activity closes. Any other status shows the
                    // message passed to this callback and keeps the form open for another try.
                    if (status == APIStatus.OK) {
                        UpdateProgressObject.updateProgress(
                            StepFlags.additionalInfoFlag,
                            ProgressWeights.ADD_ADDITIONAL_INFO_EXT.weight
                        );
                        // Set before finish(), so the flag is already true once the activity
                        // closes.
                        StepFlags.additionalInfoExtFlag = true;
                        Toast.makeText(
                            this@AdditionalInfoExtActivity.applicationContext,
                            this@AdditionalInfoExtActivity.getString(R.string.additional_info_ext_added),
                            Toast.LENGTH_SHORT
                        ).show();
                        finish();
                    } else {
                        ToastMessage.show(this@AdditionalInfoExtActivity, message, false)
                    }
                }

                // Transport errors are only logged; the user sees no message and the form stays
                // open.
                override fun didError(message: String?) {
                    if (message != null) {
                        Log.e("ERROR", message)
                    }
                }

            }
        )
    }

    /**
     * MIDAS save: sends four entries with the tracking number from GEKYCInfo, namely division id,
     * district id and the two address lines.
     */
    private fun addCustomerInfoStepForMIDAS(
        divisionItem: String,
        districtItem: String,
        subDist: String,
        upazillaCityOrPS: String,
        unionPS: String,
        upazillaWard: String,
        presentAddress: String,
        presentAddress2: String
    ) {

        customerInfo.clear();
        var customerExtInfo = CustomerExtInfo();
        customerExtInfo.propertyName = "ParmanentMIDASDivisionId";
        customerExtInfo.propertyAnswer = divisionItem;
        customerExtInfo.trackingNo = GEKYCInfo.trackingNo;
        customerInfo.add(customerExtInfo);

        customerExtInfo = CustomerExtInfo();
        customerExtInfo.propertyName = "ParmanentMIDASDistrictId";
        customerExtInfo.propertyAnswer = districtItem;
        customerExtInfo.trackingNo = GEKYCInfo.trackingNo;
        customerInfo.add(customerExtInfo);

        // The composed read-only line goes under the permanent-address property and the typed line
        // under the present-address property.
        customerExtInfo = CustomerExtInfo();
        customerExtInfo.propertyName = "ParmanentMIDASAddress1";
        customerExtInfo.propertyAnswer = presentAddress2;
        customerExtInfo.trackingNo = GEKYCInfo.trackingNo;
        customerInfo.add(customerExtInfo);

        customerExtInfo = CustomerExtInfo();
        customerExtInfo.propertyName = "PresentMIDASAddress1";
        customerExtInfo.propertyAnswer = presentAddress;
        customerExtInfo.trackingNo = GEKYCInfo.trackingNo;
        customerInfo.add(customerExtInfo);

        val paramListWithOtherBanks = ParamListWithOtherBanks();
        paramListWithOtherBanks.requestChannel;
        paramListWithOtherBanks.paramCusAddInfoDtlsJson = customerInfo;
        KycAccountManager(this).callSaveParamListOtherBanks(
            verifyMobileNoRequest.accessToken,
            paramListWithOtherBanks,
            object : OnFetchDataListener<RegularOnBoarding> {
                override fun onFetchData(
                    data: RegularOnBoarding?,
                    status: APIStatus,
                    message: String
                ) {
                    // Same success path as the CBS save: progress, step flag, toast, then finish;
                    // other statuses show the message and keep the form open.
                    if (status == APIStatus.OK) {
                        UpdateProgressObject.updateProgress(
                            StepFlags.additionalInfoExtFlag,
                            ProgressWeights.ADD_ADDITIONAL_INFO_EXT.weight
                        );
                        StepFlags.additionalInfoExtFlag = true;
                        Log.d("ID", "step: ${StepFlags.additionalInfoExtFlag}");
                        Toast.makeText(
                            this@AdditionalInfoExtActivity.applicationContext,
                            this@AdditionalInfoExtActivity.getString(R.string.additional_info_ext_added),
                            Toast.LENGTH_SHORT
                        ).show();
                        finish();
                    } else {
                        ToastMessage.show(this@AdditionalInfoExtActivity, message, false)
                    }
                }

                // As in the CBS save, errors are only logged.
                override fun didError(message: String?) {
                    if (message != null) {
                        Log.e("ERROR", message)
                    }
                }

            }
        )
    }

    /**
     * Fills the submission slots for the city-corporation branch. Example: division "3", district
     * "47", city corporation "9", police station "21" and ward "88" give finalDiv "3", finalDis
     * "47", finalSub "0", finalValue1 "9", finalValue2 "21" and finalValue3 "88".
     */
    fun subDistrictCity() {
        //first is division
        finalDiv = divisionSelected
        //second is district
        finalDis = districtSelected

        // The type text sent as PresentRAKUBSubDistrictType; "0" marks the three values below as
        // city corporation, police station and ward.
        finalSub = "0";
        // third is upazilla, city or police station depending on what sub-district is selected
        finalValue1 = cityCorporationSelected
        // fourth is union or police depending on what sub-district is selected
        finalValue2 = policeSelected
        // fifth is village or ward depending on what sub-district is selected
        finalValue3 = ward
    }

    /**
     * Upazilla counterpart: finalSub "1" and the upazilla, union or municipality and village ids
     * in the three value slots, as stored by their spinner handlers.
     */
    fun subDistrictUpazilla() {
        //first is division
        finalDiv = divisionSelected
        //second is district
        finalDis = districtSelected

        finalSub = "1";
        // third is upazilla, city or police station depending on what sub-district is selected
        finalValue1 = upazillaSelected
        // fourth is union or police depending on what sub-district is selected
        finalValue2 = unionOrMunicipalitySelected
        // fifth is village or ward depending on what sub-district is selected
        finalValue3 = village
    }
}
