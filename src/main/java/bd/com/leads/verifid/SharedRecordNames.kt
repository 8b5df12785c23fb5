/*
 * Read-only aliases for shared records. Each getter returns the current value of the matching
 * record on every read, so a reassigned record is seen here too.
 */
package bd.com.leads.verifid

import bd.com.leads.verifid.citizens.CitizensNomineeInfoRequest
import bd.com.leads.verifid.models.ParamListOtherBanksRequest
import bd.com.leads.verifid.models.RegularOnBoarding

/**
 * The same shared records under the names some screens use for them.
 */
val GEKYCInfo: RegularOnBoarding get() = gEKYCInfo
val GTransactionModel: ParamListOtherBanksRequest get() = gTransactionModel
val GCitizensNomineeInfoUploadRequest: CitizensNomineeInfoRequest get() = gCitizensNomineeInfoUploadRequest
