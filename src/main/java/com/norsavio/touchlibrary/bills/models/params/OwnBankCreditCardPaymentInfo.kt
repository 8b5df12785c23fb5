/*
 * Holds credit card payment details as sixteen String fields, each defaulting to empty. An
 * instance can therefore be built with no arguments and filled in later through its var setters,
 * and data class equality and copy cover every field.
 */
package com.norsavio.touchlibrary.bills.models.params

data class OwnBankCreditCardPaymentInfo(
    var StatementDate: String = "",
    var StatementDate_CCY: String = "",
    var CardHolderName: String = "",
    var Currency: String = "",
    var CardAccNum_LCY: String = "",
    var CardAccNum_CCY: String = "",
    var CardLimit_LCY: String = "",
    var CardLimit_CCY: String = "",
    var EBalance_LCY: String = "",
    var EBalance_CCY: String = "",
    var MinAmountDue_LCY: String = "",
    var MinAmountDue_CCY: String = "",
    var PaymentDate_LCY: String = "",
    var PaymentDate_CCY: String = "",
    var Narration: String = "",
    var AmountLCY: String = ""
)
