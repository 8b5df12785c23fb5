/*
 * Pairs a customer account master with one chosen TimeTypes entry for saving; both start null.
 */
package bd.com.leads.verifid.models

class TimeSaveRequest {
    var customerTimeAcMastJson: CustomerTimeAcMast? = null
    var timeDetails: TimeTypes? = null
}
