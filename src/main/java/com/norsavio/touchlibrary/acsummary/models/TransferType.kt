/*
 * Immutable Gson-mapped transfer option with an id, title, logo name and group id, each declared
 * as a non-null string.
 */
package com.norsavio.touchlibrary.acsummary.models

import com.google.gson.annotations.SerializedName

data class TransferType(

        @SerializedName("id")
        val id: String,
        @SerializedName("title")
        val title: String,
        @SerializedName("logoName")
        val logoName: String,
        @SerializedName("groupId")
        val groupId: String
)
