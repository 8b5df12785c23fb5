/*
 * Shows interest details for one account. onCreateView inflates the layout and asks AccountManager
 * to load interest for the branch and account named in the arguments, with this fragment as
 * listener. AccountManager answers through didLoadAccountInterest, which hands the model to
 * showInterestInfo to fill the text views under the stored root view, or through didError, which
 * shows an alert. The root view must already be inflated when the callback arrives, because
 * showInterestInfo dereferences it.
 */
package com.norsavio.touchlibrary.acsummary.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.norsavio.touchlibrary.AppBaseController
import com.norsavio.touchlibrary.R
import com.norsavio.touchlibrary.acsummary.business.AccountManager
import com.norsavio.touchlibrary.acsummary.models.InterestJsonModel
import com.norsavio.touchlibrary.utils.ui.AlertMessage

class InterestFragmentTab : Fragment(), AccountManager.OnInterestListener {

    var _rate: String? = null
    var _accumulatedInterest: String? = null
    var _totalInterest: String? = null
    var _lastApplayDate: String? = null
    var _lastCalcDate: String? = null
    var _currencyName: String? = null

    // Reference to the root view
    var _view: View? = null

    companion object {
        /**
         * The bundle becomes the fragment's arguments; onCreateView reads "BranchId" and
         * "AccountNumber" from it.
         */
        fun newInstance(b: Bundle?): Fragment {
            val fragment = InterestFragmentTab()
            fragment.arguments = b
            return fragment
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        _view = inflater.inflate(R.layout.account_summary_interest_fragment, container, false)

        // Arguments are a precondition: a fragment built without a bundle throws here.
        val b = arguments!!
        val brCode = b.getString("BranchId")
        val acNo = b.getString("AccountNumber")

        val accountManager = AccountManager(activity, AppBaseController.get().userSettings)
        // The result comes back asynchronously through didLoadAccountInterest or didError on this
        // fragment.
        accountManager.loadAccountInterest(this, acNo, brCode)

        return _view
    }

    override fun didError(message: String) {
        AlertMessage.show(activity, message, false)
    }

    override fun didLoadAccountInterest(model: InterestJsonModel?) {
        // The model is required to be non-null here; a null model throws.
        showInterestInfo(model!!)
    }

    fun showInterestInfo(model: InterestJsonModel) {

        _view!!.findViewById<TextView>(R.id.currencyTextTv).text = model.CURRENCY
        // Concatenating with an empty string turns these fields into text whatever their type; a
        // null value would appear as the text "null".
        _view!!.findViewById<TextView>(R.id.accuredToTheMonthTextTv).text =
                "" + model.INT_TO_MONTH
        _view!!.findViewById<TextView>(R.id.accumulatedTextTv).text =
                "" + model.ACCUMULATED_INT

        _view!!.findViewById<TextView>(R.id.totalTextTv).text = "" + model.TOTAL_INT
        _view!!.findViewById<TextView>(R.id.rateTextTv).text = model.INT_RATE
        _view!!.findViewById<TextView>(R.id.lastCalculationDateTextTv).text =
                model.LAST_CAL_DT
        _view!!
                .findViewById<TextView>(R.id.lastCapitalizationDateTextTv)
                .text = model.LAST_APPLY_DT
    }
}
