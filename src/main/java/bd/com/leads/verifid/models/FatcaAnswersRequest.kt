/*
 * Holds one answer for a question under a tracking number; fields start at zero or empty.
 */
package bd.com.leads.verifid.models

class FatcaAnswersRequest {
    var trackingNo : Long = 0
    var questionId : String = ""
    var answer : Int = 0
}
