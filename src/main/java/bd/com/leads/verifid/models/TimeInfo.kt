/*
 * Bounds and read-only flags for principal amount and term, plus display values and tooltip texts;
 * every property is immutable and defaults to zero, false or empty.
 */
package bd.com.leads.verifid.models

class TimeInfo {
    val principalAmountMaxValue: Long = 0
    val principalAmountMinValue = 0
    val principalAmountReadonly = false
    val termMaxValue: Long = 0
    val termMinvalue = 0
    val termReadonly = false

    val terms = ""
    val termToolTip = ""
    val principalAmount = ""
    val principalAmountToolTip = ""
}
