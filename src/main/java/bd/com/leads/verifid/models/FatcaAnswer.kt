/*
 * Wraps a FatcaAnswersRequest list that starts empty, with requestChannel set to "MOB".
 */
package bd.com.leads.verifid.models

class FatcaAnswer {
    var requestChannel: String = "MOB"
    var fatkaAnswers =
        ArrayList<FatcaAnswersRequest>()
}
