/*
 * Mutable holder of deposit, income, income source and bank account fields tied to a trackingNo;
 * each field starts at zero or an empty string.
 */
package bd.com.leads.verifid.models

class BOSaveRequest {
    var initialDeposit: Long = 0
    var monthlyIncome: Long = 0

    /**
     * This is a val fixed at 0, unlike every other field, so it cannot be set.
     */
    val sl_no = 0
    var trackingNo: Long = 0
    var sourceOfIncome: String  = ""
    var bankId: String  = ""
    var bankName: String  = ""
    var bankAccNo: String  = ""
    var udf_1: String  = ""
    var udf_2: String  = ""
    var udf_3: String  = ""
    var udf_4: String  = ""
    var udf_5: String  = ""

}
