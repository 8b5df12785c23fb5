/*
 * Holds one titled description and a mutable flag marking it shown expanded.
 */
package com.norsavio.touchlibrary.extrafeatures.model

data class ZakatDesc(
    val titleName: String,
    val description: String,
    var isExpandable: Boolean = false
)
