package com.norsavio.touchlibrary.autopay.ui.topup

import com.norsavio.touchlibrary.autopay.models.AutoPayForUtility

/**
 * Shared top-up state; null until something assigns it.
 */
var utilityPayment : AutoPayForUtility?=null
