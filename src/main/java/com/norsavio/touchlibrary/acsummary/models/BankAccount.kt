/*
 * Models a bank account that Android can pass between components as a Parcelable, write through
 * Java serialization, or show in a list as an Itemable. It is filled from a Parcel, from a
 * BeneficiaryAccount, or through setters, and setBank and setBranch replace an id and its name
 * together. The Parcel constructor and writeToParcel must read and write the same fields in the
 * same order. The validation methods report the first missing receiver field to an OnErrorListener
 * and return false. padZero is a static helper that formats account numbers.
 */
package com.norsavio.touchlibrary.acsummary.models

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import com.norsavio.touchlibrary.commons.models.Itemable
import com.norsavio.touchlibrary.listeners.OnErrorListener
import com.norsavio.touchlibrary.transfer.models.Bank
import com.norsavio.touchlibrary.transfer.models.BankBranch
import com.norsavio.touchlibrary.transfer.models.BeneficiaryAccount
import java.io.Serializable

open class BankAccount : Serializable, Parcelable, Itemable
{
    private var branchId: String? = ""

    private var branchName: String? = ""

    private var currency: String? = ""

    var productCode: String? = ""

    var productName: String? = ""

    private var outStandingLcy: String? = ""

    private var address: String? = ""
    private var city: String? = ""
    private var bankId: String? = ""
    private var bankName: String? = ""

    private var accountNo: String? = ""

    private var toDisplayAccountNo: String? = ""

    var accountTitle: String = ""
    // Starts at 0.0 and changes only through setAvailableBalance, withdraw and deposit; it is
    // parcelled with writeDouble/readDouble.
    private var availableBalance = 0.0

    // @JvmField makes the three teller fields plain public fields for Java callers, with no
    // accessors; they are also parcelled.
    @JvmField
    var teller_branch_id: String? = ""

    @JvmField
    var teller_branch_name: String? = ""

    @JvmField
    var teller_id: String? = ""


    constructor()
    {
    }

    // A Parcel has no keys, so fields are read in exactly the order writeToParcel writes them,
    // accountNo first and teller_id last; reordering one side shifts every later value. The !!
    // throws if a null title was written.
    constructor(`in`: Parcel) {
        accountNo = `in`.readString()
        toDisplayAccountNo = `in`.readString()
        accountTitle = `in`.readString()!!
        bankId = `in`.readString()
        bankName = `in`.readString()
        branchId = `in`.readString()
        branchName = `in`.readString()
        address = `in`.readString()
        city = `in`.readString()
        currency = `in`.readString()
        availableBalance = `in`.readDouble()
        productCode = `in`.readString()
        productName = `in`.readString()
        outStandingLcy = `in`.readString()
        teller_branch_id = `in`.readString()
        teller_branch_name = `in`.readString()
        teller_id = `in`.readString()
    }

    // Copies only the receiver name, account number, display number, branch code and bank code;
    // every other field keeps its "" default, and the balance stays 0.0.
    constructor(account: BeneficiaryAccount)
    {
        this.accountTitle = account.ReceiverName
        setAccountNo(account.ToAccountNo)
        setDisplayAccNo(account.ToDisplayAccountNo)
        setBranchId(account.ToBranchCode)
        this.setBankId(account.ToBankCode)
    }

    // The title and account number come from the arguments, but the display number comes from the
    // beneficiary; bank id and bank name stay "".
    constructor(
        accountName: String,
        accountNo: String?,
        account: BeneficiaryAccount,
        availablebalance: Double,
        branchId: String?,
        branchName: String?,
        currency: String?) {
        this.accountTitle = accountName
        setAccountNo(accountNo)
        setDisplayAccNo(account.ToDisplayAccountNo)
        setAvailableBalance(availablebalance)
        setBranchName(branchName)
        setBranchId(branchId)
        setCurrency(currency)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(accountNo)
        dest.writeString(toDisplayAccountNo)
        dest.writeString(accountTitle)
        dest.writeString(bankId)
        dest.writeString(bankName)
        dest.writeString(branchId)
        dest.writeString(branchName)
        dest.writeString(address)
        dest.writeString(city)
        dest.writeString(currency)
        dest.writeDouble(availableBalance)
        dest.writeString(productCode)
        dest.writeString(productName)
        dest.writeString(outStandingLcy)
        dest.writeString(teller_branch_id)
        dest.writeString(teller_branch_name)
        dest.writeString(teller_id)
    }

    override fun describeContents(): Int {
        return 0
    }


    fun accountNo(): String? {
        return accountNo
    }

    // Joins the two strings with no separator, e.g. branch "012" and account "3456" give
    // "0123456"; a null on either side becomes the text "null".
    fun accountNoWithPrefixBranchId(): String {
        return branchId() + accountNo;
    }


    fun setAccountNo(accountNo: String?) {
        this.accountNo = accountNo
    }

    fun displayAccNo(): String? {
        return toDisplayAccountNo
    }

    fun setDisplayAccNo(toDisplayAccNo: String?) {
        this.toDisplayAccountNo = toDisplayAccNo
    }

    fun branchId(): String? {
        return branchId
    }

    fun setBranchId(branchId: String?) {
        this.branchId = branchId
    }




    fun accountTitle(): String {
        return accountTitle
    }





    fun branchName(): String? {
        return branchName
    }

    fun setBranchName(branchName: String?) {
        this.branchName = branchName
    }

    fun currency(): String? {
        return currency
    }

    fun setCurrency(currency: String?) {
        this.currency = currency
    }

    fun availableBalance(): Double {
        return availableBalance
    }

    fun setAvailableBalance(availableBalance: Double) {
        this.availableBalance = availableBalance
    }

    // Subtracts with no lower bound, so 100.0 withdraw 150.0 leaves -50.0; deposit adds in the
    // same way.
    fun withdraw(amount: Double) {
        availableBalance -= amount
    }

    fun deposit(amount: Double) {
        availableBalance += amount
    }

    // Never returns null: a null or empty id gives "0", e.g. after the BeneficiaryAccount
    // constructor receives an empty bank code.
    fun bankId(): String {
        return if (bankId == null || bankId!!.isEmpty()) "0" else bankId!!
    }

    fun setBankId(bankId: String?) {
        this.bankId = bankId
    }

    fun bankName(): String? {
        return bankName
    }

    fun setBankName(bankName: String?) {
        this.bankName = bankName
    }


    // For Itemable, each account reports its title and marks itself as a clickable item, not a
    // section.
    override fun getTitle(): String? {
        return accountTitle
    }

    override fun toString(): String {
        return accountTitle()
    }

    override fun isSection(): Boolean {
        return false;
    }

    override fun isClickable(): Boolean {
        return true;
    }


    fun setOutStandingLcy(outStandingLcy: String?) {
        this.outStandingLcy = outStandingLcy
    }


    // Returns "NA" for a null or empty address; city() does the same, so validation has to read
    // the raw fields.
    fun address(): String {
        return if (TextUtils.isEmpty(address)) "NA" else address!!
    }


    fun setAddress(address: String?) {
        this.address = address
    }


    fun city(): String {
        return if (TextUtils.isEmpty(city)) "NA" else city!!
    }


    fun setCity(city: String?) {
        this.city = city
    }


    fun setBranch(branch: BankBranch) {
        this.branchId = branch.branchId
        this.branchName = branch.branchName
    }


    fun setBank(bank: Bank) {
        this.bankId = bank.bankId
        this.bankName = bank.bankName
    }


    // An overload, not an override of equals(Any?), so == and collections do not call it; two
    // accounts match on account number and branch id alone, whatever their titles or banks.
    fun equals(bankAccount: BankAccount): Boolean {

        return this.accountNo() == bankAccount.accountNo()
                && this.branchId() == bankAccount.branchId()
    }

    // Checks the account number and then the title, stopping at the first one missing so the
    // listener receives a single message.
    private fun isValidateCommon(listener: OnErrorListener): Boolean {
        if (TextUtils.isEmpty(accountNo)) {
            listener.didError("Receiver Account Number is required")
            return false
        }
        if (TextUtils.isEmpty(accountTitle)) {
            listener.didError("Receiver Account Name is required")
            return false
        }
        return true
    }

    // Adds address and city to the common checks; it reads the raw address field because address()
    // would return "NA".
    fun isValidateForRTGS(listener: OnErrorListener): Boolean {
        if (!isValidateCommon(listener))
            return false
        if (TextUtils.isEmpty(address)) {
            listener.didError("Receiver Address is required")
            return false
        }
        // Checks the raw field, since city() would return "NA" and never be empty.
        if (TextUtils.isEmpty(city)) {
            listener.didError("Receiver City is required")
            return false
        }
        return true
    }

    // The purpose is passed in by the caller, not stored on the account, and is checked only after
    // the common fields pass.
    fun isValidateForEFT(listener: OnErrorListener, purposeOfTransaction: String?): Boolean {
        if (!isValidateCommon(listener))
            return false
        if (TextUtils.isEmpty(purposeOfTransaction)) {
            listener.didError("Purpose Of Transaction is required")
            return false
        }
        return true
    }


    companion object {

        /**
         * Version tag for Java serialization of the Serializable form.
         */
        private const val serialVersionUID = 1L

        /**
         * Android calls createFromParcel to rebuild an account through the Parcel constructor, and
         * newArray to make typed arrays of nulls.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<BankAccount> = object : Parcelable.Creator<BankAccount> {
            override fun createFromParcel(`in`: Parcel): BankAccount {
                return BankAccount(`in`)
            }

            override fun newArray(size: Int): Array<BankAccount?> {
                return arrayOfNulls(size)
            }
        }

        // Inserts zeros after the first three characters so that accounts of 4..10 characters become 11 long.
        @JvmStatic
        fun padZero(accountNo: String): String {
            val paddedAccountNo = StringBuilder(accountNo)
            val accountNoLength = accountNo.length
            if (accountNoLength > 3 && accountNoLength < 11) {


                // E.g. "1234567" has 7 characters, so 4 zeros go in at index 3, giving
                // "12300004567"; a length of 3 or less, or 11 or more, is returned unchanged.
                val insertLength = 11 - accountNoLength


                val temp = StringBuilder()
                for (i in 0 until insertLength) {
                    temp.append("0")
                }

                paddedAccountNo.insert(3, temp.toString())
            }

            return paddedAccountNo.toString()
        }
    }
}
