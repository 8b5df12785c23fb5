/*
 * Process-wide settings: constants for input lengths, request channel and nominee limits, plus
 * mutable nominee and guardian counters, a running nominee percentage total and four-slot ID
 * arrays, which init resets to 0.0, true and empty strings.
 */
package bd.com.leads.verifid.utilities

object AppConfigs {
    const val mobileNoLength = 11
    const val verificationCodeLength = 6
    const val requestChannel = "MOB"
    var isEmailNeeded = false

    //Add Nominee Limit Configuration
    const val maxNominee = 4
    const val maxNomineeGuardian = 4
    var nomineeNo = 1
    var guardianNo = 1
    var porichoyCalling = true

    //Add Nominee percentage(%) Limit Configuration
    var nomTtlPer:Double=0.0

    //Add Nominee & Guardian NID configuration
    var nomineeIdNoArray: Array<String> = arrayOf("", "", "", "")
    /**
     * Four slots, matching maxNomineeGuardian and maxNominee.
     */
    var nomineeGuardianIdNoArray: Array<String> = arrayOf("", "", "", "")

    init {
        nomTtlPer=0.0
        porichoyCalling=true

        nomineeIdNoArray= arrayOf("","","","")
        nomineeGuardianIdNoArray= arrayOf("","","","")

    }


}
