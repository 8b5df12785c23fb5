/*
 * Shows the latest statement summary for one card: credit limit, minimum payment, current
 * outstanding, next statement date and payment due date. The card id comes from the "Hash_CARD_NO"
 * argument. When the id is present, AccountManager is asked for the summary with this fragment as
 * listener. didCardLastStatementInfo then writes the five values into their views. didError is
 * empty, so the screen stays as inflated if the request fails.
 */
package com.norsavio.touchlibrary.card.SJIBL

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.norsavio.touchlibrary.AppBaseController
import com.norsavio.touchlibrary.R
import com.norsavio.touchlibrary.acsummary.business.AccountManager
import com.norsavio.touchlibrary.acsummary.models.CardLastStatementInfo

class SJIBLCardLastStatementFragment : Fragment(), AccountManager.OnCardLastStatementInfoSJIBL {

    var id: String? = null
    var name: String? = null
    var cardList: String? = null
    private var cardBundleInfo : Bundle? = null

    private var creditLimitTv: TextView? = null
    private var paymentDueDateTv: TextView? = null
    private var minimumPaymentTv: TextView? = null
    private var nextStatementDateTv: TextView? = null
    /**
     * These five views are filled only by the callback, never in onCreateView.
     */
    private var currentOutStandingTV: TextView? = null

    private var accountManager: AccountManager? = null

    companion object {
        @JvmStatic
        fun newInstance(bundle: Bundle?): Fragment = SJIBLCardLastStatementFragment().apply {
            arguments = bundle
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view =  inflater.inflate(R.layout.fragment_s_j_i_b_l_card_last_statement, container, false)

        creditLimitTv = view.findViewById(R.id.creditLimitTv)
        minimumPaymentTv = view.findViewById(R.id.minimumPaymentTv)
        currentOutStandingTV = view.findViewById(R.id.currentOutStandingTV)

        nextStatementDateTv = view.findViewById(R.id.nextStatementDateTv)
        paymentDueDateTv = view.findViewById(R.id.paymentDueDateTv)

        cardBundleInfo = arguments
        cardBundleInfo?.let {
            id = it.getString("Hash_CARD_NO")
            name = it.getString("CarD_PA_NO")
            // Get the object as Serializable
            val serializable = it.getSerializable("jblCardList")

            // Cast to List; a missing or non-list value becomes "null"
            cardList = (serializable as? List<*>).toString()

            // This tag is the same one the info fragment uses, so log lines from both screens
            // share it.
            Log.e("SJIBLCardInfoFrag", "Card extras loaded")
        }


        // The manager is built from the hosting activity, so this must run while the fragment is
        // attached.
        accountManager = AccountManager(activity, AppBaseController.get().userSettings)

        // Without an id nothing is requested and the views keep their layout text.
        id?.let {
            (accountManager as AccountManager).fetchCardLastStatementInfo(this, it)

        }

        return view
    }

    override fun didCardLastStatementInfo(model: CardLastStatementInfo?) {
        // The model is nullable, and a null model sets all five views to null text, which TextView
        // shows as empty. Values are shown exactly as the model gives them, with no formatting.
        creditLimitTv?.text = model?.creditLimitBDT
        minimumPaymentTv?.text = model?.minPaymentBDT
        currentOutStandingTV?.text = model?.currentOutstandingBDT

        nextStatementDateTv?.text = model?.nextStatementDate
        paymentDueDateTv?.text = model?.paymentDueDate
    }

    override fun didError(message: String) {
    }
}
