/*
 * Holds term choices and display flags; by default the dropdown is hidden, while a read-only terms
 * box and the deposit amount box are shown.
 */
package bd.com.leads.verifid.models

class SchemeTerms {
    var termsDropdownData: List<String> = emptyList()
    var termDropdownShowFlag = false
    var termsTextBoxData = ""
    var termTextBoxReadonly = true
    var termTextBoxShowFlag = true
    var depositamountTextBoxShowFlag = true
}
