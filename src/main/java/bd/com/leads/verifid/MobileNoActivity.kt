/*
 * Runs the mobile-number step of an account-opening flow. The user enters a number, plus partner
 * numbers or a tracking number for the two joint-account schemes chosen by SchemeTypeFlags,
 * requests a one-time code, then submits it to KycAccountManager for verification. Each scheme has
 * a send method and a verify method that share one request object: the send fills the number with
 * an empty code, and the verify adds the typed code, so a send must come before its matching
 * verify. On success the token and tracking number go into GEKYCInfo and StepFlags. Depending on
 * the verifid_bank_name resource, the activity then either finishes at once or first fetches saved
 * progress through one of two listeners, which refill GEKYCInfo and mark steps as done.
 */
package bd.com.leads.verifid

import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.telephony.TelephonyManager
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import bd.com.leads.verifid.adapters.JointPartnersRecyclerViewAdapter
import bd.com.leads.verifid.business.KycAccountManager
import bd.com.leads.verifid.helpers.AppSignatureHelper
import bd.com.leads.verifid.helpers.UpdateProgressObject
import bd.com.leads.verifid.listeners.JointRemoveListener
import bd.com.leads.verifid.listeners.OnFetchDataListener
import bd.com.leads.verifid.models.APIStatus
import bd.com.leads.verifid.models.CustomerRecord
import bd.com.leads.verifid.models.DeviceInfoRequest
import bd.com.leads.verifid.models.ProgressWeights
import bd.com.leads.verifid.models.RegularOnBoarding
import bd.com.leads.verifid.models.VerifyMobileNoRequest
import bd.com.leads.verifid.models.VerifyMobileNoRequestJointNew
import bd.com.leads.verifid.models.VerifyMobileNoRequestPartnerJoint
import bd.com.leads.verifid.utilities.AppConfigs
import bd.com.leads.verifid.utilities.SchemeTypeFlags
import bd.com.leads.verifid.utilities.StepFlags
import bd.com.leads.verifid.utilities.ui.ToastMessage
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.auth.api.phone.SmsRetrieverClient
import com.google.android.gms.tasks.Task
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import java.util.regex.Pattern
import org.apache.commons.lang3.StringUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * Implements JointRemoveListener so that removals from the partner list come back through
 * onRemovedNumber.
 */
class MobileNoActivity : AppCompatActivity(), JointRemoveListener {

    /**
     * Holds partner mobile numbers for a new joint account and is passed to the adapter at
     * creation. Each add or removal here is followed by notifyDataSetChanged so the list redraws.
     */
    val pNumbers = ArrayList<String>()

    /**
     * Filled with device text, the version and the tracking number after a successful
     * verification; this class fills it but does not send it.
     */
    var deviceInfoRequest : DeviceInfoRequest = DeviceInfoRequest()
    /**
     * Set in onCreate to "Apk_Version: " plus the package versionName; it stays empty if the
     * package lookup throws.
     */
    var apkVersion: String = ""
    /**
     * Multi-line text built once in onCreate from manufacturer, model, SDK level, release name and
     * the signature text, one "Key: value" pair per line.
     */
    var deviceInfo: String = ""
    /**
     * String form of the signature collection returned by AppSignatureHelper; it is appended as
     * the last line of deviceInfo.
     */
    var hashCode : String = ""
    var acTypeMsg: String = ""
    /**
     * Replaced by a new dialog on each showProgressBar call. Reading it before the first call
     * throws UninitializedPropertyAccessException, so a dismiss must only run on paths that start
     * from a verify method, which all show it first.
     */
    private lateinit var progressBar: ProgressDialog
    /**
     * Created in onCreate; startSmsListener uses it to arm Play services SMS retrieval.
     */
    private lateinit var smsRetrieverClient: SmsRetrieverClient
    private lateinit var jointPartnersListAdapter : JointPartnersRecyclerViewAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mobile_no)
        // Layout sections are shown per scheme: the partner list for a new joint account, and the
        // tracking-number field for joining an existing one.
        if (SchemeTypeFlags.isNewJointAcc) {
            findViewById<LinearLayout>(R.id.linear_joint_data_holder).visibility = View.VISIBLE
        }
        if (SchemeTypeFlags.isJoinJointAcc) {
            findViewById<TextInputLayout>(R.id.outlinedTextFieldTrackingNo).visibility = View.VISIBLE
        }
        // The client must exist before any send button press, because startSmsListener uses it
        // without a check.
        smsRetrieverClient = SmsRetriever.getClient(this)
        val appSignatureHelper = AppSignatureHelper(this)
        val signatures = appSignatureHelper.appSignatures
        hashCode = signatures.toString()
        deviceInfo = "Manufacturer: " + Build.MANUFACTURER + "\nModel: " + Build.MODEL + "\nSDK_Version: " + Build.VERSION.SDK_INT + "\nAndroid_Version: " + Build.VERSION.RELEASE + "\nHashCode: " + hashCode
        try {
            val pInfo = applicationContext.packageManager.getPackageInfo(applicationContext.packageName, 0)
            apkVersion = "Apk_Version: " + pInfo.versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

        // The adapter gets this activity twice: once as the context and once as the
        // JointRemoveListener that receives removal callbacks.
        jointPartnersListAdapter = JointPartnersRecyclerViewAdapter(this, pNumbers, this)
        findViewById<RecyclerView>(R.id.recycler_partner_numbers).setHasFixedSize(true)
        // A GridLayoutManager with span count 1 lays the partner numbers out as a single column.
        findViewById<RecyclerView>(R.id.recycler_partner_numbers).layoutManager = GridLayoutManager(this@MobileNoActivity, 1)
        findViewById<RecyclerView>(R.id.recycler_partner_numbers).adapter = jointPartnersListAdapter

        findViewById<Button>(R.id.button_add_partners).setOnClickListener {
            showPromptDialog()
        }

        // Runs 120000 ms in 1000 ms ticks, so about two minutes. Each tick shows whole seconds
        // left by integer division; for example, 119500 ms shows as 119 after the
        // seconds_remaining text. The same object is started by every send press that passes
        // validation.
        val timer = object: CountDownTimer(120000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                findViewById<TextView>(R.id.timerTV).text = getString(R.string.seconds_remaining) + millisUntilFinished / 1000
            }

            // On expiry the screen returns to its pre-send state: the number is editable again,
            // the send button comes back labelled as resend, and the code field and submit buttons
            // are hidden.
            override fun onFinish() {
                findViewById<TextInputEditText>(R.id.textInputEditTextMobileNo).isEnabled = true
                findViewById<TextView>(R.id.sendOTPText).text = getString(R.string.resend_otp)
                findViewById<ImageButton>(R.id.sendOTP).visibility = View.VISIBLE
                findViewById<TextView>(R.id.timerTV).visibility = View.GONE
                findViewById<TextInputLayout>(R.id.outlinedTextFieldVerificationCode).visibility = View.GONE
                findViewById<ImageButton>(R.id.buttonMobileNoSubmit).visibility = View.GONE
                findViewById<FrameLayout>(R.id.buttonMobileNoSubmitF).visibility = View.GONE
            }
        }

        // A number already stored in GEKYCInfo takes precedence over the number from the SIM. The
        // SIM number is tried only when the stored one is empty.
        if (GEKYCInfo.mobileNo.isNotEmpty()) {
            findViewById<TextInputEditText>(R.id.textInputEditTextMobileNo).setText(GEKYCInfo.mobileNo)
        }
        else {
            // Reading the line number can throw a SecurityException when phone-state permission is
            // missing. It can also return null or empty. Any exception is swallowed and the field
            // stays blank.
            try {
                if (lineNumberPhone.isNullOrEmpty().not()) {
                    findViewById<TextInputEditText>(R.id.textInputEditTextMobileNo).setText(lineNumberPhone)
                }
            }
            catch (_: Exception) {}
        }

        // Focusing the field together with SOFT_INPUT_STATE_VISIBLE opens the keyboard on the
        // number field as the screen appears.
        findViewById<TextInputEditText>(R.id.textInputEditTextMobileNo).requestFocus()
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        findViewById<ImageButton>(R.id.sendOTP).setOnClickListener {
            // The trimmed number must have exactly AppConfigs.mobileNoLength characters; only the
            // length is checked, not the digits. The scheme flags are tested in order, so if both
            // joint flags were true the new-joint path would be taken.
            if (findViewById<TextInputEditText>(R.id.textInputEditTextMobileNo).text.toString().trim().length == AppConfigs.mobileNoLength) {
                if (SchemeTypeFlags.isNewJointAcc) {
                    // A new joint account needs at least one partner number before a code is
                    // requested; an empty list only shows a toast.
                    if (pNumbers.isEmpty()) {
                        val toast = Toast.makeText(applicationContext, "Enter partner's mobile no.", Toast.LENGTH_LONG)
                        toast.setGravity(Gravity.CENTER, 0, 0)
                        toast.show()
                    }
                    else {
                        // The UI switches to code-entry mode before the request returns: the
                        // number field is locked and focus moves to the code field. The code field
                        // and submit buttons appear only in the request's OK callback.
                        findViewById<TextView>(R.id.timerTV).visibility = View.VISIBLE
                        findViewById<ImageButton>(R.id.sendOTP).visibility = View.GONE
                        findViewById<TextInputEditText>(R.id.textInputEditTextMobileNo).isEnabled = false
                        findViewById<TextInputEditText>(R.id.textInputEditTextMobileNo).clearFocus()
                        findViewById<TextInputEditText>(R.id.textInputEditTextVerificationCode).requestFocus()
                        findViewById<TextInputEditText>(R.id.textInputEditTextVerificationCode).isCursorVisible = true
                        sendVerificationCodeNewJoint()
                        // SMS auto-retrieval is armed for one bank name from resources only; with
                        // any other name the user types the code.
                        if (getString(R.string.verifid_bank_name) == "DBL") startSmsListener()
                        timer.start()
                    }
                }
                else if (SchemeTypeFlags.isJoinJointAcc) {
                    // Only emptiness of the tracking number is checked here;
                    // sendVerificationCodePartnerJoint converts it with toLong.
                    if (findViewById<TextInputEditText>(R.id.textInputEditTextTrackingNo).text.toString().isEmpty()) {
                        val toast = Toast.makeText(applicationContext, "Enter your tracking no.", Toast.LENGTH_LONG)
                        toast.setGravity(Gravity.CENTER, 0, 0)
                        toast.show()
                    }
                    else {
                        findViewById<TextView>(R.id.timerTV).visibility = View.VISIBLE
                        findViewById<ImageButton>(R.id.sendOTP).visibility = View.GONE
                        findViewById<TextInputEditText>(R.id.textInputEditTextMobileNo).isEnabled = false
                        findViewById<TextInputEditText>(R.id.textInputEditTextMobileNo).clearFocus()
                        findViewById<TextInputEditText>(R.id.textInputEditTextVerificationCode).requestFocus()
                        findViewById<TextInputEditText>(R.id.textInputEditTextVerificationCode).isCursorVisible = true
                        sendVerificationCodePartnerJoint()
                        if (getString(R.string.verifid_bank_name) == "DBL") startSmsListener()
                        timer.start()
                    }
                }
                else {
                    // Regular single-holder path: the same UI switch as the joint branches,
                    // followed by the regular send.
                    findViewById<TextView>(R.id.timerTV).visibility = View.VISIBLE
                    findViewById<ImageButton>(R.id.sendOTP).visibility = View.GONE
                    findViewById<TextInputEditText>(R.id.textInputEditTextMobileNo).isEnabled = false
                    findViewById<TextInputEditText>(R.id.textInputEditTextMobileNo).clearFocus()
                    findViewById<TextInputEditText>(R.id.textInputEditTextVerificationCode).requestFocus()
                    findViewById<TextInputEditText>(R.id.textInputEditTextVerificationCode).isCursorVisible = true
                    sendVerificationCode()
                    if (getString(R.string.verifid_bank_name) == "DBL") startSmsListener()
                    timer.start()
                }
            } else {
                // When the length check fails, one configured bank name still proceeds, and it
                // goes through the new-joint send rather than the regular one. The bank-name test
                // inside this branch is false here, so no SMS listener is armed.
                if(getString(R.string.verifid_bank_name).equals("FSIBL")){
                    findViewById<TextView>(R.id.timerTV).visibility = View.VISIBLE
                    findViewById<ImageButton>(R.id.sendOTP).visibility = View.GONE
                    findViewById<TextInputEditText>(R.id.textInputEditTextMobileNo).isEnabled = false
                    findViewById<TextInputEditText>(R.id.textInputEditTextMobileNo).clearFocus()
                    findViewById<TextInputEditText>(R.id.textInputEditTextVerificationCode).requestFocus()
                    findViewById<TextInputEditText>(R.id.textInputEditTextVerificationCode).isCursorVisible = true
                    sendVerificationCodeNewJoint()
                    if (getString(R.string.verifid_bank_name) == "DBL") startSmsListener()
                    timer.start()
                }else{
                    // Every other bank name gets the invalid-number toast and nothing is sent.
                    val toast = Toast.makeText(applicationContext, getString(R.string.enter_valid_mobile_no), Toast.LENGTH_LONG)
                    toast.setGravity(Gravity.CENTER, 0, 0)
                    toast.show()
                }

            }
        }

        // Validation cascade. The combined message shows only when both the number and the code
        // have the wrong length; a single wrong field gets its own message. For example, a valid
        // number with a 4-character code and a verificationCodeLength of 6 reaches the third
        // branch.
        findViewById<ImageButton>(R.id.buttonMobileNoSubmit).setOnClickListener {
            if (findViewById<TextInputEditText>(R.id.textInputEditTextMobileNo).text.toString().trim().length != AppConfigs.mobileNoLength
                && findViewById<TextInputEditText>(R.id.textInputEditTextVerificationCode).text.toString().trim().length != AppConfigs.verificationCodeLength) {
                val toast = Toast.makeText(applicationContext, getString(R.string.enter_valid_mobile_no_and_verification_code), Toast.LENGTH_LONG)
                toast.setGravity(Gravity.CENTER, 0, 0)
                toast.show()
            } else if (findViewById<TextInputEditText>(R.id.textInputEditTextMobileNo).text.toString().trim().length != AppConfigs.mobileNoLength) {
                val toast = Toast.makeText(applicationContext, getString(R.string.enter_valid_mobile_no), Toast.LENGTH_LONG)
                toast.setGravity(Gravity.CENTER, 0, 0)
                toast.show()
            } else if (findViewById<TextInputEditText>(R.id.textInputEditTextVerificationCode).text.toString().trim().length != AppConfigs.verificationCodeLength) {
                val toast = Toast.makeText(applicationContext, getString(R.string.enter_valid_verification_code), Toast.LENGTH_LONG)
                toast.setGravity(Gravity.CENTER, 0, 0)
                toast.show()
            }
            else {
                // Dispatch uses the same flag order as sending, so each verify call finds the
                // request object that its send filled.
                if (SchemeTypeFlags.isNewJointAcc) verifyOTPJointNew()
                else if (SchemeTypeFlags.isJoinJointAcc) verifyOTPJointPartner()
                else verifyOTP()
            }
        }
    }

    /**
     * Builds a dialog that adds one partner number per confirm press.
     */
    private fun showPromptDialog() {
        val builder: AlertDialog.Builder = AlertDialog.Builder(this)
        val inflater = layoutInflater
        val dialogLayout = inflater.inflate(R.layout.joint_partners_edittext, null)
        val editText = dialogLayout.findViewById<EditText>(R.id.edittext_partners)

        builder.setTitle(getString(R.string.add_partners))

        builder.setPositiveButton(getString(R.string.add)) { _: DialogInterface?, _: Int ->
            run {
                // The trimmed length is checked, but the untrimmed text is stored, so surrounding
                // spaces stay in pNumbers. Repeated numbers are accepted.
                if (editText.text.toString().trim().length != AppConfigs.mobileNoLength) {
                    val toast = Toast.makeText(applicationContext, getString(R.string.enter_valid_mobile_no), Toast.LENGTH_LONG)
                    toast.setGravity(Gravity.CENTER, 0, 0)
                    toast.show()
                }
                else {
                    pNumbers.add(editText.text.toString())
                    jointPartnersListAdapter.notifyDataSetChanged()
                }
            }
        }

        builder.setView(dialogLayout)
        builder.show()
    }

    /**
     * Each call builds a new non-cancelable spinner and overwrites progressBar, so the callbacks
     * can only dismiss the latest one.
     */
    private fun showProgressBar(context: Context, message: String) {
        progressBar = ProgressDialog(context)
        progressBar.setCancelable(false)
        progressBar.setMessage(message)
        progressBar.setProgressStyle(ProgressDialog.STYLE_SPINNER)
        progressBar.show()
    }

    // The OTP is the six characters following the last "is" in the SMS text.
    @Subscribe
    fun onEvent(event: SmsRetrievedEvent) {
        // EventBus delivers SmsRetrievedEvent here only between onStart and onStop. The default
        // thread mode runs this on the posting thread, which is why the view updates are wrapped
        // in runOnUiThread.
        var smsMessage = event.smsMessage
        val substring = StringUtils.substringAfterLast(smsMessage, "is")
        // Worked example with a code length of 6: "Your code is: 123456. Keep it" becomes ":
        // 123456. Keep it" after the last "is". Removing colons and trimming gives "123456. Keep
        // it", and the first six characters are "123456". If fewer characters remain than the code
        // length, substring throws StringIndexOutOfBoundsException.
        smsMessage = substring.replace(":", "").trim().substring(0, AppConfigs.verificationCodeLength)
        runOnUiThread {
            // On timeout the code field is cleared; otherwise the parsed code is inserted. Either
            // way, submit is clicked from code, so a filled code is verified without user action
            // and a cleared one fails the length check.
            findViewById<TextInputEditText>(R.id.textInputEditTextVerificationCode).setText(if (event.isTimeout) "" else smsMessage)
            findViewById<ImageButton>(R.id.buttonMobileNoSubmit).performClick()
        }
        // Each startSmsRetriever call covers a single message or timeout, so the listener is armed
        // again after every event to catch a later code.
        startSmsListener()
    }

    private fun startSmsListener() {
        // Failures are only printed; success needs no handling here.
        val task: Task<Void> = smsRetrieverClient.startSmsRetriever()
        task.addOnSuccessListener { }.addOnFailureListener { e -> e.printStackTrace() }
    }

    /**
     * TelephonyManager is queried on each access. The result is null or empty when the SIM does
     * not report its number.
     */
    val lineNumberPhone: String? get() {
        val tMgr = this.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        return tMgr.line1Number
    }

    /**
     * First phase of the regular flow: it sends the number with an empty otpSms, and verifyOTP
     * later sends the same request object with the typed code. product_id is not set here, so it
     * must already be on verifyMobileNoRequest.
     */
    private fun sendVerificationCode() {
        verifyMobileNoRequest.mobileNo = findViewById<TextInputEditText>(R.id.textInputEditTextMobileNo).text.toString()
        verifyMobileNoRequest.otpSms = ""
        KycAccountManager(this).requestToVerifyMobileNo(verifyMobileNoRequest, object: OnFetchDataListener<VerifyMobileNoRequest> {

            override fun onFetchData(data: VerifyMobileNoRequest?, status: APIStatus, message: String?) {
                // OK reveals the code field and submit buttons. A failure without a message
                // reverts the send controls so the user can resend. A failure with a server
                // message only shows that message, and the controls stay locked until the timer's
                // onFinish.
                if (status === APIStatus.OK) {
                    findViewById<ImageButton>(R.id.sendOTP).visibility = View.GONE
                    val toast = Toast.makeText(applicationContext, getString(R.string.mobile_verification_code_sent_msg), Toast.LENGTH_LONG)
                    toast.setGravity(Gravity.CENTER, 0, 0)
                    toast.show()
                    findViewById<TextInputLayout>(R.id.outlinedTextFieldVerificationCode).visibility = View.VISIBLE
                    findViewById<ImageButton>(R.id.buttonMobileNoSubmit).visibility = View.VISIBLE
                    findViewById<FrameLayout>(R.id.buttonMobileNoSubmitF).visibility = View.VISIBLE
                } else {
                    if (message.isNullOrEmpty()) {
                        ToastMessage.show(this@MobileNoActivity, getString(R.string.mobile_something_error), false)
                        findViewById<TextInputEditText>(R.id.textInputEditTextMobileNo).isEnabled = true
                        findViewById<TextView>(R.id.sendOTPText).text = getString(R.string.resend_otp)
                        findViewById<ImageButton>(R.id.sendOTP).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.timerTV).visibility = View.GONE
                    }
                    else ToastMessage.show(this@MobileNoActivity, message, false)
                }
            }

            // Transport errors only show a toast; the locked controls are freed by the timer's
            // onFinish.
            override fun didError(message: String?) {
                if (message.isNullOrEmpty()) ToastMessage.show(this@MobileNoActivity, getString(R.string.mobile_something_error), false)
                else ToastMessage.show(this@MobileNoActivity, message, false)
            }
        })
    }

    /**
     * New-joint send: the owner number, the partner list and the product id copied from
     * verifyMobileNoRequest go into one request, so product_id must be set on
     * verifyMobileNoRequest before this runs. The callbacks handle the result the same way as
     * sendVerificationCode.
     */
    private fun sendVerificationCodeNewJoint() {
        verifyMobileNoRequestJointNew.ownerMobileNo = findViewById<TextInputEditText>(R.id.textInputEditTextMobileNo).text.toString()
        verifyMobileNoRequestJointNew.partnerMobileNo = pNumbers
        verifyMobileNoRequestJointNew.otpSms = ""
        verifyMobileNoRequestJointNew.product_id = verifyMobileNoRequest.product_id
        KycAccountManager(this).requestToVerifyMobileNoJointNew(verifyMobileNoRequestJointNew, object: OnFetchDataListener<VerifyMobileNoRequestJointNew> {

            override fun onFetchData(data: VerifyMobileNoRequestJointNew?, status: APIStatus, message: String?) {
                if (status === APIStatus.OK) {
                    findViewById<ImageButton>(R.id.sendOTP).visibility = View.GONE
                    val toast = Toast.makeText(applicationContext, getString(R.string.mobile_verification_code_sent_msg), Toast.LENGTH_LONG)
                    toast.setGravity(Gravity.CENTER, 0, 0)
                    toast.show()
                    findViewById<TextInputLayout>(R.id.outlinedTextFieldVerificationCode).visibility = View.VISIBLE
                    findViewById<ImageButton>(R.id.buttonMobileNoSubmit).visibility = View.VISIBLE
                    findViewById<FrameLayout>(R.id.buttonMobileNoSubmitF).visibility = View.VISIBLE
                } else {
                    if (message.isNullOrEmpty()) {
                        ToastMessage.show(this@MobileNoActivity, getString(R.string.mobile_something_error), false)
                        findViewById<TextInputEditText>(R.id.textInputEditTextMobileNo).isEnabled = true
                        findViewById<TextView>(R.id.sendOTPText).text = getString(R.string.resend_otp)
                        findViewById<ImageButton>(R.id.sendOTP).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.timerTV).visibility = View.GONE
                    }
                    else ToastMessage.show(this@MobileNoActivity, message, false)
                }
            }

            override fun didError(message: String?) {
                if (message.isNullOrEmpty()) ToastMessage.show(this@MobileNoActivity, getString(R.string.mobile_something_error), false)
                else ToastMessage.show(this@MobileNoActivity, message, false)
            }
        })
    }

    /**
     * Partner send: toLong on the tracking text throws NumberFormatException for non-numeric or
     * overlong input, and nothing here catches it. The callbacks handle the result the same way as
     * sendVerificationCode.
     */
    private fun sendVerificationCodePartnerJoint() {
        verifyMobileNoRequestPartnerJoint.partnerMobileNo = findViewById<TextInputEditText>(R.id.textInputEditTextMobileNo).text.toString()
        verifyMobileNoRequestPartnerJoint.trackingNo = findViewById<TextInputEditText>(R.id.textInputEditTextTrackingNo).text.toString().toLong()
        verifyMobileNoRequestPartnerJoint.otpSms = ""
        KycAccountManager(this).requestToVerifyMobileNoJointPartner(verifyMobileNoRequestPartnerJoint, object: OnFetchDataListener<VerifyMobileNoRequestPartnerJoint> {

            override fun onFetchData(data: VerifyMobileNoRequestPartnerJoint?, status: APIStatus, message: String?) {
                if (status === APIStatus.OK) {
                    findViewById<ImageButton>(R.id.sendOTP).visibility = View.GONE
                    val toast = Toast.makeText(applicationContext, getString(R.string.mobile_verification_code_sent_msg), Toast.LENGTH_LONG)
                    toast.setGravity(Gravity.CENTER, 0, 0)
                    toast.show()
                    findViewById<TextInputLayout>(R.id.outlinedTextFieldVerificationCode).visibility = View.VISIBLE
                    findViewById<ImageButton>(R.id.buttonMobileNoSubmit).visibility = View.VISIBLE
                    findViewById<FrameLayout>(R.id.buttonMobileNoSubmitF).visibility = View.VISIBLE
                } else {
                    if (message.isNullOrEmpty()) {
                        ToastMessage.show(this@MobileNoActivity, getString(R.string.mobile_something_error), false)
                        findViewById<TextInputEditText>(R.id.textInputEditTextMobileNo).isEnabled = true
                        findViewById<TextView>(R.id.sendOTPText).text = getString(R.string.resend_otp)
                        findViewById<ImageButton>(R.id.sendOTP).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.timerTV).visibility = View.GONE
                    }
                    else ToastMessage.show(this@MobileNoActivity, message, false)
                }
            }

            override fun didError(message: String?) {
                if (message.isNullOrEmpty()) ToastMessage.show(this@MobileNoActivity, getString(R.string.mobile_something_error), false)
                else ToastMessage.show(this@MobileNoActivity, message, false)
            }
        })
    }

    /**
     * Second phase of the regular flow: it adds the typed code to the request filled by
     * sendVerificationCode and shows a blocking spinner. Error paths dismiss the spinner here; on
     * success, a step fetch leaves the dismissal to its listener.
     */
    private fun verifyOTP() {
        val context: Context = this@MobileNoActivity
        showProgressBar(context, getString(R.string.please_wait))
        verifyMobileNoRequest.otpSms = findViewById<TextInputEditText>(R.id.textInputEditTextVerificationCode).text.toString()
        KycAccountManager(context).requestToVerifyMobileNo(verifyMobileNoRequest, object: OnFetchDataListener<VerifyMobileNoRequest> {

            override fun onFetchData(data: VerifyMobileNoRequest?, status: APIStatus, message: String?) {
                if (status === APIStatus.OK) {
                    val toast = Toast.makeText(applicationContext, getString(R.string.your_mobile_no_has_been_successfully_verified), Toast.LENGTH_LONG)
                    toast.setGravity(Gravity.CENTER, 0, 0)
                    toast.show()
                    // data is assumed non-null on OK. The token is stored with a "Bearer " prefix,
                    // so "abc" becomes "Bearer abc", and that prefixed form is what
                    // getCompletedSteps receives.
                    verifyMobileNoRequest.accessToken = "Bearer " + data!!.accessToken
                    verifyMobileNoRequest.trackingNo = data.trackingNo
                    // trackingNo is kept as text on the request and converted with toLong for
                    // GEKYCInfo and deviceInfoRequest, so a non-numeric value throws
                    // NumberFormatException here.
                    GEKYCInfo.trackingNo = verifyMobileNoRequest.trackingNo.toLong()
                    GEKYCInfo.mobileNo = findViewById<TextInputEditText>(R.id.textInputEditTextMobileNo).text.toString()
                    Log.d("trackingNo", GEKYCInfo.trackingNo.toString())
                    // GEKYCInfo.productId gets the text form of product_id; customerFilledData
                    // later compares saved records against this exact text.
                    GEKYCInfo.productId = verifyMobileNoRequest.product_id.toString()
                    deviceInfoRequest.device_info = deviceInfo
                    deviceInfoRequest.apk_version = apkVersion
                    deviceInfoRequest.trackingNo = verifyMobileNoRequest.trackingNo.toLong()
                    // updateProgress receives the flag's prior value, because the flag is set to
                    // true only on the next line. Swapping these two lines changes what it
                    // receives.
                    UpdateProgressObject.updateProgress(StepFlags.mobileNoFlag, ProgressWeights.MOBILE_NO_VERIFICATION.weight)
                    StepFlags.mobileNoFlag = true
                    // The bank-name resource picks the next step: one name fetches saved steps
                    // into customerFilledData, three others fetch them into autoCompleteSteps, and
                    // any other name finishes at once. The catch covers only exceptions thrown
                    // while starting the fetch; the result arrives in the listener, which
                    // dismisses the spinner and finishes.
                    if (getString(R.string.verifid_bank_name) == "DBL") {
                        try {
                            KycAccountManager(this@MobileNoActivity).getCompletedSteps(verifyMobileNoRequest.accessToken, data.trackingNo, customerFilledData)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            progressBar.dismiss()
                            finish()
                        }
                    } else if (getString(R.string.verifid_bank_name) == "MIDAS" || getString(R.string.verifid_bank_name) == "RAKUB" || getString(R.string.verifid_bank_name) == "JBL") {
                        try {
                            KycAccountManager(this@MobileNoActivity).getCompletedSteps(verifyMobileNoRequest.accessToken, data.trackingNo, autoCompleteSteps)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            progressBar.dismiss()
                            finish()
                        }
                    } else finish()
                } else {
                    // A rejection with a server message goes to showAlertDialog, which replaces
                    // known phrases with localized text. Without a message, a generic error is
                    // shown. In both cases the screen stays open for another attempt.
                    progressBar.dismiss()
                    if (message.isNullOrEmpty()) {
                        if (message != null) Log.e("ERROR", message)
                        showAlertDialog(context, "Ok", "ERROR", getString(R.string.mobile_something_error))
                    } else showAlertDialog(context, getString(R.string.terms_instructions_ok), getString(R.string.account_is_pending), message)
                }
            }

            // A transport failure with a message shows both a toast and an alert; an empty or null
            // message shows only the generic alert.
            override fun didError(message: String?) {
                progressBar.dismiss()
                if (message.isNullOrEmpty()) {
                    if (message != null) Log.e("ERROR", message)
                    showAlertDialog(this@MobileNoActivity, "Ok", "ERROR", getString(R.string.mobile_something_error))
                } else {
                    ToastMessage.show(this@MobileNoActivity, message, false)
                    showAlertDialog(this@MobileNoActivity, "Ok", "ERROR", message)
                }
            }
        })
    }

    /**
     * New-joint counterpart of verifyOTP. The token and tracking number are written to
     * verifyMobileNoRequest rather than to the joint request, because getCompletedSteps below
     * reads them from there. Only one bank name fetches saved steps; any other finishes right
     * after success.
     */
    private fun verifyOTPJointNew() {
        val context: Context = this@MobileNoActivity
        showProgressBar(context, getString(R.string.please_wait))
        verifyMobileNoRequestJointNew.otpSms = findViewById<TextInputEditText>(R.id.textInputEditTextVerificationCode).text.toString()
        KycAccountManager(context).requestToVerifyMobileNoJointNew(verifyMobileNoRequestJointNew, object: OnFetchDataListener<VerifyMobileNoRequestJointNew> {

            override fun onFetchData(data: VerifyMobileNoRequestJointNew?, status: APIStatus, message: String?) {
                if (status === APIStatus.OK) {
                    val toast = Toast.makeText(applicationContext, getString(R.string.your_mobile_no_has_been_successfully_verified), Toast.LENGTH_LONG)
                    toast.setGravity(Gravity.CENTER, 0, 0)
                    toast.show()
                    verifyMobileNoRequest.accessToken = "Bearer " + data!!.accessToken
                    verifyMobileNoRequest.trackingNo = data.trackingNo
                    GEKYCInfo.trackingNo = verifyMobileNoRequest.trackingNo.toLong()
                    GEKYCInfo.mobileNo = findViewById<TextInputEditText>(R.id.textInputEditTextMobileNo).text.toString()
                    GEKYCInfo.productId = verifyMobileNoRequest.product_id.toString()
                    deviceInfoRequest.device_info = deviceInfo
                    deviceInfoRequest.apk_version = apkVersion
                    deviceInfoRequest.trackingNo = verifyMobileNoRequest.trackingNo.toLong()
                    UpdateProgressObject.updateProgress(StepFlags.mobileNoFlag, ProgressWeights.MOBILE_NO_VERIFICATION.weight)
                    StepFlags.mobileNoFlag = true
                    if (getString(R.string.verifid_bank_name) == "DBL") {
                        try {
                            KycAccountManager(this@MobileNoActivity).getCompletedSteps(verifyMobileNoRequest.accessToken, data.trackingNo, customerFilledData)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            progressBar.dismiss()
                            finish()
                        }
                    } else finish()
                } else {
                    progressBar.dismiss()
                    if (message.isNullOrEmpty()) {
                        if (message != null) Log.e("ERROR", message)
                        showAlertDialog(context, "Ok", "ERROR", getString(R.string.mobile_something_error))
                    } else showAlertDialog(this@MobileNoActivity, "Ok", "ERROR", message)
                }
            }

            override fun didError(message: String?) {
                progressBar.dismiss()
                if (message.isNullOrEmpty()) {
                    if (message != null) Log.e("ERROR", message)
                    showAlertDialog(this@MobileNoActivity, "Ok", "ERROR", getString(R.string.mobile_something_error))
                } else {
                    ToastMessage.show(this@MobileNoActivity, message, false)
                    showAlertDialog(this@MobileNoActivity, "Ok", "ERROR", message)
                }
            }
        })
    }

    /**
     * Partner counterpart of verifyOTP. The tracking number comes from the partner request the
     * user typed, not from the response. Nothing after getCustomerRecord reads the record's
     * fields, and that call's didError is empty.
     */
    private fun verifyOTPJointPartner() {
        val context: Context = this@MobileNoActivity
        showProgressBar(context, getString(R.string.please_wait))
        verifyMobileNoRequestPartnerJoint.otpSms = findViewById<TextInputEditText>(R.id.textInputEditTextVerificationCode).text.toString()
        KycAccountManager(context).requestToVerifyMobileNoJointPartner(verifyMobileNoRequestPartnerJoint, object: OnFetchDataListener<VerifyMobileNoRequestPartnerJoint> {

            override fun onFetchData(data: VerifyMobileNoRequestPartnerJoint?, status: APIStatus, message: String?) {
                if (status === APIStatus.OK) {
                    val toast = Toast.makeText(applicationContext, getString(R.string.your_mobile_no_has_been_successfully_verified), Toast.LENGTH_LONG)
                    toast.setGravity(Gravity.CENTER, 0, 0)
                    toast.show()
                    verifyMobileNoRequest.accessToken = "Bearer " + data!!.accessToken
                    verifyMobileNoRequest.trackingNo = verifyMobileNoRequestPartnerJoint.trackingNo.toString()
                    KycAccountManager(this@MobileNoActivity).getCustomerRecord(verifyMobileNoRequest.accessToken, object: OnFetchDataListener<CustomerRecord> {

                        // Inside this callback, data is the CustomerRecord; the outer response is
                        // shadowed until the callback ends. A failing conversion or null stops the
                        // copy at that field and leaves the remaining GEKYCInfo fields unchanged.
                        override fun onFetchData(data: CustomerRecord?, status: APIStatus, message: String?) {
                            if (status === APIStatus.OK) {
                                try {
                                    GEKYCInfo.email = data!!.customeremail
                                    GEKYCInfo.presentAddressEn = data.customeraddressen
                                    GEKYCInfo.fullnameEN = data.customerfullnameen
                                    GEKYCInfo.fullnameBN = data.customerfullnamebn
                                    GEKYCInfo.nidNo = data.customernid
                                    GEKYCInfo.birthdate = data.customerdob
                                    // The NID type arrives as text and is converted with toInt;
                                    // non-numeric text throws into the catch below.
                                    GEKYCInfo.nidType = data.customernidtype.toInt()
                                    GEKYCInfo.fatherNameEn = data.customerfathername
                                    GEKYCInfo.motherNameEn = data.customermothername
                                    GEKYCInfo.religion = data.customerReligion
                                    // Concatenating with "" turns a null gender or source of fund
                                    // into the text "null" instead of throwing.
                                    GEKYCInfo.gender = "" + data.customerGender
                                    GEKYCInfo.sourceOfFund = "" + data.customersourceoffund
                                    GEKYCInfo.profession = data.customerprofession
                                    GEKYCInfo.nameOfOrg = data.customernameoforg
                                    GEKYCInfo.designation = data.customerDesignation
                                    GEKYCInfo.accountNo = data.customeraccountno
                                    GEKYCInfo.spouseName = data.customerSpouseName
                                } catch (e: java.lang.Exception) {
                                    e.printStackTrace()
                                }
                            }
                        }

                        override fun didError(message: String?) {}
                    })
                    // Runs right after the record request, whatever that request returns; a
                    // non-numeric typed tracking number would throw here.
                    GEKYCInfo.trackingNo = verifyMobileNoRequest.trackingNo.toLong()
                    GEKYCInfo.mobileNo = findViewById<TextInputEditText>(R.id.textInputEditTextMobileNo).text.toString()
                    deviceInfoRequest.device_info = deviceInfo
                    deviceInfoRequest.apk_version = apkVersion
                    deviceInfoRequest.trackingNo = verifyMobileNoRequest.trackingNo.toLong()
                    UpdateProgressObject.updateProgress(StepFlags.mobileNoFlag, ProgressWeights.MOBILE_NO_VERIFICATION.weight)
                    StepFlags.mobileNoFlag = true
                    if (getString(R.string.verifid_bank_name) == "DBL") {
                        try {
                            // data here is the outer partner response again, so its tracking
                            // number is sent to getCompletedSteps as text.
                            KycAccountManager(this@MobileNoActivity).getCompletedSteps(verifyMobileNoRequest.accessToken, data!!.trackingNo.toString(), customerFilledData)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            progressBar.dismiss()
                            finish()
                        }
                    } else finish()
                } else {
                    progressBar.dismiss()
                    if (message.isNullOrEmpty()) {
                        if (message != null) Log.e("ERROR", message)
                        showAlertDialog(context, "Ok", "ERROR", getString(R.string.mobile_something_error))
                    } else showAlertDialog(this@MobileNoActivity, "Ok", "ERROR", message)
                }
            }

            override fun didError(message: String?) {
                progressBar.dismiss()
                if (message.isNullOrEmpty()) {
                    if (message != null) Log.e("ERROR", message)
                    showAlertDialog(this@MobileNoActivity, "Ok", "ERROR", getString(R.string.mobile_something_error))
                } else {
                    ToastMessage.show(this@MobileNoActivity, message, false)
                    showAlertDialog(this@MobileNoActivity, "Ok", "ERROR", message)
                }
            }
        })
    }

    /**
     * Registering in onStart and unregistering in onStop limits SMS events to the time the screen
     * is visible; events posted while it is stopped are not delivered to this activity.
     */
    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    /**
     * Shows a red-titled, non-cancelable alert; a null message shows nothing. Known server phrases
     * are matched as case-sensitive substrings and replaced with localized text. The positive
     * button always uses the terms_instructions_ok text and only closes the dialog.
     */
    fun showAlertDialog(context: Context, positiveButtonName: String?, acTypeMsgTitle: String?, acTypeMsg: String?) {
        acTypeMsg?.let {
            val stringPositive = getString(R.string.terms_instructions_ok)
            val alertDialog = AlertDialog.Builder(context)
            if(it.contains("Wrong OTP.")) {
                alertDialog.setMessage(getString(R.string.wrong_opt))
                alertDialog.setTitle(Html.fromHtml("<font color='#FF0000'>" + getString(R.string.otp_title) + "</font>"))
            }
            else if(it.contains("Account Already Opened")) {
                alertDialog.setMessage(getString(R.string.account_is_already_opened))
                alertDialog.setTitle(Html.fromHtml("<font color='#FF0000'>" + getString(R.string.account_is_already_opened) + "</font>"))
            }
            else if(it.contains("Account opening request is pending")) {
                alertDialog.setMessage(getString(R.string.account_is_already_opened))
                alertDialog.setTitle(Html.fromHtml("<font color='#FF0000'>" + getString(R.string.account_is_already_opened) + "</font>"))
            } else {
                // The title text is inserted into HTML as it is, so markup characters in it are
                // interpreted by Html.fromHtml.
                alertDialog.setTitle(Html.fromHtml("<font color='#FF0000'>$acTypeMsgTitle</font>"))
                val spannable = SpannableString(it) as Spannable
                // Highlights the "pending further verification and approval" sentence in red.
                val m = Pattern.compile(
                    "\u098f\u099f\u09bf \u0985\u09a7\u09bf\u0995\u09a4\u09b0 \u09af\u09be\u099a\u09be\u0987 \u098f\u09ac\u0982 \u0985\u09a8\u09c1\u09ae\u09cb\u09a6\u09a8\u09c7\u09b0 \u0985\u09aa\u09c7\u0995\u09cd\u09b7\u09be\u09af\u09bc \u09b0\u09af\u09bc\u09c7\u099b\u09c7\u0964",
                    Pattern.CASE_INSENSITIVE
                ).matcher(it)
                // Every match of the pattern gets its own red span; with no match, the message
                // shows uncoloured.
                while (m.find()) spannable.setSpan(
                    ForegroundColorSpan(Color.RED),
                    m.start(),
                    m.end(),
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE
                )
                alertDialog.setMessage(spannable)
            }
            // An AlertDialog dismisses itself when a button is pressed, so an empty click handler
            // is enough to close it.
            alertDialog.setIcon(R.drawable.error)
                .setPositiveButton(Html.fromHtml("<u><b>$stringPositive</b></u>")) { _, _ -> }
            val dialog = alertDialog.create()
            val window = dialog.window
            // Replaces the default window background with the pop_up drawable; the safe call skips
            // this when the dialog has no window.
            window?.setBackgroundDrawableResource(R.drawable.pop_up)
            dialog.setCancelable(false)
            dialog.show()
        }
    }

    /**
     * Step listener used for one bank name. It always dismisses the spinner and finishes, whatever
     * the result. Saved fields are copied only for an OK status with data whose productId equals
     * GEKYCInfo.productId, so a record for another product is ignored.
     */
    private val customerFilledData: OnFetchDataListener<RegularOnBoarding> = object: OnFetchDataListener<RegularOnBoarding> {

        override fun onFetchData(data: RegularOnBoarding?, status: APIStatus, message: String?) {
            progressBar.dismiss()
            if (data != null) Log.d("COMPLETED_DATA", "onFetchData: " + data.toJson())
            else Log.d("COMPLETED_DATA", "onFetchData: null")
            if (status === APIStatus.OK && data != null) {
                if (data.productId == GEKYCInfo.productId) {
                    // Order matters: any throw stops the remaining assignments. The nominee lookup
                    // is last, so an empty customerNominee list throws IndexOutOfBoundsException
                    // only after every field above has been copied.
                    try {
                        GEKYCInfo.trackingNo = data.trackingNo
                        GEKYCInfo.otP_SMS = data.otP_SMS
                        GEKYCInfo.otP_EMAIL = data.otP_EMAIL
                        GEKYCInfo.trackingStatus = data.trackingStatus
                        GEKYCInfo.mobileNo = data.mobileNo
                        GEKYCInfo.email = data.email
                        GEKYCInfo.nidType = data.nidType
                        GEKYCInfo.nidNo = data.nidNo
                        GEKYCInfo.fullnameEN = data.fullnameEN
                        GEKYCInfo.fullnameBN = data.fullnameBN
                        GEKYCInfo.birthdate = data.birthdate
                        GEKYCInfo.gender = data.gender
                        GEKYCInfo.religion = data.religion
                        GEKYCInfo.profession = data.profession
                        GEKYCInfo.nameOfOrg = data.nameOfOrg
                        GEKYCInfo.designation = data.designation
                        GEKYCInfo.sourceOfFund = data.sourceOfFund
                        GEKYCInfo.riskGrading = data.riskGrading
                        GEKYCInfo.motherNameEn = data.motherNameEn
                        GEKYCInfo.motherNameBn = data.motherNameBn
                        GEKYCInfo.fatherNameEn = data.fatherNameEn
                        GEKYCInfo.fatherNameBn = data.fatherNameBn
                        GEKYCInfo.spouseName = data.spouseName
                        GEKYCInfo.presentAddressEn = data.presentAddressEn
                        GEKYCInfo.presentAddressBn = data.presentAddressBn
                        GEKYCInfo.permanentAddress = data.permanentAddress
                        GEKYCInfo.thana = data.thana
                        GEKYCInfo.sdnFlag = data.sdnFlag
                        GEKYCInfo.customerId = data.customerId
                        GEKYCInfo.accountNo = data.accountNo
                        GEKYCInfo.tin = data.tin
                        GEKYCInfo.fatkaUsResident = data.fatkaUsResident
                        GEKYCInfo.fatkaUsCitizen = data.fatkaUsCitizen
                        GEKYCInfo.fatkaGreenCard = data.fatkaGreenCard
                        GEKYCInfo.netWorthAmtIdNumber = data.netWorthAmtIdNumber
                        GEKYCInfo.inetBankingFlag = data.inetBankingFlag
                        GEKYCInfo.debitCardFlag = data.debitCardFlag
                        GEKYCInfo.smsAlertFlag = data.smsAlertFlag
                        GEKYCInfo.emailAlertFlag = data.emailAlertFlag
                        GEKYCInfo.estatementFlag = data.estatementFlag
                        GEKYCInfo.chqBookFlag = data.chqBookFlag
                        GEKYCInfo.positivPayFlag = data.positivPayFlag
                        GEKYCInfo.customerNominee = data.customerNominee
                        GEKYCInfo.customerBenifOwner = data.customerBenifOwner
                        gNomineeInfoUploadRequest.isNomPhotoExist = data.customerNominee[0].isNomPhotoExist
                    }
                    catch (e: Exception) {
                        e.printStackTrace()
                    }
                    try {
                        // The first nominee replaces gNomineeInfoUploadRequest. An empty list
                        // throws and the error is ignored, so the previous value stays.
                        data.customerNominee[0]?.let {
                            gNomineeInfoUploadRequest = it
                        }
                    }
                    catch (_: Exception) {}
                    Log.d("COMPLETED_DATA", "onParse: " + GEKYCInfo.toJson())
                    // trackingStatus marks finished steps; it only sets flags to true, and codes
                    // not listed change nothing. 5 sets transaction profile and mobile, 6 adds
                    // NID, 8 adds photo to those, 7 also sets additional info, 11 adds nominee to
                    // that, and 15 also adds signature and email.
                    when (GEKYCInfo.trackingStatus) {
                        5 -> {
                            StepFlags.transactionProfileFlag = true
                            StepFlags.mobileNoFlag = true
                        }
                        6 -> {
                            StepFlags.transactionProfileFlag = true
                            StepFlags.mobileNoFlag = true
                            StepFlags.nidFlag = true
                        }
                        7 -> {
                            StepFlags.transactionProfileFlag = true
                            StepFlags.mobileNoFlag = true
                            StepFlags.nidFlag = true
                            StepFlags.photoFlag = true
                            StepFlags.additionalInfoFlag = true
                        }
                        8 -> {
                            StepFlags.transactionProfileFlag = true
                            StepFlags.mobileNoFlag = true
                            StepFlags.nidFlag = true
                            StepFlags.photoFlag = true
                        }
                        11 -> {
                            StepFlags.transactionProfileFlag = true
                            StepFlags.mobileNoFlag = true
                            StepFlags.nidFlag = true
                            StepFlags.photoFlag = true
                            StepFlags.additionalInfoFlag = true
                            StepFlags.nomineeFlag = true
                        }
                        15 -> {
                            StepFlags.transactionProfileFlag = true
                            StepFlags.mobileNoFlag = true
                            StepFlags.nidFlag = true
                            StepFlags.photoFlag = true
                            StepFlags.additionalInfoFlag = true
                            StepFlags.nomineeFlag = true
                            StepFlags.signatureFlag = true
                            StepFlags.emailFlag = true
                        }
                    }
                }
            }
            // Reached on every outcome, including a mismatched product or a non-OK status, so the
            // screen closes with GEKYCInfo either refilled or untouched.
            finish()
        }

        override fun didError(message: String?) {
            progressBar.dismiss()
            finish()
        }
    }

    /**
     * Step listener used for three bank names. It always dismisses the spinner and finishes. A
     * non-OK status changes nothing before finishing.
     */
    private val autoCompleteSteps: OnFetchDataListener<RegularOnBoarding> = object: OnFetchDataListener<RegularOnBoarding> {

        override fun onFetchData(data: RegularOnBoarding?, status: APIStatus, message: String?) {
            progressBar.dismiss()
            if (data != null) Log.d("COMPLETED_DATA", "onFetchData: " + data.toJson())
            else Log.d("COMPLETED_DATA", "onFetchData: null")
            // Both branches of this test run identical statements, so a change meant for all three
            // names must be made in both.
            if (getString(R.string.verifid_bank_name) == "RAKUB") {
                if (status === APIStatus.OK) {
                    try {
                        // Each !! throws NullPointerException on a missing field, and the catch
                        // then skips every later assignment. Because trackingStatus is set second,
                        // a null trackingNo leaves the when below reading an older status.
                        GEKYCInfo.trackingNo = data!!.trackingNo!!
                        GEKYCInfo.trackingStatus = data.trackingStatus
                        GEKYCInfo.branchId = data.branchId!!
                        GEKYCInfo.ekycFlag = data.ekycFlag
                        GEKYCInfo.mobileNo = data.mobileNo!!
                        GEKYCInfo.nidType = data.nidType
                        GEKYCInfo.nidNo = data.nidNo!!
                        GEKYCInfo.fullnameEN = data.fullnameEN!!
                        GEKYCInfo.fullnameBN = data.fullnameBN!!
                        GEKYCInfo.birthdate = data.birthdate!!
                        GEKYCInfo.gender = data.gender!!
                        GEKYCInfo.religion = data.religion
                        GEKYCInfo.profession = data.profession!!
                        GEKYCInfo.nameOfOrg = data.nameOfOrg!!
                        GEKYCInfo.designation = data.designation!!
                        GEKYCInfo.sourceOfFund = data.sourceOfFund!!
                        GEKYCInfo.riskGrading = data.riskGrading
                        GEKYCInfo.motherNameEn = data.motherNameEn!!
                        GEKYCInfo.motherNameBn = data.motherNameBn!!
                        GEKYCInfo.fatherNameEn = data.fatherNameEn!!
                        GEKYCInfo.fatherNameBn = data.fatherNameBn!!
                        GEKYCInfo.spouseName = data.spouseName!!
                        GEKYCInfo.presentAddressEn = data.presentAddressEn!!
                        GEKYCInfo.presentAddressBn = data.presentAddressBn!!
                        GEKYCInfo.permanentAddress = data.permanentAddress!!
                        GEKYCInfo.thana = data.thana
                        GEKYCInfo.sdnFlag = data.sdnFlag
                        GEKYCInfo.customerId = data.customerId!!
                        GEKYCInfo.accountNo = data.accountNo!!
                        GEKYCInfo.tin = data.tin!!
                        GEKYCInfo.netWorthAmtIdNumber = data.netWorthAmtIdNumber
                        GEKYCInfo.inetBankingFlag = data.inetBankingFlag
                        GEKYCInfo.debitCardFlag = data.debitCardFlag
                        GEKYCInfo.smsAlertFlag = data.smsAlertFlag
                        GEKYCInfo.emailAlertFlag = data.emailAlertFlag
                        GEKYCInfo.estatementFlag = data.estatementFlag
                        GEKYCInfo.chqBookFlag = data.chqBookFlag
                        GEKYCInfo.positivPayFlag = data.positivPayFlag
                    }
                    catch (e: Exception) {
                        e.printStackTrace()
                    }
                    Log.d("COMPLETED_DATA", "gEKYCInfo: " + GEKYCInfo.toJson())
                    // Statuses map to step flags plus progressStepCount and progressPercent, where
                    // the percent equals the step count divided by 8, times 100. So 10 gives 5
                    // steps and 62.5, 22 gives 6 and 75.0, and 15 and 17 give 7 and 87.5. Status
                    // 11 sets flags but leaves both progress values as they were.
                    when (GEKYCInfo.trackingStatus) {
                        10 -> {
                            StepFlags.transactionProfileFlag = true
                            StepFlags.mobileNoFlag = true
                            StepFlags.nidFlag = true
                            StepFlags.photoFlag = true
                            StepFlags.additionalInfoFlag = true
                            progressStepCount = 5
                            progressPercent = 62.5
                        }
                        // Status 11 marks the same steps as 15 except signature, and does not
                        // touch progressStepCount or progressPercent.
                        11 -> {
                            StepFlags.transactionProfileFlag = true
                            StepFlags.mobileNoFlag = true
                            StepFlags.nidFlag = true
                            StepFlags.photoFlag = true
                            StepFlags.additionalInfoFlag = true
                            StepFlags.additionalInfoExtFlag = true
                            StepFlags.emailFlag = true
                            StepFlags.nomineeFlag = true
                        }
                        15 -> {
                            StepFlags.transactionProfileFlag = true
                            StepFlags.mobileNoFlag = true
                            StepFlags.nidFlag = true
                            StepFlags.photoFlag = true
                            StepFlags.additionalInfoFlag = true
                            StepFlags.additionalInfoExtFlag = true
                            StepFlags.nomineeFlag = true
                            StepFlags.signatureFlag = true
                            StepFlags.emailFlag = true
                            progressStepCount = 7
                            progressPercent = 87.5
                        }
                        17 -> {
                            StepFlags.transactionProfileFlag = true
                            StepFlags.mobileNoFlag = true
                            StepFlags.nidFlag = true
                            StepFlags.photoFlag = true
                            StepFlags.additionalInfoFlag = true
                            StepFlags.additionalInfoExtFlag = true
                            StepFlags.nomineeFlag = true
                            StepFlags.signatureFlag = true
                            StepFlags.emailFlag = true
                            progressStepCount = 7
                            progressPercent = 87.5
                        }
                        22 -> {
                            StepFlags.transactionProfileFlag = true
                            StepFlags.mobileNoFlag = true
                            StepFlags.nidFlag = true
                            StepFlags.photoFlag = true
                            StepFlags.additionalInfoFlag = true
                            StepFlags.additionalInfoExtFlag = true
                            progressStepCount = 6
                            progressPercent = 75.0
                        }
                    }
                }
            } else {
                // Same copy and status mapping as the branch above, applied to the other bank
                // names that use this listener.
                if (status === APIStatus.OK) {
                    try {
                        GEKYCInfo.trackingNo = data!!.trackingNo!!
                        GEKYCInfo.trackingStatus = data.trackingStatus
                        GEKYCInfo.branchId = data.branchId!!
                        GEKYCInfo.ekycFlag = data.ekycFlag
                        GEKYCInfo.mobileNo = data.mobileNo!!
                        GEKYCInfo.nidType = data.nidType
                        GEKYCInfo.nidNo = data.nidNo!!
                        GEKYCInfo.fullnameEN = data.fullnameEN!!
                        GEKYCInfo.fullnameBN = data.fullnameBN!!
                        GEKYCInfo.birthdate = data.birthdate!!
                        GEKYCInfo.gender = data.gender!!
                        GEKYCInfo.religion = data.religion
                        GEKYCInfo.profession = data.profession!!
                        GEKYCInfo.nameOfOrg = data.nameOfOrg!!
                        GEKYCInfo.designation = data.designation!!
                        GEKYCInfo.sourceOfFund = data.sourceOfFund!!
                        GEKYCInfo.riskGrading = data.riskGrading
                        GEKYCInfo.motherNameEn = data.motherNameEn!!
                        GEKYCInfo.motherNameBn = data.motherNameBn!!
                        GEKYCInfo.fatherNameEn = data.fatherNameEn!!
                        GEKYCInfo.fatherNameBn = data.fatherNameBn!!
                        GEKYCInfo.spouseName = data.spouseName!!
                        GEKYCInfo.presentAddressEn = data.presentAddressEn!!
                        GEKYCInfo.presentAddressBn = data.presentAddressBn!!
                        GEKYCInfo.permanentAddress = data.permanentAddress!!
                        GEKYCInfo.thana = data.thana
                        GEKYCInfo.sdnFlag = data.sdnFlag
                        GEKYCInfo.customerId = data.customerId!!
                        GEKYCInfo.accountNo = data.accountNo!!
                        GEKYCInfo.tin = data.tin!!
                        GEKYCInfo.netWorthAmtIdNumber = data.netWorthAmtIdNumber
                        GEKYCInfo.inetBankingFlag = data.inetBankingFlag
                        GEKYCInfo.debitCardFlag = data.debitCardFlag
                        GEKYCInfo.smsAlertFlag = data.smsAlertFlag
                        GEKYCInfo.emailAlertFlag = data.emailAlertFlag
                        GEKYCInfo.estatementFlag = data.estatementFlag
                        GEKYCInfo.chqBookFlag = data.chqBookFlag
                        GEKYCInfo.positivPayFlag = data.positivPayFlag
                    }
                    catch (e: Exception) {
                        e.printStackTrace()
                    }
                    Log.d("COMPLETED_DATA", "gEKYCInfo: " + GEKYCInfo.toJson())
                    when (GEKYCInfo.trackingStatus) {
                        10 -> {
                            StepFlags.transactionProfileFlag = true
                            StepFlags.mobileNoFlag = true
                            StepFlags.nidFlag = true
                            StepFlags.photoFlag = true
                            StepFlags.additionalInfoFlag = true
                            progressStepCount = 5
                            progressPercent = 62.5
                        }
                        11 -> {
                            StepFlags.transactionProfileFlag = true
                            StepFlags.mobileNoFlag = true
                            StepFlags.nidFlag = true
                            StepFlags.photoFlag = true
                            StepFlags.additionalInfoFlag = true
                            StepFlags.additionalInfoExtFlag = true
                            StepFlags.emailFlag = true
                            StepFlags.nomineeFlag = true
                        }
                        15 -> {
                            StepFlags.transactionProfileFlag = true
                            StepFlags.mobileNoFlag = true
                            StepFlags.nidFlag = true
                            StepFlags.photoFlag = true
                            StepFlags.additionalInfoFlag = true
                            StepFlags.additionalInfoExtFlag = true
                            StepFlags.nomineeFlag = true
                            StepFlags.signatureFlag = true
                            StepFlags.emailFlag = true
                            progressStepCount = 7
                            progressPercent = 87.5
                        }
                        17 -> {
                            StepFlags.transactionProfileFlag = true
                            StepFlags.mobileNoFlag = true
                            StepFlags.nidFlag = true
                            StepFlags.photoFlag = true
                            StepFlags.additionalInfoFlag = true
                            StepFlags.additionalInfoExtFlag = true
                            StepFlags.nomineeFlag = true
                            StepFlags.signatureFlag = true
                            StepFlags.emailFlag = true
                            progressStepCount = 7
                            progressPercent = 87.5
                        }
                        22 -> {
                            StepFlags.transactionProfileFlag = true
                            StepFlags.mobileNoFlag = true
                            StepFlags.nidFlag = true
                            StepFlags.photoFlag = true
                            StepFlags.additionalInfoFlag = true
                            StepFlags.additionalInfoExtFlag = true
                            progressStepCount = 6
                            progressPercent = 75.0
                        }
                    }
                }
            }
            // Reached on every outcome, including a non-OK status or a copy that stopped early.
            finish()
        }

        // Transport errors dismiss the spinner and close the screen without touching GEKYCInfo or
        // StepFlags.
        override fun didError(message: String?) {
            progressBar.dismiss()
            finish()
        }
    }

    /**
     * Called through JointRemoveListener with a row position. The position must be a valid index
     * in pNumbers, or removeAt throws IndexOutOfBoundsException.
     */
    override fun onRemovedNumber(position: Int) {
        pNumbers.removeAt(position)
        jointPartnersListAdapter.notifyDataSetChanged()
    }
}
