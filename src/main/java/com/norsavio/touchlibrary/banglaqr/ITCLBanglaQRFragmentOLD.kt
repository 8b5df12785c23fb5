package com.norsavio.touchlibrary.banglaqr

import com.norsavio.touchlibrary.banglaqr.itclmodel.RegisteredCardList

/**
 * This is another shared file-level instance that every user of this package sees.
 */
var mSourceAccount: RegisteredCardList = RegisteredCardList()
