/*
 * Holds one auto-pay transfer record that Gson maps from JSON, pairing each Kotlin property with a
 * wire key through its annotation. Gson matches these keys case-sensitively, so their odd casing
 * must stay exactly as written. Every field is a nullable String, so a key that is missing from
 * the payload leaves the property null instead of causing a failure. Amounts, dates and flags
 * therefore arrive as text, and callers must parse them themselves.
 */
package com.norsavio.touchlibrary.autopay.models

import com.google.gson.annotations.SerializedName

/**
 * The annotations, not the property names, fix the JSON keys, so a property can be renamed without
 * breaking parsing. For example, additionalInformation reads the key "addendA_INFORMATION". Being
 * a data class, equals and copy compare and carry all properties.
 */
data class CustomerAutoPayDetails (


    @SerializedName("froM_BRANCH_ID")
    val fromBranchId: String?,

    @SerializedName("froM_ACCOUNT_NO")
    val fromAccountNo: String?,

    @SerializedName("tO_BRANCH_ID")
    val toBranchId: String?,

    @SerializedName("tO_ACCOUNT_NO")
    val toAccountNo: String?,

    @SerializedName("amounT_CCY")
    val amountCcy: String?,

    @SerializedName("amounT_LCY")
    val amountLcy: String?,

    @SerializedName("narration")
    val narration: String?,

    @SerializedName("brancH_AUTH_FLAG")
    val branchAuthFlag: String?,

    @SerializedName("iB_USER_ID")
    val ibUserId: String?,

    @SerializedName("receiveR_NM")
    val receiverNm: String?,

    @SerializedName("addendA_INFORMATION")
    val additionalInformation: String?,

    @SerializedName("sessioN_ID")
    val sessionId: String?,

    @SerializedName("iB_LOG_SL")
    val ibLogSl: String?,

    @SerializedName("banK_ID")
    val bankId: String?,

    @SerializedName("purposE_OF_TRANSACTION")
    val purposeOfTransaction: String?,

    @SerializedName("otp")
    val otp: String?,

    @SerializedName("iB_DT")
    val ibDt: String?,

    @SerializedName("iB_CLIENT_ID_LABEL")
    val ibClientIdLabel: String?,

    @SerializedName("receiveR_ID")
    val receiverId: String?,

    @SerializedName("seC_CODE")
    val secCode: String?,

    @SerializedName("transactioN_ORIGINATED_BY")
    val transactionOriginatedBy: String?,

    @SerializedName("rtgS_CITY")
    val rtgsCity: String?,

    @SerializedName("tpin")
    val tpin: String?,

    @SerializedName("iB_CUST_ID")
    val ibCustId: String?,

    @SerializedName("iB_IP_ADDRESS")
    val ibIpAddress: String?,

    @SerializedName("routinG_NUMB")
    val routingNumb: String?,

    @SerializedName("tranS_CODE")
    val transCode: String?,

    @SerializedName("violatE_FUND_TRANSFER_GENERIC_POLICY")
    val violateFundTransferGenericPolicy: String?,

    @SerializedName("rtgS_ADDRESS")
    val rtgsAddress: String?,

    @SerializedName("transfeR_TYPE_CBS")
    val transferTypeCbs: String?,

    @SerializedName("erroR_MSG")
    val errorMsg: String?,

    @SerializedName("batcH_NO")
    val batchNo: String?,

    @SerializedName("transfeR_TYPE")
    val transferType: String?,

    @SerializedName("otheR_BANK_BRANCH_ID")
    val otherBankBranchId: String?,

    @SerializedName("rtgS_COUNTRY")
    val rtgsCountry: String?
)
