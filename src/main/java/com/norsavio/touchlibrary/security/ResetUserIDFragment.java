/*
 * Sends a forgot-user-ID request built from the account number, mobile, email and birth date
 * through UserAccountManager, with an optional one-time-password step. Submit triggers an IMEI
 * lookup, and its success callback builds a ForgetUserIDModel with an empty OTP, validates it and
 * calls forgetUserIDJBL. When askFor2fa is called, the fragment opens the 2FA prompt with itself
 * as listener. didType2Fa then resends the request built from the current fields with the entered
 * OTP. A successful result opens a non-cancelable dialog whose OK button finishes the host
 * activity.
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
import com.norsavio.touchlibrary.security.models.ForgetUserIDModel;
import com.norsavio.touchlibrary.settings.models.Auth2FAProviderType;
import com.norsavio.touchlibrary.settings.models.SecurityCredential;
import com.norsavio.touchlibrary.utils.DateEditMask;
import com.norsavio.touchlibrary.utils.ui.AlertDialogUtils;
import com.norsavio.touchlibrary.utils.ui.AlertMessage;
import com.norsavio.touchlibrary.utils.ui.DatePickerFragment;

/**
 * this Fragment use for forget user id
 */

public class ResetUserIDFragment extends Fragment implements OnErrorListener, UserAccountManager.OnResetUserIDListenerJBL, UserAccountManager.AuthenticationDialogFragmentListener {

    /**
     * Created in onCreate so it exists before any click or callback. This fragment is passed to it
     * as the listener for the user-ID, error and 2FA callbacks.
     */
    private UserAccountManager userAccountManager;
    private EditText accountNoEditText;
    private EditText mobileNumberEditText;
    private EditText emailEditText;
    private EditText dobEditText;
    private View submitButton;
    /**
     * Bound to dobEditText. The date picker fills it, and getDate() provides the birth date placed
     * in the request.
     */
    private DateEditMask dobDateMask;
    private View dobImageButton;
    /**
     * Holds the inflated root so that findViews can resolve the fields from it.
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
        View view = inflater.inflate(R.layout.fragment_reset_user_i_d, container, false);
        // Assigned before findViews is called, since findViews looks everything up through mView.
        mView = view;
        findViews();
        // Using Toolbar as ActionBar
        Toolbar toolbar = view.findViewById(R.id.custom_action_bar);
        String bankName = getString(R.string.verifid_bank_name);
        // The toolbar becomes the activity's action bar only when the verifid_bank_name string
        // equals "JBL". In every other case its layout visibility is left as it is.
        if(bankName.equals("JBL")){
            toolbar.setVisibility(View.VISIBLE);
            // The host must be an AppCompatActivity, or this cast throws ClassCastException.
            AppCompatActivity myActivity = (AppCompatActivity) getActivity();
            myActivity.setSupportActionBar(toolbar);

            ActionBar actionBar = myActivity .getSupportActionBar();
            if(actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setHomeButtonEnabled(true);

                //Display custom title
                String str = "Forgot User ID";
                String coloredStr = "<font color='#0c8854'>" + str + "</font>";
                // The title is passed through Html.fromHtml so the font tag is applied as color
                // instead of showing as text.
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
        accountNoEditText = mView.findViewById(R.id.accountNoEditText);
        mobileNumberEditText = mView.findViewById(R.id.mobileNumberEditText);
        emailEditText = mView.findViewById(R.id.emailEditText);
        dobEditText = mView.findViewById(R.id.dobEditText);
        dobImageButton = mView.findViewById(R.id.dobImageButton);
        // The mask is created before the picker listener is attached, because
        // startDateClickListener hands dobDateMask to the picker.
        dobDateMask = new DateEditMask(dobEditText);
        dobImageButton.setOnClickListener(startDateClickListener);
        accountNoEditText.setOnFocusChangeListener(accountNoEditTextFocusChangeListener);
        submitButton = mView.findViewById(R.id.submitButton);
        submitButton.setOnClickListener(submitButtonClick);

    }
    //on click listener for date of birth date picker
    private final View.OnClickListener startDateClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            DialogFragment newFragment = new DatePickerFragment();
            newFragment.show(getChildFragmentManager(), "datePicker");
            DatePickerFragment simplePicker = (DatePickerFragment)newFragment;
            // Setting the listener after show() still works, because no date can be chosen until
            // the dialog is on screen.
            simplePicker.setListener(dobDateMask);
        }
    };
    //add zero befor  account Number and set it to accountNoEditText
    private final View.OnFocusChangeListener accountNoEditTextFocusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean b) {
            // Runs only when focus leaves the field (b is false), replacing the text with the
            // value returned by BankAccount.padZero.
            if (!b) {
                String accountNo = accountNoEditText.getText().toString();
                accountNo = BankAccount.padZero(accountNo);
                accountNoEditText.setText(accountNo);
            }
        }
    };
    //Listener for get IMEI Number
    UserAccountManager.OnFindIMEIListener imeiListerner = new UserAccountManager.OnFindIMEIListener() {
        @Override
        public void didFindIMEI(String imeiNumber) {
            // The IMEI argument is ignored. The first request always carries an empty OTP, and the
            // OTP is filled in only on a later didType2Fa call.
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
            try {
                // An exception thrown while starting the lookup is printed and not shown to the
                // user.
                userAccountManager.findIMEI(ResetUserIDFragment.this, imeiListerner);
            }
            catch (Exception e){
                e.printStackTrace();
            }
        }
    };

    //builds the user id request and sends it when it is valid
    private void requestToRestPassword(String otpPara){
        // No separate birth-date check runs here, so ForgetUserIDModel.validate is the only gate
        // before the request is sent.
        ForgetUserIDModel userIDModel = new ForgetUserIDModel();
        // BRANCH_ID is a fixed value and is not taken from the form.
        userIDModel.setBRANCH_ID("0");
        userIDModel.setACCOUNT_NUMBER(accountNoEditText.getText().toString());
        userIDModel.setEMAIL(emailEditText.getText().toString());
        userIDModel.setMOBILE(mobileNumberEditText.getText().toString());
        userIDModel.setBIRTH_DATE(dobDateMask.getDate());
        userIDModel.setOTP(otpPara);

        // Errors from validate arrive in didError through this fragment. forgetUserIDJBL runs only
        // when validate returns true.
        if (userIDModel.validate(getContext(), this)) {
            userAccountManager.forgetUserIDJBL(this, userIDModel);
        }
    }

    @Override
    public void didError(String message) {
        // Shows messages from validation and from the manager in a non-cancelable-free alert
        // through AlertMessage.show.
        AlertMessage.show(getActivity(), message, false);
    }
    //method for OTP
    @Override
    public void askFor2fa(String cellPhoneMask, boolean resend) {
        try {
            // An empty anonymous credential is passed to the prompt, and didType2Fa reads the OTP
            // from the credential it is given.
            SecurityCredential credential = new SecurityCredential() {};
            userAccountManager.promptToAuthenticateUserBy2FA((AppCompatActivity) getActivity(), this, credential, cellPhoneMask, resend);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    // use for OTP
    @Override
    public void didType2Fa(Auth2FAProviderType authType, SecurityCredential credential) {
        // Every field is read again, so the OTP request reflects the form as it is now, not as it
        // was on the first submit.
        String otpPara = credential.getOtp();
        requestToRestPassword(otpPara);
    }

    @Override
    public void didClickCancel(Auth2FAProviderType authType) {

    }

    //Use for ID Resetup Successfully
    @Override
    public void didResetUserIDJBL(String message) {
        // Without cancel, the user must press OK, which finishes the host activity and closes this
        // screen along with it.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getContext());
        alertDialogBuilder.setTitle(getString(R.string.user_id_reset))
                .setMessage(message)
                .setCancelable(false)
                .setNegativeButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        getActivity().finish();
                        dialog.cancel();
                    }
                });

        AlertDialog alertDialog = alertDialogBuilder.create();
        // Applies the shared show listener from AlertDialogUtils when the dialog is displayed.
        alertDialog.setOnShowListener(AlertDialogUtils.newInstance(getContext()).showListener);
        alertDialog.show();
    }

}
