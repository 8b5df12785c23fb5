/*
 * Runs the full-screen login dialog and drives sign-in through UserAccountManager, receiving each
 * outcome through the listener callbacks this class implements. A password login goes login() →
 * didFindIMEI → loginMgr.loginWithDeviceVerification. The server answer then arrives at didLogin,
 * didVerifyDevice, askFor2fa or didError. A fingerprint login passes a BiometricPrompt and sends
 * the stored response through TouchIDLogin, ending in didVerifyDevice. The credential field and
 * the waitingDialog are shared across these callbacks, so login() has to run before the
 * device-verification and two-factor callbacks that read them.
 */
package com.quatetra.fsiblcloud;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;
import com.norsavio.touchlibrary.AppBaseController;
import com.norsavio.touchlibrary.commons.models.AppMenuItem;
import com.norsavio.touchlibrary.commons.ui.CommonFragmentActivity;
import com.norsavio.touchlibrary.listeners.OnSubmissionListener;
import com.norsavio.touchlibrary.networks.ConnectionDetector;
import com.norsavio.touchlibrary.security.LoginDialogBaseFragment;
import com.norsavio.touchlibrary.security.ResetPasswordFragment;
import com.norsavio.touchlibrary.security.business.UserAccountManager;
import com.norsavio.touchlibrary.security.models.OTP2FaToken;
import com.norsavio.touchlibrary.settings.models.Auth2FAProviderType;
import com.norsavio.touchlibrary.settings.models.CommonSettings;
import com.norsavio.touchlibrary.settings.models.LanguageSettings;
import com.norsavio.touchlibrary.settings.models.SecurityCredential;
import com.norsavio.touchlibrary.settings.models.UserSettings;
import com.norsavio.touchlibrary.touchId.FingerPrintAuthentication;
import com.norsavio.touchlibrary.touchId.SharedPrefCustom;
import com.norsavio.touchlibrary.utils.WaitingDialog;
import com.norsavio.touchlibrary.utils.ui.SnackMessage;

import java.util.Objects;
import java.util.concurrent.Executor;

/**
 * Implements the account manager's callback interfaces itself and passes "this" as every listener,
 * so each server result comes back into one of the methods below.
 */
public class LoginDialogFragment extends LoginDialogBaseFragment
        implements UserAccountManager.OnLoginListener, UserAccountManager.OnFindIMEIListener,
        UserAccountManager.AuthenticationDialogFragmentListener,
        UserAccountManager.OnChangePasswordListener,
        UserAccountManager.OnVerifyDeviceListener,
        UserAccountManager.OnTouchIDLoginListener,
        OnSubmissionListener {

    /**
     * Built in onCreateView from the activity and the app-wide user settings; every login, IMEI
     * lookup, fingerprint and two-factor call goes through it.
     */
    private UserAccountManager loginMgr;
    private EditText etUserId, etPassword,imeiEditText;
    private TextInputLayout imeiLayout;
    private CheckBox rememberUserNameCheckbox;
    /**
     * Created anew by each login() and read later by didFindIMEI and askFor2fa, so those callbacks
     * see the user id and password of the most recent attempt.
     */
    private SecurityCredential credential;
    private Button loginButton, registrationButton,touchID_registrationButton;
    private ImageView fsiblLogo,touchID;
    private TextView forgetPasswordTextView;

    /**
     * Told about a successful login through didLoginSuccessful, along with the menu item and
     * position stored by setSelectedMenuItemWithPosition.
     */
    public LoginDialogBaseFragment.OnLoginDialogListener listener;
    public AppMenuItem mSelectedMenuItem;
    private int mSelectedPosition;

    /**
     * Set by login() and shown again by didType2Fa; the result callbacks dismiss it.
     */
    WaitingDialog waitingDialog;

    /**
     * Opens the reset-password screen inside the shared fragment host activity.
     */
    private final View.OnClickListener forgetPasswordClick = view -> {

        CommonFragmentActivity.startFragment(getActivity(),
                ResetPasswordFragment.class, R.string.forget_user_name_password_or_t_pin);

    };

    /**
     * Opens the fingerprint setup screen, where the stored response that enables the touch icon is
     * created.
     */
    private final View.OnClickListener touchIDregistrationClickListener = view -> {

        CommonFragmentActivity.startFragment(getActivity(),
                FingerPrintAuthentication.class, R.string.menu_fingerprint_authentication);

    };

    /**
     * Starts whatever registration activity the app controller reports.
     */
    private final View.OnClickListener registrationClickListener = view -> {

        startActivity(new Intent(getActivity(),
                AppBaseController.get().getRegistrationActivityClass()));

    };

    // Stored fingerprint login response, sent with the touch ID login
    private String storedResponse="";

    /**
     * Persists the checkbox state at once. Unchecking also blanks the saved user name. The final
     * store call then records the IMEI and, when remembering is on, the user name currently typed.
     */
    private final View.OnClickListener rememberUserNameCheckboxClickListener = view -> {
        CheckBox checkbox = (CheckBox) view;
        CommonSettings commonSettings = CommonSettings.get(getActivity());
        if (checkbox.isChecked()) {
            commonSettings.setRememberUserName(true);
        } else {
            commonSettings.setRememberUserName(false);
            commonSettings.setRememberedUserName("");

        }

        commonSettings.save();
        storeUserNameIfRemembered();
    };

    private Boolean deviceRegistration = false;

    @Override
    public void onResume() {
        super.onResume();

        LanguageSettings.getLanguage(getContext());
    }

    /**
     * Stretches the dialog window to match the screen and makes its background transparent, so the
     * layout alone sets the look.
     */
    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();

        if (dialog != null) {

            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }


    }

    ImageView officialLogoIV;


    /**
     * Applies a no-title, full-screen style before the dialog is created.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStyle(STYLE_NO_TITLE, R.style.FullScreenDialogWithStatusBarColor);
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        // A window feature has to be requested before content is added. The view returned here is
        // attached to the dialog only after this method returns.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);


        View rootView = inflater.inflate(R.layout.login_dialog_fragment, container, false);

        officialLogoIV = rootView.findViewById(R.id.officialLogoIV);


        // Build.VERSION_CODES.O is API 26, so only API 27 and above load the banner image. Both
        // branches show the small logo as Glide's placeholder while loading.
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
            Glide.with(this).load(R.drawable.verifid_banner)
                    .apply(new RequestOptions().placeholder(R.drawable.fsibl_plc_logo_small)).into(officialLogoIV);
        }
        else {
            Glide.with(this).load(R.drawable.fsibl_plc_logo_small)
                    .apply(new RequestOptions().placeholder(R.drawable.fsibl_plc_logo_small)).into(officialLogoIV);

        }

        forgetPasswordTextView = (TextView) rootView.findViewById(R.id.forgetPasswordTextView);
        forgetPasswordTextView.setPaintFlags(forgetPasswordTextView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        forgetPasswordTextView.setOnClickListener(forgetPasswordClick);


        fsiblLogo = rootView.findViewById(R.id.fsibl_logo);
        // Created here and nowhere else, so login and the permission forwarding must not run
        // before the view exists.
        loginMgr = new UserAccountManager(getActivity(), AppBaseController.get().getUserSettings());
        loginButton = (Button) rootView.findViewById(R.id.loginButton);
        registrationButton = rootView.findViewById((R.id.registrationButton));
        touchID_registrationButton = rootView.findViewById((R.id.touchID_registrationButton));
        touchID_registrationButton.setOnClickListener(touchIDregistrationClickListener);
        registrationButton.setOnClickListener(registrationClickListener);
        etUserId = (EditText) rootView.findViewById(R.id.userIdEditText);
        etPassword = (EditText) rootView.findViewById(R.id.passwordEditText);
        imeiLayout = rootView.findViewById(R.id.etIMEILayout);
        imeiEditText = rootView.findViewById(R.id.imeiEditText);
        touchID=rootView.findViewById(R.id.touchID);

        rememberUserNameCheckbox = (CheckBox) rootView.findViewById(R.id.rememberUserNameCheckbox);
        rememberUserNameCheckbox.setOnClickListener(rememberUserNameCheckboxClickListener);
        // The checkbox is set from the saved flag with setChecked, which does not fire the click
        // listener, so restoring it writes nothing back.
        rememberUserNameCheckbox.setChecked(CommonSettings.get(getContext()).isRememberUserName());


        // Must come after imeiEditText is found, since it fills that field as well as the user id.
        setUserNameIfRemembered();

        // Hides the logo while the user id or password field has focus, giving the keyboard room,
        // and shows it again when focus leaves.
        etUserId.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus) {
                    fsiblLogo.setVisibility(View.GONE);
                }else{
                    fsiblLogo.setVisibility(View.VISIBLE);
                }
            }
        });

        etPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus) {
                    fsiblLogo.setVisibility(View.GONE);
                }else{
                    fsiblLogo.setVisibility(View.VISIBLE);
                }
            }
        });



        etPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The action id is masked with IME_MASK_ACTION before comparing, so extra flag
                // bits do not stop Done from matching. Returning true consumes the action, so the
                // keyboard's default handling does not run.
                if ((actionId & EditorInfo.IME_MASK_ACTION) == EditorInfo.IME_ACTION_DONE) {
                    login();
                    return true;
                }
                return false;
            }
        });
        setListenerToLoginButton();
        setListenerToCallButton();

        // Both fields read the same saved response. An empty value means fingerprint login was
        // never set up, and the touch icon then only shows a message.
        SharedPrefCustom sharedPrefCustom = new SharedPrefCustom(getContext());
        saveTouchIDCode = sharedPrefCustom.getResponse();
        storedResponse=sharedPrefCustom.getResponse();

        touchID.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (saveTouchIDCode.equals(""))
                    Snackbar.make(v,"Please add fingerprint authentication after login, using your userId and password",Snackbar.LENGTH_LONG)
                            .show();
                else
                    showFirstStepBiometricPrompt();

            }
        });

        return rootView;
    }

    /**
     * A successful scan is the only path that triggers the server call. Failed or cancelled scans
     * are not overridden and do nothing here. The callbacks run on the main executor, so UI work
     * in them is allowed.
     */
    private void showFirstStepBiometricPrompt() {
        Executor executor = ContextCompat.getMainExecutor(getContext());

        BiometricPrompt.PromptInfo promptInfo = new BiometricPrompt.PromptInfo.Builder()
                .setTitle("Verify that it's you")
                .setSubtitle("Use your fingerprint to continue")
                .setNegativeButtonText("Cancel")
                .build();

        // Passing the fragment lets the prompt tie itself to this fragment's lifecycle.
        BiometricPrompt biometricPrompt = new BiometricPrompt(this, executor,
                new BiometricPrompt.AuthenticationCallback() {
                    @Override
                    public void
                    onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
                        super.onAuthenticationSucceeded(result);
                        TouchIDCall();
                    }
                });

        biometricPrompt.authenticate(promptInfo);
    }



    /**
     * Sends the stored fingerprint response; the result returns through didFingerPrintLogin or the
     * error callback.
     */
    private void TouchIDCall() {
        loginMgr.TouchIDLogin(this,storedResponse); // TouchID

    }

    /**
     * A fingerprint login finishes the same way as a verified password login: it stores the
     * settings, notifies the listener and closes the dialog.
     */
    @Override
    public void didFingerPrintLogin(UserSettings userSettings) {
        didVerifyDevice(userSettings);
    }



    /**
     * Checked against "" by the touch icon's click handler to decide between the setup message and
     * the biometric prompt.
     */
    private String saveTouchIDCode = "";

    public void setListenerToLoginButton() {
        loginButton.setOnClickListener(v -> {

            login();
        });
    }



     /**
      * The IMEI field is restored whether or not remembering is on. The user id is filled only
      * when the remember flag is set and is cleared otherwise.
      */
     private void setUserNameIfRemembered() {

        CommonSettings commonSettings = CommonSettings.get(getContext());

        if (commonSettings.isRememberUserName()) {

            etUserId.setText(commonSettings.getRememberedUserName());
            imeiEditText.setText(commonSettings.getRememberedIMEI());
        } else {
            etUserId.setText("");
            imeiEditText.setText(commonSettings.getRememberedIMEI());
        }

    }

    /**
     * Common failure path for the offline check, an empty password and server errors. It closes
     * any waiting dialog, shows the message in a snackbar and clears the app's user settings.
     * Exceptions are caught and printed so the error handling itself does not throw.
     */
    @Override
    public void didError(String failureResponse) {

        try{
            loginButton.setEnabled(true);
            if (waitingDialog != null) {
                waitingDialog.dismiss();
            }

            SnackMessage.show(getView(), failureResponse, false);
            AppBaseController.get().clearUserSettings();
        }catch(IllegalArgumentException e){
            e.printStackTrace();
        }catch(Exception e){
            e.printStackTrace();
        }


    }

    /**
     * Mirrors setUserNameIfRemembered. The IMEI is saved in both branches, while the user name is
     * saved only when remembering is on.
     */
    private void storeUserNameIfRemembered() {

        String userName = etUserId.getText().toString();
        String imeiNum = imeiEditText.getText().toString();

        CommonSettings commonSettings = CommonSettings.get(getContext());

        if (commonSettings.isRememberUserName()) {

            commonSettings.setRememberedUserName(userName);

            commonSettings.setRememberedIMEI(imeiNum);
            commonSettings.save();

        } else {
            commonSettings.setRememberedIMEI(imeiNum);
            commonSettings.save();
        }

    }


    /**
     * A customer type of "2" gets the corporate notice instead. In that case the settings are not
     * stored, the listener is not told, and the login dialog stays open.
     */
    @Override
    public void didLogin(UserSettings settings) {
        waitingDialog.dismiss();

        if (Objects.equals(settings.customerTypeID, "2")) {
            showUserTypeAlertDialog();
        } else {
            AppBaseController.get().setUserSettings(settings);
            listener.didLoginSuccessful(mSelectedMenuItem, mSelectedPosition);
        }

    }

    @Override
    public void setListener(OnLoginDialogListener listener) {
        this.listener = listener;
    }

    private void setListenerToCallButton() {

    }


    /**
     * Whichever IMEI is chosen is put on the current credential before the device-verified login
     * starts.
     */
    @Override
    public void didFindIMEI(String imei) {

        String CurrentImei;

        // From API 29 on, the IMEI is taken from the input field
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            CurrentImei = imeiEditText.getText().toString();

        } else {
            CurrentImei = imei;
        }
        credential.setImei(CurrentImei);
        loginMgr.loginWithDeviceVerification(this, this, credential);

    }

    @Override
    public void setSelectedMenuItemWithPosition(AppMenuItem selectedMenuItem, int position) {
        this.mSelectedMenuItem = selectedMenuItem;
        this.mSelectedPosition = position;
    }


    /**
     * Called after the user completes a two-factor step. The credential passed in, not the field,
     * is sent again through the device-verified login with a fresh waiting dialog.
     */
    @Override
    public void didType2Fa(Auth2FAProviderType auth2FAProviderType, SecurityCredential credential) {
        waitingDialog.showDialog(requireContext());
        loginMgr.loginWithDeviceVerification(this, this, credential);
    }

    /**
     * Cancelling two-factor only hides the spinner; the login form stays usable for another
     * attempt.
     */
    @Override
    public void didClickCancel(Auth2FAProviderType auth2FAProviderType) {
        waitingDialog.dismiss();
    }

    /**
     * Order matters. The settings are stored before the listener runs so it sees the logged-in
     * user, and the dialog closes last. A failure is printed, not rethrown.
     */
    @Override
    public void didVerifyDevice(UserSettings userSettings) {
        try {
            AppBaseController.get().setUserSettings(userSettings);
            listener.didLoginSuccessful(mSelectedMenuItem, mSelectedPosition);
            getDialog().dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs from the login button and from the keyboard's Done action.
     */
    private void login() {

        // Stops before any dialog or credential is created when there is no connection.
        if (!ConnectionDetector.isConnectingToInternet(requireContext())) {


            didError("Please connect to Internet");
            return;
        }

        waitingDialog = new WaitingDialog().showDialog(requireContext());

        String userId = etUserId.getText().toString();
        String password = etPassword.getText().toString();


        // Only the password is checked for emptiness here; an empty user id still goes on to the
        // server.
        if (TextUtils.isEmpty(password)) {
            didError(getString(R.string.password_required));
            return;
        }

        // Saves the user id and IMEI as typed, even if the server later rejects the login.
        storeUserNameIfRemembered();
        // An anonymous SecurityCredential whose isValidate returns false; this class fills its
        // fields and hands it to the account manager.
        credential = new SecurityCredential() {
            @Override
            public boolean isValidate(Context context, OTP2FaToken.OnAuthenticateUserListener onAuthenticateUserListener) {
                return false;
            }
        };

        credential.setUserId(userId);
        credential.setPassword(password);
        try {

            // Build.VERSION_CODES.P (28) is the same level didFindIMEI tests.
            // From API 29 on, the IMEI is read from the input field and passed straight on. On
            // older levels loginMgr.findIMEI looks it up and reports back through didFindIMEI.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                String imei = imeiEditText.getText().toString();
                didFindIMEI(imei);
            } else {
                loginMgr.findIMEI(this, this);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Forwards every permission result to loginMgr, so a request it started through this fragment
     * gets its answer there.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        loginMgr.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }



    private void showSSLAlertDialog() {

        TextView textView = new TextView(getContext());
        textView.setMovementMethod(LinkMovementMethod.getInstance());

        String noticeHtml = "<br>\u0997\u09cd\u09b0\u09be\u09b9\u0995 \u09b8\u09c7\u09ac\u09be\u09b0 \u09ae\u09be\u09a8 \u09ac\u09c3\u09a6\u09cd\u09a7\u09bf\u09b0 \u09b2\u0995\u09cd\u09b7\u09cd\u09af\u09c7 BANKAPP \u0986\u09aa\u09a1\u09c7\u099f \u0995\u09b0\u09be \u09b9\u09af\u09bc\u09c7\u099b\u09c7\u0964 \u09a8\u09a4\u09c1\u09a8 \u09b8\u09bf\u09b8\u09cd\u099f\u09c7\u09ae\u09c7 \u09b2\u0997-\u0987\u09a8 \u0995\u09b0\u09a4\u09c7 Forgotten Password \u098f \u0995\u09cd\u09b2\u09bf\u0995 \u0995\u09b0\u09c7 \u09aa\u09cd\u09b0\u09af\u09bc\u09cb\u099c\u09a8\u09c0\u09af\u09bc \u09a4\u09a5\u09cd\u09af \u09aa\u09cd\u09b0\u09a6\u09be\u09a8 \u0995\u09b0\u09c7 \u0986\u09aa\u09a8\u09be\u09b0 \u09aa\u09be\u09b8\u0993\u09af\u09bc\u09be\u09b0\u09cd\u09a1\u099f\u09bf \u09b0\u09bf\u09b8\u09c7\u099f \u0995\u09b0\u09c7 \u09a8\u09bf\u09a8\u0964<br>" +
                " \u09ac\u09bf\u09b8\u09cd\u09a4\u09be\u09b0\u09bf\u09a4\u0983 <a href=https://link.example/notice> <b>\u098f\u0987 \u09b2\u09bf\u0982\u0995\u09c7</b></a><br><br>" ;

        textView.setText(Html.fromHtml(noticeHtml));

        textView.setTextColor(getContext().getColor(R.color.black));

        AlertDialog.Builder builder1 = new AlertDialog.Builder(getContext());

        builder1.setTitle("Notice");
        builder1.setView(textView);

        builder1.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
            }
        });

        AlertDialog alert11 = builder1.create();

        alert11.getWindow().setBackgroundDrawableResource(R.drawable.pop_up);
        alert11.setCancelable(false);
        alert11.show();

    }

    /**
     * Shown to corporate customers instead of completing the login. The HTML combines two string
     * resources with anchor tags. LinkMovementMethod makes those anchors clickable inside the
     * plain TextView.
     */
    private void showUserTypeAlertDialog() {

        TextView textView = new TextView(getContext());
        textView.setMovementMethod(LinkMovementMethod.getInstance());

        String noticeHtml = "<br>"+ getContext().getString(R.string.corporateUserMessage1)+
                "<a href=https://cloud.bank.example/Corporate/login> <b>Corporate Login</b></a><br><br>" +
                "<br>"+ getContext().getString(R.string.corporateUserMessage2)+
                "<a href=https://bank.example/> <b>bank.example</b></a>" +
                " > Digital Banking" +
                "<br><br>" ;

        textView.setText(Html.fromHtml(noticeHtml));

        textView.setTextColor(getContext().getColor(R.color.black));

        AlertDialog.Builder builder1 = new AlertDialog.Builder(getContext());

        builder1.setTitle("Your are a corporate user");
        builder1.setView(textView);

        builder1.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
            }
        });

        AlertDialog alert11 = builder1.create();

        alert11.getWindow().setBackgroundDrawableResource(R.drawable.pop_up);
        // Not cancelable, so only the OK button closes it; OK has no further action.
        alert11.setCancelable(false);
        alert11.show();

    }

    @Override
    public void didSubmit(String oldPassword, String newPassword) {
    }

    /**
     * The server asked for a second factor, so the spinner is hidden and a confirm dialog is
     * shown. Confirming starts the account manager's two-factor prompt with the current
     * credential, the server message and the in-app notification flag. That prompt reports back
     * through didType2Fa or didClickCancel.
     */
    @Override
    public void askFor2fa(String message, boolean inAppNotification) {
        waitingDialog.dismiss();

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        LayoutInflater inflater = getLayoutInflater();
        View dialogLayout = inflater.inflate(R.layout.custom_alert_dialog, null);
        builder.setView(dialogLayout);

        TextView alertTitle = dialogLayout.findViewById(R.id.alertTitle);
        TextView alertMessage = dialogLayout.findViewById(R.id.alertMessage);
        alertTitle.setGravity(Gravity.CENTER);
        alertMessage.setGravity(Gravity.CENTER);
        Button positiveButton = dialogLayout.findViewById(R.id.positiveButton);
        Button negativeButton = dialogLayout.findViewById(R.id.negativeButton);

        final AlertDialog dialog = builder.create();

        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppCompatActivity activity = (AppCompatActivity) getActivity();
                if (activity != null) {
                    // The activity is cast to AppCompatActivity, and the prompt is skipped when
                    // the fragment is no longer attached.
                    loginMgr.promptToAuthenticateUserBy2FA(activity, LoginDialogFragment.this, credential, message, inAppNotification);
                }
                dialog.dismiss();
            }
        });
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    @Override
    public void didChangePassword(String message) {
    }

    @Override
    public void unauthorizedDevice(String message) {
    }
}
