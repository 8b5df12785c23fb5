/*
 * Shows an account's balance breakdown in a tab. When the view is created, the fragment inflates
 * its layout, reads the branch and account identifiers from its arguments, and asks an
 * AccountManager to load the balance, passing itself as the listener. Results come back through
 * didLoadAccountBalance, which writes a non-null model's fields into the layout's text views.
 * Failures come back through didError. Arguments must be set before the view is created, because
 * onCreateView dereferences them with !!.
 */
package com.norsavio.touchlibrary.acsummary.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.norsavio.touchlibrary.AppBaseController
import com.norsavio.touchlibrary.R
import com.norsavio.touchlibrary.acsummary.business.AccountManager
import com.norsavio.touchlibrary.acsummary.models.BalanceJsonModel
import com.norsavio.touchlibrary.utils.ui.AlertMessage

class AccountBalanceFragmentTab : Fragment(), AccountManager.OnBalanceListener {
    /**
     * Root of the inflated layout, set in onCreateView. Both showData overloads dereference it
     * with !!, so they throw if called before the view exists.
     */
    var _view: View? = null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _view = inflater.inflate(R.layout.account_summary_balance_fragment, container, false)
         // The keys must match what the caller put in the bundle. A missing key yields null here,
         // but a null arguments bundle throws.
         val branchId = arguments!!.getString("BranchId")
         val accountNo = arguments!!.getString("AccountNumber")
        val accountManager: AccountManager =
            AccountManager(activity as Context, AppBaseController.get().userSettings)
        // A new manager and a new load request are created on each view creation. This fragment
        // receives the outcome through the listener callbacks below.
        accountManager.loadAccountBalance(
            this@AccountBalanceFragmentTab,
            accountNo,
            branchId
        )
        return _view
    }

    /**
     * Fills the same views as the model overload, except the pending debit view, which this
     * overload leaves unchanged.
     */
    fun showData(
        currentBalance: String?,
        unclearedAmount: String?,
        blockedAmount: String?,
        holdAmount: String?,
        lienAmount: String?,
        pendingAuthorizationCr: String?,
        availableBalance: String?,
        currency: String?
    ) {
        (_view!!.findViewById<View>(R.id.currencyTextTv) as TextView).text = currency
        (_view!!.findViewById<View>(R.id.currentBalanceTextTv) as TextView).text = currentBalance
        (_view!!.findViewById<View>(R.id.unClearAmountTextTv) as TextView).text =
            unclearedAmount
        (_view!!.findViewById<View>(R.id.blockedAmountTextTv) as TextView).text = blockedAmount
        (_view!!.findViewById<View>(R.id.holdAmountTextTv) as TextView).text = holdAmount
        (_view!!.findViewById<View>(R.id.lienAmountTextTv) as TextView).text = lienAmount
        (_view!!.findViewById<View>(R.id.pendingAuthorizationCrTextTv) as TextView).text =
            pendingAuthorizationCr
        (_view!!.findViewById<View>(R.id.availableBalanceTextTv) as TextView).text =
            availableBalance
    }

    /**
     * Maps the model fields onto the views by position in the layout. For example, CLEARING_AMT
     * goes to the uncleared-amount view and PENDING_DR goes to the pending debit view.
     */
    fun showData(model: BalanceJsonModel) {
        (_view!!.findViewById<View>(R.id.currencyTextTv) as TextView).text = model.CURRENCY_NM
        (_view!!.findViewById<View>(R.id.currentBalanceTextTv) as TextView).text = model.CURRENT_BALANCE
        (_view!!.findViewById<View>(R.id.unClearAmountTextTv) as TextView).text = model.CLEARING_AMT
        (_view!!.findViewById<View>(R.id.blockedAmountTextTv) as TextView).text = model.BLOCKED_AMOUNT
        (_view!!.findViewById<View>(R.id.holdAmountTextTv) as TextView).text = model.HOLD_AMOUNT
        (_view!!.findViewById<View>(R.id.lienAmountTextTv) as TextView).text = model.LIEN_AMOUNT
        (_view!!.findViewById<View>(R.id.pendingAuthorizationCrTextTv) as TextView).text =
            model.PENDING_CR
        (_view!!.findViewById<View>(R.id.pendingAuthorizationDrTextTv) as TextView).text =
            model.PENDING_DR
        (_view!!.findViewById<View>(R.id.availableBalanceTextTv) as TextView).text =
            model.AVAILABLE_BALANCE
    }

    /**
     * The alert is shown only while the fragment is still attached to an activity when the error
     * arrives.
     */
    override fun didError(message: String) {
        val context: Context = activity ?: return
        AlertMessage.show(context, message, false)
    }

    /**
     * A null model is ignored, so the views keep whatever text the layout gave them.
     */
    override fun didLoadAccountBalance(model: BalanceJsonModel?) {
        if (model != null) {
            showData(model)
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(bundle: Bundle?): AccountBalanceFragmentTab {
            val fragment = AccountBalanceFragmentTab()
            fragment.arguments = bundle
            return fragment
        }
    }
}
