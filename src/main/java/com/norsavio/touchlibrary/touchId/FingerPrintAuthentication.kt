/*
 * Runs a staged screen that enrolls this device for fingerprint sign-in and lets the user remove
 * that enrollment. Two biometric prompts in a row mark steps one and two done and reveal the
 * credential form. The enable button then sends the user ID, password, device type and push token
 * through UtilityBillManager.registerTouchID, passing this fragment as both listeners. A non-empty
 * result code is stored in SharedPrefCustom and marks step three. A second-factor request goes
 * through askFor2fa, and didType2Fa repeats the registration with the OTP using the values kept
 * from the first click; disabling sends the stored code to removeTouchID.
 */
package com.norsavio.touchlibrary.touchId

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputEditText
import com.norsavio.touchlibrary.AppBaseController
import com.norsavio.touchlibrary.GetDeviceToken
import com.norsavio.touchlibrary.R
import com.norsavio.touchlibrary.bills.business.UtilityBillManager
import com.norsavio.touchlibrary.listeners.OnSubmissionListener
import com.norsavio.touchlibrary.request.listeners.OnFetchTouchIDResponseListener
import com.norsavio.touchlibrary.security.business.UserAccountManager.AuthenticationDialogFragmentListener
import com.norsavio.touchlibrary.settings.models.Auth2FAProviderType
import com.norsavio.touchlibrary.settings.models.SecurityCredential
import com.norsavio.touchlibrary.utils.DeviceUtils
import com.norsavio.touchlibrary.utils.ui.AlertMessage

/**
 * Implements the four listener interfaces so that fetch, submission, disable and 2FA replies from
 * UtilityBillManager all arrive at this fragment.
 */
class FingerPrintAuthentication : Fragment(),OnFetchTouchIDResponseListener,OnSubmissionListener, UtilityBillManager.OnListenerTouchIDDisable,
    AuthenticationDialogFragmentListener {
    private var utilityBillManager: UtilityBillManager? = null

    /**
     * userID and passWord are kept from the enable click so that didType2Fa can resend the same
     * credentials together with the OTP.
     */
    private var userID: String = ""
    private var passWord: String = ""
    /**
     * Fixed value passed as the IMEI/IP argument on every registration call.
     */
    private val imeiOrIP: String = "MOB-0000000001"
    /**
     * Assigned only inside the enable click handler, so didType2Fa depends on that click having
     * run first.
     */
    private lateinit var deviceType: String
    private lateinit var deviceToken: String
    private var oTP: String = ""
    /**
     * Never reassigned in this class, so every registration call sends an empty TPIN.
     */
    private var tPIN: String = ""
    private var touchHashCodeResponse: String = ""
    /**
     * Read once when the view is created and used only to decide whether the disable button is
     * shown.
     */
    private var saveTouchIDCode: String = ""

    // UI elements
    private lateinit var firstTouchIDLinearLayout: LinearLayout
    private lateinit var userIdEditText: TextInputEditText
    private lateinit var passwordEditText: TextInputEditText
    private lateinit var enableTouchIDButton: Button
    private lateinit var disableTouchIDButton: Button

    private lateinit var stepOne: ImageView
    private lateinit var stepTwo: ImageView
    private lateinit var stepThree: ImageView
    private lateinit var stepFour: View
    private lateinit var credentialLayout: LinearLayout
    private lateinit var rootFingerPrintLayout: LinearLayout
    private lateinit var successMessageTxtView: TextView

    private var sharedPrefCustom: SharedPrefCustom? = null


    // State tracking variables
    private var isStepOneCompleted = false
    /**
     * Main-looper handler that provides the 500 ms pause between the first and second fingerprint
     * prompts.
     */
    private val handler = Handler(Looper.getMainLooper())

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_finger_print_authentication, container, false)
        val toolbar: Toolbar = view.findViewById(R.id.custom_action_bar)
        // The custom toolbar is shown and installed as the action bar only when the bank-name
        // string resource equals "JBL"; otherwise the layout's own visibility applies.
        if (getString(R.string.verifid_bank_name) == "JBL"){
            toolbar.visibility = View.VISIBLE
            val activity = getActivity() as AppCompatActivity?
            activity!!.setSupportActionBar(toolbar)
            val supportActionBar = activity.getSupportActionBar()
            if (supportActionBar != null) {
                supportActionBar.setDisplayHomeAsUpEnabled(true)
                supportActionBar.setHomeButtonEnabled(true)
                // The title is passed as HTML so that the font colour markup takes effect.
                supportActionBar.setTitle(Html.fromHtml("<font color='#0c8854'>TouchID</font>"))
                supportActionBar.setHomeAsUpIndicator(resources.getDrawable(R.drawable.ic_left_btn_green))

                val actionBarColor = "#FFFFFF"
                supportActionBar.setBackgroundDrawable(ColorDrawable(Color.parseColor(actionBarColor)))
            }
        }
        // Initialize UI elements
        firstTouchIDLinearLayout = view.findViewById(R.id.firstTouchIDLinearLayout)
        userIdEditText = view.findViewById(R.id.userIdEditText)
        passwordEditText = view.findViewById(R.id.passwordEditText)
        enableTouchIDButton = view.findViewById(R.id.enableTouchIDButton)
        disableTouchIDButton = view.findViewById(R.id.disableTouchIDButton)
        stepOne = view.findViewById(R.id.stepOne)
        stepTwo = view.findViewById(R.id.stepTwo)
        stepThree = view.findViewById(R.id.stepThree)
        stepFour = view.findViewById(R.id.stepFour)
        credentialLayout = view.findViewById(R.id.credentialLayout)
        rootFingerPrintLayout = view.findViewById(R.id.rootFingerPrintLayout)
        successMessageTxtView = view.findViewById(R.id.successMessageTxtView)
        // Shared Preferences
        sharedPrefCustom = SharedPrefCustom(requireContext())

        // Retrieve saved TouchID
        saveTouchIDCode = sharedPrefCustom!!.getResponse()
        // True only when a code was saved by an earlier onFetchTouchIDResultResponse and has not
        // been removed by didTouchIDDisable.
        val isGreaterThanZero = saveTouchIDCode.isNotEmpty() && saveTouchIDCode.length > 0

        // Update UI based on saved state
        if (isGreaterThanZero) {
            disableTouchIDButton.visibility = View.VISIBLE
            Log.i("saveTouchIDCode VISIBLE", "saved code present")
        } else {
            disableTouchIDButton.visibility = View.GONE
            Log.i("saveTouchIDCode GONE", "no saved code")
        }

        // Initialize Utility Bill Manager
        utilityBillManager =
            UtilityBillManager(getActivity(), AppBaseController.get().userSettings)

        // Set up listeners
        enableTouchIDButton.setOnClickListener {
            // Produces text such as "Android, " followed by the value from
            // DeviceUtils.getDeviceName().
            deviceType = String.format("Android, %s", DeviceUtils.getDeviceName())
            deviceToken = GetDeviceToken.getStoredToken(requireContext())
            userID = userIdEditText.text.toString()
            passWord = passwordEditText.text.toString()

            // Branches are checked in order, so an empty user ID is reported before an empty
            // password. The first attempt sends an empty OTP, and 2FA supplies one later.
            when {
                userID == "" -> Snackbar.make(rootFingerPrintLayout,"Provide User ID",Snackbar.LENGTH_SHORT).show()
                passWord == "" -> Snackbar.make(rootFingerPrintLayout,"Provide Password",Snackbar.LENGTH_SHORT).show()
                else -> utilityBillManager!!.registerTouchID(
                    this@FingerPrintAuthentication,
                    this@FingerPrintAuthentication,
                    userID,
                    passWord,
                    imeiOrIP,
                    deviceType,
                    deviceToken,
                    "",
                    tPIN
                )
            }
        }

        // Tapping the first row starts the two-prompt sequence. The step-one success handler
        // removes this listener.
        firstTouchIDLinearLayout.setOnClickListener {
            showBiometricPromptStepOne()
        }

        disableTouchIDButton.setOnClickListener {
            // The hash code is read from the saved preference at click time, so a code saved in
            // an earlier session is used as well.
            utilityBillManager!!.removeTouchID(
                this@FingerPrintAuthentication,
                sharedPrefCustom!!.getResponse()
            )
        }

        return view
    }

    private fun showBiometricPromptStepOne() {
        val executor = ContextCompat.getMainExecutor(requireContext())
        // Only the success callback is overridden. Errors, failed matches and Cancel use
        // AuthenticationCallback's empty defaults, so the step simply stays incomplete.
        val biometricPrompt = BiometricPrompt(this, executor, object : BiometricPrompt.AuthenticationCallback() {
            override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                super.onAuthenticationSucceeded(result)
                isStepOneCompleted = true
                // Update UI for successful authentication
                stepOne.setImageResource(R.drawable.step_done)
                // Removing the listener stops a further tap from starting the sequence again after
                // step one succeeds.
                firstTouchIDLinearLayout.setOnClickListener(null)

                // Delay before proceeding to step two
                handler.postDelayed({
                    activity?.runOnUiThread {
                        showBiometricPromptStepTwo()
                    }
                }, 500)
            }
        })

        // BiometricPrompt requires negative button text when device-credential fallback is not
        // allowed, as is the case here.
        val promptInfo = BiometricPrompt.PromptInfo.Builder()
            .setTitle("Verify that it's you")
            .setSubtitle("Use your fingerprint to continue")
            .setNegativeButtonText("Cancel")
            .build()

        biometricPrompt.authenticate(promptInfo)
    }

    private fun showBiometricPromptStepTwo() {
        // Ensure that step one was completed before moving to step two
        if (isStepOneCompleted) {
            val executor = ContextCompat.getMainExecutor(requireContext())
            val biometricPrompt = BiometricPrompt(this, executor, object : BiometricPrompt.AuthenticationCallback() {
                override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                    super.onAuthenticationSucceeded(result)
                    firstTouchIDLinearLayout.setOnClickListener(null)
                    // Update UI for successful authentication
                    activity?.runOnUiThread {
                        stepTwo.setImageResource(R.drawable.step_done)
                        // The credential form appears only once both fingerprint checks have
                        // succeeded.
                        credentialLayout.visibility = View.VISIBLE
                    }
                }
            })

            val promptInfo = BiometricPrompt.PromptInfo.Builder()
                .setTitle("Verify that it's you")
                .setSubtitle("Use your fingerprint to continue")
                .setNegativeButtonText("Cancel")
                .build()

            biometricPrompt.authenticate(promptInfo)
        }
    }
    // FetchTouchID Response
    override fun onFetchTouchIDMessageResponse(response: String?) {
        // The alert is shown even for a null response, but the success text view is filled in only
        // for a non-null one.
        AlertMessage.show(context, response, true)
        if (response != null) {
            successMessageTxtView.visibility = View.VISIBLE
            successMessageTxtView.text = response
        }
    }

    // DisableTouchID Response
    override fun didTouchIDDisable(response: String?) {
        // A null response is treated as a successful removal. The saved code is cleared, the
        // button and form are hidden, and the step icons return to their initial drawables.
        // isStepOneCompleted and the first row's click listener are left unchanged.
        if (response == null) {
            sharedPrefCustom?.removeResponse()
            disableTouchIDButton.visibility = View.GONE
            credentialLayout.visibility = View.GONE
            stepOne.setImageResource(R.drawable.step_one)
            stepTwo.setImageResource(R.drawable.step_two)
            stepThree.setImageResource(R.drawable.step_three)
        }
    }

    override fun onFetchTouchIDResultResponse(response: String?) {
        touchHashCodeResponse = response.toString()
        // Any non-empty result overwrites the stored code, marks step three done and hides the
        // credential form again.
        if (touchHashCodeResponse.isNotEmpty() && touchHashCodeResponse.length > 0) {
            sharedPrefCustom?.saveResponse(touchHashCodeResponse)
            stepThree.setImageResource(R.drawable.step_done)
            credentialLayout.visibility = View.GONE
        }

    }

    // OnSubmission Response message
    override fun didSubmit(displayMessage: String, printMessage: String) {
        // Only displayMessage is shown to the user; printMessage is not used here.
        AlertMessage.show(getActivity(), displayMessage, true)
    }

    override fun askFor2fa(message: String, isSuccess: Boolean) {
        try {
            // An empty anonymous SecurityCredential is passed, and the OTP the user enters comes
            // back through didType2Fa.
            utilityBillManager!!.promptToAuthenticateUserBy2FA(
                activity as AppCompatActivity,
                this,
                object : SecurityCredential() {},
                message,
                isSuccess
            )
        } catch (e: Exception) {
            // Any exception, including a failed cast of the host activity, is only printed, so no
            // 2FA prompt appears and registration stops.
            e.printStackTrace()
        }
    }

    /**
     * Cancelling the 2FA prompt leaves the screen unchanged.
     */
    override fun didClickCancel(type: Auth2FAProviderType) {
    }

    /**
     * 2FA errors are ignored here.
     */
    override fun didError(message: String) {
    }

    override fun didType2Fa(type: Auth2FAProviderType, credential: SecurityCredential?) {

        // Repeats the registration with the stored user ID, password, device type and token,
        // adding the OTP. A null credential sends a null OTP.
        utilityBillManager!!.registerTouchID(
            this@FingerPrintAuthentication,
            this@FingerPrintAuthentication,
            userID,
            passWord,
            imeiOrIP,
            deviceType,
            deviceToken,
            credential?.otp,
            tPIN
        )
    }
}
