/*
 * Collects a user's account number, mobile, email and birth date and sends a password-reset
 * request through UserAccountManager, including a one-time-password round trip. Submit asks the
 * manager for the IMEI, and its callback builds a ForgetPasswordModelJBL with an empty OTP,
 * validates it and calls forgetPasswordJBL. If askFor2fa is called, the fragment opens the 2FA
 * prompt with itself as listener, and didType2Fa rebuilds the same request from the current fields
 * with the typed OTP. On success a non-cancelable dialog shows the message, and its OK button
 * finishes the host activity. The manager is created in onCreate, before any view callback can use
 * it.
 */
package com.norsavio.touchlibrary.security;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.acsummary.models.BankAccount;
import com.norsavio.touchlibrary.listeners.OnErrorListener;
import com.norsavio.touchlibrary.security.business.UserAccountManager;
import com.norsavio.touchlibrary.security.models.ForgetPasswordModelJBL;
import com.norsavio.touchlibrary.settings.models.Auth2FAProviderType;
import com.norsavio.touchlibrary.settings.models.SecurityCredential;
import com.norsavio.touchlibrary.utils.DateEditMask;
import com.norsavio.touchlibrary.utils.ui.AlertDialogUtils;
import com.norsavio.touchlibrary.utils.ui.AlertMessage;
import com.norsavio.touchlibrary.utils.ui.DatePickerFragment;

/**
 * This Fragment Use for Reset Password
 */

public class ResetPasswordFragmentJBL extends Fragment implements OnErrorListener, UserAccountManager.OnResetPasswordListenerJBL, UserAccountManager.AuthenticationDialogFragmentListener {


    /**
     * Created in onCreate and shared by the IMEI lookup, the 2FA prompt and the reset call, which
     * are given this fragment as their listener.
     */
    private UserAccountManager userAccountManager;
    private EditText userIdEditText;
    private EditText accountNoEditText;
    private EditText mobileNumberEditText;
    private EditText emailEditText;
    private EditText dobEditText;
    private View submitButton;
    /**
     * Wraps dobEditText. The date picker writes through it, and getDate() supplies the birth date
     * that is sent.
     */
    private DateEditMask dobDateMask;
    private View dobImageButton;
    /**
     * Root of the inflated layout, kept so that findViews can look up the fields.
     */
    private View mView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userAccountManager = new UserAccountManager(getContext());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_reset_j_b_l, container, false);
        // Must be set before findViews runs, because findViews reads mView.
        mView = view;
        findViews();

        Toolbar toolbar = view.findViewById(R.id.custom_action_bar);
        String bankName = getString(R.string.verifid_bank_name);
        // The toolbar is shown and installed as the activity's action bar only when the
        // verifid_bank_name resource equals "JBL". Otherwise it keeps the visibility it has in the
        // layout.
        if(bankName.equals("JBL")){
            toolbar.setVisibility(View.VISIBLE);
            // Requires the host to be an AppCompatActivity, or the cast throws ClassCastException.
            AppCompatActivity myActivity = (AppCompatActivity) getActivity();
            myActivity.setSupportActionBar(toolbar);

            ActionBar actionBar = myActivity.getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setHomeButtonEnabled(true);

                //Display custom title
                String str = "Password Recovery";
                String coloredStr = "<font color='#0c8854'>" + str + "</font>";
                // Html.fromHtml turns the font tag into a styled span, so the title text carries
                // the color.
                actionBar.setTitle(Html.fromHtml(coloredStr));
                //Custom back icon
                actionBar.setHomeAsUpIndicator(getResources().getDrawable(R.drawable.ic_left_btn_green));
                actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#FFFFFF")));

            }
        }
        return view;
    }

    //set focus listener and on click listener
    private void findViews() {
        userIdEditText = mView.findViewById(R.id.userIdEditText);
        accountNoEditText = mView.findViewById(R.id.accountNoEditText);
        accountNoEditText.setOnFocusChangeListener(accountNoEditTextFocusChangeListener);
        mobileNumberEditText = mView.findViewById(R.id.mobileNumberEditText);
        emailEditText = mView.findViewById(R.id.emailEditText);
        submitButton = mView.findViewById(R.id.submitButton);


        submitButton.setOnClickListener(submitButtonClick);

        dobEditText = mView.findViewById(R.id.dobEditText);
        dobDateMask = new DateEditMask(dobEditText);
        dobImageButton = mView.findViewById(R.id.dobImageButton);
        dobImageButton.setOnClickListener(startDateClickListener);

    }

    //add zero befor  account Number and set it to accountNoEditText
    private final View.OnFocusChangeListener accountNoEditTextFocusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean b) {
            // b is the new focus state, so padding runs only when the field loses focus, not while
            // the user is typing.
            if (!b) {
                String accountNo = accountNoEditText.getText().toString();
                accountNo = BankAccount.padZero(accountNo);
                accountNoEditText.setText(accountNo);
            }
        }
    };

    //on click listener for date of birth date picker
    private final View.OnClickListener startDateClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            DialogFragment newFragment = new DatePickerFragment();
            // The listener is attached after show(), which is fine because the user can pick a
            // date only after the dialog appears.
            newFragment.show(getChildFragmentManager(), "datePicker");
            DatePickerFragment simplePicker = (DatePickerFragment) newFragment;
            simplePicker.setListener(dobDateMask);
        }
    };
    //Listener for get IMEI Number
    UserAccountManager.OnFindIMEIListener imeiListerner = new UserAccountManager.OnFindIMEIListener() {
        @Override
        public void didFindIMEI(String imeiNumber) {
            // The IMEI value is not used. The first attempt goes out with an empty OTP, and a 2FA
            // request leads to a second attempt through didType2Fa.
            requestToRestPassword("");
        }

        @Override
        public void didError(String error) {
            AlertMessage.show(getActivity(), error, false);
        }
    };

    //on click method for click on submit button
    private final View.OnClickListener submitButtonClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try{
                // Any exception thrown by the lookup is only printed.
                userAccountManager.findIMEI(ResetPasswordFragmentJBL.this, imeiListerner);
            } catch (Exception ex){
                ex.printStackTrace();
            }
        }
    };

    //builds the reset request and sends it when it is valid
    private void requestToRestPassword(String otpPara){
        String dob = dobEditText.getText().toString();
        // An empty birth-date field stops here with the select_Birth_Date message, before the
        // model is built or getDate() is read.
        if(dob.isEmpty()){
            didError(getString(R.string.select_Birth_Date));
            return;
        }
        String email = emailEditText.getText().toString();
        ForgetPasswordModelJBL userModel = new ForgetPasswordModelJBL();
        userModel.setUSERNAME(userIdEditText.getText().toString());
        userModel.setEMAIL(email);
        userModel.setMOBILE(mobileNumberEditText.getText().toString());
        // Uses the date parsed by the mask, not the raw text checked above.
        userModel.setBIRTH_DATE(dobDateMask.getDate());
        // BRANCH_ID and CUSTOMER_ID are fixed values and are not read from the form.
        userModel.setBRANCH_ID("0");
        userModel.setACCOUNT_NUMBER(accountNoEditText.getText().toString());
        userModel.setCUSTOMER_ID("");
        userModel.setOTP(otpPara);
        // validate reports problems through this fragment as OnErrorListener. forgetPasswordJBL is
        // called only when validate returns true.
        if (userModel.validate(getContext(), this)) {
            userAccountManager.forgetPasswordJBL(this, userModel);
        }
    }

    //Method for OTP
    @Override
    public void didType2Fa(Auth2FAProviderType authType, SecurityCredential credential) {
        // Re-reads every field through requestToRestPassword, so edits made while the prompt was
        // open are sent along with the OTP.
        String otpPara = credential.getOtp();
        requestToRestPassword(otpPara);

    }

    // Use for erroe Maessage
    @Override
    public void didError(String message) {
        // Shared by validation failures, the empty birth date and errors reported by the manager.
        AlertMessage.show(getActivity(), message, false);
    }

    //Method for OTP
    @Override
    public void askFor2fa(String cellPhoneMask, boolean resend) {
        try {
            // An empty anonymous SecurityCredential is handed to the prompt. didType2Fa later
            // reads getOtp() from the credential it receives.
            SecurityCredential credential = new SecurityCredential() {};
            userAccountManager.promptToAuthenticateUserBy2FA((AppCompatActivity) getActivity(), this, credential, cellPhoneMask, resend);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void didClickCancel(Auth2FAProviderType authType) {

    }

    // For success Message
    @Override
    public void didResetPasswordJBL(String message) {
        // The dialog is non-cancelable, so OK is the only way to close it. OK finishes the whole
        // host activity, not just this fragment.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getContext());
        alertDialogBuilder.setTitle(getString(R.string.password_reset))
                .setMessage(message)
                .setCancelable(false)
                .setNegativeButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        getActivity().finish();
                        dialog.cancel();
                    }
                });

        AlertDialog alertDialog = alertDialogBuilder.create();
        // The shared show listener from AlertDialogUtils runs when the dialog appears.
        alertDialog.setOnShowListener(AlertDialogUtils.newInstance(getContext()).showListener);
        alertDialog.show();
    }




}
