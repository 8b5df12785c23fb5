/*
 * Package-level location state: country, division and district model objects, paired strings for
 * each selected level, and several result strings, all initialised empty.
 */
@file:JvmName("AdditionalInfoExtActivityKt")

package bd.com.leads.verifid

import bd.com.leads.verifid.models.CBSDivision
import bd.com.leads.verifid.models.CountryID
import bd.com.leads.verifid.models.District
import bd.com.leads.verifid.models.Division

var staticCountryId = CountryID()
var cbsDivision = CBSDivision()
var division = Division()
var district = District()


/**
 * Each level is held as a pair, one value for the selection and one for its name, both empty at
 * start.
 */
var divisionSelected = ""
var divisionNameSelected = ""

var districtSelected = ""
var districtNameSelected = ""

var upazillaSelected = ""
var upazillaNameSelected = ""

var cityCorporationSelected = ""
var cityCorporationNameSelected = ""

var policeSelected = ""
var policeNameSelected = ""

var unionOrMunicipalitySelected = ""
var unionOrMunicipalityNameSelected = ""

var village = ""
var villageName = ""

var ward = ""
var wardName = ""

var result  = ""

var finalDiv = ""
var finalDis = ""
var finalSub = ""

var finalValue1 = ""
var finalValue2 = ""
var finalValue3 = ""
