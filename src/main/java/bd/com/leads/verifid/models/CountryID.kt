/*
 * Holds one nullable countryId string that starts as "001" until it is reassigned.
 */
package bd.com.leads.verifid.models

class CountryID {
    var countryId: String? = "001"
}
