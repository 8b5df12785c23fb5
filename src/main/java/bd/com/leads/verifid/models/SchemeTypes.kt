/*
 * Describes one scheme product with fixed read-only values; terms, dates, amounts and rates are
 * kept as strings, so callers must parse them before doing any arithmetic.
 */
package bd.com.leads.verifid.models

class SchemeTypes {
    val id = 1
    val productname = "MONTHLY INCOME SCHEME PFTR 1"
    val tenure = ""
    val terms = "15"
    val termsFrequancy = "M"
    val maturityDate = "2020-10-17T00:00:00"
    val baseDepositamount = "10000"
    val instalmentAmount = "10000"
    val instalmentFrequancy = ""
    val maturityAmount = "70.8340000"
    val interestRate = "10.05"
    val bonusAmount = "0"
}
