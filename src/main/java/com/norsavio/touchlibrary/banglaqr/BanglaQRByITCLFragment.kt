package com.norsavio.touchlibrary.banglaqr

import com.norsavio.touchlibrary.banglaqr.itclmodel.RegisteredCardList

/**
 * This is a single shared instance at file level, not tied to any one fragment.
 */
var mSourceAccount2 = RegisteredCardList()
