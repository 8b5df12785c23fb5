/*
 * Shows a full-screen dialog that collects an email, account number, date of birth and a branch
 * picked in SearchBranchActivity, then calls UserAccountManager.recoverTPin with an empty OTP. The
 * manager answers through this class's listener methods. Errors and success show alerts, askFor2fa
 * opens a second-factor prompt through TransactionManager, and didType2Fa repeats the request with
 * the OTP the user entered. Branch id, account number and the formatted date are saved when Submit
 * is pressed, and later OTP requests reuse them, so a submission has to come before any OTP step.
 */
package com.norsavio.touchlibrary.settings

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.InputType
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import com.google.android.material.textfield.TextInputEditText
import com.norsavio.touchlibrary.AppBaseController
import com.norsavio.touchlibrary.R
import com.norsavio.touchlibrary.security.business.UserAccountManager
import com.norsavio.touchlibrary.settings.models.Auth2FAProviderType
import com.norsavio.touchlibrary.settings.models.SecurityCredential
import com.norsavio.touchlibrary.settings.models.UserSettings
import com.norsavio.touchlibrary.transfer.SearchBranchActivity
import com.norsavio.touchlibrary.transfer.TransferBundleKeys
import com.norsavio.touchlibrary.transfer.business.TransactionManager
import com.norsavio.touchlibrary.transfer.models.BankBranch
import com.norsavio.touchlibrary.utils.DateEditMask
import com.norsavio.touchlibrary.utils.ui.AlertMessage
import com.norsavio.touchlibrary.utils.ui.DatePickerFragment
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * The [Fragment] that display the search Recover TPIN screen and handle the relative logic of it.
 */
class RecoverTPinFragment  : DialogFragment(), UserAccountManager.OnRecoverTPinListener, UserAccountManager.AuthenticationDialogFragmentListener, View.OnClickListener {

    // User Account Management controller
    private var loginMgr: UserAccountManager? = null

    // Predefined data for select destination bank branch
    private var branch: BankBranch? = null
    /**
     * Stays null until a branch comes back from the search screen, and Submit is refused while it
     * is null or empty.
     */
    private var branchId: String? = null

    private var dobDateMask: DateEditMask? = null
    /**
     * This is refreshed on every Submit press so that later OTP resends use the same account
     * number.
     */
    private var accountNo: String? = null
    /**
     * The date of birth is reformatted for the request, for example "05/03/1990" becomes
     * "05-Mar-1990". If parsing fails, the earlier value is kept, which is null on the first
     * attempt.
     */
    private var outputDateString: String? = null

    private var listener: UserAccountManager.OnRecoverTPinListener? = null
    private var userSettings: UserSettings? = null
    private var transactionManager: TransactionManager? = null

    var backImageViewClick: View.OnClickListener = View.OnClickListener {
        dialog!!.dismiss()
    }
    override fun onCreateView (inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog!!.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_recover_t_pin, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.loginMgr = UserAccountManager(activity as Context, AppBaseController.get().userSettings)
        // Used only to show the second-factor prompt in askFor2fa.
        this.transactionManager = TransactionManager(this.activity as Context, AppBaseController.get().userSettings)

        view.findViewById<View>(R.id.backImageView).setOnClickListener(backImageViewClick)
        // The layout, the text field and the button all open the same branch search.
        view.findViewById<LinearLayout>(R.id.selectBranchLayout).setOnClickListener(clickListener)
        view.findViewById<EditText>(R.id.selectBranchEditText).setOnClickListener(clickListener)
        view.findViewById<ImageButton>(R.id.selectBranchButton).setOnClickListener(clickListener)

        var dobEditText:EditText =requireView().findViewById(R.id.dobEditText)
        // The mask formats the date typed into the field and also receives the date chosen in the
        // picker.
        dobDateMask =  DateEditMask(dobEditText)

        // When this string resource equals "FSIBL", typing into the date field is turned off, but
        // the calendar button still fills it in.
        if(requireContext().getString(R.string.verifid_bank_name)=="FSIBL"){
            requireView().findViewById<EditText>(R.id.dobEditText).setEnabled(false)
        }
        view.findViewById<ImageButton>(R.id.dobImageButton).setOnClickListener(startDateClickListener)

        view.findViewById<Button>(R.id.requestSubmitButton).setOnClickListener {
            val email: String = requireView().findViewById<TextInputEditText>(R.id.emailEditText).text.toString()
            val accountNo:String= requireView().findViewById<TextInputEditText>(R.id.accountNumberEditText).text.toString()
            val dob:String= requireView().findViewById<EditText>(R.id.dobEditText).text.toString()
            this.accountNo=accountNo
            // The email, account number, date and a chosen branch are all required. A branch typed
            // by hand does not count because only branchId is checked.
            if (accountNo.isNotEmpty() && dob.isNotEmpty() && !branchId.isNullOrEmpty() && email.isNotEmpty()) {
               // The input is parsed with the device locale, and the output uses English so that
               // month abbreviations such as "Mar" do not depend on the device language.
               val sdf = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
               val output = SimpleDateFormat("dd-MMM-yyyy", Locale("en"))
                try {
                    outputDateString = output.format(sdf.parse(dob))

                } catch (pe: Exception) {
                    pe.printStackTrace()
                }
                // The empty string fills the OTP position for the first request. The OTP resend
                // paths pass the real code in that position.
                loginMgr!!.recoverTPin(
                    this,
                    email,
                    outputDateString,
                    branchId,
                    accountNo ,
                    "",
                    this.userSettings)
                // This is set only after a valid submission, so until then a tap outside the
                // dialog still closes it.
                dialog!!.setCanceledOnTouchOutside(false)
            }
            else didError(requireContext().getString(R.string.required_field_text))
        }
    }


    override fun onActivityResult (requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Selecting destination bank branch
        if (resultCode == Activity.RESULT_OK) {
            val extras = data!!.extras
            // 1006 matches the request code used by clickListener. Other request codes, and
            // cancelled results, leave the branch unchanged.
            if (requestCode == 1006) {
                branch = extras!!.getSerializable(TransferBundleKeys.BranchName.name) as BankBranch
                branchId = (branch as BankBranch).branchId
                // The branch name is shown to the user, while only the id is kept for the request.
                view!!.findViewById<EditText>(R.id.selectBranchEditText).setText((branch as BankBranch).branchName)
            }

        }
    }
    override fun didError(message: String?) {
        AlertMessage.show(context, message, false)

    }

    fun setListener(listener: UserAccountManager.OnRecoverTPinListener?, userSettings: UserSettings?) {
        this.listener = listener
        this.userSettings = userSettings
    }

    override fun onClick(v: View) {
        if (v.id == R.id.cancelButton) {

            // Hiding keeps the typed values and saved state for a later reopen.
            dialog!!.hide()
        }
    }

    override fun didRecoverTPin(message: String?) {
        AlertMessage.show(context, message, true)
        dialog!!.hide()
    }

    /**
     * An empty anonymous credential is handed to the prompt. If the host activity is not an
     * AppCompatActivity, no prompt appears, and any exception is only printed.
     */
    override fun askFor2fa(message: String?, isSuccess: Boolean) {
        try {
            // Ask the user for the second authentication factor
            val credential = object : SecurityCredential() {}
            (activity as AppCompatActivity?)?.let {
                transactionManager?.promptToAuthenticateUserBy2FA(it, this, credential, message, isSuccess)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    override fun didType2Fa(type: Auth2FAProviderType?, credential: SecurityCredential?) {
        // A null credential is ignored. Otherwise the email is read again from its field, while
        // the other values come from the last Submit.
        if (credential != null) {
            this.loginMgr!!.recoverTPin(this,
                requireView().findViewById<TextInputEditText>(R.id.emailEditText).text.toString(),               outputDateString,
                this.branchId,
                this.accountNo,
                credential.otp,

                this.userSettings)
        }
    }

    private val clickListener = View.OnClickListener {
        // Its result arrives in onActivityResult under request code 1006.
        startActivityForResult(Intent(activity, SearchBranchActivity::class.java), 1006)
    }

    private val startDateClickListener = View.OnClickListener {
        val startDatePicker = DatePickerFragment()
        startDatePicker.show(requireFragmentManager(), "datePicker")
        // The listener is attached after show, and the picked date is written into the date of
        // birth field through the mask.
        startDatePicker.setListener(dobDateMask)
    }

    override fun didClickCancel(type: Auth2FAProviderType?) {
        TODO("Not yet implemented")
    }

    override fun otpCall(message: String?) {
    }

    /**
     * Builds an OTP prompt that accepts only digits. Submit resends the recovery request with the
     * typed code and the values saved at the last Submit press, and Cancel only closes the prompt.
     */
    fun popupVerification() {
        val dialog= AlertDialog.Builder(requireContext())
        val input= EditText(context)
        input.hint=getString(R.string.type_otp_here)
        input.gravity= Gravity.CENTER_HORIZONTAL
        input.inputType= InputType.TYPE_CLASS_NUMBER

        if (input.visibility==View.INVISIBLE)
        else{

            dialog.setTitle(getString(R.string.otp))
            dialog.setView(input)

            dialog.setPositiveButton(getString(R.string.submit)) { v, id ->
                val otpValue:String=input.text.toString()
                loginMgr!!.recoverTPin(this,
                    requireView().findViewById<TextInputEditText>(R.id.emailEditText).text.toString(),               outputDateString,
                    this.branchId,
                    this.accountNo,
                    otpValue,

                    this.userSettings)
                v.dismiss()
            }
            dialog.setNegativeButton(R.string.cancel
            ) { _, _ ->

            }

            dialog.show()
        }
    }
}
