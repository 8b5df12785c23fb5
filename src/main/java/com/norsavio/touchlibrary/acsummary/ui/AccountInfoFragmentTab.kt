/*
 * Shows one bank account's details in a fragment, as label/value rows in a vertical RecyclerView.
 * The rows come from an AccInfoResponse. That response is either handed to newInstance and
 * rendered as soon as the view is built, or delivered through the AccountManager listener
 * callbacks. When history is loaded, didLoadAccountHistory keeps the first entry's date and then
 * asks AccountManager for the details with this fragment as listener, so the demand account's last
 * transaction row can carry that date. Only one account kind is rendered: the first non-null one,
 * checked in the order demand, scheme, time, loan.
 */
package com.norsavio.touchlibrary.acsummary.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.norsavio.touchlibrary.AppBaseController
import com.norsavio.touchlibrary.R
import com.norsavio.touchlibrary.acsummary.adapters.AccInfoRecyclerAdapter
import com.norsavio.touchlibrary.acsummary.business.AccountManager
import com.norsavio.touchlibrary.acsummary.models.AccInfoResponse
import com.norsavio.touchlibrary.acsummary.models.HistoryJsonModel
import com.norsavio.touchlibrary.acsummary.models.InfoModel
import com.norsavio.touchlibrary.commons.BundleKeys
import com.norsavio.touchlibrary.settings.models.LanguageSettings
import com.norsavio.touchlibrary.utils.ui.AlertMessage
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class AccountInfoFragmentTab : Fragment(), AccountManager.OnFetchDetailsListener,
    AccountManager.OnFetchHistoryListener {
    /**
     * Set in onCreateView; the null-aware calls below skip view updates when a reference is
     * absent.
     */
    private var recycler_acc_info: RecyclerView? = null
    /**
     * Created empty in onCreateView, so a didLoadAccountDetails call before that point fails on
     * the unset lateinit. Rows are appended and never cleared, so each later call adds a full new
     * set of rows after the old ones.
     */
    lateinit var infoList: MutableList<InfoModel>
    /**
     * Set only by didLoadAccountHistory and read only for the demand account's row. It stays null
     * when details are rendered without history having been loaded first.
     */
    var lastTransDate: String? = null
    private var accountInfoProgressBar: ProgressBar? = null
    /**
     * Read from the arguments Bundle in onCreateView and passed unchanged to the details request
     * in didLoadAccountHistory.
     */
    var _branchId: String? = null
    var _accountNo: String? = null
    /**
     * Set by newInstance and held only in this field, not in the arguments Bundle. When it is
     * null, onCreateView renders nothing until a callback delivers data.
     */
    private var accInfoResponse: AccInfoResponse? = null

    public companion object {
        /**
         * The Bundle becomes the fragment's arguments. It must be non-null and should hold the
         * branch and account keys, because onCreateView reads it with a non-null assertion.
         */
        fun newInstance(b: Bundle?, response: AccInfoResponse): Fragment {
            val frag = AccountInfoFragmentTab()
            frag.arguments = b
            frag.accInfoResponse = response
            return frag
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Inflated without attaching to the container, because the fragment framework attaches the
        // returned view itself.
        val view: View = inflater.inflate(R.layout.account_summary_acc_info, container, false)
        infoList = ArrayList()
        accountInfoProgressBar = view?.findViewById(R.id.accountInfoProgressBar)
        recycler_acc_info = view.findViewById(R.id.recycler_acc_info)
        // Throws when the fragment has no arguments. Missing keys only give null ids, which later
        // go to the details request as they are.
        val arguments = arguments!!
        _branchId = arguments.getString(BundleKeys.BranchId.name)
        _accountNo = arguments.getString(BundleKeys.AccountNumber.name)
        // Runs after infoList and the view fields are assigned, because rendering appends to the
        // list and fills the RecyclerView found above.
        accInfoResponse?.let { didLoadAccountDetails(it) }
        return view
    }

    @SuppressLint("SimpleDateFormat")
    override fun didLoadAccountDetails(response: AccInfoResponse) {
        // Converted dates are shown as day/month/year in the app's chosen language, while input is
        // always read in the fixed US pattern. For example, "03/15/2021 02:30:00 PM" parses as 15
        // March 2021 and is shown as "15/03/2021".
        val language: String? = LanguageSettings.getLanguage(requireContext())
        val locale = Locale(language)
        val dateFormat = SimpleDateFormat("dd/MM/yyyy", locale)
        // Only one branch runs, so a response carrying several account kinds shows only the first
        // one found in this order.
        if (null != response.demandAccount) {
            infoList.add(object :
                InfoModel("Branch Name", response.demandAccount!!.brancH_NM?.toString() ?: "") {})
            infoList.add(object :
                InfoModel("Product Name", response.demandAccount!!.producT_NM?.toString() ?: "") {})
            infoList.add(object :
                InfoModel("Account Title", response.demandAccount!!.acC_TITLE?.toString() ?: "") {})
            infoList.add(object :
                InfoModel("Status", response.demandAccount!!.acC_STATUS_NM?.toString() ?: "") {})
            infoList.add(object :
                InfoModel("A/C Open date",
                    if (null == response.demandAccount!!.acC_OPEN_DT) "" else {
                        // parsed only to check the format; the raw value is shown
                        val sdf: java.text.DateFormat =
                            SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.US)
                        // If the text does not match the pattern, parse throws and the whole row
                        // list is abandoned. The pattern needs a 12-hour time with an English
                        // AM/PM marker.
                        val mDate =
                            sdf.parse(response.demandAccount!!.acC_OPEN_DT.toString())
                        val sdf1: java.text.DateFormat =
                            SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.US)
                        sdf1.format(mDate)
                        response.demandAccount!!.acC_OPEN_DT.toString()
                    }) {})
            infoList.add(object :
                InfoModel("Currency", response.demandAccount!!.currencY_SH_NM?.toString() ?: "") {})
            // Shows the value kept by didLoadAccountHistory, which is null if history has not been
            // loaded.
            infoList.add(object : InfoModel("Last Tran. Date", lastTransDate) {})
            // The rows are complete before the adapter is created, so the adapter receives the
            // whole list at once. The same three setup steps repeat in each branch.
            recycler_acc_info?.setHasFixedSize(true)
            recycler_acc_info?.layoutManager =
                LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            val adapter = AccInfoRecyclerAdapter(context, infoList)
            recycler_acc_info?.adapter = adapter
        } else if (null != response.schemeAccount) {
            infoList.add(object :
                InfoModel("Branch Name", response.schemeAccount!!.brancH_NM?.toString() ?: "") {})
            infoList.add(object :
                InfoModel("Product Name", response.schemeAccount!!.producT_NM?.toString() ?: "") {})
            infoList.add(object :
                InfoModel("Account Title", response.schemeAccount!!.acC_TITLE?.toString() ?: "") {})
            infoList.add(object :
                InfoModel("Status", response.schemeAccount!!.acC_STATUS_NM?.toString() ?: "") {})
            // Scheme account dates are converted to the display format: a null field gives an
            // empty value, and text not matching the input pattern throws.
            infoList.add(object :
                InfoModel("A/C Open date",
                    if (null == response.schemeAccount!!.acC_OPEN_DT) "" else {
                        // This pattern uses an English locale. The AM/PM marker must match that
                        // locale's text, or parse throws.
                        val openDate: Date =
                            SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.US).parse(
                                response.schemeAccount!!.acC_OPEN_DT.toString()
                            )
                        dateFormat.format(openDate)
                    }) {})
            // Same conversion as the open date. The maturity field is named acC_MATURITY_DT here
            // and maturitY_DT for time accounts.
            infoList.add(object :
                InfoModel("A/C Maturity date",
                    if (null == response.schemeAccount!!.acC_MATURITY_DT) "" else {
                        val openDate: Date =
                            SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.US).parse(
                                response.schemeAccount!!.acC_MATURITY_DT.toString()
                            )
                        dateFormat.format(openDate)
                    }) {})
            infoList.add(object :
                InfoModel("Last Renewal Date",
                    if (null == response.schemeAccount!!.lsT_RENEW_DT) "" else {
                        val openDate: Date =
                            SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.US).parse(
                                response.schemeAccount!!.lsT_RENEW_DT.toString()
                            )
                        dateFormat.format(openDate)
                    }) {})
            // Only this label comes from a string resource, so it follows the app's translations;
            // the other labels are fixed English text.
            infoList.add(object :
                InfoModel(requireContext().getString(R.string.interestRate),
                    response.schemeAccount!!.inT_RATE_TOT?.toString() ?: "") {})
            infoList.add(object :
                InfoModel("Currency",
                    response.schemeAccount!!.currencY_SH_NM?.toString() ?: "") {})
            infoList.add(object :
                InfoModel("Next Payment Date",
                    response.schemeAccount!!.nxT_INT_CAPT_DT_CR?.toString() ?: "") {})
            infoList.add(object :
                InfoModel("Number of Installment Paid",
                    response.schemeAccount!!.trM_TOT_ON?.toString() ?: "") {})
            infoList.add(object :
                InfoModel("Number of Installment Due",
                    response.schemeAccount!!.installmenT_DUE?.toString() ?: "") {})
            infoList.add(object :
                InfoModel("Number of Installment OverDue",
                    response.schemeAccount!!.totaL_INSTALLMENT_DUE?.toString() ?: "") {})
            recycler_acc_info?.setHasFixedSize(true)
            recycler_acc_info?.layoutManager =
                LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            val adapter = AccInfoRecyclerAdapter(context, infoList)
            recycler_acc_info?.adapter = adapter
        } else if (null != response.timeAccount) {
            // Time accounts get the same common rows and date conversion as scheme accounts,
            // without the interest and installment rows.
            infoList.add(object :
                InfoModel("Branch Name", response.timeAccount!!.brancH_NM?.toString() ?: "") {})
            infoList.add(object :
                InfoModel("Product Name", response.timeAccount!!.producT_NM?.toString() ?: "") {})
            infoList.add(object :
                InfoModel("Account Title", response.timeAccount!!.acC_TITLE?.toString() ?: "") {})
            infoList.add(object :
                InfoModel("Status", response.timeAccount!!.acC_STATUS_NM?.toString() ?: "") {})
            infoList.add(object :
                InfoModel("A/C Open date",
                    if (null == response.timeAccount!!.acC_OPEN_DT) "" else {
                        val openDate: Date =
                            SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.US).parse(
                                response.timeAccount!!.acC_OPEN_DT.toString()
                            )
                        dateFormat.format(openDate)
                    }) {})
            infoList.add(object :
                InfoModel("A/C Maturity date",
                    if (null == response.timeAccount!!.maturitY_DT) "" else {
                        val openDate: Date =
                            SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.US).parse(
                                response.timeAccount!!.maturitY_DT.toString()
                            )
                        dateFormat.format(openDate)
                    }) {})
            infoList.add(object :
                InfoModel("Last Renewal Date",
                    if (null == response.timeAccount!!.acC_RENEWAL_DT) "" else {
                        val openDate: Date =
                            SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.US).parse(
                                response.timeAccount!!.acC_RENEWAL_DT.toString()
                            )
                        dateFormat.format(openDate)
                    }) {})
            infoList.add(object :
                InfoModel("Currency",
                    response.timeAccount!!.currencY_SH_NM?.toString() ?: "") {})
            recycler_acc_info?.setHasFixedSize(true)
            recycler_acc_info?.layoutManager =
                LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            val adapter = AccInfoRecyclerAdapter(context, infoList)
            recycler_acc_info?.adapter = adapter
        } else if (null != response.loanAccount) {
            infoList.add(object :
                InfoModel("Branch Name", response.loanAccount!!.brancH_NM?.toString() ?: "") {})
            infoList.add(object :
                InfoModel("Product Name", response.loanAccount!!.producT_NM?.toString() ?: "") {})
            infoList.add(object :
                InfoModel("Account Title",
                    response.loanAccount!!.accounT_TITLE?.toString() ?: "") {})
            infoList.add(object :
                InfoModel("Status",
                    response.loanAccount!!.accounT_STATUS_NM?.toString() ?: "") {})
            // Loan dates are checked for empty text rather than for null, so an empty field gives
            // an empty row without parsing.
            infoList.add(object :
                InfoModel("A/C Open date",
                    if (response.loanAccount!!.accounT_OPEN_DT.isEmpty()) "" else {
                        val sdf: java.text.DateFormat =
                            SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.US)
                        val mDate =
                            sdf.parse(response.loanAccount!!.accounT_OPEN_DT.toString())
                        val sdf1: java.text.DateFormat =
                            SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.US)
                        sdf1.format(mDate)
                        response.loanAccount!!.accounT_OPEN_DT.toString()
                    }) {})
            infoList.add(object :
                InfoModel("Effective Date",
                    if (response.loanAccount!!.effectivE_DT.isEmpty()) " " else {
                        // The row shows the raw text, but parsing still runs first and throws when
                        // the text does not match the pattern.
                        val sdf: java.text.DateFormat =
                            SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.US)
                        val mDate =
                            sdf.parse(response.loanAccount!!.effectivE_DT.toString())
                        dateFormat.format(mDate)
                        response.loanAccount!!.effectivE_DT.toString()
                    }) {})
            infoList.add(object :
                InfoModel("Expiry Date",
                    if (response.loanAccount!!.expirY_DT.isEmpty()) "" else {
                        val sdf: java.text.DateFormat =
                            SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.US)
                        val mDate =
                            sdf.parse(response.loanAccount!!.expirY_DT.toString())
                        dateFormat.format(mDate)
                        response.loanAccount!!.expirY_DT.toString()
                    }) {})
            infoList.add(object :
                InfoModel("Interest Rate",
                    response.loanAccount!!.inT_RATE?.toString() ?: "") {})
            infoList.add(object :
                InfoModel("Loan Limit", response.loanAccount!!.limiT_AMT?.toString() ?: "") {})
            infoList.add(object :
                InfoModel("Allowable Limit",
                    response.loanAccount!!.allowlablE_LIMIT_AMT?.toString() ?: "") {})
            infoList.add(object :
                InfoModel("Classification Status",
                    response.loanAccount!!.accounT_STATUS_NM?.toString() ?: "") {})
            infoList.add(object :
                InfoModel("Currency",
                    response.loanAccount!!.currencY_NM?.toString() ?: "") {})
            // The loan branch builds the most rows of any kind, thirteen before the adapter is
            // attached.
            recycler_acc_info?.setHasFixedSize(true)
            recycler_acc_info?.layoutManager =
                LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            val adapter = AccInfoRecyclerAdapter(context, infoList)
            recycler_acc_info?.adapter = adapter
        }
        // Runs on every path, including when no account kind is present; in that case the list is
        // left without an adapter.
        accountInfoProgressBar?.visibility = View.GONE
    }

    override fun didLoadAccountHistory(historyList: MutableList<HistoryJsonModel>?) {
        // The first history entry is taken as the latest transaction, so the list is assumed to be
        // newest first. A null or empty list leaves the date null.
        lastTransDate = historyList?.firstOrNull()?.TRANS_DATE
        // Details are requested only after the date is stored, so the demand row built in
        // didLoadAccountDetails can include it. This fragment is passed as listener, so the result
        // comes back through didLoadAccountDetails or didError.
        val controller = AppBaseController.get()
        val userSettings = controller.userSettings
        val userManager = AccountManager(activity, userSettings)
        userManager.loadIndividualAccountDetails(this, _accountNo, _branchId)
    }

    override fun didError(message: String) {
        // Shows the message as an alert on the host activity. No rows are added, and the progress
        // bar keeps its current visibility, since only didLoadAccountDetails hides it.
        AlertMessage.show(this.activity, message, false)
    }
}
