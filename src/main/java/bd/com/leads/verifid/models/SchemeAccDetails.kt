/*
 * Read-only holder: a nullable scheme account master and a scheme types list that defaults to
 * empty.
 */
package bd.com.leads.verifid.models

class SchemeAccDetails {
    val customerSchemeAcMastJson: CustomerSchemeAcMast? = null
    val schemeDetails: List<SchemeTypes> = emptyList()
}
