/*
 * Process-wide mutable flags for the current account or product type; all start false, and any
 * code may set or read them.
 */
package bd.com.leads.verifid.utilities

object SchemeTypeFlags {
    var isDemandAcc:Boolean = false;
    var isTimeProduct:Boolean = false;
    var isSchemeProduct:Boolean = false;
    var isLoanProduct:Boolean = false;
    var isJointAcc:Boolean = false;
    var isIndividualAcc:Boolean = false;
    var isBOProduct:Boolean = false;
    var isJoinJointAcc:Boolean = false;
    var isNewJointAcc:Boolean = false;


}
