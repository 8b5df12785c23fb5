/*
 * Read-only time product record; terms, frequency, dates and amounts stay strings, with fixed
 * defaults such as terms "15" and frequency "M".
 */
package bd.com.leads.verifid.models

class TimeTypes {

    val id = 1
    val productname = ""
    val terms = "15"
    val termsFrequancy = "M"
    val maturityDate = "2020-10-17T00:00:00"
    val principalAmount = ""
    val maturityAmount = "70.8340000"
    val totalRate = "0"
    val bonusAmount = "0"
}
