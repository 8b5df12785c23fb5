/*
 * Top-level mutable values shared across the package; each string starts empty and anyOptionList
 * starts as a new AnyOption until reassigned.
 */
package bd.com.leads.verifid.jbl

import bd.com.leads.verifid.models.AnyOption

var primarySectorTypeJBL: String =""
var finalSectorCodeJBL: String =""
var primarySectorCodeJBL: String = ""
var secondarySectorTypeJBL: String = ""
var secondarySectorCodeJBL: String = ""
var maritalStatusJBL: String =""
var anyOptionList: AnyOption = AnyOption()
