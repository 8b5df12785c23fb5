/*
 * Process-wide mutable flags, one per step named by its field (nominee, NID, photo, signature and
 * others); each starts false and keeps its value until code assigns it again.
 */
package bd.com.leads.verifid.utilities

object StepFlags {
    var nomineeFlag: Boolean = false
    var additionalInfoFlag: Boolean = false
    var additionalInfoExtFlag: Boolean = false
    var mobileNoFlag: Boolean = false
    var emailFlag: Boolean = false
    var nidFlag: Boolean = false
    var documentUploadFlag:Boolean = false
    var schemetimeinfoflag : Boolean = false
    var transactionProfileFlag : Boolean = false

    var photoFlag: Boolean = false
    var signatureFlag: Boolean = false
}
