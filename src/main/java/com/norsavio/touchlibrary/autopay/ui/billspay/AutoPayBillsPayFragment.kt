package com.norsavio.touchlibrary.autopay.ui.billspay

import com.norsavio.touchlibrary.autopay.models.CustomerAutoPayDetailsUT

/**
 * Top-level mutable list shared by the whole process; contents persist across screens until
 * something clears it.
 */
var customerDetailsUt: MutableList<CustomerAutoPayDetailsUT> = mutableListOf()
