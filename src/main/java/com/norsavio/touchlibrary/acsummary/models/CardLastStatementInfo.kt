/*
 * Immutable holder for a card's last-statement figures: credit limit, minimum payment and current
 * outstanding in each currency as strings, plus two dates.
 */
package com.norsavio.touchlibrary.acsummary.models

data class CardLastStatementInfo(
        val creditLimitBDT: String,
        val minPaymentBDT: String,
        val creditLimitUSD: String,
        val minPaymentUSD: String,

        val currentOutstandingBDT: String,
        val currentOutstandingUSD: String,
        val nextStatementDate: String,
        val paymentDueDate: String

)
