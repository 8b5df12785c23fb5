package com.norsavio.touchlibrary.autopay.ui.transfer

import com.norsavio.touchlibrary.autopay.models.AutoPayForFundTransfer
import com.norsavio.touchlibrary.autopay.models.CustomerAutoPayDetails

/**
 * Process-wide transfer state shared between screens; they read and write these directly.
 */
var globalAutoPayForTransfer: AutoPayForFundTransfer? = null
var globalMutableList: MutableList<CustomerAutoPayDetails> = mutableListOf()
/**
 * Starts as a single space, not empty.
 */
var action: String = " "
