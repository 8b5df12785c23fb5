/*
 * Runs the account-opening checklist screen. It holds the process-wide request objects and
 * progress values that the step screens share, shows the onboarding steps as a list, and sends the
 * final open-account request. On create and on every restart, the product and account-type flags
 * pick a sequence key and the step sequence for that key is fetched. The listener keeps only the
 * locally built steps that the response names, ordered by their sequence number. Submit checks the
 * collected fields for most bank names, shows a blocking spinner and sends the onboarding request,
 * and the reply picks one of three result dialogs by the configured bank name.
 */
package bd.com.leads.verifid

import android.annotation.SuppressLint
import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import bd.com.leads.verifid.adapters.StepRecyclerViewAdapter
import bd.com.leads.verifid.business.KycAccountManager
import bd.com.leads.verifid.business.OptionListManager
import bd.com.leads.verifid.entities.StepObject
import bd.com.leads.verifid.helpers.SpacesItemDecoration
import bd.com.leads.verifid.helpers.SubTitleSetter
import bd.com.leads.verifid.listeners.OnFetchDataListener
import bd.com.leads.verifid.models.APIStatus
import bd.com.leads.verifid.models.RegularOnBoarding
import bd.com.leads.verifid.models.RequestType
import bd.com.leads.verifid.models.StepsSequence
import bd.com.leads.verifid.utilities.SchemeTypeFlags
import bd.com.leads.verifid.utilities.StepFlags
import bd.com.leads.verifid.utilities.ui.ToastMessage
import bd.com.leads.verifid.citizens.CitizensNomineeInfoRequest
import bd.com.leads.verifid.jbl.JblNomineeGuardianInfoUploadRequest
import bd.com.leads.verifid.models.CustPhotoUploadRequest
import bd.com.leads.verifid.models.DocumentUploadRequest
import bd.com.leads.verifid.models.NidPhotoUploadRequest
import bd.com.leads.verifid.models.NomineeInfoUploadRequest
import bd.com.leads.verifid.models.SignatureUploadRequest
import bd.com.leads.verifid.models.UserInfoFromNidRequest
import bd.com.leads.verifid.models.VerifyEmailRequest
import bd.com.leads.verifid.models.VerifyMobileNoRequest
import bd.com.leads.verifid.models.VerifyMobileNoRequestJointNew
import bd.com.leads.verifid.models.VerifyMobileNoRequestPartnerJoint
import bd.com.leads.verifid.utilities.AppData

import java.util.regex.Matcher
import java.util.regex.Pattern

import kotlin.math.roundToInt
import kotlin.system.exitProcess


/**
 * Read by updateProgress, which rounds it into the bar and compares it with 50. This file only
 * reads these two values, so whatever other code stores here is what appears on each restart.
 */
var progressPercent: Double = 0.0
var progressStepCount: Int = 0

var nomineeList: String = ""

/**
 * Its accessToken is the token sent with the open-account request, so it has to be filled before
 * submitting.
 */
var verifyMobileNoRequest = VerifyMobileNoRequest()
var verifyMobileNoRequestJointNew = VerifyMobileNoRequestJointNew()
var verifyMobileNoRequestPartnerJoint = VerifyMobileNoRequestPartnerJoint()
var verifyEmailRequest = VerifyEmailRequest()

var appData = AppData()

/**
 * These g-prefixed requests are single instances at package top level, so any code in the app can
 * fill them from different screens. They stay alive until the process ends, which the result
 * dialogs bring about with exitProcess.
 */
var gNidPhotoUploadRequest = NidPhotoUploadRequest()
var gCustPhotoUploadRequest = CustPhotoUploadRequest()
var gSignatureUploadRequest = SignatureUploadRequest()
var gNomineeInfoUploadRequest = NomineeInfoUploadRequest()
var gCitizensNomineeInfoUploadRequest = CitizensNomineeInfoRequest()
var gNomineeGuardianInfoUploadRequest = JblNomineeGuardianInfoUploadRequest()
var gUserInfoFromNidRequest = UserInfoFromNidRequest()
var gDocumentUploadRequest = DocumentUploadRequest()

var bankBranch = ""
/**
 * Title and subtitle of the product-details step. getAllSteps reads it each time the step list is
 * rebuilt, so the step shows whatever value this holds at that moment.
 */
var additional_data_type = ""

/**
 * Holds no step data of its own. It reads the shared flags and the top-level requests, rebuilds
 * the step list from each fetched sequence, and drives submission and the result dialogs.
 */
class MasterActivity : AppCompatActivity() {
    /**
     * Assigned only by showProgressBar. The onboarding callbacks dismiss it, so showProgressBar
     * must run before openAccount, and every submit path here calls them in that order.
     */
    private lateinit var progressBar: ProgressDialog
    private lateinit var stepRecyclerViewAdapter: StepRecyclerViewAdapter
    /**
     * Each of these getters calls findViewById on every access instead of caching the view. They
     * only work after setContentView in onCreate.
     */
    private val buttonSubmit: Button get() = findViewById(R.id.buttonSubmit)
    private val buttonSubmitF: Button get() = findViewById(R.id.buttonSubmitF)
    private val recyclerViewStep: RecyclerView get() = findViewById(R.id.recyclerViewStep)
    private val determinateBar: ProgressBar get() = findViewById(R.id.determinateBar)
    private val textViewProgressCount: TextView get() = findViewById(R.id.textViewProgressCount)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_master)

        // Default title for the product-details step. The block further down replaces it when a
        // BO, loan, scheme or time flag is set; for any other product it stays.
        additional_data_type  = getString(R.string.scheme_time_product_details)


        // Sets up the layout manager and the decoration once, before a fetch can install an
        // adapter. onRestart does not call this again, so the decoration is added only once.
        createDynamicSteps()

        // For this bank value, the key is built from the product flag and the account type, with
        // products checked in the order scheme, demand, time, loan, BO. Example: with
        // isTimeProduct and isJointAcc true and isNewJointAcc false, the key is
        // "TIME_JOINT_OLD_MOB". If a product flag is set but neither individual nor joint is, no
        // fetch is made.
        if (getString(R.string.verifid_bank_name) == "NBP") {

            if(SchemeTypeFlags.isSchemeProduct){
                if(SchemeTypeFlags.isIndividualAcc){
                    OptionListManager(this).fetchStepsSequence("SCHEME_INDIVIDUAL_MOB", stepsSequenceListener)
                }else if(SchemeTypeFlags.isJointAcc){
                    if(SchemeTypeFlags.isNewJointAcc){
                        OptionListManager(this).fetchStepsSequence("SCHEME_JOINT_NEW_MOB", stepsSequenceListener)
                    }else{
                        OptionListManager(this).fetchStepsSequence("SCHEME_JOINT_OLD_MOB", stepsSequenceListener)
                    }
                }
            }else if(SchemeTypeFlags.isDemandAcc){
                if(SchemeTypeFlags.isIndividualAcc){
                    OptionListManager(this).fetchStepsSequence("DEMAND_INDIVIDUAL_MOB", stepsSequenceListener)
                }else if(SchemeTypeFlags.isJointAcc){
                    if(SchemeTypeFlags.isNewJointAcc){
                        OptionListManager(this).fetchStepsSequence("DEMAND_JOINT_NEW_MOB", stepsSequenceListener)
                    }else{
                        OptionListManager(this).fetchStepsSequence("DEMAND_JOINT_OLD_MOB", stepsSequenceListener)
                    }
                }
            }else if(SchemeTypeFlags.isTimeProduct){
                if(SchemeTypeFlags.isIndividualAcc){
                    OptionListManager(this).fetchStepsSequence("TIME_INDIVIDUAL_MOB", stepsSequenceListener)
                }else if(SchemeTypeFlags.isJointAcc){
                    if(SchemeTypeFlags.isNewJointAcc){
                        OptionListManager(this).fetchStepsSequence("TIME_JOINT_NEW_MOB", stepsSequenceListener)
                    }else{
                        OptionListManager(this).fetchStepsSequence("TIME_JOINT_OLD_MOB", stepsSequenceListener)
                    }
                }
            }else if(SchemeTypeFlags.isLoanProduct){
                if(SchemeTypeFlags.isIndividualAcc){
                    OptionListManager(this).fetchStepsSequence("LOAN_INDIVIDUAL_MOB", stepsSequenceListener)
                }else if(SchemeTypeFlags.isJointAcc){
                    if(SchemeTypeFlags.isNewJointAcc){
                        OptionListManager(this).fetchStepsSequence("LOAN_JOINT_NEW_MOB", stepsSequenceListener)
                    }else{
                        OptionListManager(this).fetchStepsSequence("LOAN_JOINT_OLD_MOB", stepsSequenceListener)
                    }
                }
            }else if(SchemeTypeFlags.isBOProduct){
                if(SchemeTypeFlags.isIndividualAcc){
                    OptionListManager(this).fetchStepsSequence("BO_INDIVIDUAL_MOB", stepsSequenceListener)
                }else if(SchemeTypeFlags.isJointAcc){
                    if(SchemeTypeFlags.isNewJointAcc){
                        OptionListManager(this).fetchStepsSequence("BO_JOINT_NEW_MOB", stepsSequenceListener)
                    }else{
                        OptionListManager(this).fetchStepsSequence("BO_JOINT_OLD_MOB", stepsSequenceListener)
                    }
                }
            }else{
                // No product flag is set, so the plain "MOB" sequence is used whatever the account
                // type.
                OptionListManager(this).fetchStepsSequence("MOB", stepsSequenceListener)
            }

        } else {

            // For every other bank value, the demand flag and the joint flags are not read, and
            // each product uses its individual key. A demand account therefore falls through to
            // "MOB".
            if(SchemeTypeFlags.isSchemeProduct){
                OptionListManager(this).fetchStepsSequence("SCHEME_INDIVIDUAL_MOB", stepsSequenceListener)
            }else if(SchemeTypeFlags.isTimeProduct){
                OptionListManager(this).fetchStepsSequence("TIME_INDIVIDUAL_MOB", stepsSequenceListener)
            }else if(SchemeTypeFlags.isLoanProduct){
                OptionListManager(this).fetchStepsSequence("LOAN_INDIVIDUAL_MOB", stepsSequenceListener)
            }else if(SchemeTypeFlags.isBOProduct){
                OptionListManager(this).fetchStepsSequence("BO_INDIVIDUAL_MOB", stepsSequenceListener)
            }else{
                OptionListManager(this).fetchStepsSequence("MOB", stepsSequenceListener)
            }

        }


        // The products are checked in the order BO, loan, scheme, time. The first flag that is set
        // decides the title.
        if(SchemeTypeFlags.isBOProduct){
            additional_data_type = getString(R.string.bo_account_details)
        }else if(SchemeTypeFlags.isLoanProduct){
            additional_data_type = getString(R.string.loan_account_details)
        }else if(SchemeTypeFlags.isSchemeProduct){
            additional_data_type = getString(R.string.scheme_details)
        }else if(SchemeTypeFlags.isTimeProduct){
            additional_data_type = getString(R.string.time_details)
        }

        buttonSubmit.setOnClickListener {
            // For this bank value, the request is sent at once. No fields are checked and the
            // buttons stay visible while it runs.
            if (getString(R.string.verifid_bank_name) == "MIDAS") {
                showProgressBar(this,getString(R.string.waiting_message))
                openAccount()
            } else {
                // When joining an existing joint account, the product, branch and profession check
                // below is skipped.
                if(SchemeTypeFlags.isJoinJointAcc) {
                    // Both buttons are hidden so the request can't be sent twice. The failure and
                    // error callbacks show them again.
                    buttonSubmit.visibility = View.INVISIBLE
                    buttonSubmitF.visibility = View.INVISIBLE
                    showProgressBar(this, getString(R.string.waiting_message))
                    openAccount()
                }else {
                    // All three values must be non-null and non-empty. If any is missing, only the
                    // toast appears and nothing is sent.
                    if (!GEKYCInfo.productId.isNullOrEmpty() && !GEKYCInfo.branchId.isNullOrEmpty() && !GEKYCInfo.profession.isNullOrEmpty()) {
                        buttonSubmit.visibility = View.INVISIBLE
                        buttonSubmitF.visibility = View.INVISIBLE
                        showProgressBar(this, getString(R.string.waiting_message))
                        openAccount()
                    } else {
                        ToastMessage.show(this, getString(R.string.some_values_are_missing_please_restart_from_the_beginning), false)
                    }
                }
            }
        }
    }


    /**
     * Turns a fetched sequence into the displayed list. It is shared by the fetches in onCreate
     * and onRestart, so each response replaces the previous list.
     */
    private val stepsSequenceListener = object : OnFetchDataListener<List<StepsSequence>> {
        override fun onFetchData(data: List<StepsSequence>?, status: APIStatus?, message: String?) {
            // When the data is null, the list on screen and the current adapter are left as they
            // were.
            if (data != null) {
                // getAllSteps builds fresh step objects each time, so a stepSeqNo set here never
                // carries over to the next response. Example: a response naming only two stepIds,
                // with seq 2 and 1, yields just those two steps, with the seq-1 step first.
                val stepList = getAllSteps().mapNotNull { step ->
                    val stepSequ = data.find { it.stepId == step.stepId }?.stepSeqNo
                    stepSequ?.let {
                        step.stepSeqNo = it
                        // A kept step that is checked gets its subtitle from SubTitleSetter. Any
                        // kept step that is unchecked hides both submit buttons. Nothing here
                        // shows them again; onRestart does that before it fetches.
                        if(step.stepCheckBox) {
                            step.stepSubTitle = SubTitleSetter.setSubTitle(step.stepId)
                        }else{
                            buttonSubmit.visibility = View.GONE
                            buttonSubmitF.visibility = View.GONE
                        }
                        step
                    }
                }.sortedBy { it.stepSeqNo }
                // Each response gets a new adapter, which replaces the one the recycler view had.
                stepRecyclerViewAdapter = StepRecyclerViewAdapter(this@MasterActivity, stepList)
                recyclerViewStep.adapter = stepRecyclerViewAdapter
                stepRecyclerViewAdapter.notifyDataSetChanged()
            }
        }

        // Only defers to the listener's default error handling. The step list is left unchanged.
        override fun didError(message: String?) {
            super.didError(message)
        }
    }

    private fun createDynamicSteps() {
        // One column, so the grid behaves as a vertical list.
        recyclerViewStep.layoutManager = GridLayoutManager(this, 1)
        recyclerViewStep.setHasFixedSize(true)
        recyclerViewStep.addItemDecoration(SpacesItemDecoration(1, 24, true))
    }

    /**
     * Sends the collected onboarding data with the mobile-verification access token. The reply
     * decides between a result dialog and a retry.
     */
    private fun openAccount() {
        // The tracking status is set on the shared info object before it is sent, so the request
        // carries the open-account stage.
        GEKYCInfo.trackingStatus = RequestType.OPEN_ACCOUNT.code
        KycAccountManager(this).requestToOnBoard(verifyMobileNoRequest.accessToken,
            GEKYCInfo, object : OnFetchDataListener<RegularOnBoarding> {
                override fun onFetchData(data: RegularOnBoarding, status: APIStatus?, message: String?) {
                    // On OK, the spinner is closed and the server message is shown in a dialog
                    // chosen by the configured bank name.
                    if (status == APIStatus.OK) {
                        progressBar.dismiss()
                        if (getString(R.string.verifid_bank_name)=="SFIL"){
                            showSSLAlertDialog(this@MasterActivity,message!!)
                        }else if (getString(R.string.verifid_bank_name)=="RAKUB"){
                            showAlertDialogRakub(this@MasterActivity,message!!)
                        } else {
                            showAlertDialog(this@MasterActivity, message!!)
                        }
                    } else {
                        // Any status other than OK shows the server message and brings back both
                        // buttons, so the user can submit again.
                        progressBar.dismiss()
                        ToastMessage.show(this@MasterActivity, message, false)
                        buttonSubmit.visibility = View.VISIBLE
                        buttonSubmitF.visibility = View.VISIBLE
                    }
                }

                // The error path does the same as a non-OK status, and also logs the message when
                // there is one.
                override fun didError(message: String?) {
                    message?.let { Log.e("ERROR", it) }
                    progressBar.dismiss()
                    ToastMessage.show(this@MasterActivity, message, false)
                    buttonSubmit.visibility = View.VISIBLE
                    buttonSubmitF.visibility = View.VISIBLE
                }
            })
    }

    /**
     * Creates a new dialog on every call and replaces the field. Because it can't be cancelled,
     * the user can't dismiss it while the request runs; only the callbacks close it.
     */
    private fun showProgressBar(context: Context, message: String) {
        progressBar = ProgressDialog(context)
        progressBar.setCancelable(false)
        progressBar.setMessage(message)
        progressBar.setProgressStyle(ProgressDialog.STYLE_SPINNER)
        progressBar.show()
    }

    /**
     * Success dialog with a single button. That button either closes this screen or restarts the
     * app, depending on the bank name.
     */
    private fun showAlertDialog(context: Context, dialogRes: String) {
        val builder: AlertDialog.Builder = AlertDialog.Builder(context)
        builder.setTitle(R.string.dialog_title)
        builder.setMessage(dialogRes)
        builder.setIcon(R.drawable.check)
        builder.setPositiveButton("Ok") { _: DialogInterface?, _: Int ->
            if (getString(R.string.verifid_bank_name)!="MIDAS") {
                if (getString(R.string.verifid_bank_name)=="JBL"){
                    val intent = baseContext.packageManager
                        .getLaunchIntentForPackage(baseContext.packageName)
                    // The app's own launch intent is started with NEW_TASK and CLEAR_TOP.
                    intent!!.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    startActivity(intent)
                    // The process is killed right after starting the launch intent. The app then
                    // comes back in a fresh process, with every top-level variable declared above
                    // reset.
                    exitProcess(0)
                }else{
                    finish()
                }
            } else {
                val intent = baseContext.packageManager
                    .getLaunchIntentForPackage(baseContext.packageName)
                intent!!.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                startActivity(intent)
                exitProcess(0)
            }
        }
        val dialog: AlertDialog = builder.create()
        // With setCancelable(false), back and outside taps do nothing, so the button is the only
        // way out.
        dialog.window?.setBackgroundDrawableResource(R.drawable.pop_up)
        dialog.setCancelable(false)
        dialog.show()
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private fun showAlertDialogRakub(context: Context, dialogRes: String) {
        val builder: AlertDialog.Builder = AlertDialog.Builder(context)
        var ok = getString(R.string.terms_instructions_ok)
        var congratulationsS = getString(R.string.congratulations)
        var accountIsPending = getString(R.string.account_is_pending)

        // The test is an exact substring check against the first fixed text.
        if (dialogRes.contains("\u0986\u0997\u09be\u09ae\u09bf \u09e7\u09ea \u09a6\u09bf\u09a8\u09c7\u09b0 \u09ae\u09a7\u09cd\u09af\u09c7  \u0986\u09aa\u09a8\u09be\u09b0 \u09b9\u09bf\u09b8\u09be\u09ac\u09c7 \u09a8\u09c2\u09a8\u09cd\u09af\u09a4\u09ae \u099f\u09be\u0995\u09be \u099c\u09ae\u09be \u09a6\u09c7\u0993\u09af\u09bc\u09be\u09b0 \u099c\u09a8\u09cd\u09af \u0985\u09a8\u09c1\u09b0\u09cb\u09a7 \u0995\u09b0\u09be \u09b9\u099a\u09cd\u099b\u09c7, \u0985\u09a8\u09cd\u09af\u09a5\u09be\u09af\u09bc \u09b9\u09bf\u09b8\u09be\u09ac\u099f\u09bf \u09b8\u09cd\u09ac\u09af\u09bc\u0982\u0995\u09cd\u09b0\u09bf\u09af\u09bc\u09ad\u09be\u09ac\u09c7 \u09ac\u09a8\u09cd\u09a7 \u09b9\u09af\u09bc\u09c7 \u09af\u09be\u09ac\u09c7\u0964")){

            builder.setTitle(congratulationsS)
            val spannable: Spannable = SpannableString(dialogRes)
            // Pattern.quote makes the fixed text match literally. The \b on each side and the \s*
            // after it mean any whitespace that follows is coloured as well.
            val pattern: Pattern = Pattern.compile(
                "\\b" + Pattern.quote("\u0986\u0997\u09be\u09ae\u09bf \u09e7\u09ea \u09a6\u09bf\u09a8\u09c7\u09b0 \u09ae\u09a7\u09cd\u09af\u09c7  \u0986\u09aa\u09a8\u09be\u09b0 \u09b9\u09bf\u09b8\u09be\u09ac\u09c7 \u09a8\u09c2\u09a8\u09cd\u09af\u09a4\u09ae \u099f\u09be\u0995\u09be \u099c\u09ae\u09be \u09a6\u09c7\u0993\u09af\u09bc\u09be\u09b0 \u099c\u09a8\u09cd\u09af \u0985\u09a8\u09c1\u09b0\u09cb\u09a7 \u0995\u09b0\u09be \u09b9\u099a\u09cd\u099b\u09c7, \u0985\u09a8\u09cd\u09af\u09a5\u09be\u09af\u09bc \u09b9\u09bf\u09b8\u09be\u09ac\u099f\u09bf \u09b8\u09cd\u09ac\u09af\u09bc\u0982\u0995\u09cd\u09b0\u09bf\u09af\u09bc\u09ad\u09be\u09ac\u09c7 \u09ac\u09a8\u09cd\u09a7 \u09b9\u09af\u09bc\u09c7 \u09af\u09be\u09ac\u09c7\u0964") + "\\b\\s*",
                Pattern.CASE_INSENSITIVE
            )
            val matcher: Matcher = pattern.matcher(dialogRes)

            // Every occurrence in the message is coloured red. The spans are set on a copy, so
            // dialogRes itself is not changed.
            while (matcher.find()) {
                spannable.setSpan(
                    ForegroundColorSpan(Color.RED),
                    matcher.start(),
                    matcher.end(),
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE
                )
            }
            builder.setMessage(spannable)
            builder.setIcon(R.drawable.check)

        }else if (dialogRes.contains("\u098f\u099f\u09bf \u0985\u09a7\u09bf\u0995\u09a4\u09b0 \u09af\u09be\u099a\u09be\u0987 \u098f\u09ac\u0982 \u0985\u09a8\u09c1\u09ae\u09cb\u09a6\u09a8\u09c7\u09b0 \u0985\u09aa\u09c7\u0995\u09cd\u09b7\u09be\u09af\u09bc \u09b0\u09af\u09bc\u09c7\u099b\u09c7\u0964")){

            // The title is coloured red through an HTML font tag, unlike the congratulations title
            // above.
            val textRed = "<font color='#FF0000'>$accountIsPending</font>"
            builder.setTitle(Html.fromHtml(textRed))
            val spannable: Spannable = SpannableString(dialogRes)
            val pattern: Pattern = Pattern.compile(
                "\u098f\u099f\u09bf \u0985\u09a7\u09bf\u0995\u09a4\u09b0 \u09af\u09be\u099a\u09be\u0987 \u098f\u09ac\u0982 \u0985\u09a8\u09c1\u09ae\u09cb\u09a6\u09a8\u09c7\u09b0 \u0985\u09aa\u09c7\u0995\u09cd\u09b7\u09be\u09af\u09bc \u09b0\u09af\u09bc\u09c7\u099b\u09c7\u0964",
                Pattern.CASE_INSENSITIVE
            )
            val matcher: Matcher = pattern.matcher(dialogRes)
            while (matcher.find()) {
                spannable.setSpan(
                    ForegroundColorSpan(Color.RED),
                    matcher.start(),
                    matcher.end(),
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE
                )
            }
            builder.setMessage(spannable)
            // The error icon marks this message apart from the success case above.
            builder.setIcon(R.drawable.error)

        }

        // The label is shown underlined and bold. Both branches end the process; only the one
        // matching bank name starts the launch intent first, so the app restarts.
        builder.setPositiveButton(Html.fromHtml("<u><b>$ok</b></u>")) { _: DialogInterface?, _: Int ->
            if (getString(R.string.verifid_bank_name)=="RAKUB"){
                val intent = baseContext.packageManager
                    .getLaunchIntentForPackage(baseContext.packageName)
                intent!!.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                startActivity(intent)
                exitProcess(0)
            }else{
                exitProcess(0)
            }
        }

        val dialog: AlertDialog = builder.create()
        dialog.window?.setBackgroundDrawableResource(R.drawable.pop_up)
        dialog.setCancelable(false)
        dialog.show()
    }

    /**
     * Offers payment or cancellation after success. Cancel finishes this activity. The payment
     * button starts the payment screen without finishing this one.
     */
    private fun showSSLAlertDialog(context: Context, dialogRes: String) {
        val builder: AlertDialog.Builder = AlertDialog.Builder(context)
        builder.setTitle(R.string.dialog_title)
        builder.setMessage(dialogRes)
        builder.setIcon(R.drawable.check)
        builder.setPositiveButton("PayNow") { _: DialogInterface?, _: Int ->
            val intent = Intent(this@MasterActivity, SslCommerzActivity::class.java)
            // Assigning flags replaces any flags already on the intent, leaving only NEW_TASK.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)

        }
        builder.setNegativeButton("Cancel") { _: DialogInterface?, _: Int ->
            finish()
        }
        val dialog: AlertDialog = builder.create()
        dialog.window?.setBackgroundDrawableResource(R.drawable.pop_up)
        dialog.setCancelable(false)
        dialog.show()
    }

    /**
     * Runs when the user comes back from a step screen. It repeats the key selection from
     * onCreate, so the list is refetched with the current flags and the progress bar is refreshed.
     */
    override fun onRestart() {
        super.onRestart()
        // Both buttons are shown before the fetch, so the listener can hide them again if a listed
        // step is still unchecked.
        buttonSubmit.visibility = View.VISIBLE
        buttonSubmitF.visibility = View.VISIBLE

        if (getString(R.string.verifid_bank_name) == "NBP") {
            if(SchemeTypeFlags.isSchemeProduct){
                if(SchemeTypeFlags.isIndividualAcc){
                    OptionListManager(this).fetchStepsSequence("SCHEME_INDIVIDUAL_MOB", stepsSequenceListener)
                }else if(SchemeTypeFlags.isJointAcc){
                    if(SchemeTypeFlags.isNewJointAcc){
                        OptionListManager(this).fetchStepsSequence("SCHEME_JOINT_NEW_MOB", stepsSequenceListener)
                    }else{
                        OptionListManager(this).fetchStepsSequence("SCHEME_JOINT_OLD_MOB", stepsSequenceListener)
                    }
                }
            }else if(SchemeTypeFlags.isDemandAcc){
                if(SchemeTypeFlags.isIndividualAcc){
                    OptionListManager(this).fetchStepsSequence("DEMAND_INDIVIDUAL_MOB", stepsSequenceListener)
                }else if(SchemeTypeFlags.isJointAcc){
                    if(SchemeTypeFlags.isNewJointAcc){
                        OptionListManager(this).fetchStepsSequence("DEMAND_JOINT_NEW_MOB", stepsSequenceListener)
                    }else{
                        OptionListManager(this).fetchStepsSequence("DEMAND_JOINT_OLD_MOB", stepsSequenceListener)
                    }
                }
            }else if(SchemeTypeFlags.isTimeProduct){
                if(SchemeTypeFlags.isIndividualAcc){
                    OptionListManager(this).fetchStepsSequence("TIME_INDIVIDUAL_MOB", stepsSequenceListener)
                }else if(SchemeTypeFlags.isJointAcc){
                    if(SchemeTypeFlags.isNewJointAcc){
                        OptionListManager(this).fetchStepsSequence("TIME_JOINT_NEW_MOB", stepsSequenceListener)
                    }else{
                        OptionListManager(this).fetchStepsSequence("TIME_JOINT_OLD_MOB", stepsSequenceListener)
                    }
                }
            }else if(SchemeTypeFlags.isLoanProduct){
                if(SchemeTypeFlags.isIndividualAcc){
                    OptionListManager(this).fetchStepsSequence("LOAN_INDIVIDUAL_MOB", stepsSequenceListener)
                }else if(SchemeTypeFlags.isJointAcc){
                    if(SchemeTypeFlags.isNewJointAcc){
                        OptionListManager(this).fetchStepsSequence("LOAN_JOINT_NEW_MOB", stepsSequenceListener)
                    }else{
                        OptionListManager(this).fetchStepsSequence("LOAN_JOINT_OLD_MOB", stepsSequenceListener)
                    }
                }
            }else if(SchemeTypeFlags.isBOProduct){
                if(SchemeTypeFlags.isIndividualAcc){
                    OptionListManager(this).fetchStepsSequence("BO_INDIVIDUAL_MOB", stepsSequenceListener)
                }else if(SchemeTypeFlags.isJointAcc){
                    if(SchemeTypeFlags.isNewJointAcc){
                        OptionListManager(this).fetchStepsSequence("BO_JOINT_NEW_MOB", stepsSequenceListener)
                    }else{
                        OptionListManager(this).fetchStepsSequence("BO_JOINT_OLD_MOB", stepsSequenceListener)
                    }
                }
            }else{
                OptionListManager(this).fetchStepsSequence("MOB", stepsSequenceListener)
            }
        } else {

            if(SchemeTypeFlags.isSchemeProduct){
                OptionListManager(this).fetchStepsSequence("SCHEME_INDIVIDUAL_MOB", stepsSequenceListener)
            }else if(SchemeTypeFlags.isTimeProduct){
                OptionListManager(this).fetchStepsSequence("TIME_INDIVIDUAL_MOB", stepsSequenceListener)
            }else if(SchemeTypeFlags.isLoanProduct){
                OptionListManager(this).fetchStepsSequence("LOAN_INDIVIDUAL_MOB", stepsSequenceListener)
            }else if(SchemeTypeFlags.isBOProduct){
                OptionListManager(this).fetchStepsSequence("BO_INDIVIDUAL_MOB", stepsSequenceListener)
            }else{
                OptionListManager(this).fetchStepsSequence("MOB", stepsSequenceListener)
            }



        }
        // Unlike onCreate, there is no reset to the default title here first. For a product with
        // none of these flags, the value from before is kept.
        if(SchemeTypeFlags.isBOProduct){
            additional_data_type = getString(R.string.bo_account_details)
        }else if(SchemeTypeFlags.isLoanProduct){
            additional_data_type = getString(R.string.loan_account_details)
        }else if(SchemeTypeFlags.isSchemeProduct){
            additional_data_type = getString(R.string.scheme_details)
        }else if(SchemeTypeFlags.isTimeProduct){
            additional_data_type = getString(R.string.time_details)
        }
        // Runs right away from the current globals; it does not wait for the fetch to finish.
        updateProgress()
    }

    @SuppressLint("ResourceAsColor", "SetTextI18n")
    private fun updateProgress() {
        determinateBar.progress = progressPercent.roundToInt()
        textViewProgressCount.text =
            "$progressStepCount" + " Step Completed"

        if (progressPercent > 50) {
            determinateBar.progressTintList = ColorStateList.valueOf(
                ContextCompat.getColor(
                    this,
                    R.color.colorPrimary
                )
            )
        } else {
            determinateBar.progressTintList = ColorStateList.valueOf(
                ContextCompat.getColor(
                    this,
                    R.color.colorAccent
                )

            )
        }
    }


    /**
     * Builds every candidate step in a fixed order. The listener later keeps and orders only the
     * ones the fetched sequence names. The StepFlags values are read each time this is called, so
     * every rebuild reflects their current state.
     */
    private fun getAllSteps(): ArrayList<StepObject> {

        val steps = ArrayList<StepObject>()

        steps.add(
            StepObject(
                getString(R.string.mobile_no),
                R.drawable.telephone,
                getString(R.string.verify_mobile_no),
                StepFlags.mobileNoFlag,
                1,
                RequestType.MOBILE_NO_VERIFICATION.code
            )
        )

        // The services step is built the same way for every bank; only its request code changes,
        // and this bank value gets SERVICES_INFORMATION.
        if (getString(R.string.verifid_bank_name) == "RAKUB") {
            steps.add(
                StepObject(
                    getString(R.string.services),
                    R.drawable.email,
                    getString(R.string.service_dialog),
                    StepFlags.emailFlag,
                    2,
                    RequestType.SERVICES_INFORMATION.code
                )
            )
        } else {
            steps.add(
                StepObject(
                    getString(R.string.services),
                    R.drawable.email,
                    getString(R.string.service_dialog),
                    StepFlags.emailFlag,
                    2,
                    RequestType.EMAIL_VERIFICATION.code
                )
            )
        }



        steps.add(
            StepObject(
                getString(R.string.nid),
                R.drawable.nid_card,
                getString(R.string.verify_nid),
                StepFlags.nidFlag,
                3,
                RequestType.NID_PHOTO_UPLOAD.code
            )
        )


        steps.add(
            StepObject(
                getString(R.string.photo),
                R.drawable.user,
                getString(R.string.take_photo),
                StepFlags.photoFlag,
                4,
                RequestType.CUST_PHOTO_UPLOAD.code
            )
        )


        steps.add(
            StepObject(
                getString(R.string.additional_info),
                R.drawable.additional_info,
                getString(R.string.give_additional_info),
                StepFlags.additionalInfoFlag,
                5,
                RequestType.ADD_ADDITIONAL_INFORMATION.code
            )
        )

        // The number 22 sits between 5 and 6 here, but the order on screen comes from the fetched
        // stepSeqNo, not from the order of this list.
        steps.add(
            StepObject(
                getString(R.string.additional_info_ext),
                R.drawable.additional_info,
                getString(R.string.give_additional_ext_info),
                StepFlags.additionalInfoExtFlag,
                22,
                RequestType.ADD_ADDITIONAL_INFO_EXT.code
            )
        )

        steps.add(
            StepObject(
                getString(R.string.transaction_profile),
                R.drawable.money,
                getString(R.string.complete_transaction_profile),
                StepFlags.transactionProfileFlag,
                6,
                RequestType.CUSTOMER_DECLARATION.code
            )
        )


        // A loan product shows guarantor texts in place of the nominee texts. The flag, number and
        // request code stay the same either way.
        steps.add(
            StepObject(
                if(SchemeTypeFlags.isLoanProduct){
                    getString(R.string.guarantor)}
                else{
                    getString(R.string.nominee)},
                R.drawable.followers,
                if(SchemeTypeFlags.isLoanProduct){
                    getString(R.string.add_guarantor)}
                    else{
                        getString(R.string.add_nominee)},
                StepFlags.nomineeFlag,
                7,
                RequestType.ADD_NOMINEE.code
            )
        )



        steps.add(
            StepObject(
                getString(R.string.signature),
                R.drawable.edit,
                getString(R.string.give_signature),
                StepFlags.signatureFlag,
                8,
                RequestType.UPLOAD_SIGNATURE.code
            )
        )

        steps.add(
            StepObject(
                getString(R.string.document_upload),
                R.drawable.additional_info,
                getString(R.string.document_upload),
                StepFlags.documentUploadFlag,
                15,
                RequestType.UPLOAD_ADDITIONAL_DOCUMENTS.code
            )
        )

        // additional_data_type is used for both the title and the subtitle, so this step's texts
        // follow the product flag that was chosen.
        steps.add(
            StepObject(
                additional_data_type,
                R.drawable.additional_info,
                additional_data_type,
                StepFlags.schemetimeinfoflag,
                9,
                RequestType.SCHEME_TIME_PRODUCT_DETAILS.code
            )
        )

        return steps
    }

    /**
     * The back key finishes the activity, and the event is still passed to the superclass.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish()
        }
        return super.onKeyDown(keyCode, event)
    }

}
