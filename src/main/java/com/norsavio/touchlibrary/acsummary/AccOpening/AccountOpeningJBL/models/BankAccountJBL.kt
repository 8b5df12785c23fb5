/*
 * Holds one account's identifiers, branch, product, dates and string amounts, plus a numeric
 * available balance, and can pass between Android components through Parcelable or Java
 * serialization. Instances come from the empty constructor, from explicit values, from a
 * BeneficiaryAccount or from a Parcel. writeToParcel and the Parcel constructor must list the
 * fields in the same order. The Itemable members let an account appear in lists, and padZero in
 * the companion pads account numbers to eleven characters.
 */
package com.norsavio.touchlibrary.acsummary.AccOpening.AccountOpeningJBL.models

import android.os.Parcel
import android.os.Parcelable
import com.norsavio.touchlibrary.commons.models.Itemable
import com.norsavio.touchlibrary.transfer.models.Bank
import com.norsavio.touchlibrary.transfer.models.BankBranch
import com.norsavio.touchlibrary.transfer.models.BeneficiaryAccount
import java.io.Serializable

open class BankAccountJBL : Serializable, Parcelable, Itemable {

    /**
     * All String fields start as empty strings rather than null, but the Parcel constructor can
     * replace them with null.
     */
    private var producT_ID: String? = ""
    private var producT_NM: String? = ""
    private var producT_TYPE: String? = ""
    private var brancH_ID: String? = ""
    private var brancH_NM: String? = ""
    private var accounT_NUMBER: String? = ""
    private var accounT_TITLE: String = ""
    private var accounT_STATUS: String? = ""
    private var opeN_DT: String? = ""
    private var lasT_TRN_DT: String? = ""
    private var outstandinG_BAL: String? = ""
    private var outstandinG_BAL_LCY: String? = ""
    private var appL_TYPE: String? = ""
    private var apP_SL_NO: String? = ""
    private var applicatioN_NAME: String? = ""
    private var sanctioN_DT: String? = ""
    private var disbursE_DT: String? = ""
    private var maturitY_DT: String? = ""
    private var acC_RENEWAL_DT: String? = ""
    private var expirY_DT: String? = ""
    private var currencY_NM: String? = ""
    private var currenT_BALANCE: String? = ""
    private var clearinG_AMT: String? = ""
    private var blockeD_AMOUNT: String? = ""
    private var holD_AMOUNT: String? = ""
    private var lieN_AMOUNT: String? = ""
    private var pendinG_DR: String? = ""
    private var pendinG_CR: String? = ""
    private var miN_BALANCE: String? = ""
    /**
     * This is the only numeric field, and unlike the rest it is parcelled with writeDouble.
     */
    private var availablE_BALANCE: Double = 0.0

    override fun getTitle(): String = accounT_TITLE

    constructor() {
        //empty constructor
    }

    /**
     * Only the title, number, balance, branch and currency are set here, and every other field
     * keeps its empty-string default.
     */
    constructor(
        accountName: String,
        accountNo: String?,
        accountBalance: Double,
        branchId: String?,
        branchName: String?,
        currency: String?
    ) {
        this.accounT_TITLE = accountName
        setAccountNo(accountNo)
        setAvailableBalance(accountBalance)
        setBranchName(branchName)
        setBranchId(branchId)
        setCurrency(currency)
    }

    /**
     * The beneficiary's ToBankCode is stored as the product id, so bankProductId returns it unless
     * it is null or empty.
     */
    constructor(account: BeneficiaryAccount) {
        this.accounT_TITLE = account.ReceiverName
        setAccountNo(account.ToAccountNo)
        setBranchId(account.ToBranchCode)
        setBankProductId(account.ToBankCode)
    }

    fun accountNo(): String? = accounT_NUMBER

    fun setAccountNo(accountNo: String?) {
        this.accounT_NUMBER = accountNo
    }

    /**
     * Both Itemable flags are constants: isClickable is true and isSection is false for every
     * instance.
     */
    override fun isClickable(): Boolean = true

    /**
     * This is plain string concatenation, so branch 101 and account 12345 give 10112345, and a
     * null part appears as the text null.
     */
    fun accountNoWithPrefixBranchId(): String =  brancH_ID + accounT_NUMBER

    override fun isSection(): Boolean = false

    fun branchId(): String? = brancH_ID

    fun setBranchId(branchId: String?) {
        this.brancH_ID = branchId
    }

    fun accountTitle(): String = accounT_TITLE

    fun branchName(): String? = brancH_NM

    fun setBranchName(branchName: String?) {
        this.brancH_NM = branchName
    }

    fun currency(): String? = currencY_NM

    fun setCurrency(currency: String?) {
        this.currencY_NM = currency
    }

    fun availableBalance(): Double {
        return availablE_BALANCE
    }

    fun setAvailableBalance(availableBalance: Double) {
        this.availablE_BALANCE = availableBalance
    }

    /**
     * The amount is subtracted with no range check, so 100.0 minus 150.0 leaves -50.0, and deposit
     * adds in the same way.
     */
    fun withdraw(amount: Double) {
        availablE_BALANCE -= amount
    }

    fun deposit(amount: Double) {
        availablE_BALANCE += amount
    }

    /**
     * Falls back to the string 0 when the product id is null or empty, so callers always get a
     * non-null value.
     */
    fun bankProductId(): String {
        return if (!producT_ID.isNullOrEmpty()) {
            producT_ID!!
        } else {
            "0"
        }
    }

    fun setBankProductId(bankId: String?) {
        this.producT_ID = bankId
    }

    fun bankProductName(): String? = producT_NM

    fun setBankProductName(bankName: String?) {
        this.producT_NM = bankName
    }

    override fun toString(): String = accountTitle()

    override fun describeContents(): Int = 0

    /**
     * Writes every field, with availablE_BALANCE as a double between pendinG_CR and miN_BALANCE;
     * the Parcel constructor must read in exactly this order, or values shift into the wrong
     * fields.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(producT_ID)
        dest.writeString(producT_NM)
        dest.writeString(producT_TYPE)
        dest.writeString(brancH_ID)
        dest.writeString(brancH_NM)
        dest.writeString(accounT_NUMBER)
        dest.writeString(accounT_TITLE)
        dest.writeString(accounT_STATUS)
        dest.writeString(opeN_DT)
        dest.writeString(lasT_TRN_DT)
        dest.writeString(outstandinG_BAL)
        dest.writeString(outstandinG_BAL_LCY)
        dest.writeString(appL_TYPE)
        dest.writeString(apP_SL_NO)
        dest.writeString(applicatioN_NAME)
        dest.writeString(sanctioN_DT)
        dest.writeString(disbursE_DT)
        dest.writeString(maturitY_DT)
        dest.writeString(acC_RENEWAL_DT)
        dest.writeString(expirY_DT)
        dest.writeString(currencY_NM)
        dest.writeString(currenT_BALANCE)
        dest.writeString(clearinG_AMT)
        dest.writeString(blockeD_AMOUNT)
        dest.writeString(holD_AMOUNT)
        dest.writeString(lieN_AMOUNT)
        dest.writeString(pendinG_DR)
        dest.writeString(pendinG_CR)
        dest.writeDouble(availablE_BALANCE)
        dest.writeString(miN_BALANCE)
    }

    fun setOutStandingLcy(outStandingLcy: String?) {
        outstandinG_BAL_LCY = outStandingLcy
    }

    fun setBranch(branch: BankBranch) {
        brancH_ID = branch.branchId
        brancH_NM = branch.branchName
    }

    /**
     * Stores the bank's id and name in the branch fields, so branchId and branchName then return
     * bank values and any branch set earlier is overwritten.
     */
    fun setBank(bank: Bank){
        brancH_ID = bank.bankId
        brancH_NM = bank.bankName
    }

    /**
     * Chains to the empty constructor, then overwrites every field in the order writeToParcel
     * used.
     */
    constructor(parcel: Parcel) : this() {
        producT_ID = parcel.readString()
        producT_NM = parcel.readString()
        producT_TYPE = parcel.readString()
        brancH_ID = parcel.readString()
        brancH_NM = parcel.readString()
        accounT_NUMBER = parcel.readString()
        // Throws if the parcelled title is null; writeToParcel always writes a non-null title
        // because the field is non-nullable.
        accounT_TITLE = parcel.readString()!!
        accounT_STATUS = parcel.readString()
        opeN_DT = parcel.readString()
        lasT_TRN_DT = parcel.readString()
        outstandinG_BAL = parcel.readString()
        outstandinG_BAL_LCY = parcel.readString()
        appL_TYPE = parcel.readString()
        apP_SL_NO = parcel.readString()
        applicatioN_NAME = parcel.readString()
        sanctioN_DT = parcel.readString()
        disbursE_DT = parcel.readString()
        maturitY_DT = parcel.readString()
        acC_RENEWAL_DT = parcel.readString()
        expirY_DT = parcel.readString()
        currencY_NM = parcel.readString()
        currenT_BALANCE = parcel.readString()
        clearinG_AMT = parcel.readString()
        blockeD_AMOUNT = parcel.readString()
        holD_AMOUNT = parcel.readString()
        lieN_AMOUNT = parcel.readString()
        pendinG_DR = parcel.readString()
        pendinG_CR = parcel.readString()
        availablE_BALANCE = parcel.readDouble()
        miN_BALANCE = parcel.readString()
    }

    /**
     * This overload takes a BankAccountJBL and does not override Any.equals, so collections and ==
     * keep identity comparison; two accounts match when both number and branch id are equal,
     * including when both are null.
     */
    fun equals(bankAccount: BankAccountJBL): Boolean {
        return accountNo() == bankAccount.accountNo() && branchId() == bankAccount.branchId()
    }

    companion object {

        private const val serialVersionUID = 1L

        @JvmField
        val CREATOR: Parcelable.Creator<BankAccountJBL> = object : Parcelable.Creator<BankAccountJBL> {
            override fun createFromParcel(parcel: Parcel): BankAccountJBL {
                return BankAccountJBL(parcel)
            }

            override fun newArray(size: Int): Array<BankAccountJBL?> {
                return arrayOfNulls(size)
            }
        }

        // Inserts zeros after the first three characters until the number is 11 characters long
        @JvmStatic
        fun padZero(accountNo: String): String {
            val accountNoB = StringBuilder(accountNo)
            val length = accountNo.length

            // Numbers of 3 or fewer characters, or of 11 or more, come back unchanged; for 12345
            // (length 5), six zeros go in at index 3, giving 12300000045.
            if (length > 3 && length < 11) {
                val size = 11 - length
                val paddedZero = StringBuilder()
                for (i in 0 until size) {
                    paddedZero.append("0")
                }
                accountNoB.insert(3, paddedZero.toString())
            }
            return accountNoB.toString()
        }
    }
}
