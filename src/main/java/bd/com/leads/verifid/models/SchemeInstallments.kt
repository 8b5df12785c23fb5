/*
 * Holds installment choices with flags for showing them: by default the dropdown is hidden and an
 * empty, read-only text box is shown.
 */
package bd.com.leads.verifid.models

class SchemeInstallments {
    var instlmntDropdownData: List<String> = emptyList()
    var instlmntDropdownShowFlag = false
    var instlmntTextBoxData = ""
    var instlmntTextBoxReadonly = true
    var instlmntTextBoxShowFlag = true
}
