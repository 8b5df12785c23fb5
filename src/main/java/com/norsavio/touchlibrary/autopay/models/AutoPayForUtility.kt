/*
 * Mutable holder for utility-bill autopay details, whose nullable public fields start as null and
 * are filled one at a time, then read back through getters or directly as fields.
 */
package com.norsavio.touchlibrary.autopay.models

class AutoPayForUtility {
    /**
     * JvmField leaves these properties without generated JVM accessors, which lets the
     * hand-written setX and getX functions below use those names without a declaration clash.
     */
    @JvmField var billAccountNumber: String? = null
    @JvmField var comments: String? = null

    @JvmField var transactionSourceId: String? = null
    @JvmField var utilityServiceBillType: String? = null

    @JvmField var paymentBankId: String? = null
    @JvmField var paymentBranchId: String? = null

    @JvmField var paymentAccountNumber: String? = null
    @JvmField var billNumber: String? = null

    @JvmField var freqTypes:String? = null
    @JvmField var freqNumber:String? = null

    @JvmField var startDate: String? = null
    @JvmField var billAmount: String? = null

    @JvmField var billCategory: String? = null
    @JvmField var billMobileNumber: String? = null

    @JvmField var operatorId: String? = null
    @JvmField var ppvCode: String? = null

    @JvmField var tpin: String? = null
    @JvmField var autopaySvcId: String? = null

    /**
     * currency has neither a setter nor a getter, so callers read and write the field directly.
     */
    @JvmField var currency: String? = null
    @JvmField var action: String? = null

    @JvmField var customerId: String? = null
    @JvmField var customerName: String? = null
    /**
     * otp likewise has no accessor functions and is reachable only as a field.
     */
    @JvmField var otp: String? = null

    // Java-style accessors the screens call; the fields carry no accessors of their own.
    fun setBillAccountNumber(value: String?) { billAccountNumber = value }
    fun setComments(value: String?) { comments = value }
    fun setTransactionSourceId(value: String?) { transactionSourceId = value }
    fun setUtilityServiceBillType(value: String?) { utilityServiceBillType = value }
    fun setPaymentBankId(value: String?) { paymentBankId = value }
    fun setPaymentBranchId(value: String?) { paymentBranchId = value }
    fun setPaymentAccountNumber(value: String?) { paymentAccountNumber = value }
    fun setBillNumber(value: String?) { billNumber = value }
    fun setFreqTypes(value: String?) { freqTypes = value }
    fun setFreqNumber(value: String?) { freqNumber = value }
    /**
     * The start date is stored as unparsed text, so any format rule is left to callers.
     */
    fun setStartDate(value: String?) { startDate = value }
    fun setBillAmount(value: String?) { billAmount = value }
    fun setBillCategory(value: String?) { billCategory = value }
    fun setBillMobileNumber(value: String?) { billMobileNumber = value }
    fun setOperatorId(value: String?) { operatorId = value }
    fun setPpvCode(value: String?) { ppvCode = value }
    fun setTpin(value: String?) { tpin = value }
    fun setAutopaySvcId(value: String?) { autopaySvcId = value }
    fun setAction(value: String?) { action = value }
    fun setCustomerId(value: String?) { customerId = value }
    fun setCustomerName(value: String?) { customerName = value }
    /**
     * Getters cover only some fields, so billAccountNumber, the payment bank and branch, action,
     * customerId and others can be read only as fields.
     */
    fun getComments(): String? = comments
    fun getPaymentAccountNumber(): String? = paymentAccountNumber
    fun getBillNumber(): String? = billNumber
    fun getFreqTypes(): String? = freqTypes
    fun getFreqNumber(): String? = freqNumber
    fun getStartDate(): String? = startDate
    fun getBillAmount(): String? = billAmount
    fun getBillCategory(): String? = billCategory
    fun getOperatorId(): String? = operatorId
    fun getTpin(): String? = tpin
    fun getAutopaySvcId(): String? = autopaySvcId
    /**
     * The field is returned as is, so the result is null when no name was set.
     */
    fun getCustomerName(): String? = customerName
}
