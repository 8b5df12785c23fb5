package com.norsavio.touchlibrary.autopay.ui.transfer

import com.norsavio.touchlibrary.autopay.models.CustomerAutoPayDetails

/**
 * Process-wide beneficiary list shared between screens.
 */
var globalBenifacryList: MutableList<CustomerAutoPayDetails> = mutableListOf()
