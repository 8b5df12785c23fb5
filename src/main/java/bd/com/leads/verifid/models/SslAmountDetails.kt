/*
 * Amount breakdown with whole-number amounts, a nullable isAllowed flag, a percent kept as text
 * and an error message.
 */
package bd.com.leads.verifid.models

class SslAmountDetails {

    var accountCreditAmount=0
    var bankCharge=0
    var totalAmount=0
    var isAllowed:Boolean?=false
    var bankChargepercent=""
    var errorMsg=""
}
