package com.norsavio.touchlibrary.autopay.models

import com.google.gson.annotations.SerializedName

/**
 * types of auto pay
 *
 * id in this model bellow is String
 */
data class AutoPayTypeIDInString(
    @SerializedName("id")
    val id: String,
    @SerializedName("title")
    val title: String,
    @SerializedName("logoName")
    val logoName: String,
    @SerializedName("groupId")
    val groupId: String,
    @SerializedName("ppvCode")
    val ppvCode: String
)
