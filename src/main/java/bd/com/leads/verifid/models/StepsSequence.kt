/*
 * One step of a sequence: a number, an id, a name and a prerequisite id held as text, all
 * nullable.
 */
package bd.com.leads.verifid.models

class StepsSequence {
    var stepSeqNo: Int? = 0
    var stepId: Int? = 0
    var stepName: String? = ""
    var stepPreqId: String? = ""
}
