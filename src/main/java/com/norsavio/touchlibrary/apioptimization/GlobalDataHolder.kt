/*
 * Process-wide singleton with four mutable, nullable fields: profile details, a profile image
 * string, an account list and a card list. Each starts null until some caller assigns it.
 */
package com.norsavio.touchlibrary.apioptimization

import com.norsavio.touchlibrary.acsummary.models.BankAccRecyclerJson
import com.norsavio.touchlibrary.acsummary.models.JBLCardList
import com.norsavio.touchlibrary.profile.models.ProfileBasicJsonModel

object GlobalDataHolder {

    var profileInfo: ProfileBasicJsonModel? = null
    var profileImage: String? = null
    var accountList: List<BankAccRecyclerJson>? = null
    var jblCardList: List<JBLCardList>? = null


}
