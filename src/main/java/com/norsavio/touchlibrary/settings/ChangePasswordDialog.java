/*
 * Full-screen dialog for changing the user's password. Before showing it, the caller must call
 * setListener to supply the outer callback and the UserSettings passed on to
 * UserAccountManager.changePassword. Submitting first checks the new-password lengths, then hands
 * all three fields to the manager, with this dialog as the callback. On success, didChangePassword
 * clears the first-login flag in the settings held by AppBaseController, shows a confirmation,
 * notifies the outer listener and dismisses. On a first login, the dialog cannot be cancelled, so
 * the user has to complete the change.
 */
package com.norsavio.touchlibrary.settings;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.norsavio.touchlibrary.AppBaseController;
import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.security.business.UserAccountManager;
import com.norsavio.touchlibrary.settings.models.UserSettings;
import com.norsavio.touchlibrary.utils.ui.AlertMessage;

import java.util.Objects;

public class ChangePasswordDialog extends DialogFragment implements UserAccountManager.OnChangePasswordListener, View.OnClickListener {


    private UserAccountManager loginMgr;
    /**
     * Assigned only in setListener, and called without a null check in didChangePassword, so
     * setListener must run before a change can succeed.
     */
    private UserAccountManager.OnChangePasswordListener listener;
    /**
     * Comes from setListener, not from AppBaseController, and is what changePassword receives.
     */
    private UserSettings userSettings;
    Toolbar jbl_toolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.FullScreenDialogWithStatusBarColor);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.security_fragment_change_password, container, false);
        jbl_toolbar = view.findViewById(R.id.jbl_toolbar);
        jbl_toolbar.setNavigationOnClickListener(v -> dismiss());
        if (requireContext().getString(R.string.verifid_bank_name).equals("JBL")){
            jbl_toolbar.setBackgroundColor(Color.parseColor("#FFFFFF"));
            jbl_toolbar.setTitleTextColor(getResources().getColor(R.color.colorPrimaryDark));
        }
        else {
            Objects.requireNonNull(jbl_toolbar.getNavigationIcon()).setTint(Color.WHITE);
        }
        view.findViewById(R.id.backImageView);


        // The no-title feature is requested here, before this view is returned as the dialog's
        // content.
        Objects.requireNonNull(Objects.requireNonNull(getDialog()).getWindow()).requestFeature(Window.FEATURE_NO_TITLE);
        TextView messageTextView = view.findViewById(R.id.messageTextView);
        final EditText oldPasswordEditText = view.findViewById(R.id.oldPasswordEditText);
        final EditText newPasswordEditText = view.findViewById(R.id.newPasswordEditText);
        final EditText confirmNewPasswordEditText = view.findViewById(R.id.confirmNewPasswordEditText);
        Button cancelButton = view.findViewById(R.id.cancelButton);
        cancelButton.setOnClickListener(this);
        // In first-login mode the message switches to the first-login text in the error colour and
        // the Cancel button is hidden. Both the dialog and the fragment are made non-cancelable,
        // so neither back nor an outside tap can close it.
        if (AppBaseController.get().getUserSettings().isFirstLogin) {
            messageTextView.setText(getString(R.string.first_login_message));
            messageTextView.setTextColor(ContextCompat.getColor(requireContext(),R.color.error_color));
            cancelButton.setVisibility(View.GONE);
            getDialog().setCancelable(false);
            this.setCancelable(false);
            getDialog().setCanceledOnTouchOutside(false);
        }

        loginMgr = new UserAccountManager(getActivity(), AppBaseController.get().getUserSettings());
        Button submitChangePasswordButton = view.findViewById(R.id.submitChangePasswordButton);
        submitChangePasswordButton.setOnClickListener(v -> {
            // Rejects the submission if either the new password or its confirmation is shorter
            // than 6 characters, so "abc12" (5) fails. The old password has no length check, and
            // whether the two new entries match is left to changePassword.
            if (newPasswordEditText.getText().toString().length() < 6 || confirmNewPasswordEditText.getText().toString().length() < 6) {
                AlertMessage.show(getContext(), "Password need to be equal or greater than 6 digit", false);
            }else {
                // Reached only when the length is at least 6, so this catches input made only of
                // spaces, such as six spaces, which trims to "".
                if (newPasswordEditText.getText().toString().trim().equals("")){
                    AlertMessage.show(getContext(), "Password need some digits", false);
                }
                else {
                    // The untrimmed texts are passed on, so surrounding spaces stay part of the
                    // password.
                    loginMgr.changePassword(this, oldPasswordEditText.getText().toString(), newPasswordEditText.getText().toString(), confirmNewPasswordEditText.getText().toString(), userSettings);
                }

            }

        });

        // Applies in every mode, so outside taps never close this dialog; only Cancel or a
        // successful change does.
        getDialog().setCanceledOnTouchOutside(false);
        return view;
    }

    @Override
    public void didChangePassword(String message) {

        // The shared settings are read, the first-login flag is cleared, and the settings are
        // stored back. Later dialogs then no longer start in the locked first-login mode.
        UserSettings userSettings = AppBaseController.get().getUserSettings();
        userSettings.isFirstLogin = false;
        AppBaseController.get().setUserSettings(userSettings);
        AlertMessage.show(getContext(), "Password successfully changed", true);
        // Forwards the manager's message to the caller's listener before the dialog closes.
        listener.didChangePassword(message);
        Objects.requireNonNull(getDialog()).dismiss();


    }

    @Override
    public void didError(String error) {
        AlertMessage.show(getContext(), error, false);
    }

    public void setListener(UserAccountManager.OnChangePasswordListener listener, UserSettings userSettings) {
        this.listener = listener;
        this.userSettings = userSettings;
    }

    @Override
    public void onClick(View v) {
        // Only the Cancel button is routed here; submit uses its own lambda.
        if (v.getId() == R.id.cancelButton)
            Objects.requireNonNull(getDialog()).dismiss();
    }
    @Override
    public void onStart() {
        // Runs once the dialog exists, so its window can be stretched to full screen over a
        // transparent background. When there is no dialog, nothing is sized.
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Objects.requireNonNull(dialog.getWindow()).setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        }
    }
}
