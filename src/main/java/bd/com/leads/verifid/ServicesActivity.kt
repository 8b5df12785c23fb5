/*
 * Collects a customer's choice of add-on account services (cheque book, debit card, alerts,
 * statements, internet banking) and submits them as one onboarding step. Each switch writes a 1/0
 * flag into the shared GEKYCInfo object, and the email-dependent switches also set
 * AppConfigs.isEmailNeeded when no email is on record. While that flag is set, both submit
 * controls show a toast instead of submitting, so the user must first send a code by email and
 * verify it. sendEmailOTP and verifyEmailOTP reuse the shared verifyEmailRequest and the access
 * token from verifyMobileNoRequest. addServices posts GEKYCInfo, advances progress and closes the
 * screen on success.
 */
package bd.com.leads.verifid

import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import bd.com.leads.verifid.business.KycAccountManager
import bd.com.leads.verifid.helpers.UpdateProgressObject
import bd.com.leads.verifid.listeners.OnFetchDataListener
import bd.com.leads.verifid.models.APIStatus
import bd.com.leads.verifid.models.ProgressWeights
import bd.com.leads.verifid.models.RegularOnBoarding
import bd.com.leads.verifid.models.RequestType
import bd.com.leads.verifid.models.VerifyEmailRequest
import bd.com.leads.verifid.utilities.AppConfigs
import bd.com.leads.verifid.utilities.StepFlags
import bd.com.leads.verifid.utilities.ui.ToastMessage

import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

class ServicesActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_services)
        // Kept so the timer's onFinish can call getString, because inside the anonymous
        // CountDownTimer object "this" refers to the timer.
        val activity: ServicesActivity = this
        // A 120000 ms countdown ticking every 1000 ms gives the user two minutes to enter the code
        // before the send button comes back.
        val timer: CountDownTimer = object: CountDownTimer(120000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Integer division drops the fraction, so 45500 ms remaining shows "Seconds
                // Remaining: 45".
                findViewById<TextView>(R.id.timerEmailOTP).setText("Seconds Remaining: " + millisUntilFinished / 1000)
            }
            // On expiry the code field and its submit controls are hidden and the send button is
            // shown again, relabelled as resend.
            override fun onFinish() {
                findViewById<TextView>(R.id.timerEmailOTP).setVisibility(View.GONE)
                findViewById<FrameLayout>(R.id.buttonVerificationCodeF).setVisibility(View.VISIBLE)
                findViewById<TextInputLayout>(R.id.outlinedTextFieldVerificationCode).setVisibility(View.GONE)
                findViewById<ImageButton>(R.id.buttonEmailSubmit).setVisibility(View.GONE)
                findViewById<FrameLayout>(R.id.buttonEmailSubmitF).setVisibility(View.GONE)
                findViewById<TextView>(R.id.sendEmailOTP).setText(activity.getString(R.string.resend_otp))
            }
        }

        // Each simple switch stores 1 when on and 0 when off; these integers travel with GEKYCInfo
        // when addServices posts it.
        findViewById<Switch>(R.id.switchCheckBook).setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                GEKYCInfo.chqBookFlag = 1
            } else {
                GEKYCInfo.chqBookFlag = 0
            }
        }

        findViewById<Switch>(R.id.switchDebitCard).setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                GEKYCInfo.debitCardFlag = 1
            } else {
                GEKYCInfo.debitCardFlag = 0
            }
        }

        findViewById<Switch>(R.id.switchSMSAlert).setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                GEKYCInfo.smsAlertFlag = 1
            } else {
                GEKYCInfo.smsAlertFlag = 0
            }
        }

        findViewById<Switch>(R.id.switchPPI).setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                GEKYCInfo.positivPayFlag = 1
            } else {
                GEKYCInfo.positivPayFlag = 0
            }
        }

        // Email alert, e-statement and internet banking all depend on an email, so each switch
        // rechecks the other two before clearing the email requirement.
        findViewById<Switch>(R.id.switchEmailAlert).setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                // With an email already on record the flag is set at once; otherwise the flag is
                // left unchanged and is set later by verifyEmailOTP if the switch is still on.
                if (GEKYCInfo.email.length > 0) {
                    GEKYCInfo.emailAlertFlag = 1
                } else {
                    AppConfigs.isEmailNeeded = true
                    // Hiding the services submit button keeps the user on the verification path
                    // until the email is verified.
                    findViewById<ImageButton>(R.id.buttonServicesSubmit).setVisibility(View.GONE)
                }
            } else {
                GEKYCInfo.emailAlertFlag = 0
                // The requirement is cleared and submit restored only when neither of the other
                // email-dependent switches is on.
                if (!findViewById<Switch>(R.id.switchEStatement).isChecked() && !findViewById<Switch>(R.id.switchIB).isChecked()) {
                    AppConfigs.isEmailNeeded = false
                    findViewById<ImageButton>(R.id.buttonServicesSubmit).setVisibility(View.VISIBLE)
                }
            }
        }

        // Same pattern as the email alert switch, applied to the e-statement flag.
        findViewById<Switch>(R.id.switchEStatement).setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                if (GEKYCInfo.email.length > 0) {
                    GEKYCInfo.estatementFlag = 1
                } else {
                    AppConfigs.isEmailNeeded = true
                    findViewById<ImageButton>(R.id.buttonServicesSubmit).setVisibility(View.GONE)
                }
            } else {
                GEKYCInfo.estatementFlag = 0
                if (!findViewById<Switch>(R.id.switchEmailAlert).isChecked() && !findViewById<Switch>(R.id.switchIB).isChecked()) {
                    AppConfigs.isEmailNeeded = false
                    findViewById<ImageButton>(R.id.buttonServicesSubmit).setVisibility(View.VISIBLE)
                }
            }
        }

        // The flag starts at 1 before any listener runs, so it stays 1 unless the user turns the
        // internet banking switch off.
        GEKYCInfo.inetBankingFlag = 1
        findViewById<Switch>(R.id.switchIB).setOnCheckedChangeListener { buttonView, isChecked ->
            if(!isChecked && getString(R.string.verifid_bank_name) != "RAKUB") {
                if(getString(R.string.verifid_bank_name) == "RAKUB") {
                    GEKYCInfo.inetBankingFlag = 1
                    if (!findViewById<Switch>(R.id.switchEStatement).isChecked() && !findViewById<Switch>(R.id.switchEmailAlert).isChecked()) {
                        AppConfigs.isEmailNeeded = false
                        findViewById<ImageButton>(R.id.buttonServicesSubmit).setVisibility(View.VISIBLE)
                    }
                } else {
                    // Unlike the other two email switches, turning internet banking on never sets
                    // isEmailNeeded; either way the submit button reappears when the other email
                    // switches are off.
                    GEKYCInfo.inetBankingFlag = 0
                    if (!findViewById<Switch>(R.id.switchEStatement).isChecked() && !findViewById<Switch>(R.id.switchEmailAlert).isChecked()) {
                        AppConfigs.isEmailNeeded = false
                        findViewById<ImageButton>(R.id.buttonServicesSubmit).setVisibility(View.VISIBLE)
                    }
                }
            } else {
                GEKYCInfo.inetBankingFlag = 1
                if (!findViewById<Switch>(R.id.switchEStatement).isChecked() && !findViewById<Switch>(R.id.switchEmailAlert).isChecked()) {
                    AppConfigs.isEmailNeeded = false
                    findViewById<ImageButton>(R.id.buttonServicesSubmit).setVisibility(View.VISIBLE)
                }
            }
        }

        // Both the image button and the linear layout below run the same check, so the email
        // requirement blocks submission from either control.
        findViewById<ImageButton>(R.id.buttonServicesSubmit).setOnClickListener { view ->
            if (AppConfigs.isEmailNeeded) {
                ToastMessage.show(this, "Email Verification is needed for your desired service.", false)
            } else {
                addServices()
            }
        }

        findViewById<LinearLayout>(R.id.buttonSubmitServiceDBL).setOnClickListener(View.OnClickListener {
            if (AppConfigs.isEmailNeeded) {
                ToastMessage.show(this, "Email Verification is needed for your desired service.", false)
            } else {
                addServices()
            }
        })

        // A previously verified or entered email is prefilled so the user need not type it again.
        if (GEKYCInfo.email.length > 0) findViewById<TextInputEditText>(R.id.textInputEditTextEmail).setText(GEKYCInfo.email)

        // The timer starts right after the send request is issued, without waiting for the server
        // response; the layout button below behaves the same way.
        findViewById<ImageButton>(R.id.buttonVerificationCode).setOnClickListener { view ->
            if (TextUtils.isEmpty(findViewById<TextInputEditText>(R.id.textInputEditTextEmail).text)) {
                Toast.makeText(getApplicationContext(), "Enter a valid email.", Toast.LENGTH_SHORT).show()
            } else {
                sendEmailOTP()
                timer.start()
            }
        }

        findViewById<LinearLayout>(R.id.buttonSendOTPDBL).setOnClickListener(View.OnClickListener {
            if (TextUtils.isEmpty(findViewById<TextInputEditText>(R.id.textInputEditTextEmail).text)) {
                Toast.makeText(getApplicationContext(), "Enter a valid email.", Toast.LENGTH_SHORT).show()
            } else {
                sendEmailOTP()
                timer.start()
            }
        })

        // Both the email field and the trimmed code length are checked, and a combined message is
        // shown when both are invalid.
        findViewById<ImageButton>(R.id.buttonEmailSubmit).setOnClickListener { view ->
            if (TextUtils.isEmpty(findViewById<TextInputEditText>(R.id.textInputEditTextEmail).text) && findViewById<TextInputEditText>(R.id.textInputEditTextVerificationCode).text.toString().trim().length != AppConfigs.verificationCodeLength) {
                Toast.makeText(applicationContext, "Enter a valid email and verification code.", Toast.LENGTH_SHORT).show()
            } else if (TextUtils.isEmpty(findViewById<TextInputEditText>(R.id.textInputEditTextEmail).text)) {
                Toast.makeText(applicationContext, "Enter a valid email.", Toast.LENGTH_SHORT).show()
            } else if (findViewById<TextInputEditText>(R.id.textInputEditTextVerificationCode).text.toString().trim().length != AppConfigs.verificationCodeLength) {
                Toast.makeText(applicationContext, "Enter a valid verification code.", Toast.LENGTH_SHORT).show()
            } else {
                verifyEmailOTP()
            }
        }
    }

    private fun sendEmailOTP() {
        // Sending and verifying use the same requestToVerifyEmail call; only otpEmail differs,
        // cleared here and set to the typed code in verifyEmailOTP.
        verifyEmailRequest.otpEmail = ""
        verifyEmailRequest.emailAddr = findViewById<TextInputEditText>(R.id.textInputEditTextEmail).text.toString()

        val kycAccountManager = KycAccountManager(this)
        // The access token comes from verifyMobileNoRequest, so this call depends on the mobile
        // number step having filled it in.
        kycAccountManager.requestToVerifyEmail(verifyMobileNoRequest.accessToken, verifyEmailRequest, object : OnFetchDataListener<VerifyEmailRequest> {
            override fun onFetchData(verifyEmailRequest: VerifyEmailRequest?, status: APIStatus?, message: String?) {
                // On success the screen switches to code entry: timer and code field shown, send
                // button and services submit hidden.
                if (status == APIStatus.OK) {
                    Toast.makeText(getApplicationContext(), "Verification code has been sent to your email.", Toast.LENGTH_SHORT).show()
                    findViewById<TextView>(R.id.timerEmailOTP).setVisibility(View.VISIBLE)
                    findViewById<FrameLayout>(R.id.buttonVerificationCodeF).setVisibility(View.GONE)
                    findViewById<TextInputLayout>(R.id.outlinedTextFieldVerificationCode).setVisibility(View.VISIBLE)
                    findViewById<ImageButton>(R.id.buttonEmailSubmit).setVisibility(View.VISIBLE)
                    findViewById<FrameLayout>(R.id.buttonEmailSubmitF).setVisibility(View.VISIBLE)
                    findViewById<ImageButton>(R.id.buttonServicesSubmit).setVisibility(View.GONE)
                } else {
                    ToastMessage.show(this@ServicesActivity, message, false)
                }
            }

            // Transport errors are logged when a message exists and then shown to the user.
            override fun didError(message: String?) {
                if (message != null) {
                    Log.e("ERROR", message)
                }
                ToastMessage.show(this@ServicesActivity, message, false)
            }
        })
    }

    private fun verifyEmailOTP() {
        // The shared request keeps the email set by sendEmailOTP; only the typed code is added
        // here.
        verifyEmailRequest.otpEmail = findViewById<TextInputEditText>(R.id.textInputEditTextVerificationCode).text.toString()

        val kycAccountManager = KycAccountManager(this)
        kycAccountManager.requestToVerifyEmail(verifyMobileNoRequest.accessToken, verifyEmailRequest, object : OnFetchDataListener<VerifyEmailRequest> {
            override fun onFetchData(verifyEmailRequest: VerifyEmailRequest?, status: APIStatus?, message: String?) {
                if (status == APIStatus.OK) {
                    Toast.makeText(getApplicationContext(), "Your email has been successfully verified.", Toast.LENGTH_SHORT).show()
                    // The parameter here is the response object, which shadows the shared request,
                    // so the stored email is the one the server returned.
                    GEKYCInfo.email = verifyEmailRequest!!.emailAddr
                    // Clearing the requirement lets the submit controls proceed to addServices.
                    AppConfigs.isEmailNeeded = false
                    // The email field is disabled so the verified address cannot be edited
                    // afterwards.
                    findViewById<TextInputLayout>(R.id.outlinedTextFieldEmail).setEnabled(false)
                    // Flags for switches turned on while no email existed were never set, so they
                    // are applied now from the current switch states.
                    if (findViewById<Switch>(R.id.switchIB).isChecked()) GEKYCInfo.inetBankingFlag = 1
                    if (findViewById<Switch>(R.id.switchEmailAlert).isChecked()) GEKYCInfo.emailAlertFlag = 1
                    if (findViewById<Switch>(R.id.switchEStatement).isChecked()) GEKYCInfo.estatementFlag = 1
                    // The code-entry controls and timer text are hidden and the services submit
                    // button is shown again.
                    findViewById<TextInputLayout>(R.id.outlinedTextFieldVerificationCode).setVisibility(View.GONE)
                    findViewById<ImageButton>(R.id.buttonEmailSubmit).setVisibility(View.GONE)
                    findViewById<FrameLayout>(R.id.buttonEmailSubmitF).setVisibility(View.GONE)
                    findViewById<ImageButton>(R.id.buttonServicesSubmit).setVisibility(View.VISIBLE)
                    findViewById<TextView>(R.id.timerEmailOTP).setVisibility(View.GONE)
                } else {
                    ToastMessage.show(this@ServicesActivity, message, false)
                }
            }

            // Same error handling as in sendEmailOTP: log when non-null, then show the message.
            override fun didError(message: String?) {
                if (message != null) {
                    Log.e("ERROR", message)
                }
                ToastMessage.show(this@ServicesActivity, message, false)
            }
        })
    }

    private fun addServices() {
        // The tracking status marks the whole GEKYCInfo payload as the services information step.
        GEKYCInfo.trackingStatus = RequestType.SERVICES_INFORMATION.code

        val kycAccountManager = KycAccountManager(this)
        // The complete GEKYCInfo object is sent, including every service flag set by the switches.
        kycAccountManager.requestToOnBoard(verifyMobileNoRequest.accessToken, GEKYCInfo, object : OnFetchDataListener<RegularOnBoarding> {
            override fun onFetchData(regularOnBoarding: RegularOnBoarding?, status: APIStatus?, message: String?) {
                if (status == APIStatus.OK) {
                    Toast.makeText(getApplicationContext(), getString(R.string.services_information_add), Toast.LENGTH_SHORT).show()
                    // updateProgress receives emailFlag before it is set to true, so swapping
                    // these two lines would change the value passed in.
                    UpdateProgressObject.updateProgress(StepFlags.emailFlag, ProgressWeights.EMAIL_VERIFICATION.weight)
                    StepFlags.emailFlag = true
                    // The activity closes only after a successful response; failures keep the user
                    // here with a toast.
                    finish()
                } else {
                    ToastMessage.show(this@ServicesActivity, message, false)
                }
            }

            // Errors are logged and shown, and the screen stays open for another attempt.
            override fun didError(message: String?) {
                if (message != null) {
                    Log.e("ERROR", message)
                }
                ToastMessage.show(this@ServicesActivity, message, false)
            }
        })
    }
}
