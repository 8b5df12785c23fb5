package com.norsavio.touchlibrary.transfer.models

/**
 * One tile of a transfer section: its title and drawable resource id.
 */
data class TransferJBLSection(val title: String, val image: Int)
