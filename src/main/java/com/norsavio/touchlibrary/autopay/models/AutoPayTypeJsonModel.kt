package com.norsavio.touchlibrary.autopay.models

import com.google.gson.annotations.SerializedName

/**
 * types of auto pay
 */
data class AutoPayTypeJsonModel(
    @SerializedName("groupId")
    val groupId: String,
    @SerializedName("id")
    val id: String,
    @SerializedName("logoName")
    val logoName: String,
    @SerializedName("title")
    val title: String,
    @SerializedName("ppvCode")
    val ppvCode: String
)
