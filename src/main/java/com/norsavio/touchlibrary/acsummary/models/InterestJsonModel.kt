/*
 * Gson target for an account's interest details held as nullable strings, with getters ending in
 * _2 that convert each numeric field to Double.
 */
package com.norsavio.touchlibrary.acsummary.models

import com.google.gson.annotations.SerializedName

class InterestJsonModel {
    @SerializedName("accumulateD_INT")
    var ACCUMULATED_INT: String? = null
    @SerializedName("currency")
    var CURRENCY: String? = null
    @SerializedName("inT_PAYABLE")
    var INT_PAYABLE: String? = null
    @SerializedName("inT_RATE")
    var INT_RATE: String? = null
    @SerializedName("inT_TO_MONTH")
    var INT_TO_MONTH: String? = null
    /**
     * The two dates and CURRENCY have no numeric getter and stay raw strings.
     */
    @SerializedName("lasT_APPLY_DT")
    var LAST_APPLY_DT: String? = null
    @SerializedName("lasT_CAL_DT")
    var LAST_CAL_DT: String? = null
    @SerializedName("totaL_INT")
    var TOTAL_INT: String? = null

    fun getACCUMULATED_INT_2(): Double {
        return if (ACCUMULATED_INT == "") {
            0.00
        } else
            ACCUMULATED_INT?.toDouble()!!

    }

    fun getINT_PAYABLE_2(): Double {
        return if (INT_PAYABLE == "") {
            0.00
        } else
            INT_PAYABLE?.toDouble()!!

    }

    fun getINT_RATE_2(): Double {
        return if (INT_RATE == "") {
            0.00
        } else
            INT_RATE?.toDouble()!!

    }

    fun getINT_TO_MONTH_2(): Double {
        return if (INT_TO_MONTH == "") {
            0.00
        } else
            INT_TO_MONTH?.toDouble()!!

    }

    fun getTOTAL_INT_2(): Double {
        return if (TOTAL_INT == "") {
            0.00
        } else
            TOTAL_INT?.toDouble()!!

    }
}
