package bd.com.leads.verifid.utilities

import android.graphics.Bitmap

/**
 * Holds the captured signature and a file path per picture; every path starts empty until
 * assigned.
 */
class AppData {
    var signature: Bitmap? = null
    var nidCardFrontSideFilePath = ""
    var nidCardBackSideFilePath = ""
    var nomineeNidCardBackSideFilePath = ""
    var nomineeNidCardFrontSideFilePath = ""

    //Add Guardian NID front and back picture file
    var nomineeGuardianNidCardFrontSideFilePath = ""
    var nomineeGuardianNidCardBackSideFilePath = ""

    var tinImageFilePath = ""
    var utilityBillImageFilePath = ""
    var userPhotoFilePath = ""
    var documentFilePath = ""
    var signaturePhotoFilePath = ""
    var nomineePhotoFilePath = ""

    //Add Nominee Guardian NID Photo path
    var nomineeGuardianPhotoFilePath = ""
}
