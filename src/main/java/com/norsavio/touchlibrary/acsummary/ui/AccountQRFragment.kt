/*
 * Shows a bank account's QR code together with its title, number, branch and bank name. onCreate
 * reads the BankAccount from the hosting activity's intent extras under BundleKeys.BANK_ACCOUNT.
 * onViewCreated starts LoadQRImage with the image view and a size of 1024, then fills the four
 * text views from the same account.
 */
package com.norsavio.touchlibrary.acsummary.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.norsavio.touchlibrary.R
import com.norsavio.touchlibrary.acsummary.business.LoadQRImage
import com.norsavio.touchlibrary.acsummary.models.BankAccount
import com.norsavio.touchlibrary.commons.BundleKeys

class AccountQRFragment : Fragment() {

    private var mBankAccount: BankAccount? = null
    private var mAccountQRImageView: ImageView? = null

    private val K_BANK_ACCOUNT = "bank-account"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both !! calls throw if there is no activity or its intent has no extras. A missing or
        // differently typed value fails either here in the cast or at the !! uses in
        // onViewCreated.
        mBankAccount =
            activity!!.intent.extras!!.getSerializable(BundleKeys.BANK_ACCOUNT.name) as BankAccount?
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_account_qr, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mAccountQRImageView = view.findViewById(R.id.accountQRImageView)
        LoadQRImage(context, mBankAccount, mAccountQRImageView, 1024).execute()


        val txtAccountName = view.findViewById<TextView>(R.id.txtAccountName)
        val txtAccountNumber = view.findViewById<TextView>(R.id.txtAccountNumber)
        val txtBranchName = view.findViewById<TextView>(R.id.txtBranchName)
        val txtBankName = view.findViewById<TextView>(R.id.txtBankName)

        txtAccountName.text = mBankAccount!!.accountTitle()
        // Branch id and account number are joined with no separator, e.g. 012 and 3456 give
        // 0123456.
        txtAccountNumber.text = mBankAccount!!.branchId() + mBankAccount!!.accountNo()
        txtAccountNumber.text = mBankAccount!!.branchId() + mBankAccount!!.accountNo()
        txtBranchName.text = mBankAccount!!.branchName()
        txtBankName.text = mBankAccount!!.bankName()
    }

    /**
     * Puts the account into the new fragment's arguments under the bank-account key. Because this
     * is an instance method, a caller needs an existing AccountQRFragment to call it.
     */
    fun newInstance(bankAccount: BankAccount?): AccountQRFragment? {
        val fragment = AccountQRFragment()
        val args = Bundle()
        args.putSerializable(K_BANK_ACCOUNT, bankAccount)
        fragment.arguments = args
        return fragment
    }
}
