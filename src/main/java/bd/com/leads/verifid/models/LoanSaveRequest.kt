/*
 * Mutable holder for one loan record tied to a tracking number. Money amounts are whole-number
 * Longs that default to 0, and text fields default to null. Readers must handle those unset values
 * themselves.
 */
package bd.com.leads.verifid.models

class LoanSaveRequest{
    var loanType:String?=null
    /**
     * This flag is numeric, not a Boolean, and starts at 0.
     */
    var existingLoanFlag:Long=0
    var bankId:String?=null
    var bankName:String?=null
    var branchId:String?=null
    var branchName:String?=null
    var loanTenure:String?=null
    var loanAmountRequested:Long=0
    var loanAmountOtherBank:Long=0
    var currentOutstandingAmount:Long=0
    var monthlyIncome:Long=0
    var monthlyInstallment:Long=0
    var sl_no:Long=0
    var sourceOfIncome:String?=null
    var trackingNo:Long=0
    var udf_1:String?=null
    var udf_2:String?=null
    var udf_3:String?=null
    var udf_4:String?=null
    var udf_5:String?=null

}
