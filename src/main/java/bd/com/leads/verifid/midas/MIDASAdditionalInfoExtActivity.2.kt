package bd.com.leads.verifid.midas

import bd.com.leads.verifid.models.AnyOption
import bd.com.leads.verifid.models.CBSDivision
import bd.com.leads.verifid.models.CountryID
import bd.com.leads.verifid.models.District
import bd.com.leads.verifid.models.Division
import bd.com.leads.verifid.models.PostOffice
import bd.com.leads.verifid.models.Thana
import bd.com.leads.verifid.models.Union

/**
 * Top-level mutable properties: one instance shared across the whole process, so values set by one
 * screen stay visible to every other until overwritten, and survive the activity being recreated.
 */
var birthPlace: String? = ""
var  maritalStatus : String = ""
var  sectorType : String = ""
/**
 * Nullable, unlike the other selection fields, so readers must handle null as well as the empty
 * default.
 */
var  sectorCode : String? = ""
var  relativeName : String = ""
var  relativeRelation : String = ""
var  relativeMobile : String = ""
/**
 * Each model holder is created once at load time; replacing it swaps the shared instance for every
 * reader.
 */
var staticCountryId = CountryID()
var cbsDivision = CBSDivision()
var division = Division()
var district = District()
var thana = Thana()
var union = Union()
var postOffice = PostOffice()
var anyOption = AnyOption()
var divisionSelected : String = ""
/**
 * Permanent and present addresses keep separate code/name pairs; writing one set never updates the
 * other.
 */
var presentDivisionSelected : String = ""
var divisionNameSelected : String = ""
var presentDivisionNameSelected : String = ""
var districtSelected : String = ""
var presentDistrictSelected : String = ""
var districtNameSelected : String = ""
var presentDistrictNameSelected : String = ""
var upazillaSelected : String = ""
var upazillaNameSelected : String = ""
var presentUpazillaSelected : String = ""
var presentUpazillaNameSelected : String = ""
var postOfficeSelected : String = ""
var postOfficeNameSelected : String = ""
var presentPostOfficeSelected : String = ""
var presentPostOfficeNameSelected : String = ""
 var policeSelected : String = ""
var policeNameSelected : String = ""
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
