/*
 * Groups time product rows with a customer account master whose setter is private, so outside code
 * can only read it.
 */
package bd.com.leads.verifid.models

class TimeAccDetails {
    val timeDetails: List<TimeTypes> = emptyList()

    var customerTimeAcMastJson: CustomerTimeAcMast? = null
        private set
}
