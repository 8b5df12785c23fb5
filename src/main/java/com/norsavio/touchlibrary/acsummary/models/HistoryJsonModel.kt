/*
 * Maps one account-history transaction from JSON and turns it into display text. amount and
 * getDebitedOrCredited both test DR_AMOUNT against the same exact string, so they always agree on
 * debit versus credit. print joins them with the reformatted transDate, the balance and the
 * particulars. toString gives one space-separated line with commas stripped from both amounts.
 */
package com.norsavio.touchlibrary.acsummary.models

import android.content.Context
import android.text.TextUtils

import com.google.gson.annotations.SerializedName
import com.norsavio.touchlibrary.R

import java.text.ParseException
import java.text.SimpleDateFormat

class HistoryJsonModel {
    @SerializedName("balance")
    var BALANCE: String? = null
    @SerializedName("chQ_NO")
    var CHQ_NO: String? = null
    @SerializedName("cR_AMOUNT")
    var CR_AMOUNT: String? = null
    @SerializedName("currencY_NM")
    var CURRENCY_NM: String? = null
    @SerializedName("dR_AMOUNT")
    var DR_AMOUNT: String? = null
    @SerializedName("narration")
    var NARRATION: String? = null
    @SerializedName("openinG_BALANCE")
    var OPENING_BALANCE: String? = null
    @SerializedName("purposE_OF_TRANSACTION")
    var PURPOSE_OF_TRANSACTION: String? = null
    @SerializedName("tranS_DATE")
    var TRANS_DATE: String? = null
    @SerializedName("tranS_MODE")
    var TRANS_MODE: String? = null

    val amount: String
        get() {
            // Exact string comparison: only "0.00" selects the credit side, while "0", "0.0", ""
            // or null all count as a debit. Example: DR "0.00", CR "500.00" and currency "BDT"
            // give "BDT 500.00".
            return if (DR_AMOUNT != "0.00") {
                "%s %s".format(CURRENCY_NM, DR_AMOUNT)
            } else
                "%s %s".format(CURRENCY_NM, CR_AMOUNT)

        }

    val transDate: String?
        get() {
            // Starts from the raw value so that text which fails to parse is returned unchanged; a
            // yyyy-MM-dd value comes back as dd-MM-yyyy.
            var dateString = TRANS_DATE
            try {
                val transDt = SimpleDateFormat("yyyy-MM-dd").parse(TRANS_DATE)
                dateString = SimpleDateFormat("dd-MM-yyyy").format(transDt)
            } catch (e: ParseException) {
                e.printStackTrace()
            }

            return dateString
        }

    fun getDebitedOrCredited(context: Context): String {

        return if (DR_AMOUNT != "0.00") {
            context.getString(R.string.debited)
        } else
            context.getString(R.string.credited)

    }

    fun print(context: Context): String {

        return StringBuilder().apply {
            append("Date: $transDate")
            append("\n")
            append("${getDebitedOrCredited(context)}: $amount")
            append("\n")
            // The newline after this block is appended regardless, so a missing cheque number
            // leaves a blank line.
            if (!TextUtils.isEmpty(CHQ_NO)) {
                append("Check No: $CHQ_NO")
            }
            append("\n")
            append("Balance: BDT $BALANCE")
            append("\n")
            append("Particulars: $NARRATION, $PURPOSE_OF_TRANSACTION")
        }.toString()
    }

    override fun toString(): String {
        // Both amounts must be non-null here, because !! throws otherwise.
        return "${transDate}${" "}${CHQ_NO}${" "}${CR_AMOUNT!!.replace(",","")}${" "}${DR_AMOUNT!!.replace(",","")}"
    }
}
