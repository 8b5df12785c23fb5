/*
 * Holds one step's display data; only stepSubTitle and stepSeqNo can change after construction.
 */
package bd.com.leads.verifid.entities

class StepObject(
    val stepTitle: String,
    val stepImage: Int,
    var stepSubTitle: String,
    val stepCheckBox: Boolean,
    var stepSeqNo: Int,
    val stepId: Int
    ) {
        override fun toString(): String {
            return "Area Name: $stepTitle"
        }
    }
